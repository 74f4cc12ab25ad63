// Stand-in for the game's net.minecraft.world.item.Items: the vanilla items the mod names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
	public static final Item AIR = register("air", new Item.Properties());
	public static final Item AMETHYST_CLUSTER = register("amethyst_cluster", new Item.Properties());
	public static final Item ANVIL = register("anvil", new Item.Properties());
	public static final Item BREAD = register("bread", new Item.Properties().consumable(32, 5, 0.6F));
	public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
	public static final Item CLOCK = register("clock", new Item.Properties());
	public static final Item COAL = register("coal", new Item.Properties());
	/**
	 * Only durability is set here; the game's pickaxes also carry tool rules and attack
	 * attributes.
	 */
	public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item.Properties().durability(1561));
	public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties().stacksTo(16));
	public static final Item FEATHER = register("feather", new Item.Properties());
	public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
	public static final Item HONEY_BOTTLE = register("honey_bottle", new Item.Properties().stacksTo(16).consumable(40, 6, 0.1F).leaves(GLASS_BOTTLE));
	public static final Item IRON_NUGGET = register("iron_nugget", new Item.Properties());
	public static final Item LEATHER_BOOTS = register("leather_boots", new Item.Properties().durability(65).equippable(EquipmentSlot.FEET));
	public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item.Properties().durability(80).equippable(EquipmentSlot.CHEST));
	public static final Item LEATHER_HELMET = register("leather_helmet", new Item.Properties().durability(55).equippable(EquipmentSlot.HEAD));
	public static final Item LEATHER_LEGGINGS = register("leather_leggings", new Item.Properties().durability(75).equippable(EquipmentSlot.LEGS));
	public static final Item LIGHT_BLUE_BANNER = register("light_blue_banner", new Item.Properties().stacksTo(16));
	public static final Item LIME_GLAZED_TERRACOTTA = register("lime_glazed_terracotta", new Item.Properties());
	public static final Item MAGENTA_GLAZED_TERRACOTTA = register("magenta_glazed_terracotta", new Item.Properties());
	public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().stacksTo(1).consumable(32, 0, 0.0F).leaves(BUCKET).clearsEffects());
	public static final Item MUSIC_DISC_13 = register("music_disc_13", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_BLOCKS = register("music_disc_blocks", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CHIRP = register("music_disc_chirp", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_FAR = register("music_disc_far", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_MALL = register("music_disc_mall", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_MELLOHI = register("music_disc_mellohi", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_STAL = register("music_disc_stal", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_STRAD = register("music_disc_strad", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_WAIT = register("music_disc_wait", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_WARD = register("music_disc_ward", new Item.Properties().stacksTo(1));
	public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item.Properties().durability(2031).fireResistant());
	public static final Item OBSIDIAN = register("obsidian", new Item.Properties());
	public static final Item PAPER = register("paper", new Item.Properties());
	public static final Item POPPY = register("poppy", new Item.Properties());
	public static final Item POTION = register("potion", new Item.Properties().stacksTo(1).consumable(32, 0, 0.0F).leaves(GLASS_BOTTLE));
	public static final Item PRISMARINE = register("prismarine", new Item.Properties());
	public static final Item PRISMARINE_CRYSTALS = register("prismarine_crystals", new Item.Properties());
	public static final Item PURPLE_WOOL = register("purple_wool", new Item.Properties());
	public static final Item QUARTZ_BLOCK = register("quartz_block", new Item.Properties());
	public static final Item RED_GLAZED_TERRACOTTA = register("red_glazed_terracotta", new Item.Properties());
	/**
	 * Rotten flesh here gives no chance of hunger on eating, unlike the game's.
	 */
	public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item.Properties().consumable(32, 4, 0.1F));
	public static final Item SKELETON_SKULL = register("skeleton_skull", new Item.Properties().equippable(EquipmentSlot.HEAD));
	public static final Item SLIME_BALL = register("slime_ball", new Item.Properties());
	public static final Item SNOWBALL = register("snowball", new Item.Properties().stacksTo(16));
	public static final Item STRING = register("string", new Item.Properties());
	public static final Item SUNFLOWER = register("sunflower", new Item.Properties());
	public static final Item WHITE_WOOL = register("white_wool", new Item.Properties());
	public static final Item WIND_CHARGE = register("wind_charge", new Item.Properties());
	public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item.Properties().equippable(EquipmentSlot.HEAD));
	public static final Item WRITABLE_BOOK = register("writable_book", new Item.Properties().stacksTo(1));

	private Items() {
	}

	private static Item register(String name, Item.Properties properties) {
		Identifier id = Identifier.withDefaultNamespace(name);
		// Every entry is a plain Item, unlike the game, where block entries such as anvil,
		// obsidian, wool and skulls are BlockItems and others such as bucket, ender pearl,
		// snowball and potion have their own Item subclasses with their own use behaviour.
		return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
	}
}
