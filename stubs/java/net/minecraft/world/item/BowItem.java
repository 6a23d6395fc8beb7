// Stand-in for Minecraft's BowItem (the game is not served here).
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
}
