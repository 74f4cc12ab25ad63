// Stand-in for the game's net.minecraft.client.renderer.state.WindowRenderState: the window's drawing settings.
package net.minecraft.client.renderer.state;

public class WindowRenderState {
	public float appropriateLineWidth = 2.5F;
}
