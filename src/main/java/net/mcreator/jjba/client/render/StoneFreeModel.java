/*
 * Builds and poses a humanoid figure on top of the armor-stand armor model. createBodyLayer
 * defines the part tree on a 64x64 texture, and the constructor looks up the forearm and string
 * parts nested under the inherited arms. setVisualState stores an animation key and look angles in
 * fields that persist until its next call, and setupAnim reads them after applying the parent
 * pose. Each setupAnim call hides the strings, bobs the body and turns the head by the clamped
 * look angles, then one switch branch per animation key overrides arm, body, string or scale
 * values.
 */
package net.mcreator.jjba.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class StoneFreeModel extends ArmorStandArmorModel {
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "stone_free"), "main");

	private final ModelPart leftForearm;
	private final ModelPart rightForearm;
	private final ModelPart leftString;
	private final ModelPart rightString;

	/**
	 * The initial key matches no case in setupAnim, so it falls to the default idle sway.
	 */
	private String animation = "stone_free_idle";
	/**
	 * Degrees; setupAnim converts them to radians and clamps them before adding them to the head
	 * rotation.
	 */
	private float lookYaw;
	private float lookPitch;

	public StoneFreeModel(ModelPart root) {
		super(root);
		// These lookups assume the part tree from createBodyLayer, where each string hangs under
		// its forearm and each forearm under its arm.
		leftForearm = leftArm.getChild("left_forearm");
		rightForearm = rightArm.getChild("right_forearm");
		leftString = leftForearm.getChild("left_string");
		rightString = rightForearm.getChild("right_string");
	}

	/**
	 * animation must be non-null, because setupAnim switches on it and a switch on a null String
	 * throws NullPointerException.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		this.animation = animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
	}

	/**
	 * Each forearm sits 4 units below its arm pivot, so rotating the forearm bends at the elbow.
	 * The hand box spans y 5.3 to 7.9 in forearm space, and each 14-long string starts at y 7.4,
	 * so it hangs from inside the hand. Left parts reuse the right parts' texture offsets with
	 * mirror().
	 */
	public static LayerDefinition createBodyLayer() {
		var mesh = new MeshDefinition();
		var root = mesh.getRoot();
		var head = root.addOrReplaceChild("head",
				CubeListBuilder.create().texOffs(0, 0)
						.addBox(-4F, -8.2F, -3.8F, 8F, 8.2F, 7.6F, new CubeDeformation(0.08F))
						.texOffs(32, 0).addBox(-3.3F, -5.7F, -4.25F, 6.6F, 2F, 0.7F),
				PartPose.offset(0F, 0.2F, 0F));
		head.addOrReplaceChild("hat",
				CubeListBuilder.create().texOffs(30, 3)
						.addBox(-4.35F, -8.7F, -4F, 8.7F, 2.3F, 8F, new CubeDeformation(0.15F))
						.texOffs(52, 0).addBox(-1F, -11.2F, -2.2F, 2F, 3F, 4.4F),
				PartPose.ZERO);
		var body = root.addOrReplaceChild("body",
				CubeListBuilder.create().texOffs(0, 18).addBox(-4.7F, 0F, -2.5F, 9.4F, 6.5F, 5F)
						.texOffs(28, 18).addBox(-3.7F, 6.5F, -2.1F, 7.4F, 5.5F, 4.2F),
				PartPose.ZERO);
		body.addOrReplaceChild("thread_core",
				CubeListBuilder.create().texOffs(0, 32)
						.addBox(-5F, 1.2F, -2.9F, 10F, 1F, 5.8F)
						.addBox(-4.2F, 5F, -2.55F, 8.4F, 0.8F, 5.1F)
						.addBox(-3.9F, 9.2F, -2.35F, 7.8F, 0.8F, 4.7F),
				PartPose.ZERO);

		var rightArm = root.addOrReplaceChild("right_arm",
				CubeListBuilder.create().texOffs(40, 30)
						.addBox(-3.8F, -2F, -2.1F, 4.2F, 6.3F, 4.2F),
				PartPose.offset(-4.7F, 2F, 0F));
		rightArm.addOrReplaceChild("right_shoulder",
				CubeListBuilder.create().texOffs(0, 40)
						.addBox(-3.7F, -2.6F, -2.7F, 5.5F, 3.4F, 5.4F),
				PartPose.ZERO);
		var rightForearm = rightArm.addOrReplaceChild("right_forearm",
				CubeListBuilder.create().texOffs(20, 40)
						.addBox(-3.5F, 0F, -2F, 4F, 6F, 4F),
				PartPose.offset(0F, 4F, 0F));
		rightForearm.addOrReplaceChild("right_hand",
				CubeListBuilder.create().texOffs(38, 42)
						.addBox(-3.6F, 5.3F, -2.15F, 4.2F, 2.6F, 4.3F),
				PartPose.ZERO);
		rightForearm.addOrReplaceChild("right_string",
				CubeListBuilder.create().texOffs(58, 16)
						.addBox(-1.8F, 7.4F, -0.35F, 0.7F, 14F, 0.7F),
				PartPose.ZERO);

		var leftArm = root.addOrReplaceChild("left_arm",
				CubeListBuilder.create().texOffs(40, 30).mirror()
						.addBox(-0.4F, -2F, -2.1F, 4.2F, 6.3F, 4.2F),
				PartPose.offset(4.7F, 2F, 0F));
		leftArm.addOrReplaceChild("left_shoulder",
				CubeListBuilder.create().texOffs(0, 40).mirror()
						.addBox(-1.8F, -2.6F, -2.7F, 5.5F, 3.4F, 5.4F),
				PartPose.ZERO);
		var leftForearm = leftArm.addOrReplaceChild("left_forearm",
				CubeListBuilder.create().texOffs(20, 40).mirror()
						.addBox(-0.5F, 0F, -2F, 4F, 6F, 4F),
				PartPose.offset(0F, 4F, 0F));
		leftForearm.addOrReplaceChild("left_hand",
				CubeListBuilder.create().texOffs(38, 42).mirror()
						.addBox(-0.6F, 5.3F, -2.15F, 4.2F, 2.6F, 4.3F),
				PartPose.ZERO);
		leftForearm.addOrReplaceChild("left_string",
				CubeListBuilder.create().texOffs(58, 16).mirror()
						.addBox(1.1F, 7.4F, -0.35F, 0.7F, 14F, 0.7F),
				PartPose.ZERO);

		var rightLeg = root.addOrReplaceChild("right_leg",
				CubeListBuilder.create().texOffs(0, 50)
						.addBox(-2.1F, 0F, -2F, 4.1F, 6.2F, 4F),
				PartPose.offset(-2F, 12F, 0F));
		var rightLower = rightLeg.addOrReplaceChild("right_lower_leg",
				CubeListBuilder.create().texOffs(17, 50)
						.addBox(-2F, 0F, -1.9F, 3.9F, 6F, 3.8F),
				PartPose.offset(0F, 5.8F, 0F));
		rightLower.addOrReplaceChild("right_foot",
				CubeListBuilder.create().texOffs(34, 52)
						.addBox(-2.2F, 4.6F, -2.8F, 4.3F, 1.8F, 5F),
				PartPose.ZERO);

		var leftLeg = root.addOrReplaceChild("left_leg",
				CubeListBuilder.create().texOffs(0, 50).mirror()
						.addBox(-2F, 0F, -2F, 4.1F, 6.2F, 4F),
				PartPose.offset(2F, 12F, 0F));
		var leftLower = leftLeg.addOrReplaceChild("left_lower_leg",
				CubeListBuilder.create().texOffs(17, 50).mirror()
						.addBox(-1.9F, 0F, -1.9F, 3.9F, 6F, 3.8F),
				PartPose.offset(0F, 5.8F, 0F));
		leftLower.addOrReplaceChild("left_foot",
				CubeListBuilder.create().texOffs(34, 52).mirror()
						.addBox(-2.1F, 4.6F, -2.8F, 4.3F, 1.8F, 5F),
				PartPose.ZERO);

		return LayerDefinition.create(mesh, 64, 64);
	}

	@Override
	public void setupAnim(ArmorStandRenderState state) {
		super.setupAnim(state);
		// Both strings are hidden on every call, so a string is shown only while a case below sets
		// it visible.
		leftString.visible = false;
		rightString.visible = false;
		float time = state.ageInTicks;
		// The bob has a period of 2π/0.12 ≈ 52 ticks, and the body moves at most 0.15 units up or
		// down.
		float wave = Mth.sin(time * 0.12F);
		body.y += wave * 0.15F;
		// Adds to the parent's head pose. For example, a 60° yaw gives about 1.05 rad, which is
		// clamped to 0.7 rad (about 40°); pitch stops at 0.55 rad (about 31.5°).
		head.yRot += Mth.clamp(lookYaw * Mth.DEG_TO_RAD, -0.7F, 0.7F);
		head.xRot += Mth.clamp(lookPitch * Mth.DEG_TO_RAD, -0.55F, 0.55F);
		switch (animation) {
			case "stone_free_summon" -> {
				// These branches assign rotations with =, replacing the parent's arm pose instead
				// of adding to it as the head lines do.
				leftArm.xRot = -1.15F;
				rightArm.xRot = -1.15F;
				leftArm.zRot = -0.35F;
				rightArm.zRot = 0.35F;
			}
			case "stone_free_dismiss" -> {
				// Scale pulses between 0.76 and 0.92 with a period of 2π ≈ 6.3 ticks.
				float scale = 0.84F + Mth.sin(time) * 0.08F;
				root.xScale = scale;
				root.yScale = scale;
				root.zScale = scale;
			}
			case "stone_free_punch_left" -> {
				leftArm.xRot = -1.9F;
				leftForearm.xRot = -0.18F;
				body.yRot = 0.15F;
			}
			case "stone_free_punch_right", "stone_free_heavy_punch" -> {
				rightArm.xRot = -2.0F;
				rightForearm.xRot = -0.2F;
				body.yRot = -0.18F;
			}
			case "stone_free_barrage" -> {
				// The sign of the sine flips every π/2.65 ≈ 1.19 ticks, so the raised arm and the
				// body twist alternate at that rate.
				boolean left = Mth.sin(time * 2.65F) > 0.0F;
				leftArm.xRot = left ? -2.0F : 0.15F;
				rightArm.xRot = left ? 0.15F : -2.0F;
				body.yRot = left ? 0.11F : -0.11F;
			}
			case "stone_free_swing_cast", "stone_free_swing_attached", "stone_free_grapple_cast", "stone_free_grapple_hold" -> {
				rightString.visible = true;
				rightArm.xRot = -1.65F;
				body.xRot = -0.1F;
			}
			case "stone_free_entity_grab", "stone_free_entity_control" -> {
				leftString.visible = true;
				rightString.visible = true;
				leftArm.xRot = -1.35F;
				rightArm.xRot = -1.35F;
				body.xRot = -0.08F;
			}
			case "stone_free_cocoon_spin" -> {
				leftString.visible = true;
				rightString.visible = true;
				leftArm.xRot = -1.8F;
				rightArm.xRot = -1.8F;
				// The yaw is not wrapped and grows with age: 0.55 rad per tick makes a full turn
				// about every 11.4 ticks.
				body.yRot = time * 0.55F;
			}
			case "stone_free_regeneration" -> {
				leftString.visible = true;
				rightString.visible = true;
				leftArm.xRot = -0.9F;
				rightArm.xRot = -0.9F;
				body.xRot = -0.12F;
			}
			case "stone_free_deflect" -> {
				rightString.visible = true;
				rightArm.xRot = -2.2F;
				leftArm.xRot = 0.25F;
				body.yRot = -0.2F;
			}
			default -> {
				// The offset 0.05 - wave*0.02 stays between 0.03 and 0.07. Opposite signs on the
				// two arms make them sway symmetrically outward.
				leftArm.zRot -= 0.05F - wave * 0.02F;
				rightArm.zRot += 0.05F - wave * 0.02F;
			}
		}
	}
}
