// Stand-in for the game's net.minecraft.world.clock.WorldClock: a named clock that counts ticks.
package net.minecraft.world.clock;

public class WorldClock {
	private final String name;

	public WorldClock(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
