// Stand-in for the game's net.minecraft.client.renderer.state.GameRenderState: the level and window parts of a frame's state.
package net.minecraft.client.renderer.state;

import net.minecraft.client.renderer.state.level.LevelRenderState;

public class GameRenderState {
	public final LevelRenderState levelRenderState = new LevelRenderState();
	public final WindowRenderState windowRenderState = new WindowRenderState();
}
