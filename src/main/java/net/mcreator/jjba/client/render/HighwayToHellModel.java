/*
 * Defines a small stand figure on top of the armor-stand armor model and poses it every frame. A
 * caller pushes an animation name and look angles through setVisualState, and setupAnim reads
 * those fields after the base pose is applied. setupAnim shrinks the whole root, bobs the body,
 * and turns the head by the clamped look angles. It then picks one of two poses: a tethered reach
 * pose when the animation name contains "link", or a relaxed idle sway otherwise. The mesh is
 * built by createBodyLayer and baked through LAYER_LOCATION.
 */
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

public final class HighwayToHellModel extends ArmorStandArmorModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("jjba", "highway_to_hell"), "main");
	private final ModelPart tether;
	/**
	 * The default has no "link" in it, so the tether stays hidden until setVisualState supplies a
	 * name that contains it.
	 */
	private String animation = "idle";
	private float lookYaw;
	private float lookPitch;

	public HighwayToHellModel(ModelPart root) {
		super(root);
		// The tether is fetched as a child of the right arm, so createBodyLayer must keep
		// "death_tether" under "right_arm"; if it is missing, getChild fails when the model is
		// constructed.
		this.tether = this.rightArm.getChild("death_tether");
	}

	/**
	 * The values are only stored here and are read by the next setupAnim call. The angles are in
	 * degrees and are converted to radians there.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		this.animation = animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();

		PartDefinition head = root.addOrReplaceChild("head",
				CubeListBuilder.create().texOffs(0, 0).addBox(-3.5F, -7.0F, -3.0F, 7.0F, 7.0F, 6.0F).texOffs(26, 0)
						.addBox(-2.7F, -4.8F, -3.6F, 5.4F, 3.8F, 0.8F),
				PartPose.offset(0.0F, 4.5F, 0.0F));
		head.addOrReplaceChild("hat",
				CubeListBuilder.create().texOffs(40, 0).addBox(-4.4F, -7.8F, -3.4F, 2.0F, 3.0F, 2.0F).addBox(2.4F,
						-7.8F, -3.4F, 2.0F, 3.0F, 2.0F),
				PartPose.ZERO);

		PartDefinition body = root.addOrReplaceChild("body",
				CubeListBuilder.create().texOffs(0, 16).addBox(-3.2F, 0.0F, -2.0F, 6.4F, 7.5F, 4.0F),
				PartPose.offset(0.0F, 4.5F, 0.0F));
		body.addOrReplaceChild("link_core",
				CubeListBuilder.create().texOffs(22, 16).addBox(-2.0F, 1.0F, -2.7F, 4.0F, 4.0F, 1.0F), PartPose.ZERO);

		PartDefinition rightArm = root.addOrReplaceChild("right_arm",
				CubeListBuilder.create().texOffs(38, 12).addBox(-2.5F, -1.0F, -1.4F, 2.8F, 7.0F, 2.8F),
				PartPose.offset(-3.2F, 6.0F, 0.0F));
		rightArm.addOrReplaceChild("right_hook",
				CubeListBuilder.create().texOffs(50, 14).addBox(-2.7F, 5.0F, -1.8F, 3.4F, 2.6F, 3.6F), PartPose.ZERO);
		// The thin tether hangs from y 6.5, just below the hook, and runs 18 units down. Its
		// visibility is decided per frame in setupAnim.
		rightArm.addOrReplaceChild("death_tether",
				CubeListBuilder.create().texOffs(61, 0).addBox(-1.7F, 6.5F, -0.25F, 0.5F, 18.0F, 0.5F), PartPose.ZERO);

		PartDefinition leftArm = root.addOrReplaceChild("left_arm",
				CubeListBuilder.create().texOffs(38, 12).mirror().addBox(-0.3F, -1.0F, -1.4F, 2.8F, 7.0F, 2.8F),
				PartPose.offset(3.2F, 6.0F, 0.0F));
		leftArm.addOrReplaceChild("left_hook",
				CubeListBuilder.create().texOffs(50, 14).mirror().addBox(-0.7F, 5.0F, -1.8F, 3.4F, 2.6F, 3.6F),
				PartPose.ZERO);

		root.addOrReplaceChild("right_leg",
				CubeListBuilder.create().texOffs(0, 30).addBox(-1.3F, 0.0F, -1.2F, 2.5F, 7.0F, 2.4F),
				PartPose.offset(-1.4F, 12.0F, 0.0F));
		root.addOrReplaceChild("left_leg",
				CubeListBuilder.create().texOffs(0, 30).mirror().addBox(-1.2F, 0.0F, -1.2F, 2.5F, 7.0F, 2.4F),
				PartPose.offset(1.4F, 12.0F, 0.0F));
		// Every texOffs used above must fit inside this 64 by 64 texture.
		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public void setupAnim(ArmorStandRenderState state) {
		super.setupAnim(state);
		float time = state.ageInTicks;
		// The pulse ranges from -1 to 1 and repeats every 2π/0.18, about 34.9 ticks. The body bob
		// and the arm sway share it, so they stay in step.
		float pulse = Mth.sin(time * 0.18F);
		// The scale is set outright rather than multiplied, so it stays at 0.76 no matter how many
		// frames run.
		this.root.xScale = 0.76F;
		this.root.yScale = 0.76F;
		this.root.zScale = 0.76F;
		// The offset is added to the y value that super.setupAnim just set, giving a bob of at
		// most ±0.22 units.
		this.body.y += pulse * 0.22F;
		// The look yaw is converted from degrees to radians and clamped. For example, 30° gives
		// 0.524 rad and is kept, while 60° gives 1.047 rad and is clamped to 0.8.
		this.head.yRot += Mth.clamp(this.lookYaw * ((float) Math.PI / 180F), -0.8F, 0.8F);
		this.head.xRot += Mth.clamp(this.lookPitch * ((float) Math.PI / 180F), -0.6F, 0.6F);
		this.tether.visible = this.animation.contains("link");
		if (this.tether.visible) {
			// The arm angles are assigned rather than added, so they replace whatever arm pose
			// super.setupAnim produced while linking.
			this.rightArm.xRot = -1.35F;
			this.leftArm.xRot = -0.6F;
			this.body.zRot = pulse * 0.08F;
		} else {
			this.leftArm.zRot = -0.25F + pulse * 0.04F;
			this.rightArm.zRot = 0.25F - pulse * 0.04F;
		}
	}
}
