// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new HashMap<>();

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			values = loaded == null ? new HashMap<>() : loaded;
		}
	}

	public String getString(String path) {
		// Treats the path as a single top-level key, whereas Bukkit also resolves dotted paths
		// into nested sections.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
