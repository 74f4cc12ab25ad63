// Stand-in for the game's net.minecraft.client.renderer.entity.WolfRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {
	private static final Identifier WOLF_LOCATION = Identifier.withDefaultNamespace("textures/entity/wolf/wolf.png");

	public WolfRenderer(EntityRendererProvider.Context context) {
		super(context, new EntityModel<>(context.bakeLayer(ModelLayers.WOLF)) {
		}, 0.5F);
	}

	@Override
	public LivingEntityRenderState createRenderState() {
		return new LivingEntityRenderState();
	}

	@Override
	public Identifier getTextureLocation(LivingEntityRenderState state) {
		// Always one texture; the game picks it from the wolf's variant and whether it is tame or
		// angry.
		return WOLF_LOCATION;
	}
}
