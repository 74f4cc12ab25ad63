// Stand-in for the game's net.minecraft.tags.BlockTags.
package net.minecraft.tags;

public final class BlockTags {
}
