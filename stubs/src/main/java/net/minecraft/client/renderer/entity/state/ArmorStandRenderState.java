// Stand-in for the game's net.minecraft.client.renderer.entity.state.ArmorStandRenderState.
package net.minecraft.client.renderer.entity.state;

public class ArmorStandRenderState extends HumanoidRenderState {
}
