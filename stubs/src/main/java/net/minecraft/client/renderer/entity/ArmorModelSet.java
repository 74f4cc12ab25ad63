// Stand-in for the game's net.minecraft.client.renderer.entity.ArmorModelSet: one thing per armor piece (layer locations, or models baked from them).
package net.minecraft.client.renderer.entity;

import java.util.function.Function;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
	public static <M> ArmorModelSet<M> bake(ArmorModelSet<ModelLayerLocation> locations, EntityModelSet models,
			Function<ModelPart, M> factory) {
		return new ArmorModelSet<>(factory.apply(models.bakeLayer(locations.head())),
				factory.apply(models.bakeLayer(locations.chest())), factory.apply(models.bakeLayer(locations.legs())),
				factory.apply(models.bakeLayer(locations.feet())));
	}
}
