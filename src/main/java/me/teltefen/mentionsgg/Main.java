/*
 * Bukkit plugin that notifies players mentioned in chat. On enable it registers itself as the chat
 * listener and writes default settings into the config. Each chat event schedules a main-thread
 * task that searches the lowercased message for the everyone keyword, each online player's name
 * and each configured group name, requiring the tag character in front when tags are enabled.
 * Every match calls notificate, which sends chat, title and sound alerts, each gated by its own
 * permission, so a player matched by several rules is alerted once per match.
 */
package me.teltefen.mentionsgg;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public static Main plugin;

	@Override
	public void onEnable() 
	{
		this.getLogger().info("Registering listeners...");
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getLogger().info("Listeners registered! Initiating configuration...");
		initiateConfiguration();
		this.getLogger().info("Configuration succesfully initiated! The plugin has started.");
	}

	/**
	 * reloadConfig reads the file first; addDefault values only fill keys the file lacks, and
	 * copyDefaults(true) plus saveConfig writes those missing keys back without overwriting values
	 * already set.
	 */
	public void initiateConfiguration()
	{
		// Defaults section
		reloadConfig();
		
		// > General
		this.getConfig().addDefault("General.Tags.Enabled", false);
		this.getConfig().addDefault("General.Tags.Character", '@');
		this.getConfig().addDefault("General.Tags.Everyone", "everyone");
		

		// > Notifications section
		this.getConfig().addDefault("ChatNotification.Message", "%prefix% &6%sender% &ehas mentioned you in chat!");
		this.getConfig().addDefault("General.Prefix", "&6[&9Mentions.gg&6]");

		this.getConfig().addDefault("TitleNotification.TitleMessage", "&eYou've been mentioned!");
		this.getConfig().addDefault("TitleNotification.SubtitleMessage", "&7@%sender% > &6&o%message%");

		// A server version string containing "1.8" selects the legacy sound constant;
		// Sound.valueOf throws IllegalArgumentException if the name is absent from the running
		// server's Sound enum.
		if(Bukkit.getServer().getVersion().contains("1.8"))
			this.getConfig().addDefault("SoundNotification.Sound", Sound.valueOf("LEVEL_UP").name());
		else
			this.getConfig().addDefault("SoundNotification.Sound", Sound.valueOf("ENTITY_EXPERIENCE_ORB_PICKUP").name());


		// > Permissed tags

		ArrayList<String> perms = new ArrayList<String>();
		perms.add("admin"); perms.add("helper"); perms.add("randomgroup");
		// Each group name maps to the permission mentionsgg.groups.<name>, checked when that name
		// is mentioned.
		this.getConfig().addDefault("PermissedMentions", perms);

		// End of defaults section.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	@Override
	public void onDisable() 
	{
		this.getLogger().info("The plugin was disabled.");
	}

	@EventHandler
	public void onPlayerChatEvent(AsyncPlayerChatEvent e)
	{
		// The event may be async; run on the main thread.
		this.getServer().getScheduler().runTask(this, () ->
		{
			// Online players getter.
			Collection<? extends Player> pls = this.getServer().getOnlinePlayers();

			// With tags on, the tag character must precede the keyword, e.g. "@everyone". Only the
			// message is lowercased, so only a lowercase keyword can match.
			if(tagsEnabled())
			if(e.getMessage().toLowerCase().contains(this.getConfig().getString("General.Tags.Character") + this.getConfig().getString("General.Tags.Everyone")))
				// Notify all the player.
				for(Player p : pls)
					notificate(e, p);

			// With tags off, the bare keyword anywhere matches, e.g. "Hello Everyone!" lowercases
			// to contain "everyone".
			if(!tagsEnabled())
			if(e.getMessage().toLowerCase().contains(this.getConfig().getString("General.Tags.Everyone")))
				// Notify all the player.
				for(Player p : pls)
					notificate(e, p);

			// Matching is by substring, so with tags off a player named "Al" also matches "also";
			// with tags on the message needs "@al".
			for(Player p : pls)
			{
				if(!tagsEnabled())
				{
					if(e.getMessage().toLowerCase().contains(p.getName().toLowerCase()))
					{
						notificate(e, p);
					}
				}
				else
				{
					if(e.getMessage().toLowerCase().contains(this.getConfig().getString("General.Tags.Character") + p.getName().toLowerCase()))
					{
						notificate(e, p);
					}
				}

			}

			// Group mentions: notify every online player holding the group's permission.
			if(!this.getConfig().getStringList("PermissedMentions").isEmpty() && this.getConfig().getStringList("PermissedMentions").get(0) != null)
				if(!tagsEnabled())
				{
					// The group name is lowercased for matching, but the permission node uses the
					// name exactly as configured.
					for(int i = 0; i < this.getConfig().getStringList("PermissedMentions").size(); i++)
					{
						if(e.getMessage().toLowerCase().contains(this.getConfig().getStringList("PermissedMentions").get(i).toLowerCase()))
						{
							for(Player p : pls)
								if(p.hasPermission("mentionsgg.groups." + this.getConfig().getStringList("PermissedMentions").get(i)))
									notificate(e, p);
						}
					}
				}
				else
				{
					for(int i = 0; i < this.getConfig().getStringList("PermissedMentions").size(); i++)
					{
						if(e.getMessage().toLowerCase().contains(this.getConfig().getString("General.Tags.Character") + this.getConfig().getStringList("PermissedMentions").get(i).toLowerCase()))
						{
							for(Player p : pls)
								if(p.hasPermission("mentionsgg.groups." + this.getConfig().getStringList("PermissedMentions").get(i)))
									notificate(e, p);
						}
					}
				}
		
		});
	}

	/**
	 * Read from the config on every call, so a changed value applies once the config is reloaded.
	 */
	public boolean tagsEnabled()
	{
		return this.getConfig().getBoolean("General.Tags.Enabled");
	}

	// Notificates player forwarding the event and player.
	public void notificate(AsyncPlayerChatEvent e, Player target)
	{
		// Chat notification.
		if(target.hasPermission("mentionsgg.chatnotification"))
			chatNotification(e, target);

		// Title notification.
		if(target.hasPermission("mentionsgg.titlenotification"))
			titleNotification(e, target);

		// Sound notification
		if(target.hasPermission("mentionsgg.soundnotification"))
			soundNotification(e, target);
	}

	// Sends chat message notification.
	public void chatNotification(AsyncPlayerChatEvent e, Player target)
	{
		// Placeholders are substituted before colour translation, so '&' codes in the prefix, and
		// in a chat message inserted via %message%, are also turned into colours.
		target.sendMessage(
				ChatColor.translateAlternateColorCodes
				('&', this.getConfig().getString("ChatNotification.Message")
						.replaceAll("%sender%", e.getPlayer().getName())
						.replaceAll("%target%", target.getName())
						.replaceAll("%prefix%", this.getConfig().getString("General.Prefix"))
						.replace("%message%", e.getMessage())));
	}

	// Sends title notification.
	public void titleNotification(AsyncPlayerChatEvent e, Player target)
	{
		// Titles are skipped whenever the server version string contains "1.8".
		if(!(Bukkit.getServer().getVersion().contains("1.8")))
		target.sendTitle(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TitleNotification.TitleMessage").replaceAll("%sender%", e.getPlayer().getName())
				.replaceAll("%target%", target.getName())
				.replaceAll("%prefix%", this.getConfig().getString("General.Prefix"))
				.replace("%message%", e.getMessage())
				), 
				ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("TitleNotification.SubtitleMessage")
						.replaceAll("%sender%", e.getPlayer().getName())
						.replaceAll("%target%", target.getName())
						.replaceAll("%prefix%", this.getConfig().getString("General.Prefix"))
						.replace("%message%", e.getMessage())));
	}

	// Sends sound notification.
	@SuppressWarnings("deprecation")
	public void soundNotification(Event e, Player target)
	{
		// Played in the world at the target's location with volume 10 and pitch 1, so players near
		// the target can hear it too.
		target.getWorld().playSound(target.getLocation(), Sound.valueOf(this.getConfig().getString("SoundNotification.Sound")), 10, 1);
	}
}
