// Stand-in for the game's net.neoforged.neoforge.client.event.RenderLivingEvent: posted around drawing a living entity; Pre can cancel it.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderLivingEvent extends Event {
	private final float partialTick;
	private final PoseStack poseStack;
	private final SubmitNodeCollector submitNodeCollector;

	protected RenderLivingEvent(float partialTick, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
		this.partialTick = partialTick;
		this.poseStack = poseStack;
		this.submitNodeCollector = submitNodeCollector;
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

	public static class Pre<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
			extends RenderLivingEvent implements ICancellableEvent {
		private final S renderState;
		private final LivingEntityRenderer<T, S, M> renderer;

		public Pre(S renderState, LivingEntityRenderer<T, S, M> renderer, float partialTick, PoseStack poseStack,
				SubmitNodeCollector submitNodeCollector) {
			super(partialTick, poseStack, submitNodeCollector);
			this.renderState = renderState;
			this.renderer = renderer;
		}

		public S getRenderState() {
			return renderState;
		}

		public LivingEntityRenderer<T, S, M> getRenderer() {
			return renderer;
		}
	}

	public static class Post<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
			extends RenderLivingEvent {
		private final S renderState;
		private final LivingEntityRenderer<T, S, M> renderer;

		public Post(S renderState, LivingEntityRenderer<T, S, M> renderer, float partialTick, PoseStack poseStack,
				SubmitNodeCollector submitNodeCollector) {
			super(partialTick, poseStack, submitNodeCollector);
			this.renderState = renderState;
			this.renderer = renderer;
		}

		public S getRenderState() {
			return renderState;
		}

		public LivingEntityRenderer<T, S, M> getRenderer() {
			return renderer;
		}
	}
}
