// Stand-in for the game's net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public final class MapColor {
}
