package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sytenor.overforge.recipe.BlueprintLoader;

import example.ExampleServer;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.stirdrem.overgeared.config.ServerConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlueprintTest {
	@Test
	void serverStartPushesKeptTypesAndExoticsForItemsWithRecipes(@TempDir Path dir) throws Exception {
		ExampleServer.Started started = TestServer.start(null, dir, TestServer.USUAL);
		// Four axes stay a type; the pickaxe joins them by its path; swords, chestplate and bow are exotics.
		assertEquals(Set.of("axe", "exotics"), new HashSet<>(ServerConfig.AVAILABLE_TOOL_TYPES.get()));
		assertEquals(9, BlueprintLoader.load(started.server().m_177941_()).size());
	}
}
