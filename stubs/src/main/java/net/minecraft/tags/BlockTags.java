// Stand-in for the game's net.minecraft.tags.BlockTags: the block tag keys the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> DIRT = create(Identifier.withDefaultNamespace("dirt"));
	public static final TagKey<Block> LEAVES = create(Identifier.withDefaultNamespace("leaves"));
	public static final TagKey<Block> SAPLINGS = create(Identifier.withDefaultNamespace("saplings"));
	public static final TagKey<Block> WOOL = create(Identifier.withDefaultNamespace("wool"));

	private BlockTags() {
	}

	public static TagKey<Block> create(Identifier id) {
		return new TagKey<>(Registries.BLOCK, id);
	}
}
