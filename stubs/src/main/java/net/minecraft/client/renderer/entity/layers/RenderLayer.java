// Stand-in for the game's net.minecraft.client.renderer.entity.layers.RenderLayer: an extra pass over a renderer's model; drawing does nothing.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
	private final RenderLayerParent<S, M> renderer;

	public RenderLayer(RenderLayerParent<S, M> renderer) {
		this.renderer = renderer;
	}

	public M getParentModel() {
		return renderer.getModel();
	}

	public abstract void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot);

	/** Would draw the model with the texture and tint; the stand-in draws nothing. */
	protected static <S extends LivingEntityRenderState> void renderColoredCutoutModel(EntityModel<S> model, Identifier texture,
			PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, int color, int order) {
	}

	/** Would draw the model over the parent's, with the texture and tint; the stand-in draws nothing. */
	protected static <S extends LivingEntityRenderState> void coloredCutoutModelCopyLayerRender(EntityModel<S> model,
			Identifier texture, PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, int color, int order) {
	}
}
