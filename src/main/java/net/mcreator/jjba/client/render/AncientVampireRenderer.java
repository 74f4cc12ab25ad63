package net.mcreator.jjba.client.render;

import net.mcreator.jjba.entity.AncientVampireEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

/**
 * Renders the ancient vampires (KARS, WAMUU, ESIDISI and STROHEIM) with the shared Dio model.
 * Each type is registered with its own texture; the shadow radius is 0.5.
 */
public final class AncientVampireRenderer
		extends
			HumanoidMobRenderer<AncientVampireEntity, HumanoidRenderState, DioModel> {
	private final Identifier texture;

	public AncientVampireRenderer(EntityRendererProvider.Context context, Identifier texture) {
		// DioModel.LAYER must be registered before this renderer is built, or baking the layer
		// fails.
		super(context, new DioModel(context.bakeLayer(DioModel.LAYER)), 0.5F);
		this.texture = texture;
	}

	@Override
	public HumanoidRenderState createRenderState() {
		return new HumanoidRenderState();
	}

	@Override
	public Identifier getTextureLocation(HumanoidRenderState state) {
		// Every entity of the registered type gets this one texture; the state plays no part.
		return texture;
	}
}
