// Bukkit API stand-in: the character before a colour or format code becomes a section sign.
package org.bukkit;

public final class ChatColor
{
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		char[] text = textToTranslate.toCharArray();
		for(int i = 0; i < text.length - 1; i++)
			if(text[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(text[i + 1]) > -1)
			{
				text[i] = '\u00A7';
				text[i + 1] = Character.toLowerCase(text[i + 1]);
			}
		return new String(text);
	}
}
