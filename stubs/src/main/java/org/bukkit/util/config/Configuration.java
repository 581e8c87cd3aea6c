// Stand-in for the server API's Configuration: a YAML file read and written with SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Configuration(File file) {
		this.file = file;
	}

	/** Reads the file if it is there. */
	public void load() {
		if (!file.exists()) {
			return;
		}
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			root = loaded != null ? loaded : new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(root, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getInt(String path, int def) {
		return ((Number) get(path, def)).intValue();
	}

	public boolean getBoolean(String path, boolean def) {
		return (Boolean) get(path, def);
	}

	/** The value at a dotted path; where it is missing, the default is put there and returned. */
	@SuppressWarnings("unchecked")
	private Object get(String path, Object def) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		return node.computeIfAbsent(keys[keys.length - 1], key -> def);
	}
}
