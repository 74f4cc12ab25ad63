// Stand-in for the game's net.minecraft.client.renderer.rendertype.RenderTypes.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
}
