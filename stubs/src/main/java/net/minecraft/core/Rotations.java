// Stand-in for the game's net.minecraft.core.Rotations.
package net.minecraft.core;

public record Rotations(float x, float y, float z) {
}
