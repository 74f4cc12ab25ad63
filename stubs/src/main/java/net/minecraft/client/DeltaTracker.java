// Stand-in for the game's net.minecraft.client.DeltaTracker: how far the current frame is between two ticks.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
	DeltaTracker ONE = runsNormally -> 1.0F;

	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
