// Bukkit API stand-in: SnakeYAML reads and writes it.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final File file;
	// Nested maps as SnakeYAML loads them; a dotted path walks them.
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	/**
	 * Loads the file on construction; Bukkit's FileConfiguration has no such constructor and is
	 * filled through its load methods.
	 */
	public FileConfiguration(File file)
	{
		this.file = file;
		try
		{
			if(file.length() > 0)
				values = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value)
	{
		defaults.put(path, value);
	}

	private Object find(String path)
	{
		Object value = values;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	private Object get(String path)
	{
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path)
	{
		return Objects.toString(get(path), null);
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path)
	{
		Object value = get(path);
		List<String> list = new ArrayList<String>();
		for(Object item : value instanceof List ? (List<?>) value : list)
			list.add(String.valueOf(item));
		return list;
	}

	/**
	 * Returns the configuration itself; Bukkit returns a separate FileConfigurationOptions object.
	 */
	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean value)
	{
		copyDefaults = value;
	}

	// With copyDefaults, also writes the defaults the values lack.
	@SuppressWarnings("unchecked")
	public void save()
	{
		if(copyDefaults)
			for(String path : defaults.keySet())
				if(find(path) == null)
				{
					String[] keys = path.split("\\.");
					Map<String, Object> section = values;
					for(int i = 0; i < keys.length - 1; i++)
						section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
					section.put(keys[keys.length - 1], defaults.get(path));
				}
		try
		{
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
