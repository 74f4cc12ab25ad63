// Stand-in for the game's net.minecraft.world.level.storage.DimensionDataStorage: one level's saved data by id,
// written with each type's codec to tags (the stand-in has no disk) and read back from them.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
	private final Map<Identifier, SavedData> cache = new LinkedHashMap<>();
	private final Map<Identifier, SavedDataType<?>> types = new HashMap<>();
	private final Map<Identifier, Tag> saved = new HashMap<>();

	/** The loaded data of this type; else the saved data decoded; else new data from the type's factory. */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
		types.put(type.id(), type);
		return (T) cache.computeIfAbsent(type.id(), id -> {
			Tag tag = saved.get(id);
			return tag != null ? type.codec().decode(tag) : type.constructor().get();
		});
	}

	/** Encodes every dirty entry with its codec and keeps the tag; the entry is clean afterwards. */
	public void saveAndJoin() {
		for (Map.Entry<Identifier, SavedData> entry : cache.entrySet()) {
			if (entry.getValue().isDirty()) {
				saved.put(entry.getKey(), encode(types.get(entry.getKey()), entry.getValue()));
				entry.getValue().setDirty(false);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends SavedData> Tag encode(SavedDataType<T> type, SavedData data) {
		return type.codec().encode((T) data);
	}
}
