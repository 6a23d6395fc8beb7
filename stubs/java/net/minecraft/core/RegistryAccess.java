// Stand-in for Minecraft's RegistryAccess (the game is not served here): only handed on, so it holds nothing.
package net.minecraft.core;

public class RegistryAccess {
}
