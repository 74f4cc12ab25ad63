/*
 * Draws a flat mask in front of a player's head: createLayer puts four boxes in one "mask" part on
 * a 32x16 texture, and setupAnim turns that part with the head angles from the render state.
 */
package net.mcreator.jjba.client.render;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class StoneMaskModel extends EntityModel<AvatarRenderState> {
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "stone_mask"), "main");
	private final ModelPart mask;

	public StoneMaskModel(ModelPart root) {
		super(root);
		mask = root.getChild("mask");
	}

	/**
	 * All four boxes share one part, so the face plate at z -5, the strip below it and the two
	 * side strips rotate as a unit.
	 */
	public static LayerDefinition createLayer() {
		var mesh = new MeshDefinition();
		mesh.getRoot().addOrReplaceChild("mask", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-4.5F, -8.5F, -5.0F, 9.0F, 9.0F, 1.0F)
				.texOffs(0, 11).addBox(-3.5F, 0.25F, -4.85F, 7.0F, 2.0F, 1.0F)
				.texOffs(20, 0).addBox(-4.25F, -7.8F, -4.8F, 1.0F, 7.0F, 1.0F)
				.texOffs(24, 0).addBox(3.25F, -7.8F, -4.8F, 1.0F, 7.0F, 1.0F),
				PartPose.ZERO);
		return LayerDefinition.create(mesh, 32, 16);
	}

	@Override
	public void setupAnim(AvatarRenderState state) {
		super.setupAnim(state);
		// The render state's head angles are in degrees, and ModelPart rotations are in radians.
		mask.xRot = state.xRot * Mth.DEG_TO_RAD;
		mask.yRot = state.yRot * Mth.DEG_TO_RAD;
		// While fall flying, the pitch is replaced by a fixed -π/4 (-45°) rather than the look
		// pitch.
		if (state.isFallFlying)
			mask.xRot = -Mth.HALF_PI * 0.5F;
		// Lowered by the humanoid head's crouch offset so it stays over the head.
		mask.y = state.isCrouching ? 4.2F : 0.0F;
	}
}
