// Stand-in for the game's net.minecraft.world.item.Items.
package net.minecraft.world.item;

public final class Items {
}
