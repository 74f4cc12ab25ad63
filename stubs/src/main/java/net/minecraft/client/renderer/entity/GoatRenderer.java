// Stand-in for the game's net.minecraft.client.renderer.entity.GoatRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.goat.GoatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.GoatRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.goat.Goat;

public class GoatRenderer extends MobRenderer<Goat, GoatRenderState, GoatModel> {
	private static final Identifier GOAT_LOCATION = Identifier.withDefaultNamespace("textures/entity/goat/goat.png");

	public GoatRenderer(EntityRendererProvider.Context context) {
		// Only the adult model is made here; the game's goat renderer also keeps a baby model and
		// fills horn and ramming state.
		super(context, new GoatModel(context.bakeLayer(ModelLayers.GOAT)), 0.7F);
	}

	@Override
	public GoatRenderState createRenderState() {
		return new GoatRenderState();
	}

	@Override
	public Identifier getTextureLocation(GoatRenderState state) {
		return GOAT_LOCATION;
	}
}
