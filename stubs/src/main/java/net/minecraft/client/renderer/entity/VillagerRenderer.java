// Stand-in for the game's net.minecraft.client.renderer.entity.VillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.Villager;

public class VillagerRenderer extends MobRenderer<Villager, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
	private static final Identifier VILLAGER_LOCATION = Identifier.withDefaultNamespace("textures/entity/villager/villager.png");

	public VillagerRenderer(EntityRendererProvider.Context context) {
		// The game draws villagers with their own villager model, a baby model and profession and
		// held-item layers; here it is a plain humanoid model.
		super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.VILLAGER)), 0.5F);
	}

	@Override
	public HumanoidRenderState createRenderState() {
		return new HumanoidRenderState();
	}

	@Override
	public Identifier getTextureLocation(HumanoidRenderState state) {
		return VILLAGER_LOCATION;
	}
}
