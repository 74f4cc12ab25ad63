// Stand-in for the game's net.minecraft.client.model.geom.ModelLayers: the vanilla layer locations the mod and the stand-in's renderers use.
package net.minecraft.client.model.geom;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;

public final class ModelLayers {
	/**
	 * Only the layers listed here exist in this stub. The game's ModelLayers registers one for
	 * every entity model.
	 */
	public static final ModelLayerLocation ARMOR_STAND = register("armor_stand");
	public static final ArmorModelSet<ModelLayerLocation> ARMOR_STAND_ARMOR = registerArmorSet("armor_stand");
	public static final ArmorModelSet<ModelLayerLocation> ARMOR_STAND_SMALL_ARMOR = registerArmorSet("armor_stand_small");
	public static final ModelLayerLocation GOAT = register("goat");
	public static final ModelLayerLocation WOLF = register("wolf");
	public static final ModelLayerLocation VILLAGER = register("villager");
	public static final ModelLayerLocation PLAYER = register("player");
	public static final ModelLayerLocation PLAYER_SLIM = register("player_slim");

	private ModelLayers() {
	}

	private static ModelLayerLocation register(String path) {
		return register(path, "main");
	}

	private static ModelLayerLocation register(String path, String layer) {
		return new ModelLayerLocation(Identifier.withDefaultNamespace(path), layer);
	}

	private static ArmorModelSet<ModelLayerLocation> registerArmorSet(String path) {
		return new ArmorModelSet<>(register(path, "helmet"), register(path, "chestplate"), register(path, "leggings"),
				register(path, "boots"));
	}
}
