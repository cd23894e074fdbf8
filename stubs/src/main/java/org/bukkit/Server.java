// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server
{
	private final String version;
	private final PluginManager pluginManager = new PluginManager();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public Server(String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return version;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Collection<? extends Player> getOnlinePlayers()
	{
		return players.values();
	}

	/**
	 * Serves as its own scheduler; Bukkit returns a separate BukkitScheduler.
	 */
	public Server getScheduler()
	{
		return this;
	}

	// One thread here, so a task runs at once.
	public void runTask(Object plugin, Runnable task)
	{
		task.run();
	}
}
