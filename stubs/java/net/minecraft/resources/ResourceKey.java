// Stand-in for Minecraft's ResourceKey (the game is not served here): an id within a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
}
