// Stand-in for the game's net.minecraft.core.Direction.
package net.minecraft.core;

public enum Direction {
}
