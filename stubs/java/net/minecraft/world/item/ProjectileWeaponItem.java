// Stand-in for Minecraft's ProjectileWeaponItem (the game is not served here).
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
}
