package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import example.ExampleServer;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.stirdrem.overgeared.config.ServerConfig;
import net.stirdrem.overgeared.recipe.ForgingRecipe;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod is disabled here: labels are still written, nothing is converted or pushed on server start or reload. */
class LabelTest {
	/**
	 * Static, so the one pack and server built before all tests serve both of them.
	 */
	@TempDir
	static Path dir;
	static ExampleServer.Started started;

	@BeforeAll
	static void start() throws Exception {
		// Only a sword label is injected before the start, so the test can see the mod add the
		// missing labels while keeping Blade.
		Language.inject(new Language(Map.of("tooltype.overgeared.sword", "Blade")));
		// The disabled config is written before the mod reads it at start.
		started = TestServer.start("{'enabled': false}", dir.resolve("usual"), TestServer.USUAL);
	}

	@Test
	void labelsLandInTheActiveLanguageWithoutReplacingEntries() {
		Language language = Language.m_128107_();
		assertEquals("Blade", language.getOrDefault("tooltype.overgeared.sword"));
		for (String type : List.of("axe", "pickaxe", "chestplate", "bow")) {
			// Other types get their name with the first letter upper-cased, e.g. axe gives Axe.
			assertEquals(type.substring(0, 1).toUpperCase() + type.substring(1), language.getOrDefault("tooltype.overgeared." + type));
		}
		// exotics is the exception: its label is Exotic, not Exotics.
		assertEquals("Exotic", language.getOrDefault("tooltype.overgeared.exotics"));
	}

	@Test
	void disabledServerStartConvertsAndPushesNothing() throws Exception {
		assertFalse(started.server().m_129894_().m_44051_().stream().anyMatch(ForgingRecipe.class::isInstance));
		// While disabled the mod keeps no server instance.
		assertNull(OverForgeMod.getServerInstance());
		// One more started event, for a server on the axes-only pack, checks that a later start
		// while disabled changes nothing either.
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(new MinecraftServer(TestServer.pack(dir.resolve("axes"), TestServer.AXES))));
		// Neither the start's reload nor the start pushed: Overgeared keeps its own tool types.
		assertEquals(List.of("sword", "axe", "pickaxe", "shovel", "hoe"), ServerConfig.AVAILABLE_TOOL_TYPES.get());
	}
}
