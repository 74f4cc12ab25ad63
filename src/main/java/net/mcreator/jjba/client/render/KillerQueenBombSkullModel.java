package net.mcreator.jjba.client.render;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * A lone skull: one 8x8x8 head cube resting on the ground, drawn with the skeleton texture, that
 * turns to the entity's look angles.
 */
public final class KillerQueenBombSkullModel extends EntityModel<LivingEntityRenderState> {
	/**
	 * This location must be registered with createBodyLayer before the model is baked.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("jjba", "killer_queen_bomb_skull"), "main");
	private final ModelPart head;

	public KillerQueenBombSkullModel(ModelPart root) {
		super(root);
		// The root must hold a child named head, which createBodyLayer provides.
		head = root.getChild("head");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// The pivot sits on the ground line (y 24) and the cube rises 8 units above it, so the
		// skull turns about its base instead of sinking into the floor.
		root.addOrReplaceChild("head",
				CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
				PartPose.offset(0.0F, 24.0F, 0.0F));
		// 64x32 is the skeleton texture's size; its head occupies the 32x16 area at 0,0.
		return LayerDefinition.create(mesh, 64, 32);
	}

	@Override
	public void setupAnim(LivingEntityRenderState state) {
		// The head angles are set after super, so they hold for this frame.
		super.setupAnim(state);
		// State angles are in degrees and the part needs radians.
		head.yRot = state.yRot * Mth.DEG_TO_RAD;
		head.xRot = state.xRot * Mth.DEG_TO_RAD;
	}
}
