// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private Logger logger;
	private File configFile;
	private FileConfiguration config;

	// Called by the host.
	public void init(String name, File serverFolder)
	{
		logger = Logger.getLogger(name);
		configFile = new File(serverFolder, "plugins/" + name + "/config.yml");
	}

	public Logger getLogger()
	{
		return logger;
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	/**
	 * Gives null until reloadConfig runs; Bukkit loads the file on first call.
	 */
	public FileConfiguration getConfig()
	{
		return config;
	}

	public void reloadConfig()
	{
		config = new FileConfiguration(configFile);
	}

	public void saveConfig()
	{
		config.save();
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}
}
