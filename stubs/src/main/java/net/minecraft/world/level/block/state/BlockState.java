// Stand-in for the game's net.minecraft.world.level.block.state.BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	/** In the tag by the block's own definition, or by a data pack's tag file bound to its registry entry. */
	public boolean is(TagKey<Block> tag) {
		if (block.tags.contains(tag))
			return true;
		Identifier id = BuiltInRegistries.BLOCK.getKey(block);
		return id != null && BuiltInRegistries.BLOCK.get(id).map(holder -> holder.is(tag)).orElse(false);
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	public boolean isSolid() {
		return block.properties.hasCollision && block.properties.canOcclude;
	}

	public boolean hasProperty(Property<?> property) {
		return values.containsKey(property);
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		}
		@SuppressWarnings("unchecked")
		T typed = (T) value;
		return typed;
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		}
		if (!property.getPossibleValues().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		}
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public float getDestroySpeed(Level level, BlockPos pos) {
		return block.properties.destroyTime;
	}

	/** The share of the block a bare hand breaks per tick: 1 / hardness / 30, nothing for unbreakable blocks. */
	public float getDestroyProgress(Player player, Level level, BlockPos pos) {
		// The player is ignored here: the game divides the player's dig speed by hardness and by
		// 30, or by 100 when the player lacks the right tool; hardness 1.5 gives 1 / 1.5 / 30,
		// about 0.022.
		float hardness = getDestroySpeed(level, pos);
		if (hardness < 0.0F) {
			return 0.0F;
		}
		if (hardness == 0.0F) {
			return 1.0F;
		}
		return 1.0F / hardness / 30.0F;
	}

	public float getExplosionResistance() {
		return block.properties.explosionResistance;
	}

	public int getLightEmission() {
		return block.properties.lightEmission.applyAsInt(this);
	}

	/** A collidable block fills its whole cell; one without collision has no boxes. */
	public VoxelShape getCollisionShape(Level level, BlockPos pos) {
		return new VoxelShape(block.properties.hasCollision ? java.util.List.of(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)) : java.util.List.of());
	}

	public boolean blocksMotion() {
		return block.properties.hasCollision;
	}

	public boolean isFaceSturdy(Level level, BlockPos pos, Direction direction) {
		// The direction is ignored here, while the game tests the block's shape on that face.
		return block.properties.hasCollision && block.properties.canOcclude;
	}

	public boolean canSurvive(Level level, BlockPos pos) {
		return block.canSurvive(this, level, pos);
	}

	public FluidState getFluidState() {
		return block.getFluidState(this);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockState state && state.block == block && state.values.equals(values);
	}

	@Override
	public int hashCode() {
		return Objects.hash(block, values);
	}

	@Override
	public String toString() {
		return block + (values.isEmpty() ? "" : values.toString());
	}
}
