/*
 * Checks OverForgeMod's JSON config: a missing file is written with defaults and comment keys on
 * construction, an edited file is read back with bad values put right, and text that does not
 * parse leaves the defaults in place.
 */
package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sytenor.overforge.config.OverForgeConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {
	@Test
	void firstRunWritesDefaultsThenAnEditedFileIsReadAndSanitized() throws Exception {
		Path file = TestServer.config(null);
		new OverForgeMod();
		assertTrue(Files.readString(file).contains("\"_comment_anvilTier\": \"Tier level required for forging"));

		// The expected values below show what each edit becomes: an upper-case tier reads as iron,
		// a zero divisor as 2.0, a null list as empty.
		Files.writeString(file, Files.readString(file).replace("\"iron\"", "\"Iron\"").replace("\"hammeringDivideBy\": 2.0",
				"\"hammeringDivideBy\": 0").replace("\"minBlueprintCount\"", "\"min_blueprint_count\"").replace("3,", "5,")
				.replace("\"includeVanilla\": true", "\"includeVanilla\": false").replace("[]", "null"));
		new OverForgeMod();
		OverForgeConfig config = OverForgeConfig.get();
		assertEquals("iron", config.anvilTier());
		assertEquals(2.0D, config.hammeringDivideBy());
		assertEquals(5, config.minBlueprintCount());
		assertFalse(config.includeVanilla());
		assertTrue(config.enabled());
		assertEquals(List.of(), config.converterBlacklist());
	}

	@Test
	void malformedJsonKeepsTheDefaults() throws Exception {
		// After the quote swap the closing brace is still missing, so parsing fails.
		TestServer.config("{'enabled': false, 'anvilTier': 'steel'");
		new OverForgeMod();
		assertTrue(OverForgeConfig.get().enabled());
		assertEquals("iron", OverForgeConfig.get().anvilTier());
	}
}
