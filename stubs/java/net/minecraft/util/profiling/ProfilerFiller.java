// Stand-in for Minecraft's ProfilerFiller (the game is not served here): nothing is profiled.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
	ProfilerFiller EMPTY = new ProfilerFiller() {
	};
}
