// Stand-in for the game's net.minecraft.server.WorldLoader: builds a world from the classpath's data files as the game
// does from its data packs: the world's registries (damage types, biomes, enchantments), a level for each dimension file,
// block tags, advancements, shaped and shapeless recipes, then the server's commands through RegisterCommandsEvent.
package net.minecraft.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * This stub reads the JSON files directly rather than through the game's codecs, so fields not
 * read below are ignored.
 */
public final class WorldLoader {
	private WorldLoader() {
	}

	public static MinecraftServer startServer(long seed) {
		ResourceManager resources = new ResourceManager(WorldLoader.class.getClassLoader());

		MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
		DamageTypes.bootstrap(damageTypes);
		resources.listResources("damage_type", ".json").forEach((id, file) -> {
			JsonObject json = read(file);
			// Only message_id and exhaustion are read; the game's damage types also have scaling,
			// effects and a death message type.
			Registry.register(damageTypes, id, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
		});

		MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
		for (ResourceKey<Biome> key : List.of(Biomes.PLAINS, Biomes.DESERT, Biomes.JUNGLE, Biomes.BAMBOO_JUNGLE, Biomes.RIVER))
			Registry.register(biomes, key.identifier(), new Biome(key != Biomes.DESERT));
		for (ResourceKey<Biome> key : List.of(Biomes.OCEAN, Biomes.DEEP_OCEAN, Biomes.FROZEN_OCEAN))
			biomes.bindTag(BiomeTags.IS_OCEAN, Registry.register(biomes, key.identifier(), new Biome(true)));
		resources.listResources("worldgen/biome", ".json").forEach((id, file) ->
				Registry.register(biomes, id, new Biome(read(file).get("has_precipitation").getAsBoolean())));

		MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
		Enchantments.bootstrap(enchantments);

		MinecraftServer server = new MinecraftServer(new RegistryAccess(damageTypes, biomes, enchantments), resources, seed);
		ServerLevel overworld = server.overworld();
		resources.listResources("dimension", ".json").forEach((id, file) -> {
			Identifier typeId = Identifier.parse(read(file).get("type").getAsString());
			Resource typeFile = resources.getResource(Identifier.fromNamespaceAndPath(typeId.getNamespace(), "dimension_type/" + typeId.getPath() + ".json"))
					.orElseThrow(() -> new IllegalStateException("Missing dimension type " + typeId));
			JsonObject type = read(typeFile);
			boolean skylight = type.get("has_skylight").getAsBoolean();
			DimensionType dimensionType = new DimensionType(skylight, type.get("has_ceiling").getAsBoolean(), type.get("min_y").getAsInt(),
					type.get("height").getAsInt(), skylight ? overworld.dimensionType().defaultClock() : Optional.empty());
			server.addLevel(new ServerLevel(server, ResourceKey.create(Registries.DIMENSION, id), dimensionType,
					(ServerLevelData) overworld.getLevelData(), seed));
		});

		Map<Identifier, Resource> blockTags = resources.listResources("tags/block", ".json");
		for (Identifier tag : blockTags.keySet())
			for (Block block : tagMembers(tag, blockTags, new HashSet<>()))
				((MappedRegistry<Block>) BuiltInRegistries.BLOCK).bindTag(new TagKey<>(Registries.BLOCK, tag), block);

		// This stub keeps only each advancement's id; its criteria and rewards are not read.
		resources.listResources("advancement", ".json").keySet()
				.forEach(id -> server.getAdvancements().add(id, new AdvancementHolder(id)));

		resources.listResources("recipe", ".json").forEach((id, file) -> {
			JsonObject json = read(file);
			JsonObject result = json.getAsJsonObject("result");
			ItemStack output = new ItemStack(item(result.get("id")), result.has("count") ? result.get("count").getAsInt() : 1);
			String type = json.get("type").getAsString();
			Recipe recipe = null;
			if (type.equals("minecraft:crafting_shaped")) {
				List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
				JsonObject key = json.getAsJsonObject("key");
				// Each key names exactly one item here; the game's recipe keys also accept tags
				// and lists of items.
				recipe = new ShapedRecipe(rows.get(0).length(), rows.size(), rows.stream().flatMap(row -> row.chars().mapToObj(symbol -> symbol == ' '
						? Optional.<Ingredient>empty() : Optional.of(new Ingredient(List.of(item(key.get(Character.toString(symbol)))))))).toList(), output);
			} else if (type.equals("minecraft:crafting_shapeless")) {
				// Recipe types other than shaped and shapeless crafting are skipped in this stub.
				recipe = new ShapelessRecipe(output, json.getAsJsonArray("ingredients").asList().stream().map(entry -> new Ingredient(List.of(item(entry)))).toList());
			}
			if (recipe != null)
				server.getRecipeManager().add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe));
		});

		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		return server;
	}

	/** The blocks a tag file lists, following "#namespace:tag" entries into the other tag files. */
	private static Set<Block> tagMembers(Identifier tag, Map<Identifier, Resource> files, Set<Identifier> seen) {
		Set<Block> members = new HashSet<>();
		if (!seen.add(tag) || !files.containsKey(tag))
			return members;
		for (JsonElement value : read(files.get(tag)).getAsJsonArray("values")) {
			String entry = value.getAsString();
			if (entry.startsWith("#"))
				members.addAll(tagMembers(Identifier.parse(entry.substring(1)), files, seen));
			else
				BuiltInRegistries.BLOCK.get(Identifier.parse(entry)).ifPresent(holder -> members.add(holder.value()));
		}
		return members;
	}

	/** A recipe's item, by its id. */
	private static Holder<Item> item(JsonElement id) {
		return BuiltInRegistries.ITEM.get(Identifier.parse(id.getAsString())).orElseThrow(() -> new IllegalStateException("Unknown item " + id));
	}

	private static JsonObject read(Resource file) {
		try (Reader reader = new InputStreamReader(file.open(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new IllegalStateException("Unreadable data file", e);
		}
	}
}
