// Stand-in for the game's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: a box of
// block states read from a structure NBT (size, palette, blocks) and copied into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
	private Vec3i size = new Vec3i(0, 0, 0);
	private final List<PlacedBlock> blocks = new ArrayList<>();

	public Vec3i getSize() {
		return size;
	}

	/** Reads size, palette (block names) and blocks (pos and palette index); unknown names become air. */
	public void load(Registry<Block> blockLookup, CompoundTag tag) {
		blocks.clear();
		ListTag sizeTag = tag.getListOrEmpty("size");
		size = new Vec3i(intAt(sizeTag, 0), intAt(sizeTag, 1), intAt(sizeTag, 2));
		List<BlockState> palette = new ArrayList<>();
		ListTag paletteTag = tag.getListOrEmpty("palette");
		for (int i = 0; i < paletteTag.size(); i++) {
			String name = compoundAt(paletteTag, i).getStringOr("Name", "minecraft:air");
			Identifier id = Identifier.tryParse(name);
			Block block = id == null ? Blocks.AIR : blockLookup.get(id).map(Holder::value).orElse(Blocks.AIR);
			// Palette Properties are not read: each entry gets its block's default state, unlike
			// the game.
			palette.add(block.defaultBlockState());
		}
		ListTag blocksTag = tag.getListOrEmpty("blocks");
		for (int i = 0; i < blocksTag.size(); i++) {
			CompoundTag entry = compoundAt(blocksTag, i);
			ListTag pos = entry.getListOrEmpty("pos");
			int index = entry.getIntOr("state", 0);
			if (index >= 0 && index < palette.size()) {
				blocks.add(new PlacedBlock(new BlockPos(intAt(pos, 0), intAt(pos, 1), intAt(pos, 2)), palette.get(index)));
			}
		}
	}

	/** Copies every block of the template to origin plus its offset; false when the template is empty. */
	/** Sets the template's blocks at the origin; a blank template (a placeholder) places nothing and succeeds. */
	public boolean placeInWorld(ServerLevel level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		// Ignores settings, pivot and random; returns true even when empty, where the game returns
		// false.
		for (PlacedBlock block : blocks) {
			level.setBlock(origin.offset(block.pos().getX(), block.pos().getY(), block.pos().getZ()), block.state(), flags);
		}
		return true;
	}

	private static int intAt(ListTag list, int index) {
		return index < list.size() && list.get(index) instanceof IntTag value ? value.value() : 0;
	}

	private static CompoundTag compoundAt(ListTag list, int index) {
		return list.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
	}

	private record PlacedBlock(BlockPos pos, BlockState state) {
	}
}
