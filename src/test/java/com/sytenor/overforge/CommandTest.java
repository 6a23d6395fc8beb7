/*
 * Checks that the overforge scan command, run by a level-2 source, rebuilds the tool-type list,
 * and that a level-0 source cannot run it.
 */
package com.sytenor.overforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.ExampleServer;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.stirdrem.overgeared.config.ServerConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {
	@Test
	void scanNeedsLevelTwoAndRefreshesTheToolTypes(@TempDir Path dir) throws Exception {
		ExampleServer.Started started = TestServer.start(null, dir, TestServer.USUAL);
		// Emptying the list means the next assertion can only pass if scan fills it again.
		ServerConfig.AVAILABLE_TOOL_TYPES.get().clear();
		assertEquals(1, started.commands().execute("overforge scan", new CommandSourceStack(started.server(), 2)));
		assertEquals(Set.of("axe", "exotics"), new HashSet<>(ServerConfig.AVAILABLE_TOOL_TYPES.get()));
		// A failed level requirement is reported by the dispatcher as an unknown command.
		assertThrows(CommandSyntaxException.class,
				() -> started.commands().execute("overforge scan", new CommandSourceStack(started.server(), 0)));
	}
}
