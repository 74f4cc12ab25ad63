// Stand-in for the game's net.minecraft.network.syncher.SynchedEntityData: an entity's numbered data slots, defined once per class.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	/** The last slot id given out per class; a subclass numbers on from its nearest superclass. */
	private static final Map<Class<?>, Integer> LAST_ID_BY_CLASS = new HashMap<>();
	private final Entity entity;
	private final Object[] values;
	private final EntityDataAccessor<?>[] accessors;

	private SynchedEntityData(Entity entity, EntityDataAccessor<?>[] accessors, Object[] values) {
		this.entity = entity;
		this.accessors = accessors;
		this.values = values;
	}

	/**
	 * This stub has no upper bound on ids; the game throws once an id passes its maximum.
	 */
	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		synchronized (LAST_ID_BY_CLASS) {
			int id;
			if (LAST_ID_BY_CLASS.containsKey(owner)) {
				id = LAST_ID_BY_CLASS.get(owner) + 1;
			} else {
				id = 0;
				for (Class<?> parent = owner.getSuperclass(); parent != null; parent = parent.getSuperclass())
					if (LAST_ID_BY_CLASS.containsKey(parent)) {
						id = LAST_ID_BY_CLASS.get(parent) + 1;
						break;
					}
			}
			LAST_ID_BY_CLASS.put(owner, id);
			return new EntityDataAccessor<>(id, serializer);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		check(accessor);
		return (T) values[accessor.id()];
	}

	/**
	 * Only stores the value here; the game also marks the slot dirty and notifies the entity.
	 */
	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		check(accessor);
		values[accessor.id()] = value;
	}

	private void check(EntityDataAccessor<?> accessor) {
		if (accessor.id() >= accessors.length || accessors[accessor.id()] == null)
			throw new IllegalArgumentException("Data slot " + accessor.id() + " is not defined for " + entity.getClass().getSimpleName());
	}

	/** Collects the slots an entity defines with their first values. */
	public static class Builder {
		private final Entity entity;
		private final List<EntityDataAccessor<?>> accessors = new ArrayList<>();
		private final List<Object> values = new ArrayList<>();

		public Builder(Entity entity) {
			this.entity = entity;
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			int id = accessor.id();
			while (accessors.size() <= id) {
				accessors.add(null);
				values.add(null);
			}
			if (accessors.get(id) != null)
				throw new IllegalArgumentException("Duplicate id value for " + id + " in " + entity.getClass().getSimpleName());
			accessors.set(id, accessor);
			values.set(id, value);
			return this;
		}

		/**
		 * This stub lets ids be skipped; the game's build throws if any slot up to the highest id
		 * is undefined.
		 */
		public SynchedEntityData build() {
			return new SynchedEntityData(entity, accessors.toArray(new EntityDataAccessor<?>[0]), values.toArray());
		}
	}
}
