/*
 * Renders the Dio entity as a humanoid mob with the DioModel layer, one fixed texture and a 0.45
 * shadow radius.
 */
package net.mcreator.jjba.client.render;

import net.mcreator.jjba.entity.DioEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

public final class DioRenderer extends HumanoidMobRenderer<DioEntity, HumanoidRenderState, DioModel> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("jjba",
			"textures/entity/dio_brando.png");

	public DioRenderer(EntityRendererProvider.Context context) {
		// Each renderer instance bakes its own DioModel from DioModel.LAYER.
		super(context, new DioModel(context.bakeLayer(DioModel.LAYER)), 0.45F);
	}

	@Override
	public HumanoidRenderState createRenderState() {
		return new HumanoidRenderState();
	}

	@Override
	public Identifier getTextureLocation(HumanoidRenderState state) {
		return TEXTURE;
	}
}
