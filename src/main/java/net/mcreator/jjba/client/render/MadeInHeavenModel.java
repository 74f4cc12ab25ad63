/*
 * Builds and poses a client-side humanoid stand model with a horse-like lower half on top of the
 * armor-stand armor model base. createBodyLayer describes the mesh, and the constructor looks up
 * the lower half, rear legs and wings by name from the baked parts. Each frame a caller stores an
 * animation name and look angles with setVisualState. setupAnim then adds a hover bob and a
 * clamped head turn to the parent's pose, and a switch on the stored name sets the limb angles for
 * that pose.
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

public final class MadeInHeavenModel extends ArmorStandArmorModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("jjba", "made_in_heaven"), "main");

	private final ModelPart lowerStructure;
	private final ModelPart rearLeftLeg;
	private final ModelPart rearRightLeg;
	private final ModelPart speedWingLeft;
	private final ModelPart speedWingRight;

	/**
	 * The default idle name matches no case in setupAnim, so it falls to the default branch. These
	 * three fields persist across frames until setVisualState overwrites them.
	 */
	private String animation = "made_in_heaven_idle";
	private float lookYaw;
	private float lookPitch;

	/**
	 * Each getChild name must match a part declared in createBodyLayer. lower_structure hangs
	 * under body, so it and its rear legs and wings follow the body's bob and yaw. The front legs
	 * are separate root parts and do not follow it.
	 */
	public MadeInHeavenModel(ModelPart root) {
		super(root);
		this.lowerStructure = this.body.getChild("lower_structure");
		this.rearLeftLeg = this.lowerStructure.getChild("rear_left_leg");
		this.rearRightLeg = this.lowerStructure.getChild("rear_right_leg");
		this.speedWingLeft = this.lowerStructure.getChild("speed_wing_left");
		this.speedWingRight = this.lowerStructure.getChild("speed_wing_right");
	}

	/**
	 * Call this before setupAnim for the values to apply that frame; the angles are in degrees.
	 * animation must be non-null, because a switch on a null String throws NullPointerException.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		this.animation = animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
	}

	/**
	 * Builds the mesh on a 64 by 64 texture. Mirrored left-side cubes reuse the right side's
	 * texture offsets, and so do the paired wings, blades and hooves.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();

		PartDefinition head = root.addOrReplaceChild("head",
				CubeListBuilder.create()
						.texOffs(0, 0).addBox(-3.5F, -8.5F, -3.6F, 7.0F, 8.5F, 7.2F)
						.texOffs(28, 0).addBox(-1.2F, -13.0F, -2.0F, 2.4F, 5.0F, 5.0F),
				PartPose.offset(0.0F, -0.5F, 0.0F));
		head.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(42, 0)
				.addBox(-4.0F, -9.0F, -3.9F, 8.0F, 2.0F, 7.8F), PartPose.ZERO);

		PartDefinition body = root.addOrReplaceChild("body",
				CubeListBuilder.create()
						.texOffs(0, 18).addBox(-4.0F, -1.0F, -2.3F, 8.0F, 7.0F, 4.6F)
						.texOffs(26, 18).addBox(-3.2F, 6.0F, -1.9F, 6.4F, 4.0F, 3.8F),
				PartPose.ZERO);
		body.addOrReplaceChild("clock_core", CubeListBuilder.create().texOffs(46, 18)
				.addBox(-2.0F, 1.0F, -2.9F, 4.0F, 4.0F, 1.0F), PartPose.ZERO);

		PartDefinition lower = body.addOrReplaceChild("lower_structure", CubeListBuilder.create()
				.texOffs(0, 32).addBox(-3.8F, -2.2F, -3.0F, 7.6F, 5.0F, 10.5F)
				.texOffs(36, 28).addBox(-3.0F, -1.2F, 7.0F, 6.0F, 3.2F, 5.0F),
				PartPose.offset(0.0F, 11.0F, -1.0F));
		lower.addOrReplaceChild("rear_right_leg", CubeListBuilder.create().texOffs(0, 48)
				.addBox(-2.0F, 0.0F, -1.8F, 3.8F, 10.0F, 3.6F), PartPose.offset(-2.5F, 1.5F, 8.0F));
		lower.addOrReplaceChild("rear_left_leg", CubeListBuilder.create().texOffs(0, 48).mirror()
				.addBox(-1.8F, 0.0F, -1.8F, 3.8F, 10.0F, 3.6F), PartPose.offset(2.5F, 1.5F, 8.0F));
		lower.addOrReplaceChild("speed_wing_left",
				CubeListBuilder.create().texOffs(40, 38)
						.addBox(0.0F, -1.0F, 0.0F, 1.0F, 5.0F, 8.0F),
				PartPose.offsetAndRotation(3.3F, -1.0F, 4.0F, 0.0F, 0.35F, -0.25F));
		lower.addOrReplaceChild("speed_wing_right",
				CubeListBuilder.create().texOffs(40, 38).mirror()
						.addBox(-1.0F, -1.0F, 0.0F, 1.0F, 5.0F, 8.0F),
				PartPose.offsetAndRotation(-3.3F, -1.0F, 4.0F, 0.0F, -0.35F, 0.25F));

		PartDefinition rightArm = root.addOrReplaceChild("right_arm",
				CubeListBuilder.create().texOffs(36, 52)
						.addBox(-3.4F, -1.8F, -1.8F, 3.8F, 10.5F, 3.6F),
				PartPose.offset(-4.0F, 1.0F, 0.0F));
		rightArm.addOrReplaceChild("right_blade", CubeListBuilder.create().texOffs(52, 38)
				.addBox(-3.6F, 3.0F, 1.5F, 0.8F, 6.0F, 4.5F), PartPose.ZERO);

		PartDefinition leftArm = root.addOrReplaceChild("left_arm",
				CubeListBuilder.create().texOffs(36, 52).mirror()
						.addBox(-0.4F, -1.8F, -1.8F, 3.8F, 10.5F, 3.6F),
				PartPose.offset(4.0F, 1.0F, 0.0F));
		leftArm.addOrReplaceChild("left_blade", CubeListBuilder.create().texOffs(52, 38).mirror()
				.addBox(2.8F, 3.0F, 1.5F, 0.8F, 6.0F, 4.5F), PartPose.ZERO);

		PartDefinition rightLeg = root.addOrReplaceChild("right_leg",
				CubeListBuilder.create().texOffs(14, 48)
						.addBox(-2.0F, 0.0F, -1.8F, 3.8F, 10.0F, 3.6F),
				PartPose.offset(-2.5F, 13.0F, -3.0F));
		rightLeg.addOrReplaceChild("right_hoof", CubeListBuilder.create().texOffs(28, 52)
				.addBox(-2.2F, 8.0F, -2.7F, 4.2F, 2.8F, 4.8F), PartPose.ZERO);

		PartDefinition leftLeg = root.addOrReplaceChild("left_leg",
				CubeListBuilder.create().texOffs(14, 48).mirror()
						.addBox(-1.8F, 0.0F, -1.8F, 3.8F, 10.0F, 3.6F),
				PartPose.offset(2.5F, 13.0F, -3.0F));
		leftLeg.addOrReplaceChild("left_hoof", CubeListBuilder.create().texOffs(28, 52).mirror()
				.addBox(-2.0F, 8.0F, -2.7F, 4.2F, 2.8F, 4.8F), PartPose.ZERO);

		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public void setupAnim(ArmorStandRenderState state) {
		// Runs first so the parent's pose is in place. The += lines below add to that pose, while
		// the = assignments in the switch replace it.
		super.setupAnim(state);
		float time = state.ageInTicks;
		// The hover period is 2π/0.16 ≈ 39 ticks, so the body bobs ±0.12 units and the wings tilt
		// ±0.08 radians in opposite directions.
		float hover = Mth.sin(time * 0.16F);
		this.body.y += hover * 0.12F;
		// 0.017453292 is π/180. A 45 degree yaw becomes 0.785 radians and is clamped to 0.65;
		// pitch is capped at ±0.5.
		this.head.yRot += Mth.clamp(this.lookYaw * 0.017453292F, -0.65F, 0.65F);
		this.head.xRot += Mth.clamp(this.lookPitch * 0.017453292F, -0.5F, 0.5F);
		this.speedWingLeft.zRot -= hover * 0.08F;
		this.speedWingRight.zRot += hover * 0.08F;

		// Each case sets only the parts it names, so every other part keeps the parent pose plus
		// the hover and look offsets.
		switch (this.animation) {
			case "made_in_heaven_summon" -> {
				this.leftArm.xRot = -1.35F;
				this.rightArm.xRot = -1.35F;
				this.lowerStructure.xRot = -0.1F;
			}
			case "made_in_heaven_time_acceleration", "made_in_heaven_acceleration_start", "made_in_heaven_universe_reset" -> {
				this.leftArm.xRot = -2.35F;
				this.rightArm.xRot = -2.35F;
				// Plain assignment drops the hover tilt added above and holds the wings spread at
				// a fixed angle.
				this.speedWingLeft.zRot = -0.6F;
				this.speedWingRight.zRot = 0.6F;
			}
			case "made_in_heaven_flight" -> {
				this.leftLeg.xRot = -0.55F;
				this.rightLeg.xRot = -0.55F;
				this.rearLeftLeg.xRot = 0.55F;
				this.rearRightLeg.xRot = 0.55F;
				this.lowerStructure.xRot = -0.12F;
			}
			case "made_in_heaven_land" -> {
				this.leftLeg.xRot = 0.35F;
				this.rightLeg.xRot = 0.35F;
				this.rearLeftLeg.xRot = -0.3F;
				this.rearRightLeg.xRot = -0.3F;
			}
			case "made_in_heaven_speed_attack", "made_in_heaven_attack" -> {
				this.rightArm.xRot = -2.05F;
				this.leftArm.xRot = 0.45F;
				this.body.yRot = -0.2F;
			}
			case "made_in_heaven_run", "made_in_heaven_acceleration_loop" -> {
				// The legs swing ±0.75 radians with a period of 2π/1.5 ≈ 4.2 ticks. Front left and
				// rear right share a sign, giving a diagonal gait, and the arms swing at 0.35 of
				// that, about ±0.26 radians.
				float gallop = Mth.sin(time * 1.5F) * 0.75F;
				this.leftLeg.xRot = gallop;
				this.rightLeg.xRot = -gallop;
				this.rearLeftLeg.xRot = -gallop;
				this.rearRightLeg.xRot = gallop;
				this.leftArm.xRot = -gallop * 0.35F;
				this.rightArm.xRot = gallop * 0.35F;
			}
			case "made_in_heaven_dismiss" -> {
				// The whole model pulses between 0.7 and 0.9 scale with a period of about 6.3
				// ticks.
				float s = 0.8F + Mth.sin(time) * 0.1F;
				this.root.xScale = s;
				this.root.yScale = s;
				this.root.zScale = s;
			}
			default -> {
				this.leftArm.zRot -= 0.04F;
				this.rightArm.zRot += 0.04F;
			}
		}
	}
}
