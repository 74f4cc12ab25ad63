// Stand-in for the game's net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

public class ClipContext {
}
