// The start: plays Forge's and the dedicated server's part for the mod (neither is served here), in their order,
// then prints what the mod did and runs console commands read from standard input.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sytenor.overforge.CommandRegistry;
import com.sytenor.overforge.OverForgeMod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.loading.MixinHost;
import net.stirdrem.overgeared.OvergearedMod;
import net.stirdrem.overgeared.config.ServerConfig;
import net.stirdrem.overgeared.recipe.ForgingRecipe;

/**
 * Only static entry points: start is shared by main and by the tests, which read the server,
 * dispatcher and listener back through the Started record.
 */
public class ExampleServer {
	/** The started server, its commands, and the forging mod's reload listener with the mixin applied. */
	public record Started(MinecraftServer server, CommandDispatcher<CommandSourceStack> commands,
			SimpleJsonResourceReloadListener blueprintReloadListener) {
	}

	/**
	 * The steps follow Forge's and the server's order: mixins first, then both mods, then the
	 * server with its data, the blueprint reload, command registration and finally the started
	 * event.
	 */
	public static Started start(Path dataPack) throws ReflectiveOperationException {
		ClassLoader mixinLoader = MixinHost.start("overforge.mixins.json");
		new OvergearedMod();
		new OverForgeMod();
		// CommandRegistry's handlers must be on the bus before RegisterCommandsEvent is posted
		// below, or no overforge command reaches the dispatcher.
		MinecraftForge.EVENT_BUS.register(CommandRegistry.class);
		// Building the server reads the data pack at once, binding item tags and parsing recipes,
		// so recipes exist before any mod event fires.
		MinecraftServer server = new MinecraftServer(dataPack);
		// Loaded by name through the mixin class loader, so that BlueprintMixin is applied to it.
		SimpleJsonResourceReloadListener listener = (SimpleJsonResourceReloadListener) mixinLoader
				.loadClass("net.stirdrem.overgeared.datapack.BlueprintTooltypesReloadListener")
				.getDeclaredConstructor().newInstance();
		// One reload on the server's own resources, as a data reload would run it, before commands
		// or the started event.
		listener.reload(server.m_177941_());
		CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
		// The dispatcher is created here and filled only by handlers of this event.
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
		// ConversionTest shows this event is where equipment recipes are replaced by forging
		// recipes and where OverForgeMod records the server.
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
		return new Started(server, commands, listener);
	}

	public static void main(String[] args) throws Exception {
		// With no argument the pack is example/datapack, relative to the working directory.
		Started started = start(Path.of(args.length > 0 ? args[0] : "example/datapack"));
		for (Recipe<?> recipe : started.server().m_129894_().m_44051_()) {
			// Each line shows the recipe id, its class name and its result stack.
			String line = recipe.m_6423_() + " (" + recipe.getClass().getSimpleName() + ") -> " + recipe.m_8043_(started.server().m_206579_());
			if (recipe instanceof ForgingRecipe forging) {
				// Forging recipes also show blueprint, hammering and tier, then their key
				// ingredients.
				line += ", blueprint " + forging.blueprint + ", hammering " + forging.hammering + ", tier " + forging.tier + ", key";
				for (Ingredient ingredient : recipe.m_7527_()) {
					// Ingredients for which m_43947_ is true print nothing; the rest print as the
					// JSON that m_43942_ gives.
					line += ingredient.m_43947_() ? "" : " " + ingredient.m_43942_();
				}
			}
			System.out.println(line);
		}
		System.out.println("Tool types: " + ServerConfig.AVAILABLE_TOOL_TYPES.get());
		// A type with no translation prints its key unchanged, since getOrDefault falls back to
		// the key.
		for (String type : new String[] {"sword", "axe", "pickaxe", "shovel", "hoe", "helmet", "chestplate", "leggings",
				"boots", "bow", "exotics"}) {
			System.out.println("tooltype.overgeared." + type + " = " + Language.m_128107_().getOrDefault("tooltype.overgeared." + type));
		}

		// Level 4 meets any requirement that asks for level 4 or below, such as the level-2 scan.
		CommandSourceStack console = new CommandSourceStack(started.server(), 4);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		// Each input line is one command; the loop ends at end of input.
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			// An unknown command, a failed requirement or a runtime failure inside a command is
			// printed, and reading goes on.
			try {
				System.out.println(line + " -> " + started.commands().execute(line, console));
			} catch (CommandSyntaxException | RuntimeException exception) {
				System.out.println(line + " failed: " + exception.getMessage());
			}
		}
	}
}
