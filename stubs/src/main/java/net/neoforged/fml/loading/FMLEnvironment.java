// Stand-in for the game's net.neoforged.fml.loading.FMLEnvironment: the stand-in runs client and server in one process, as single player does.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
	/**
	 * Always CLIENT in this stub, unlike NeoForge, which gives the side that was launched.
	 */
	private static final Dist DIST = Dist.CLIENT;

	private FMLEnvironment() {
	}

	public static Dist getDist() {
		return DIST;
	}
}
