// Stand-in for the game's net.minecraft.client.renderer.state.level.CameraRenderState: where the camera is this frame.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
	public Vec3 pos = Vec3.ZERO;
}
