// Stand-in for the game's net.minecraft.world.entity.player.PlayerModelType: the two player skin shapes.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
	WIDE,
	SLIM
}
