package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.stirdrem.overgeared.config.ServerConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReloadHookTest {
	@Test
	void reloadListenerReloadsBlueprintsFromItsResourceManager(@TempDir Path first, @TempDir Path second) throws Exception {
		TestServer.start(null, first, TestServer.USUAL).blueprintReloadListener()
				.reload(new ResourceManager(TestServer.pack(second, TestServer.AXES)));
		// Only axes and a pickaxe, which moves into "axe" by its path, so nothing is exotic.
		assertEquals(List.of("axe"), ServerConfig.AVAILABLE_TOOL_TYPES.get());
	}
}
