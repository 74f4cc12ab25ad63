/*
 * Builds and animates a layered cube model whose bones form one chain, base to Stand to torso,
 * then legs and body, with upperBody carrying the head and arms. A second group, BAM, sits beside
 * Stand under base and holds six extra arms. The constructor looks up every named bone in the
 * baked root and records each one's starting pose. Callers set the animation name, look angles and
 * barrage flag through setVisualState. Each setupAnim call then puts every bone back to its stored
 * pose and runs the animation library, the head controller and the two barrage steps in that
 * order. If setVisualState is never called, the model draws "idle" with zero look angles and the
 * barrage off.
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
 * Renders through the armor-stand humanoid base class; the geometry that shows lives under the
 * base bone and not in the inherited humanoid parts.
 */
public final class GoldExperienceRequiemModel extends ArmorStandArmorModel {
  /**
   * Layer key built from namespace "jjba", path "gold_experience_requiem" and layer name "main";
   * it is the static handle other code can use to refer to this model's layer.
   */
  public static final ModelLayerLocation LAYER_LOCATION =
      new ModelLayerLocation(
          Identifier.fromNamespaceAndPath("jjba", "gold_experience_requiem"), "main");

  /**
   * Animation name handed to the library and the head controller on every frame; setVisualState
   * swaps null or blank input for "idle", so this field is never null.
   */
  private String animation = "idle";
  /**
   * Passed as is to the head controller together with lookPitch; this class does no clamping or
   * unit conversion on either angle.
   */
  private float lookYaw;
  private float lookPitch;
  /**
   * Live bone parts keyed by the exact names used in the mesh, including the capitalised "Stand"
   * and "BAM"; 27 entries. The cube_ child groups are not listed here, so they only move with
   * their parent bone.
   */
  private final Map<String, ModelPart> bones = new HashMap<>();
  /**
   * Rest pose per bone name, with the same keys as bones, as nine floats in this order: x, y, z,
   * xRot, yRot, zRot, xScale, yScale, zScale. It is filled once in the constructor and read on
   * every setupAnim.
   */
  private final Map<String, float[]> rest = new HashMap<>();
  /**
   * Starts false, and the three-argument setVisualState overload sets it back to false on every
   * call.
   */
  private boolean barrageActive;

  /**
   * Expects a root baked from createBodyLayer's mesh; ModelPart.getChild throws if any name in the
   * chain is absent, so a renamed bone in the mesh stops construction.
   */
  public GoldExperienceRequiemModel(ModelPart root) {
    // The humanoid base constructor looks up head, hat, body, right_arm, left_arm, right_leg and
    // left_leg on this root, which is why createBodyLayer adds those as empty parts.
    super(root);
    // Each local holds a parent so that the next lookup can fetch its child; the chain has to be
    // walked top-down in this order.
    ModelPart base;
    ModelPart stand;
    ModelPart torso;
    ModelPart legRight;
    ModelPart lower_legRight;
    ModelPart legLeft;
    ModelPart lower_legLeft;
    ModelPart body;
    ModelPart upperBody;
    ModelPart head;
    ModelPart eyes;
    ModelPart eyeRight;
    ModelPart eyeLeft;
    ModelPart spike;
    ModelPart armRight;
    ModelPart lower_armRight;
    ModelPart bipedHandRight;
    ModelPart armLeft;
    ModelPart lower_armLeft;
    ModelPart bipedHandLeft;
    ModelPart bAM;
    ModelPart barrage_right_arm;
    ModelPart barrage_right_arm2;
    ModelPart barrage_right_arm3;
    ModelPart barrage_left_arm;
    ModelPart barrage_left_arm2;
    ModelPart barrage_left_arm3;
    // The "head", "body" and other names stored from here on are the nested bones under base, not
    // the same-named root-level parts the superclass uses.
    this.bones.put("base", (base = root.getChild("base")));
    this.bones.put("Stand", (stand = base.getChild("Stand")));
    this.bones.put("torso", (torso = stand.getChild("torso")));
    this.bones.put("legRight", (legRight = torso.getChild("legRight")));
    this.bones.put("lower_legRight", (lower_legRight = legRight.getChild("lower_legRight")));
    this.bones.put("legLeft", (legLeft = torso.getChild("legLeft")));
    this.bones.put("lower_legLeft", (lower_legLeft = legLeft.getChild("lower_legLeft")));
    this.bones.put("body", (body = torso.getChild("body")));
    this.bones.put("upperBody", (upperBody = body.getChild("upperBody")));
    this.bones.put("head", (head = upperBody.getChild("head")));
    this.bones.put("eyes", (eyes = head.getChild("eyes")));
    this.bones.put("eyeRight", (eyeRight = eyes.getChild("eyeRight")));
    this.bones.put("eyeLeft", (eyeLeft = eyes.getChild("eyeLeft")));
    this.bones.put("spike", (spike = head.getChild("spike")));
    this.bones.put("armRight", (armRight = upperBody.getChild("armRight")));
    this.bones.put("lower_armRight", (lower_armRight = armRight.getChild("lower_armRight")));
    this.bones.put("bipedHandRight", (bipedHandRight = lower_armRight.getChild("bipedHandRight")));
    this.bones.put("armLeft", (armLeft = upperBody.getChild("armLeft")));
    this.bones.put("lower_armLeft", (lower_armLeft = armLeft.getChild("lower_armLeft")));
    this.bones.put("bipedHandLeft", (bipedHandLeft = lower_armLeft.getChild("bipedHandLeft")));
    // BAM is taken from base rather than Stand, so torso and body animation does not carry the
    // barrage arms along.
    this.bones.put("BAM", (bAM = base.getChild("BAM")));
    this.bones.put(
        "barrage_right_arm", (barrage_right_arm = bAM.getChild("barrage_right_arm")));
    this.bones.put(
        "barrage_right_arm2", (barrage_right_arm2 = bAM.getChild("barrage_right_arm2")));
    this.bones.put(
        "barrage_right_arm3", (barrage_right_arm3 = bAM.getChild("barrage_right_arm3")));
    this.bones.put(
        "barrage_left_arm", (barrage_left_arm = bAM.getChild("barrage_left_arm")));
    this.bones.put(
        "barrage_left_arm2", (barrage_left_arm2 = bAM.getChild("barrage_left_arm2")));
    this.bones.put(
        "barrage_left_arm3", (barrage_left_arm3 = bAM.getChild("barrage_left_arm3")));
    // Runs after every lookup, so all 27 bones get a snapshot; the values are the baked poses, for
    // example torso gives y = -20.75 and legRight gives x = 2, y = 8.5. HashMap order does not
    // matter because each entry is copied on its own.
    for (Map.Entry<String, ModelPart> entry : this.bones.entrySet()) {
      ModelPart p = entry.getValue();
      this.rest.put(
          entry.getKey(),
          new float[] {
            p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale
          });
    }
  }

  /**
   * Shortcut that always passes barrageActive = false, so a caller using it turns the barrage off.
   */
  public void setVisualState(String animation, float lookYaw, float lookPitch) {
    this.setVisualState(animation, lookYaw, lookPitch, false);
  }

  /**
   * Only stores values; no part moves until the next setupAnim reads them.
   */
  public void setVisualState(
      String animation, float lookYaw, float lookPitch, boolean barrageActive) {
    // A name like "   " counts as blank and becomes "idle"; any other string, known to the library
    // or not, is stored unchanged.
    this.animation = animation == null || animation.isBlank() ? "idle" : animation;
    this.lookYaw = lookYaw;
    this.lookPitch = lookPitch;
    this.barrageActive = barrageActive;
  }

  /**
   * Builds a 128 by 128 texture mesh in which every named bone is an empty group and all visible
   * boxes sit in cube_ children. Many of those children add a zero-pose group holding one rotated
   * "cube", so the box's own tilt stays separate from the bone's animated rotation.
   */
  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.getRoot();
    // Empty humanoid parts with zero pose exist only so the superclass lookups succeed; they draw
    // nothing.
    root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO)
        .addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
    root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
    root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
    root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
    root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
    root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
    // Net height of the torso pivot comes from three stacked offsets: 4.75 (base) + 19.55 (Stand)
    // - 20.75 (torso) = 3.55.
    PartDefinition base =
        root.addOrReplaceChild(
            "base", CubeListBuilder.create(), PartPose.offsetAndRotation(0f, 4.75f, 0f, 0f, -0f, -0f));
    PartDefinition stand =
        base.addOrReplaceChild(
            "Stand", CubeListBuilder.create(), PartPose.offsetAndRotation(0f, 19.55f, 0f, 0f, -0f, -0f));
    PartDefinition torso =
        stand.addOrReplaceChild(
            "torso", CubeListBuilder.create(), PartPose.offsetAndRotation(0f, -20.75f, 0f, 0f, -0f, -0f));
    // Hip pivot 8.5 below the torso pivot, with x = 2 here and x = -2 for legLeft.
    PartDefinition legRight =
        torso.addOrReplaceChild(
            "legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(2f, 8.5f, 0f, 0f, -0f, -0f));
    // Two boxes of the same size share the upper leg: this one inflated by 0.01 and the next by
    // 0.3 with its box raised 0.5, so the outer one draws as a shell around the inner one and
    // their faces never coincide.
    legRight.addOrReplaceChild(
        "cube_50c0c994",
        CubeListBuilder.create()
            .texOffs(0, 48)
            .addBox(-2f, 0f, -2f, 4f, 6f, 4f, new CubeDeformation(0.01f)),
        PartPose.ZERO);
    legRight.addOrReplaceChild(
        "cube_04563eff",
        CubeListBuilder.create()
            .texOffs(56, 10)
            .addBox(-2f, -0.5f, -2f, 4f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    // Zero-pose holder whose child is tilted -0.08727 rad (about -5 degrees) around its own pivot
    // at (0, 5.25, -1.75), near the knee front.
    PartDefinition cube_80745bde =
        legRight.addOrReplaceChild("cube_80745bde", CubeListBuilder.create(), PartPose.ZERO);
    cube_80745bde.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(89, 30)
            .addBox(-2f, -1.5f, -0.5f, 4f, 3f, 1f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(0f, 5.25f, -1.75f, -0.08727f, -0f, -0f));
    // Knee pivot at y = 6, the height of the upper-leg box, so the lower leg starts where the
    // upper ends; its z of -0.10625 plus the boxes' -1.89375 gives -2, lining the front face up
    // with the upper leg's front at -2.
    PartDefinition lower_legRight =
        legRight.addOrReplaceChild(
            "lower_legRight",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, 6f, -0.10625f, 0f, -0f, -0f));
    lower_legRight.addOrReplaceChild(
        "cube_d569d920",
        CubeListBuilder.create().texOffs(32, 40).addBox(-2f, 0f, -1.89375f, 4f, 6f, 4f),
        PartPose.ZERO);
    lower_legRight.addOrReplaceChild(
        "cube_60f2270c",
        CubeListBuilder.create()
            .texOffs(56, 0)
            .addBox(-2f, 0f, -1.89375f, 4f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    // Small 1x2x2 boxes at x 1.75 to 2.75 and, in the next part, -2.75 to -1.75, just outside the
    // 4-wide leg that spans -2 to 2.
    lower_legRight.addOrReplaceChild(
        "cube_bf0db190",
        CubeListBuilder.create().texOffs(25, 18).addBox(1.75f, 3f, -1f, 1f, 2f, 2f),
        PartPose.ZERO);
    lower_legRight.addOrReplaceChild(
        "cube_111c87fe",
        CubeListBuilder.create().texOffs(25, 18).mirror().addBox(-2.75f, 3f, -1f, 1f, 2f, 2f),
        PartPose.ZERO);
    // Built the same way as legRight with x negated; the .mirror() calls flip the texture mapping
    // only, while box coordinates stay the same as on the right.
    PartDefinition legLeft =
        torso.addOrReplaceChild(
            "legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-2f, 8.5f, 0f, 0f, -0f, -0f));
    PartDefinition cube_0ef8cb32 =
        legLeft.addOrReplaceChild("cube_0ef8cb32", CubeListBuilder.create(), PartPose.ZERO);
    cube_0ef8cb32.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(89, 30)
            .mirror()
            .addBox(-2f, -1.5f, -0.5f, 4f, 3f, 1f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(0f, 5.25f, -1.75f, -0.08727f, -0f, -0f));
    legLeft.addOrReplaceChild(
        "cube_ea3a112e",
        CubeListBuilder.create()
            .texOffs(0, 48)
            .mirror()
            .addBox(-2f, 0f, -2f, 4f, 6f, 4f, new CubeDeformation(0.01f)),
        PartPose.ZERO);
    legLeft.addOrReplaceChild(
        "cube_54e08eab",
        CubeListBuilder.create()
            .texOffs(56, 10)
            .mirror()
            .addBox(-2f, -0.5f, -2f, 4f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    PartDefinition lower_legLeft =
        legLeft.addOrReplaceChild(
            "lower_legLeft",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, 6f, -0.10625f, 0f, -0f, -0f));
    lower_legLeft.addOrReplaceChild(
        "cube_d34b82f0",
        CubeListBuilder.create()
            .texOffs(32, 40)
            .mirror()
            .addBox(-2f, 0f, -1.89375f, 4f, 6f, 4f),
        PartPose.ZERO);
    lower_legLeft.addOrReplaceChild(
        "cube_e8c53138",
        CubeListBuilder.create()
            .texOffs(56, 0)
            .mirror()
            .addBox(-2f, 0f, -1.89375f, 4f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    lower_legLeft.addOrReplaceChild(
        "cube_abc446bb",
        CubeListBuilder.create().texOffs(25, 18).addBox(1.75f, 3f, -1f, 1f, 2f, 2f),
        PartPose.ZERO);
    lower_legLeft.addOrReplaceChild(
        "cube_179aa8ac",
        CubeListBuilder.create().texOffs(25, 18).mirror().addBox(-2.75f, 3f, -1f, 1f, 2f, 2f),
        PartPose.ZERO);
    // Body pivot 8.8125 above the hips in model space, since negative y is up; its boxes reach
    // from -6.3125 to -0.3125 above that pivot.
    PartDefinition body =
        torso.addOrReplaceChild(
            "body",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, 8.8125f, 0f, 0f, -0f, -0f));
    // The body has an inner box deflated by -0.05 and an outer one inflated by 0.301; the
    // different amounts keep the two surfaces apart.
    body.addOrReplaceChild(
        "cube_67b9d46d",
        CubeListBuilder.create()
            .texOffs(32, 0)
            .addBox(-4f, -6.3125f, -2f, 8f, 6f, 4f, new CubeDeformation(-0.05f)),
        PartPose.ZERO);
    body.addOrReplaceChild(
        "cube_2b90a351",
        CubeListBuilder.create()
            .texOffs(32, 30)
            .addBox(-4f, -6.3125f, -2f, 8f, 6f, 4f, new CubeDeformation(0.301f)),
        PartPose.ZERO);
    // Zero-pose holder; its child is tilted -0.1309 rad (about -7.5 degrees) and placed at z =
    // -2.25, just in front of the body's -2 face.
    PartDefinition cube_8b21bc3d =
        body.addOrReplaceChild("cube_8b21bc3d", CubeListBuilder.create(), PartPose.ZERO);
    cube_8b21bc3d.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(18, 58).addBox(-1f, -1f, -0.5f, 2f, 3f, 1f),
        PartPose.offsetAndRotation(0f, -1.3625f, -2.25f, -0.1309f, -0f, -0f));
    // upperBody pivot sits at -6.1125, close to the top of the body boxes at -6.3125, so the chest
    // rotates about a point near that seam.
    PartDefinition upperBody =
        body.addOrReplaceChild(
            "upperBody",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, -6.1125f, 0f, 0f, -0f, -0f));
    // Three same-size chest boxes inflated by 0.2, 0.4 and 0.55, each with its own texture offset,
    // stack as nested shells.
    upperBody.addOrReplaceChild(
        "cube_88a9b270",
        CubeListBuilder.create()
            .texOffs(32, 10)
            .addBox(-4f, -6.2f, -2f, 8f, 6f, 4f, new CubeDeformation(0.2f)),
        PartPose.ZERO);
    upperBody.addOrReplaceChild(
        "cube_eea8d013",
        CubeListBuilder.create()
            .texOffs(32, 20)
            .addBox(-4f, -6.2f, -2f, 8f, 6f, 4f, new CubeDeformation(0.4f)),
        PartPose.ZERO);
    upperBody.addOrReplaceChild(
        "cube_052ea4d0",
        CubeListBuilder.create()
            .texOffs(62, 24)
            .addBox(-4f, -6.2f, -2f, 8f, 6f, 4f, new CubeDeformation(0.55f)),
        PartPose.ZERO);
    // The child is raised to -7.7 and moved back to z = 2.4, then tilted 0.2618 rad (15 degrees).
    PartDefinition cube_ad1dd5e7 =
        upperBody.addOrReplaceChild("cube_ad1dd5e7", CubeListBuilder.create(), PartPose.ZERO);
    cube_ad1dd5e7.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(60, 35)
            .addBox(-4f, -2f, -1f, 8f, 5f, 4f, new CubeDeformation(0.401f)),
        PartPose.offsetAndRotation(0f, -7.7f, 2.4f, 0.2618f, -0f, -0f));
    // Neck pivot -6.05 above upperBody; the head bone is what the head controller turns in
    // setupAnim.
    PartDefinition head =
        upperBody.addOrReplaceChild(
            "head",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, -6.05f, 0f, 0f, -0f, -0f));
    // The two head holders give their 8x8x8 boxes the same pose: centre at y = -4.45 and a tilt of
    // -0.04363 rad (about -2.5 degrees). One box is inflated by 0.3 and uses texture (0, 0), the
    // other is plain and uses (0, 16).
    PartDefinition cube_d587ebaf =
        head.addOrReplaceChild("cube_d587ebaf", CubeListBuilder.create(), PartPose.ZERO);
    cube_d587ebaf.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(0, 0)
            .addBox(-4f, -4f, -4f, 8f, 8f, 8f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(0f, -4.45f, 0f, -0.04363f, -0f, -0f));
    PartDefinition cube_af340d9d =
        head.addOrReplaceChild("cube_af340d9d", CubeListBuilder.create(), PartPose.ZERO);
    cube_af340d9d.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(0, 16).addBox(-4f, -4f, -4f, 8f, 8f, 8f),
        PartPose.offsetAndRotation(0f, -4.45f, 0f, -0.04363f, -0f, -0f));
    // Small side pieces at x -4.1 to -3.1 and 3.1 to 4.1, overlapping the head's ±4 side faces.
    head.addOrReplaceChild(
        "cube_56c9c9e2",
        CubeListBuilder.create().texOffs(12, 58).addBox(-4.1f, -5.25f, -1f, 1f, 2f, 2f),
        PartPose.ZERO);
    head.addOrReplaceChild(
        "cube_18c48b1b",
        CubeListBuilder.create().texOffs(12, 58).mirror().addBox(3.1f, -5.25f, -1f, 1f, 2f, 2f),
        PartPose.ZERO);
    // Deflated by 0.2 and reaching from -8.25 to -0.25, so it sits just inside the other head
    // boxes.
    head.addOrReplaceChild(
        "cube_94d8ecb3",
        CubeListBuilder.create()
            .texOffs(0, 32)
            .addBox(-4f, -8.25f, -4f, 8f, 8f, 8f, new CubeDeformation(-0.2f)),
        PartPose.ZERO);
    // The eyes group sits at z = -4.075; with each eye bone at z = 0.524 and a 1-unit cube
    // spanning ±0.5, the front face lands at -4.075 + 0.524 - 0.5 = -4.051, just ahead of the
    // plain head box's -4 face.
    PartDefinition eyes =
        head.addOrReplaceChild(
            "eyes",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, -3.75f, -4.075f, 0f, -0f, -0f));
    // eyeRight at x = 1.5 and eyeLeft at x = -1.5; each is its own bone, so it can be moved apart
    // from the eyes group.
    PartDefinition eyeRight =
        eyes.addOrReplaceChild(
            "eyeRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.5f, 0f, 0.524f, 0f, -0f, -0f));
    eyeRight.addOrReplaceChild(
        "cube_ad66e3f0",
        CubeListBuilder.create().texOffs(56, 38).addBox(-0.5f, -0.5f, -0.5f, 1f, 1f, 1f),
        PartPose.ZERO);
    PartDefinition eyeLeft =
        eyes.addOrReplaceChild(
            "eyeLeft",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(-1.5f, 0f, 0.524f, 0f, -0f, -0f));
    eyeLeft.addOrReplaceChild(
        "cube_438071cc",
        CubeListBuilder.create().texOffs(6, 58).addBox(-0.5f, -0.5f, -0.5f, 1f, 1f, 1f),
        PartPose.ZERO);
    // Spike group pivot sits just below the neck pivot; every piece under it comes in a holder
    // with its own pose, and the pairs mirror each other by negating x and the y and z rotations.
    PartDefinition spike =
        head.addOrReplaceChild(
            "spike",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, -0.15f, 0f, 0f, -0f, -0f));
    PartDefinition cube_64aeb813 =
        spike.addOrReplaceChild("cube_64aeb813", CubeListBuilder.create(), PartPose.ZERO);
    cube_64aeb813.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(56, 20).addBox(-4f, -5.00665f, -0.02399f, 4f, 5f, 1f),
        PartPose.offsetAndRotation(2f, -8.08737f, -3.97855f, 0.56723f, -0f, -0f));
    PartDefinition cube_40eb7f42 =
        spike.addOrReplaceChild("cube_40eb7f42", CubeListBuilder.create(), PartPose.ZERO);
    // The box has zero depth, so it draws as a flat 2x2 plane.
    cube_40eb7f42.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(10, 58).addBox(0f, -1f, 0f, 2f, 2f, 0f),
        PartPose.offsetAndRotation(-1f, -12.93158f, -0.51536f, 0.9163f, -0f, -0f));
    PartDefinition cube_fc853235 =
        spike.addOrReplaceChild("cube_fc853235", CubeListBuilder.create(), PartPose.ZERO);
    // Partner of the next holder: x = 3.79386 against -3.79386 and yRot -0.0368 against 0.0368,
    // with the same height, depth and xRot.
    cube_fc853235.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(0, 58).addBox(-0.75f, -1.5f, -1f, 1f, 3f, 2f),
        PartPose.offsetAndRotation(3.79386f, -8.82244f, -2.34226f, 0.56766f, -0.0368f, -0.02345f));
    PartDefinition cube_5669ab37 =
        spike.addOrReplaceChild("cube_5669ab37", CubeListBuilder.create(), PartPose.ZERO);
    cube_5669ab37.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(0, 58).mirror().addBox(-0.25f, -1.5f, -1f, 1f, 3f, 2f),
        PartPose.offsetAndRotation(-3.79386f, -8.82244f, -2.34226f, 0.56766f, 0.0368f, 0.02345f));
    PartDefinition cube_c84b5ace =
        spike.addOrReplaceChild("cube_c84b5ace", CubeListBuilder.create(), PartPose.ZERO);
    // This and the next three holders share the pivot at (±3.96357, -3.85968, -1.89798) in pairs
    // and differ only in rotation and box offset, so the pieces fan out from one side point.
    cube_c84b5ace.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(56, 26)
            .mirror()
            .addBox(-0.2893f, -3.90383f, -1.02614f, 1.5f, 4f, 2f),
        PartPose.offsetAndRotation(-3.96357f, -3.85968f, -1.89798f, 0.5231f, 0.26438f, -0.19727f));
    PartDefinition cube_7762df87 =
        spike.addOrReplaceChild("cube_7762df87", CubeListBuilder.create(), PartPose.ZERO);
    cube_7762df87.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(56, 32)
            .mirror()
            .addBox(-1.60704f, -7.56946f, -1.02614f, 1f, 4f, 2f),
        PartPose.offsetAndRotation(-3.96357f, -3.85968f, -1.89798f, 0.57552f, 0.08072f, 0.10454f));
    PartDefinition cube_8db70a36 =
        spike.addOrReplaceChild("cube_8db70a36", CubeListBuilder.create(), PartPose.ZERO);
    cube_8db70a36.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(56, 26).addBox(-1.2107f, -3.90383f, -1.02614f, 1.5f, 4f, 2f),
        PartPose.offsetAndRotation(3.96357f, -3.85968f, -1.89798f, 0.5231f, -0.26438f, 0.19727f));
    PartDefinition cube_de6d79bf =
        spike.addOrReplaceChild("cube_de6d79bf", CubeListBuilder.create(), PartPose.ZERO);
    cube_de6d79bf.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(56, 32).addBox(0.60704f, -7.56946f, -1.02614f, 1f, 4f, 2f),
        PartPose.offsetAndRotation(3.96357f, -3.85968f, -1.89798f, 0.57552f, -0.08072f, -0.10454f));
    // Shoulder pivot at y = -4.95 within upperBody; armLeft uses x = -4.65.
    PartDefinition armRight =
        upperBody.addOrReplaceChild(
            "armRight",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(4.7f, -4.95f, 0.2f, 0f, -0f, -0f));
    // Upper arm boxes reach from x -0.3 to 2.7, out from the shoulder pivot; the inner one is
    // inflated by 0.01 and the outer shell by 0.3.
    armRight.addOrReplaceChild(
        "cube_2ebfeab7",
        CubeListBuilder.create()
            .texOffs(49, 40)
            .addBox(-0.3f, -1.2f, -2.2f, 3f, 6f, 4f, new CubeDeformation(0.01f)),
        PartPose.ZERO);
    armRight.addOrReplaceChild(
        "cube_f0a6f009",
        CubeListBuilder.create()
            .texOffs(49, 50)
            .addBox(-0.3f, -1.2f, -2.2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    // Elbow pivot 4.75 below the shoulder pivot; the lower-arm boxes start 0.05 below it.
    PartDefinition lower_armRight =
        armRight.addOrReplaceChild(
            "lower_armRight",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(1f, 4.75f, 0f, 0f, -0f, -0f));
    lower_armRight.addOrReplaceChild(
        "cube_a0b342c1",
        CubeListBuilder.create().texOffs(17, 48).addBox(-1.3f, 0.05f, -2.2f, 3f, 6f, 4f),
        PartPose.ZERO);
    lower_armRight.addOrReplaceChild(
        "cube_cb1ae816",
        CubeListBuilder.create()
            .texOffs(33, 50)
            .addBox(-1.3f, 0.05f, -2.2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    lower_armRight.addOrReplaceChild(
        "cube_9d88e130",
        CubeListBuilder.create().texOffs(24, 58).addBox(-0.8f, -1.5f, 1.5f, 2f, 3f, 1f),
        PartPose.ZERO);
    lower_armRight.addOrReplaceChild(
        "cube_bccc2037",
        CubeListBuilder.create().texOffs(28, 60).addBox(1.5f, 3.1f, -1.2f, 1f, 2f, 2f),
        PartPose.ZERO);
    // Empty group with no cubes, turned -1.5708 rad (−π/2) about x and 3.14159 (π) about z; it is
    // listed in bones, so it is reset and animated like the rest.
    lower_armRight.addOrReplaceChild(
        "bipedHandRight",
        CubeListBuilder.create(),
        PartPose.offsetAndRotation(0.1f, 4.75f, 0f, -1.5708f, -0f, 3.14159f));
    PartDefinition armLeft =
        upperBody.addOrReplaceChild(
            "armLeft",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(-4.65f, -4.95f, 0.2f, 0f, -0f, -0f));
    armLeft.addOrReplaceChild(
        "cube_cfb13c79",
        CubeListBuilder.create()
            .texOffs(49, 40)
            .mirror()
            .addBox(-2.7f, -1.2f, -2.2f, 3f, 6f, 4f, new CubeDeformation(0.01f)),
        PartPose.ZERO);
    armLeft.addOrReplaceChild(
        "cube_959d094e",
        CubeListBuilder.create()
            .texOffs(49, 50)
            .mirror()
            .addBox(-2.7f, -1.2f, -2.2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    PartDefinition lower_armLeft =
        armLeft.addOrReplaceChild(
            "lower_armLeft",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(-1f, 4.75f, 0f, 0f, -0f, -0f));
    lower_armLeft.addOrReplaceChild(
        "cube_eb72a3bc",
        CubeListBuilder.create().texOffs(17, 48).mirror().addBox(-1.7f, 0.05f, -2.2f, 3f, 6f, 4f),
        PartPose.ZERO);
    lower_armLeft.addOrReplaceChild(
        "cube_8d1a5557",
        CubeListBuilder.create()
            .texOffs(33, 50)
            .mirror()
            .addBox(-1.7f, 0.05f, -2.2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.ZERO);
    lower_armLeft.addOrReplaceChild(
        "cube_4e0d8d3d",
        CubeListBuilder.create().texOffs(24, 58).mirror().addBox(-1.2f, -1.5f, 1.5f, 2f, 3f, 1f),
        PartPose.ZERO);
    lower_armLeft.addOrReplaceChild(
        "cube_6b9c6608",
        CubeListBuilder.create().texOffs(28, 60).mirror().addBox(-2.5f, 3.1f, -1.2f, 1f, 2f, 2f),
        PartPose.ZERO);
    // Mirror of bipedHandRight with x = -0.15 and the same rotations.
    lower_armLeft.addOrReplaceChild(
        "bipedHandLeft",
        CubeListBuilder.create(),
        PartPose.offsetAndRotation(-0.15f, 4.75f, 0f, -1.5708f, -0f, 3.14159f));
    // BAM pivot at (0, 2.25, -1) relative to base; all six barrage arms hang from it.
    PartDefinition bAM =
        base.addOrReplaceChild(
            "BAM",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(0f, 2.25f, -1f, 0f, -0f, -0f));
    // The right arms sit at x 10.25105, 13 and 11 with y -8.8125, 0 and 9; the left arms use x
    // -11, -13 and -11 with y -8, 0 and 9, giving an upper, middle and lower arm on each side.
    PartDefinition barrage_right_arm =
        bAM.addOrReplaceChild(
            "barrage_right_arm",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(10.25105f, -8.8125f, 0.25157f, 0f, -0f, -0f));
    PartDefinition cube_20977af9 =
        barrage_right_arm.addOrReplaceChild("cube_20977af9", CubeListBuilder.create(), PartPose.ZERO);
    // xRot 1.309 rad (75 degrees) and zRot -1.5708 (−90 degrees) turn the box's long vertical axis
    // to lie sideways, toward the body's centre line.
    cube_20977af9.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(74, 0)
            .addBox(-1f, -3.625f, -2f, 3f, 7.25f, 4f, new CubeDeformation(0.001f)),
        PartPose.offsetAndRotation(-0.12112f, -0.1875f, 2.73227f, 1.309f, -0f, -1.5708f));
    PartDefinition cube_89f844c2 =
        barrage_right_arm.addOrReplaceChild("cube_89f844c2", CubeListBuilder.create(), PartPose.ZERO);
    cube_89f844c2.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 11)
            .addBox(-1f, 0.125f, -1f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(-0.25105f, -0.1875f, -0.37657f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_817201f0 =
        barrage_right_arm.addOrReplaceChild("cube_817201f0", CubeListBuilder.create(), PartPose.ZERO);
    cube_817201f0.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(74, 11).addBox(-1f, -0.125f, -1f, 3f, 6.25f, 4f),
        PartPose.offsetAndRotation(-0.25105f, -0.1875f, -0.37657f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_673ca322 =
        barrage_right_arm.addOrReplaceChild("cube_673ca322", CubeListBuilder.create(), PartPose.ZERO);
    cube_673ca322.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1f, -1f, -0.5f, 2f, 2f, 1f),
        PartPose.offsetAndRotation(0.69895f, -2.4375f, -4.35157f, 1.5708f, -0f, -0f));
    // The second and third right arms use the same four child poses, so they differ only in where
    // the bone itself sits.
    PartDefinition barrage_right_arm2 =
        bAM.addOrReplaceChild(
            "barrage_right_arm2",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(13f, 0f, 1f, 0f, -0f, -0f));
    PartDefinition cube_66fe01b1 =
        barrage_right_arm2.addOrReplaceChild("cube_66fe01b1", CubeListBuilder.create(), PartPose.ZERO);
    cube_66fe01b1.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(74, 11).addBox(-1f, -0.125f, -1f, 3f, 6.25f, 4f),
        PartPose.offsetAndRotation(-1f, -1f, -1.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_e52419d6 =
        barrage_right_arm2.addOrReplaceChild("cube_e52419d6", CubeListBuilder.create(), PartPose.ZERO);
    cube_e52419d6.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 11)
            .addBox(-1f, 0.125f, -1f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(-1f, -1f, -1.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_6cb91b9f =
        barrage_right_arm2.addOrReplaceChild("cube_6cb91b9f", CubeListBuilder.create(), PartPose.ZERO);
    cube_6cb91b9f.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(74, 0)
            .addBox(-1f, -3.625f, -2f, 3f, 7.25f, 4f, new CubeDeformation(0.001f)),
        PartPose.offsetAndRotation(-0.87007f, -1f, 1.98384f, 1.309f, -0f, -1.5708f));
    PartDefinition cube_e5e725bc =
        barrage_right_arm2.addOrReplaceChild("cube_e5e725bc", CubeListBuilder.create(), PartPose.ZERO);
    cube_e5e725bc.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(87, 12)
            .mirror()
            .addBox(-1f, -1f, -0.5f, 2f, 2f, 1f),
        PartPose.offsetAndRotation(-0.05f, -3.25f, -5.1f, 1.5708f, -0f, -0f));
    PartDefinition barrage_right_arm3 =
        bAM.addOrReplaceChild(
            "barrage_right_arm3",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(11f, 9f, 1f, 0f, -0f, -0f));
    PartDefinition cube_65a12b25 =
        barrage_right_arm3.addOrReplaceChild("cube_65a12b25", CubeListBuilder.create(), PartPose.ZERO);
    cube_65a12b25.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(74, 11).addBox(-1f, -0.125f, -1f, 3f, 6.25f, 4f),
        PartPose.offsetAndRotation(-1f, -1f, -1.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_dfbfc2d0 =
        barrage_right_arm3.addOrReplaceChild("cube_dfbfc2d0", CubeListBuilder.create(), PartPose.ZERO);
    cube_dfbfc2d0.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 11)
            .addBox(-1f, 0.125f, -1f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(-1f, -1f, -1.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_24e35455 =
        barrage_right_arm3.addOrReplaceChild("cube_24e35455", CubeListBuilder.create(), PartPose.ZERO);
    cube_24e35455.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(74, 0)
            .addBox(-1f, -3.625f, -2f, 3f, 7.25f, 4f, new CubeDeformation(0.001f)),
        PartPose.offsetAndRotation(-0.87007f, -1f, 1.98384f, 1.309f, -0f, -1.5708f));
    PartDefinition cube_b25e06c1 =
        barrage_right_arm3.addOrReplaceChild("cube_b25e06c1", CubeListBuilder.create(), PartPose.ZERO);
    cube_b25e06c1.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(87, 12)
            .mirror()
            .addBox(-1f, -1f, -0.5f, 2f, 2f, 1f),
        PartPose.offsetAndRotation(-0.05f, -3.25f, -5.1f, 1.5708f, -0f, -0f));
    // Left arm pieces use zRot 1.5708 where the right ones use -1.5708, and their boxes are offset
    // differently, so they are not an exact mirror of the right set.
    PartDefinition barrage_left_arm =
        bAM.addOrReplaceChild(
            "barrage_left_arm",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(-11f, -8f, 1f, 0f, -0f, -0f));
    PartDefinition cube_117a5a40 =
        barrage_left_arm.addOrReplaceChild("cube_117a5a40", CubeListBuilder.create(), PartPose.ZERO);
    cube_117a5a40.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 11)
            .addBox(-1f, -2.875f, -2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(0f, -1f, -4.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_f02fc98a =
        barrage_left_arm.addOrReplaceChild("cube_f02fc98a", CubeListBuilder.create(), PartPose.ZERO);
    cube_f02fc98a.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(87, 12)
            .mirror()
            .addBox(-1f, -1f, -0.5f, 2f, 2f, 1f),
        PartPose.offsetAndRotation(0.05f, -3.25f, -5.1f, 1.5708f, -0f, -0f));
    PartDefinition cube_072b22fb =
        barrage_left_arm.addOrReplaceChild("cube_072b22fb", CubeListBuilder.create(), PartPose.ZERO);
    cube_072b22fb.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 0)
            .mirror()
            .addBox(-1f, -3.625f, -2f, 3f, 7.25f, 4f, new CubeDeformation(0.001f)),
        PartPose.offsetAndRotation(0.87007f, -2f, 1.98384f, 1.309f, -0f, 1.5708f));
    PartDefinition cube_0554ecfd =
        barrage_left_arm.addOrReplaceChild("cube_0554ecfd", CubeListBuilder.create(), PartPose.ZERO);
    cube_0554ecfd.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(74, 11).addBox(-1f, -3.125f, -2f, 3f, 6.25f, 4f),
        PartPose.offsetAndRotation(0f, -1f, -4.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition barrage_left_arm2 =
        bAM.addOrReplaceChild(
            "barrage_left_arm2",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(-13f, 0f, 1f, 0f, -0f, -0f));
    PartDefinition cube_f23f9986 =
        barrage_left_arm2.addOrReplaceChild("cube_f23f9986", CubeListBuilder.create(), PartPose.ZERO);
    cube_f23f9986.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(74, 11).addBox(-1f, -3.125f, -2f, 3f, 6.25f, 4f),
        PartPose.offsetAndRotation(0f, -1f, -4.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_d1167af2 =
        barrage_left_arm2.addOrReplaceChild("cube_d1167af2", CubeListBuilder.create(), PartPose.ZERO);
    cube_d1167af2.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 11)
            .addBox(-1f, -2.875f, -2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(0f, -1f, -4.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_25767eb3 =
        barrage_left_arm2.addOrReplaceChild("cube_25767eb3", CubeListBuilder.create(), PartPose.ZERO);
    cube_25767eb3.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(87, 12)
            .mirror()
            .addBox(-1f, -1f, -0.5f, 2f, 2f, 1f),
        PartPose.offsetAndRotation(0.05f, -3.25f, -5.1f, 1.5708f, -0f, -0f));
    PartDefinition cube_4d0521a3 =
        barrage_left_arm2.addOrReplaceChild("cube_4d0521a3", CubeListBuilder.create(), PartPose.ZERO);
    cube_4d0521a3.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 0)
            .mirror()
            .addBox(-1f, -3.625f, -2f, 3f, 7.25f, 4f, new CubeDeformation(0.001f)),
        PartPose.offsetAndRotation(0.87007f, -2f, 1.98384f, 1.309f, -0f, 1.5708f));
    PartDefinition barrage_left_arm3 =
        bAM.addOrReplaceChild(
            "barrage_left_arm3",
            CubeListBuilder.create(),
            PartPose.offsetAndRotation(-11f, 9f, 1f, 0f, -0f, -0f));
    PartDefinition cube_6de3a17b =
        barrage_left_arm3.addOrReplaceChild("cube_6de3a17b", CubeListBuilder.create(), PartPose.ZERO);
    cube_6de3a17b.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 11)
            .addBox(-1f, -2.875f, -2f, 3f, 6f, 4f, new CubeDeformation(0.3f)),
        PartPose.offsetAndRotation(0f, -1f, -4.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_4378fcfc =
        barrage_left_arm3.addOrReplaceChild("cube_4378fcfc", CubeListBuilder.create(), PartPose.ZERO);
    cube_4378fcfc.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(74, 11).addBox(-1f, -3.125f, -2f, 3f, 6.25f, 4f),
        PartPose.offsetAndRotation(0f, -1f, -4.125f, 1.5708f, -0f, -1.5708f));
    PartDefinition cube_31ab4a6a =
        barrage_left_arm3.addOrReplaceChild("cube_31ab4a6a", CubeListBuilder.create(), PartPose.ZERO);
    // This box is offset to x 1 to 4 and y -7.25 to 0 and posed at (-2, -4, -1), unlike the
    // same-size pieces in the other two left arms.
    cube_31ab4a6a.addOrReplaceChild(
        "cube",
        CubeListBuilder.create()
            .texOffs(90, 0)
            .mirror()
            .addBox(1f, -7.25f, -4f, 3f, 7.25f, 4f, new CubeDeformation(0.001f)),
        PartPose.offsetAndRotation(-2f, -4f, -1f, 1.309f, -0f, 1.5708f));
    PartDefinition cube_4501491b =
        barrage_left_arm3.addOrReplaceChild("cube_4501491b", CubeListBuilder.create(), PartPose.ZERO);
    cube_4501491b.addOrReplaceChild(
        "cube",
        CubeListBuilder.create().texOffs(87, 12).mirror().addBox(-1f, -1f, -0.5f, 2f, 2f, 1f),
        PartPose.offsetAndRotation(0.05f, -3.25f, -5.1f, 1.5708f, -0f, -0f));
    // Texture size must cover every texOffs: a 3x6x4 box at (90, 11) needs 2 × (3 + 4) = 14
    // columns and 4 + 6 = 10 rows, ending at 104 and 21, both inside 128.
    return LayerDefinition.create(mesh, 128, 128);
  }

  /**
   * Called on every frame, using the state passed in for time and the fields set by setVisualState
   * for everything else.
   */
  @Override
  public void setupAnim(ArmorStandRenderState state) {
    // Restores all 27 bones from their snapshots first, so changes made by the steps below apply
    // to a clean pose each frame instead of piling onto the previous frame's values.
    for (Map.Entry<String, ModelPart> entry : this.bones.entrySet()) {
      ModelPart p = entry.getValue();
      // Never null here, because rest was filled with every key of bones in the constructor.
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
    // When the diagnostic switch is on, the library is skipped and the body stays in the stored
    // pose; the head and barrage steps below still run.
    if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
      // Gets the live bone map, the current animation name and state.ageInTicks as its time input.
      GoldExperienceRequiemAnimationLibrary.apply(this.bones, this.animation, state.ageInTicks);
    }
    // This is the nested head bone under upperBody, not the root-level head the superclass owns.
    ModelPart importedHead = this.bones.get("head");
    // Runs after the library, so the look angles are applied on top of whatever pose the library
    // gave the head this frame; the head's rest array is passed along with them.
    ImportedStandHeadController.apply(
        importedHead, this.animation, this.rest.get("head"), this.lookYaw, this.lookPitch);
    // Visibility is set before the barrage motion step, and both get the same flag from the last
    // setVisualState call.
    ImportedStandModelRuntime.enforceBarrageVisibility(this.bones, this.barrageActive);
    // Takes ageInTicks as its time input, like the animation library does.
    ImportedStandModelRuntime.applyReworkedBarrage(
        this.bones, state.ageInTicks, this.barrageActive);
  }
}
