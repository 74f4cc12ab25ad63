/*
 * Draws the Junior entity with the vanilla armor stand model and one fixed texture, always using a
 * translucent render type. The render state is an armor stand state. After the living-entity
 * fields are extracted, it is filled with humanoid data as well, so the armor stand model can pose
 * from it. submit wraps the base draw in its own pose-stack push and pop.
 */
package net.mcreator.jjba.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jjba.entity.JuniorEntity;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.model.object.armorstand.ArmorStandModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;

public final class JuniorRenderer
		extends
			LivingEntityRenderer<JuniorEntity, ArmorStandRenderState, ArmorStandArmorModel> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("jjba", "textures/entity/junior.png");

	public JuniorRenderer(EntityRendererProvider.Context context) {
		// The vanilla ARMOR_STAND layer is baked into the model, and the shadow radius is 0, so no
		// shadow is drawn.
		super(context, new ArmorStandModel(context.bakeLayer(ModelLayers.ARMOR_STAND)), 0f);
	}

	@Override
	public ArmorStandRenderState createRenderState() {
		return new ArmorStandRenderState();
	}

	@Override
	public void extractRenderState(JuniorEntity entity, ArmorStandRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// The humanoid fields that ArmorStandRenderState inherits, such as held items and pose,
		// are filled here after the base living-entity fields.
		HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTick, this.itemModelResolver);
	}

	@Override
	public Identifier getTextureLocation(ArmorStandRenderState state) {
		return TEXTURE;
	}

	@Override
	public void submit(ArmorStandRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		poseStack.pushPose();
		// A scale of 1 leaves the size unchanged. The push and pop keep any transform applied in
		// between from reaching later draws.
		poseStack.scale(1.0F, 1.0F, 1.0F);
		super.submit(state, poseStack, collector, camera);
		poseStack.popPose();
	}

	@Override
	protected RenderType getRenderType(ArmorStandRenderState state,
		boolean bodyVisible, boolean translucent, boolean outline) {
		// The incoming visibility, translucency and outline flags are not consulted; the entity
		// texture is always drawn with entityTranslucent.
		return RenderTypes.entityTranslucent(getTextureLocation(state), false);
	}
}
