// Stand-in for the game's net.minecraft.client.renderer.entity.state.EntityRenderState: what a renderer took from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
	public EntityType<?> entityType;
	public double x;
	public double y;
	public double z;
	public float ageInTicks;
	public Component nameTag;
	public Component scoreText;
}
