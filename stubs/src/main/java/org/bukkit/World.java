// Bukkit API stand-in: prints the sound a player hears.
package org.bukkit;

public class World
{
	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
		System.out.println(location.standing.getName() + " sound: " + sound);
	}
}
