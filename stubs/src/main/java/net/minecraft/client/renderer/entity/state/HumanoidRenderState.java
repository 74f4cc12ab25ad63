// Stand-in for the game's net.minecraft.client.renderer.entity.state.HumanoidRenderState: the pose flags of a humanoid.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
	public boolean isCrouching;
	public boolean isFallFlying;
	public float fallFlyingTimeInTicks;
	public boolean isVisuallySwimming;
}
