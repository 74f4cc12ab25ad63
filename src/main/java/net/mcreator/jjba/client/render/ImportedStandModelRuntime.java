/*
 * Adds procedural barrage motion to stand models, working either on a bone-name map or on a single
 * barrage root part. The map versions first show or hide the barrage bones, then add rotations.
 * applyBaseStandBarrage swings the torso and arms to one side or the other, then hands off to one
 * of two paths. The reworked path shows one cycling arm at a time, while the rapid path oscillates
 * every barrage bone. All rotation and position changes are added to the current values, so a
 * second call in the same frame doubles them.
 */
package net.mcreator.jjba.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public final class ImportedStandModelRuntime {
	private ImportedStandModelRuntime() {
	}

	public static void enforceBarrageVisibility(Map<String, ModelPart> bones, boolean active) {
		if (bones == null || bones.isEmpty()) {
			return;
		}
		// The root is matched only by the exact key "BAM", while the loop below catches any key
		// that contains "barrage" in any letter case.
		ModelPart barrageRoot = bones.get("BAM");
		if (barrageRoot != null) {
			barrageRoot.visible = active;
		}
		for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
			if (entry.getKey().toLowerCase(Locale.ROOT).contains("barrage")) {
				entry.getValue().visible = active;
			}
		}
	}

	public static void applyRapidBarragePunch(Map<String, ModelPart> bones, float ageInTicks, boolean active) {
		if (!active || bones == null || bones.isEmpty()) {
			return;
		}
		for (Map.Entry<String, ModelPart> entry : bones.entrySet()) {
			String name = entry.getKey().toLowerCase(Locale.ROOT);
			// The root bone is skipped so that only the individual barrage bones oscillate.
			if (!name.contains("barrage") || name.equals("bam")) {
				continue;
			}
			// The phase is |hash| mod 7 times 0.75, which gives one of seven offsets from 0 to 4.5
			// rad, so that different bones swing out of step.
			float phase = (Math.abs(entry.getKey().hashCode()) % 7) * 0.75F;
			// The swing has an amplitude of 0.72 rad and repeats every 2π/1.35, about 4.65 ticks.
			float pulse = (float) Math.sin(ageInTicks * 1.35F + phase) * 0.72F;
			entry.getValue().xRot += pulse;
			entry.getValue().zRot += pulse * 0.12F;
		}
	}

	public static void applyReworkedBarrage(Map<String, ModelPart> bones, float ageInTicks, boolean active) {
		if (bones == null || bones.isEmpty()) {
			return;
		}
		enforceBarrageVisibility(bones, active);
		if (!active) {
			return;
		}

		List<String> armNames = new ArrayList<>();
		for (String key : bones.keySet()) {
			String name = key.toLowerCase(Locale.ROOT);
			// String.matches needs the whole name to fit. For example, "bb_barrage_left_arm2"
			// matches, but "barrage_left_arm_tip" does not.
			if (name.matches(".*barrage_(right|left)_arm[0-9]*")) {
				armNames.add(key);
			}
		}
		// Sorting gives a stable order, so the cycling index below picks the same arm for the same
		// tick on every frame, whatever order the map iterates in.
		armNames.sort(String::compareTo);
		if (armNames.isEmpty()) {
			for (String key : bones.keySet()) {
				if (key.toLowerCase(Locale.ROOT).contains("barrage") && !key.equalsIgnoreCase("bam")) {
					armNames.add(key);
				}
			}
			armNames.sort(String::compareTo);
		}
		if (!armNames.isEmpty()) {
			// The index steps 1.85 times per tick. For example, with six arms, age 10.6 gives
			// floor(19.61) = 19, and 19 mod 6 = 1. floorMod keeps the index non-negative.
			int activeIndex = Math.floorMod((int) Math.floor(ageInTicks * 1.85F), armNames.size());
			String activeName = armNames.get(activeIndex);
			// The thrust runs from 0 to 1. At 1, the striking arm moves 3.9 units along -z and
			// pitches by -0.88 rad.
			float thrust = 0.5F + 0.5F * (float) Math.sin(ageInTicks * 5.4F);
			for (String name : armNames) {
				ModelPart arm = bones.get(name);
				if (arm == null) {
					continue;
				}
				boolean striking = name.equals(activeName);
				// All other listed arms are hidden, so only one barrage arm is visible in each
				// frame.
				arm.visible = striking;
				if (striking) {
					arm.z -= 0.7F + thrust * 3.2F;
					arm.xRot -= 0.18F + thrust * 0.7F;
					arm.yRot += name.toLowerCase(Locale.ROOT).contains("left") ? -0.08F : 0.08F;
				}
			}
		}

		ModelPart body = bones.get("body");
		if (body != null) {
			body.zRot += (float) Math.sin(ageInTicks * 5.4F) * 0.035F;
		}
	}

	public static void applyBaseStandBarrage(Map<String, ModelPart> bones, float ageInTicks, boolean active) {
		applyBaseStandBarrage(bones, ageInTicks, active, true);
	}

	public static void applyBaseStandBarrage(Map<String, ModelPart> bones, float ageInTicks, boolean active,
			boolean reworked) {
		if (bones == null || bones.isEmpty()) {
			return;
		}
		enforceBarrageVisibility(bones, active);
		if (!active) {
			return;
		}

		float phase = ageInTicks * 3.6F;
		// The side flips each half period of sin(age·3.6), which is about every 0.87 ticks.
		boolean leftStrike = (float) Math.sin(phase) > 0.0F;
		ModelPart torso = bones.get("torso");
		ModelPart body = bones.get("body");
		ModelPart upperBody = bones.get("upperBody");
		ModelPart armRight = bones.get("armRight");
		ModelPart lowerArmRight = bones.get("lower_armRight");
		ModelPart armLeft = bones.get("armLeft");
		ModelPart lowerArmLeft = bones.get("lower_armLeft");

		if (torso != null) {
			torso.xRot += 0.045F;
		}
		if (body != null) {
			body.yRot += leftStrike ? 0.13F : -0.13F;
			body.zRot += leftStrike ? -0.045F : 0.045F;
		}
		if (upperBody != null) {
			upperBody.yRot += leftStrike ? -0.09F : 0.09F;
			upperBody.zRot += leftStrike ? 0.05F : -0.05F;
		}
		if (armRight != null) {
			// The striking arm swings -1.35 rad forward while the other pulls 0.24 rad back. The
			// left arm mirrors this.
			armRight.xRot += leftStrike ? 0.24F : -1.35F;
		}
		if (lowerArmRight != null) {
			lowerArmRight.xRot += leftStrike ? 0.18F : -0.72F;
		}
		if (armLeft != null) {
			armLeft.xRot += leftStrike ? -1.35F : 0.24F;
		}
		if (lowerArmLeft != null) {
			lowerArmLeft.xRot += leftStrike ? -0.72F : 0.18F;
		}
		if (reworked) {
			applyReworkedBarrage(bones, ageInTicks, true);
		} else {
			applyRapidBarragePunch(bones, ageInTicks, true);
		}
	}

	public static void applyRapidBarragePunch(ModelPart barrageRoot, float ageInTicks, boolean active) {
		if (!active || barrageRoot == null) {
			return;
		}
		float pulse = (float) Math.sin(ageInTicks * 1.35F) * 0.28F;
		barrageRoot.xRot += pulse;
		barrageRoot.zRot -= pulse * 0.18F;
	}

	public static void applyReworkedBarrage(ModelPart barrageRoot, float ageInTicks, boolean active) {
		if (barrageRoot == null) {
			return;
		}
		barrageRoot.visible = active;
		if (!active) {
			return;
		}

		List<ModelPart> arms = new ArrayList<>();
		// These six fixed names are tried in order. Children that are absent make getChild throw;
		// the exception is swallowed, so any subset of the names works.
		for (String name : new String[] { "barrage_right_arm", "barrage_right_arm2", "barrage_right_arm3",
				"barrage_left_arm", "barrage_left_arm2", "barrage_left_arm3" }) {
			try {
				arms.add(barrageRoot.getChild(name));
			} catch (Exception ignored) {
			}
		}
		// If no arm children are found, the whole root is pulsed instead.
		if (arms.isEmpty()) {
			applyRapidBarragePunch(barrageRoot, ageInTicks, true);
			return;
		}

		// The same cycling math is used as in the map version, but over the found arms in list
		// order: right arms first, then left.
		int activeIndex = Math.floorMod((int) Math.floor(ageInTicks * 1.85F), arms.size());
		float thrust = 0.5F + 0.5F * (float) Math.sin(ageInTicks * 5.4F);
		for (int i = 0; i < arms.size(); i++) {
			ModelPart arm = arms.get(i);
			arm.visible = i == activeIndex;
			if (i == activeIndex) {
				arm.z -= 0.7F + thrust * 3.2F;
				arm.xRot -= 0.18F + thrust * 0.7F;
			}
		}
	}

	/**
	 * Gives a whole-root wobble with a period of 2π/2.7, about 2.33 ticks, and a largest tilt of
	 * 0.12 rad about the x axis.
	 */
	public static void applyGenericBarrageRecoil(ModelPart root, float ageInTicks, boolean active) {
		if (!active || root == null) {
			return;
		}
		float pulse = (float) Math.sin(ageInTicks * 2.7F);
		root.xRot += pulse * 0.12F;
		root.yRot += pulse * 0.08F;
		root.zRot -= pulse * 0.04F;
	}
}
