// Stand-in for the game's net.minecraft.tags.BiomeTags.
package net.minecraft.tags;

public final class BiomeTags {
}
