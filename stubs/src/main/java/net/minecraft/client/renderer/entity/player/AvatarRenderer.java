// Stand-in for the game's net.minecraft.client.renderer.entity.player.AvatarRenderer: the player renderer for one skin model (wide or slim).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;

public class AvatarRenderer<T extends AbstractClientPlayer> extends LivingEntityRenderer<T, AvatarRenderState, PlayerModel> {
	private final Identifier defaultSkin;

	public AvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
		// No layers are added here, while the game's player renderer adds armor, held-item, cape,
		// head and other layers.
		super(context, new PlayerModel(context.bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), slim), 0.5F);
		this.defaultSkin = Identifier.withDefaultNamespace(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
	}

	@Override
	public AvatarRenderState createRenderState() {
		return new AvatarRenderState();
	}

	@Override
	public void extractRenderState(T entity, AvatarRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTick, itemModelResolver);
		state.id = entity.getId();
		state.isSpectator = entity.isSpectator();
	}

	@Override
	public Identifier getTextureLocation(AvatarRenderState state) {
		// Always the default wide or slim skin; the game returns the skin held in the player's
		// render state.
		return defaultSkin;
	}
}
