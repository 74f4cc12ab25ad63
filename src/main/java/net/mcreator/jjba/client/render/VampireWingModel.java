/*
 * Models a pair of bat-like vampire wings for players. createLayer builds a left and right wing,
 * each with a "tip" child, on a 64x32 texture; the right side mirrors the left with x offsets and
 * y/z rotations negated. setupAnim reads the entity's flying flag from VampireClientState by
 * render-state id. It chooses a flap wave and spread, and sets every rotation so the right wing
 * stays the mirror of the left.
 */
package net.mcreator.jjba.client.render;

import net.mcreator.jjba.client.VampireClientState;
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

public final class VampireWingModel extends EntityModel<AvatarRenderState> {
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "vampire_wings"), "main");
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart leftTip;
	private final ModelPart rightTip;

	public VampireWingModel(ModelPart root) {
		super(root);
		left = root.getChild("left");
		right = root.getChild("right");
		leftTip = left.getChild("tip");
		rightTip = right.getChild("tip");
	}

	public static LayerDefinition createLayer() {
		var mesh = new MeshDefinition();
		var root = mesh.getRoot();
		var left = root.addOrReplaceChild("left", CubeListBuilder.create()
				.texOffs(0, 0).addBox(0F, -1F, -1F, 3F, 18F, 2F)
				.texOffs(10, 0).addBox(2F, 1F, 0F, 13F, 14F, 1F)
				.texOffs(10, 15).addBox(5F, 14F, 0F, 10F, 10F, 1F),
				PartPose.offsetAndRotation(2F, 2F, 3F, 0.12F, -0.38F, -0.18F));
		// The tip pivots 13 units out along x from the wing pivot, near the outer edge of the wing
		// boxes, which reach x 15.
		left.addOrReplaceChild("tip", CubeListBuilder.create()
				.texOffs(34, 0).addBox(0F, 0F, 0F, 14F, 2F, 2F)
				.texOffs(34, 4).addBox(1F, 1F, 0F, 12F, 12F, 1F),
				PartPose.offsetAndRotation(13F, 0F, 0F, 0F, -0.25F, -0.28F));
		var right = root.addOrReplaceChild("right", CubeListBuilder.create()
				.mirror().texOffs(0, 0).addBox(-3F, -1F, -1F, 3F, 18F, 2F)
				.texOffs(10, 0).addBox(-15F, 1F, 0F, 13F, 14F, 1F)
				.texOffs(10, 15).addBox(-15F, 14F, 0F, 10F, 10F, 1F),
				PartPose.offsetAndRotation(-2F, 2F, 3F, 0.12F, 0.38F, 0.18F));
		right.addOrReplaceChild("tip", CubeListBuilder.create()
				.mirror().texOffs(34, 0).addBox(-14F, 0F, 0F, 14F, 2F, 2F)
				.texOffs(34, 4).addBox(-13F, 1F, 0F, 12F, 12F, 1F),
				PartPose.offsetAndRotation(-13F, 0F, 0F, 0F, 0.25F, 0.28F));
		return LayerDefinition.create(mesh, 64, 32);
	}

	@Override
	public void setupAnim(AvatarRenderState state) {
		super.setupAnim(state);
		var vampire = VampireClientState.get(state.id);
		boolean flying = vampire.flying();
		// Flying gives a flap of amplitude 0.48 rad with a period of about 10 ticks (2π/0.62).
		// Otherwise the wings breathe at 0.035 rad with a period of about 79 ticks.
		float flap = flying ? Mth.sin(state.ageInTicks * 0.62F) * 0.48F
				: Mth.sin(state.ageInTicks * 0.08F) * 0.035F;
		float spread = flying ? 1.05F : 0.28F;
		// Swimming or fall flying widens the spread to 1.22 whether or not the vampire flag says
		// flying, but the flap keeps the rate chosen above.
		if (state.isVisuallySwimming || state.isFallFlying)
			spread = 1.22F;
		// For example, flying at peak flap 0.48 gives left.yRot -1.53 and right.yRot 1.53.
		left.yRot = -spread - flap;
		right.yRot = spread + flap;
		left.zRot = flying ? -0.42F : -0.12F;
		right.zRot = -left.zRot;
		// Crouching takes priority over flying for the forward tilt.
		left.xRot = state.isCrouching ? 0.36F : (flying ? -0.12F : 0.16F);
		right.xRot = left.xRot;
		// When flying, the tip bends further as the flap rises: at flap 0.48 it reaches -0.32 -
		// 0.168 = -0.488. When not flying, it stays folded at -0.68.
		leftTip.yRot = flying ? -0.32F - flap * 0.35F : -0.68F;
		rightTip.yRot = -leftTip.yRot;
		leftTip.zRot = -0.24F;
		rightTip.zRot = 0.24F;
	}
}
