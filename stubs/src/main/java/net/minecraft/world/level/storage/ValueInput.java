// Stand-in for the game's net.minecraft.world.level.storage.ValueInput.
package net.minecraft.world.level.storage;

public interface ValueInput {
}
