// Bukkit API stand-in: where a player stands.
package org.bukkit;

import org.bukkit.entity.Player;

public class Location
{
	public final Player standing;

	public Location(Player standing)
	{
		this.standing = standing;
	}
}
