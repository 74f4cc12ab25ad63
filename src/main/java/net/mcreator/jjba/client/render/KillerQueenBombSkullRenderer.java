/*
 * Draws the bomb skull entity with its own baked model layer and the vanilla skeleton texture,
 * with a shadow radius of 0.25. It uses the plain living-entity render state, so no fields beyond
 * the standard living data are extracted.
 */
package net.mcreator.jjba.client.render;

import net.mcreator.jjba.entity.KillerQueenBombSkullEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

public final class KillerQueenBombSkullRenderer
		extends
			MobRenderer<KillerQueenBombSkullEntity, LivingEntityRenderState, KillerQueenBombSkullModel> {
	/**
	 * withDefaultNamespace resolves to the minecraft namespace, so the texture is taken from the
	 * vanilla assets rather than the jjba ones.
	 */
	private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/skeleton/skeleton.png");

	public KillerQueenBombSkullRenderer(EntityRendererProvider.Context context) {
		super(context, new KillerQueenBombSkullModel(context.bakeLayer(KillerQueenBombSkullModel.LAYER_LOCATION)),
				0.25f);
	}

	@Override
	public LivingEntityRenderState createRenderState() {
		// No extra fields are added, so the skull model can pose only from the standard
		// living-entity data.
		return new LivingEntityRenderState();
	}

	@Override
	public Identifier getTextureLocation(LivingEntityRenderState state) {
		return TEXTURE;
	}
}
