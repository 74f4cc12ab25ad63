/*
 * Builds and poses a multi-part model that is drawn from an armor-stand render state.
 * createBodyLayer defines the nested part tree and a 128 by 128 texture layout. The constructor
 * then takes the named bones from the baked root, puts them in a map and records each bone's
 * starting pose. Callers pass a clip name, look angles and a barrage flag through setVisualState,
 * which only stores them on the instance. Each setupAnim call first restores every mapped bone to
 * its recorded pose. It then applies the named clip unless a bind-pose diagnostic is on, lets the
 * head controller adjust the head, and gives the same bone map to the barrage visibility and
 * motion helpers.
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
 * Some parts are never reset or posed here because they are not in the bones map, such as the
 * cube_ children and the knee, elbow and ear wrapper groups. They move only with their parent
 * bone.
 */
public final class D4CModel extends ArmorStandArmorModel {

	/**
	 * The root passed to the constructor must come from the mesh that createBodyLayer builds.
	 * Otherwise the getChild lookups there will not find base, Stand and the other bones by name.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("jjba", "d4c"), "main");

	/**
	 * This clip name is passed to the animation library on each frame. setVisualState never leaves
	 * it null or blank and uses idle in those cases.
	 */
	private String animation = "idle";
	/**
	 * setVisualState stores these angles and setupAnim passes them unchanged to the head
	 * controller. This class does no conversion, so their units are whatever that controller
	 * expects.
	 */
	private float lookYaw;
	private float lookPitch;
	/**
	 * Maps each name to its part and is filled once in the constructor. Its keys are the names
	 * used in createBodyLayer. The animation library and the barrage helpers receive this same
	 * map.
	 */
	private final Map<String, ModelPart> bones = new HashMap<>();
	/**
	 * Holds the bind pose of each bone under the same key as in bones, as nine floats in the fixed
	 * order x, y, z, xRot, yRot, zRot, xScale, yScale, zScale. The reset loop in setupAnim reads
	 * them back by these indices, so both places must keep this order.
	 */
	private final Map<String, float[]> rest = new HashMap<>();
	/**
	 * Only setVisualState changes this flag, and its three-argument overload always sets it to
	 * false.
	 */
	private boolean barrageActive;

	/**
	 * Walks the tree from base downward, so each parent is fetched before its children. Each bone
	 * is stored under its exact layer name. A bone renamed in createBodyLayer must also be renamed
	 * here, and in setupAnim's literal head lookup if it is the head.
	 */
	public D4CModel(ModelPart root) {
		// The same root is also given to the humanoid superclass, which reads its own parts from
		// it. createBodyLayer supplies those parts as empty children.
		super(root);
		ModelPart base = root.getChild("base");
		this.bones.put("base", base);
		ModelPart stand = base.getChild("Stand");
		this.bones.put("Stand", stand);
		ModelPart torso = stand.getChild("torso");
		this.bones.put("torso", torso);
		ModelPart legRight = torso.getChild("legRight");
		this.bones.put("legRight", legRight);
		ModelPart lowerLegRight = legRight.getChild("lower_legRight");
		this.bones.put("lower_legRight", lowerLegRight);
		ModelPart legLeft = torso.getChild("legLeft");
		this.bones.put("legLeft", legLeft);
		ModelPart lowerLegLeft = legLeft.getChild("lower_legLeft");
		this.bones.put("lower_legLeft", lowerLegLeft);
		ModelPart body = torso.getChild("body");
		this.bones.put("body", body);
		ModelPart upperBody = body.getChild("upperBody");
		this.bones.put("upperBody", upperBody);
		ModelPart head = upperBody.getChild("head");
		this.bones.put("head", head);
		ModelPart ears = head.getChild("ears");
		this.bones.put("ears", ears);
		ModelPart armRight = upperBody.getChild("armRight");
		this.bones.put("armRight", armRight);
		ModelPart lowerArmRight = armRight.getChild("lower_armRight");
		this.bones.put("lower_armRight", lowerArmRight);
		ModelPart handRight = lowerArmRight.getChild("bipedHandRight");
		this.bones.put("bipedHandRight", handRight);
		ModelPart armLeft = upperBody.getChild("armLeft");
		this.bones.put("armLeft", armLeft);
		ModelPart lowerArmLeft = armLeft.getChild("lower_armLeft");
		this.bones.put("lower_armLeft", lowerArmLeft);
		ModelPart handLeft = lowerArmLeft.getChild("bipedHandLeft");
		this.bones.put("bipedHandLeft", handLeft);
		ModelPart prop = stand.getChild("prop");
		this.bones.put("prop", prop);
		ModelPart flag2 = prop.getChild("flag2");
		this.bones.put("flag2", flag2);
		ModelPart flag3 = flag2.getChild("flag3");
		this.bones.put("flag3", flag3);
		ModelPart flag4 = flag3.getChild("flag4");
		this.bones.put("flag4", flag4);
		// BAM hangs from base, not from Stand. The barrage arms therefore do not follow any pose
		// applied to Stand, torso or upperBody.
		ModelPart bam = base.getChild("BAM");
		this.bones.put("BAM", bam);
		ModelPart barrageRightArm = bam.getChild("barrage_right_arm");
		this.bones.put("barrage_right_arm", barrageRightArm);
		ModelPart barrageRightArm2 = bam.getChild("barrage_right_arm2");
		this.bones.put("barrage_right_arm2", barrageRightArm2);
		ModelPart barrageRightArm3 = bam.getChild("barrage_right_arm3");
		this.bones.put("barrage_right_arm3", barrageRightArm3);
		ModelPart barrageLeftArm = bam.getChild("barrage_left_arm");
		this.bones.put("barrage_left_arm", barrageLeftArm);
		ModelPart barrageLeftArm2 = bam.getChild("barrage_left_arm2");
		this.bones.put("barrage_left_arm2", barrageLeftArm2);
		ModelPart barrageLeftArm3 = bam.getChild("barrage_left_arm3");
		this.bones.put("barrage_left_arm3", barrageLeftArm3);
		// Remember each bone's bind pose so every frame can start from it
		for (Map.Entry<String, ModelPart> entry : this.bones.entrySet()) {
			ModelPart part = entry.getValue();
			// Each bone gets a fresh array, so no two bones share storage. Scales are recorded as
			// well, so any scaling a clip applies is undone on the next frame. The snapshot is
			// never refreshed after construction.
			this.rest.put(entry.getKey(), new float[] {
					part.x,
					part.y,
					part.z,
					part.xRot,
					part.yRot,
					part.zRot,
					part.xScale,
					part.yScale,
					part.zScale
			});
		}
	}

	/**
	 * Forwards false for the barrage flag, so calling this form clears a flag set by an earlier
	 * call.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		setVisualState(animation, lookYaw, lookPitch, false);
	}

	/**
	 * Only stores values; nothing moves until setupAnim runs. This state belongs to the model
	 * instance, so it must be set before each setupAnim call, or that frame reuses the previous
	 * caller's values. For example, null, an empty string and "   " all become idle.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
		this.animation = animation == null || animation.isBlank() ? "idle" : animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
		this.barrageActive = barrageActive;
	}

	/**
	 * Builds a new mesh on each call. Each PartPose offset is relative to its parent's pivot. Base
	 * at y 4.75 plus Stand at 19.25 puts Stand's pivot at 24.0. Torso's -20.5 then brings the
	 * torso pivot to 3.5, and no rotation along this chain changes the sum.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// These six humanoid parts and the hat have no cubes, so they draw nothing. They are
		// defined so that the superclass can find them in the same root.
		root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO)
				.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
		PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition stand = base.addOrReplaceChild("Stand", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 19.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition torso = stand.addOrReplaceChild("torso", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, -20.5F, 0.0F, 0.0F, -0.0F, -0.0F));
		// The right leg sits at x +2 and the left leg at -2. Each left part below repeats its
		// right counterpart with the x signs flipped and uses mirror(), so its texture is flipped
		// as well.
		PartDefinition legRight = torso.addOrReplaceChild("legRight", CubeListBuilder.create(),
				PartPose.offsetAndRotation(2.0F, 8.8F, 0.0F, 0.0F, -0.0F, -0.0F));
		legRight.addOrReplaceChild("cube_451f5c80",
				CubeListBuilder.create().texOffs(48, 18)
						.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		// This is the same 4 by 6 by 4 box as the cube above, but inflated by 0.31 on every side.
		// It therefore draws as a 4.62 by 6.62 by 4.62 shell around that cube, textured from its
		// own UV area at 40, 37.
		legRight.addOrReplaceChild("cube_142d5866",
				CubeListBuilder.create().texOffs(40, 37)
						.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.31F)),
				PartPose.ZERO);
		// The knee pivot is at y 6, the bottom of the 6-tall upper-leg box, so lower_legRight
		// swings from that edge. Its z offset of -0.10625 plus the box's z start of -1.89375 gives
		// -2.0. That lines the front face of the lower leg up with the front face of the upper
		// leg.
		PartDefinition lowerLegRight = legRight.addOrReplaceChild("lower_legRight", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 6.0F, -0.10625F, 0.0F, -0.0F, -0.0F));
		lowerLegRight.addOrReplaceChild("cube_ae3531f3",
				CubeListBuilder.create().texOffs(36, 47)
						.addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		// This empty group sits at PartPose.ZERO and adds no transform; the pose is on its child.
		// Every child of these wrapper groups is named cube. That works only because each has its
		// own parent, since addOrReplaceChild replaces a sibling with the same name.
		PartDefinition rightKneeGroup = lowerLegRight.addOrReplaceChild("cube_5290066d", CubeListBuilder.create(), PartPose.ZERO);
		rightKneeGroup.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(25, 0)
						.addBox(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F),
				PartPose.offsetAndRotation(0.225F, -0.6F, -1.94375F, 0.0F, -0.0F, 0.7854F));
		lowerLegRight.addOrReplaceChild("cube_f86f8e1d",
				CubeListBuilder.create().texOffs(0, 42)
						.addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.ZERO);
		PartDefinition legLeft = torso.addOrReplaceChild("legLeft", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-2.0F, 8.8F, 0.0F, 0.0F, -0.0F, -0.0F));
		legLeft.addOrReplaceChild("cube_3fc57fce",
				CubeListBuilder.create().texOffs(48, 18).mirror()
						.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		legLeft.addOrReplaceChild("cube_f6e28123",
				CubeListBuilder.create().texOffs(40, 37).mirror()
						.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.31F)),
				PartPose.ZERO);
		PartDefinition lowerLegLeft = legLeft.addOrReplaceChild("lower_legLeft", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 6.0F, -0.10625F, 0.0F, -0.0F, -0.0F));
		lowerLegLeft.addOrReplaceChild("cube_fd9621e8",
				CubeListBuilder.create().texOffs(36, 47).mirror()
						.addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		lowerLegLeft.addOrReplaceChild("cube_89611803",
				CubeListBuilder.create().texOffs(0, 42).mirror()
						.addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.ZERO);
		PartDefinition leftKneeGroup = lowerLegLeft.addOrReplaceChild("cube_dfcbedb2", CubeListBuilder.create(), PartPose.ZERO);
		leftKneeGroup.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(25, 0).mirror()
						.addBox(-1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F),
				PartPose.offsetAndRotation(-0.225F, -0.6F, -1.94375F, 0.0F, -0.0F, -0.7854F));
		PartDefinition body = torso.addOrReplaceChild("body", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 8.8125F, 0.0F, 0.0F, -0.0F, -0.0F));
		// A negative deformation shrinks a box: -0.1 turns this 8 by 6.5 by 4 box into 7.8 by 6.3
		// by 3.8. The next cube's 0.2 grows the same size to 8.4 by 6.9 by 4.4, so the two boxes
		// nest.
		body.addOrReplaceChild("cube_6729cf15",
				CubeListBuilder.create().texOffs(32, 0)
						.addBox(-4.0F, -6.4125F, -2.0F, 8.0F, 6.5F, 4.0F, new CubeDeformation(-0.1F)),
				PartPose.ZERO);
		body.addOrReplaceChild("cube_93513fcf",
				CubeListBuilder.create().texOffs(28, 12)
						.addBox(-4.0F, -6.5125F, -2.0F, 8.0F, 6.5F, 4.0F, new CubeDeformation(0.2F)),
				PartPose.ZERO);
		// The pivot of upperBody at -6.1125 lies near the top of the 6.5-tall body boxes, which
		// start at -6.4125 and -6.5125. Rotating upperBody therefore turns the chest, head and
		// arms about that point.
		PartDefinition upperBody = body.addOrReplaceChild("upperBody", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, -6.1125F, 0.0F, 0.0F, -0.0F, -0.0F));
		// These are three 8 by 6 by 4 boxes with rising inflation of 0.25, 0.4 and 0.45 and
		// slightly different tops. Each one uses its own UV area.
		upperBody.addOrReplaceChild("cube_9eb5090f",
				CubeListBuilder.create().texOffs(0, 32)
						.addBox(-4.0F, -6.4F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)),
				PartPose.ZERO);
		upperBody.addOrReplaceChild("cube_46b0e77c",
				CubeListBuilder.create().texOffs(32, 68)
						.addBox(-4.0F, -6.95F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.4F)),
				PartPose.ZERO);
		upperBody.addOrReplaceChild("cube_9e3846c1",
				CubeListBuilder.create().texOffs(28, 28)
						.addBox(-4.0F, -6.2F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.45F)),
				PartPose.ZERO);
		// setupAnim passes this part, with its bind-pose array, to the head controller. Its pivot
		// at -6.3 sits within the range of the upperBody box tops, which lie between -6.2 and
		// -6.95.
		PartDefinition head = upperBody.addOrReplaceChild("head", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, -6.3F, 0.0F, 0.0F, -0.0F, -0.0F));
		head.addOrReplaceChild("cube_edc9ac98",
				CubeListBuilder.create().texOffs(0, 16)
						.addBox(-4.0F, -8.2F, -4.0F, 8.0F, 8.0F, 8.0F),
				PartPose.ZERO);
		// This is an inflated copy of the head box, 8.42 units on each side, textured from the UV
		// area at 0, 0.
		head.addOrReplaceChild("cube_723b4122",
				CubeListBuilder.create().texOffs(0, 0)
						.addBox(-4.0F, -8.2F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.21F)),
				PartPose.ZERO);
		// Three 2 by 1 by 1 strips sit at z -4.23, which is 0.23 in front of the head's face at z
		// -4. They are stacked at y -0.9, -2.0 and -3.1, 1.1 apart, leaving a 0.1 gap between
		// neighbours.
		head.addOrReplaceChild("cube_b5925300",
				CubeListBuilder.create().texOffs(0, 0)
						.addBox(-1.0F, -0.9F, -4.23F, 2.0F, 1.0F, 1.0F),
				PartPose.ZERO);
		head.addOrReplaceChild("cube_f9a80a5a",
				CubeListBuilder.create().texOffs(0, 0)
						.addBox(-1.0F, -2.0F, -4.23F, 2.0F, 1.0F, 1.0F),
				PartPose.ZERO);
		head.addOrReplaceChild("cube_9101fb1a",
				CubeListBuilder.create().texOffs(0, 0)
						.addBox(-1.0F, -3.1F, -4.23F, 2.0F, 1.0F, 1.0F),
				PartPose.ZERO);
		// Every ear piece hangs from this group, so any change to ears moves all of them together.
		// The first five groups use mirror() and a negative yRot. The last four flip the signs of
		// both yRot and zRot.
		PartDefinition ears = head.addOrReplaceChild("ears", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.13292F, -9.48175F, -0.29442F, 0.0F, -0.0F, -0.0F));
		PartDefinition earGroup1 = ears.addOrReplaceChild("cube_dc509706", CubeListBuilder.create(), PartPose.ZERO);
		earGroup1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(0, 3).mirror()
						.addBox(-3.09576F, -11.98656F, -0.98679F, 2.0F, 2.0F, 1.0F),
				PartPose.offsetAndRotation(-0.4F, -0.1F, -3.0F, -0.25194F, -0.74863F, 0.15346F));
		PartDefinition earGroup2 = ears.addOrReplaceChild("cube_2906e21c", CubeListBuilder.create(), PartPose.ZERO);
		earGroup2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(52, 53).mirror()
						.addBox(-4.09576F, -9.98656F, -0.98679F, 3.0F, 12.0F, 2.0F),
				PartPose.offsetAndRotation(-0.4F, -0.1F, -3.0F, -0.25194F, -0.74863F, 0.15346F));
		PartDefinition earGroup3 = ears.addOrReplaceChild("cube_d58f5961", CubeListBuilder.create(), PartPose.ZERO);
		earGroup3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(0, 3).mirror()
						.addBox(-3.09576F, -11.98656F, -0.98679F, 2.0F, 2.0F, 1.0F),
				PartPose.offsetAndRotation(-0.4F, -0.1F, -3.0F, -0.25194F, -0.74863F, 0.15346F));
		PartDefinition earGroup4 = ears.addOrReplaceChild("cube_a591f7e6", CubeListBuilder.create(), PartPose.ZERO);
		earGroup4.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(68, 65).mirror()
						.addBox(-4.09904F, -9.83729F, -1.00115F, 3.0F, 12.0F, 2.0F, new CubeDeformation(0.2F)),
				PartPose.offsetAndRotation(-0.4F, -0.2F, -3.0F, -0.25194F, -0.74863F, 0.15346F));
		PartDefinition earGroup5 = ears.addOrReplaceChild("cube_ad235588", CubeListBuilder.create(), PartPose.ZERO);
		earGroup5.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(78, 73).mirror()
						.addBox(-4.09576F, -11.98656F, -0.98679F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.2F)),
				PartPose.offsetAndRotation(-0.4F, -0.1F, -3.0F, -0.25194F, -0.74863F, 0.15346F));
		PartDefinition earGroup6 = ears.addOrReplaceChild("cube_760097aa", CubeListBuilder.create(), PartPose.ZERO);
		earGroup6.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(52, 53)
						.addBox(1.09576F, -9.98656F, -0.98679F, 3.0F, 12.0F, 2.0F),
				PartPose.offsetAndRotation(0.13416F, -0.1F, -3.0F, -0.25194F, 0.74863F, -0.15346F));
		PartDefinition earGroup7 = ears.addOrReplaceChild("cube_786ded00", CubeListBuilder.create(), PartPose.ZERO);
		earGroup7.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(0, 3)
						.addBox(1.09576F, -11.98656F, -0.98679F, 2.0F, 2.0F, 1.0F),
				PartPose.offsetAndRotation(0.13416F, -0.1F, -3.0F, -0.25194F, 0.74863F, -0.15346F));
		PartDefinition earGroup8 = ears.addOrReplaceChild("cube_3aeba558", CubeListBuilder.create(), PartPose.ZERO);
		earGroup8.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(68, 65)
						.addBox(1.09904F, -9.83729F, -1.00115F, 3.0F, 12.0F, 2.0F, new CubeDeformation(0.2F)),
				PartPose.offsetAndRotation(0.13416F, -0.2F, -3.0F, -0.25194F, 0.74863F, -0.15346F));
		PartDefinition earGroup9 = ears.addOrReplaceChild("cube_012eb7ab", CubeListBuilder.create(), PartPose.ZERO);
		earGroup9.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(78, 73)
						.addBox(1.09576F, -11.98656F, -0.98679F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.2F)),
				PartPose.offsetAndRotation(0.13416F, -0.1F, -3.0F, -0.25194F, 0.74863F, -0.15346F));
		// The shoulder pivot is at x 5.25, y -5.275 in upperBody space. The right arm boxes span x
		// -0.825 to 2.175, the mirror of the left arm's -2.175 to 0.825. Each arm therefore
		// reaches 2.175 outward from its pivot.
		PartDefinition armRight = upperBody.addOrReplaceChild("armRight", CubeListBuilder.create(),
				PartPose.offsetAndRotation(5.25F, -5.275F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition rightElbowGroup = armRight.addOrReplaceChild("cube_a70c98eb", CubeListBuilder.create(), PartPose.ZERO);
		rightElbowGroup.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(41, 58)
						.addBox(-0.5F, -1.5F, -1.5F, 1.0F, 3.0F, 3.0F),
				PartPose.offsetAndRotation(0.725F, 5.375F, 1.95F, 0.0F, 1.5708F, 0.7854F));
		armRight.addOrReplaceChild("cube_cc728e95",
				CubeListBuilder.create().texOffs(52, 28)
						.addBox(-0.825F, -0.725F, -2.0F, 3.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		armRight.addOrReplaceChild("cube_d3f780f9",
				CubeListBuilder.create().texOffs(66, 28)
						.addBox(-0.825F, -0.725F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.1F)),
				PartPose.ZERO);
		// Two short 3 by 3 by 3.4 boxes sit over the upper half of the arm, inflated by 0.4 and
		// 0.6. Each uses its own UV area.
		armRight.addOrReplaceChild("cube_2c37035b",
				CubeListBuilder.create().texOffs(12, 56)
						.addBox(-0.825F, -0.725F, -1.7F, 3.0F, 3.0F, 3.4F, new CubeDeformation(0.4F)),
				PartPose.ZERO);
		armRight.addOrReplaceChild("cube_0ea5e68c",
				CubeListBuilder.create().texOffs(13, 50)
						.addBox(-0.825F, -0.725F, -1.7F, 3.0F, 3.0F, 3.4F, new CubeDeformation(0.6F)),
				PartPose.ZERO);
		// The lower arm hangs 5.7375 below the shoulder pivot and 0.75 outward. Its boxes span x
		// -1.575 to 1.425, which is -0.825 to 2.175 in the arm's space, the same span as the
		// upper-arm box. Likewise, -4.0E-5 plus -1.99996 gives a z start of -2.0.
		PartDefinition lowerArmRight = armRight.addOrReplaceChild("lower_armRight", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.75F, 5.7375F, -4.0E-5F, 0.0F, -0.0F, -0.0F));
		lowerArmRight.addOrReplaceChild("cube_748a7f81",
				CubeListBuilder.create().texOffs(52, 43)
						.addBox(-1.575F, -0.4625F, -1.99996F, 3.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		lowerArmRight.addOrReplaceChild("cube_9a40c6d5",
				CubeListBuilder.create().texOffs(52, 6)
						.addBox(-1.575F, -0.4625F, -1.99996F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.ZERO);
		// This bone has no cubes. It is only a placed and rotated point at the end of the forearm,
		// and it can be reached by name through the bones map.
		lowerArmRight.addOrReplaceChild("bipedHandRight", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-1.0F, 5.3375F, -0.99996F, -1.5708F, -0.0F, 3.14159F));
		PartDefinition armLeft = upperBody.addOrReplaceChild("armLeft", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-5.25F, -5.275F, 0.0F, 0.0F, -0.0F, -0.0F));
		armLeft.addOrReplaceChild("cube_c27518a4",
				CubeListBuilder.create().texOffs(52, 28).mirror()
						.addBox(-2.175F, -0.725F, -2.0F, 3.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_72c79dcc",
				CubeListBuilder.create().texOffs(66, 28).mirror()
						.addBox(-2.175F, -0.725F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.1F)),
				PartPose.ZERO);
		PartDefinition leftElbowGroup = armLeft.addOrReplaceChild("cube_06ac82da", CubeListBuilder.create(), PartPose.ZERO);
		leftElbowGroup.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(41, 58).mirror()
						.addBox(-0.5F, -1.5F, -1.5F, 1.0F, 3.0F, 3.0F),
				PartPose.offsetAndRotation(-0.725F, 5.375F, 1.95F, 0.0F, -1.5708F, -0.7854F));
		armLeft.addOrReplaceChild("cube_71cf4277",
				CubeListBuilder.create().texOffs(12, 56).mirror()
						.addBox(-2.175F, -0.725F, -1.7F, 3.0F, 3.0F, 3.4F, new CubeDeformation(0.4F)),
				PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_d2134e6a",
				CubeListBuilder.create().texOffs(13, 50).mirror()
						.addBox(-2.175F, -0.725F, -1.7F, 3.0F, 3.0F, 3.4F, new CubeDeformation(0.6F)),
				PartPose.ZERO);
		PartDefinition lowerArmLeft = armLeft.addOrReplaceChild("lower_armLeft", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-0.75F, 5.7375F, -4.0E-5F, 0.0F, -0.0F, -0.0F));
		lowerArmLeft.addOrReplaceChild("cube_effcbcbd",
				CubeListBuilder.create().texOffs(52, 43).mirror()
						.addBox(-1.425F, -0.4625F, -1.99996F, 3.0F, 6.0F, 4.0F),
				PartPose.ZERO);
		lowerArmLeft.addOrReplaceChild("cube_5ba8f5db",
				CubeListBuilder.create().texOffs(52, 6).mirror()
						.addBox(-1.425F, -0.4625F, -1.99996F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.ZERO);
		lowerArmLeft.addOrReplaceChild("bipedHandLeft", CubeListBuilder.create(),
				PartPose.offsetAndRotation(1.0F, 5.3375F, -0.99996F, -1.5708F, -0.0F, 3.14159F));
		// Prop sits 12 above Stand's pivot and 0.5 to the side. The flag boxes run from x -7 to 6,
		// so each 13-wide panel spans -6.5 to 6.5 in Stand space, centred on it.
		PartDefinition prop = stand.addOrReplaceChild("prop", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.5F, -12.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		// flag2, flag3 and flag4 form a chain. Each later link sits at y 8, the bottom of the
		// previous 8-tall panel. Rotating flag2 therefore carries the two links below it, and
		// flag4's pivot ends 16 below flag2's.
		PartDefinition flag2 = prop.addOrReplaceChild("flag2", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		// The three panels use texOffs v values 0, 9 and 18. In the box layout, a 13 by 8 by 1 box
		// needs 1 + 8 = 9 rows and 2 × (1 + 13) = 28 columns. So the panels tile columns 66 to 94
		// without overlap.
		flag2.addOrReplaceChild("cube_f50ba42e",
				CubeListBuilder.create().texOffs(66, 0)
						.addBox(-7.0F, 0.0F, 0.0F, 13.0F, 8.0F, 1.0F),
				PartPose.ZERO);
		PartDefinition flag3 = flag2.addOrReplaceChild("flag3", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 8.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		flag3.addOrReplaceChild("cube_c85f7076",
				CubeListBuilder.create().texOffs(66, 9)
						.addBox(-7.0F, 0.0F, 0.0F, 13.0F, 8.0F, 1.0F),
				PartPose.ZERO);
		PartDefinition flag4 = flag3.addOrReplaceChild("flag4", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 8.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		flag4.addOrReplaceChild("cube_cb8e3ca5",
				CubeListBuilder.create().texOffs(66, 18)
						.addBox(-7.0F, 0.0F, 0.0F, 13.0F, 8.0F, 1.0F),
				PartPose.ZERO);
		// BAM hangs from base at y 2.25. Its six barrage arms are siblings: the right ones sit
		// between x 10.25 and 12, the left ones between -11 and -12. Together they spread over y
		// from about -8.8 to 9.
		PartDefinition bam = base.addOrReplaceChild("BAM", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 2.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageRightArm = bam.addOrReplaceChild("barrage_right_arm", CubeListBuilder.create(),
				PartPose.offsetAndRotation(10.25105F, -8.8125F, 0.25157F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageRightArmPart1 = barrageRightArm.addOrReplaceChild("cube_3d97f0f7", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArmPart1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 44)
						.addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
				PartPose.offsetAndRotation(-0.12112F, -0.1875F, 2.73227F, 1.309F, -0.0F, -1.5708F));
		PartDefinition barrageRightArmPart2 = barrageRightArm.addOrReplaceChild("cube_d9cc1be5", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArmPart2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 55)
						.addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageRightArmPart3 = barrageRightArm.addOrReplaceChild("cube_fba02d16", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArmPart3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 55)
						.addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F),
				PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageRightArm2 = bam.addOrReplaceChild("barrage_right_arm2", CubeListBuilder.create(),
				PartPose.offsetAndRotation(12.0F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageRightArm2Part1 = barrageRightArm2.addOrReplaceChild("cube_fda39170", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArm2Part1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 55)
						.addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F),
				PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageRightArm2Part2 = barrageRightArm2.addOrReplaceChild("cube_40461c48", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArm2Part2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 55)
						.addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageRightArm2Part3 = barrageRightArm2.addOrReplaceChild("cube_5a807a36", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArm2Part3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 44)
						.addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
				PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		PartDefinition barrageRightArm3 = bam.addOrReplaceChild("barrage_right_arm3", CubeListBuilder.create(),
				PartPose.offsetAndRotation(11.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageRightArm3Part1 = barrageRightArm3.addOrReplaceChild("cube_b6355f29", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArm3Part1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 55)
						.addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F),
				PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageRightArm3Part2 = barrageRightArm3.addOrReplaceChild("cube_e426daa0", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArm3Part2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 55)
						.addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageRightArm3Part3 = barrageRightArm3.addOrReplaceChild("cube_2464c3a5", CubeListBuilder.create(), PartPose.ZERO);
		barrageRightArm3Part3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 44)
						.addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
				PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArm = bam.addOrReplaceChild("barrage_left_arm", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-11.0F, -8.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageLeftArmPart1 = barrageLeftArm.addOrReplaceChild("cube_d79eef74", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArmPart1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 55)
						.addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArmPart2 = barrageLeftArm.addOrReplaceChild("cube_680f60bc", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArmPart2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 44)
						.addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
				PartPose.offsetAndRotation(0.87007F, -2.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition barrageLeftArmPart3 = barrageLeftArm.addOrReplaceChild("cube_47189702", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArmPart3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 55)
						.addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F),
				PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArm2 = bam.addOrReplaceChild("barrage_left_arm2", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-12.0F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageLeftArm2Part1 = barrageLeftArm2.addOrReplaceChild("cube_237c9f14", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArm2Part1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 55)
						.addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F),
				PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArm2Part2 = barrageLeftArm2.addOrReplaceChild("cube_77c925eb", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArm2Part2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 55)
						.addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArm2Part3 = barrageLeftArm2.addOrReplaceChild("cube_c96c9dfc", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArm2Part3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 44).mirror()
						.addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
				PartPose.offsetAndRotation(0.87007F, -2.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition barrageLeftArm3 = bam.addOrReplaceChild("barrage_left_arm3", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-11.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition barrageLeftArm3Part1 = barrageLeftArm3.addOrReplaceChild("cube_c6ecddf1", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArm3Part1.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 55)
						.addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)),
				PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArm3Part2 = barrageLeftArm3.addOrReplaceChild("cube_a289988b", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArm3Part2.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(66, 55)
						.addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F),
				PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrageLeftArm3Part3 = barrageLeftArm3.addOrReplaceChild("cube_9816001d", CubeListBuilder.create(), PartPose.ZERO);
		barrageLeftArm3Part3.addOrReplaceChild("cube",
				CubeListBuilder.create().texOffs(80, 44)
						.addBox(1.0F, -7.25F, -4.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)),
				PartPose.offsetAndRotation(-2.0F, -4.0F, -1.0F, 1.309F, -0.0F, 1.5708F));
		// The texture is 128 by 128. Each texOffs plus its box's UV footprint must fit inside it.
		// For example, the 3 by 6 by 4 boxes at 80, 55 reach 80 + 2 × (4 + 3) = 94 columns and 55
		// + 4 + 6 = 65 rows.
		return LayerDefinition.create(mesh, 128, 128);
	}

	/**
	 * The only time value passed on is ageInTicks, including its fractional part. Clips and the
	 * barrage motion therefore follow the entity's age.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		// Reset all bones to their bind pose before applying this frame's animation
		for (Map.Entry<String, ModelPart> entry : this.bones.entrySet()) {
			// rest has a key for every key in bones, so values is never null here. Without this
			// reset, a rotation or offset a clip wrote on an earlier frame would stay on any bone
			// the current clip leaves alone.
			ModelPart part = entry.getValue();
			float[] values = this.rest.get(entry.getKey());
			part.x = values[0];
			part.y = values[1];
			part.z = values[2];
			part.xRot = values[3];
			part.yRot = values[4];
			part.zRot = values[5];
			part.xScale = values[6];
			part.yScale = values[7];
			part.zScale = values[8];
		}
		// When the diagnostic is on, no clip runs and the bones stay at the pose just restored.
		// The head and barrage steps below still run.
		if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
			D4CAnimationLibrary.apply(this.bones, this.animation, state.ageInTicks);
		}
		// Fetched by the literal key head, which must match the name used in the constructor. The
		// controller also receives the stored animation name, the look angles and the head's
		// bind-pose array.
		ModelPart importedHead = this.bones.get("head");
		ImportedStandHeadController.apply(importedHead, this.animation, this.rest.get("head"), this.lookYaw, this.lookPitch);
		// Both barrage steps run on every frame, whether or not a barrage is active, and both see
		// the same flag. A change made through setVisualState therefore takes effect on the next
		// setupAnim.
		ImportedStandModelRuntime.enforceBarrageVisibility(this.bones, this.barrageActive);
		ImportedStandModelRuntime.applyReworkedBarrage(this.bones, state.ageInTicks, this.barrageActive);
	}

}
