// Stand-in for the game's net.minecraft.world.level.block.state.BlockBehaviour: a block's physical settings.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
	protected final Properties properties;
	/** The block tags this block belongs to. */
	protected final Set<TagKey<Block>> tags = new HashSet<>();

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	protected final boolean hasLootTable() {
		return properties.hasLoot;
	}

	protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
		return true;
	}

	/** The fluid a state of this block holds: none, except in a liquid block. */
	protected net.minecraft.world.level.material.FluidState getFluidState(BlockState state) {
		return net.minecraft.world.level.material.Fluids.EMPTY.defaultFluidState();
	}

	public static class Properties {
		MapColor mapColor = MapColor.NONE;
		boolean hasCollision = true;
		boolean canOcclude = true;
		float destroyTime;
		float explosionResistance;
		SoundType soundType = SoundType.STONE;
		ToIntFunction<BlockState> lightEmission = state -> 0;
		boolean hasLoot = true;

		private Properties() {
		}

		public static Properties of() {
			return new Properties();
		}

		public Properties mapColor(MapColor mapColor) {
			this.mapColor = mapColor;
			return this;
		}

		public Properties noCollision() {
			this.hasCollision = false;
			this.canOcclude = false;
			return this;
		}

		public Properties noOcclusion() {
			this.canOcclude = false;
			return this;
		}

		/**
		 * Negative explosion resistance is kept as given here, whereas the game clamps it to zero.
		 */
		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties sound(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
			this.lightEmission = lightEmission;
			return this;
		}

		public Properties noLootTable() {
			this.hasLoot = false;
			return this;
		}
	}
}
