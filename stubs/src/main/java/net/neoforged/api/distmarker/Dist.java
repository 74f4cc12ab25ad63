// Stand-in for the game's net.neoforged.api.distmarker.Dist: the side the code runs on.
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER;

	public boolean isClient() {
		return this == CLIENT;
	}
}
