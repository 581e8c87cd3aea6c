// Stand-in for the Permissions plug-in: the stand-in server loads it only when plugins/Permissions/config.yml exists.
package com.nijikokun.bukkit.Permissions;

import java.io.File;

import com.nijiko.permissions.PermissionHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	public PermissionHandler getHandler() {
		return new PermissionHandler(new File(getDataFolder(), "config.yml"));
	}
}
