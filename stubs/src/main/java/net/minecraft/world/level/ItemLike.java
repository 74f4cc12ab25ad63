// Stand-in for the game's net.minecraft.world.level.ItemLike.
package net.minecraft.world.level;

public interface ItemLike {
}
