package net.mcreator.jjba.client.render;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Animations for the Gold Experience Requiem stand. GER's bones are Gold Experience's without the
 * kilt and with eyes, eyeRight, eyeLeft and spike added, so the clips GER shares with Gold
 * Experience are played from GoldExperienceAnimationLibrary. The class is not meant to be
 * instantiated.
 */
public final class GoldExperienceRequiemAnimationLibrary {
	private GoldExperienceRequiemAnimationLibrary() {
	}

	/**
	 * Poses the named bones for one frame of the animation; age is in ticks, as for the Gold
	 * Experience library. GE tracks for the kilt find no bone here and are skipped, and GER's
	 * extra bones are left as they are. A null name, or one with no Gold Experience counterpart
	 * ("animation.ger.counter", "animation.ger.airheavy"), changes nothing, so the model keeps the
	 * rest pose it was reset to.
	 */
	public static void apply(Map<String, ModelPart> bones, String animation, float age) {
		String clip = goldExperienceClip(animation);
		if (clip == null)
			return;
		// Age is passed unchanged, so GER clips keep Gold Experience's timing.
		GoldExperienceAnimationLibrary.apply(bones, clip, age);
	}

	/**
	 * Maps a GER animation name to the Gold Experience clip that plays it, or to null when there is
	 * none. "summon" has no prefix in either library; the GER heal, the SECONDARY ability, maps to
	 * GE's heal, which is GE's SECONDARY ability too.
	 */
	private static String goldExperienceClip(String animation) {
		// Checked before the switch because a switch on a null String throws NullPointerException.
		if (animation == null)
			return null;
		return switch (animation) {
			// summon keeps its bare name because the Gold Experience library uses it without a
			// prefix too.
			case "summon" -> "summon";
			case "animation.ger.idle" -> "animation.ge.idle";
			case "animation.ger.barrage" -> "animation.ge.barrage";
			case "animation.ger.block" -> "animation.ge.block";
			case "animation.ger.heavy" -> "animation.ge.heavy";
			case "animation.ger.heal" -> "animation.ge.heal";
			// Names match exactly, case included; any other spelling gets null and leaves the rest
			// pose.
			default -> null;
		};
	}
}
