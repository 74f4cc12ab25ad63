// Stand-in for the game's net.minecraft.world.level.storage.PrimaryLevelData: game time and spawn of the world.
package net.minecraft.world.level.storage;

public class PrimaryLevelData implements ServerLevelData {
	private long gameTime;
	private final RespawnData respawnData;

	public PrimaryLevelData(RespawnData respawnData) {
		this.respawnData = respawnData;
	}

	@Override
	public long getGameTime() {
		return gameTime;
	}

	@Override
	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	@Override
	public RespawnData getRespawnData() {
		return respawnData;
	}
}
