// Stand-in for the game's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer: the worn-armor models, adult and baby (nothing is drawn here).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>, A extends HumanoidModel<S>> extends RenderLayer<S, M> {
	private final ArmorModelSet<A> modelSet;
	private final ArmorModelSet<A> babyModelSet;
	private final EquipmentLayerRenderer equipmentRenderer;

	public HumanoidArmorLayer(RenderLayerParent<S, M> renderer, ArmorModelSet<A> modelSet, ArmorModelSet<A> babyModelSet,
			EquipmentLayerRenderer equipmentRenderer) {
		super(renderer);
		this.modelSet = modelSet;
		this.babyModelSet = babyModelSet;
		this.equipmentRenderer = equipmentRenderer;
	}

	/**
	 * Draws nothing, where the game's layer draws each worn armor piece, using the baby set for
	 * baby entities.
	 */
	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
	}
}
