// Stand-in for the forging mod's server config (the forging mod is not served here): the blueprint tool types, a
// config value whose cached value get() returns.
package net.stirdrem.overgeared.config;

import java.util.List;

public class ServerConfig {
	public static final ConfigValue<List<? extends String>> AVAILABLE_TOOL_TYPES =
			new ConfigValue<>(List.of("sword", "axe", "pickaxe", "shovel", "hoe"));

	public static class ConfigValue<T> {
		private T cachedValue;

		ConfigValue(T defaultValue) {
			this.cachedValue = defaultValue;
		}

		public T get() {
			return cachedValue;
		}
	}
}
