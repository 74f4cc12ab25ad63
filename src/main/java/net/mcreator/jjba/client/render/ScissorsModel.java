/*
 * Describes a small pair of open scissors as five cubes on a 32 by 16 texture, typed to the goat
 * render state. setupAnim is empty, so nothing is animated and every part keeps the pose built
 * here.
 */
package net.mcreator.jjba.client.render;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.GoatRenderState;
import net.minecraft.resources.Identifier;

public final class ScissorsModel extends EntityModel<GoatRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("jjba", "story_goat_scissors"), "main");

	public ScissorsModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// The two blades mirror each other in x and are turned ±0.16 radians about y in opposite
		// directions, which splays their tips apart. Both read the same texture region at 0,0, as
		// the two handles share 0,8.
		root.addOrReplaceChild("left_blade",
				CubeListBuilder.create().texOffs(0, 0).addBox(-2.40F, -0.15F, -5.40F, 0.65F, 0.30F, 5.80F),
				PartPose.rotation(0.0F, -0.16F, 0.0F));
		root.addOrReplaceChild("right_blade",
				CubeListBuilder.create().texOffs(0, 0).addBox(1.75F, -0.15F, -5.40F, 0.65F, 0.30F, 5.80F),
				PartPose.rotation(0.0F, 0.16F, 0.0F));
		root.addOrReplaceChild("left_handle",
				CubeListBuilder.create().texOffs(0, 8).addBox(-2.80F, -0.40F, 0.10F, 1.50F, 0.80F, 1.40F), PartPose.ZERO);
		root.addOrReplaceChild("right_handle",
				CubeListBuilder.create().texOffs(0, 8).addBox(1.30F, -0.40F, 0.10F, 1.50F, 0.80F, 1.40F), PartPose.ZERO);
		// The pivot cube is 0.7 units wide and centred on the origin in x and y, which is the
		// point both blades rotate about.
		root.addOrReplaceChild("pivot",
				CubeListBuilder.create().texOffs(0, 12).addBox(-0.35F, -0.35F, -0.15F, 0.70F, 0.70F, 0.70F), PartPose.ZERO);
		return LayerDefinition.create(mesh, 32, 16);
	}

	@Override
	public void setupAnim(GoatRenderState state) {
	}
}
