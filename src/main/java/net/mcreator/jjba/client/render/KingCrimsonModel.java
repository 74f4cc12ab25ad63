/*
 * Defines and animates the client-side mesh for a stand figure drawn through the armor-stand armor
 * model. createBodyLayer builds the mesh. It adds empty humanoid root parts, then a "base" tree
 * that splits into the posed figure ("Stand") and a separate group of six extra arms ("BAM"), all
 * mapped onto a 128x128 texture. The constructor indexes the baked bones by name and snapshots
 * each one's bind pose. setVisualState stores the animation name, look angles and barrage flag,
 * and setupAnim reads them on the next frame. setupAnim restores the bind pose, then passes the
 * bones to the animation library, the head controller and the barrage runtime, in that order.
 */
package net.mcreator.jjba.client.render;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;

/**
 * Holds per-model render state between setVisualState and setupAnim. One instance is reused across
 * frames, so whatever was set last is what the next setupAnim draws.
 */
public final class KingCrimsonModel extends ArmorStandArmorModel {
	/**
	 * Key for this model layer: namespace "jjba", path "king_crimson", layer "main". The part tree
	 * baked under it must come from createBodyLayer, because the constructor looks bones up by the
	 * names defined there.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "king_crimson"), "main");
	/**
	 * Animation name passed to the animation library and head controller; starts as "idle" and
	 * never holds null or a blank string, because setVisualState substitutes "idle" for those.
	 */
	private String animation = "idle";
	/**
	 * Look angles stored by setVisualState and forwarded unchanged to the head controller each
	 * frame.
	 */
	private float lookYaw;
	private float lookPitch;
	/**
	 * Bone name to baked part, filled once in the constructor. Its keys are the only names
	 * setupAnim resets and the only ones the animation and barrage helpers receive.
	 */
	private final Map<String, ModelPart> bones = new HashMap<>();
	/**
	 * Bind pose per bone name as nine floats in a fixed order: x, y, z, xRot, yRot, zRot, xScale,
	 * yScale, zScale. setupAnim reads them back by the same indices, so both sides must keep this
	 * order.
	 */
	private final Map<String, float[]> rest = new HashMap<>();
	/**
	 * Whether the extra barrage arms are in use this frame; false unless the four-argument
	 * setVisualState sets it.
	 */
	private boolean barrageActive;

	/**
	 * Walks the baked tree from root down by exact child names, matching createBodyLayer. A
	 * renamed or removed part there makes getChild fail here.
	 */
	public KingCrimsonModel(ModelPart root) {
		super(root);
		ModelPart base = root.getChild("base");
		this.bones.put("base", base);
		ModelPart stand = base.getChild("Stand");
		this.bones.put("Stand", stand);
		ModelPart torso = stand.getChild("torso");
		this.bones.put("torso", torso);
		ModelPart body = torso.getChild("body");
		this.bones.put("body", body);
		ModelPart upperBody = body.getChild("upperBody");
		this.bones.put("upperBody", upperBody);
		ModelPart head = upperBody.getChild("head");
		this.bones.put("head", head);
		ModelPart epitaph = head.getChild("epitaph");
		this.bones.put("epitaph", epitaph);
		ModelPart eyes = head.getChild("eyes");
		this.bones.put("eyes", eyes);
		ModelPart eyeRight = eyes.getChild("eyeRight");
		this.bones.put("eyeRight", eyeRight);
		ModelPart eyeLeft = eyes.getChild("eyeLeft");
		this.bones.put("eyeLeft", eyeLeft);
		ModelPart armRight = upperBody.getChild("armRight");
		this.bones.put("armRight", armRight);
		ModelPart lower_armRight = armRight.getChild("lower_armRight");
		this.bones.put("lower_armRight", lower_armRight);
		ModelPart bipedHandRight = lower_armRight.getChild("bipedHandRight");
		this.bones.put("bipedHandRight", bipedHandRight);
		ModelPart armLeft = upperBody.getChild("armLeft");
		this.bones.put("armLeft", armLeft);
		ModelPart lower_armLeft = armLeft.getChild("lower_armLeft");
		this.bones.put("lower_armLeft", lower_armLeft);
		ModelPart bipedHandLeft = lower_armLeft.getChild("bipedHandLeft");
		this.bones.put("bipedHandLeft", bipedHandLeft);
		// Legs hang from torso, not from body, so bending body or upperBody leaves the legs in
		// place.
		ModelPart legLeft = torso.getChild("legLeft");
		this.bones.put("legLeft", legLeft);
		ModelPart lower_legLeft = legLeft.getChild("lower_legLeft");
		this.bones.put("lower_legLeft", lower_legLeft);
		ModelPart legRight = torso.getChild("legRight");
		this.bones.put("legRight", legRight);
		ModelPart lower_legRight = legRight.getChild("lower_legRight");
		this.bones.put("lower_legRight", lower_legRight);
		// The barrage group hangs from base beside Stand, not inside it, so it does not inherit
		// the torso, body or arm poses.
		ModelPart bAM = base.getChild("BAM");
		this.bones.put("BAM", bAM);
		ModelPart barrage_right_arm = bAM.getChild("barrage_right_arm");
		this.bones.put("barrage_right_arm", barrage_right_arm);
		ModelPart barrage_right_arm2 = bAM.getChild("barrage_right_arm2");
		this.bones.put("barrage_right_arm2", barrage_right_arm2);
		ModelPart barrage_right_arm3 = bAM.getChild("barrage_right_arm3");
		this.bones.put("barrage_right_arm3", barrage_right_arm3);
		ModelPart barrage_left_arm = bAM.getChild("barrage_left_arm");
		this.bones.put("barrage_left_arm", barrage_left_arm);
		ModelPart barrage_left_arm2 = bAM.getChild("barrage_left_arm2");
		this.bones.put("barrage_left_arm2", barrage_left_arm2);
		ModelPart barrage_left_arm3 = bAM.getChild("barrage_left_arm3");
		this.bones.put("barrage_left_arm3", barrage_left_arm3);

		// Remember each bone's bind pose so setupAnim can reset before animating
		for (Map.Entry<String, ModelPart> entry : this.bones.entrySet()) {
			ModelPart p = entry.getValue();
			this.rest.put(entry.getKey(), new float[]{p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale});
		}
	}

	/**
	 * Convenience overload that always clears the barrage flag.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		this.setVisualState(animation, lookYaw, lookPitch, false);
	}

	/**
	 * Stores the state for the next setupAnim call; nothing is animated here. For example, ("  ",
	 * 30, -10, true) stores animation "idle", yaw 30, pitch -10 and barrage on.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
		// Null or whitespace-only names fall back to "idle", so downstream code always receives a
		// non-blank animation name.
		this.animation = animation == null || animation.isBlank() ? "idle" : animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
		this.barrageActive = barrageActive;
	}

	/**
	 * Builds the static mesh. Each bone is an empty group placed with offsetAndRotation, and the
	 * visible boxes hang beneath it. Offsets add down the tree while rotations are zero. For
	 * example, the torso pivot is at y = 4.75 + 19 - 20.75 = 3.0, upperBody at 3.0 + 8.8125 -
	 * 6.1125 = 5.7, and head at 5.7 - 5.95 = -0.25. Rotation values are radians: 1.5708 is 90°,
	 * 0.7854 is 45° and 3.14159 is 180°.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// These six humanoid parts, with "hat" under head, carry no boxes. They exist because the
		// inherited humanoid constructor looks them up by name. All visible geometry lives under
		// "base".
		root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO).addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
		// Root of this model's own hierarchy; the Stand chain and the BAM group both hang from
		// here.
		PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition Stand = base.addOrReplaceChild("Stand", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 19.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition torso = Stand.addOrReplaceChild("torso", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -20.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition body = torso.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 8.8125F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition upperBody = body.addOrReplaceChild("upperBody", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.1125F, 0.0F, 0.0F, -0.0F, -0.0F));
		// In CubeDeformation, 0.2 inflates the box 0.2 on every side, so this 8x6x4 box draws as
		// 8.4x6.4x4.4 with unchanged texture mapping. Larger values give overlay shells around
		// same-sized boxes. Negative values, as on some leg cubes, shrink the box instead.
		upperBody.addOrReplaceChild(
			"cube_03195135",
			CubeListBuilder.create().texOffs(32, 10).addBox(-4.0F, -6.2F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.2F)),
			PartPose.ZERO
		);
		upperBody.addOrReplaceChild(
			"cube_0ff7acc8",
			CubeListBuilder.create().texOffs(24, 40).addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.4F)),
			PartPose.ZERO
		);
		// Its bind pose is stored under "head" in rest. setupAnim passes that array to the head
		// controller separately, alongside the live part.
		PartDefinition head = upperBody.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -5.95F, 0.0F, 0.0F, -0.0F, -0.0F));
		// Wrapper groups like this sit at PartPose.ZERO and hold one rotated child named "cube".
		// The repeated name is allowed because child names only need to be unique under one
		// parent. addOrReplaceChild with a name already used under the same parent would replace
		// the earlier part.
		PartDefinition cube_cd46f047 = head.addOrReplaceChild("cube_cd46f047", CubeListBuilder.create(), PartPose.ZERO);
		// The child is tilted -0.06981 rad (about -4°) about X around its own offset, leaving the
		// wrapper's pose untouched.
		cube_cd46f047.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(40, 40).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)),
			PartPose.offsetAndRotation(0.0F, -1.625F, 0.5F, -0.06981F, -0.0F, -0.0F)
		);
		head.addOrReplaceChild(
			"cube_e8e2d7b9",
			CubeListBuilder.create().texOffs(0, 1).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
			PartPose.ZERO
		);
		head.addOrReplaceChild(
			"cube_fcc05ef0",
			CubeListBuilder.create().texOffs(32, 50).addBox(-2.0F, 0.5F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		// Pushed forward to z -3.625 and pitched 0.08727 rad (about 5°). It carries a full 8x8x8
		// box the same size as the main head box.
		PartDefinition epitaph = head.addOrReplaceChild("epitaph", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -5.375F, -3.625F, 0.08727F, -0.0F, -0.0F));
		epitaph.addOrReplaceChild(
			"cube_2e8fa050",
			CubeListBuilder.create().texOffs(0, 18).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
			PartPose.ZERO
		);
		// At z -4.025 the eyes group sits 0.025 in front of the head box's front face, which spans
		// z -4 to 4. The two eye parts then sit 1.5 either side of center.
		PartDefinition eyes = head.addOrReplaceChild("eyes", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -3.525F, -4.025F, 0.0F, -0.0F, -0.0F));
		PartDefinition eyeRight = eyes.addOrReplaceChild("eyeRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.5F, 0.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		eyeRight.addOrReplaceChild(
			"cube_154ed057",
			CubeListBuilder.create().texOffs(46, 50).addBox(-1.0F, -0.75F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(5.0E-4F)),
			PartPose.ZERO
		);
		PartDefinition eyeLeft = eyes.addOrReplaceChild("eyeLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.5F, 0.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		eyeLeft.addOrReplaceChild(
			"cube_514fb64b",
			CubeListBuilder.create().texOffs(32, 20).addBox(-4.0F, -6.2F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(5.0E-4F)),
			PartPose.ZERO
		);
		// Arm pivots are mirrored across X: armRight at +5.15 and armLeft at -5.15, both 5.45
		// above upperBody.
		PartDefinition armRight = upperBody.addOrReplaceChild("armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(5.15F, -5.45F, 0.0F, 0.0F, -0.0F, -0.0F));
		// The elbow sits 4.75 below and 1.0 outward from the shoulder pivot, so forearm rotations
		// swing around that point rather than the shoulder.
		PartDefinition lower_armRight = armRight.addOrReplaceChild(
			"lower_armRight",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(1.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F)
		);
		lower_armRight.addOrReplaceChild(
			"cube_db9231de", CubeListBuilder.create().texOffs(0, 54).addBox(-2.0F, 0.5F, -2.0F, 3.0F, 6.0F, 4.0F), PartPose.ZERO
		);
		lower_armRight.addOrReplaceChild(
			"cube_c06dbc2a",
			CubeListBuilder.create().texOffs(56, 10).addBox(-1.0F, -0.75F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		PartDefinition cube_e1eda684 = lower_armRight.addOrReplaceChild("cube_e1eda684", CubeListBuilder.create(), PartPose.ZERO);
		cube_e1eda684.addOrReplaceChild(
			"cube", CubeListBuilder.create().texOffs(0, 44).addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F), PartPose.offsetAndRotation(1.5F, 3.04289F, 0.075F, 1.5708F, 0.7854F, -1.5708F)
		);
		// Holds no boxes, so it draws nothing and only adds a transform: offset (-0.35, 5.8, 0.2),
		// turned -90° about X and 180° about Z. It is still reset and passed on with the other
		// bones each frame.
		lower_armRight.addOrReplaceChild(
			"bipedHandRight", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.35F, 5.8F, 0.2F, -1.5708F, -0.0F, 3.14159F)
		);
		armRight.addOrReplaceChild(
			"cube_b2389461", CubeListBuilder.create().texOffs(16, 50).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO
		);
		armRight.addOrReplaceChild(
			"cube_2d1f8600",
			CubeListBuilder.create().texOffs(24, 38).addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		PartDefinition cube_24ac246b = armRight.addOrReplaceChild("cube_24ac246b", CubeListBuilder.create(), PartPose.ZERO);
		cube_24ac246b.addOrReplaceChild(
			"cube", CubeListBuilder.create().texOffs(28, 38).addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 1.0F), PartPose.offsetAndRotation(0.65F, 5.75F, 2.65F, 0.0F, -0.0F, -2.35619F)
		);
		PartDefinition cube_88f9d005 = armRight.addOrReplaceChild("cube_88f9d005", CubeListBuilder.create(), PartPose.ZERO);
		cube_88f9d005.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(56, 20).addBox(-1.875F, -2.25F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.2F)),
			PartPose.offsetAndRotation(0.525F, 1.0F, 0.025F, 0.0F, -0.0F, 0.05236F)
		);
		// Left arm mirrors the right in pivot placement, but its boxes and texture offsets differ
		// from the right arm's.
		PartDefinition armLeft = upperBody.addOrReplaceChild("armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-5.15F, -5.45F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition lower_armLeft = armLeft.addOrReplaceChild(
			"lower_armLeft",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(-1.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F)
		);
		lower_armLeft.addOrReplaceChild(
			"cube_57da6d3d", CubeListBuilder.create().texOffs(16, 44).addBox(-0.5F, -0.5F, -0.825F, 2.0F, 2.0F, 1.0F), PartPose.ZERO
		);
		lower_armLeft.addOrReplaceChild(
			"cube_20f73980",
			CubeListBuilder.create().texOffs(56, 28).addBox(-1.425F, -3.74049F, -1.34289F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		PartDefinition cube_074e7f42 = lower_armLeft.addOrReplaceChild("cube_074e7f42", CubeListBuilder.create(), PartPose.ZERO);
		cube_074e7f42.addOrReplaceChild(
			"cube", CubeListBuilder.create().texOffs(32, 30).addBox(-4.0F, -6.3125F, -2.0F, 8.0F, 6.0F, 4.0F), PartPose.offsetAndRotation(-1.5F, 3.54289F, 0.075F, 1.5708F, -0.7854F, 1.5708F)
		);
		lower_armLeft.addOrReplaceChild(
			"bipedHandLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.35F, 5.8F, 0.2F, -1.5708F, -0.0F, 3.14159F)
		);
		armLeft.addOrReplaceChild(
			"cube_2727afb8", CubeListBuilder.create().texOffs(0, 34).addBox(-4.0F, -5.9125F, -2.0F, 8.0F, 6.0F, 4.0F), PartPose.ZERO
		);
		armLeft.addOrReplaceChild(
			"cube_00a98725", CubeListBuilder.create().texOffs(32, 0).addBox(-4.5F, -1.375F, -3.25F, 9.0F, 3.0F, 7.0F, new CubeDeformation(0.3F)), PartPose.ZERO
		);
		PartDefinition cube_3dcfa8c0 = armLeft.addOrReplaceChild("cube_3dcfa8c0", CubeListBuilder.create(), PartPose.ZERO);
		cube_3dcfa8c0.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(24, 34).addBox(-1.5F, -1.5F, -0.25F, 3.0F, 3.0F, 1.0F),
			PartPose.offsetAndRotation(-0.65F, 5.75F, 2.65F, 0.0F, -0.0F, 2.35619F)
		);
		PartDefinition cube_ea4ece9f = armLeft.addOrReplaceChild("cube_ea4ece9f", CubeListBuilder.create(), PartPose.ZERO);
		cube_ea4ece9f.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(16, 47).addBox(-1.0F, -1.0F, -0.85F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.2F)),
			PartPose.offsetAndRotation(-0.525F, 1.0F, 0.025F, 0.0F, -0.0F, -0.05236F)
		);
		// mirror() flips the texture horizontally for boxes added after it on this builder only.
		body.addOrReplaceChild(
			"cube_d73497da", CubeListBuilder.create().texOffs(32, 50).mirror().addBox(-1.0F, 0.5F, -2.0F, 3.0F, 6.0F, 4.0F), PartPose.ZERO
		);
		body.addOrReplaceChild(
			"cube_be5dd488",
			CubeListBuilder.create().texOffs(0, 54).mirror().addBox(-1.0F, 0.5F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.2F)),
			PartPose.ZERO
		);
		// Leg pivots sit 2 either side of center and 8.5 below the torso. That puts the hips at y
		// 11.5 in bind pose, with each knee 6 lower at 17.5.
		PartDefinition legLeft = torso.addOrReplaceChild("legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.0F, 8.5F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition lower_legLeft = legLeft.addOrReplaceChild(
			"lower_legLeft",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 6.0F, -0.10625F, 0.0F, -0.0F, -0.0F)
		);
		lower_legLeft.addOrReplaceChild(
			"cube_ecf0dfd2", CubeListBuilder.create().texOffs(16, 47).mirror().addBox(-1.0F, -1.0F, -0.85F, 2.0F, 2.0F, 1.0F), PartPose.ZERO
		);
		lower_legLeft.addOrReplaceChild(
			"cube_8d04d3ee",
			CubeListBuilder.create().texOffs(46, 50).mirror().addBox(-2.0F, -0.75F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		PartDefinition cube_36058b71 = lower_legLeft.addOrReplaceChild("cube_36058b71", CubeListBuilder.create(), PartPose.ZERO);
		cube_36058b71.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(56, 10).mirror().addBox(-2.0F, -0.75F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(-0.2F)),
			PartPose.offsetAndRotation(-0.14645F, -1.06066F, -2.39375F, 0.0F, -0.0F, -0.7854F)
		);
		legLeft.addOrReplaceChild(
			"cube_70733b9d", CubeListBuilder.create().texOffs(16, 44).mirror().addBox(-1.5F, -0.5F, -0.825F, 2.0F, 2.0F, 1.0F), PartPose.ZERO
		);
		legLeft.addOrReplaceChild(
			"cube_ef851b3c",
			CubeListBuilder.create().texOffs(56, 20).mirror().addBox(-2.125F, -2.25F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		// Pose matches legLeft except for the sign of X, so the same rotation on both legs moves
		// them symmetrically.
		PartDefinition legRight = torso.addOrReplaceChild("legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(2.0F, 8.5F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition lower_legRight = legRight.addOrReplaceChild(
			"lower_legRight",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 6.0F, -0.10625F, 0.0F, -0.0F, -0.0F)
		);
		lower_legRight.addOrReplaceChild(
			"cube_91fde82a", CubeListBuilder.create().texOffs(24, 40).mirror().addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F), PartPose.ZERO
		);
		lower_legRight.addOrReplaceChild(
			"cube_4b4ca43c",
			CubeListBuilder.create().texOffs(0, 44).mirror().addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.ZERO
		);
		PartDefinition cube_7a29e242 = lower_legRight.addOrReplaceChild("cube_7a29e242", CubeListBuilder.create(), PartPose.ZERO);
		cube_7a29e242.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(24, 34).mirror().addBox(-1.5F, -1.5F, -0.25F, 3.0F, 3.0F, 1.0F, new CubeDeformation(-0.2F)),
			PartPose.offsetAndRotation(0.14645F, -1.06066F, -2.39375F, 0.0F, -0.0F, 0.7854F)
		);
		legRight.addOrReplaceChild(
			"cube_c98b19e7", CubeListBuilder.create().texOffs(40, 40).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO
		);
		legRight.addOrReplaceChild(
			"cube_4b0de409", CubeListBuilder.create().texOffs(16, 50).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.ZERO
		);
		// The barrage group's origin is at base plus (0, 2.25, 1), giving y 7.0 in bind pose. Its
		// six arms stack in three rows on each side around that point.
		PartDefinition BAM = base.addOrReplaceChild("BAM", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 2.25F, 1.0F, 0.0F, -0.0F, -0.0F));
		// Upper right barrage arm: x ≈ 10.25 and y -8.8125 relative to BAM, so about -1.81 in base
		// space. Its parts are rotated 90° or 75° (1.309 rad) to point the forearm boxes forward.
		PartDefinition barrage_right_arm = BAM.addOrReplaceChild(
			"barrage_right_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(10.25105F, -8.8125F, 0.25157F, 0.0F, -0.0F, -0.0F)
		);
		PartDefinition cube_8230faec = barrage_right_arm.addOrReplaceChild("cube_8230faec", CubeListBuilder.create(), PartPose.ZERO);
		cube_8230faec.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 0).addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
			PartPose.offsetAndRotation(-0.12112F, -0.1875F, 2.73227F, 1.309F, -0.0F, -1.5708F)
		);
		PartDefinition cube_3505dd50 = barrage_right_arm.addOrReplaceChild("cube_3505dd50", CubeListBuilder.create(), PartPose.ZERO);
		cube_3505dd50.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 11).addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_ec98fb46 = barrage_right_arm.addOrReplaceChild("cube_ec98fb46", CubeListBuilder.create(), PartPose.ZERO);
		cube_ec98fb46.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 11).addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F),
			PartPose.offsetAndRotation(0.84895F, -2.34461F, -3.07657F, -1.5708F, 0.7854F, -0.0F)
		);
		PartDefinition cube_d98620cb = barrage_right_arm.addOrReplaceChild("cube_d98620cb", CubeListBuilder.create(), PartPose.ZERO);
		cube_d98620cb.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 11).addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F),
			PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F)
		);
		// Middle right row at BAM height, 12 out from center.
		PartDefinition barrage_right_arm2 = BAM.addOrReplaceChild(
			"barrage_right_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(12.0F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F)
		);
		PartDefinition cube_c1ea2c0f = barrage_right_arm2.addOrReplaceChild("cube_c1ea2c0f", CubeListBuilder.create(), PartPose.ZERO);
		cube_c1ea2c0f.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 11).addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F),
			PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_089bdbb9 = barrage_right_arm2.addOrReplaceChild("cube_089bdbb9", CubeListBuilder.create(), PartPose.ZERO);
		cube_089bdbb9.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 0).addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_99d97571 = barrage_right_arm2.addOrReplaceChild("cube_99d97571", CubeListBuilder.create(), PartPose.ZERO);
		cube_99d97571.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 11).addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F),
			PartPose.offsetAndRotation(0.1F, -3.15711F, -3.825F, -1.5708F, 0.7854F, -0.0F)
		);
		PartDefinition cube_b2c7d68b = barrage_right_arm2.addOrReplaceChild("cube_b2c7d68b", CubeListBuilder.create(), PartPose.ZERO);
		cube_b2c7d68b.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 11).addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.001F)),
			PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F)
		);
		// Lowest right row, 9 below BAM, so at y 16.0 in base space.
		PartDefinition barrage_right_arm3 = BAM.addOrReplaceChild(
			"barrage_right_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(11.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F)
		);
		PartDefinition cube_0f4a5e12 = barrage_right_arm3.addOrReplaceChild("cube_0f4a5e12", CubeListBuilder.create(), PartPose.ZERO);
		cube_0f4a5e12.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 0).addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F),
			PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_34a44df6 = barrage_right_arm3.addOrReplaceChild("cube_34a44df6", CubeListBuilder.create(), PartPose.ZERO);
		cube_34a44df6.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 11).addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_51f983b0 = barrage_right_arm3.addOrReplaceChild("cube_51f983b0", CubeListBuilder.create(), PartPose.ZERO);
		cube_51f983b0.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 0).mirror().addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F),
			PartPose.offsetAndRotation(0.1F, -3.15711F, -3.825F, -1.5708F, 0.7854F, -0.0F)
		);
		PartDefinition cube_e227c57c = barrage_right_arm3.addOrReplaceChild("cube_e227c57c", CubeListBuilder.create(), PartPose.ZERO);
		cube_e227c57c.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 11).addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.001F)),
			PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F)
		);
		// The left barrage arms use negative X, mirroring the right rows at y -8, 0 and 9. Several
		// of their parts are smaller 2x2x1 boxes at texture offset (82, 12).
		PartDefinition barrage_left_arm = BAM.addOrReplaceChild(
			"barrage_left_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(-11.0F, -8.0F, 1.0F, 0.0F, -0.0F, -0.0F)
		);
		PartDefinition cube_d36f9480 = barrage_left_arm.addOrReplaceChild("cube_d36f9480", CubeListBuilder.create(), PartPose.ZERO);
		cube_d36f9480.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 11).addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_f31671b4 = barrage_left_arm.addOrReplaceChild("cube_f31671b4", CubeListBuilder.create(), PartPose.ZERO);
		cube_f31671b4.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 11).addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F),
			PartPose.offsetAndRotation(-0.1F, -3.15711F, -3.825F, -1.5708F, -0.7854F, -0.0F)
		);
		PartDefinition cube_cd227ea1 = barrage_left_arm.addOrReplaceChild("cube_cd227ea1", CubeListBuilder.create(), PartPose.ZERO);
		cube_cd227ea1.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 0).mirror().addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
			PartPose.offsetAndRotation(0.87007F, -2.0F, 1.98384F, 1.309F, -0.0F, 1.5708F)
		);
		PartDefinition cube_b18a6a83 = barrage_left_arm.addOrReplaceChild("cube_b18a6a83", CubeListBuilder.create(), PartPose.ZERO);
		cube_b18a6a83.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 11).addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F),
			PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition barrage_left_arm2 = BAM.addOrReplaceChild(
			"barrage_left_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.0F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F)
		);
		PartDefinition cube_2917154e = barrage_left_arm2.addOrReplaceChild("cube_2917154e", CubeListBuilder.create(), PartPose.ZERO);
		cube_2917154e.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(70, 11).addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F),
			PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_dbe689a4 = barrage_left_arm2.addOrReplaceChild("cube_dbe689a4", CubeListBuilder.create(), PartPose.ZERO);
		cube_dbe689a4.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(86, 0).mirror().addBox(1.0F, -7.25F, -4.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.3F)),
			PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_5346dbbd = barrage_left_arm2.addOrReplaceChild("cube_5346dbbd", CubeListBuilder.create(), PartPose.ZERO);
		cube_5346dbbd.addOrReplaceChild(
			"cube", CubeListBuilder.create().texOffs(82, 12).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F), PartPose.offsetAndRotation(-0.1F, -3.15711F, -3.825F, -1.5708F, -0.7854F, -0.0F)
		);
		PartDefinition cube_da9681ae = barrage_left_arm2.addOrReplaceChild("cube_da9681ae", CubeListBuilder.create(), PartPose.ZERO);
		cube_da9681ae.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(82, 12).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.001F)),
			PartPose.offsetAndRotation(0.87007F, -2.0F, 1.98384F, 1.309F, -0.0F, 1.5708F)
		);
		PartDefinition barrage_left_arm3 = BAM.addOrReplaceChild(
			"barrage_left_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(-11.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F)
		);
		PartDefinition cube_3a6c9441 = barrage_left_arm3.addOrReplaceChild("cube_3a6c9441", CubeListBuilder.create(), PartPose.ZERO);
		cube_3a6c9441.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(82, 12).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.3F)),
			PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_58b06d69 = barrage_left_arm3.addOrReplaceChild("cube_58b06d69", CubeListBuilder.create(), PartPose.ZERO);
		cube_58b06d69.addOrReplaceChild(
			"cube", CubeListBuilder.create().texOffs(82, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F), PartPose.offsetAndRotation(-0.1F, -3.15711F, -3.825F, -1.5708F, -0.7854F, -0.0F)
		);
		PartDefinition cube_7c93fb43 = barrage_left_arm3.addOrReplaceChild("cube_7c93fb43", CubeListBuilder.create(), PartPose.ZERO);
		cube_7c93fb43.addOrReplaceChild(
			"cube", CubeListBuilder.create().texOffs(82, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F)
		);
		PartDefinition cube_3061459a = barrage_left_arm3.addOrReplaceChild("cube_3061459a", CubeListBuilder.create(), PartPose.ZERO);
		cube_3061459a.addOrReplaceChild(
			"cube",
			CubeListBuilder.create().texOffs(82, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.001F)),
			PartPose.offsetAndRotation(-2.0F, -4.0F, -1.0F, 1.309F, -0.0F, 1.5708F)
		);
		// Every texture offset plus its box's UV footprint must fit in 128x128. For example, (86,
		// 11) with a 3x6x4 box spans 2*(4+3) = 14 wide, ending at 100.
		return LayerDefinition.create(mesh, 128, 128);
	}

	/**
	 * Called per frame with the render state. It uses only ageInTicks from that state; animation
	 * choice, look angles and the barrage flag come from the last setVisualState call.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		// Reset every bone to its bind pose before applying this frame's animation
		for (Map.Entry<String, ModelPart> entry : this.bones.entrySet()) {
			ModelPart p = entry.getValue();
			float[] b = this.rest.get(entry.getKey());
			p.x = b[0];
			p.y = b[1];
			p.z = b[2];
			p.xRot = b[3];
			p.yRot = b[4];
			p.zRot = b[5];
			p.xScale = b[6];
			p.yScale = b[7];
			p.zScale = b[8];
		}

		// When this diagnostic returns true, the animation library is skipped and the bones stay
		// at bind pose before the head and barrage steps.
		if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
			KingCrimsonAnimationLibrary.apply(this.bones, this.animation, state.ageInTicks);
		}
		// The head is handled after the library pass, so its output reaches the head controller
		// together with the head's stored bind pose and the look angles.
		ModelPart importedHead = this.bones.get("head");
		ImportedStandHeadController.apply(importedHead, this.animation, this.rest.get("head"), this.lookYaw, this.lookPitch);
		// Visibility for the barrage parts is applied before the barrage motion step; both steps
		// get the same bones map and flag, with ageInTicks as the time input for motion.
		ImportedStandModelRuntime.enforceBarrageVisibility(this.bones, this.barrageActive);
		ImportedStandModelRuntime.applyReworkedBarrage(this.bones, state.ageInTicks, this.barrageActive);
	}
}
