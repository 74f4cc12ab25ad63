// Stand-in for the game's net.minecraft.world.level.storage.TagValueInput: reads from a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.ProblemReporter;

public class TagValueInput implements ValueInput {
	private final ProblemReporter problemReporter;
	private final CompoundTag input;

	private TagValueInput(ProblemReporter problemReporter, CompoundTag input) {
		this.problemReporter = problemReporter;
		this.input = input;
	}

	public static ValueInput create(ProblemReporter problemReporter, RegistryAccess registries, CompoundTag tag) {
		// The registries are dropped here; the game builds registry-aware decoding from them.
		return new TagValueInput(problemReporter, tag);
	}

	@Override
	public String getStringOr(String key, String fallback) {
		return input.getStringOr(key, fallback);
	}

	@Override
	public int getIntOr(String key, int fallback) {
		return input.getIntOr(key, fallback);
	}

	@Override
	public long getLongOr(String key, long fallback) {
		return input.getLongOr(key, fallback);
	}

	@Override
	public float getFloatOr(String key, float fallback) {
		return input.getFloatOr(key, fallback);
	}

	@Override
	public double getDoubleOr(String key, double fallback) {
		return input.getDoubleOr(key, fallback);
	}

	@Override
	public boolean getBooleanOr(String key, boolean fallback) {
		return input.getBooleanOr(key, fallback);
	}

	/** The value decoded from the tag under key; empty when there is none or it does not decode. */
	@Override
	public <T> Optional<T> read(String key, Codec<T> codec) {
		Tag tag = input.get(key);
		if (tag == null) {
			return Optional.empty();
		}
		try {
			return Optional.of(codec.decode(tag));
		} catch (IllegalArgumentException problem) {
			// Nothing goes to problemReporter here; the game reports a failed decode.
			return Optional.empty();
		}
	}

	@Override
	public Optional<ValueInput> child(String key) {
		return input.getCompound(key).map(tag -> new TagValueInput(problemReporter, tag));
	}

	@Override
	public ValueInput childOrEmpty(String key) {
		return new TagValueInput(problemReporter, input.getCompoundOrEmpty(key));
	}
}
