/*
 * Builds humanoid-compatible model layers from Blockbench JSON resources and animates the baked
 * result each frame. createBodyLayer parses the resource and walks its outliner to learn which
 * groups and cubes sit under which group. It then turns each group into a part named "bb_" plus
 * the group name, offset from its parent's origin with Y reversed. The constructor finds parts by
 * slash-separated "bb_" paths and records their rest poses. Callers push animation, look angles
 * and barrage state through setVisualState; setupAnim resets the root and tracked bones to rest,
 * then layers head, swipe and barrage motion on top.
 */
package net.mcreator.jjba.client.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.jjba.JjbaMod;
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

public final class BlockbenchImportedModel extends ArmorStandArmorModel {
	/**
	 * Each layer id is in the "jjba" namespace with layer name "main", and is used exactly as
	 * written, so some ids end in "_imported" and others do not.
	 */
	public static final ModelLayerLocation WHITESNAKE_LAYER = layer("whitesnake_imported");

	public static final ModelLayerLocation STAR_PLATINUM_LAYER = layer("star_platinum_imported");

	public static final ModelLayerLocation THE_WORLD_LAYER = layer("the_world");

	public static final ModelLayerLocation THE_WORLD_OVER_HEAVEN_LAYER = layer("the_world_over_heaven");

	public static final ModelLayerLocation THE_HAND_LAYER = layer("the_hand");

	public static final ModelLayerLocation CRAZY_DIAMOND_LAYER = layer("crazy_diamond");

	public static final ModelLayerLocation METALLICA_LAYER = layer("metallica");

	public static final ModelLayerLocation PURPLE_HAZE_LAYER = layer("purple_haze");

	public static final ModelLayerLocation AEROSMITH_LAYER = layer("aerosmith");

	public static final ModelLayerLocation SHEER_HEART_ATTACK_LAYER = layer("sheer_heart_attack");

	public static final ModelLayerLocation KILLER_QUEEN_BITES_THE_DUST_LAYER = layer("killer_queen_bites_the_dust");

	public static final ModelLayerLocation THE_SUN_LAYER = layer("the_sun");

	public static final ModelLayerLocation MADE_IN_HEAVEN_LAYER = layer("made_in_heaven_imported");

	/**
	 * Blockbench Y at which the model's ground sits: top-level groups and ungrouped cubes are
	 * measured from (0, 24, 0), so a group with origin Y 24 gets a Y offset of 0 and one at Y 0
	 * gets 24.
	 */
	private static final float MODEL_ORIGIN_Y = 24.0F;

	private static ModelLayerLocation layer(String id) {
		return new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", id), "main");
	}

	private final ImportedStandModelConfig config;

	private final ModelPart importedHead;

	/**
	 * Rest pose of importedHead, or null when the head path is blank or not found; it is handed to
	 * the head controller each frame.
	 */
	private final float[] headRest;

	private final ModelPart barrageRoot;

	private final float[] barrageRootRest;

	/**
	 * Root pose taken at construction and restored at the start of each setupAnim, so changes from
	 * earlier frames do not build up.
	 */
	private final float[] rootRest;

	/**
	 * Holds only bones whose path exists in the baked model, keyed by short name;
	 * genericBarrageRest keeps their rest poses under the same keys.
	 */
	private final Map<String, ModelPart> genericBarrageBones = new HashMap<>();

	private final Map<String, float[]> genericBarrageRest = new HashMap<>();

	private final ModelPart leftSwipeArm;

	private final ModelPart leftSwipeLowerArm;

	private final float[] leftSwipeArmRest;

	private final float[] leftSwipeLowerArmRest;

	private String animation = "idle";

	private float lookYaw;

	private float lookPitch;

	private boolean barrageActive;

	private boolean theHandProfile;

	/**
	 * A value of -1 means no start tick was given, and the swipe then loops every 10 ticks of age.
	 */
	private long animationStartTick = -1L;

	/**
	 * A null head path becomes an empty string, and the second argument is true only for a
	 * non-blank path.
	 */
	public BlockbenchImportedModel(ModelPart root, String headPath) {
		this(root, new ImportedStandModelConfig(headPath == null ? "" : headPath,
				headPath != null && !headPath.isBlank(), ""));
	}

	public BlockbenchImportedModel(ModelPart root, ImportedStandModelConfig config) {
		super(root);

		// A null config falls back to the config for an empty stand id.
		this.config = config == null ? ImportedStandModelConfig.forStandId("") : config;
		this.importedHead = findPath(root, this.config.headPath());
		this.headRest = captureRest(importedHead);
		this.barrageRoot = findPath(root, this.config.barrageRootPath());
		this.barrageRootRest = captureRest(barrageRoot);
		// Captured after super(root), so this rest pose is the baked pose from the layer
		// definition; captureRest yields null for a missing part, and restoreRest then does
		// nothing.
		this.rootRest = captureRest(root);

		// These paths follow the "bb_" names that createBodyLayer gives groups; a bone that is not
		// found is left out of the map.
		putGenericBone("torso", "bb_base/bb_Stand/bb_torso", root);
		putGenericBone("body", "bb_base/bb_Stand/bb_torso/bb_body", root);
		putGenericBone("upperBody", "bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody", root);
		putGenericBone("armRight", "bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_armRight", root);
		putGenericBone("lower_armRight",
				"bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_armRight/bb_lower_armRight", root);
		putGenericBone("armLeft", "bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_armLeft", root);
		putGenericBone("lower_armLeft",
				"bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_armLeft/bb_lower_armLeft", root);

		// Looked up again for the swipe, which resets and bends these two parts using its own rest
		// copies.
		this.leftSwipeArm = findPath(root, "bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_armLeft");
		this.leftSwipeLowerArm = findPath(root,
				"bb_base/bb_Stand/bb_torso/bb_body/bb_upperBody/bb_armLeft/bb_lower_armLeft");
		this.leftSwipeArmRest = captureRest(this.leftSwipeArm);
		this.leftSwipeLowerArmRest = captureRest(this.leftSwipeLowerArm);
	}

	public void setTheHandProfile(boolean enabled) {
		this.theHandProfile = enabled;
	}

	/**
	 * Shorthand with no barrage and no known start tick.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch) {
		setVisualState(animation, lookYaw, lookPitch, false);
	}

	public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive) {
		setVisualState(animation, lookYaw, lookPitch, barrageActive, -1L);
	}

	/**
	 * Only stores state, which takes effect on the next setupAnim, so it has to be called before
	 * rendering for new values to show.
	 */
	public void setVisualState(String animation, float lookYaw, float lookPitch, boolean barrageActive,
			long animationStartTick) {
		// Null or blank falls back to "idle", so the string comparison in applyTheHandSwipe never
		// sees null.
		this.animation = animation == null || animation.isBlank() ? "idle" : animation;
		this.lookYaw = lookYaw;
		this.lookPitch = lookPitch;
		this.barrageActive = barrageActive;
		this.animationStartTick = animationStartTick;
	}

	/**
	 * Rebuilds the pose from stored rest values each frame instead of calling the superclass, and
	 * the order of steps matters.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		restoreRest(this.root, this.rootRest);

		if (this.config.proceduralHeadTracking()) {
			ImportedStandHeadController.apply(this.importedHead, this.animation, this.headRest, this.lookYaw,
					this.lookPitch);
		}

		// The generic bones are reset before applyTheHandSwipe, so its bend on the left arm is not
		// wiped before the barrage step adds to it.
		for (Map.Entry<String, ModelPart> entry : this.genericBarrageBones.entrySet()) {
			restoreRest(entry.getValue(), this.genericBarrageRest.get(entry.getKey()));
		}
		applyTheHandSwipe(state);

		// There are three cases: a dedicated barrage root, shown only during a barrage and driven
		// together with the generic bones; no generic bones at all, where the root goes to the
		// generic recoil routine; or generic bones alone.
		if (this.barrageRoot != null) {
			restoreRest(this.barrageRoot, this.barrageRootRest);
			this.barrageRoot.visible = barrageActive;
			ImportedStandModelRuntime.applyBaseStandBarrage(this.genericBarrageBones, state.ageInTicks, barrageActive);
			ImportedStandModelRuntime.applyReworkedBarrage(this.barrageRoot, state.ageInTicks, barrageActive);
		} else if (this.genericBarrageBones.isEmpty()) {
			ImportedStandModelRuntime.applyGenericBarrageRecoil(this.root, state.ageInTicks, barrageActive);
		} else {
			ImportedStandModelRuntime.applyBaseStandBarrage(this.genericBarrageBones, state.ageInTicks, barrageActive);
		}
	}

	private void putGenericBone(String name, String path, ModelPart root) {
		ModelPart part = findPath(root, path);
		if (part != null) {
			this.genericBarrageBones.put(name, part);
			this.genericBarrageRest.put(name, captureRest(part));
		}
	}

	/**
	 * Runs only with The Hand profile and both arm parts and rests present. It first returns both
	 * arm parts to rest, so they stay at rest whenever the animation is not "the_hand_swipe".
	 */
	private void applyTheHandSwipe(ArmorStandRenderState state) {
		if (!this.theHandProfile || this.leftSwipeArm == null || this.leftSwipeArmRest == null
				|| this.leftSwipeLowerArm == null || this.leftSwipeLowerArmRest == null) {
			return;
		}
		this.leftSwipeArm.x = this.leftSwipeArmRest[0];
		this.leftSwipeArm.y = this.leftSwipeArmRest[1];
		this.leftSwipeArm.z = this.leftSwipeArmRest[2];
		this.leftSwipeArm.xRot = this.leftSwipeArmRest[3];
		this.leftSwipeArm.yRot = this.leftSwipeArmRest[4];
		this.leftSwipeArm.zRot = this.leftSwipeArmRest[5];
		this.leftSwipeLowerArm.x = this.leftSwipeLowerArmRest[0];
		this.leftSwipeLowerArm.y = this.leftSwipeLowerArmRest[1];
		this.leftSwipeLowerArm.z = this.leftSwipeLowerArmRest[2];
		this.leftSwipeLowerArm.xRot = this.leftSwipeLowerArmRest[3];
		this.leftSwipeLowerArm.yRot = this.leftSwipeLowerArmRest[4];
		this.leftSwipeLowerArm.zRot = this.leftSwipeLowerArmRest[5];
		if (!this.animation.equals("the_hand_swipe")) {
			return;
		}
		// With no start tick, the swipe repeats on the truncated age modulo 10 (age 23.7 gives 3);
		// otherwise it counts ticks since the start, never below 0.
		float elapsed = this.animationStartTick < 0L ? Math.floorMod((int) state.ageInTicks, 10)
				: Math.max(0.0F, state.ageInTicks - this.animationStartTick);
		// Maps 10 ticks onto the range 0 to 1 and holds at 1 after that.
		float progress = Math.max(0.0F, Math.min(1.0F, elapsed / 10.0F));
		// This sine arc is 0 at the start, 1 at 5 ticks and back near 0 at 10, so the arm lifts
		// and returns. At 2.5 ticks the swing is about 0.71, and the upper arm's xRot drops by
		// about 1.10 radians.
		float swing = (float) Math.sin(progress * Math.PI);
		this.leftSwipeArm.xRot -= swing * 1.55F;
		this.leftSwipeArm.yRot -= swing * 0.28F;
		this.leftSwipeLowerArm.xRot -= swing * 0.95F;
	}

	/**
	 * Any failure, including a missing resource, lands in the catch and yields a cube-less
	 * humanoid layer at 128x128, so baking does not throw from here.
	 */
	public static LayerDefinition createBodyLayer(String resourcePath) {
		try (InputStream stream = BlockbenchImportedModel.class.getResourceAsStream(resourcePath)) {
			if (stream == null)
				throw new IllegalStateException("Missing Blockbench model resource " + resourcePath);
			JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
					.getAsJsonObject();
			int width = number(json, "resolution", "width", 128);
			int height = number(json, "resolution", "height", 128);
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.getRoot();

			// These empty humanoid parts carry the names the armor-stand base model looks up, with
			// hat under head; they hold no cubes.
			PartDefinition armorHead = root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO);
			armorHead.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);

			// Groups are indexed by uuid. The outliner walk then fills parentGroups (group to
			// parent group) and elementGroups (cube uuid to owning group).
			Map<String, JsonObject> groups = groups(json);
			Map<String, String> parentGroups = new HashMap<>();
			Map<String, String> elementGroups = new HashMap<>();
			Set<String> visited = new HashSet<>();
			JsonElement outliner = json.get("outliner");
			if (outliner != null)
				walkOutliner(outliner, null, groups, parentGroups, elementGroups);
			Map<String, PartDefinition> parts = new HashMap<>();
			Map<String, float[]> origins = new HashMap<>();
			// A group without an origin gets 0, 0, 0.
			for (Map.Entry<String, JsonObject> entry : groups.entrySet())
				origins.put(entry.getKey(), vector(entry.getValue().get("origin"), 0, 0, 0));
			// Groups never recorded as a child start a tree under the root, and visited stops a
			// group reachable twice from being built twice.
			for (String uuid : groups.keySet()) {
				if (!parentGroups.containsKey(uuid))
					addGroup(uuid, root, groups, parentGroups, elementGroups, parts, origins, visited, json);
			}
			// Without groups, every cube hangs off one part at offset 0 and is measured from (0,
			// 24, 0).
			if (groups.isEmpty()) {
				PartDefinition base = root.addOrReplaceChild("base", CubeListBuilder.create(),
						PartPose.offset(0.0F, 0.0F, 0.0F));
				float[] origin = { 0.0F, MODEL_ORIGIN_Y, 0.0F };
				for (JsonElement element : array(json, "elements"))
					addElement(base, element.getAsJsonObject(), origin);
			} else {
				// Cubes that no outliner entry assigns to a group are gathered under one extra
				// part so they still render.
				List<JsonObject> unassigned = new ArrayList<>();
				for (JsonElement element : array(json, "elements")) {
					if (!elementGroups.containsKey(string(element.getAsJsonObject(), "uuid", "")))
						unassigned.add(element.getAsJsonObject());
				}
				if (!unassigned.isEmpty()) {
					PartDefinition base = root.addOrReplaceChild("base_unassigned", CubeListBuilder.create(),
							PartPose.ZERO);
					for (JsonObject element : unassigned)
						addElement(base, element, new float[] { 0.0F, MODEL_ORIGIN_Y, 0.0F });
				}
			}
			// Texture size defaults to 128 and is raised to at least 16 on each axis.
			return LayerDefinition.create(mesh, Math.max(16, width), Math.max(16, height));
		} catch (Exception error) {
			JjbaMod.LOGGER.error("Unable to bake supplied Blockbench model {}", resourcePath, error);
			MeshDefinition fallback = new MeshDefinition();
			PartDefinition root = fallback.getRoot();

			PartDefinition armorHead = root.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.ZERO);
			armorHead.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("right_arm", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("left_arm", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("right_leg", CubeListBuilder.create(), PartPose.ZERO);
			root.addOrReplaceChild("left_leg", CubeListBuilder.create(), PartPose.ZERO);
			return LayerDefinition.create(fallback, 128, 128);
		}
	}

	/**
	 * Creates the part for one group, attaches its cubes, then recurses into child groups found by
	 * scanning parentGroups, so build order follows the outliner tree rather than the groups
	 * array.
	 */
	private static void addGroup(String uuid, PartDefinition parent, Map<String, JsonObject> groups,
			Map<String, String> parentGroups, Map<String, String> elementGroups, Map<String, PartDefinition> parts,
			Map<String, float[]> origins, Set<String> visited, JsonObject json) {
		if (!visited.add(uuid))
			return;
		JsonObject group = groups.get(uuid);
		if (group == null)
			return;
		String parentUuid = parentGroups.get(uuid);
		float[] origin = origins.getOrDefault(uuid, new float[] { 0, 0, 0 });
		// The offset is origin minus parent origin, with Y reversed because Blockbench Y grows
		// upward while model Y grows downward: origin (2, 20, 0) under a top-level parent (0, 24,
		// 0) gives offset (2, 4, 0).
		float[] parentOrigin = parentUuid == null ? new float[] { 0, MODEL_ORIGIN_Y, 0 } : origins.getOrDefault(parentUuid, new float[] { 0, MODEL_ORIGIN_Y, 0 });
		float[] rotation = vector(group.get("rotation"), 0, 0, 0);
		// Part names are "bb_" plus the sanitized group name, or the uuid if the name is blank,
		// and siblings with the same name replace one another through addOrReplaceChild.
		PartDefinition part = parent.addOrReplaceChild("bb_" + safeName(group.get("name"), uuid),
				CubeListBuilder.create(), PartPose.offsetAndRotation(origin[0] - parentOrigin[0],
						parentOrigin[1] - origin[1], origin[2] - parentOrigin[2], (float) Math.toRadians(rotation[0]),
						(float) Math.toRadians(rotation[1]), (float) Math.toRadians(rotation[2])));
		parts.put(uuid, part);
		for (JsonElement element : array(json, "elements")) {
			JsonObject object = element.getAsJsonObject();
			if (uuid.equals(elementGroups.get(string(object, "uuid", ""))))
				addElement(part, object, origin);
		}
		for (Map.Entry<String, String> child : parentGroups.entrySet()) {
			if (uuid.equals(child.getValue()))
				addGroup(child.getKey(), part, groups, parentGroups, elementGroups, parts, origins, visited, json);
		}
	}

	/**
	 * Only entries of type "cube" (the default when type is absent) that have both from and to
	 * arrays become boxes; other entries are skipped.
	 */
	private static void addElement(PartDefinition parent, JsonObject element, float[] groupOrigin) {
		JsonArray from = element.getAsJsonArray("from");
		JsonArray to = element.getAsJsonArray("to");
		if (from == null || to == null || !"cube".equals(string(element, "type", "cube")))
			return;
		float fx = number(from, 0, 0), fy = number(from, 1, 0), fz = number(from, 2, 0);
		float tx = number(to, 0, 0), ty = number(to, 1, 0), tz = number(to, 2, 0);
		float[] pivot = vector(element.get("origin"), 0, 0, 0);
		float[] rotation = vector(element.get("rotation"), 0, 0, 0);
		// The cube's own part sits at its pivot relative to the group origin, with Y reversed, and
		// carries the element rotation converted to radians.
		float px = pivot[0] - groupOrigin[0], py = groupOrigin[1] - pivot[1], pz = pivot[2] - groupOrigin[2];
		// The box corner is taken relative to the pivot, and the top (to Y) becomes the lowest
		// model Y: from (-4, 24, -2) to (4, 32, 2) with pivot (0, 24, 0) gives corner (-4, -8, -2)
		// and size 8x8x4.
		float x = fx - pivot[0], y = pivot[1] - ty, z = fz - pivot[2];
		float inflate = number(element, "inflate", 0);
		int u = Math.round(number(element, "uv_offset", 0, 0));
		int v = Math.round(number(element, "uv_offset", 1, 0));
		CubeListBuilder builder = CubeListBuilder.create().texOffs(u, v);
		if (bool(element, "mirror_uv", false))
			builder.mirror();
		builder.addBox(x, y, z, tx - fx, ty - fy, tz - fz, new CubeDeformation(inflate));
		// The name comes from the element uuid with dashes turned into underscores; without a uuid
		// the JSON object's hash code is used.
		parent.addOrReplaceChild("cube_" + string(element, "uuid", Integer.toHexString(element.hashCode())).replace('-',
				'_'), builder, PartPose.offsetAndRotation(px, py, pz, (float) Math.toRadians(rotation[0]),
						(float) Math.toRadians(rotation[1]), (float) Math.toRadians(rotation[2])));
	}

	/**
	 * Outliner nodes are strings of whitespace-separated uuids, arrays, or objects. A uuid in a
	 * string is filed as a child group if it is a known group, and otherwise as a cube of the
	 * current parent.
	 */
	private static void walkOutliner(JsonElement node, String parent, Map<String, JsonObject> groups,
			Map<String, String> parentGroups, Map<String, String> elementGroups) {
		if (node == null || node.isJsonNull())
			return;
		if (node.isJsonPrimitive()) {
			for (String uuid : node.getAsString().trim().split("\\s+")) {
				if (!uuid.isBlank()) {
					if (groups.containsKey(uuid))
						parentGroups.put(uuid, parent);
					else
						elementGroups.put(uuid, parent);
				}
			}
			return;
		}
		if (node.isJsonArray()) {
			for (JsonElement child : node.getAsJsonArray())
				walkOutliner(child, parent, groups, parentGroups, elementGroups);
			return;
		}
		JsonObject object = node.getAsJsonObject();
		String uuid = string(object, "uuid", "");
		// A group object becomes the parent for its children, while a non-group object passes the
		// current parent through.
		String nextParent = groups.containsKey(uuid) ? uuid : parent;
		if (groups.containsKey(uuid) && parent != null)
			parentGroups.put(uuid, parent);
		JsonElement children = object.get("children");
		if (children != null)
			walkOutliner(children, nextParent, groups, parentGroups, elementGroups);
	}

	private static Map<String, JsonObject> groups(JsonObject json) {
		Map<String, JsonObject> result = new HashMap<>();
		for (JsonElement element : array(json, "groups")) {
			JsonObject group = element.getAsJsonObject();
			// Groups without a uuid all share the empty key, so only the last of them is kept.
			result.put(string(group, "uuid", ""), group);
		}
		return result;
	}

	/**
	 * Walks child names split on "/". Any exception from getChild counts as a missing part and
	 * returns null, and so does a blank path.
	 */
	private static ModelPart findPath(ModelPart root, String path) {
		if (path == null || path.isBlank())
			return null;
		ModelPart current = root;
		for (String name : path.split("/")) {
			try {
				current = current.getChild(name);
			} catch (Exception missing) {
				return null;
			}
		}
		return current;
	}

	private static float[] captureRest(ModelPart part) {
		// The order is x, y, z, xRot, yRot, zRot, then the three scales; restoreRest and the swipe
		// read only the first six.
		return part == null ? null : new float[]{part.x, part.y, part.z, part.xRot, part.yRot, part.zRot, part.xScale, part.yScale, part.zScale};
	}

	private static void restoreRest(ModelPart part, float[] rest) {
		if (part == null || rest == null)
			return;
		part.x = rest[0];
		part.y = rest[1];
		part.z = rest[2];
		part.xRot = rest[3];
		part.yRot = rest[4];
		part.zRot = rest[5];
	}

	private static JsonArray array(JsonObject object, String key) {
		// A missing or non-array key reads as an empty array, so loops over it do nothing.
		return object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
	}

	private static String safeName(JsonElement value, String fallback) {
		String name = value == null || value.isJsonNull() ? fallback : value.getAsString();
		// Characters other than letters, digits and underscore become underscores, so "upper Body"
		// becomes "upper_Body".
		return name.isBlank() ? fallback : name.replaceAll("[^A-Za-z0-9_]", "_");
	}

	private static String string(JsonObject object, String key, String fallback) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : fallback;
	}

	private static boolean bool(JsonObject object, String key, boolean fallback) {
		return object.has(key) ? object.get(key).getAsBoolean() : fallback;
	}

	/**
	 * Reads a nested number such as resolution.width rounded to an int, or the fallback when the
	 * parent object is absent.
	 */
	private static int number(JsonObject object, String parent, String key, int fallback) {
		return object.has(parent) && object.get(parent).isJsonObject()
				? Math.round(number(object.getAsJsonObject(parent), key, fallback))
				: fallback;
	}

	private static float number(JsonObject object, String key, float fallback) {
		return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsFloat() : fallback;
	}

	private static float number(JsonObject object, String key, int index, float fallback) {
		return object.has(key) && object.get(key).isJsonArray()
				? number(object.getAsJsonArray(key), index, fallback)
				: fallback;
	}

	private static float number(JsonArray array, int index, float fallback) {
		// An index past the end gives the fallback, so short arrays are filled in with defaults.
		return index < array.size() ? array.get(index).getAsFloat() : fallback;
	}

	/**
	 * Builds a three-part vector, with the given defaults for a missing, non-array or short value.
	 */
	private static float[] vector(JsonElement element, float x, float y, float z) {
		return element != null && element.isJsonArray()
				? new float[] { number(element.getAsJsonArray(), 0, x), number(element.getAsJsonArray(), 1, y),
						number(element.getAsJsonArray(), 2, z) }
				: new float[] { x, y, z };
	}
}
