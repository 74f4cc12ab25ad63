// Stand-in for the game's net.minecraft.world.entity.EntityType: a factory with its id, category and size; every built type is known by its id.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.level.Level;

/**
 * Builds each vanilla type from a Builder that collects the factory, category, size and tracking
 * settings, then registers it under its minecraft id so that byString and builtInRegistryHolder
 * can find it. create only hands the type and level to the factory.
 */
public final class EntityType<T extends Entity> {
	/**
	 * Every vanilla type here keeps the builder's default tracking range of 5 chunks and update
	 * interval of 3 ticks, whereas the game gives many their own values, such as 32 chunks and 2
	 * ticks for players or 20 ticks for items.
	 */
	public static final EntityType<ArmorStand> ARMOR_STAND = vanilla("armor_stand", Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).sized(0.5F, 1.975F));
	public static final EntityType<FallingBlockEntity> FALLING_BLOCK = vanilla("falling_block", Builder.<FallingBlockEntity>of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
	public static final EntityType<Frog> FROG = vanilla("frog", Builder.<Frog>of(Frog::new, MobCategory.CREATURE).sized(0.5F, 0.5F));
	public static final EntityType<Horse> HORSE = vanilla("horse", Builder.<Horse>of(Horse::new, MobCategory.CREATURE).sized(1.4F, 1.6F));
	public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
	/** Players are made by the server, not by this factory; the type carries their size. */
	public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).noSave());
	public static final EntityType<SmallFireball> SMALL_FIREBALL = vanilla("small_fireball", Builder.<SmallFireball>of(SmallFireball::new, MobCategory.MISC).sized(0.3125F, 0.3125F));
	public static final EntityType<Villager> VILLAGER = vanilla("villager", Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).eyeHeight(1.62F));
	public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F));

	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;
	private final boolean serialize;
	private final int clientTrackingRange;
	private final int updateInterval;
	private final Identifier id;

	private EntityType(Identifier id, EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean serialize,
			int clientTrackingRange, int updateInterval) {
		this.id = id;
		this.factory = factory;
		this.category = category;
		this.dimensions = dimensions;
		this.serialize = serialize;
		this.clientTrackingRange = clientTrackingRange;
		this.updateInterval = updateInterval;
	}

	/** Builds a vanilla type and registers it in BuiltInRegistries.ENTITY_TYPE (the mod's come through its DeferredRegister). */
	private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
		Identifier id = Identifier.withDefaultNamespace(name);
		EntityType<T> type = builder.build(id);
		Registry.registerForHolder(BuiltInRegistries.ENTITY_TYPE, id, type);
		return type;
	}

	/** The registered type under the id ("minecraft:zombie", "jjba:dio"; a bare path means minecraft). */
	public static Optional<EntityType<?>> byString(String id) {
		Identifier parsed = Identifier.tryParse(id);
		return parsed == null ? Optional.empty() : BuiltInRegistries.ENTITY_TYPE.get(parsed).map(Holder::value);
	}

	/** The holder the registry gave this type when it was registered. */
	public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
		// Looks the holder up by id and throws if the type is not yet registered, unlike the game,
		// where each type carries its own intrusive holder from construction.
		return BuiltInRegistries.ENTITY_TYPE.get(this.id)
				.filter(holder -> holder.value() == this)
				.orElseThrow(() -> new IllegalStateException("Entity type " + this.id + " is not registered"));
	}

	/** A new entity of this type in the level, or null for a type the factory can't make (players). */
	public T create(Level level, EntitySpawnReason reason) {
		return this.factory.create(this, level);
	}

	public Identifier id() {
		return this.id;
	}

	public MobCategory getCategory() {
		return this.category;
	}

	public EntityDimensions getDimensions() {
		return this.dimensions;
	}

	public float getWidth() {
		return this.dimensions.width();
	}

	public float getHeight() {
		return this.dimensions.height();
	}

	public boolean canSerialize() {
		return this.serialize;
	}

	public int clientTrackingRange() {
		return this.clientTrackingRange;
	}

	public int updateInterval() {
		return this.updateInterval;
	}

	public String getDescriptionId() {
		return "entity." + this.id.getNamespace() + "." + this.id.getPath().replace('/', '.');
	}

	@Override
	public String toString() {
		return this.id.toString();
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static final class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
		private boolean serialize = true;
		private int clientTrackingRange = 5;
		private int updateInterval = 3;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
			return new Builder<>((type, level) -> null, category);
		}

		public Builder<T> sized(float width, float height) {
			this.dimensions = EntityDimensions.scalable(width, height);
			return this;
		}

		public Builder<T> eyeHeight(float eyeHeight) {
			this.dimensions = this.dimensions.withEyeHeight(eyeHeight);
			return this;
		}

		public Builder<T> noSave() {
			this.serialize = false;
			return this;
		}

		public Builder<T> clientTrackingRange(int chunks) {
			this.clientTrackingRange = chunks;
			return this;
		}

		public Builder<T> updateInterval(int ticks) {
			this.updateInterval = ticks;
			return this;
		}

		/** Builds the type under the key's id (the register that called this then registers it). */
		public EntityType<T> build(ResourceKey<EntityType<?>> key) {
			return this.build(key.identifier());
		}

		private EntityType<T> build(Identifier id) {
			return new EntityType<>(id, this.factory, this.category, this.dimensions, this.serialize, this.clientTrackingRange,
					this.updateInterval);
		}
	}
}
