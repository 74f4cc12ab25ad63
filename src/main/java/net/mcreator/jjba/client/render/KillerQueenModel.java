/*
 * Defines an armor-stand armor model that builds a stand figure's geometry in code and re-poses it
 * on every frame. createBodyLayer declares the empty vanilla humanoid parts together with a "base"
 * tree, which holds the Stand body and a "BAM" group of six barrage arms on a 128x128 texture. The
 * constructor looks up 27 named bones in the baked root and snapshots their rest transforms.
 * Callers push the clip name, look angles and barrage flag through setVisualState before
 * rendering. setupAnim then restores every bone, applies the clip, layers head look on top, and
 * finally sets barrage visibility and motion, in that order.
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
 * Programmatic Killer Queen model with animation hooks.
 *
 * <p>Bones are cached once in the constructor so each frame only resets and mutates
 * their transforms.</p>
 */
public final class KillerQueenModel extends ArmorStandArmorModel {

	// Model identifier "jjba:killer_queen" with layer name "main".
	public static final ModelLayerLocation LAYER_LOCATION =
		new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "killer_queen"), "main");

	// Per-frame visual state
	private String animation = "idle";
	/**
	 * Only read in setupAnim, where the yaw and pitch go unchanged to the head controller; they
	 * stay 0 until setVisualState is first called.
	 */
	private float lookYaw;
	private float lookPitch;

	/**
	 * Keyed by the exact part names used in createBodyLayer, and the same map is handed to the
	 * animation library and the runtime helpers, so they address bones by these keys and write
	 * straight into the parts that get rendered. The cube_* wrapper parts are not cached here, so
	 * they can't be moved on their own and follow their parent bone.
	 */
	private final Map<String, ModelPart> bones;
	// Original rest pose from the baked geometry: {x, y, z, xRot, yRot, zRot, xScale, yScale, zScale}
	private final Map<String, float[]> rest;

	/**
	 * Starts false, so the barrage helpers see an inactive barrage until a caller passes true to
	 * the four-argument setVisualState.
	 */
	private boolean barrageActive;

	/**
	 * The root must come from the layer built by createBodyLayer, because every bone is fetched by
	 * a fixed child name and the superclass constructor fetches the vanilla humanoid names from
	 * the same root. Renaming a part in either place breaks the lookup.
	 */
	public KillerQueenModel(ModelPart root) {
		super(root);

		bones = new HashMap<>();
		rest = new HashMap<>();
		// "base" sits directly under the root, beside the vanilla parts, so the rest of the figure
		// hangs from it rather than from any humanoid part.
		ModelPart base = root.getChild("base");
		bones.put("base", base);
		ModelPart stand = base.getChild("Stand");
		bones.put("Stand", stand);
		ModelPart torso = stand.getChild("torso");
		bones.put("torso", torso);
		ModelPart body = torso.getChild("body");
		bones.put("body", body);
		ModelPart upperBody = body.getChild("upperBody");
		bones.put("upperBody", upperBody);
		ModelPart armRight = upperBody.getChild("armRight");
		bones.put("armRight", armRight);
		ModelPart lower_armRight = armRight.getChild("lower_armRight");
		bones.put("lower_armRight", lower_armRight);
		ModelPart bipedHandRight = lower_armRight.getChild("bipedHandRight");
		bones.put("bipedHandRight", bipedHandRight);
		ModelPart armLeft = upperBody.getChild("armLeft");
		bones.put("armLeft", armLeft);
		ModelPart lower_armLeft = armLeft.getChild("lower_armLeft");
		bones.put("lower_armLeft", lower_armLeft);
		ModelPart bipedHandLeft = lower_armLeft.getChild("bipedHandLeft");
		bones.put("bipedHandLeft", bipedHandLeft);
		ModelPart head = upperBody.getChild("head");
		bones.put("head", head);
		ModelPart eyes = head.getChild("eyes");
		bones.put("eyes", eyes);
		ModelPart eyeLeft = eyes.getChild("eyeLeft");
		bones.put("eyeLeft", eyeLeft);
		ModelPart eyeRight = eyes.getChild("eyeRight");
		bones.put("eyeRight", eyeRight);
		ModelPart emblem = body.getChild("emblem");
		bones.put("emblem", emblem);
		ModelPart legRight = torso.getChild("legRight");
		bones.put("legRight", legRight);
		ModelPart lower_legRight = legRight.getChild("lower_legRight");
		bones.put("lower_legRight", lower_legRight);
		ModelPart legLeft = torso.getChild("legLeft");
		bones.put("legLeft", legLeft);
		ModelPart lower_legLeft = legLeft.getChild("lower_legLeft");
		bones.put("lower_legLeft", lower_legLeft);
		// BAM is a child of base, not of Stand, so transforms applied to Stand, torso or body
		// never carry the barrage arms with them.
		ModelPart bAM = base.getChild("BAM");
		bones.put("BAM", bAM);
		ModelPart barrage_right_arm = bAM.getChild("barrage_right_arm");
		bones.put("barrage_right_arm", barrage_right_arm);
		ModelPart barrage_right_arm2 = bAM.getChild("barrage_right_arm2");
		bones.put("barrage_right_arm2", barrage_right_arm2);
		ModelPart barrage_right_arm3 = bAM.getChild("barrage_right_arm3");
		bones.put("barrage_right_arm3", barrage_right_arm3);
		ModelPart barrage_left_arm = bAM.getChild("barrage_left_arm");
		bones.put("barrage_left_arm", barrage_left_arm);
		ModelPart barrage_left_arm2 = bAM.getChild("barrage_left_arm2");
		bones.put("barrage_left_arm2", barrage_left_arm2);
		ModelPart barrage_left_arm3 = bAM.getChild("barrage_left_arm3");
		bones.put("barrage_left_arm3", barrage_left_arm3);

		// Runs once, after baking and before any animation, so each array holds the PartPose
		// values from createBodyLayer and the default scales. For example, armRight stores {5, -5,
		// 0, 0, -0, -0, 1, 1, 1}. Both maps end up with identical key sets, which setupAnim relies
		// on.
		for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
			ModelPart p = entry.getValue();
			rest.put(entry.getKey(), new float[]{p.x, p.y, p.z, p.xRot, p.yRot, p.zRot,
				p.xScale, p.yScale, p.zScale});
		}
	}

	// Overload without barrage state; barrage is treated as inactive.
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		// Passes false, so any earlier barrage state is cleared by this overload instead of being
		// kept.
		setVisualState(animation, lookYaw, lookPitch, false);
	}

	// A null or blank animation name falls back to "idle".
	public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
		// isBlank also catches whitespace-only names, so "  " becomes "idle". Other names are
		// stored as given and are only checked by whatever the animation library does with them.
		this.animation = (animation == null || animation.isBlank()) ? "idle" : animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
		// Nothing is clamped or applied here; the values take effect at the next setupAnim and
		// stay until the next call.
		this.barrageActive = barrageActive;
	}

	/**
	 * Builds the mesh through the vanilla builders and returns it with a 128x128 texture size.
	 * Offsets use model units, where y grows downward, and every group pivot has zero rotation, so
	 * offsets add up directly along a chain.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// The seven vanilla humanoid parts have no cubes; they exist only so the superclass can
		// find them by name, and they draw nothing.
		root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO)
			.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
		// Worked y chain: base 4.75 plus Stand 19.25 gives 24.0, torso -18 gives 6.0, body +6
		// gives 12.0, upperBody -6 gives 6.0, and head -6 gives 0.0. Stand's pivot therefore sits
		// at y 24, level with the bottom of the legs.
		PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition Stand = base.addOrReplaceChild("Stand", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 19.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition torso = Stand.addOrReplaceChild("torso", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -18.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition body = torso.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		// Lower torso box spanning y -6 to 0 below body's pivot; the next line repeats the same
		// box with a 0.25 inflation and a different texture offset as an outer shell.
		body.addOrReplaceChild("cube_05e51d95", CubeListBuilder.create().texOffs(28, 12).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F), PartPose.ZERO);
		body.addOrReplaceChild("cube_1848247d", CubeListBuilder.create().texOffs(0, 28).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		// This 9x1x4 strip starts at y 0.3, just under the body box. Its 0.251 inflation is
		// slightly larger than the 0.25 shell's, so where the two meet its faces lie just outside
		// that shell.
		body.addOrReplaceChild("cube_1a8ef618", CubeListBuilder.create().texOffs(9, 58).addBox(-4.5F, 0.3F, -2.0F, 9.0F, 1.0F, 4.0F, new CubeDeformation(0.251F)
		), PartPose.ZERO);
		// The upper body boxes span y -6 to 0 from this pivot, which is body's y -6. They stack
		// directly on the lower torso box, giving two shells inflated by 0.2 and 0.32.
		PartDefinition upperBody = body.addOrReplaceChild("upperBody", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		upperBody.addOrReplaceChild("cube_1bb5ca62", CubeListBuilder.create().texOffs(20, 22).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.2F))
			, PartPose.ZERO);
		upperBody.addOrReplaceChild("cube_ccb155a1", CubeListBuilder.create().texOffs(0, 16).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.32F))
			, PartPose.ZERO);
		// Four wrappers, each with one zero-width plane 2.6 units toward +z, on the side opposite
		// the face (the eyes sit at -z). The pairs are mirrors: x offsets ±3.58225 and ±1.35/1.6,
		// with the y and z rotations negated on the far pair.
		PartDefinition cube_2bf7bd50 = upperBody.addOrReplaceChild("cube_2bf7bd50", CubeListBuilder.create(), PartPose.ZERO);
		cube_2bf7bd50.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 4).addBox(-3.58225F, -0.5F, -0.62925F, 0.0F, 1.0F, 2.0F)
			, PartPose.offsetAndRotation(0.0F, -4.75F, 2.6F, -0.08802F, 0.1304F, -0.01147F));
		PartDefinition cube_fb571a3e = upperBody.addOrReplaceChild("cube_fb571a3e", CubeListBuilder.create(), PartPose.ZERO);
		cube_fb571a3e.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 4).addBox(-1.35F, -0.5F, -0.9F, 0.0F, 1.0F, 2.0F)
			, PartPose.offsetAndRotation(0.0F, -4.75F, 2.6F, -0.08727F, -0.0F, -0.0F));
		PartDefinition cube_4d9e6d93 = upperBody.addOrReplaceChild("cube_4d9e6d93", CubeListBuilder.create(), PartPose.ZERO);
		cube_4d9e6d93.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 4).mirror().addBox(1.6F, -0.5F, -0.9F, 0.0F, 1.0F, 2.0F)
			, PartPose.offsetAndRotation(0.0F, -4.75F, 2.6F, -0.08727F, -0.0F, -0.0F));
		PartDefinition cube_10c50eb0 = upperBody.addOrReplaceChild("cube_10c50eb0", CubeListBuilder.create(), PartPose.ZERO);
		cube_10c50eb0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 4).mirror().addBox(3.58225F, -0.5F, -0.62925F, 0.0F, 1.0F, 2.0F)
			, PartPose.offsetAndRotation(0.0F, -4.75F, 2.6F, -0.08802F, -0.1304F, 0.01147F));
		// The shoulder pivot sits 5 units to the side and 1 unit below the top of upperBody (-5
		// against -6). The box spans x -1 to 3, so the arm hangs outward from the pivot.
		PartDefinition armRight = upperBody.addOrReplaceChild("armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(5.0F, -5.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		armRight.addOrReplaceChild("cube_82928482", CubeListBuilder.create().texOffs(48, 0).addBox(-1.0F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		armRight.addOrReplaceChild("cube_c2d967aa", CubeListBuilder.create().texOffs(52, 34).addBox(-1.0F, -1.0F, -2.0F, 4.0F, 5.75F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		// This zero-width plate sits at x 3.275, just past the upper arm's outer face at 3 plus
		// the 0.25 shell (3.25), so it shows outside that shell.
		armRight.addOrReplaceChild("cube_82d696a3", CubeListBuilder.create().texOffs(0, 54).addBox(3.275F, -1.45F, -2.0F, 0.0F, 4.0F, 4.0F), PartPose.ZERO);
		armRight.addOrReplaceChild("cube_ad0b2315", CubeListBuilder.create().texOffs(20, 16).addBox(0.0F, 3.0F, 2.0F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		// The elbow pivot at y 5 is the bottom of the upper arm box (-1 + 6). Its x of 1 matches
		// the centre of the upper arm's -1..3 span, and the forearm box -2..2 is centred on it.
		PartDefinition lower_armRight = armRight.addOrReplaceChild("lower_armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.0F, 5.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_armRight.addOrReplaceChild("cube_0635fad8", CubeListBuilder.create().texOffs(0, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		lower_armRight.addOrReplaceChild("cube_6fd0bb85", CubeListBuilder.create().texOffs(44, 48).addBox(-2.0F, 0.25F, -2.0F, 4.0F, 5.75F, 4.0F, new CubeDeformation(0.251F)
		), PartPose.ZERO);
		// This locator has no cubes, so only its transform matters. It sits 0.2 above the
		// forearm's end at y 6 and is rotated -1.5708 (about -pi/2) on x and 3.14159 (about pi) on
		// z.
		lower_armRight.addOrReplaceChild("bipedHandRight", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.2F, 5.8F, 0.2F, -1.5708F, -0.0F, 3.14159F));
		// Mirror of the right arm: pivot at x -5, boxes shifted to -3..1, and UVs mirrored.
		PartDefinition armLeft = upperBody.addOrReplaceChild("armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-5.0F, -5.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		armLeft.addOrReplaceChild("cube_d78e9799", CubeListBuilder.create().texOffs(48, 0).mirror().addBox(-3.0F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_e0de12f5", CubeListBuilder.create().texOffs(52, 34).mirror().addBox(-3.0F, -1.0F, -2.0F, 4.0F, 5.75F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_09685592", CubeListBuilder.create().texOffs(0, 54).mirror().addBox(-3.325F, -1.45F, -2.0F, 0.0F, 4.0F, 4.0F), PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_77c3dabd", CubeListBuilder.create().texOffs(20, 16).mirror().addBox(-2.0F, 3.0F, 2.0F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		PartDefinition lower_armLeft = armLeft.addOrReplaceChild("lower_armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.0F, 5.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_armLeft.addOrReplaceChild("cube_4935981e", CubeListBuilder.create().texOffs(0, 48).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		lower_armLeft.addOrReplaceChild("cube_f66b9f3f", CubeListBuilder.create().texOffs(44, 48).mirror().addBox(-2.0F, 0.25F, -2.0F, 4.0F, 5.75F, 4.0F, new CubeDeformation(0.251F))
			, PartPose.ZERO);
		lower_armLeft.addOrReplaceChild("bipedHandLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.2F, 5.8F, 0.2F, -1.5708F, -0.0F, 3.14159F));
		// The head box spans y -8 to 0 from a pivot at absolute y 0, so it rests on upperBody's
		// top. The outer layer starts 0.1 lower and is inflated 0.15.
		PartDefinition head = upperBody.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		head.addOrReplaceChild("cube_bcba5f5b", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
		head.addOrReplaceChild("cube_acb487e2", CubeListBuilder.create().texOffs(96, 0).addBox(-4.0F, -7.9F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.15F))
			, PartPose.ZERO);
		// A mirrored pair of 1x3x3 blocks at x ±3.499 on the head's top corners, each tipped
		// -0.7854 (about -pi/4) on x.
		PartDefinition cube_40d79bf9 = head.addOrReplaceChild("cube_40d79bf9", CubeListBuilder.create(), PartPose.ZERO);
		cube_40d79bf9.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(24, 0).addBox(-0.5F, -1.5F, -1.5F, 1.0F, 3.0F, 3.0F)
			, PartPose.offsetAndRotation(-3.499F, -7.95F, 0.37868F, -0.7854F, -0.0F, -0.03054F));
		PartDefinition cube_652b188f = head.addOrReplaceChild("cube_652b188f", CubeListBuilder.create(), PartPose.ZERO);
		cube_652b188f.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(24, 0).mirror().addBox(-0.5F, -1.5F, -1.5F, 1.0F, 3.0F, 3.0F)
			, PartPose.offsetAndRotation(3.499F, -7.95F, 0.37868F, -0.7854F, -0.0F, 0.03054F));
		// The eyes group is centred at the head's mid-height (y -4) on its front face (z -4).
		// Worked z: eyeLeft -0.101 plus box 0 and eyeRight -0.1 plus box -0.001 both put the front
		// faces at -0.101, 0.101 ahead of the head face.
		PartDefinition eyes = head.addOrReplaceChild("eyes", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -4.0F, -4.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition eyeLeft = eyes.addOrReplaceChild("eyeLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.0F, 0.0F, -0.101F, 0.0F, -0.0F, -0.0F));
		eyeLeft.addOrReplaceChild("cube_d6a57fab", CubeListBuilder.create().texOffs(0, 0).addBox(-0.475F, -1.0F, 0.0F, 0.95F, 2.0F, 1.0F), PartPose.ZERO);
		PartDefinition eyeRight = eyes.addOrReplaceChild("eyeRight", CubeListBuilder.create(), PartPose.offsetAndRotation(2.0F, 0.0F, -0.1F, 0.0F, -0.0F, -0.0F));
		eyeRight.addOrReplaceChild("cube_6a34a144", CubeListBuilder.create().texOffs(0, 0).addBox(-0.475F, -1.0F, -0.001F, 0.95F, 2.0F, 1.0F), PartPose.ZERO);
		// The flat 4x4 plate sits at z -2.275: the body front face at -2 plus its 0.25 shell
		// reaches -2.25, so the plate lies 0.025 in front of it.
		PartDefinition emblem = body.addOrReplaceChild("emblem", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -0.85F, -2.275F, 0.0F, -0.0F, -0.0F));
		emblem.addOrReplaceChild("cube_53a359cc", CubeListBuilder.create().texOffs(0, 58).addBox(-2.0F, 0.0F, 0.0F, 4.0F, 4.0F, 0.0F), PartPose.ZERO);
		// Each leg pivot is offset ±1.85 and the boxes are shifted back by that amount. The right
		// leg spans x 0..4 and the left -4..0, so the legs meet at the centre line. Two 6-unit
		// segments from y 6 reach y 18 and 24.
		PartDefinition legRight = torso.addOrReplaceChild("legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.85F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		legRight.addOrReplaceChild("cube_1aa9806e", CubeListBuilder.create().texOffs(0, 38).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		// This shell is 5.5 tall against the 6-tall leg box, so it stops short of the knee.
		legRight.addOrReplaceChild("cube_490a033b", CubeListBuilder.create().texOffs(48, 18).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 5.5F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		PartDefinition lower_legRight = legRight.addOrReplaceChild("lower_legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_legRight.addOrReplaceChild("cube_3919a996", CubeListBuilder.create().texOffs(24, 32).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		lower_legRight.addOrReplaceChild("cube_c2e8c708", CubeListBuilder.create().texOffs(32, 0).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		PartDefinition legLeft = torso.addOrReplaceChild("legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.85F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		legLeft.addOrReplaceChild("cube_faa3980b", CubeListBuilder.create().texOffs(0, 38).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		legLeft.addOrReplaceChild("cube_56dbb70e", CubeListBuilder.create().texOffs(48, 18).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 5.5F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		PartDefinition lower_legLeft = legLeft.addOrReplaceChild("lower_legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_legLeft.addOrReplaceChild("cube_a27bed9b", CubeListBuilder.create().texOffs(24, 32).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		lower_legLeft.addOrReplaceChild("cube_5420ed67", CubeListBuilder.create().texOffs(32, 0).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F))
			, PartPose.ZERO);
		// At y 1.25 under base the group's absolute y is 6.0, the same as the torso pivot. Its six
		// arms sit at x of about ±12 in three rows near y -8, 0 and 9, each built from three
		// wrapped cubes.
		PartDefinition BAM = base.addOrReplaceChild("BAM", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 1.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		// This arm's odd offsets are cancelled by its cubes. Worked: x 11.25105 - 0.25105 = 11.0,
		// y -8.8125 - 0.1875 = -9.0 and z 0.25157 - 0.37657 = -0.125, which puts its cube pivots
		// on whole values like arm2's (12, -1, -0.125).
		PartDefinition barrage_right_arm = BAM.addOrReplaceChild("barrage_right_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(11.25105F, -8.8125F, 0.25157F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_e2e086df = barrage_right_arm.addOrReplaceChild("cube_e2e086df", CubeListBuilder.create(), PartPose.ZERO);
		cube_e2e086df.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 69).addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F, new CubeDeformation(0.001F))
		, PartPose.offsetAndRotation(-0.12112F, -0.1875F, 2.73227F, 1.309F, -0.0F, -1.5708F));
		PartDefinition cube_b26c982a = barrage_right_arm.addOrReplaceChild("cube_b26c982a", CubeListBuilder.create(), PartPose.ZERO);
		cube_b26c982a.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 80).addBox(-2.0F, 0.125F, -1.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F))
		, PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_8a0b449e = barrage_right_arm.addOrReplaceChild("cube_8a0b449e", CubeListBuilder.create(), PartPose.ZERO);
		cube_8a0b449e.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 80).addBox(-2.0F, -0.125F, -1.0F, 4.0F, 6.25F, 4.0F)
		, PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrage_right_arm2 = BAM.addOrReplaceChild("barrage_right_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(13.0F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_d0ec7946 = barrage_right_arm2.addOrReplaceChild("cube_d0ec7946", CubeListBuilder.create(), PartPose.ZERO);
		cube_d0ec7946.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 80).addBox(-2.0F, -0.125F, -1.0F, 4.0F, 6.25F, 4.0F)
		, PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_a44592b3 = barrage_right_arm2.addOrReplaceChild("cube_a44592b3", CubeListBuilder.create(), PartPose.ZERO);
		cube_a44592b3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 80).addBox(-2.0F, 0.125F, -1.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F))
		, PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_c0ca8825 = barrage_right_arm2.addOrReplaceChild("cube_c0ca8825", CubeListBuilder.create(), PartPose.ZERO);
		cube_c0ca8825.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 69).addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F, new CubeDeformation(0.001F))
		, PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		PartDefinition barrage_right_arm3 = BAM.addOrReplaceChild("barrage_right_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(12.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_436502b5 = barrage_right_arm3.addOrReplaceChild("cube_436502b5", CubeListBuilder.create(), PartPose.ZERO);
		cube_436502b5.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 80).addBox(-2.0F, -0.125F, -1.0F, 4.0F, 6.25F, 4.0F)
		, PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_fe38ff7c = barrage_right_arm3.addOrReplaceChild("cube_fe38ff7c", CubeListBuilder.create(), PartPose.ZERO);
		cube_fe38ff7c.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 80).addBox(-2.0F, 0.125F, -1.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F))
		, PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_b1faf961 = barrage_right_arm3.addOrReplaceChild("cube_b1faf961", CubeListBuilder.create(), PartPose.ZERO);
		cube_b1faf961.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 69).addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F, new CubeDeformation(0.001F))
		, PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		// The left arms mirror the right ones. The angled 1.309 piece uses texture offset (16,
		// 69), is mirrored and has a z rotation of +1.5708 instead of -1.5708, and the straight
		// pieces are offset to z -4.125 with boxes shifted up by 3.
		PartDefinition barrage_left_arm = BAM.addOrReplaceChild("barrage_left_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.0F, -8.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_473535d6 = barrage_left_arm.addOrReplaceChild("cube_473535d6", CubeListBuilder.create(), PartPose.ZERO);
		cube_473535d6.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 80).addBox(-2.0F, -2.875F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F))
		, PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_4c471186 = barrage_left_arm.addOrReplaceChild("cube_4c471186", CubeListBuilder.create(), PartPose.ZERO);
		cube_4c471186.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 69).mirror().addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)), PartPose.offsetAndRotation(0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition cube_c7a26b2e = barrage_left_arm.addOrReplaceChild("cube_c7a26b2e", CubeListBuilder.create(), PartPose.ZERO);
		cube_c7a26b2e.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 80).addBox(-2.0F, -3.125F, -2.0F, 4.0F, 6.25F, 4.0F)
		, PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrage_left_arm2 = BAM.addOrReplaceChild("barrage_left_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(-13.0F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_b8060c94 = barrage_left_arm2.addOrReplaceChild("cube_b8060c94", CubeListBuilder.create(), PartPose.ZERO);
		cube_b8060c94.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 80).addBox(-2.0F, -3.125F, -2.0F, 4.0F, 6.25F, 4.0F)
		, PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_db623f1f = barrage_left_arm2.addOrReplaceChild("cube_db623f1f", CubeListBuilder.create(), PartPose.ZERO);
		cube_db623f1f.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 80).addBox(-2.0F, -2.875F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F))
		, PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_0dbef26b = barrage_left_arm2.addOrReplaceChild("cube_0dbef26b", CubeListBuilder.create(), PartPose.ZERO);
		cube_0dbef26b.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 69).mirror().addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)), PartPose.offsetAndRotation(0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition barrage_left_arm3 = BAM.addOrReplaceChild("barrage_left_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_de6fc59f = barrage_left_arm3.addOrReplaceChild("cube_de6fc59f", CubeListBuilder.create(), PartPose.ZERO);
		cube_de6fc59f.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 80).addBox(-2.0F, -2.875F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F))
		, PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_76aa9a3b = barrage_left_arm3.addOrReplaceChild("cube_76aa9a3b", CubeListBuilder.create(), PartPose.ZERO);
		cube_76aa9a3b.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 80).addBox(-2.0F, -3.125F, -2.0F, 4.0F, 6.25F, 4.0F)
		, PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_bbc85f56 = barrage_left_arm3.addOrReplaceChild("cube_bbc85f56", CubeListBuilder.create(), PartPose.ZERO);
		cube_bbc85f56.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 69).mirror().addBox(0.0F, -7.25F, -4.0F, 4.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)), PartPose.offsetAndRotation(-2.0F, -3.0F, -1.0F, 1.309F, -0.0F, 1.5708F));
		// 128x128 is the smallest square that fits the highest UV here. The outer head layer at
		// (96, 0) with an 8x8x8 box needs 2*(8+8) = 32 columns, ending exactly at 128.
		return LayerDefinition.create(mesh, 128, 128);
	}

	/**
	 * Called per frame. From the render state it reads only ageInTicks; the clip name, look angles
	 * and barrage flag come from fields set earlier by setVisualState. The order matters: reset,
	 * clip, head look, barrage visibility, then barrage motion, and each later step sees the
	 * earlier results.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		// Reset all bones to their rest pose
		for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
			ModelPart p = entry.getValue();
			// Never null, because the constructor fills rest with the same keys as bones.
			// Resetting each bone on its own also means HashMap iteration order has no effect.
			float[] b = rest.get(entry.getKey());
			p.x = b[0];
			p.y = b[1];
			p.z = b[2];
			p.xRot = b[3];
			p.yRot = b[4];
			p.zRot = b[5];
			// Scales are restored too, so a scale written by any helper on the previous frame does
			// not carry over.
			p.xScale = b[6];
			p.yScale = b[7];
			p.zScale = b[8];
		}

		// In raw bind-pose diagnostic mode the animation library pass is skipped.
		if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
			// Apply the current animation clip.
			KillerQueenAnimationLibrary.apply(bones, animation, state.ageInTicks);
		}

		// Post-animation head controller: inject head look/tracking on top of the animated pose.
		ModelPart importedHead = bones.get("head");
		// This runs after the clip, and also in diagnostic mode, so head look is still applied
		// when the clip is skipped. The head's rest array is passed so the controller can work
		// relative to the baked pose.
		ImportedStandHeadController.apply(importedHead, animation, rest.get("head"), lookYaw, lookPitch);

		// Hide barrage meshes unless barrage state is active.
		ImportedStandModelRuntime.enforceBarrageVisibility(bones, barrageActive);

		// Animate the barrage arms from the model parts.
		ImportedStandModelRuntime.applyReworkedBarrage(bones, state.ageInTicks, barrageActive);
	}
}
