// Stand-in for the game's net.neoforged.neoforge.client.event.EntityRenderersEvent: layer definitions, entity renderers and extra render layers.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
	protected EntityRenderersEvent() {
	}

	/** Adds layer definitions to the roots the model set is built from. */
	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
		private final Map<ModelLayerLocation, LayerDefinition> roots;

		public RegisterLayerDefinitions(Map<ModelLayerLocation, LayerDefinition> roots) {
			this.roots = roots;
		}

		public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
			// The supplier runs at once here, unlike NeoForge, which keeps it and calls it later.
			roots.put(layerLocation, supplier.get());
		}
	}

	/** Registers the renderer provider of an entity type. */
	public static class RegisterRenderers extends EntityRenderersEvent {
		public RegisterRenderers() {
		}

		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
				EntityRendererProvider<T> provider) {
			EntityRenderers.register(entityType, provider);
		}
	}

	/** Lets mods add layers to the built renderers. */
	public static class AddLayers extends EntityRenderersEvent {
		private final Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers;
		private final EntityModelSet entityModels;

		public AddLayers(Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers,
				EntityModelSet entityModels) {
			this.playerRenderers = playerRenderers;
			this.entityModels = entityModels;
		}

		public Set<PlayerModelType> getSkins() {
			return playerRenderers.keySet();
		}

		public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(PlayerModelType skin) {
			return playerRenderers.get(skin);
		}

		public EntityModelSet getEntityModels() {
			return entityModels;
		}
	}
}
