/*
 * Makes a player render in the fall-flying pose while their synced vampire state has both the red
 * stone and flying flags set.
 */
package net.mcreator.jjba.client;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

public final class VampireFlightPoseClient {
	private VampireFlightPoseClient() {
	}

	public static void apply(RenderPlayerEvent.Pre<?> event) {
		AvatarRenderState state = (AvatarRenderState) event.getRenderState();
		VampireClientState.State vampire = VampireClientState.get(state.id);
		if (vampire.redStone() && vampire.flying()) {
			state.isFallFlying = true;
			// The flight time is raised to at least one and never lowered.
			state.fallFlyingTimeInTicks = Math.max(state.fallFlyingTimeInTicks, 1.0F);
		}
	}
}
