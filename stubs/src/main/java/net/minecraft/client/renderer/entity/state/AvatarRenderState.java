// Stand-in for the game's net.minecraft.client.renderer.entity.state.AvatarRenderState.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
}
