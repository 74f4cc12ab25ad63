// Stand-in for the game's net.minecraft.world.level.saveddata.SavedData.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
