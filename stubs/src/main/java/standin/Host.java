// Stand-in of a Minecraft server hosting the plug-in.
package standin;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host
{
	// Arguments: Minecraft version, server folder. Input as in the README.
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(args.length > 0 ? args[0] : "1.21.4");
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(Host.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) description.get("name"), new File(args.length > 1 ? args[1] : "."));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Each chat event fires on this reading thread, whereas a real server raises player chat
		// asynchronously.
		for(String line; (line = in.readLine()) != null; )
		{
			String[] words = line.split(" ");
			if(words[0].equals("join"))
				server.players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			else if(words[0].equals("chat"))
				server.getPluginManager().callEvent(new AsyncPlayerChatEvent(server.players.get(words[1]), line.split(" ", 3)[2]));
		}
		plugin.onDisable();
	}
}
