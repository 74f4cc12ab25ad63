// Stand-in for the game's net.minecraft.locale.Language: en_us translations read from the classpath's lang files.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Language {
	private static Language instance;
	private final Map<String, String> entries = new HashMap<>();

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language();
			instance.loadAll();
		}
		return instance;
	}

	private void loadAll() {
		for (String namespace : new String[] { "minecraft", "jjba" }) {
			try {
				Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
				while (files.hasMoreElements()) {
					try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
						// Values are stored as written, whereas the game's loader rewrites format
						// patterns it does not support to %s.
						for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
							entries.put(entry.getKey(), entry.getValue().getAsString());
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("Unreadable language file", e);
			}
		}
	}

	public String getOrDefault(String key, String fallback) {
		return entries.getOrDefault(key, fallback);
	}
}
