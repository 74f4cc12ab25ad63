// Stand-in for the game's net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
}
