// Stand-in for the game's net.minecraft.client.renderer.entity.ThrownItemRenderer: draws a thrown entity as its item at a scale.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T, EntityRenderState> {
	private final float scale;
	private final boolean fullBright;

	public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
		super(context);
		this.scale = scale;
		this.fullBright = fullBright;
	}

	@Override
	public EntityRenderState createRenderState() {
		return new EntityRenderState();
	}
}
