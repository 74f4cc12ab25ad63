/*
 * Extends the goat renderer with a layer that draws a separate shears-textured model fixed to the
 * goat's head. At each submit, the layer applies the head part's transform from the parent model,
 * then an offset and scale, and then draws the model. The pose stack is pushed before these
 * transforms and popped after, so they do not reach later layers.
 */
package net.mcreator.jjba.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.goat.GoatModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.GoatRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.GoatRenderState;
import net.minecraft.resources.Identifier;

/**
 * Goat renderer that draws a pair of shears attached to the goat's head.
 */
public final class StoryGoatRenderer extends GoatRenderer {
	public StoryGoatRenderer(EntityRendererProvider.Context context) {
		super(context);
		// The layer below reads the head from whichever model the renderer is currently using.
		this.addLayer(new ScissorsLayer(this, context.bakeLayer(ScissorsModel.LAYER_LOCATION)));
	}

	/**
	 * Holds its own ScissorsModel, built once from the baked part that the renderer passes in.
	 */
	private static final class ScissorsLayer extends RenderLayer<GoatRenderState, GoatModel> {
		private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/item/shears.png");
		private final ScissorsModel scissors;

		ScissorsLayer(StoryGoatRenderer parent, ModelPart root) {
			super(parent);
			this.scissors = new ScissorsModel(root);
		}

		@Override
		public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, GoatRenderState state, float limbSwing, float limbSwingAmount) {
			poseStack.pushPose();
			// Applying the head part's transform makes the shears follow the head's pitch and yaw.
			// This expects the goat model to have a part named "head".
			this.getParentModel().root().getChild("head").translateAndRotate(poseStack);
			// These are block units after the head transform: 0.12 is about 1.9 pixels down and
			// 0.48 about 7.7 pixels forward (toward -z). The model is then drawn at 55% size.
			poseStack.translate(0.0F, 0.12F, -0.48F);
			poseStack.scale(0.55F, 0.55F, 0.55F);
			scissors.setupAnim(state);
			// A colour of -1 (0xFFFFFFFF) leaves the shears texture untinted.
			renderColoredCutoutModel(scissors, TEXTURE, poseStack, collector, packedLight, state, -1, 0);
			poseStack.popPose();
		}
	}
}
