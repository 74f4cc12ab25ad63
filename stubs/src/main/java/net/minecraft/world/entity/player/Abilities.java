// Stand-in for the game's net.minecraft.world.entity.player.Abilities: a player's flight and build flags.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean flying;
	public boolean mayfly;
	public boolean instabuild;
}
