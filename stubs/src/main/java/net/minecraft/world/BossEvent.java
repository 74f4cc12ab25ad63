// Stand-in for the game's net.minecraft.world.BossEvent.
package net.minecraft.world;

public abstract class BossEvent {
}
