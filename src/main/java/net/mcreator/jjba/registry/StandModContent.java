/*
 * Declares blocks, items, entity types, mob effects, sounds and a particle type under the "jjba"
 * namespace as static deferred entries, then connects them to the mod event bus. Each holder is
 * created when the class loads, but its value exists only after the matching registry event has
 * run, so no .get() may be called before then. register is the one entry point: it attaches the
 * six registers and two listeners. After that, attributes gives entity types their default
 * attribute maps and creativeTabs adds items to vanilla creative tabs.
 */
package net.mcreator.jjba.registry;

import net.mcreator.jjba.effect.MissionEffect;
import net.mcreator.jjba.effect.StoryRoleEffect;
import net.mcreator.jjba.effect.SurvivorStageEffect;
import net.mcreator.jjba.entity.AncientVampireEntity;
import net.mcreator.jjba.entity.BigBadWolfEntity;
import net.mcreator.jjba.entity.DioEntity;
import net.mcreator.jjba.entity.FooFightersBulletEntity;
import net.mcreator.jjba.entity.GermanSoldierEntity;
import net.mcreator.jjba.entity.HamonBubbleEntity;
import net.mcreator.jjba.entity.HamonMasterVillagerEntity;
import net.mcreator.jjba.entity.HeavensDoorPageEntity;
import net.mcreator.jjba.entity.JuniorEntity;
import net.mcreator.jjba.entity.KillerQueenBombSkullEntity;
import net.mcreator.jjba.entity.MansionResidentEntity;
import net.mcreator.jjba.entity.SantanaEntity;
import net.mcreator.jjba.entity.SkyHighRodEntity;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.entity.SteelBallEntity;
import net.mcreator.jjba.entity.StoryGoatEntity;
import net.mcreator.jjba.entity.TuskHoleEntity;
import net.mcreator.jjba.entity.TuskNailEntity;
import net.mcreator.jjba.item.BabyFaceLaptopItem;
import net.mcreator.jjba.item.BloodBottleItem;
import net.mcreator.jjba.item.BohemianStoryBookItem;
import net.mcreator.jjba.item.FooFightersGunItem;
import net.mcreator.jjba.item.GreenBabyItem;
import net.mcreator.jjba.item.HamonScarfItem;
import net.mcreator.jjba.item.MemoryDiscItem;
import net.mcreator.jjba.item.RedStoneItem;
import net.mcreator.jjba.item.RequiemArrowItem;
import net.mcreator.jjba.item.RevolverAmmunitionItem;
import net.mcreator.jjba.item.RevolverItem;
import net.mcreator.jjba.item.StandArrowItem;
import net.mcreator.jjba.item.StandDiscItem;
import net.mcreator.jjba.item.SteelBallItem;
import net.mcreator.jjba.item.StoneMaskItem;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static holder for all content declared here; the fields fill in when the class loads, before
 * register is called.
 */
public final class StandModContent {

	/**
	 * Private and empty so the class is never instantiated; everything is reached through static
	 * fields and register.
	 */
	private StandModContent() {
	}

	/**
	 * All six registers share the "jjba" namespace, so each entry's full id is jjba:<name>, where
	 * name is the string passed to its register call.
	 */
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("jjba");
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("jjba");
	public static final DeferredRegister.Entities ENTITIES = DeferredRegister.createEntities("jjba");
	public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "jjba");
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "jjba");
	public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(Registries.PARTICLE_TYPE, "jjba");
	/**
	 * SimpleParticleType is itself a particle option, so this holder's value can be passed
	 * directly when spawning the particle, with no extra data.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMALL_WIND_RING = PARTICLE_TYPES.register("small_wind_ring", () -> new SimpleParticleType(false));
	/**
	 * The event's location is built from the same namespace and path as its registry name, so the
	 * two ids match. A variable-range event's audible distance grows with volume instead of
	 * staying fixed.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> GOLD_EXPERIENCE_FINISHER = SOUNDS.register("gold_experience_finisher",
			() -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("jjba", "gold_experience_finisher")));
	public static final DeferredHolder<SoundEvent, SoundEvent> GOLD_EXPERIENCE_REQUIEM_V = SOUNDS.register("gold_experience_requiem_v",
			() -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("jjba", "gold_experience_requiem_v")));
	public static final DeferredHolder<SoundEvent, SoundEvent> THE_WORLD_TIME_STOP = SOUNDS.register("the_world_time_stop",
			() -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("jjba", "the_world_time_stop")));
	/**
	 * The three survivor stages are separate registry entries of one effect class that differ only
	 * in the int given to the constructor, so each can be applied and checked on its own.
	 */
	public static final DeferredHolder<MobEffect, SurvivorStageEffect> SURVIVOR_STAGE_1 = MOB_EFFECTS.register("survivor_stage_1", () -> new SurvivorStageEffect(0xC84B30));
	public static final DeferredHolder<MobEffect, SurvivorStageEffect> SURVIVOR_STAGE_2 = MOB_EFFECTS.register("survivor_stage_2", () -> new SurvivorStageEffect(0xFFB63E));
	public static final DeferredHolder<MobEffect, SurvivorStageEffect> SURVIVOR_STAGE_3 = MOB_EFFECTS.register("survivor_stage_3", () -> new SurvivorStageEffect(0xEF3448));
	/**
	 * Both story-role entries share StoryRoleEffect and differ only in the constructor int; they
	 * remain distinct effects in the registry.
	 */
	public static final DeferredHolder<MobEffect, StoryRoleEffect> ROLE_PLAY = MOB_EFFECTS.register("role_play", () -> new StoryRoleEffect(0xD8C39A));
	public static final DeferredHolder<MobEffect, StoryRoleEffect> LITTLE_RED_RIDING_HOOD_EFFECT = MOB_EFFECTS.register("little_red_riding_hood_effect", () -> new StoryRoleEffect(0xB02E26));
	/**
	 * MissionEffect is built through its no-argument constructor, unlike the other effects, which
	 * take an int.
	 */
	public static final DeferredHolder<MobEffect, MissionEffect> MISSION = MOB_EFFECTS.register("mission", MissionEffect::new);
	/**
	 * Builder settings used throughout: sized is hitbox width then height in blocks;
	 * clientTrackingRange is measured in chunks; updateInterval is the number of ticks between
	 * position syncs to clients, where 1 means every tick; noSave keeps the entity out of chunk
	 * saves, so it is gone after the chunk unloads or the world reloads.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<StandManifestationEntity>> STAND_MANIFESTATION =
			ENTITIES.registerEntityType(
					"stand_manifestation",
					StandManifestationEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.5F, 1.975F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * A 0.18 by 0.18 hitbox, synced every tick so clients see fast motion without lag.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<FooFightersBulletEntity>> FOO_FIGHTERS_BULLET =
			ENTITIES.registerEntityType(
					"foo_fighters_bullet",
					FooFightersBulletEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.18F, 0.18F).clientTrackingRange(64).updateInterval(1).noSave());
	/**
	 * 192 chunks is the widest tracking range among these types, so clients keep seeing this
	 * entity farther away than any other.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SkyHighRodEntity>> SKY_HIGH_ROD =
			ENTITIES.registerEntityType(
					"sky_high_rod",
					SkyHighRodEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.14F, 0.11F).clientTrackingRange(192).updateInterval(1).noSave());
	/**
	 * The smallest hitbox here at 0.10 blocks on each side; like the other MISC types, it is not
	 * saved.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<HeavensDoorPageEntity>> HEAVENS_DOOR_PAGES =
			ENTITIES.registerEntityType(
					"heavens_door_pages",
					HeavensDoorPageEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.10F, 0.10F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * Registered as MONSTER, so it counts toward the hostile mob category, yet noSave still
	 * discards it on unload.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<StoryGoatEntity>> STORY_GOAT =
			ENTITIES.registerEntityType(
					"story_goat",
					StoryGoatEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.9F, 1.3F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * updateInterval 2 syncs position every other tick, half as often as the types that use 1.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BigBadWolfEntity>> BIG_BAD_WOLF =
			ENTITIES.registerEntityType(
					"big_bad_wolf",
					BigBadWolfEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 0.85F).clientTrackingRange(96).updateInterval(2).noSave());
	/**
	 * A 0.8 cube hitbox in the MONSTER category, unsaved like the projectiles.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<KillerQueenBombSkullEntity>> KILLER_QUEEN_BOMB_SKULL =
			ENTITIES.registerEntityType(
					"killer_queen_bomb_skull",
					KillerQueenBombSkullEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.8F, 0.8F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * Unlike most types above, there is no noSave, so this villager-like entity persists with its
	 * chunk. Its interval of 2 halves sync traffic.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<HamonMasterVillagerEntity>> HAMON_MASTER =
			ENTITIES.registerEntityType(
					"hamon_master",
					HamonMasterVillagerEntity::new,
					MobCategory.CREATURE,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(64).updateInterval(2));
	/**
	 * Sized 0.25 on each side and discarded on unload.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<HamonBubbleEntity>> HAMON_BUBBLE =
			ENTITIES.registerEntityType(
					"hamon_bubble",
					HamonBubbleEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.25F, 0.25F).clientTrackingRange(64).updateInterval(1).noSave());
	/**
	 * A projectile type that is tracked to 96 chunks and synced every tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SteelBallEntity>> STEEL_BALL_PROJECTILE =
			ENTITIES.registerEntityType(
					"steel_ball_projectile",
					SteelBallEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.28F, 0.28F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * Thin 0.12 cube hitbox; not persisted.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TuskNailEntity>> TUSK_NAIL_PROJECTILE =
			ENTITIES.registerEntityType(
					"tusk_nail_projectile",
					TuskNailEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.12F, 0.12F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * Width 0.42 and height 0.12 make a flat box rather than a cube.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TuskHoleEntity>> TUSK_HOLE =
			ENTITIES.registerEntityType(
					"tusk_hole",
					TuskHoleEntity::new,
					MobCategory.MISC,
					builder -> builder.sized(0.42F, 0.12F).clientTrackingRange(96).updateInterval(1).noSave());
	/**
	 * Uses a player-sized 0.6 by 1.8 hitbox in the CREATURE category, but noSave still removes it
	 * on unload.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<JuniorEntity>> JUNIOR =
			ENTITIES.registerEntityType(
					"junior",
					JuniorEntity::new,
					MobCategory.CREATURE,
					builder -> builder.sized(0.6F, 1.8F).clientTrackingRange(64).updateInterval(1).noSave());
	/**
	 * DIO and DIO_THE_WORLD share DioEntity::new and differ only in registry id and the attributes
	 * given in attributes. Neither calls noSave, so both are saved with their chunk.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DioEntity>> DIO =
			ENTITIES.registerEntityType(
					"dio",
					DioEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.8F).clientTrackingRange(96).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<DioEntity>> DIO_THE_WORLD =
			ENTITIES.registerEntityType(
					"dio_the_world",
					DioEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.8F).clientTrackingRange(96).updateInterval(1));
	/**
	 * KARS, WAMUU, ESIDISI and STROHEIM all use AncientVampireEntity::new. Their strength comes
	 * only from the separate attribute maps set in attributes.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<AncientVampireEntity>> KARS =
			ENTITIES.registerEntityType(
					"kars",
					AncientVampireEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(96).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<AncientVampireEntity>> WAMUU =
			ENTITIES.registerEntityType(
					"wamuu",
					AncientVampireEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(96).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<AncientVampireEntity>> ESIDISI =
			ENTITIES.registerEntityType(
					"esidisi",
					AncientVampireEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(96).updateInterval(1));
	/**
	 * GEORGE_JOESTAR and JOESTAR_MAID share MansionResidentEntity and have persistent CREATURE
	 * settings; only their attribute maps differ.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<MansionResidentEntity>> GEORGE_JOESTAR =
			ENTITIES.registerEntityType(
					"george_joestar",
					MansionResidentEntity::new,
					MobCategory.CREATURE,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(64).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<MansionResidentEntity>> JOESTAR_MAID =
			ENTITIES.registerEntityType(
					"joestar_maid",
					MansionResidentEntity::new,
					MobCategory.CREATURE,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(64).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<AncientVampireEntity>> STROHEIM =
			ENTITIES.registerEntityType(
					"stroheim",
					AncientVampireEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(96).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<SantanaEntity>> SANTANA =
			ENTITIES.registerEntityType(
					"santana",
					SantanaEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(96).updateInterval(1));
	public static final DeferredHolder<EntityType<?>, EntityType<GermanSoldierEntity>> GERMAN_SOLDIER =
			ENTITIES.registerEntityType(
					"german_soldier",
					GermanSoldierEntity::new,
					MobCategory.MONSTER,
					builder -> builder.sized(0.6F, 1.95F).clientTrackingRange(96).updateInterval(1));
	/**
	 * Hardness -1 makes the block unbreakable by mining, and resistance 3600000 blocks explosion
	 * damage. It has no collision or occlusion, always emits light level 10 whatever its state,
	 * and drops nothing.
	 */
	public static final DeferredBlock<Block> UNDER_WORLD_MEMORY_PORTAL =
			BLOCKS.registerSimpleBlock(
					"under_world_memory_portal",
					() -> BlockBehaviour.Properties.of()
							.mapColor(MapColor.COLOR_CYAN)
							.noCollision()
							.noOcclusion()
							.strength(-1.0F, 3600000.0F)
							.sound(SoundType.SCULK)
							.lightLevel(state -> 10)
							.noLootTable());
	/**
	 * registerItem passes the prepared Properties to the factory after the last lambda has
	 * adjusted them; here, stacks stop at 16.
	 */
	public static final DeferredItem<StandArrowItem> STAND_ARROW = ITEMS.registerItem("stand_arrow", StandArrowItem::new, props -> props.stacksTo(16));
	/**
	 * fireResistant keeps the dropped item from burning in fire or lava; stacks stop at 8.
	 */
	public static final DeferredItem<RequiemArrowItem> REQUIEM_ARROW = ITEMS.registerItem("requiem_arrow", RequiemArrowItem::new, props -> props.stacksTo(8).fireResistant());
	public static final DeferredItem<StandDiscItem> STAND_DISC = ITEMS.registerItem("stand_disc", StandDiscItem::new, props -> props.stacksTo(1));
	public static final DeferredItem<MemoryDiscItem> MEMORY_DISC = ITEMS.registerItem("memory_disc", MemoryDiscItem::new, props -> props.stacksTo(1));
	/**
	 * equippable(HEAD) lets the mask be worn in the helmet slot; stacks of 1.
	 */
	public static final DeferredItem<StoneMaskItem> STONE_MASK = ITEMS.registerItem("stone_mask", StoneMaskItem::new, props -> props.stacksTo(1).equippable(EquipmentSlot.HEAD));
	public static final DeferredItem<RedStoneItem> RED_STONE = ITEMS.registerItem("red_stone", RedStoneItem::new, props -> props.stacksTo(16).fireResistant());
	public static final DeferredItem<BloodBottleItem> BLOOD_BOTTLE = ITEMS.registerItem("blood_bottle", BloodBottleItem::new, props -> props.stacksTo(16));
	/**
	 * Uses the plain Item class, so it has no behaviour beyond these properties.
	 */
	public static final DeferredItem<Item> DIOS_BACK_BONE = ITEMS.registerItem("dios_back_bone", Item::new, props -> props.stacksTo(1));
	public static final DeferredItem<GreenBabyItem> GREEN_BABY = ITEMS.registerItem("green_baby", GreenBabyItem::new, props -> props.stacksTo(1));
	public static final DeferredItem<HamonScarfItem> HAMON_SCARF = ITEMS.registerItem("hamon_scarf", HamonScarfItem::new, props -> props.stacksTo(1));
	public static final DeferredItem<FooFightersGunItem> FOO_FIGHTERS_GUN = ITEMS.registerItem("foo_fighters_gun", FooFightersGunItem::new, props -> props.stacksTo(1));
	public static final DeferredItem<RevolverItem> REVOLVER = ITEMS.registerItem("revolver", RevolverItem::new, props -> props.stacksTo(1));
	public static final DeferredItem<RevolverAmmunitionItem> REVOLVER_AMMUNITION = ITEMS.registerItem("revolver_ammunition", RevolverAmmunitionItem::new, props -> props.stacksTo(64));
	/**
	 * durability(32) sets a 32-use damage bar. In vanilla this also forces the stack size to 1,
	 * which matches the explicit stacksTo(1).
	 */
	public static final DeferredItem<SteelBallItem> STEEL_BALL = ITEMS.registerItem("steel_ball", SteelBallItem::new, props -> props.stacksTo(1).durability(32));
	public static final DeferredItem<BabyFaceLaptopItem> BABY_FACE_LAPTOP = ITEMS.registerItem("baby_face_laptop", BabyFaceLaptopItem::new, props -> props.stacksTo(1));
	/**
	 * Both story books share BohemianStoryBookItem; the constructor string is the same as the
	 * registry name, so each instance carries its own id.
	 */
	public static final DeferredItem<BohemianStoryBookItem> WOLF_AND_SEVEN_YOUNG_GOATS = ITEMS.registerItem("wolf_and_seven_young_goats", props -> new BohemianStoryBookItem(props, "wolf_and_seven_young_goats"), props -> props.stacksTo(1));
	public static final DeferredItem<BohemianStoryBookItem> LITTLE_RED_RIDING_HOOD = ITEMS.registerItem("little_red_riding_hood", props -> new BohemianStoryBookItem(props, "little_red_riding_hood"), props -> props.stacksTo(1));

	/**
	 * Call once with the mod's own bus during mod construction, before registry events fire; after
	 * those events, the deferred registers can no longer add entries. Without the two listeners,
	 * no default attributes or creative-tab entries would be added.
	 */
	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
		ITEMS.register(modBus);
		ENTITIES.register(modBus);
		MOB_EFFECTS.register(modBus);
		SOUNDS.register(modBus);
		PARTICLE_TYPES.register(modBus);
		modBus.addListener(StandModContent::creativeTabs);
		modBus.addListener(StandModContent::attributes);
	}

	/**
	 * Gives each listed entity type its default attribute map when the mod bus fires this event.
	 * The bullet, bubble, steel ball, nail and hole types get no map from this method.
	 */
	private static void attributes(EntityAttributeCreationEvent event) {
		// The three MISC types are given armor-stand attributes, the same base map for all three.
		event.put(STAND_MANIFESTATION.get(), ArmorStand.createAttributes().build());
		event.put(SKY_HIGH_ROD.get(), ArmorStand.createAttributes().build());
		event.put(HEAVENS_DOOR_PAGES.get(), ArmorStand.createAttributes().build());
		event.put(STORY_GOAT.get(), Goat.createAttributes().build());
		event.put(BIG_BAD_WOLF.get(), Wolf.createAttributes().build());
		event.put(KILLER_QUEEN_BOMB_SKULL.get(), Mob.createMobAttributes().build());
		event.put(HAMON_MASTER.get(), Villager.createAttributes().build());
		// JUNIOR reuses wolf attributes even though its hitbox is player-sized.
		event.put(JUNIOR.get(), Wolf.createAttributes().build());
		// createMobAttributes is Mob's static method reached through PathfinderMob, and each add
		// sets one base value. For example, DIO starts with 20 health and 10 attack damage, and
		// its movement speed is 0.42.
		event.put(DIO.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 20.0D)
				.add(Attributes.ATTACK_DAMAGE, 10.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.42D)
				.add(Attributes.ATTACK_SPEED, 2.0D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.build());
		// Same entity class as DIO, but 200 health, ten times as much, plus 12 damage and 0.46
		// speed.
		event.put(DIO_THE_WORLD.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 200.0D)
				.add(Attributes.ATTACK_DAMAGE, 12.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.46D)
				.add(Attributes.ATTACK_SPEED, 2.0D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.build());
		// 600 health is the highest of all these maps, and 40 is a larger follow range than its
		// three siblings get.
		event.put(KARS.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 600.0D)
				.add(Attributes.ATTACK_DAMAGE, 16.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.38D)
				.add(Attributes.FOLLOW_RANGE, 40.0D)
				.build());
		// WAMUU and ESIDISI get identical values: 400 health, 12 damage, 0.34 speed.
		event.put(WAMUU.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 400.0D)
				.add(Attributes.ATTACK_DAMAGE, 12.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.34D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.build());
		event.put(ESIDISI.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 400.0D)
				.add(Attributes.ATTACK_DAMAGE, 12.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.34D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.build());
		// Neither resident map adds ATTACK_DAMAGE; the two differ only in speed, 0.25 against
		// 0.27.
		event.put(GEORGE_JOESTAR.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 20.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.25D)
				.add(Attributes.FOLLOW_RANGE, 16.0D)
				.build());
		event.put(JOESTAR_MAID.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 20.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.27D)
				.add(Attributes.FOLLOW_RANGE, 16.0D)
				.build());
		// Shares the vampire class but has only 20 health, with 12 damage and 0.42 speed.
		event.put(STROHEIM.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 20.0D)
				.add(Attributes.ATTACK_DAMAGE, 12.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.42D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.build());
		// SANTANA gets 20 damage, the highest value here, and 0.48 movement speed, the fastest.
		event.put(SANTANA.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 200.0D)
				.add(Attributes.ATTACK_DAMAGE, 20.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.48D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.build());
		// A follow range of 128 is four times the usual 32, so targets are tracked from much
		// farther away.
		event.put(GERMAN_SOLDIER.get(), PathfinderMob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 20.0D)
				.add(Attributes.ATTACK_DAMAGE, 6.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.32D)
				.add(Attributes.FOLLOW_RANGE, 128.0D)
				.build());
	}

	/**
	 * The event fires once per tab, so each branch checks the tab key first. Comparing keys with
	 * == works because resource keys are interned. Items are added in the order the accept calls
	 * are made.
	 */
	private static void creativeTabs(BuildCreativeModeTabContentsEvent event) {
		// Nine items go to the ingredients tab, including the scarf and the green baby.
		if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			event.accept(STAND_ARROW.get());
			event.accept(REQUIEM_ARROW.get());
			event.accept(HAMON_SCARF.get());
			event.accept(STAND_DISC.get());
			event.accept(MEMORY_DISC.get());
			event.accept(RED_STONE.get());
			event.accept(BLOOD_BOTTLE.get());
			event.accept(DIOS_BACK_BONE.get());
			event.accept(GREEN_BABY.get());
		}
		// Adds the stone mask to the combat tab.
		if (event.getTabKey() == CreativeModeTabs.COMBAT) {
			event.accept(STONE_MASK.get());
		}
		// This checks the same combat tab again, so the revolver and its ammunition come after the
		// stone mask in that tab.
		if (event.getTabKey() == CreativeModeTabs.COMBAT) {
			event.accept(REVOLVER.get());
			event.accept(REVOLVER_AMMUNITION.get());
		}
	}

}
