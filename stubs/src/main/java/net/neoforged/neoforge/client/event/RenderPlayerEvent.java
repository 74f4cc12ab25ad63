// Stand-in for the game's net.neoforged.neoforge.client.event.RenderPlayerEvent: posted around drawing a player; Pre can cancel it.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderPlayerEvent extends Event {
	private final AvatarRenderState renderState;
	private final float partialTick;
	private final PoseStack poseStack;
	private final SubmitNodeCollector submitNodeCollector;

	protected RenderPlayerEvent(AvatarRenderState renderState, float partialTick, PoseStack poseStack,
			SubmitNodeCollector submitNodeCollector) {
		this.renderState = renderState;
		this.partialTick = partialTick;
		this.poseStack = poseStack;
		this.submitNodeCollector = submitNodeCollector;
	}

	public AvatarRenderState getRenderState() {
		return renderState;
	}

	public float getPartialTick() {
		return partialTick;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public SubmitNodeCollector getSubmitNodeCollector() {
		return submitNodeCollector;
	}

	public static class Pre<T extends AbstractClientPlayer> extends RenderPlayerEvent implements ICancellableEvent {
		private final AvatarRenderer<T> renderer;

		public Pre(AvatarRenderState renderState, AvatarRenderer<T> renderer, float partialTick, PoseStack poseStack,
				SubmitNodeCollector submitNodeCollector) {
			super(renderState, partialTick, poseStack, submitNodeCollector);
			this.renderer = renderer;
		}

		public AvatarRenderer<T> getRenderer() {
			return renderer;
		}
	}

	public static class Post<T extends AbstractClientPlayer> extends RenderPlayerEvent {
		private final AvatarRenderer<T> renderer;

		public Post(AvatarRenderState renderState, AvatarRenderer<T> renderer, float partialTick, PoseStack poseStack,
				SubmitNodeCollector submitNodeCollector) {
			super(renderState, partialTick, poseStack, submitNodeCollector);
			this.renderer = renderer;
		}

		public AvatarRenderer<T> getRenderer() {
			return renderer;
		}
	}
}
