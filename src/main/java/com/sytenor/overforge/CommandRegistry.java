/*
 * Registers the /overforge scan command behind a permission check; running it logs and passes the
 * command source to BlueprintLoader.reportBlueprintLoad.
 */
package com.sytenor.overforge;

import com.sytenor.overforge.recipe.BlueprintLoader;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = OverForgeMod.ID)
public class CommandRegistry {
	/**
	 * The class-level subscriber annotation plus this annotation let Forge call this static method
	 * whenever commands are registered.
	 */
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		OverForgeMod.LOG.info("!!! FORGE COMMAND REGISTER EVENT FIRED !!!");
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		// Build the command tree: /overforge scan
		dispatcher.register(
				Commands.m_82127_("overforge")
						.requires(source -> source.m_6761_(2)) // Requires permission level 2
						.then(Commands.m_82127_("scan")
								.executes(context -> {
									OverForgeMod.LOG.info("ran");
									BlueprintLoader.reportBlueprintLoad(context.getSource());
									// Brigadier reads 1 as one successful execution.
									return 1;
								}))
		);
	}
}
