// Stand-in for the game's net.minecraft.client.renderer.state.level.LevelRenderState: the level part of a frame's state.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
	public final CameraRenderState cameraRenderState = new CameraRenderState();
}
