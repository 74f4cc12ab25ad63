// Stand-in for the game's net.minecraft.util.RandomSource.
package net.minecraft.util;

public interface RandomSource {
}
