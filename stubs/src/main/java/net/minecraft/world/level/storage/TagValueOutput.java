// Stand-in for the game's net.minecraft.world.level.storage.TagValueOutput.
package net.minecraft.world.level.storage;

public class TagValueOutput implements ValueOutput {
}
