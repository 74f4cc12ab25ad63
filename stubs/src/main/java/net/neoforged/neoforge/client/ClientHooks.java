// Stand-in for the game's net.neoforged.neoforge.client.ClientHooks: the client side of loading, posting the client registration events on the mod bus in the game's order.
package net.neoforged.neoforge.client;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public final class ClientHooks {
	private ClientHooks() {
	}

	/**
	 * Key mappings, layer definitions (vanilla and the mods'), renderers (built from the baked
	 * layers, then AddLayers), GUI layers and particle providers, as the client does while it
	 * starts.
	 */
	public static void loadClient(Minecraft minecraft, IEventBus modBus) {
		modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
		Map<ModelLayerLocation, LayerDefinition> roots = LayerDefinitions.createRoots();
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(roots));
		EntityModelSet models = new EntityModelSet(roots);
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(models, new ItemModelResolver(),
				new EquipmentLayerRenderer(), new PlayerSkinRenderCache());
		minecraft.getEntityRenderDispatcher().createRenderers(context, modBus);
		modBus.post(new RegisterGuiLayersEvent(minecraft.gui.getLayerManager()));
		modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
	}
}
