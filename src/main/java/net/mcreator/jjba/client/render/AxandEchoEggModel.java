package net.mcreator.jjba.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Echoes before act 3: a small egg on the ground, drawn with the 16x16 vanilla egg texture. The
 * armor stand parts are kept empty, so only the egg shows.
 */
public final class AxandEchoEggModel extends ArmorStandArmorModel {
	/**
	 * This location must be registered with createBodyLayer before the model is baked.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "axand_echo_egg"), "main");

	private final ModelPart egg;

	public AxandEchoEggModel(ModelPart root) {
		// The parent looks up its six parts by name, so createBodyLayer must define them even
		// though they are empty.
		super(root);
		egg = root.getChild("egg");
	}

	/**
	 * The six vanilla root children are empty. They exist only because the parent armor stand
	 * model looks them up by name.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// hat goes under head, not the root, which is where the parent looks for it.
		root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO)
				.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
		// The egg pivots on the ground line (y 24): a 3x1x3 foot, a 4x5x4 middle and a 2x1x2 tip,
		// seven units tall. Each box's unwrapped faces fit inside the 16x16 texture: the middle
		// takes 16x9 at 0,0, the tip 8x3 at 0,9 and the foot 12x4 at 0,12.
		root.addOrReplaceChild("egg", CubeListBuilder.create()
				.texOffs(0, 12).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 1.0F, 3.0F)
				.texOffs(0, 0).addBox(-2.0F, -6.0F, -2.0F, 4.0F, 5.0F, 4.0F)
				.texOffs(0, 9).addBox(-1.0F, -7.0F, -1.0F, 2.0F, 1.0F, 2.0F),
				PartPose.offset(0.0F, 24.0F, 0.0F));
		// The 16x16 size must match the texture, or the texOffs areas land on the wrong pixels.
		return LayerDefinition.create(mesh, 16, 16);
	}

	@Override
	public void setupAnim(ArmorStandRenderState state) {
		// The parent poses only its own parts; the egg is posed below.
		super.setupAnim(state);
		// A slow rock about the base: period 2π / 0.2, about 31 ticks, at most ±0.08 rad.
		egg.zRot = Mth.sin(state.ageInTicks * 0.2F) * 0.08F;
	}
}
