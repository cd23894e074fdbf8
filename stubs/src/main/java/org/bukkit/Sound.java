// Bukkit API stand-in: the names the plug-in asks for.
package org.bukkit;

public enum Sound
{
	LEVEL_UP, ENTITY_EXPERIENCE_ORB_PICKUP
}
