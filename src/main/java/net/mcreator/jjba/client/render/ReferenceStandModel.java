package net.mcreator.jjba.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;

/**
 * One armor-stand-based body for the reference stands (Manhattan Transfer, Sky High and the
 * others with a reference texture); only the texture and scale differ per stand. The body and its
 * posing are Wonder of U's: this model is built on WonderOfUModel's layer and drives a
 * WonderOfUModel that shares its parts.
 */
public final class ReferenceStandModel extends ArmorStandArmorModel {
	/**
	 * This is a separate location, but createBodyLayer returns WonderOfUModel's definition, so
	 * both bake the same mesh.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "reference_stand"), "main");

	/**
	 * Built on the same root, so it holds the very ModelPart objects this model draws; posing it
	 * poses this model.
	 */
	private final WonderOfUModel pose;

	public ReferenceStandModel(ModelPart root) {
		super(root);
		// Built after super on the same root, so both models hold the same parts.
		pose = new WonderOfUModel(root);
	}

	/**
	 * Reference stands send no look angles, so the head keeps the parent's pose. The stand id is
	 * not needed to pick a pose: every reference stand shares one set, chosen from the animation
	 * name. The state is kept until the next call.
	 */
	public void setVisualState(String standId, String animation) {
		// Only the mapped name reaches the pose model; the raw action name is not kept.
		pose.setVisualState(poseAnimation(animation), 0.0F, 0.0F);
	}

	/**
	 * WonderOfUModel's layer already holds the armor stand root parts (head with hat, body, arms
	 * and legs) that the parent looks up, so it is used as is.
	 */
	public static LayerDefinition createBodyLayer() {
		return WonderOfUModel.createBodyLayer();
	}

	/**
	 * No super call here: WonderOfUModel.setupAnim runs the parent's setupAnim on the shared parts
	 * first and then adds its own pose.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		pose.setupAnim(state);
	}

	/**
	 * Names are matched by what they contain, since reference stands pass the server's action name
	 * through unchanged; anything unmatched, null included, gets the idle sway.
	 */
	private static String poseAnimation(String animation) {
		// Tested first, because contains on a null name throws NullPointerException.
		if (animation == null)
			return "wonder_of_u_idle";
		// Order matters: a name containing both "summon" and "dismiss" gets the manifest pose.
		// Matching is case-sensitive, so "Summon" gets the idle sway.
		if (animation.contains("summon") || animation.contains("manifest"))
			return "wonder_of_u_manifest";
		if (animation.contains("dismiss"))
			return "wonder_of_u_dismiss";
		// "float" shares the walk pose.
		if (animation.contains("walk") || animation.contains("float"))
			return "wonder_of_u_walk";
		return "wonder_of_u_idle";
	}
}
