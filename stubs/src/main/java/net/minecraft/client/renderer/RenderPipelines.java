// Stand-in for the game's net.minecraft.client.renderer.RenderPipelines.
package net.minecraft.client.renderer;

public final class RenderPipelines {
}
