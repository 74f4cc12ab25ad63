// Stand-in for the game's net.minecraft.client.renderer.culling.Frustum: a view frustum (JOML) tested against boxes relative to the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {
	private final FrustumIntersection intersection;
	private double camX;
	private double camY;
	private double camZ;

	public Frustum(Matrix4f viewProjection) {
		this.intersection = new FrustumIntersection(viewProjection);
	}

	public void prepare(double camX, double camY, double camZ) {
		this.camX = camX;
		this.camY = camY;
		this.camZ = camZ;
	}

	public boolean isVisible(AABB box) {
		return intersection.testAab((float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ),
				(float) (box.maxX - camX), (float) (box.maxY - camY), (float) (box.maxZ - camZ));
	}
}
