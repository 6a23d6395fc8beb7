// Stand-in for Minecraft's CrossbowItem (the game is not served here).
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
}
