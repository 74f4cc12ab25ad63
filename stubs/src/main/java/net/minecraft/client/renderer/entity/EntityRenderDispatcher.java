// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher: the renderer of each entity type and of each player skin model.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
	private Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of();
	private Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers = Map.of();

	/**
	 * Builds every registered renderer from the context, then lets mods add layers (posting
	 * EntityRenderersEvent.AddLayers on the mod bus), as the game does when its resources load.
	 */
	public void createRenderers(EntityRendererProvider.Context context, IEventBus modBus) {
		renderers = EntityRenderers.createEntityRenderers(context);
		playerRenderers = EntityRenderers.createAvatarRenderers(context);
		modBus.post(new EntityRenderersEvent.AddLayers(playerRenderers, context.getModelSet()));
	}

	@SuppressWarnings("unchecked")
	public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
		if (entity instanceof AbstractClientPlayer) {
			// The skin's model type is not known to the stand-in's players, so they use the wide model.
			return (EntityRenderer<? super E, ?>) playerRenderers.get(PlayerModelType.WIDE);
		}
		EntityRenderer<?, ?> renderer = renderers.get(entity.getType());
		if (renderer == null)
			throw new IllegalStateException("No renderer registered for " + entity.getType());
		return (EntityRenderer<? super E, ?>) renderer;
	}
}
