// Stand-in for the game's net.minecraft.client.renderer.entity.layers.CustomHeadLayer: draws items worn on the head (nothing is drawn here).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class CustomHeadLayer<S extends LivingEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
	private final EntityModelSet modelSet;
	private final PlayerSkinRenderCache skinCache;

	public CustomHeadLayer(RenderLayerParent<S, M> renderer, EntityModelSet modelSet, PlayerSkinRenderCache skinCache) {
		super(renderer);
		this.modelSet = modelSet;
		this.skinCache = skinCache;
	}

	/**
	 * Draws nothing, where the game's layer draws the worn head item or skull on the model's head.
	 */
	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
	}
}
