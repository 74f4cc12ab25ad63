// Stand-in for the game's net.minecraft.world.clock.WorldClock.
package net.minecraft.world.clock;

public class WorldClock {
}
