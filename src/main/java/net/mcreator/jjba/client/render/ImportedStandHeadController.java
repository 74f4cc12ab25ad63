/*
 * Poses the head bone of an imported stand model. For idle or movement animations, it resets the
 * head to its bind rotation, adds a half turn, and then adds clamped look angles. For any other
 * animation, it keeps the animated rotation and adds only the half turn. A diagnostic system
 * property turns the half turn off.
 */
package net.mcreator.jjba.client.render;

import java.util.Locale;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class ImportedStandHeadController {
	private static final float MAX_YAW = 0.70F;
	private static final float MAX_PITCH = 0.55F;
	private static final float HEAD_FORWARD_CORRECTION = (float) Math.PI;
	/**
	 * This is read once when the class loads, so -Djjba.raw_bind_pose=true must be set at JVM
	 * start to take effect.
	 */
	private static final boolean RAW_BIND_POSE_DIAGNOSTIC = Boolean.getBoolean("jjba.raw_bind_pose");

	private ImportedStandHeadController() {
	}

	public static void apply(ModelPart head, String animation, float[] bindPose, float lookYaw, float lookPitch) {
		if (head == null) {
			return;
		}
		if (!allowsProceduralLook(animation)) {
			if (!RAW_BIND_POSE_DIAGNOSTIC) {
				head.yRot += HEAD_FORWARD_CORRECTION;
			}
			return;
		}
		// Indices 3 to 5 hold the x, y and z bind rotations. Arrays shorter than six fall back to
		// a zero rotation.
		if (bindPose != null && bindPose.length >= 6) {
			head.xRot = bindPose[3];
			head.yRot = bindPose[4];
			head.zRot = bindPose[5];
		} else {
			head.xRot = 0.0F;
			head.yRot = 0.0F;
			head.zRot = 0.0F;
		}
		if (RAW_BIND_POSE_DIAGNOSTIC) {
			return;
		}
		head.yRot += HEAD_FORWARD_CORRECTION;
		// Yaw is added because rotations about the same axis compose, so the 180 degree turn does
		// not mirror the turn direction.
		head.yRot += Mth.clamp(lookYaw * ((float) Math.PI / 180.0F), -MAX_YAW, MAX_YAW);
		// For example, 40° of pitch is 0.698 rad, which is clamped to 0.55.
		head.xRot += Mth.clamp(lookPitch * ((float) Math.PI / 180.0F), -MAX_PITCH, MAX_PITCH);
	}

	public static boolean rawBindPoseDiagnostic() {
		return RAW_BIND_POSE_DIAGNOSTIC;
	}

	private static boolean allowsProceduralLook(String animation) {
		if (animation == null || animation.isBlank()) {
			// A missing or blank animation name is treated as idle, so the head still follows the
			// look angles.
			return true;
		}
		String normalized = animation.toLowerCase(Locale.ROOT);
		// The test is on substrings, so "anim.walk_fast" allows look tracking while "attack_punch"
		// does not.
		return normalized.equals("idle") || normalized.contains(".idle") || normalized.contains("forwards")
				|| normalized.contains("backwards") || normalized.contains("strafe") || normalized.contains("sideways")
				|| normalized.contains("locomotion") || normalized.contains("walk");
	}
}
