package net.mcreator.jjba.client.render;

import net.mcreator.jjba.entity.GermanSoldierEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

/**
 * Renders the German soldier with the shared Dio model and the texture given at
 * registration. The shadow radius is 0.5.
 */
public final class GermanSoldierRenderer
		extends
			HumanoidMobRenderer<GermanSoldierEntity, HumanoidRenderState, DioModel> {
	private final Identifier texture;

	public GermanSoldierRenderer(EntityRendererProvider.Context context, Identifier texture) {
		super(context, new DioModel(context.bakeLayer(DioModel.LAYER)), 0.5F);
		this.texture = texture;
	}

	@Override
	public HumanoidRenderState createRenderState() {
		return new HumanoidRenderState();
	}

	@Override
	public Identifier getTextureLocation(HumanoidRenderState state) {
		return texture;
	}
}
