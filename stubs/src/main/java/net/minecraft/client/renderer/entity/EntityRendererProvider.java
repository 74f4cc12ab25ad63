// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRendererProvider: makes a renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	/** What every renderer is built from: the baked model layers and the shared helpers. */
	class Context {
		/**
		 * The stub's context carries only these four helpers; the game's also holds the render
		 * dispatcher, resource manager, font and other shared services.
		 */
		private final EntityModelSet modelSet;
		private final ItemModelResolver itemModelResolver;
		private final EquipmentLayerRenderer equipmentRenderer;
		private final PlayerSkinRenderCache playerSkinRenderCache;

		public Context(EntityModelSet modelSet, ItemModelResolver itemModelResolver,
				EquipmentLayerRenderer equipmentRenderer, PlayerSkinRenderCache playerSkinRenderCache) {
			this.modelSet = modelSet;
			this.itemModelResolver = itemModelResolver;
			this.equipmentRenderer = equipmentRenderer;
			this.playerSkinRenderCache = playerSkinRenderCache;
		}

		public ModelPart bakeLayer(ModelLayerLocation location) {
			return modelSet.bakeLayer(location);
		}

		public EntityModelSet getModelSet() {
			return modelSet;
		}

		public ItemModelResolver getItemModelResolver() {
			return itemModelResolver;
		}

		public EquipmentLayerRenderer getEquipmentRenderer() {
			return equipmentRenderer;
		}

		public PlayerSkinRenderCache getPlayerSkinRenderCache() {
			return playerSkinRenderCache;
		}
	}
}
