// Bukkit API stand-in: prints what the player receives.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.World;

public class Player
{
	private final String name;
	private final Collection<String> permissions;

	public Player(String name, Collection<String> permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Only the listed names count; Bukkit also weighs operator status and defaults.
	 */
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public void sendMessage(String message)
	{
		System.out.println(name + " chat: " + message);
	}

	public void sendTitle(String title, String subtitle)
	{
		System.out.println(name + " title: " + title + " / " + subtitle);
	}

	public Location getLocation()
	{
		return new Location(this);
	}

	public World getWorld()
	{
		return new World();
	}
}
