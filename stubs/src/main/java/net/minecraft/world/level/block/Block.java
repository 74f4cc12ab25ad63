// Stand-in for the game's net.minecraft.world.level.block.Block: a kind of block with its default state.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_NEIGHBORS = 1;
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS;

	private final Map<Property<?>, Comparable<?>> defaultValues = new LinkedHashMap<>();
	private BlockState defaultState;
	/** The item that places this block; none until an item is made for it. */
	private Item item;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		this.defaultState = new BlockState(this, defaultValues);
	}

	public final BlockState defaultBlockState() {
		return defaultState;
	}

	protected final void registerDefaultState(BlockState state) {
		this.defaultState = state;
	}

	/** Adds a property with its default value to this block's states. */
	protected final <T extends Comparable<T>> void addProperty(Property<T> property, T defaultValue) {
		defaultValues.put(property, defaultValue);
		registerDefaultState(new BlockState(this, defaultValues));
	}

	<T extends Comparable<T>> Block withProperty(Property<T> property, T defaultValue) {
		addProperty(property, defaultValue);
		return this;
	}

	/**
	 * Always null in this stub, since nothing sets the item; the game gives air for a block
	 * without an item.
	 */
	@Override
	public Item asItem() {
		return item;
	}

	/** Whether breaking a state of this block drops it. */
	public static boolean hasLoot(BlockState state) {
		return state.getBlock().hasLootTable();
	}

	@SafeVarargs
	final Block tagged(TagKey<Block>... blockTags) {
		for (TagKey<Block> tag : blockTags) {
			tags.add(tag);
		}
		return this;
	}
}
