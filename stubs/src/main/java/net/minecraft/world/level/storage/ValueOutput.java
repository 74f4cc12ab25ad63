// Stand-in for the game's net.minecraft.world.level.storage.ValueOutput: a place that saved values are written to.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
	void putString(String key, String value);

	void putInt(String key, int value);

	void putLong(String key, long value);

	void putFloat(String key, float value);

	void putDouble(String key, double value);

	void putBoolean(String key, boolean value);

	<T> void store(String key, Codec<T> codec, T value);

	ValueOutput child(String key);
}
