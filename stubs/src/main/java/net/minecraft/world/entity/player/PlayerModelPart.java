// Stand-in for the game's net.minecraft.world.entity.player.PlayerModelPart.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
}
