// Stand-in for the game's net.minecraft.client.renderer.entity.state.GoatRenderState.
package net.minecraft.client.renderer.entity.state;

public class GoatRenderState extends LivingEntityRenderState {
}
