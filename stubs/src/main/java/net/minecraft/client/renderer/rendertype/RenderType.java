// Stand-in for the game's net.minecraft.client.renderer.rendertype.RenderType.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
}
