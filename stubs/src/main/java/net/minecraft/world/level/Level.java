// Stand-in for the game's net.minecraft.world.level.Level.
package net.minecraft.world.level;

public abstract class Level {
}
