// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderers: the registered renderer providers and their construction.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.PlayerModelType;

public final class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	private EntityRenderers() {
	}

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
		Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
		for (Map.Entry<EntityType<?>, EntityRendererProvider<?>> entry : PROVIDERS.entrySet()) {
			try {
				renderers.put(entry.getKey(), entry.getValue().create(context));
			} catch (RuntimeException error) {
				throw new IllegalStateException("Failed to create renderer for " + entry.getKey(), error);
			}
		}
		// Nothing here checks that every entity type got a renderer; the game's version throws at
		// this point for a type left out.
		return renderers;
	}

	public static Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> createAvatarRenderers(EntityRendererProvider.Context context) {
		Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> renderers = new EnumMap<>(PlayerModelType.class);
		for (PlayerModelType type : PlayerModelType.values())
			renderers.put(type, new AvatarRenderer<>(context, type == PlayerModelType.SLIM));
		return renderers;
	}
}
