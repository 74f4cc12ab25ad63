/*
 * Builds and poses an armor-stand armor model shaped as a humanoid figure with six extra barrage
 * arms. createBodyLayer describes the part tree and its cubes on a 128 by 128 texture. The
 * constructor looks up 24 named bones from the baked root and snapshots each one's position,
 * rotation and scale into a bind-pose table. A caller stores the animation name, look angles and
 * barrage flag through setVisualState. Each setupAnim call then resets every tracked bone to its
 * snapshot and passes the bones, in a fixed order, to the animation library, the head controller
 * and the two barrage routines.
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
 * The constructor passes the whole root to the superclass, so that root must hold both the
 * humanoid-named placeholder parts and the base subtree built in createBodyLayer.
 */
public final class GoldExperienceModel extends ArmorStandArmorModel {
    /**
     * Identifies this model's layer under namespace jjba. The ModelPart given to the constructor
     * must be baked from createBodyLayer's mesh, or the getChild names there will not resolve.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "gold_experience"), "main");

    /**
     * Holds the animation name that setupAnim reads. It starts as idle, and setVisualState turns a
     * null or blank name into idle, so this field is never null.
     */
    private String animation = "idle";
    /**
     * Stores a look angle from setVisualState, which setupAnim passes unchanged to the head
     * controller. The code here applies no clamping or unit conversion to it.
     */
    private float lookYaw;
    private float lookPitch;
    /**
     * Maps each tracked bone by the exact part name used in createBodyLayer. The constructor fills
     * it once with 24 entries, and nothing in this class adds or removes entries afterwards.
     */
    private final Map<String, ModelPart> bones = new HashMap<>();
    /**
     * Holds the bind pose for each bone, with the same keys as bones. Each array is laid out as x,
     * y, z, xRot, yRot, zRot, xScale, yScale, zScale, and setupAnim reads indices 0 to 8 in that
     * same order, so both places must keep one layout.
     */
    private final Map<String, float[]> rest = new HashMap<>();
    /**
     * Set only by setVisualState. The three-argument overload always writes false here.
     */
    private boolean barrageActive;

    /**
     * Walks the baked tree down the same path createBodyLayer built. Each lookup needs its parent
     * part first: lower_armRight comes from armRight, which comes from upperBody.
     */
    public GoldExperienceModel(ModelPart root) {
        super(root);
        // base is the one root child that carries geometry. The empty root-level placeholders such
        // as body and right_arm are not tracked, so setupAnim never resets or animates them.
        ModelPart base = root.getChild("base");
    bones.put("base", base);
    ModelPart stand = base.getChild("Stand");
    bones.put("Stand", stand);
    ModelPart torso = stand.getChild("torso");
    bones.put("torso", torso);
    ModelPart body = torso.getChild("body");
    bones.put("body", body);
    ModelPart kilt = body.getChild("kilt");
    bones.put("kilt", kilt);
    ModelPart upperBody = body.getChild("upperBody");
    bones.put("upperBody", upperBody);
    // This head is the part nested under upperBody, not the empty root-level head. Both the bones
    // key head and rest.get("head") in setupAnim therefore refer to this nested part.
    ModelPart head = upperBody.getChild("head");
    bones.put("head", head);
    ModelPart armRight = upperBody.getChild("armRight");
    bones.put("armRight", armRight);
    ModelPart lower_armRight = armRight.getChild("lower_armRight");
    bones.put("lower_armRight", lower_armRight);
    // The hand bones carry no cubes of their own. Tracking them means setupAnim resets them each
    // frame and passes them to the animation library with the other bones.
    ModelPart bipedHandRight = lower_armRight.getChild("bipedHandRight");
    bones.put("bipedHandRight", bipedHandRight);
    ModelPart armLeft = upperBody.getChild("armLeft");
    bones.put("armLeft", armLeft);
    ModelPart lower_armLeft = armLeft.getChild("lower_armLeft");
    bones.put("lower_armLeft", lower_armLeft);
    ModelPart bipedHandLeft = lower_armLeft.getChild("bipedHandLeft");
    bones.put("bipedHandLeft", bipedHandLeft);
    ModelPart legRight = torso.getChild("legRight");
    bones.put("legRight", legRight);
    ModelPart lower_legRight = legRight.getChild("lower_legRight");
    bones.put("lower_legRight", lower_legRight);
    ModelPart legLeft = torso.getChild("legLeft");
    bones.put("legLeft", legLeft);
    ModelPart lower_legLeft = legLeft.getChild("lower_legLeft");
    bones.put("lower_legLeft", lower_legLeft);
    // BAM hangs directly off base, as a sibling of Stand. Rotating Stand or torso therefore does
    // not carry the barrage arms with it.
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
        // Copies each part's current fields into a new array. This runs in the constructor, before
        // any setupAnim of this class can move a part, so the stored values are the poses
        // createBodyLayer gave; for example torso y is -19.25 relative to Stand.
        for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
            ModelPart p = entry.getValue();
            // Scale is saved as well, so a scale that an animation writes on one frame is put back
            // to the bind value at the start of the next frame.
            rest.put(entry.getKey(), new float[] {p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale});
        }
    }

    /**
     * Passes false for barrageActive. Calling this overload therefore turns the barrage flag off
     * until the four-argument version sets it again.
     */
    public void setVisualState(String animation, float lookYaw, float lookPitch) {
        setVisualState(animation, lookYaw, lookPitch, false);
    }

    /**
     * Only stores values; nothing is posed here. The fields persist, so the last call's values
     * stay in effect for every later setupAnim until they are replaced.
     */
    public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
        // For example, null, an empty string or "   " each become idle. A name with surrounding
        // spaces such as " walk " is kept as given, untrimmed.
        this.animation = animation == null || animation.isBlank() ? "idle" : animation;
        this.lookYaw = lookYaw;
        this.lookPitch = lookPitch;
        this.barrageActive = barrageActive;
    }

    /**
     * Offsets are in model units with y pointing down, rotations are in radians, and every child
     * pose is relative to its parent. The texture is 128 by 128.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // These are placeholders with empty cube lists: head with its child hat, then body, arms
        // and legs. The superclass receives the same root and reads these standard humanoid part
        // names, while the parts themselves draw nothing.
        PartDefinition bone = root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO);
		bone.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
		// Base sits at y 4.75. Stand adds 19.25 and torso subtracts 19.25, so torso lands back at
		// 4.75 under root, while Stand's pivot lies 19.25 lower. Rotating Stand therefore turns
		// the whole figure about that lower point.
		PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition Stand = base.addOrReplaceChild("Stand", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 19.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition torso = Stand.addOrReplaceChild("torso", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -19.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		// Body adds 7.25, which puts it at y 12 under root. Both legs also sit at 7.25 under
		// torso, so body and legs share one pivot height.
		PartDefinition body = torso.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 7.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		// This box spans y -6 to 0 above body's pivot, and upperBody is placed at -6. The two
		// torso halves therefore meet exactly at that seam.
		body.addOrReplaceChild("cube_93a4fb82", CubeListBuilder.create().texOffs(32, 23).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		// Each wrapper has a unique name and holds one child called cube. addOrReplaceChild
		// replaces an existing child of the same name under the same parent, so the wrappers let
		// many cubes share the name cube without overwriting one another.
		PartDefinition cube_10 = body.addOrReplaceChild("cube_fd0e2078", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// 0.5236 rad is about 30 degrees. The twin wrapper below negates both the x offset and
		// zRot to mirror this piece.
		cube_10.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(56, 46).addBox(-0.75F, -0.25F, -0.25F, 1.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.5F, -1.75F, -2.5F, 0.0F, -0.0F, -0.5236F));
		PartDefinition cube_11 = body.addOrReplaceChild("cube_57926e85", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// mirror() flips the texture mapping of the box added next. mirror(false) switches it
		// back, so any later box on this builder is unmirrored.
		cube_11.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(56, 46).mirror().addBox(-0.25F, -0.25F, -0.25F, 1.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-2.5F, -1.75F, -2.5F, 0.0F, -0.0F, 0.5236F));
		// Repeats the 8x6x4 box at a different texOffs, inflated by 0.25 on every side so it draws
		// as 8.5x6.5x4.5 around the first box. The upperBody shells at 0.3, 0.5 and 0.6 follow the
		// same pattern.
		body.addOrReplaceChild("cube_148ec23a", CubeListBuilder.create().texOffs(32, 33).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_12 = body.addOrReplaceChild("cube_b08373f5", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// xRot -0.04363 is about 2.5 degrees.
		cube_12.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(50, 10).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.25F, -2.0F, -0.04363F, -0.0F, -0.0F));
		PartDefinition cube_13 = body.addOrReplaceChild("cube_75985415", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// yRot 1.5708 is a quarter turn, so this box's local x runs along the body's depth. The
		// next wrapper mirrors it by negating the x values and yRot.
		cube_13.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(56, 10).addBox(1.5F, 6.5F, 4.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -7.75F, -2.5F, 0.0F, 1.5708F, -0.0F));
		PartDefinition cube_14 = body.addOrReplaceChild("cube_bd0c3fa4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_14.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(56, 10).mirror().addBox(-3.5F, 6.5F, 4.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-9.2F, -7.75F, -2.5F, 0.0F, -1.5708F, -0.0F));
		// The kilt pivot at z 2.225 lies just behind the body box, which spans z -2 to 2. It is
		// tilted by -0.1309 rad, about -7.5 degrees, and as a tracked bone it is reset to this
		// pose every frame.
		PartDefinition kilt = body.addOrReplaceChild("kilt", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -1.0F, 2.225F, -0.1309F, -0.0F, -0.0F));
		kilt.addOrReplaceChild("cube_ed96f1d0", CubeListBuilder.create().texOffs(56, 24).addBox(-4.0F, 0.0F, -1.0F, 8.0F, 4.0F, 1.0F, new CubeDeformation(0.01F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		// upperBody sits at y 6 under root: 12 for body minus 6.
		PartDefinition upperBody = body.addOrReplaceChild("upperBody", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		// Three same-sized boxes follow, inflated by 0.3, 0.5 and 0.6, so each is drawn slightly
		// larger than the one before. Each needs its own texOffs region.
		upperBody.addOrReplaceChild("cube_918262d2", CubeListBuilder.create().texOffs(38, 0).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		upperBody.addOrReplaceChild("cube_4e54ae84", CubeListBuilder.create().texOffs(0, 42).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.5F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		upperBody.addOrReplaceChild("cube_2f5f76e5", CubeListBuilder.create().texOffs(0, 65).addBox(-4.0F, -6.0F, -2.0F, 8.0F, 6.0F, 4.0F, new CubeDeformation(0.6F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		upperBody.addOrReplaceChild("cube_ffc76253", CubeListBuilder.create().texOffs(60, 59).addBox(1.2F, -1.75F, -3.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		upperBody.addOrReplaceChild("cube_248e4f99", CubeListBuilder.create().texOffs(60, 59).mirror().addBox(-3.2F, -1.75F, -3.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		// The head pivot at -6.3 is 0.3 above the top of upperBody's box at -6, and the head box
		// extends 8 units further up from there.
		PartDefinition head = upperBody.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.3F, 0.0F, 0.0F, -0.0F, -0.0F));
		head.addOrReplaceChild("cube_38ff606f", CubeListBuilder.create().texOffs(0, 14).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		head.addOrReplaceChild("cube_fa6a3d6c", CubeListBuilder.create().texOffs(0, 30).addBox(-4.0F, -3.75F, -4.0F, 8.0F, 4.0F, 8.0F, new CubeDeformation(0.25F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_b2 = head.addOrReplaceChild("cube_b752bbfb", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// These three head pieces share one pose, with an xRot of -0.01745 (about 1 degree), so
		// they tilt as a group.
		cube_b2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(38, 10).addBox(-2.5F, -0.85F, -5.5F, 5.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -6.25F, 0.5F, -0.01745F, -0.0F, -0.0F));
		PartDefinition cube_b3 = head.addOrReplaceChild("cube_ab04ff87", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_b3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 0).addBox(-4.5F, -1.85F, -5.0F, 9.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -6.25F, 0.5F, -0.01745F, -0.0F, -0.0F));
		PartDefinition cube_b4 = head.addOrReplaceChild("cube_6b84544e", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_b4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(32, 14).addBox(-3.5F, -2.85F, -5.0F, 7.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -6.25F, 0.5F, -0.01745F, -0.0F, -0.0F));
		PartDefinition cube_b5 = head.addOrReplaceChild("cube_090c6314", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// The two side pieces mirror each other: x is ±3.9 and zRot is ±0.0829. The left one also
		// has a mirrored texture.
		cube_b5.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(29, 0).mirror().addBox(-0.5F, -1.5F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-3.9F, -3.55F, -0.5F, 0.0F, -0.0F, 0.0829F));
		PartDefinition cube_b10 = head.addOrReplaceChild("cube_6306b308", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_b10.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(29, 0).addBox(-0.5F, -1.5F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.9F, -3.55F, -0.5F, 0.0F, -0.0F, -0.0829F));
		// armRight sits at x +4.5 and armLeft at -4.5. Each left part below repeats its right
		// counterpart with x and the y and z rotations negated.
		PartDefinition armRight = upperBody.addOrReplaceChild("armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(4.5F, -4.85F, 0.0F, 0.0F, -0.0F, -0.0F));
		armRight.addOrReplaceChild("cube_9aa762e9", CubeListBuilder.create().texOffs(32, 53).addBox(-0.175F, -1.25F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		armRight.addOrReplaceChild("cube_084dbb71", CubeListBuilder.create().texOffs(52, 29).addBox(-0.175F, 2.75F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.151F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		armRight.addOrReplaceChild("cube_1200e821", CubeListBuilder.create().texOffs(66, 29).addBox(-0.175F, -1.4F, -2.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.35F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_c3 = armRight.addOrReplaceChild("cube_3a8e3a19", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// These three small cubes share one pivot and rotation, so they stay aligned with each
		// other. Editing one pose means editing all three to keep them aligned.
		cube_c3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 53).addBox(-0.5F, -0.125F, -1.125F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.525F, -1.78033F, 0.70711F, 0.78015F, -0.09243F, 0.03104F));
		PartDefinition cube_c4 = armRight.addOrReplaceChild("cube_cac71875", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_c4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 3).addBox(-0.5F, -1.125F, -0.125F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.525F, -1.78033F, 0.70711F, 0.78015F, -0.09243F, 0.03104F));
		PartDefinition cube_c5 = armRight.addOrReplaceChild("cube_a5ecc6c1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_c5.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(12, 62).addBox(-0.5F, -2.125F, -1.125F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.525F, -1.78033F, 0.70711F, 0.78015F, -0.09243F, 0.03104F));
		armRight.addOrReplaceChild("cube_38a9d240", CubeListBuilder.create().texOffs(68, 0).addBox(0.275F, 3.0F, 2.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		// Elbow pivot: the upper-arm box starts at x -0.175 and is 3 wide, so its centre is 1.325.
		// It spans y -1.25 to 4.75, so the lower arm hinges at the bottom of the upper arm.
		PartDefinition lower_armRight = armRight.addOrReplaceChild("lower_armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.325F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_armRight.addOrReplaceChild("cube_cdafabe7", CubeListBuilder.create().texOffs(46, 53).addBox(-1.5F, 0.0F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		lower_armRight.addOrReplaceChild("cube_183d163f", CubeListBuilder.create().texOffs(56, 36).addBox(-1.5F, 0.0F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_d2 = lower_armRight.addOrReplaceChild("cube_b89770f4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_d2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 0).addBox(1.5F, 3.5F, 0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.7F, -0.75F, -2.5F, 0.0F, 1.5708F, -0.0F));
		// The right hand sits at y 4.9, near the bottom of the 6-tall forearm box, and turns by
		// -1.5708 about x and 3.14159 about z. The left hand uses zero rotation.
		lower_armRight.addOrReplaceChild("bipedHandRight", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.025F, 4.9F, 0.2F, -1.5708F, -0.0F, 3.14159F));
		PartDefinition armLeft = upperBody.addOrReplaceChild("armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-4.5F, -4.85F, 0.0F, 0.0F, -0.0F, -0.0F));
		armLeft.addOrReplaceChild("cube_f6760f76", CubeListBuilder.create().texOffs(32, 53).mirror().addBox(-2.825F, -1.25F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		armLeft.addOrReplaceChild("cube_b14da0ab", CubeListBuilder.create().texOffs(52, 29).mirror().addBox(-2.825F, 2.75F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.151F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		armLeft.addOrReplaceChild("cube_4e1b0f2b", CubeListBuilder.create().texOffs(66, 29).mirror().addBox(-2.825F, -1.4F, -2.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.35F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_e3 = armLeft.addOrReplaceChild("cube_d459be96", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_e3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 53).mirror().addBox(-0.5F, -0.125F, -1.125F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-3.525F, -1.78033F, 0.70711F, 0.78015F, 0.09243F, -0.03104F));
		PartDefinition cube_e4 = armLeft.addOrReplaceChild("cube_4c4b781d", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_e4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 3).mirror().addBox(-0.5F, -1.125F, -0.125F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-3.525F, -1.78033F, 0.70711F, 0.78015F, 0.09243F, -0.03104F));
		PartDefinition cube_e5 = armLeft.addOrReplaceChild("cube_88de7859", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_e5.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(12, 62).mirror().addBox(-0.5F, -2.125F, -1.125F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-3.525F, -1.78033F, 0.70711F, 0.78015F, 0.09243F, -0.03104F));
		armLeft.addOrReplaceChild("cube_c76c36d0", CubeListBuilder.create().texOffs(68, 0).mirror().addBox(-2.275F, 3.0F, 2.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		// Mirrors the right elbow at x -1.325, the centre of a 3-wide box starting at -2.825.
		PartDefinition lower_armLeft = armLeft.addOrReplaceChild("lower_armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.325F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_armLeft.addOrReplaceChild("cube_dfc215f8", CubeListBuilder.create().texOffs(46, 53).mirror().addBox(-1.5F, 0.0F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		lower_armLeft.addOrReplaceChild("cube_59aae554", CubeListBuilder.create().texOffs(56, 36).mirror().addBox(-1.5F, 0.0F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_f2 = lower_armLeft.addOrReplaceChild("cube_46da6790", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_f2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 0).mirror().addBox(-3.5F, 3.5F, 0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-2.7F, -0.75F, -2.5F, 0.0F, -1.5708F, -0.0F));
		lower_armLeft.addOrReplaceChild("bipedHandLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.025F, 4.9F, 0.2F, 0.0F, -0.0F, -0.0F));
		// legRight sits at x 1.85 and legLeft at -1.85. Both are at y 7.25 under torso.
		PartDefinition legRight = torso.addOrReplaceChild("legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.85F, 7.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		legRight.addOrReplaceChild("cube_0c16a948", CubeListBuilder.create().texOffs(24, 43).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		legRight.addOrReplaceChild("cube_13833b7c", CubeListBuilder.create().texOffs(0, 52).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		legRight.addOrReplaceChild("cube_5912b305", CubeListBuilder.create().texOffs(66, 59).addBox(-0.9F, 3.0F, -3.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		// The knee pivot at y 6 matches the bottom of the 6-tall upper leg box, so the lower leg
		// hinges at that joint.
		PartDefinition lower_legRight = legRight.addOrReplaceChild("lower_legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_legRight.addOrReplaceChild("cube_f9ff220e", CubeListBuilder.create().texOffs(40, 43).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		lower_legRight.addOrReplaceChild("cube_79d45116", CubeListBuilder.create().texOffs(16, 53).addBox(-1.85F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.251F)), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_h2 = lower_legRight.addOrReplaceChild("cube_361f761c", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// The large box offset is balanced by the opposite pivot offset together with the
		// quarter-turn yRot. The mirrored version below on the left leg negates x and yRot.
		cube_h2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 59).addBox(2.0F, 15.5F, 4.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.35F, -12.75F, -2.5F, 0.0F, 1.5708F, -0.0F));
		PartDefinition cube_h4 = lower_legRight.addOrReplaceChild("cube_b86ce414", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_h4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 59).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.85F, 3.75F, 0.5F, 0.0F, -1.5708F, -0.0F));
		PartDefinition legLeft = torso.addOrReplaceChild("legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.85F, 7.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		legLeft.addOrReplaceChild("cube_a47571ed", CubeListBuilder.create().texOffs(24, 43).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		legLeft.addOrReplaceChild("cube_870df025", CubeListBuilder.create().texOffs(0, 52).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		legLeft.addOrReplaceChild("cube_83e651cf", CubeListBuilder.create().texOffs(66, 59).mirror().addBox(-1.1F, 3.0F, -3.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition lower_legLeft = legLeft.addOrReplaceChild("lower_legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, 0.0F, 0.0F, -0.0F, -0.0F));
		lower_legLeft.addOrReplaceChild("cube_4436afa8", CubeListBuilder.create().texOffs(40, 43).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		lower_legLeft.addOrReplaceChild("cube_90ca7014", CubeListBuilder.create().texOffs(16, 53).mirror().addBox(-2.15F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.251F)).mirror(false), PartPose.offset(0.0F, 0.0F, 0.0F));
		PartDefinition cube_j2 = lower_legLeft.addOrReplaceChild("cube_57e1e025", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_j2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 59).mirror().addBox(-4.0F, 15.5F, 4.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-7.35F, -12.75F, -2.5F, 0.0F, -1.5708F, -0.0F));
		PartDefinition cube_j4 = lower_legLeft.addOrReplaceChild("cube_33100866", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_j4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 59).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.85F, 3.75F, 0.5F, 0.0F, 1.5708F, -0.0F));
		// BAM is offset 1.75 down and 1 forward from base. Every barrage arm hangs off it, so
		// moving BAM shifts all six arms together.
		PartDefinition BAM = base.addOrReplaceChild("BAM", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 1.75F, -1.0F, 0.0F, -0.0F, -0.0F));
		// The right barrage arms sit at x 10.25 to 12.75 and the left ones at -11 to -12.75. On
		// each side they are stacked at about y -8 to -8.8, 0 and 9, with zero rotation on the arm
		// bones themselves.
		PartDefinition barrage_right_arm = BAM.addOrReplaceChild("barrage_right_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(10.25105F, -8.8125F, 0.25157F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_k0 = barrage_right_arm.addOrReplaceChild("cube_1c6b329b", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// The box height of 7.25 shows that sizes need not be whole numbers. 1.309 rad is about 75
		// degrees and 1.5708 is a quarter turn.
		cube_k0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 0).addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)), PartPose.offsetAndRotation(-0.12112F, -0.1875F, 2.73227F, 1.309F, -0.0F, -1.5708F));
		PartDefinition cube_k1 = barrage_right_arm.addOrReplaceChild("cube_8be5de31", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		// This cube and the next share one pose and the same 3-wide, 4-deep footprint; one of them
		// is inflated by 0.3 as a shell.
		cube_k1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 11).addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_k3 = barrage_right_arm.addOrReplaceChild("cube_51b288cd", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_k3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 11).addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_k4 = barrage_right_arm.addOrReplaceChild("cube_d1dd60a6", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_k4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.69895F, -2.4375F, -4.35157F, 1.5708F, -0.0F, -0.0F));
		PartDefinition barrage_right_arm2 = BAM.addOrReplaceChild("barrage_right_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(12.75F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_l0 = barrage_right_arm2.addOrReplaceChild("cube_709c75a1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_l0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 11).addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_l1 = barrage_right_arm2.addOrReplaceChild("cube_b6087acb", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_l1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 11).addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_l2 = barrage_right_arm2.addOrReplaceChild("cube_ed04ef2a", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_l2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 0).addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)), PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		PartDefinition cube_l4 = barrage_right_arm2.addOrReplaceChild("cube_b5ae1f86", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_l4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.05F, -3.25F, -5.1F, 1.5708F, -0.0F, -0.0F));
		PartDefinition barrage_right_arm3 = BAM.addOrReplaceChild("barrage_right_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(11.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_m0 = barrage_right_arm3.addOrReplaceChild("cube_7c58a6cf", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_m0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 11).addBox(-1.0F, -0.125F, -1.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_m1 = barrage_right_arm3.addOrReplaceChild("cube_84e8a187", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_m1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 11).addBox(-1.0F, 0.125F, -1.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_m2 = barrage_right_arm3.addOrReplaceChild("cube_612fd91c", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_m2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 0).addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)), PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		PartDefinition cube_m4 = barrage_right_arm3.addOrReplaceChild("cube_0ca4f99d", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_m4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.05F, -3.25F, -5.1F, 1.5708F, -0.0F, -0.0F));
		// The left arms reuse the right arms' texture regions with box coordinates and pivots of
		// their own, so the left and right sides are not exact mirrors in these numbers.
		PartDefinition barrage_left_arm = BAM.addOrReplaceChild("barrage_left_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(-11.0F, -8.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_n0 = barrage_left_arm.addOrReplaceChild("cube_3680d723", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_n0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 11).addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_n1 = barrage_left_arm.addOrReplaceChild("cube_47feb871", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_n1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.05F, -3.25F, -5.1F, 1.5708F, -0.0F, -0.0F));
		PartDefinition cube_n2 = barrage_left_arm.addOrReplaceChild("cube_064bb160", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_n2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 0).mirror().addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)).mirror(false), PartPose.offsetAndRotation(0.87007F, -2.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition cube_n3 = barrage_left_arm.addOrReplaceChild("cube_a9d666cf", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_n3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 11).addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition barrage_left_arm2 = BAM.addOrReplaceChild("barrage_left_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.75F, 0.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_o0 = barrage_left_arm2.addOrReplaceChild("cube_5e7e244a", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_o0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 11).addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_o1 = barrage_left_arm2.addOrReplaceChild("cube_aad4ff3e", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_o1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 11).addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_o2 = barrage_left_arm2.addOrReplaceChild("cube_87f6388c", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_o2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.05F, -3.25F, -5.1F, 1.5708F, -0.0F, -0.0F));
		PartDefinition cube_o4 = barrage_left_arm2.addOrReplaceChild("cube_89f0789b", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_o4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 0).mirror().addBox(-1.0F, -3.625F, -2.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)).mirror(false), PartPose.offsetAndRotation(0.87007F, -2.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition barrage_left_arm3 = BAM.addOrReplaceChild("barrage_left_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(-11.0F, 9.0F, 1.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_p0 = barrage_left_arm3.addOrReplaceChild("cube_520f86e3", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_p0.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 11).addBox(-1.0F, -2.875F, -2.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_p1 = barrage_left_arm3.addOrReplaceChild("cube_e6bb5796", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_p1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 11).addBox(-1.0F, -3.125F, -2.0F, 3.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_p2 = barrage_left_arm3.addOrReplaceChild("cube_79f840fa", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_p2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(90, 0).mirror().addBox(1.0F, -7.25F, -4.0F, 3.0F, 7.25F, 4.0F, new CubeDeformation(0.001F)).mirror(false), PartPose.offsetAndRotation(-2.0F, -4.0F, -1.0F, 1.309F, -0.0F, 1.5708F));
		PartDefinition cube_p4 = barrage_left_arm3.addOrReplaceChild("cube_f75d8f14", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
		cube_p4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.05F, -3.25F, -5.1F, 1.5708F, -0.0F, -0.0F));
        // Every texOffs must keep its box's UV rectangle inside 128 by 128. For example,
        // texOffs(90,11) with a 3x6x4 box spans 2*(4+3)=14 by 4+6=10 texels, so u runs 90 to 104
        // and v runs 11 to 21.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Poses the bones for one frame from the state stored by setVisualState. Later steps write
     * after earlier ones, so where two steps set the same field of a bone, the later value is the
     * one that stays.
     */
    @Override
    public void setupAnim(ArmorStandRenderState state) {
        // Restore every tracked bone to its bind pose before animating.
        for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
            // rest was filled in the same loop as bones, from the same keys, so rest.get never
            // returns null here. Without this reset, values written on the last frame would
            // remain, because ModelPart fields persist between calls.
            ModelPart p = entry.getValue();
            float[] b = rest.get(entry.getKey());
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

        // When the diagnostic flag is set, the library is skipped and the bones stay in the bind
        // pose from the reset. The head and barrage steps below still run.
        if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
            // Passes the live bone map, so the library can write any of the 24 bones.
            // state.ageInTicks serves as its clock.
            GoldExperienceAnimationLibrary.apply(bones, animation, state.ageInTicks);
        }

        // This is the nested head from upperBody. Its bind array from rest holds the unposed
        // values even after the library has moved the part.
        ModelPart importedHead = bones.get("head");
        // Runs after the library, so any head field it sets replaces the library's value for this
        // frame.
        ImportedStandHeadController.apply(importedHead, animation, rest.get("head"), lookYaw, lookPitch);

        // Both barrage steps receive the same flag and run last, after the library and head steps.
        // Visibility is set before the barrage motion is applied.
        ImportedStandModelRuntime.enforceBarrageVisibility(bones, barrageActive);
        // Uses the same ageInTicks as the main animation, so barrage motion follows the same
        // clock.
        ImportedStandModelRuntime.applyReworkedBarrage(bones, state.ageInTicks, barrageActive);
    }
}
