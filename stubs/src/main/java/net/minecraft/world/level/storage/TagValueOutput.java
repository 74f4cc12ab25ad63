// Stand-in for the game's net.minecraft.world.level.storage.TagValueOutput: writes into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
	private final ProblemReporter problemReporter;
	private final CompoundTag output;

	private TagValueOutput(ProblemReporter problemReporter, CompoundTag output) {
		this.problemReporter = problemReporter;
		this.output = output;
	}

	/**
	 * The registries argument is ignored here; the game builds registry-aware ops from it, which
	 * store then encodes with.
	 */
	public static TagValueOutput createWithContext(ProblemReporter problemReporter, RegistryAccess registries) {
		return new TagValueOutput(problemReporter, new CompoundTag());
	}

	@Override
	public void putString(String key, String value) {
		output.putString(key, value);
	}

	@Override
	public void putInt(String key, int value) {
		output.putInt(key, value);
	}

	@Override
	public void putLong(String key, long value) {
		output.putLong(key, value);
	}

	@Override
	public void putFloat(String key, float value) {
		output.putFloat(key, value);
	}

	@Override
	public void putDouble(String key, double value) {
		output.putDouble(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		output.putBoolean(key, value);
	}

	@Override
	public <T> void store(String key, Codec<T> codec, T value) {
		output.put(key, codec.encode(value));
	}

	@Override
	public ValueOutput child(String key) {
		CompoundTag child = new CompoundTag();
		output.put(key, child);
		// The child shares this reporter as is, whereas the game passes it a reporter scoped to
		// the child's key.
		return new TagValueOutput(problemReporter, child);
	}

	public CompoundTag buildResult() {
		return output;
	}
}
