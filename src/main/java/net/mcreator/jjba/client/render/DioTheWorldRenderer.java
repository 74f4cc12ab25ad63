/*
 * Renders the Dio entity the same way as DioRenderer, sharing its model layer and 0.45 shadow
 * radius, but draws it with the second Dio texture.
 */
package net.mcreator.jjba.client.render;

import net.mcreator.jjba.entity.DioEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

public final class DioTheWorldRenderer extends HumanoidMobRenderer<DioEntity, HumanoidRenderState, DioModel> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("jjba",
			"textures/entity/dio_brando_second.png");

	public DioTheWorldRenderer(EntityRendererProvider.Context context) {
		// Each renderer instance bakes its own DioModel from DioModel.LAYER.
		super(context, new DioModel(context.bakeLayer(DioModel.LAYER)), 0.45F);
	}

	@Override
	public HumanoidRenderState createRenderState() {
		// A plain HumanoidRenderState is enough because the texture choice ignores state.
		return new HumanoidRenderState();
	}

	@Override
	public Identifier getTextureLocation(HumanoidRenderState state) {
		return TEXTURE;
	}
}
