/*
 * Tests the structures placed when chunks load by handing the structure manager small templates
 * built as NBT and then ticking the server. template and addBlock share the TEMPLATES map.
 * template starts a tag with a size, an empty palette and an empty block list, and each addBlock
 * call appends a block and reloads the whole tag under jjba:name. all and only search the
 * EVERYWHERE box for living entities, and only fails unless exactly one is found.
 */
package net.mcreator.jjba.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.TestGame;
import net.mcreator.jjba.entity.AncientVampireEntity;
import net.mcreator.jjba.entity.DioEntity;
import net.mcreator.jjba.entity.GermanSoldierEntity;
import net.mcreator.jjba.entity.MansionResidentEntity;
import net.mcreator.jjba.entity.SantanaEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

/**
 * J26: the unique structures placed when chunks load, DIO's two forms, Stroheim following. The templates of
 * data/jjba/structure are blank (the buildings are art), so each test gives the world's structure manager a
 * template of the right size with a few blocks, as a data pack would.
 */
class StructuresTest {
	/**
	 * Covers the full horizontal world and heights -64 to 320, so entity counts include every
	 * loaded entity wherever it was placed.
	 */
	private static final AABB EVERYWHERE = new AABB(-30_000_000, -64, -30_000_000, 30_000_000, 320, 30_000_000);

	@Test
	void eachStructureIsPlacedOnceWithItsResidents() {
		try (TestGame game = TestGame.start()) {
			ServerLevel level = game.level();
			// The mansion: a red carpet hall at its middle and a chest in a corner.
			template(game, "joestar_mansion", 282, 87, 311, "minecraft:chest", 0, 0, 0);
			// A 9 by 9 square, x 137..145 and z 151..159, centred on template position 141, 0,
			// 155.
			for (int x = 137; x <= 145; x++)
				for (int z = 151; z <= 159; z++)
					addBlock(game, "joestar_mansion", "minecraft:red_carpet", x, 0, z);
			template(game, "colosseum", 118, 39, 113, "minecraft:dirt", 0, 0, 0);
			template(game, "mayan_temple", 127, 41, 127, "minecraft:dirt", 0, 0, 0);

			// A wall-clock limit of 20 seconds (20_000_000_000 ns) for the three ticks in which
			// the structures are placed.
			long start = System.nanoTime();
			game.tick(3);
			assertTrue(System.nanoTime() - start < 20_000_000_000L, "placing took too long");

			DioEntity dio = only(level, DioEntity.class);
			assertEquals(new BlockPos(8, 65, 8), dio.blockPosition());
			assertFalse(dio.isVampireForm());
			List<MansionResidentEntity> residents = all(level, MansionResidentEntity.class);
			assertEquals(1, residents.stream().filter(r -> r.getType() == StandModContent.GEORGE_JOESTAR.get()).count());
			assertEquals(10, residents.stream().filter(r -> r.getType() == StandModContent.JOESTAR_MAID.get()).count());
			// The chest is at template 0,0,0 and the carpet centre at 141,0,155, so with DIO at x
			// 8, z 8 the chest is expected at 8 - 141 = -133 and 8 - 155 = -147.
			ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(new BlockPos(8 - 141, 64, 8 - 155));
			assertEquals(StandModContent.STONE_MASK.get(), chest.getItem(0).getItem());

			// SantanaEntity is an AncientVampireEntity, so it is filtered out and checked alone.
			// The rest are compared in order, which is why get(0) is Kars and get(3) is Stroheim
			// below.
			List<AncientVampireEntity> vampires = all(level, AncientVampireEntity.class).stream().filter(v -> !(v instanceof SantanaEntity)).toList();
			assertEquals(List.of("Kars", "Wamuu", "Esidisi", "Rudol von Stroheim"),
					vampires.stream().map(v -> v.getCustomName().getString()).toList());
			assertEquals(600.0F, vampires.get(0).getHealth());
			assertEquals(200.0F, only(level, SantanaEntity.class).getHealth());
			assertTrue(level.getBiome(only(level, SantanaEntity.class).blockPosition()).is(Biomes.JUNGLE));
			assertEquals(12, all(level, GermanSoldierEntity.class).size());

			// Chunks loading elsewhere later place nothing again.
			game.player.teleportTo(4000, 64, 4000);
			game.tick(4);
			// Counts unchanged after new chunks load show nothing was placed again: 11 residents
			// are 1 George plus 10 maids, and 5 vampires are the four named ones plus Santana.
			assertEquals(1, all(level, DioEntity.class).size());
			assertEquals(11, all(level, MansionResidentEntity.class).size());
			assertEquals(5, all(level, AncientVampireEntity.class).size());

			// Right-clicked, Stroheim follows the player; Kars, not a guard, doesn't.
			AncientVampireEntity stroheim = vampires.get(3);
			AncientVampireEntity kars = vampires.get(0);
			// The player stands 12 blocks east of Stroheim, and Kars is moved 12 west and 40
			// south, away from both.
			game.player.teleportTo(stroheim.getX() + 12, stroheim.getY(), stroheim.getZ());
			kars.teleportTo(stroheim.getX() - 12, stroheim.getY(), stroheim.getZ() + 40);
			game.player.interactOn(stroheim, InteractionHand.MAIN_HAND);
			game.player.interactOn(kars, InteractionHand.MAIN_HAND);
			assertNull(stroheim.getTarget());
			double before = stroheim.distanceTo(game.player);
			game.tick(20);
			// Within 20 ticks he must close more than 2 blocks of the distance, yet still stay
			// more than 2.5 blocks from the player.
			assertTrue(stroheim.distanceTo(game.player) < before - 2, "Stroheim should walk to the player");
			assertTrue(stroheim.distanceTo(game.player) > 2.5);
			// A missing key reads as the empty default, so this passes only if Kars was given no
			// follow owner.
			assertTrue(kars.getPersistentData().getStringOr("jjba_stroheim_follow_owner", "").isEmpty());
			// Standing by him, the player he follows is never attacked; another player is.
			ServerPlayer joseph = TestGame.join(game.server, "Joseph");
			game.player.teleportTo(stroheim.getX() + 1, stroheim.getY(), stroheim.getZ());
			joseph.teleportTo(stroheim.getX() - 1, stroheim.getY(), stroheim.getZ());
			game.tick(60);
			assertEquals(game.player.getMaxHealth(), game.player.getHealth());
			assertTrue(joseph.getHealth() < joseph.getMaxHealth());
		}
	}

	@Test
	void dioBecomesAVampireThenWaitsAtDiosHouseAsTheWorld() {
		try (TestGame game = TestGame.start()) {
			ServerLevel level = game.level();
			template(game, "joestar_mansion", 282, 87, 311, "minecraft:red_carpet", 141, 0, 155);
			template(game, "dios_house", 95, 32, 123, "minecraft:sand", 0, 0, 0);
			game.tick(3);
			DioEntity dio = only(level, DioEntity.class);
			// Walking north from spawn into the desert, the player comes upon Dio's house with its villager.
			for (int z = 0; z >= -832; z -= 64) {
				game.player.teleportTo(200, 64, z);
				game.tick(1);
			}
			Villager houseVillager = only(level, Villager.class);
			assertEquals(StandType.STAR_PLATINUM, MobStandData.getStand(houseVillager));

			// Refused: a player without a Stand or Hamon does nothing to the first DIO.
			dio.hurtServer(level, level.damageSources().playerAttack(game.player), 15.0F);
			assertEquals(dio.getMaxHealth(), dio.getHealth());
			StandData.setStand(game.player, StandType.STAR_PLATINUM);
			// A blow that would leave him at 10 or less turns him into a vampire with 40 health.
			dio.hurtServer(level, level.damageSources().playerAttack(game.player), dio.getHealth());
			assertTrue(dio.isVampireForm());
			assertEquals(40.0F, dio.getHealth());

			dio.hurtServer(level, level.damageSources().playerAttack(game.player), 100.0F);
			game.tick(1);
			assertFalse(dio.isAlive());
			assertTrue(all(level, ItemEntity.class).stream().anyMatch(item -> item.getItem().is(StandModContent.STONE_MASK.get())));
			DioEntity theWorld = only(level, DioEntity.class);
			assertTrue(theWorld.isSecondEncounter());
			assertEquals(StandModContent.DIO_THE_WORLD.get(), theWorld.getType());
			// The World must appear within 24 blocks of the house villager the player came upon.
			assertTrue(theWorld.distanceTo(houseVillager) < 24, "The World waits at the house the player found");

			theWorld.hurtServer(level, level.damageSources().playerAttack(game.player), 10_000.0F);
			game.tick(1);
			assertTrue(all(level, ItemEntity.class).stream().anyMatch(item -> item.getItem().is(StandModContent.DIOS_BACK_BONE.get())));
			assertTrue(all(level, DioEntity.class).isEmpty());
		}
	}

	private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
		// Filtering on isAlive leaves out dead and removed entities, so a killed DIO no longer
		// counts.
		return level.getEntitiesOfClass(type, EVERYWHERE, Entity::isAlive);
	}

	private static <T extends Entity> T only(ServerLevel level, Class<T> type) {
		List<T> found = all(level, type);
		assertEquals(1, found.size(), type.getSimpleName());
		return found.get(0);
	}

	/** Gives the world's structure manager a template of the size with one block. */
	private static void template(TestGame game, String name, int sizeX, int sizeY, int sizeZ, String block, int x, int y, int z) {
		CompoundTag tag = new CompoundTag();
		tag.put("size", ints(sizeX, sizeY, sizeZ));
		tag.put("palette", new ListTag());
		tag.put("blocks", new ListTag());
		// The tag is stored before addBlock, which fetches it by name, and calling template again
		// for a name starts its blocks afresh.
		TEMPLATES.put(name, tag);
		addBlock(game, name, block, x, y, z);
	}

	/**
	 * Keyed by template name; the map is static, so it persists between tests run in the same JVM.
	 */
	private static final java.util.Map<String, CompoundTag> TEMPLATES = new java.util.HashMap<>();

	private static void addBlock(TestGame game, String name, String block, int x, int y, int z) {
		CompoundTag tag = TEMPLATES.get(name);
		ListTag palette = tag.getListOrEmpty("palette");
		CompoundTag state = new CompoundTag();
		state.putString("Name", block);
		// indexOf matches an equal CompoundTag, so a block name already in the palette reuses its
		// index. For example, the mansion's chest is index 0 and all 81 carpets share index 1.
		int index = palette.indexOf(state);
		if (index < 0) {
			palette.add(state);
			index = palette.size() - 1;
		}
		CompoundTag entry = new CompoundTag();
		entry.put("pos", ints(x, y, z));
		entry.putInt("state", index);
		tag.getListOrEmpty("blocks").add(entry);
		// The whole tag is reloaded after each block, so the manager's template always holds every
		// block added so far.
		game.server.getStructureManager().getOrCreate(Identifier.fromNamespaceAndPath("jjba", name))
				.load(game.level().registryAccess().lookupOrThrow(Registries.BLOCK), tag);
	}

	private static ListTag ints(int... values) {
		ListTag list = new ListTag();
		for (int value : values)
			list.add(new IntTag(value));
		return list;
	}
}
