package me.teltefen.mentionsgg;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;

import org.junit.Test;

import standin.Host;

public class MainTest
{
	/**
	 * Only Alex holds the admin group permission, so mentioning admin reaches him alone.
	 */
	static final String PLAYERS = "join Steve mentionsgg.chatnotification\njoin Alex mentionsgg.chatnotification mentionsgg.groups.admin\n";
	final File config = new File("target/server/plugins/MentionsGG/config.yml");
	String version = "1.21.4";

	String start(String yaml, String input) throws Exception
	{
		config.delete();
		config.getParentFile().mkdirs();
		if(yaml != null)
			Files.write(config.toPath(), yaml.getBytes());
		PrintStream out = System.out;
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		System.setOut(new PrintStream(received, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		Host.main(new String[] { version, "target/server" });
		System.setOut(out);
		return received.toString("UTF-8");
	}

	@Test
	public void enableWritesDefaultsAndKeepsEdits() throws Exception
	{
		// With no file, the plug-in saves its defaults.
		start(null, "");
		String edited = new String(Files.readAllBytes(config.toPath())).replace("Enabled: false", "Enabled: true");
		// Without the message line the default text still shows, and naming Steve twice notifies
		// him once.
		assertEquals("Steve chat: \u00A76[\u00A79Mentions.gg\u00A76] \u00A76Alex \u00A7ehas mentioned you in chat!\n",
				start(edited.replace("Message: '%prefix% &6%sender% &ehas mentioned you in chat!'", ""), PLAYERS + "chat Alex steve @steve\n"));
		// Saving must restore the removed line while keeping the switched value.
		assertEquals(edited, new String(Files.readAllBytes(config.toPath())));
	}

	@Test
	public void disableLogsItsLine() throws Exception
	{
		Logger logger = Logger.getLogger("MentionsGG");
		StringBuilder log = new StringBuilder();
		// append never returns null, so every message is recorded and still logged.
		logger.setFilter(record -> log.append(record.getMessage()) != null);
		start(null, "");
		logger.setFilter(null);
		assertTrue(log.toString().endsWith("The plugin was disabled."));
	}

	@Test
	public void mentionsWithTagsOffAndOn() throws Exception
	{
		String notified = "Steve chat: Alex\nAlex chat: Alex\nSteve chat: Alex\nAlex chat: Steve\n";
		// Tags off: bare words mention, everyone also reaches the sender, and names ignore case.
		// Tags on: only the @ forms do.
		assertEquals(notified, start("ChatNotification: {Message: '%sender%'}",
				PLAYERS + "chat Alex hi everyone\nchat Alex hi STEVE\nchat Steve an admin\n"));
		assertEquals(notified, start("General: {Tags: {Enabled: true}}\nChatNotification: {Message: '%sender%'}",
				PLAYERS + "chat Alex everyone steve admin\nchat Alex @everyone\nchat Alex hi @STEVE\nchat Steve @admin\n"));
	}

	@Test
	public void chatLineFillsPlaceholdersAndColours() throws Exception
	{
		// The target is the player's own name, and $1 and the backslash pass through literally.
		assertEquals("Steve chat: \u00A76[\u00A79Mentions.gg\u00A76] \u00A7aAlex>Steve: pay steve $1 \\o/\n",
				start("ChatNotification: {Message: '%prefix% &a%sender%>%target%: %message%'}", PLAYERS + "chat Alex pay steve $1 \\o/\n"));
	}

	@Test
	public void titleAndSoundByVersion() throws Exception
	{
		String input = "join Steve mentionsgg.titlenotification mentionsgg.soundnotification\nchat Steve steve\n";
		assertEquals("Steve title: \u00A7eYou've been mentioned! / \u00A77@Steve > \u00A76\u00A7osteve\nSteve sound: ENTITY_EXPERIENCE_ORB_PICKUP\n",
				start(null, input));
		// Version 1.8.8 gets no title and the older sound name.
		version = "1.8.8";
		assertEquals("Steve sound: LEVEL_UP\n", start(null, input));
	}
}
