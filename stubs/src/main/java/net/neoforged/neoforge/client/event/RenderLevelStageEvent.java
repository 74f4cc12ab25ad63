// Stand-in for the game's net.neoforged.neoforge.client.event.RenderLevelStageEvent: posted at stages of drawing the level.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
	private final PoseStack poseStack;
	private final SubmitNodeCollector submitNodeCollector;

	protected RenderLevelStageEvent(PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
		this.poseStack = poseStack;
		this.submitNodeCollector = submitNodeCollector;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public SubmitNodeCollector getSubmitNodeCollector() {
		return submitNodeCollector;
	}

	/** After every entity of the level is submitted. */
	public static class AfterEntities extends RenderLevelStageEvent {
		public AfterEntities(PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
			super(poseStack, submitNodeCollector);
		}
	}
}
