/*
 * Builds and animates a stand figure that is drawn through the armor-stand armor model.
 * createBodyLayer defines a part tree textured at 128 by 128, with the geometry hanging under a
 * base part and a separate BAM group of six barrage arm sets, while the parent's humanoid parts
 * stay empty. The constructor walks that tree into a name-keyed bones map and records the head's
 * rest pose. Callers store an animation key, look angles and a barrage flag with setVisualState.
 * setupAnim then resets each bone, maps the key to an animation name and hands the bones to the
 * animation library, the head controller and the barrage runtime, in that order.
 */
package net.mcreator.jjba.client.render;

import java.util.HashMap;
import java.util.Map;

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

/**
 * The fields set by setVisualState persist until its next call, so an instance shared between
 * several entities renders with whatever state was stored last.
 */
public final class CMoonModel extends ArmorStandArmorModel {
    /**
     * Identifies this model's layer definition by the jjba:c_moon id with layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("jjba", "c_moon"), "main");

    /**
     * Lists the bones whose rotation and visibility setupAnim resets each frame; each name matches
     * a key the constructor puts into bones, so a new bone needs an entry in both places to be
     * reset.
     */
    private static final String[] BONE_NAMES = {
            "base", "Stand", "torso", "legRight", "lower_legRight", "legLeft", "lower_legLeft",
            "body", "upperBody", "head", "armRight", "lower_armRight", "bipedHandRight",
            "armLeft", "lower_armLeft", "BAM", "barrage_right_arm", "barrage_right_arm2",
            "barrage_right_arm3", "barrage_left_arm", "barrage_left_arm2", "barrage_left_arm3",
            "bipedHandLeft"
    };

    /**
     * Keys are the exact part names used in createBodyLayer, and the whole map is handed to the
     * animation helpers in setupAnim.
     */
    private final Map<String, ModelPart> bones = new HashMap<>();
    /**
     * Nine values in the order x, y, z, xRot, yRot, zRot, xScale, yScale, zScale, taken from the
     * head as baked and before any animation has run.
     */
    private final float[] headRest;
    /**
     * Never null, because setVisualState swaps null or blank input for the idle name;
     * sourceAnimation depends on that, since it calls equals on this value.
     */
    private String animation = "animation.cmoon.idle";
    /**
     * Look angles are stored as given and passed unchanged, together with headRest, to the head
     * controller.
     */
    private float lookYaw;
    private float lookPitch;
    /**
     * Drives both barrage calls at the end of setupAnim.
     */
    private boolean barrageActive;

    /**
     * root must be the tree from createBodyLayer; ModelPart.getChild throws when a named child is
     * absent, so renaming a part there without changing it here fails at construction.
     */
    public CMoonModel(ModelPart root) {
        super(root);
        // Parents with several children are kept in locals so each can be reached without walking
        // the path again.
        ModelPart base = root.getChild("base");
        ModelPart stand = base.getChild("Stand");
        ModelPart torso = stand.getChild("torso");
        ModelPart body = torso.getChild("body");
        ModelPart upperBody = body.getChild("upperBody");
        ModelPart armRight = upperBody.getChild("armRight");
        ModelPart lowerArmRight = armRight.getChild("lower_armRight");
        ModelPart armLeft = upperBody.getChild("armLeft");
        ModelPart lowerArmLeft = armLeft.getChild("lower_armLeft");
        ModelPart bam = base.getChild("BAM");

        bones.put("base", base);
        bones.put("Stand", stand);
        bones.put("torso", torso);
        bones.put("body", body);
        bones.put("upperBody", upperBody);
        bones.put("legRight", torso.getChild("legRight"));
        // Reads the legRight entry put on the line above, so these two puts must stay in this
        // order; the left leg follows the same pattern.
        bones.put("lower_legRight", bones.get("legRight").getChild("lower_legRight"));
        bones.put("legLeft", torso.getChild("legLeft"));
        bones.put("lower_legLeft", bones.get("legLeft").getChild("lower_legLeft"));
        bones.put("head", upperBody.getChild("head"));
        bones.put("armRight", armRight);
        bones.put("lower_armRight", lowerArmRight);
        bones.put("bipedHandRight", lowerArmRight.getChild("bipedHandRight"));
        bones.put("armLeft", armLeft);
        bones.put("lower_armLeft", lowerArmLeft);
        bones.put("bipedHandLeft", lowerArmLeft.getChild("bipedHandLeft"));
        bones.put("BAM", bam);
        bones.put("barrage_right_arm", bam.getChild("barrage_right_arm"));
        bones.put("barrage_right_arm2", bam.getChild("barrage_right_arm2"));
        bones.put("barrage_right_arm3", bam.getChild("barrage_right_arm3"));
        bones.put("barrage_left_arm", bam.getChild("barrage_left_arm"));
        bones.put("barrage_left_arm2", bam.getChild("barrage_left_arm2"));
        bones.put("barrage_left_arm3", bam.getChild("barrage_left_arm3"));
        // Captured here, before setupAnim has changed any rotation, so the head controller sees
        // the pose as defined in the layer.
        headRest = captureRest(bones.get("head"));
    }

    /**
     * This overload always passes false, so calling it switches an active barrage off.
     */
    public void setVisualState(String animation, float lookYaw, float lookPitch) {
        setVisualState(animation, lookYaw, lookPitch, false);
    }

    public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
        // For example, null, an empty string or "  " become animation.cmoon.idle; any other string
        // is stored as it is and only resolved later, in sourceAnimation.
        this.animation = animation == null || animation.isBlank() ? "animation.cmoon.idle" : animation;
        this.lookYaw = lookYaw;
        this.lookPitch = lookPitch;
        this.barrageActive = barrageActive;
    }

    /**
     * Offsets and box corners are in model units and rotations are in radians; each child's pose
     * is relative to its parent.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Parts named as the humanoid parent's parts are added with no cubes, so the base model
        // finds the parts it looks up while drawing nothing for them.
        root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO).addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
        root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);

        // With no rotations on the chain, the torso pivot sits at y 4.75 + 19.55 - 20.75 = 3.55
        // below root.
        PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 4.75f, 0f, 0f, 0f, 0f));
        PartDefinition stand = base.addOrReplaceChild("Stand", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 19.55f, 0f, 0f, 0f, 0f));
        PartDefinition torso = stand.addOrReplaceChild("torso", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, -20.75f, 0f, 0f, 0f, 0f));

        // Legs mirror each other: the right leg pivots at x 2 and the left at x -2, with matching
        // boxes.
        PartDefinition legR = torso.addOrReplaceChild("legRight", CubeListBuilder.create(),
                PartPose.offsetAndRotation(2f, 8.5f, 0f, 0f, 0f, 0f));
        legR.addOrReplaceChild("cube_0", CubeListBuilder.create().texOffs(44, 49).addBox(-2f, 0f, -2f, 4f, 6f, 4f), PartPose.ZERO);
        legR.addOrReplaceChild("cube_1", CubeListBuilder.create().texOffs(0, 20).addBox(-1f, 4f, -2.65f, 2f, 3f, 1f), PartPose.ZERO);
        // 0.08727 rad is about 5 degrees of roll; the left leg's copy uses the opposite sign, so
        // the two pieces tilt outward symmetrically.
        legR.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(24, 0).addBox(-2f, -2f, -2f, 4f, 4f, 4f),
                PartPose.offsetAndRotation(0.05f, 1.6f, 0f, 0f, 0f, -0.08727f));
        // The pivot sits 6 below the upper leg's pivot with z -0.10625, and the box starts at z
        // -1.89375, so the lower box's front lands at -0.10625 - 1.89375 = -2, flush with the
        // upper box.
        PartDefinition lowerRight = legR.addOrReplaceChild("lower_legRight", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 6f, -0.10625f, 0f, 0f, 0f));
        lowerRight.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(52, 24).addBox(-2f, 0f, -1.89375f, 4f, 6f, 4f), PartPose.ZERO);
        // cube_3 and cube_4 share a size but start 0.2 apart in y and use different texture
        // offsets, so the two layers overlap without their top faces sharing a plane.
        lowerRight.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 43).addBox(-2f, -0.2f, -1.89375f, 4f, 6f, 4f), PartPose.ZERO);

        PartDefinition legL = torso.addOrReplaceChild("legLeft", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-2f, 8.5f, 0f, 0f, 0f, 0f));
        legL.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(44, 49).addBox(-2f, 0f, -2f, 4f, 6f, 4f), PartPose.ZERO);
        legL.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 20).addBox(-1f, 4f, -2.65f, 2f, 3f, 1f), PartPose.ZERO);
        legL.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(24, 0).addBox(-2f, -2f, -2f, 4f, 4f, 4f),
                PartPose.offsetAndRotation(-0.05f, 1.6f, 0f, 0f, 0f, 0.08727f));
        PartDefinition lowerLeft = legL.addOrReplaceChild("lower_legLeft", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 6f, -0.10625f, 0f, 0f, 0f));
        lowerLeft.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(52, 24).addBox(-2f, 0f, -1.89375f, 4f, 6f, 4f), PartPose.ZERO);
        lowerLeft.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(0, 43).addBox(-2f, -0.2f, -1.89375f, 4f, 6f, 4f), PartPose.ZERO);

        PartDefinition body = torso.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 8.8125f, 0f, 0f, 0f, 0f));
        // cube_10 and cube_11 are the same box at two texture offsets, so both textures are drawn
        // over the same volume.
        body.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(20, 39).addBox(-4f, -6.3125f, -2f, 8f, 6f, 4f), PartPose.ZERO);
        body.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(28, 29).addBox(-4f, -6.3125f, -2f, 8f, 6f, 4f), PartPose.ZERO);
        body.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(0, 17).addBox(-2f, -1.5f, 0f, 4f, 3f, 0f),
                PartPose.offsetAndRotation(-2.40486f, -0.05875f, -2.61551f, 0.08753f, -0.22779f, -0.40360f));

        // The body pivot sits 8.8125 below the torso pivot and upperBody 6.1125 above the body
        // pivot, which puts upperBody at y 2.7 in torso space.
        PartDefinition upperBody = body.addOrReplaceChild("upperBody", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, -6.1125f, 0f, 0f, 0f, 0f));
        upperBody.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(0, 33).addBox(-4f, -6.2f, -2f, 8f, 6f, 4f), PartPose.ZERO);
        upperBody.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(32, 18).addBox(-4f, -6.2f, -2f, 8f, 6f, 4f), PartPose.ZERO);
        upperBody.addOrReplaceChild("cube_15", CubeListBuilder.create().texOffs(60, 13).addBox(-4f, -6.2f, -1.9f, 8f, 6f, 4f), PartPose.ZERO);

        PartDefinition head = upperBody.addOrReplaceChild("head", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, -6.1f, 0f, 0f, 0f, 0f));
        // cube_16, cube_17 and cube_20 are 8-unit head shells whose tops sit at -8.25, -8.35 and
        // -8.45, so their faces are 0.1 apart rather than sharing a plane.
        head.addOrReplaceChild("cube_16", CubeListBuilder.create().texOffs(0, 17).addBox(-4f, -8.25f, -4f, 8f, 8f, 8f), PartPose.ZERO);
        head.addOrReplaceChild("cube_17", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -8.35f, -4f, 8f, 8f, 8f), PartPose.ZERO);
        head.addOrReplaceChild("cube_18", CubeListBuilder.create().texOffs(48, 60).addBox(-4f, -0.1f, -4f, 8f, 1f, 1f), PartPose.ZERO);
        head.addOrReplaceChild("cube_19", CubeListBuilder.create().texOffs(47, 62).addBox(-4f, 0.2f, -1.2f, 8f, 3f, 1f),
                PartPose.offsetAndRotation(0f, -0.2f, 4.2f, 0.1309f, 0f, 0f));
        head.addOrReplaceChild("cube_20", CubeListBuilder.create().texOffs(21, 59).addBox(-4f, -8.45f, -4f, 8f, 8f, 8f), PartPose.ZERO);
        head.addOrReplaceChild("cube_21", CubeListBuilder.create().texOffs(69, 48).addBox(1.1f, -5.15f, -4.3f, 2f, 2f, 1f), PartPose.ZERO);
        head.addOrReplaceChild("cube_22", CubeListBuilder.create().texOffs(69, 48).addBox(-3.1f, -5.15f, -4.3f, 2f, 2f, 1f), PartPose.ZERO);
        head.addOrReplaceChild("cube_23", CubeListBuilder.create().texOffs(24, 9).addBox(-4f, -9.7f, -4f, 8f, 1f, 8f), PartPose.ZERO);

        // Mirrored across x: the right arm pivots at 4.8 with boxes from x -0.8 to 3.2, and the
        // left arm at -4.8 with boxes from -3.2 to 0.8.
        PartDefinition armRight = upperBody.addOrReplaceChild("armRight", CubeListBuilder.create(),
                PartPose.offsetAndRotation(4.8f, -5.1f, 0.2f, 0f, 0f, 0f));
        armRight.addOrReplaceChild("cube_24", CubeListBuilder.create().texOffs(12, 49).addBox(-0.8f, -1.2f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        armRight.addOrReplaceChild("cube_25", CubeListBuilder.create().texOffs(44, 39).addBox(-0.8f, -1.3f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        armRight.addOrReplaceChild("cube_26", CubeListBuilder.create().texOffs(48, 10).addBox(-3.5f, -3f, -0.5f, 7f, 6f, 1f),
                PartPose.offsetAndRotation(2.47603f, -0.86741f, 0.20678f, -0.00233f, 0.00739f, 0.11711f));
        armRight.addOrReplaceChild("cube_27", CubeListBuilder.create().texOffs(36, 0).addBox(-2.92379f, 0.99596f, -0.5f, 6f, 2f, 1f),
                PartPose.offsetAndRotation(3.18015f, 0.74548f, 0.2f, 0f, 0f, 0.21817f));
        PartDefinition lowerRightArm = armRight.addOrReplaceChild("lower_armRight", CubeListBuilder.create(),
                PartPose.offsetAndRotation(1f, 4.75f, 0f, 0f, 0f, 0f));
        lowerRightArm.addOrReplaceChild("cube_28", CubeListBuilder.create().texOffs(28, 49).addBox(-1.8f, 0.05f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        lowerRightArm.addOrReplaceChild("cube_29", CubeListBuilder.create().texOffs(48, 0).addBox(-1.8f, 0.1f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        // Holds no cubes and draws nothing; it only gives a pose, turned a quarter turn about x
        // and a half turn about z, at the lower arm's end. The left anchor sits at y 5.9 instead
        // of 5.
        lowerRightArm.addOrReplaceChild("bipedHandRight", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 5f, 0f, 1.5708f, 0f, 3.14159f));

        PartDefinition armLeft = upperBody.addOrReplaceChild("armLeft", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-4.8f, -5.1f, 0.2f, 0f, 0f, 0f));
        armLeft.addOrReplaceChild("cube_30", CubeListBuilder.create().texOffs(12, 49).addBox(-3.2f, -1.2f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        armLeft.addOrReplaceChild("cube_31", CubeListBuilder.create().texOffs(44, 39).addBox(-3.2f, -1.3f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        armLeft.addOrReplaceChild("cube_32", CubeListBuilder.create().texOffs(48, 10).addBox(-3.5f, -3f, -0.5f, 7f, 6f, 1f),
                PartPose.offsetAndRotation(-2.47603f, -0.86741f, 0.20678f, -0.00233f, -0.00739f, -0.11711f));
        armLeft.addOrReplaceChild("cube_33", CubeListBuilder.create().texOffs(36, 0).addBox(-3.07621f, 0.99596f, -0.5f, 6f, 2f, 1f),
                PartPose.offsetAndRotation(-3.18015f, 0.74548f, 0.2f, 0f, 0f, -0.21817f));
        PartDefinition lowerLeftArm = armLeft.addOrReplaceChild("lower_armLeft", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-1f, 4.75f, 0f, 0f, 0f, 0f));
        lowerLeftArm.addOrReplaceChild("cube_34", CubeListBuilder.create().texOffs(28, 49).addBox(-2.2f, 0.05f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        lowerLeftArm.addOrReplaceChild("cube_35", CubeListBuilder.create().texOffs(48, 0).addBox(-2.2f, 0.1f, -2.2f, 4f, 6f, 4f), PartPose.ZERO);
        lowerLeftArm.addOrReplaceChild("bipedHandLeft", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 5.9f, 0f, 1.5708f, 0f, 3.14159f));

        // BAM is attached to base rather than to Stand, so animating Stand, torso or body does not
        // move the barrage arms.
        addBamModel(base);
        // Every texOffs above must fit inside this 128 by 128 texture.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Adds six barrage arm groups under BAM. Right groups sit at x 11.25 to 13 and left groups at
     * x -12 to -13, at heights of about -8 to -8.8, 0 and 9, and each group holds three boxes.
     */
    private static void addBamModel(PartDefinition base) {
        PartDefinition bam = base.addOrReplaceChild("BAM", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0f, 1.25f, 0f, 0f, 0f, 0f));
        PartDefinition right = bam.addOrReplaceChild("barrage_right_arm", CubeListBuilder.create(),
                PartPose.offsetAndRotation(11.25105f, -8.8125f, 0.25157f, 0f, 0f, 0f));
        // -1.3090 rad is about -75 degrees and -1.5708 rad is -90 degrees, so these boxes lie
        // turned on their sides relative to the group pivot.
        right.addOrReplaceChild("cube_36", CubeListBuilder.create().texOffs(84, 2).addBox(-2f, -3.625f, -2f, 4f, 7.25f, 4f),
                PartPose.offsetAndRotation(-0.12112f, -0.1875f, 2.73227f, -1.3090f, 0f, -1.5708f));
        right.addOrReplaceChild("cube_37", CubeListBuilder.create().texOffs(100, 13).addBox(-2f, 0.125f, -1f, 4f, 6f, 4f),
                PartPose.offsetAndRotation(-0.25105f, -0.1875f, -0.37657f, -1.5708f, 0f, -1.5708f));
        right.addOrReplaceChild("cube_38", CubeListBuilder.create().texOffs(84, 13).addBox(-2f, -0.125f, -1f, 4f, 6.25f, 4f),
                PartPose.offsetAndRotation(-0.25105f, -0.1875f, -0.37657f, -1.5708f, 0f, -1.5708f));
        PartDefinition right2 = bam.addOrReplaceChild("barrage_right_arm2", CubeListBuilder.create(),
                PartPose.offsetAndRotation(13f, 0f, 1f, 0f, 0f, 0f));
        right2.addOrReplaceChild("cube_39", CubeListBuilder.create().texOffs(84, 13).addBox(-2f, -0.125f, -1f, 4f, 6.25f, 4f),
                PartPose.offsetAndRotation(-1f, -1f, -1.125f, -1.5708f, 0f, -1.5708f));
        right2.addOrReplaceChild("cube_40", CubeListBuilder.create().texOffs(100, 13).addBox(-2f, 0.125f, -1f, 4f, 6f, 4f),
                PartPose.offsetAndRotation(-1f, -1f, -1.125f, -1.5708f, 0f, -1.5708f));
        right2.addOrReplaceChild("cube_41", CubeListBuilder.create().texOffs(84, 2).addBox(-2f, -3.625f, -2f, 4f, 7.25f, 4f),
                PartPose.offsetAndRotation(-0.87007f, -1f, 1.98384f, -1.3090f, 0f, -1.5708f));
        PartDefinition right3 = bam.addOrReplaceChild("barrage_right_arm3", CubeListBuilder.create(),
                PartPose.offsetAndRotation(12f, 9f, 1f, 0f, 0f, 0f));
        right3.addOrReplaceChild("cube_42", CubeListBuilder.create().texOffs(84, 13).addBox(-2f, -0.125f, -1f, 4f, 6.25f, 4f),
                PartPose.offsetAndRotation(-1f, -1f, -1.125f, -1.5708f, 0f, -1.5708f));
        right3.addOrReplaceChild("cube_43", CubeListBuilder.create().texOffs(100, 13).addBox(-2f, 0.125f, -1f, 4f, 6f, 4f),
                PartPose.offsetAndRotation(-1f, -1f, -1.125f, -1.5708f, 0f, -1.5708f));
        right3.addOrReplaceChild("cube_44", CubeListBuilder.create().texOffs(84, 2).addBox(-2f, -3.625f, -2f, 4f, 7.25f, 4f),
                PartPose.offsetAndRotation(-0.87007f, -1f, 1.98384f, -1.3090f, 0f, -1.5708f));
        PartDefinition left = bam.addOrReplaceChild("barrage_left_arm", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-12f, -8f, 1f, 0f, 0f, 0f));
        left.addOrReplaceChild("cube_45", CubeListBuilder.create().texOffs(100, 13).addBox(-2f, -2.875f, -2f, 4f, 6f, 4f),
                PartPose.offsetAndRotation(0f, -1f, -4.125f, -1.5708f, 0f, -1.5708f));
        left.addOrReplaceChild("cube_46", CubeListBuilder.create().texOffs(100, 2).addBox(-2f, -3.625f, -2f, 4f, 7.25f, 4f),
                PartPose.offsetAndRotation(0.87007f, -1f, 1.98384f, -1.3090f, 0f, 1.5708f));
        left.addOrReplaceChild("cube_47", CubeListBuilder.create().texOffs(84, 13).addBox(-2f, -3.125f, -2f, 4f, 6.25f, 4f),
                PartPose.offsetAndRotation(0f, -1f, -4.125f, -1.5708f, 0f, -1.5708f));
        PartDefinition left2 = bam.addOrReplaceChild("barrage_left_arm2", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-13f, 0f, 1f, 0f, 0f, 0f));
        left2.addOrReplaceChild("cube_48", CubeListBuilder.create().texOffs(84, 13).addBox(-2f, -3.125f, -2f, 4f, 6.25f, 4f),
                PartPose.offsetAndRotation(0f, -1f, -4.125f, -1.5708f, 0f, -1.5708f));
        left2.addOrReplaceChild("cube_49", CubeListBuilder.create().texOffs(100, 13).addBox(-2f, -2.875f, -2f, 4f, 6f, 4f),
                PartPose.offsetAndRotation(0f, -1f, -4.125f, -1.5708f, 0f, -1.5708f));
        left2.addOrReplaceChild("cube_50", CubeListBuilder.create().texOffs(100, 2).addBox(-2f, -3.625f, -2f, 4f, 7.25f, 4f),
                PartPose.offsetAndRotation(0.87007f, -1f, 1.98384f, -1.3090f, 0f, 1.5708f));
        PartDefinition left3 = bam.addOrReplaceChild("barrage_left_arm3", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-12f, 9f, 1f, 0f, 0f, 0f));
        left3.addOrReplaceChild("cube_51", CubeListBuilder.create().texOffs(100, 13).addBox(-2f, -2.875f, -2f, 4f, 6f, 4f),
                PartPose.offsetAndRotation(0f, -1f, -4.125f, -1.5708f, 0f, -1.5708f));
        left3.addOrReplaceChild("cube_52", CubeListBuilder.create().texOffs(84, 13).addBox(-2f, -3.125f, -2f, 4f, 6.25f, 4f),
                PartPose.offsetAndRotation(0f, -1f, -4.125f, -1.5708f, 0f, -1.5708f));
        left3.addOrReplaceChild("cube_53", CubeListBuilder.create().texOffs(100, 2).addBox(0f, -7.25f, -4f, 4f, 7.25f, 4f),
                PartPose.offsetAndRotation(-2f, -3f, -1f, -1.3090f, 0f, 1.5708f));
    }

    @Override
    public void setupAnim(ArmorStandRenderState state) {
        // Assigns rather than multiplies, so repeated calls do not compound; an offset of 10 draws
        // as 7.8.
        root.zScale = root.yScale = root.xScale = 0.78F;
        for (String name : BONE_NAMES) {
            ModelPart part = bones.get(name);
            if (part != null) {
                // Only rotations and visibility are reset here; positions and scales of the bones
                // are not restored by this loop.
                part.zRot = part.yRot = part.xRot = 0;
                part.visible = true;
            }
        }
        // When the diagnostic returns true the library is skipped, and the bones keep the zero
        // rotations set above, which is the pose from createBodyLayer.
        if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
            // Ticks are converted to seconds at 20 per second, so an ageInTicks of 50 plays the
            // animation at 2.5 s.
            CMoonAnimationLibrary.apply(bones, sourceAnimation(animation), state.ageInTicks / 20.0F);
        }
        // Runs whether or not the library ran, and after it, so the head controller receives the
        // head as the library left it.
        ImportedStandHeadController.apply(bones.get("head"), sourceAnimation(animation), headRest, lookYaw, lookPitch);
        ImportedStandModelRuntime.enforceBarrageVisibility(bones, barrageActive);
        // Unlike the library call, this receives the raw tick age instead of seconds.
        ImportedStandModelRuntime.applyRapidBarragePunch(bones, state.ageInTicks, barrageActive);
    }

    /**
     * Returns null only for a null part; otherwise it returns a snapshot of the part's current
     * values in the order documented on headRest.
     */
    private static float[] captureRest(ModelPart part) {
        return part == null ? null : new float[] {
                part.x, part.y, part.z, part.xRot, part.yRot, part.zRot,
                part.xScale, part.yScale, part.zScale
        };
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive. For example, c_moon_barrage becomes
     * animation.cmoon.barrage, while C_MOON_BARRAGE falls through to the last line.
     */
    private static String sourceAnimation(String state) {
        if (state.equals("summon")) return "summon";
        if (state.equals("c_moon_defense")) return "animation.cmoon.block";
        if (state.equals("c_moon_gravity_strike")) return "animation.cmoon.inversionpunch";
        if (state.equals("c_moon_gravity_field")) return "animation.cmoon.groundshoot";
        if (state.equals("c_moon_inversion")) return "animation.cmoon.gravpunch";
        if (state.equals("c_moon_gravity_ultimate")) return "animation.cmoon.gravshift";
        if (state.equals("c_moon_barrage")) return "animation.cmoon.barrage";
        if (state.equals("c_moon_forwards")) return "animation.cmoon.forwards";
        if (state.equals("c_moon_backwards")) return "animation.cmoon.backwards";
        if (state.equals("c_moon_strafe_left")) return "animation.cmoon.sideways left";
        if (state.equals("c_moon_strafe_right")) return "animation.cmoon.sideways right";
        // Names already in the animation.cmoon. namespace pass through unchanged; anything else,
        // such as an unknown key, falls back to idle.
        return state.startsWith("animation.cmoon.") ? state : "animation.cmoon.idle";
    }
}
