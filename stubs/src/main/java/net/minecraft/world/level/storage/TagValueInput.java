// Stand-in for the game's net.minecraft.world.level.storage.TagValueInput.
package net.minecraft.world.level.storage;

public class TagValueInput implements ValueInput {
}
