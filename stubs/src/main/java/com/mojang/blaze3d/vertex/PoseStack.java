// Stand-in for the game's com.mojang.blaze3d.vertex.PoseStack: a stack of model-view and normal matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.push(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void pushPose() {
		Pose top = last();
		poses.push(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
	}

	public void popPose() {
		if (poses.size() == 1)
			throw new IllegalStateException("Pose stack underflow");
		poses.pop();
	}

	public Pose last() {
		return poses.peek();
	}

	public void translate(float x, float y, float z) {
		last().pose().translate(x, y, z);
	}

	public void scale(float x, float y, float z) {
		Pose top = last();
		top.pose().scale(x, y, z);
		// The game compares magnitudes here, so mixed-sign scales of one size skip the divide.
		if (x == y && y == z) {
			// A uniform scale only flips the normals when it is negative.
			if (x < 0.0F)
				top.normal().scale(-1.0F);
		} else {
			top.normal().scale(1.0F / x, 1.0F / y, 1.0F / z);
		}
	}

	public void mulPose(Quaternionf rotation) {
		Pose top = last();
		top.pose().rotate(rotation);
		top.normal().rotate(rotation);
	}

	/** One entry of the stack: the position matrix and the normal matrix. */
	public record Pose(Matrix4f pose, Matrix3f normal) {
	}
}
