// Stand-in for the Permissions plug-in's handler: a player has the nodes listed for it under users: in its config.yml,
// e.g. users: {alice: [cuboidplugin.select, cuboidplugin.size]}
package com.nijiko.permissions;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class PermissionHandler {
	private final Map<String, List<String>> users;

	public PermissionHandler(File config) {
		try (Reader reader = new FileReader(config)) {
			Map<String, Map<String, List<String>>> root = new Yaml().load(reader);
			users = root.get("users");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean has(Player player, String permission) {
		return users.getOrDefault(player.getName(), List.of()).contains(permission);
	}
}
