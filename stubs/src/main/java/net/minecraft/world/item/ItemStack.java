// Stand-in for the game's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
}
