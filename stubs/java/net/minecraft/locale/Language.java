// Stand-in for Minecraft's Language (the game is not served here): the active translations, kept in a map field
// that may reject writes.
package net.minecraft.locale;

import java.util.Map;

public class Language {
	private static Language instance = new Language(Map.of());
	private Map<String, String> storage;

	public Language(Map<String, String> storage) {
		this.storage = storage;
	}

	/** getInstance */
	public static Language m_128107_() {
		return instance;
	}

	public static void inject(Language language) {
		instance = language;
	}

	public String getOrDefault(String key) {
		return storage.getOrDefault(key, key);
	}
}
