package net.mcreator.jjba.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;

/**
 * One armor-stand-based body for every stand with a StandVisualProfile; only the texture and scale
 * differ per stand. The body and its posing (look, summon, dismiss, barrage and idle sway) are
 * Stone Free's: this model is built on StoneFreeModel's layer and drives a StoneFreeModel that
 * shares its parts.
 */
public final class StandardSkinStandModel extends ArmorStandArmorModel {
	/**
	 * Santana-free layer name of its own, though createBodyLayer fills it with Stone Free's
	 * definition.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "standard_skin_stand"), "main");

	/**
	 * Built on the same root, so it holds the very ModelPart objects this model draws; posing it
	 * poses this model.
	 */
	private final StoneFreeModel pose;

	public StandardSkinStandModel(ModelPart root) {
		super(root);
		// Must be built from the same root handed to super, or posing would move parts this model
		// never draws.
		pose = new StoneFreeModel(root);
	}

	/**
	 * Stone Free's own animation keys are passed through unchanged. Other stands' names are mapped
	 * onto the Stone Free pose with the same meaning, and anything unmatched gets its idle sway.
	 * Like the other stand models, the state is kept until the next call.
	 */
	public void setVisualState(String standId, String animation, float lookYaw, float lookPitch,
			boolean barrageActive) {
		// The look angles pass through untouched; only the animation key is translated.
		pose.setVisualState(poseAnimation(standId, animation, barrageActive), lookYaw, lookPitch);
	}

	/**
	 * StoneFreeModel's layer already holds the armor stand root parts (head with hat, body, arms
	 * and legs) that the parent looks up, so it is used as is.
	 */
	public static LayerDefinition createBodyLayer() {
		return StoneFreeModel.createBodyLayer();
	}

	/**
	 * No super call here: StoneFreeModel.setupAnim runs the parent's setupAnim on the shared parts
	 * first and then adds its own pose.
	 */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		pose.setupAnim(state);
	}

	/**
	 * The barrage flag wins over the name, as the other stand models let it; a null name gives the
	 * idle key.
	 */
	private static String poseAnimation(String standId, String animation, boolean barrageActive) {
		if (barrageActive)
			return "stone_free_barrage";
		if (animation == null)
			return "stone_free_idle";
		// Reached only after the barrage and null checks, so Stone Free's barrage flag still
		// forces the barrage pose.
		if ("stone_free".equals(standId))
			return animation;
		// contains matches anywhere in the key, and the checks run in this order: a key holding
		// both "barrage" and "dismiss" poses as barrage, and one holding both "summon" and
		// "dismiss" poses as summon.
		if (animation.contains("barrage"))
			return "stone_free_barrage";
		// Wonder of U sends "wonder_of_u_manifest" where the others send a summon name.
		if (animation.contains("summon") || animation.contains("manifest"))
			return "stone_free_summon";
		if (animation.contains("dismiss"))
			return "stone_free_dismiss";
		return "stone_free_idle";
	}
}
