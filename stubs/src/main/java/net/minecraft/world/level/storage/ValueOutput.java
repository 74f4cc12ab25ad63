// Stand-in for the game's net.minecraft.world.level.storage.ValueOutput.
package net.minecraft.world.level.storage;

public interface ValueOutput {
}
