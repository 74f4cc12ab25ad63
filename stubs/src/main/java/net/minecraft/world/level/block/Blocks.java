// Stand-in for the game's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
	public static final Block AIR = new Block(Properties.of().noCollision().noLootTable());
	public static final Block BEDROCK = new Block(Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
	public static final Block BARRIER = new Block(Properties.of().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion());
	public static final Block DIRT = new Block(Properties.of().strength(0.5F, 0.5F)).tagged(BlockTags.DIRT);
	public static final Block SAND = new Block(Properties.of().strength(0.5F, 0.5F));
	public static final Block TUFF = new Block(Properties.of().strength(1.5F, 6.0F));
	public static final Block DEEPSLATE = new Block(Properties.of().strength(3.0F, 6.0F));
	public static final Block DEEPSLATE_BRICKS = new Block(Properties.of().strength(3.5F, 6.0F));
	public static final Block DEEPSLATE_TILES = new Block(Properties.of().strength(3.5F, 6.0F));
	public static final Block POLISHED_DEEPSLATE = new Block(Properties.of().strength(3.5F, 6.0F));
	public static final Block REINFORCED_DEEPSLATE = new Block(Properties.of().strength(55.0F, 1200.0F).noLootTable());
	public static final Block POLISHED_BLACKSTONE_BRICKS = new Block(Properties.of().strength(1.5F, 6.0F));
	public static final Block SMOOTH_QUARTZ = new Block(Properties.of().strength(2.0F, 6.0F));
	public static final Block SCULK = new Block(Properties.of().strength(0.2F, 0.2F).sound(SoundType.SCULK));
	public static final Block OAK_PLANKS = new Block(Properties.of().strength(2.0F, 3.0F));
	public static final Block SPRUCE_PLANKS = new Block(Properties.of().strength(2.0F, 3.0F));
	public static final Block DARK_OAK_PLANKS = new Block(Properties.of().strength(2.0F, 3.0F));
	public static final Block STRIPPED_OAK_LOG = new Block(Properties.of().strength(2.0F, 2.0F));
	/**
	 * The game's stairs also carry half, shape and waterlogged properties; this stub keeps only
	 * facing.
	 */
	public static final Block DARK_OAK_STAIRS = new Block(Properties.of().strength(2.0F, 3.0F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	public static final Block CRIMSON_STAIRS = new Block(Properties.of().strength(2.0F, 3.0F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	public static final Block CYAN_CONCRETE = new Block(Properties.of().strength(1.8F, 1.8F));
	public static final Block MAGENTA_CONCRETE = new Block(Properties.of().strength(1.8F, 1.8F));
	public static final Block TINTED_GLASS = new Block(Properties.of().strength(0.3F, 0.3F).noOcclusion());
	public static final Block BLACK_STAINED_GLASS = new Block(Properties.of().strength(0.3F, 0.3F).noOcclusion().noLootTable());
	public static final Block CYAN_STAINED_GLASS = new Block(Properties.of().strength(0.3F, 0.3F).noOcclusion().noLootTable());
	public static final Block LIGHT_BLUE_STAINED_GLASS = new Block(Properties.of().strength(0.3F, 0.3F).noOcclusion().noLootTable());
	public static final Block LIME_STAINED_GLASS = new Block(Properties.of().strength(0.3F, 0.3F).noOcclusion().noLootTable());
	public static final Block PURPLE_STAINED_GLASS = new Block(Properties.of().strength(0.3F, 0.3F).noOcclusion().noLootTable());
	public static final Block IRON_BLOCK = new Block(Properties.of().strength(5.0F, 6.0F));
	public static final Block EMERALD_BLOCK = new Block(Properties.of().strength(5.0F, 6.0F));
	public static final Block IRON_BARS = new Block(Properties.of().strength(5.0F, 6.0F).noOcclusion());
	public static final Block ANVIL = new Block(Properties.of().strength(5.0F, 1200.0F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	public static final Block CAKE = new Block(Properties.of().strength(0.5F, 0.5F).noOcclusion().noLootTable());
	public static final Block RED_CARPET = new Block(Properties.of().strength(0.1F, 0.1F).noOcclusion());
	/**
	 * The game's bed also has an occupied property and a block entity; this stub keeps only facing
	 * and part.
	 */
	public static final Block RED_BED = new Block(Properties.of().strength(0.2F, 0.2F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH).withProperty(BlockStateProperties.BED_PART, BedPart.FOOT);
	public static final Block CRAFTING_TABLE = new Block(Properties.of().strength(2.5F, 2.5F));
	public static final Block JUKEBOX = new Block(Properties.of().strength(2.0F, 6.0F));
	public static final Block ENDER_CHEST = new Block(Properties.of().strength(22.5F, 600.0F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	/**
	 * The game's chest also has type and waterlogged properties.
	 */
	public static final Block CHEST = new BaseEntityBlock(ChestBlockEntity::new, Properties.of().strength(2.5F, 2.5F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	/**
	 * The game gives trapped chests and barrels their own block entity types; this stub makes
	 * chest block entities for both, and its barrel lacks the game's facing and open properties.
	 */
	public static final Block TRAPPED_CHEST = new BaseEntityBlock(ChestBlockEntity::new, Properties.of().strength(2.5F, 2.5F).noOcclusion()).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	public static final Block BARREL = new BaseEntityBlock(ChestBlockEntity::new, Properties.of().strength(2.5F, 2.5F));
	/**
	 * The game's furnace also has a lit property.
	 */
	public static final Block FURNACE = new BaseEntityBlock(FurnaceBlockEntity::new, Properties.of().strength(3.5F, 3.5F)).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	public static final Block LANTERN = new Block(Properties.of().strength(3.5F, 3.5F).noOcclusion().lightLevel(state -> 15));
	public static final Block SOUL_LANTERN = new Block(Properties.of().strength(3.5F, 3.5F).noOcclusion().lightLevel(state -> 10));
	public static final Block LIGHT = new LightBlock(Properties.of().strength(-1.0F, 3600000.8F).noCollision().noLootTable());
	public static final Block END_PORTAL = new Block(Properties.of().strength(-1.0F, 3600000.0F).noCollision().noLootTable().lightLevel(state -> 15));
	public static final Block END_PORTAL_FRAME = new Block(Properties.of().strength(-1.0F, 3600000.0F).noLootTable().lightLevel(state -> 1)).withProperty(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
	/**
	 * The game's command, structure and jigsaw blocks have block entities and state properties;
	 * these stub blocks have neither.
	 */
	public static final Block COMMAND_BLOCK = new MasterBlock();
	public static final Block CHAIN_COMMAND_BLOCK = new MasterBlock();
	public static final Block REPEATING_COMMAND_BLOCK = new MasterBlock();
	public static final Block STRUCTURE_BLOCK = new MasterBlock();
	public static final Block JIGSAW = new MasterBlock();
	public static final Block WATER = new LiquidBlock(net.minecraft.world.level.material.Fluids.WATER, Properties.of().noCollision().noOcclusion().strength(100.0F, 100.0F).noLootTable());
	static final Block OAK_LOG = new Block(Properties.of().strength(2.0F, 2.0F));
	static final Block OAK_LEAVES = new Block(Properties.of().strength(0.2F, 0.2F).noOcclusion()).tagged(BlockTags.LEAVES);
	public static final Block OAK_SAPLING = new SaplingBlock(OAK_LOG, OAK_LEAVES, Properties.of().noCollision().strength(0.0F, 0.0F)).tagged(BlockTags.SAPLINGS);

	private Blocks() {
	}

	// The game registers every vanilla block under its minecraft id (the field's name), so data-pack tags bind to them.
	static {
		for (java.lang.reflect.Field field : Blocks.class.getDeclaredFields())
			if (field.getType() == Block.class)
				try {
					net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.BLOCK,
							net.minecraft.resources.Identifier.withDefaultNamespace(field.getName().toLowerCase(java.util.Locale.ROOT)), (Block) field.get(null));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
	}

	/** Command, structure and jigsaw blocks: unbreakable, for operators only. */
	private static final class MasterBlock extends Block implements GameMasterBlock {
		MasterBlock() {
			super(Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
		}
	}
}
