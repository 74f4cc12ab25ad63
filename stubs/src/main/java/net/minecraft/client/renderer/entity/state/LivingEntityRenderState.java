// Stand-in for the game's net.minecraft.client.renderer.entity.state.LivingEntityRenderState: body and head angles (degrees) and scale.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
	public float bodyRot;
	/** Head yaw relative to the body. */
	public float yRot;
	public float xRot;
	public float scale = 1.0F;
}
