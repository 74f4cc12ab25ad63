// Stand-in for the game's net.minecraft.world.level.storage.ServerLevelData.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
	void setGameTime(long gameTime);
}
