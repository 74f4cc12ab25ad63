/*
 * Defines a stand figure as a bone tree layered onto the armor-stand armor model, then poses it
 * each frame from outside inputs. The static layer builder produces the mesh and texture size. The
 * constructor receives a root baked from that mesh, looks up the named bones by path and snapshots
 * each one's pose into a parallel map. setVisualState stores the animation name, look angles and
 * barrage flag, and setupAnim reads them on every call: it resets the cached bones, then runs the
 * animation clip, the head look step and two barrage steps in that order. The bones map is the
 * shared state handed to every helper, so each of them works on the same ModelPart objects.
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
 * Star Platinum model. The bind pose of every bone is cached and restored each frame
 * before the clip for the current animation name is applied.
 */
public final class StarPlatinumModel extends ArmorStandArmorModel {
	/**
	 * Layer key with namespace jjba, path star_platinum and layer name main. The root given to the
	 * constructor has to be baked from the mesh that createBodyLayer returns. Every getChild path
	 * there expects exactly the names that method creates, and ModelPart.getChild throws when a
	 * name is absent.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "star_platinum"), "main");
	/**
	 * Name of the clip to play. It starts as idle, and setVisualState maps null or blank input
	 * back to idle, so setupAnim never passes null or an empty name to the animation library or
	 * the head controller.
	 */
	private String animation = "idle";
	/**
	 * Stored by setVisualState and forwarded unchanged to ImportedStandHeadController on each
	 * setupAnim call; nothing in this class clamps or converts it.
	 */
	private float lookYaw;
	/**
	 * Both look angles start at 0 and persist between calls, so a frame with no new setVisualState
	 * call reuses the previous yaw and pitch.
	 */
	private float lookPitch;
	/**
	 * Maps each bone name to its live ModelPart, for the named groups only. The cube_ wrapper
	 * children and the boxes inside them are never entered, so they keep their baked poses and
	 * move only through their parent bone. The keys are the names given to getChild, including
	 * BAM, whose local variable is spelled bAM. The key head refers to the stand's head under
	 * upperBody, not the armor stand's own root-level head part.
	 */
	private final Map<String, ModelPart> bones = new HashMap<>();
	/**
	 * Keyed exactly like bones. It is filled once in the constructor and only read afterwards.
	 */
	private final Map<String, float[]> rest = new HashMap<>();
	/**
	 * Only set through setVisualState. The three-argument overload always sets it to false.
	 */
	private boolean barrageActive;

	/**
	 * Walks the baked tree from root along the same parent paths createBodyLayer uses and
	 * registers each named bone. Only after every bone is in place does it snapshot their poses. A
	 * root that lacks any of these names stops construction with the exception getChild raises, so
	 * this path chain and the builder must be edited together.
	 */
	public StarPlatinumModel(ModelPart root) {
		// The superclass looks up the standard humanoid parts on this root: head with hat, body,
		// both arms and both legs. createBodyLayer adds them as empty children at the top level so
		// that lookup succeeds.
		super(root);
		// base is the common parent of both the Stand body and the BAM barrage arms, so any change
		// to base moves both groups together.
		ModelPart base = root.getChild("base");
		bones.put("base", base);
		// Stand's baked y of 19.25 under base, plus base's own 4.75, puts torso's parent pivot 24
		// units below the root pivot. torso then climbs back by 20.45, ending at y 3.55.
		ModelPart stand = base.getChild("Stand");
		bones.put("Stand", stand);
		ModelPart torso = stand.getChild("torso");
		bones.put("torso", torso);
		// Both legs hang from torso rather than body, so rotating body or upperBody swings the
		// chest, arms and head while the legs stay where they are.
		ModelPart legRight = torso.getChild("legRight");
		bones.put("legRight", legRight);
		// Each lower limb is a child of its upper limb, so a rotation on legRight carries
		// lower_legRight along, and any rotation on lower_legRight adds on top of it.
		ModelPart lower_legRight = legRight.getChild("lower_legRight");
		bones.put("lower_legRight", lower_legRight);
		ModelPart legLeft = torso.getChild("legLeft");
		bones.put("legLeft", legLeft);
		ModelPart lower_legLeft = legLeft.getChild("lower_legLeft");
		bones.put("lower_legLeft", lower_legLeft);
		// body is the parent of both upperBody and belt. Turning body moves the belt and
		// loincloths, while turning upperBody leaves them in place.
		ModelPart body = torso.getChild("body");
		bones.put("body", body);
		ModelPart upperBody = body.getChild("upperBody");
		bones.put("upperBody", upperBody);
		// head sits under upperBody, so its drawn pose combines the torso, body and upperBody
		// rotations with its own. setupAnim later hands this part and its cached rest array to the
		// head controller.
		ModelPart head = upperBody.getChild("head");
		bones.put("head", head);
		ModelPart eyebrows = head.getChild("eyebrows");
		bones.put("eyebrows", eyebrows);
		ModelPart browRight = eyebrows.getChild("browRight");
		bones.put("browRight", browRight);
		ModelPart browLeft = eyebrows.getChild("browLeft");
		bones.put("browLeft", browLeft);
		ModelPart eyes = head.getChild("eyes");
		bones.put("eyes", eyes);
		ModelPart eyeRight = eyes.getChild("eyeRight");
		bones.put("eyeRight", eyeRight);
		ModelPart eyeLeft = eyes.getChild("eyeLeft");
		bones.put("eyeLeft", eyeLeft);
		// Every hair piece is a direct child of hair rather than of another strand, so each strand
		// or tuft can be posed on its own while all of them follow the head.
		ModelPart hair = head.getChild("hair");
		bones.put("hair", hair);
		ModelPart top_strand = hair.getChild("top_strand");
		bones.put("top_strand", top_strand);
		ModelPart left_top_strand = hair.getChild("left_top_strand");
		bones.put("left_top_strand", left_top_strand);
		ModelPart right_top_strand = hair.getChild("right_top_strand");
		bones.put("right_top_strand", right_top_strand);
		ModelPart middle_top_hair = hair.getChild("middle_top_hair");
		bones.put("middle_top_hair", middle_top_hair);
		ModelPart left_top_hair = hair.getChild("left_top_hair");
		bones.put("left_top_hair", left_top_hair);
		ModelPart right_top_hair = hair.getChild("right_top_hair");
		bones.put("right_top_hair", right_top_hair);
		ModelPart middle_middle_hair = hair.getChild("middle_middle_hair");
		bones.put("middle_middle_hair", middle_middle_hair);
		ModelPart left_middle_hair = hair.getChild("left_middle_hair");
		bones.put("left_middle_hair", left_middle_hair);
		ModelPart right_middle_hair = hair.getChild("right_middle_hair");
		bones.put("right_middle_hair", right_middle_hair);
		ModelPart right_bottom_strand = hair.getChild("right_bottom_strand");
		bones.put("right_bottom_strand", right_bottom_strand);
		ModelPart middle_bottom_hair = hair.getChild("middle_bottom_hair");
		bones.put("middle_bottom_hair", middle_bottom_hair);
		ModelPart left_bottom_strand = hair.getChild("left_bottom_strand");
		bones.put("left_bottom_strand", left_bottom_strand);
		ModelPart right_strand = hair.getChild("right_strand");
		bones.put("right_strand", right_strand);
		ModelPart left_strand = hair.getChild("left_strand");
		bones.put("left_strand", left_strand);
		ModelPart right_bm_strand = hair.getChild("right_bm_strand");
		bones.put("right_bm_strand", right_bm_strand);
		ModelPart left_bm_strand = hair.getChild("left_bm_strand");
		bones.put("left_bm_strand", left_bm_strand);
		ModelPart crown = head.getChild("crown");
		bones.put("crown", crown);
		// Arms hang from upperBody. On each side the lower arm and the pad are siblings under the
		// upper arm, and only the right lower arm carries the extra star_finger group.
		ModelPart armRight = upperBody.getChild("armRight");
		bones.put("armRight", armRight);
		ModelPart lower_armRight = armRight.getChild("lower_armRight");
		bones.put("lower_armRight", lower_armRight);
		ModelPart bipedHandRight = lower_armRight.getChild("bipedHandRight");
		bones.put("bipedHandRight", bipedHandRight);
		ModelPart star_finger = lower_armRight.getChild("star_finger");
		bones.put("star_finger", star_finger);
		ModelPart padRight = armRight.getChild("padRight");
		bones.put("padRight", padRight);
		ModelPart armLeft = upperBody.getChild("armLeft");
		bones.put("armLeft", armLeft);
		ModelPart lower_armLeft = armLeft.getChild("lower_armLeft");
		bones.put("lower_armLeft", lower_armLeft);
		ModelPart bipedHandLeft = lower_armLeft.getChild("bipedHandLeft");
		bones.put("bipedHandLeft", bipedHandLeft);
		ModelPart padLeft = armLeft.getChild("padLeft");
		bones.put("padLeft", padLeft);
		ModelPart belt = body.getChild("belt");
		bones.put("belt", belt);
		ModelPart loincloth_front = belt.getChild("loincloth_front");
		bones.put("loincloth_front", loincloth_front);
		ModelPart loincloth_back = belt.getChild("loincloth_back");
		bones.put("loincloth_back", loincloth_back);
		// BAM is a child of base, not of Stand, so the barrage arms ignore torso, body and
		// upperBody rotations and move only with base.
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
		// Runs after every put so the snapshot covers all bones. Each entry gets a fresh
		// nine-float array laid out as position x, y, z, then rotation x, y, z in radians, then
		// scale x, y, z; setupAnim reads the same indices back. The fields are read right after
		// baking, so the snapshot is the pose from createBodyLayer. For example, torso gives {0,
		// -20.45, 0, 0, -0, -0, 1, 1, 1}, with ModelPart's default scale of one.
		for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
			ModelPart p = entry.getValue();
			rest.put(entry.getKey(), new float[]{p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale});
		}
	}

	/**
	 * Convenience form for callers that have no barrage state. It always clears the flag, so a
	 * barrage set through the four-argument form ends on the next call to this one.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		setVisualState(animation, lookYaw, lookPitch, false);
	}

	/**
	 * Only stores inputs; nothing moves until setupAnim runs. It must be called before setupAnim
	 * for the frame it should affect, and all four values persist until the next call.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
		// isBlank treats whitespace-only text as empty, so null, an empty string and a string of
		// spaces all become idle. A non-blank name is kept exactly as given, surrounding spaces
		// included, and this method does not check it against any list of clips.
		this.animation = animation == null || animation.isBlank() ? "idle" : animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
		// The flag is passed to both barrage steps in setupAnim on every frame until another call
		// replaces it.
		this.barrageActive = barrageActive;
	}

	/**
	 * Builds the tree once for baking. The empty standard humanoid parts come first, then base
	 * with the Stand body and the BAM barrage arms. Named bones are empty pivots. Geometry sits
	 * either directly on a bone with a zero pose, or inside a cube_ wrapper whose single child
	 * named cube carries its own offset and rotation. That way a slanted box keeps its angle while
	 * the named bone's own pose stays plain for the reset and the clips.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// These seven empty children exist so the superclass constructor finds the humanoid part
		// names it looks up. They hold no boxes and draw nothing, and hat has to be a child of
		// head, because that is where it is looked up.
		root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO).addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
		root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
		// Offsets are in the parent's space, with positive y pointing down as in Minecraft model
		// space. Chaining the baked y values gives the torso pivot: 4.75 for base plus 19.25 for
		// Stand minus 20.45 for torso is 3.55 below the root pivot. The -0.0 rotations are equal
		// to zero.
		PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 4.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition Stand = base.addOrReplaceChild("Stand", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 19.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition torso = Stand.addOrReplaceChild("torso", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -20.45F, 0.0F, 0.0F, -0.0F, -0.0F));
		// Left and right limbs are built as pairs: their offsets differ only in the sign of x (2
		// and -2 here), and the left copies call mirror() so the same texture region is flipped.
		// An edit to one side needs the matching edit on the other to keep the figure symmetric.
		PartDefinition legRight = torso.addOrReplaceChild("legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(2.0F, 7.5F, 0.0F, 0.0F, -0.0F, -0.0F));
		legRight.addOrReplaceChild("cube_709a8f0d", CubeListBuilder.create().texOffs(0, 43).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		// CubeDeformation grows a box by the given amount on every side without changing its
		// texture size. This is how the overlay layers are made: this 4 by 6 by 4 box with 0.2
		// renders as 4.4 by 6.4 by 4.4 around the inner leg box.
		legRight.addOrReplaceChild("cube_a5bba43d", CubeListBuilder.create().texOffs(0, 58).addBox(-2.0F, 0.1F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.2F)), PartPose.ZERO);
		legRight.addOrReplaceChild("cube_ce86a20c", CubeListBuilder.create().texOffs(56, 8).addBox(-2.0F, 5.5F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.ZERO);
		legRight.addOrReplaceChild("cube_dd66cf39", CubeListBuilder.create().texOffs(32, 56).addBox(-1.5F, 4.5F, -3.0F, 3.0F, 3.0F, 1.0F), PartPose.ZERO);
		PartDefinition cube_d29a2566 = legRight.addOrReplaceChild("cube_d29a2566", CubeListBuilder.create(), PartPose.ZERO);
		// The wrapper keeps a zero pose, and only the inner cube is tilted, by -0.21817 radians
		// about x. Resetting or animating legRight therefore never touches this tilt.
		cube_d29a2566.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(20, 66).addBox(0.5F, -1.0F, -0.5F, 3.0F, 2.0F, 1.0F), PartPose.offsetAndRotation(-2.0F, 3.75F, -2.625F, -0.21817F, -0.0F, -0.0F));
		// The knee pivot is placed at y 6, the bottom of the 6-tall upper leg box, so bending
		// lower_legRight rotates about that joint. Its z of -0.10625 is balanced by the box's z of
		// -1.89375, giving a front face at -2.0 in legRight space, flush with the upper leg.
		PartDefinition lower_legRight = legRight.addOrReplaceChild("lower_legRight", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, -0.10625F, 0.0F, -0.0F, -0.0F));
		lower_legRight.addOrReplaceChild("cube_b3976af9", CubeListBuilder.create().texOffs(28, 39).addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 7.0F, 4.0F), PartPose.ZERO);
		lower_legRight.addOrReplaceChild("cube_f3350a44", CubeListBuilder.create().texOffs(39, 58).addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.ZERO);
		PartDefinition legLeft = torso.addOrReplaceChild("legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.0F, 7.5F, 0.0F, 0.0F, -0.0F, -0.0F));
		legLeft.addOrReplaceChild("cube_6c113736", CubeListBuilder.create().texOffs(0, 43).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.ZERO);
		legLeft.addOrReplaceChild("cube_de4d9ed3", CubeListBuilder.create().texOffs(0, 58).mirror().addBox(-2.0F, 0.1F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.2F)), PartPose.ZERO);
		legLeft.addOrReplaceChild("cube_45e4b279", CubeListBuilder.create().texOffs(56, 8).mirror().addBox(-2.0F, 5.5F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.ZERO);
		legLeft.addOrReplaceChild("cube_270401c4", CubeListBuilder.create().texOffs(32, 56).mirror().addBox(-1.5F, 4.5F, -3.0F, 3.0F, 3.0F, 1.0F), PartPose.ZERO);
		PartDefinition cube_84c81980 = legLeft.addOrReplaceChild("cube_84c81980", CubeListBuilder.create(), PartPose.ZERO);
		cube_84c81980.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(20, 66).mirror().addBox(-3.5F, -1.0F, -0.5F, 3.0F, 2.0F, 1.0F), PartPose.offsetAndRotation(2.0F, 3.75F, -2.625F, -0.21817F, -0.0F, -0.0F));
		PartDefinition lower_legLeft = legLeft.addOrReplaceChild("lower_legLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 6.0F, -0.10625F, 0.0F, -0.0F, -0.0F));
		lower_legLeft.addOrReplaceChild("cube_b0a509a1", CubeListBuilder.create().texOffs(28, 39).mirror().addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 7.0F, 4.0F), PartPose.ZERO);
		lower_legLeft.addOrReplaceChild("cube_d9ecf24b", CubeListBuilder.create().texOffs(39, 58).mirror().addBox(-2.0F, 0.0F, -1.89375F, 4.0F, 7.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.ZERO);
		// The body box runs from y -6.8125 to 0.1875 around this pivot. upperBody is then lifted
		// by 6.6125 and head by a further 6.2, so head's pivot sits 5.5 units above torso's pivot
		// (7.3125 - 6.6125 - 6.2 = -5.5).
		PartDefinition body = torso.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 7.3125F, 0.0F, 0.0F, -0.0F, -0.0F));
		body.addOrReplaceChild("cube_303f1159", CubeListBuilder.create().texOffs(32, 8).addBox(-4.0F, -6.8125F, -2.0F, 8.0F, 7.0F, 4.0F), PartPose.ZERO);
		body.addOrReplaceChild("cube_a8875963", CubeListBuilder.create().texOffs(32, 19).addBox(-4.0F, -6.8125F, -2.0F, 8.0F, 7.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.ZERO);
		PartDefinition upperBody = body.addOrReplaceChild("upperBody", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.6125F, 0.0F, 0.0F, -0.0F, -0.0F));
		// The second upperBody box starts 0.1 higher and is inflated by 0.3 with only 3 units of
		// height, so it wraps the top of the chest box rather than the whole of it.
		upperBody.addOrReplaceChild("cube_b7e95a92", CubeListBuilder.create().texOffs(0, 32).addBox(-4.5F, -6.2F, -2.5F, 9.0F, 6.0F, 5.0F), PartPose.ZERO);
		upperBody.addOrReplaceChild("cube_677f1209", CubeListBuilder.create().texOffs(32, 0).addBox(-4.5F, -6.3F, -2.5F, 9.0F, 3.0F, 5.0F, new CubeDeformation(0.3F)), PartPose.ZERO);
		PartDefinition head = upperBody.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.2F, 0.0F, 0.0F, -0.0F, -0.0F));
		// The two 8-unit head boxes share the same bounds. The first is inflated by 0.3 and reads
		// a different texture row, so it forms a shell just outside the second.
		head.addOrReplaceChild("cube_36094b64", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.3F)), PartPose.ZERO);
		head.addOrReplaceChild("cube_0e5e9612", CubeListBuilder.create().texOffs(0, 16).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.ZERO);
		PartDefinition cube_56b01722 = head.addOrReplaceChild("cube_56b01722", CubeListBuilder.create(), PartPose.ZERO);
		// The two side pieces are mirror copies at x 3.84643 and -3.84643 with the same -0.7854
		// radian tilt, placed inside wrappers so the tilt stays with the box.
		cube_56b01722.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(32, 50).addBox(-1.0F, -2.5F, -1.5F, 2.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(3.84643F, -2.35885F, -0.55221F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_45dbcd34 = head.addOrReplaceChild("cube_45dbcd34", CubeListBuilder.create(), PartPose.ZERO);
		cube_45dbcd34.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(32, 50).mirror().addBox(-1.0F, -2.5F, -1.5F, 2.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(-3.84643F, -2.35885F, -0.55221F, -0.7854F, -0.0F, -0.0F));
		// eyebrows and eyes sit at z -4.05 and -4.025, just in front of the head box face at z -4.
		// This makes them separate movable groups rather than part of the head boxes.
		PartDefinition eyebrows = head.addOrReplaceChild("eyebrows", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -4.4F, -4.05F, 0.0F, -0.0F, -0.0F));
		// The brows mirror on x, at 4.01579 and -4.01579. Their boxes extend toward the centre
		// from each pivot, -3.025 to -0.025 on the right and 0.025 to 3.025 on the left, so a brow
		// rotated in z turns about its outer end.
		PartDefinition browRight = eyebrows.addOrReplaceChild("browRight", CubeListBuilder.create(), PartPose.offsetAndRotation(4.01579F, -0.11679F, -0.001F, 0.0F, -0.0F, -0.0F));
		browRight.addOrReplaceChild("cube_23ffd9e0", CubeListBuilder.create().texOffs(0, 0).addBox(-3.025F, -0.5F, 0.0F, 3.0F, 1.0F, 1.0F), PartPose.ZERO);
		PartDefinition browLeft = eyebrows.addOrReplaceChild("browLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-4.01579F, -0.11679F, -0.001F, 0.0F, -0.0F, -0.0F));
		browLeft.addOrReplaceChild("cube_70a9212a", CubeListBuilder.create().texOffs(0, 0).mirror().addBox(0.025F, -0.5F, 0.0F, 3.0F, 1.0F, 1.0F), PartPose.ZERO);
		PartDefinition eyes = head.addOrReplaceChild("eyes", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -2.5F, -4.025F, 0.0F, -0.0F, -0.0F));
		// Each eye box is a 1-unit cube centred on its pivot, so an eye rotates or scales in
		// place.
		PartDefinition eyeRight = eyes.addOrReplaceChild("eyeRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.5F, -1.0F, 0.524F, 0.0F, -0.0F, -0.0F));
		eyeRight.addOrReplaceChild("cube_eb30bc19", CubeListBuilder.create().texOffs(0, 2).addBox(-0.5F, -0.5F, -0.525F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
		PartDefinition eyeLeft = eyes.addOrReplaceChild("eyeLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.5F, -1.0F, 0.524F, 0.0F, -0.0F, -0.0F));
		eyeLeft.addOrReplaceChild("cube_9b734be1", CubeListBuilder.create().texOffs(0, 2).mirror().addBox(-0.5F, -0.5F, -0.525F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
		// hair is offset by x -0.55606, and its children add that back. middle_top_hair uses
		// 0.55606, and each left and right pair of hair groups averages to 0.55606. For example,
		// 4.09939 and -2.98727 sum to 1.11212, which halves to 0.55606. The set therefore stays
		// symmetric about the head's centre line.
		PartDefinition hair = head.addOrReplaceChild("hair", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.55606F, -7.51977F, -2.99211F, 0.0F, -0.0F, -0.0F));
		PartDefinition top_strand = hair.addOrReplaceChild("top_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(1.30606F, -0.93023F, -1.45789F, 0.21724F, 0.20208F, 0.1416F));
		PartDefinition cube_1388fcbc = top_strand.addOrReplaceChild("cube_1388fcbc", CubeListBuilder.create(), PartPose.ZERO);
		// A box with zero height, such as this 5 by 0 by 8, is a flat sheet. The strands are built
		// from such sheets and get their shape entirely from their group and inner rotations.
		cube_1388fcbc.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(84, 43).addBox(-5.0F, 0.0F, 0.0F, 5.0F, 0.0F, 8.0F), PartPose.offsetAndRotation(0.0F, 0.75F, 0.0F, -1.0341F, 0.67541F, 0.17952F));
		// The left and right top strands share y and z and negate the y and z rotations (-0.75138
		// and -0.94018 against 0.75138 and 0.94018), which mirrors them across the head.
		PartDefinition left_top_strand = hair.addOrReplaceChild("left_top_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.98727F, 0.21112F, -0.09353F, -0.72743F, -0.75138F, -0.94018F));
		left_top_strand.addOrReplaceChild("cube_574c2bf3", CubeListBuilder.create().texOffs(84, 51).addBox(-4.5F, 0.0F, -1.5F, 5.0F, 0.0F, 8.0F), PartPose.ZERO);
		PartDefinition right_top_strand = hair.addOrReplaceChild("right_top_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(4.09939F, 0.21112F, -0.09353F, -0.72743F, 0.75138F, 0.94018F));
		right_top_strand.addOrReplaceChild("cube_2def1cda", CubeListBuilder.create().texOffs(84, 51).mirror().addBox(-0.5F, 0.0F, -1.5F, 5.0F, 0.0F, 8.0F), PartPose.ZERO);
		PartDefinition middle_top_hair = hair.addOrReplaceChild("middle_top_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(0.55606F, -0.69572F, -0.42531F, -0.08727F, -0.0F, -0.0F));
		PartDefinition cube_96fdb934 = middle_top_hair.addOrReplaceChild("cube_96fdb934", CubeListBuilder.create(), PartPose.ZERO);
		// Each tuft is made of two solid boxes: a long block tilted -0.7854 radians and a shorter
		// end block tilted -0.56723. On the same two poses sit two slightly larger boxes drawn
		// from texture offset 125, 26, each 0.2 wider on every side. For example, a width of 4
		// starting at -2.0 becomes 4.4 starting at -2.2.
		cube_96fdb934.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(60, 43).addBox(-2.0F, -2.0F, -6.0F, 4.0F, 4.0F, 7.0F), PartPose.offsetAndRotation(0.0F, -3.01742F, 4.18723F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_a03b45db = middle_top_hair.addOrReplaceChild("cube_a03b45db", CubeListBuilder.create(), PartPose.ZERO);
		cube_a03b45db.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(81, 36).addBox(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F), PartPose.offsetAndRotation(0.0F, -4.25791F, 5.81981F, -0.56723F, -0.0F, -0.0F));
		PartDefinition cube_c66c3d1c = middle_top_hair.addOrReplaceChild("cube_c66c3d1c", CubeListBuilder.create(), PartPose.ZERO);
		cube_c66c3d1c.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -6.2F, 4.4F, 4.4F, 7.4F), PartPose.offsetAndRotation(0.0F, -3.01742F, 4.18723F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_d63e5aa4 = middle_top_hair.addOrReplaceChild("cube_d63e5aa4", CubeListBuilder.create(), PartPose.ZERO);
		cube_d63e5aa4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -1.7F, 4.4F, 4.4F, 1.4F), PartPose.offsetAndRotation(0.0F, -4.25791F, 5.81981F, -0.56723F, -0.0F, -0.0F));
		PartDefinition left_top_hair = hair.addOrReplaceChild("left_top_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.82739F, -0.04888F, -0.07362F, 0.08114F, -0.14306F, -0.26626F));
		PartDefinition cube_0e7c957d = left_top_hair.addOrReplaceChild("cube_0e7c957d", CubeListBuilder.create(), PartPose.ZERO);
		cube_0e7c957d.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(61, 33).mirror().addBox(-2.0F, -2.0F, -5.0F, 4.0F, 4.0F, 6.0F), PartPose.offsetAndRotation(0.29395F, -2.49668F, 3.64666F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_fe67ccdc = left_top_hair.addOrReplaceChild("cube_fe67ccdc", CubeListBuilder.create(), PartPose.ZERO);
		cube_fe67ccdc.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(81, 36).mirror().addBox(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F), PartPose.offsetAndRotation(0.29395F, -3.73717F, 5.27924F, -0.56723F, -0.0F, -0.0F));
		PartDefinition cube_f130209d = left_top_hair.addOrReplaceChild("cube_f130209d", CubeListBuilder.create(), PartPose.ZERO);
		cube_f130209d.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -5.2F, 4.4F, 4.4F, 6.4F), PartPose.offsetAndRotation(0.29395F, -2.49668F, 3.64666F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_52a26ee2 = left_top_hair.addOrReplaceChild("cube_52a26ee2", CubeListBuilder.create(), PartPose.ZERO);
		cube_52a26ee2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -1.7F, 4.4F, 4.4F, 1.4F), PartPose.offsetAndRotation(0.29395F, -3.73717F, 5.27924F, -0.56723F, -0.0F, -0.0F));
		PartDefinition right_top_hair = hair.addOrReplaceChild("right_top_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(3.93951F, -0.04888F, -0.07362F, 0.08114F, 0.14306F, 0.26626F));
		PartDefinition cube_e9455e45 = right_top_hair.addOrReplaceChild("cube_e9455e45", CubeListBuilder.create(), PartPose.ZERO);
		cube_e9455e45.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(61, 33).addBox(-2.0F, -2.0F, -5.0F, 4.0F, 4.0F, 6.0F), PartPose.offsetAndRotation(-0.29395F, -2.49668F, 3.64666F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_8ba3d67a = right_top_hair.addOrReplaceChild("cube_8ba3d67a", CubeListBuilder.create(), PartPose.ZERO);
		cube_8ba3d67a.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(81, 36).addBox(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F), PartPose.offsetAndRotation(-0.29395F, -3.73717F, 5.27924F, -0.56723F, -0.0F, -0.0F));
		PartDefinition cube_30672c01 = right_top_hair.addOrReplaceChild("cube_30672c01", CubeListBuilder.create(), PartPose.ZERO);
		cube_30672c01.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -5.2F, 4.4F, 4.4F, 6.4F), PartPose.offsetAndRotation(-0.29395F, -2.49668F, 3.64666F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_280952f4 = right_top_hair.addOrReplaceChild("cube_280952f4", CubeListBuilder.create(), PartPose.ZERO);
		cube_280952f4.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -1.7F, 4.4F, 4.4F, 1.4F), PartPose.offsetAndRotation(-0.29395F, -3.73717F, 5.27924F, -0.56723F, -0.0F, -0.0F));
		PartDefinition middle_middle_hair = hair.addOrReplaceChild("middle_middle_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(0.53951F, -0.47388F, 3.95138F, 0.2618F, -0.0F, -0.0F));
		PartDefinition cube_322433b3 = middle_middle_hair.addOrReplaceChild("cube_322433b3", CubeListBuilder.create(), PartPose.ZERO);
		cube_322433b3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 23).addBox(-2.5F, -2.5F, -4.0F, 5.0F, 5.0F, 5.0F), PartPose.offsetAndRotation(0.0F, -1.9014F, 3.46657F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_d2648d92 = middle_middle_hair.addOrReplaceChild("cube_d2648d92", CubeListBuilder.create(), PartPose.ZERO);
		cube_d2648d92.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(82, 25).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F), PartPose.offsetAndRotation(0.0F, -3.07374F, 5.01424F, -0.56723F, -0.0F, -0.0F));
		PartDefinition cube_10f431fa = middle_middle_hair.addOrReplaceChild("cube_10f431fa", CubeListBuilder.create(), PartPose.ZERO);
		cube_10f431fa.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.7F, -2.7F, -4.2F, 5.4F, 5.4F, 5.4F), PartPose.offsetAndRotation(0.0F, -1.9014F, 3.46657F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_36c2af66 = middle_middle_hair.addOrReplaceChild("cube_36c2af66", CubeListBuilder.create(), PartPose.ZERO);
		cube_36c2af66.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.7F, -2.7F, -1.7F, 5.4F, 5.4F, 1.4F), PartPose.offsetAndRotation(0.0F, -3.07374F, 5.01424F, -0.56723F, -0.0F, -0.0F));
		PartDefinition left_middle_hair = hair.addOrReplaceChild("left_middle_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(-3.17739F, 2.77612F, 1.70138F, 0.51619F, 0.14899F, -0.24544F));
		PartDefinition cube_ed149cc7 = left_middle_hair.addOrReplaceChild("cube_ed149cc7", CubeListBuilder.create(), PartPose.ZERO);
		cube_ed149cc7.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(61, 33).mirror().addBox(-2.0F, -2.0F, -5.0F, 4.0F, 4.0F, 6.0F), PartPose.offsetAndRotation(0.56025F, -3.39055F, 2.85253F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_f2e92d2a = left_middle_hair.addOrReplaceChild("cube_f2e92d2a", CubeListBuilder.create(), PartPose.ZERO);
		cube_f2e92d2a.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(81, 36).mirror().addBox(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F), PartPose.offsetAndRotation(0.73893F, -4.48388F, 4.25412F, -0.57113F, -0.11031F, 0.07062F));
		PartDefinition cube_7bb5042d = left_middle_hair.addOrReplaceChild("cube_7bb5042d", CubeListBuilder.create(), PartPose.ZERO);
		cube_7bb5042d.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -5.2F, 4.4F, 4.4F, 6.4F), PartPose.offsetAndRotation(0.56025F, -3.39055F, 2.85253F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_a30e07cd = left_middle_hair.addOrReplaceChild("cube_a30e07cd", CubeListBuilder.create(), PartPose.ZERO);
		cube_a30e07cd.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -1.7F, 4.4F, 4.4F, 1.4F), PartPose.offsetAndRotation(0.73893F, -4.48388F, 4.25412F, -0.57113F, -0.11031F, 0.07062F));
		PartDefinition right_middle_hair = hair.addOrReplaceChild("right_middle_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(4.28951F, 2.77612F, 1.70138F, 0.51619F, -0.14899F, 0.24544F));
		PartDefinition cube_e56f17c9 = right_middle_hair.addOrReplaceChild("cube_e56f17c9", CubeListBuilder.create(), PartPose.ZERO);
		cube_e56f17c9.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(61, 33).addBox(-2.0F, -2.0F, -5.0F, 4.0F, 4.0F, 6.0F), PartPose.offsetAndRotation(-0.56025F, -3.39055F, 2.85253F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_3b3fd210 = right_middle_hair.addOrReplaceChild("cube_3b3fd210", CubeListBuilder.create(), PartPose.ZERO);
		cube_3b3fd210.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(81, 36).addBox(-2.0F, -2.0F, -1.5F, 4.0F, 4.0F, 3.0F), PartPose.offsetAndRotation(-0.8375F, -4.37935F, 4.09004F, -0.57816F, 0.18357F, -0.11856F));
		PartDefinition cube_b86f2c7b = right_middle_hair.addOrReplaceChild("cube_b86f2c7b", CubeListBuilder.create(), PartPose.ZERO);
		cube_b86f2c7b.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -5.2F, 4.4F, 4.4F, 6.4F), PartPose.offsetAndRotation(-0.56025F, -3.39055F, 2.85253F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_e9f30d8e = right_middle_hair.addOrReplaceChild("cube_e9f30d8e", CubeListBuilder.create(), PartPose.ZERO);
		cube_e9f30d8e.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.2F, -2.2F, -1.7F, 4.4F, 4.4F, 1.4F), PartPose.offsetAndRotation(-0.73893F, -4.48388F, 4.25412F, -0.57113F, 0.11031F, -0.07062F));
		// The bottom strands mirror each other by negating the y and z rotations (-0.5872 and
		// -1.75008 against 0.5872 and 1.75008), with a shared x rotation of 0.31614.
		PartDefinition right_bottom_strand = hair.addOrReplaceChild("right_bottom_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(2.92356F, 3.33959F, 5.41086F, 0.31614F, -0.5872F, -1.75008F));
		right_bottom_strand.addOrReplaceChild("cube_bea6cdc7", CubeListBuilder.create().texOffs(74, 43).addBox(-4.5F, 0.0F, -1.5F, 5.0F, 0.0F, 8.0F), PartPose.ZERO);
		PartDefinition middle_bottom_hair = hair.addOrReplaceChild("middle_bottom_hair", CubeListBuilder.create(), PartPose.offsetAndRotation(0.53951F, 2.52612F, 4.95138F, 0.61087F, -0.0F, -0.0F));
		PartDefinition cube_a2c282ef = middle_bottom_hair.addOrReplaceChild("cube_a2c282ef", CubeListBuilder.create(), PartPose.ZERO);
		cube_a2c282ef.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 23).addBox(-2.5F, -2.5F, -4.0F, 5.0F, 5.0F, 5.0F), PartPose.offsetAndRotation(0.0F, -1.9014F, 3.46657F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_ce3d9a5b = middle_bottom_hair.addOrReplaceChild("cube_ce3d9a5b", CubeListBuilder.create(), PartPose.ZERO);
		cube_ce3d9a5b.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(82, 25).addBox(-2.5F, -2.5F, -1.5F, 5.0F, 5.0F, 3.0F), PartPose.offsetAndRotation(0.0F, -3.07374F, 5.01424F, -0.56723F, -0.0F, -0.0F));
		PartDefinition cube_9046c072 = middle_bottom_hair.addOrReplaceChild("cube_9046c072", CubeListBuilder.create(), PartPose.ZERO);
		cube_9046c072.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.7F, -2.7F, -4.2F, 5.4F, 5.4F, 5.4F), PartPose.offsetAndRotation(0.0F, -1.9014F, 3.46657F, -0.7854F, -0.0F, -0.0F));
		PartDefinition cube_9f61fbd8 = middle_bottom_hair.addOrReplaceChild("cube_9f61fbd8", CubeListBuilder.create(), PartPose.ZERO);
		cube_9f61fbd8.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(125, 26).addBox(-2.7F, -2.7F, -1.7F, 5.4F, 5.4F, 1.4F), PartPose.offsetAndRotation(0.0F, -3.07374F, 5.01424F, -0.56723F, -0.0F, -0.0F));
		PartDefinition left_bottom_strand = hair.addOrReplaceChild("left_bottom_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.81144F, 3.33959F, 5.41086F, 0.31614F, 0.5872F, 1.75008F));
		left_bottom_strand.addOrReplaceChild("cube_8085cb81", CubeListBuilder.create().texOffs(74, 43).mirror().addBox(-0.5F, 0.0F, -1.5F, 5.0F, 0.0F, 8.0F), PartPose.ZERO);
		// right_strand and left_strand roll by -1.5708 and 1.5708 radians, a quarter turn each
		// way, which stands their flat sheets on edge.
		PartDefinition right_strand = hair.addOrReplaceChild("right_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(3.7352F, 4.05494F, 6.01959F, 0.43633F, -0.0F, -1.5708F));
		right_strand.addOrReplaceChild("cube_cc23dd87", CubeListBuilder.create().texOffs(74, 51).addBox(-4.42174F, -0.011F, -0.24441F, 5.0F, 0.0F, 8.0F), PartPose.ZERO);
		PartDefinition left_strand = hair.addOrReplaceChild("left_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.62308F, 4.05494F, 6.01959F, 0.43633F, -0.0F, 1.5708F));
		left_strand.addOrReplaceChild("cube_2b2423b4", CubeListBuilder.create().texOffs(74, 51).mirror().addBox(-0.57826F, -0.011F, -0.24441F, 5.0F, 0.0F, 8.0F), PartPose.ZERO);
		PartDefinition right_bm_strand = hair.addOrReplaceChild("right_bm_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(1.54318F, 5.64569F, 5.87286F, -0.52507F, -1.12433F, 2.05231F));
		PartDefinition cube_ff1325fa = right_bm_strand.addOrReplaceChild("cube_ff1325fa", CubeListBuilder.create(), PartPose.ZERO);
		// The inner sheet is rolled by -3.14159 radians, a half turn, which flips it inside its
		// wrapper while the strand group keeps its own pose.
		cube_ff1325fa.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 51).mirror().addBox(-2.5F, 0.0F, -4.0F, 5.0F, 0.0F, 8.0F), PartPose.offsetAndRotation(-2.0459F, 0.0F, 3.55342F, 0.0F, -0.0F, -3.14159F));
		PartDefinition left_bm_strand = hair.addOrReplaceChild("left_bm_strand", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.43106F, 5.64569F, 5.87286F, -0.52507F, 1.12433F, -2.05231F));
		PartDefinition cube_2222bce6 = left_bm_strand.addOrReplaceChild("cube_2222bce6", CubeListBuilder.create(), PartPose.ZERO);
		cube_2222bce6.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(74, 51).addBox(-2.5F, 0.0F, -4.0F, 5.0F, 0.0F, 8.0F), PartPose.offsetAndRotation(2.0459F, 0.0F, 3.55342F, 0.0F, -0.0F, 3.14159F));
		// crown sits 0.5 back from the head pivot on z and holds its pieces directly with zero
		// poses. Each right-side box is matched by a mirrored left one over the negated x range,
		// for example 1.5 to 4.5 against -4.5 to -1.5.
		PartDefinition crown = head.addOrReplaceChild("crown", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.5F, 0.0F, -0.0F, -0.0F));
		crown.addOrReplaceChild("cube_12e76fef", CubeListBuilder.create().texOffs(45, 70).addBox(-1.0F, -7.75F, -5.0F, 2.0F, 3.0F, 1.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_ef9e61b4", CubeListBuilder.create().texOffs(57, 66).addBox(1.5F, -7.0F, -4.75F, 3.0F, 2.0F, 5.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_2cc56547", CubeListBuilder.create().texOffs(68, 69).addBox(2.5F, -8.0F, -4.75F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_a680311d", CubeListBuilder.create().texOffs(68, 69).mirror().addBox(-3.5F, -8.0F, -4.75F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_16fe1322", CubeListBuilder.create().texOffs(73, 70).addBox(1.5F, -7.0F, -4.75F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_ae1eb208", CubeListBuilder.create().texOffs(79, 70).addBox(3.5F, -7.0F, -4.75F, 1.0F, 1.0F, 2.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_733d4a8e", CubeListBuilder.create().texOffs(73, 70).mirror().addBox(-3.5F, -7.0F, -4.75F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_a434da1e", CubeListBuilder.create().texOffs(79, 70).mirror().addBox(-4.5F, -7.0F, -4.75F, 1.0F, 1.0F, 2.0F), PartPose.ZERO);
		crown.addOrReplaceChild("cube_379eaf65", CubeListBuilder.create().texOffs(57, 66).mirror().addBox(-4.5F, -7.0F, -4.75F, 3.0F, 2.0F, 5.0F), PartPose.ZERO);
		// The arm pivots sit at x 4.65 and -4.65, 5.25 above upperBody's pivot. The right upper
		// arm box spans x -0.25 to 3.75 and the left spans -3.75 to 0.25, so each arm extends
		// outward from its shoulder pivot.
		PartDefinition armRight = upperBody.addOrReplaceChild("armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(4.65F, -5.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		armRight.addOrReplaceChild("cube_23d40567", CubeListBuilder.create().texOffs(44, 49).addBox(-0.25F, 0.35F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.15F)), PartPose.ZERO);
		armRight.addOrReplaceChild("cube_3ea9e4be", CubeListBuilder.create().texOffs(0, 53).addBox(-0.25F, 4.65F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.2F)), PartPose.ZERO);
		armRight.addOrReplaceChild("cube_0b14ae62", CubeListBuilder.create().texOffs(26, 60).addBox(0.85F, 4.05F, 2.0F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		PartDefinition cube_d7388d7e = armRight.addOrReplaceChild("cube_d7388d7e", CubeListBuilder.create(), PartPose.ZERO);
		cube_d7388d7e.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 51).addBox(-2.0F, -1.5F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(1.83375F, 3.0088F, 0.05834F, 3.14159F, -0.0F, -3.06305F));
		// The elbow pivot at y 5.4 is just below the upper arm box, which spans 0.35 to 5.35. The
		// lower arm box starts at y -0.05, so it meets the upper arm at 5.35.
		PartDefinition lower_armRight = armRight.addOrReplaceChild("lower_armRight", CubeListBuilder.create(), PartPose.offsetAndRotation(1.8F, 5.4F, 0.2F, 0.0F, -0.0F, -0.0F));
		// The same lower arm box is added twice, with deformations of -0.05 and 0.25. The texture
		// at 44, 39 therefore draws slightly inside the box bounds and the one at 56, 13 slightly
		// outside.
		lower_armRight.addOrReplaceChild("cube_bfe29840", CubeListBuilder.create().texOffs(44, 39).addBox(-2.05F, -0.05F, -2.2F, 4.0F, 6.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.ZERO);
		lower_armRight.addOrReplaceChild("cube_a390946c", CubeListBuilder.create().texOffs(56, 13).addBox(-2.05F, -0.05F, -2.2F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.ZERO);
		// bipedHandRight has no boxes and draws nothing. It only carries a pose, a -1.5708 radian
		// pitch and a 3.14159 radian roll, which can be reached through the bones map.
		lower_armRight.addOrReplaceChild("bipedHandRight", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.65F, 4.4F, 0.0F, -1.5708F, -0.0F, 3.14159F));
		// star_finger is offset 6.05 on x from the right lower arm pivot, outside the arm box. Its
		// 1 by 10 by 2 box is centred on its pivot.
		PartDefinition star_finger = lower_armRight.addOrReplaceChild("star_finger", CubeListBuilder.create(), PartPose.offsetAndRotation(6.05F, 0.1F, -0.2F, 0.0F, -0.0F, -0.0F));
		star_finger.addOrReplaceChild("cube_a4f8fc1e", CubeListBuilder.create().texOffs(56, 59).addBox(-0.5F, -5.0F, -1.0F, 1.0F, 10.0F, 2.0F), PartPose.ZERO);
		// The pad boxes sit in wrappers with rotations near a half turn on x and z, which keeps
		// those angles off padRight itself. padRight carries only a roll of -0.00873 radians,
		// mirrored by 0.00873 on padLeft.
		PartDefinition padRight = armRight.addOrReplaceChild("padRight", CubeListBuilder.create(), PartPose.offsetAndRotation(0.14274F, 0.9728F, 0.05833F, 0.0F, -0.0F, -0.00873F));
		PartDefinition cube_725048a6 = padRight.addOrReplaceChild("cube_725048a6", CubeListBuilder.create(), PartPose.ZERO);
		cube_725048a6.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(32, 30).addBox(-6.24582F, -7.20476F, -2.97084F, 6.0F, 2.0F, 6.0F), PartPose.offsetAndRotation(-1.25256F, 4.79294F, -0.02916F, -3.14159F, -0.0F, -3.03687F));
		PartDefinition cube_2569c409 = padRight.addOrReplaceChild("cube_2569c409", CubeListBuilder.create(), PartPose.ZERO);
		cube_2569c409.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 55).addBox(-2.24582F, -5.20476F, -2.97084F, 2.0F, 1.0F, 6.0F), PartPose.offsetAndRotation(-1.25256F, 4.79294F, -0.02916F, -3.14159F, -0.0F, -3.03687F));
		// The left arm repeats the right arm with x negated, mirror() on every box and the sign of
		// each roll reversed, for example 3.06305 against -3.06305 on the wrapped box.
		PartDefinition armLeft = upperBody.addOrReplaceChild("armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-4.65F, -5.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		armLeft.addOrReplaceChild("cube_9dcf942b", CubeListBuilder.create().texOffs(44, 49).mirror().addBox(-3.75F, 0.35F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.15F)), PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_7a46577d", CubeListBuilder.create().texOffs(0, 53).mirror().addBox(-3.75F, 4.65F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.2F)), PartPose.ZERO);
		armLeft.addOrReplaceChild("cube_60c1d037", CubeListBuilder.create().texOffs(26, 60).mirror().addBox(-2.85F, 4.05F, 2.0F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		PartDefinition cube_dd2ae5fd = armLeft.addOrReplaceChild("cube_dd2ae5fd", CubeListBuilder.create(), PartPose.ZERO);
		cube_dd2ae5fd.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 51).mirror().addBox(-2.0F, -1.5F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(-1.83375F, 3.0088F, 0.05834F, 3.14159F, -0.0F, 3.06305F));
		PartDefinition lower_armLeft = armLeft.addOrReplaceChild("lower_armLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.8F, 5.4F, 0.2F, 0.0F, -0.0F, -0.0F));
		lower_armLeft.addOrReplaceChild("cube_2a82233f", CubeListBuilder.create().texOffs(44, 39).mirror().addBox(-1.95F, -0.05F, -2.2F, 4.0F, 6.0F, 4.0F, new CubeDeformation(-0.05F)), PartPose.ZERO);
		lower_armLeft.addOrReplaceChild("cube_adcb165e", CubeListBuilder.create().texOffs(56, 13).mirror().addBox(-1.95F, -0.05F, -2.2F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.ZERO);
		lower_armLeft.addOrReplaceChild("bipedHandLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(0.65F, 4.4F, 0.0F, -1.5708F, -0.0F, 3.14159F));
		PartDefinition padLeft = armLeft.addOrReplaceChild("padLeft", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.14274F, 0.9728F, 0.05833F, 0.0F, -0.0F, 0.00873F));
		PartDefinition cube_8d3de4aa = padLeft.addOrReplaceChild("cube_8d3de4aa", CubeListBuilder.create(), PartPose.ZERO);
		cube_8d3de4aa.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(32, 30).mirror().addBox(0.24582F, -7.20476F, -2.97084F, 6.0F, 2.0F, 6.0F), PartPose.offsetAndRotation(1.25256F, 4.79294F, -0.02916F, -3.14159F, -0.0F, 3.03687F));
		PartDefinition cube_3b20788f = padLeft.addOrReplaceChild("cube_3b20788f", CubeListBuilder.create(), PartPose.ZERO);
		cube_3b20788f.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(62, 55).mirror().addBox(0.24582F, -5.20476F, -2.97084F, 2.0F, 1.0F, 6.0F), PartPose.offsetAndRotation(1.25256F, 4.79294F, -0.02916F, -3.14159F, -0.0F, 3.03687F));
		// belt hangs from body, so it follows body but not upperBody. Its side plates and knots
		// are wrapped boxes rolled by plus or minus 0.12217 and 0.17453 radians.
		PartDefinition belt = body.addOrReplaceChild("belt", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -1.89797F, -0.11302F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_69c1f470 = belt.addOrReplaceChild("cube_69c1f470", CubeListBuilder.create(), PartPose.ZERO);
		cube_69c1f470.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(24, 66).addBox(-2.9F, -1.5F, -2.25F, 5.0F, 1.0F, 5.0F), PartPose.offsetAndRotation(-2.02734F, 1.19307F, -0.13698F, 0.0F, -0.0F, 0.12217F));
		PartDefinition cube_2a94d270 = belt.addOrReplaceChild("cube_2a94d270", CubeListBuilder.create(), PartPose.ZERO);
		cube_2a94d270.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(29, 60).addBox(-0.725F, -2.5F, -1.5F, 2.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(-4.775F, 0.78547F, -0.13698F, 0.0F, 0.08727F, 0.17453F));
		PartDefinition cube_c0b08943 = belt.addOrReplaceChild("cube_c0b08943", CubeListBuilder.create(), PartPose.ZERO);
		cube_c0b08943.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(29, 60).mirror().addBox(-1.275F, -2.5F, -1.5F, 2.0F, 3.0F, 3.0F), PartPose.offsetAndRotation(4.775F, 0.78547F, -0.13698F, 0.0F, -0.08727F, -0.17453F));
		PartDefinition cube_6ab35f85 = belt.addOrReplaceChild("cube_6ab35f85", CubeListBuilder.create(), PartPose.ZERO);
		cube_6ab35f85.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(24, 66).mirror().addBox(-2.1F, -1.5F, -2.25F, 5.0F, 1.0F, 5.0F), PartPose.offsetAndRotation(2.02734F, 1.19307F, -0.13698F, 0.0F, -0.0F, -0.12217F));
		// loincloth_front and loincloth_back are named bones at z -2.46198 and 2.68802, one in
		// front of the belt and one behind it. Each pivot is near the top of its cloth, so a clip
		// can swing each cloth on its own.
		PartDefinition loincloth_front = belt.addOrReplaceChild("loincloth_front", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.16047F, -2.46198F, 0.0F, -0.0F, -0.0F));
		loincloth_front.addOrReplaceChild("cube_835747df", CubeListBuilder.create().texOffs(16, 58).addBox(-2.0F, -0.625F, -0.125F, 4.0F, 6.0F, 1.0F), PartPose.ZERO);
		PartDefinition loincloth_back = belt.addOrReplaceChild("loincloth_back", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.16047F, 2.68802F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_f088ab3b = loincloth_back.addOrReplaceChild("cube_f088ab3b", CubeListBuilder.create(), PartPose.ZERO);
		// The back cloth box is yawed by a half turn, 3.14159 radians, inside its wrapper, so the
		// texture region at 16, 58 faces the other way from the front cloth.
		cube_f088ab3b.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(16, 58).addBox(-2.0F, -3.0F, -0.5F, 4.0F, 6.0F, 1.0F), PartPose.offsetAndRotation(0.0F, 2.375F, -0.375F, 0.0F, 3.14159F, -0.0F));
		// BAM is lifted 0.5 from base and holds six arm groups, three per side, stacked from about
		// y -8.5 down to 9.25. Whether they show is decided each frame in setupAnim, where
		// barrageActive is passed on.
		PartDefinition BAM = base.addOrReplaceChild("BAM", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -0.5F, 0.0F, 0.0F, -0.0F, -0.0F));
		// The barrage boxes are rotated inside their wrappers by quarter turns of 1.5708 radians
		// and by 1.309 radians. Each barrage_ group itself stays unrotated, so the barrage step in
		// setupAnim starts from a plain pose.
		PartDefinition barrage_right_arm = BAM.addOrReplaceChild("barrage_right_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(11.25105F, -8.5625F, -0.74843F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_8d32fabb = barrage_right_arm.addOrReplaceChild("cube_8d32fabb", CubeListBuilder.create(), PartPose.ZERO);
		cube_8d32fabb.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 0).addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F), PartPose.offsetAndRotation(-0.12112F, -0.1875F, 2.73227F, 1.309F, -0.0F, -1.5708F));
		PartDefinition cube_05933303 = barrage_right_arm.addOrReplaceChild("cube_05933303", CubeListBuilder.create(), PartPose.ZERO);
		cube_05933303.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 12).addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.74895F, -0.1875F, -4.00157F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_e726b6a3 = barrage_right_arm.addOrReplaceChild("cube_e726b6a3", CubeListBuilder.create(), PartPose.ZERO);
		cube_e726b6a3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 11).addBox(-2.0F, -0.125F, -1.0F, 4.0F, 6.25F, 4.0F), PartPose.offsetAndRotation(-0.25105F, -0.1875F, -0.37657F, 1.5708F, -0.0F, -1.5708F));
		// barrage_right_arm2 and barrage_right_arm3 reuse the same three inner boxes with
		// identical inner poses. They differ only in their group offsets: x 13 at y 0.25, and x 12
		// at y 9.25.
		PartDefinition barrage_right_arm2 = BAM.addOrReplaceChild("barrage_right_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(13.0F, 0.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_178a6a58 = barrage_right_arm2.addOrReplaceChild("cube_178a6a58", CubeListBuilder.create(), PartPose.ZERO);
		cube_178a6a58.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 11).addBox(-2.0F, -0.125F, -1.0F, 4.0F, 6.25F, 4.0F), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_5d70fb86 = barrage_right_arm2.addOrReplaceChild("cube_5d70fb86", CubeListBuilder.create(), PartPose.ZERO);
		cube_5d70fb86.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 12).addBox(-2.0F, 1.125F, -1.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_212cff74 = barrage_right_arm2.addOrReplaceChild("cube_212cff74", CubeListBuilder.create(), PartPose.ZERO);
		cube_212cff74.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 0).addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F), PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		PartDefinition barrage_right_arm3 = BAM.addOrReplaceChild("barrage_right_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(12.0F, 9.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_e72edfec = barrage_right_arm3.addOrReplaceChild("cube_e72edfec", CubeListBuilder.create(), PartPose.ZERO);
		cube_e72edfec.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 11).addBox(-2.0F, -0.125F, -1.0F, 4.0F, 6.25F, 4.0F), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_3c438340 = barrage_right_arm3.addOrReplaceChild("cube_3c438340", CubeListBuilder.create(), PartPose.ZERO);
		cube_3c438340.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 12).addBox(-2.0F, 1.125F, -1.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(-1.0F, -1.0F, -1.125F, 1.5708F, -0.0F, -1.5708F));
		PartDefinition cube_b5cc2086 = barrage_right_arm3.addOrReplaceChild("cube_b5cc2086", CubeListBuilder.create(), PartPose.ZERO);
		cube_b5cc2086.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 0).addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F), PartPose.offsetAndRotation(-0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, -1.5708F));
		// The left column mirrors the right: the texture is flipped with mirror() and the roll
		// sign is reversed to 1.5708. Group offsets are -12, -13 and -12 on x.
		PartDefinition barrage_left_arm = BAM.addOrReplaceChild("barrage_left_arm", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.0F, -7.75F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_5b3e3085 = barrage_left_arm.addOrReplaceChild("cube_5b3e3085", CubeListBuilder.create(), PartPose.ZERO);
		cube_5b3e3085.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 12).mirror().addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.75F, 1.5708F, -0.0F, 1.5708F));
		PartDefinition cube_7ebe768f = barrage_left_arm.addOrReplaceChild("cube_7ebe768f", CubeListBuilder.create(), PartPose.ZERO);
		cube_7ebe768f.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 0).mirror().addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F), PartPose.offsetAndRotation(0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition cube_b471919a = barrage_left_arm.addOrReplaceChild("cube_b471919a", CubeListBuilder.create(), PartPose.ZERO);
		cube_b471919a.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 11).mirror().addBox(-2.0F, -3.125F, -2.0F, 4.0F, 6.25F, 4.0F), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, 1.5708F));
		PartDefinition barrage_left_arm2 = BAM.addOrReplaceChild("barrage_left_arm2", CubeListBuilder.create(), PartPose.offsetAndRotation(-13.0F, 0.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_f1824a4d = barrage_left_arm2.addOrReplaceChild("cube_f1824a4d", CubeListBuilder.create(), PartPose.ZERO);
		cube_f1824a4d.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 11).mirror().addBox(-2.0F, -3.125F, -2.0F, 4.0F, 6.25F, 4.0F), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, 1.5708F));
		PartDefinition cube_d0b74973 = barrage_left_arm2.addOrReplaceChild("cube_d0b74973", CubeListBuilder.create(), PartPose.ZERO);
		cube_d0b74973.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 12).mirror().addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.75F, 1.5708F, -0.0F, 1.5708F));
		PartDefinition cube_d3ea4977 = barrage_left_arm2.addOrReplaceChild("cube_d3ea4977", CubeListBuilder.create(), PartPose.ZERO);
		cube_d3ea4977.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 0).mirror().addBox(-2.0F, -3.625F, -2.0F, 4.0F, 7.25F, 4.0F), PartPose.offsetAndRotation(0.87007F, -1.0F, 1.98384F, 1.309F, -0.0F, 1.5708F));
		PartDefinition barrage_left_arm3 = BAM.addOrReplaceChild("barrage_left_arm3", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.0F, 9.25F, 0.0F, 0.0F, -0.0F, -0.0F));
		PartDefinition cube_c37c2b65 = barrage_left_arm3.addOrReplaceChild("cube_c37c2b65", CubeListBuilder.create(), PartPose.ZERO);
		cube_c37c2b65.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 12).mirror().addBox(-2.0F, -2.5F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offsetAndRotation(0.0F, -1.0F, -4.75F, 1.5708F, -0.0F, 1.5708F));
		PartDefinition cube_084180a3 = barrage_left_arm3.addOrReplaceChild("cube_084180a3", CubeListBuilder.create(), PartPose.ZERO);
		cube_084180a3.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(75, 11).mirror().addBox(-2.0F, -3.125F, -2.0F, 4.0F, 6.25F, 4.0F), PartPose.offsetAndRotation(0.0F, -1.0F, -4.125F, 1.5708F, -0.0F, 1.5708F));
		PartDefinition cube_29f9dc1c = barrage_left_arm3.addOrReplaceChild("cube_29f9dc1c", CubeListBuilder.create(), PartPose.ZERO);
		cube_29f9dc1c.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(91, 0).mirror().addBox(0.0F, -7.25F, -4.0F, 4.0F, 7.25F, 4.0F), PartPose.offsetAndRotation(-2.0F, -3.0F, -1.0F, 1.309F, -0.0F, 1.5708F));
		// 128 by 128 is the texture size that every texOffs value above is measured against. The
		// texture used to draw this layer needs those dimensions, or every region lands in the
		// wrong place.
		return LayerDefinition.create(mesh, 128, 128);
	}

	/**
	 * Called with the current render state before drawing. It does not call the superclass
	 * setupAnim, so the empty standard humanoid parts keep whatever pose they already have. Only
	 * the parts in bones are posed here, in a fixed order, and each later step overwrites any
	 * field an earlier step set.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		// Restore every bone to its cached bind pose before animating.
		for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
			// The reset keeps whatever the steps below write in one frame from carrying into the
			// next. Without it, any step that adds to a field instead of setting it would drift
			// further every frame.
			ModelPart p = entry.getValue();
			// rest holds a key for every key in bones because the constructor fills both together.
			// A bone added to bones later without a rest entry would make b null here and fail.
			float[] b = rest.get(entry.getKey());
			// The indices follow the constructor's layout: 0 to 2 position, 3 to 5 rotation, 6 to
			// 8 scale. Scale is restored as well, so a scale set by any step lasts only one frame.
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
		// Animation clips are skipped while the raw bind pose diagnostic is enabled.
		if (!ImportedStandHeadController.rawBindPoseDiagnostic()) {
			// The library receives the live bones map, the normalized animation name and
			// state.ageInTicks as its time input. Anything it writes lands on the same ModelPart
			// objects that were just reset.
			StarPlatinumAnimationLibrary.apply(bones, animation, state.ageInTicks);
		}
		// head here is the stand's head under upperBody, taken from bones. The root-level head
		// part used by the superclass is a different object.
		ModelPart importedHead = bones.get("head");
		// Runs after the clip, so for any head field both of them write, the controller's value is
		// the one drawn. It receives the same rest array stored for head, indexed as in the reset
		// above, along with the stored look angles and the animation name.
		ImportedStandHeadController.apply(importedHead, animation, rest.get("head"), lookYaw, lookPitch);
		// Both barrage calls come last and get the same map and flag, with the visibility step
		// before the motion step. After the three-argument setVisualState, the flag here is false.
		ImportedStandModelRuntime.enforceBarrageVisibility(bones, barrageActive);
		// ageInTicks is passed again as the time input for the barrage motion, separately from the
		// clip call, so the barrage motion is driven by the same tick value as the clip.
		ImportedStandModelRuntime.applyReworkedBarrage(bones, state.ageInTicks, barrageActive);
	}
}
