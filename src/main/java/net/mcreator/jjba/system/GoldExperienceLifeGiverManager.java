/*
 * Implements Gold Experience's LIFE GIVER ability: it either force-grows a sapling or bonemealable
 * block, or spawns a mob of the player's chosen type, paid for with copies of the main-hand item.
 * The chosen entity id lives in the player's persistent data under SELECTED_ENTITY and defaults to
 * cow. openSelectionMenu sends the client a catalog of ids, and selectAndSummon re-validates the
 * id before spawning. activate grows a sapling under the crosshair if there is one and otherwise
 * summons. Summoned mobs carry an expiry tag that tickTemporaryMob checks. Successful activate and
 * summon paths start the PRIMARY cooldown and add mastery through finish.
 */
package net.mcreator.jjba.system;

import java.util.List;

import net.mcreator.jjba.network.GoldExperienceMobCatalogPayload;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 黄金体验 LIFE GIVER：催熟树苗与可骨粉催熟的方块，或消耗手持物品召唤限时 Mob。
 */
public final class GoldExperienceLifeGiverManager {
	/**
	 * 20 ticks is one second of PRIMARY cooldown.
	 */
	public static final int COOLDOWN_TICKS = 20;
	/**
	 * Reach in blocks for the crosshair pick in activate.
	 */
	private static final int TARGET_RANGE = 8;
	/**
	 * 2400 ticks, which is two minutes at 20 ticks per second.
	 */
	private static final long SUMMONED_MOB_LIFETIME = 20L * 120L;
	/**
	 * Persistent-data keys. The first two are written on summoned mobs; SELECTED_ENTITY is written
	 * on the player.
	 */
	private static final String TEMPORARY_MOB = "jjba_gold_experience_life_giver";
	private static final String EXPIRES_AT = "jjba_gold_experience_life_giver_expires";
	private static final String SELECTED_ENTITY = "jjba_life_giver_entity";

	private GoldExperienceLifeGiverManager() {
	}

	/** 向客户端发送所有可创建为 Mob 的已注册实体 ID。 */
	public static void openSelectionMenu(ServerPlayer player) {
		// canActivate also enforces the cooldown and sends feedback, so the menu cannot be opened
		// while LIFE GIVER is cooling down.
		if (!canActivate(player)) {
			return;
		}
		// Builds the catalog by creating a temporary instance of each registered entity type in
		// the player's level and keeping only ids whose instance is a Mob. The instances are never
		// added to the world, and the result is sorted alphabetically.
		List<String> mobs = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
				.map(Object::toString)
				.filter(id -> EntityType.byString(id)
						.map(type -> type.create(player.level(), EntitySpawnReason.EVENT) instanceof Mob)
						.orElse(false))
				.sorted()
				.toList();
		PacketDistributor.sendToPlayer(player, new GoldExperienceMobCatalogPayload(mobs));
	}

	/** 服务端重新校验并消耗源材料；客户端目录只用于展示。 */
	public static boolean selectAndSummon(ServerPlayer player, String rawId) {
		// selectEntity stores the choice before summoning, so the selection persists even when the
		// summon later fails.
		if (!canActivate(player) || !selectEntity(player, rawId)) {
			return false;
		}
		// The player's data is synced to the client only after a spawn succeeds.
		boolean summoned = activateSelectedMob(player);
		if (summoned) {
			StandNetwork.sync(player);
		}
		return summoned;
	}

	/**
	 * 只保存所选实体 ID，不消耗材料，也不召唤。
	 */
	public static boolean selectEntity(ServerPlayer player, String rawId) {
		// An unparseable or unknown id gives an empty Optional, which becomes null and is
		// rejected.
		EntityType<?> type = EntityType.byString(rawId).orElse(null);
		if (type == null || !(type.create(player.level(), EntitySpawnReason.EVENT) instanceof Mob)) {
			return false;
		}
		// Stores the id string exactly as given; selectedEntityId hands it back unchanged.
		player.getPersistentData().putString(SELECTED_ENTITY, rawId);
		player.sendSystemMessage(Component.literal("LIFE GIVER selected: " + rawId)
				.withStyle(net.minecraft.ChatFormatting.AQUA));
		return true;
	}

	/** 读取所选实体 ID；未设置时默认为牛。 */
	public static String selectedEntityId(ServerPlayer player) {
		return player.getPersistentData().getStringOr(SELECTED_ENTITY, "minecraft:cow");
	}

	/** 立即催熟指定位置的树苗或可骨粉催熟的方块。 */
	public static boolean tryInstantGrow(ServerPlayer player, BlockPos pos) {
		// Unlike activate, this path checks no cooldown, sends no feedback, and does not call
		// finish.
		if (!isGoldExperienceUser(player) || !StandData.isSummoned(player)) {
			return false;
		}
		ServerLevel level = player.level();
		BlockState state = level.getBlockState(pos);
		// Saplings go through growSapling; any other block is tried as a bonemealable block.
		boolean grown = state.getBlock() instanceof SaplingBlock sapling
				? growSapling(level, pos, state, sapling)
				: growBonemealable(level, pos, state);
		if (!grown) {
			return false;
		}
		level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5D, pos.getY() + 0.6D, pos.getZ() + 0.5D,
				20, 0.35D, 0.50D, 0.35D, 0.03D);
		level.playSound(null, pos, SoundEvents.BONE_MEAL_USE, SoundSource.PLAYERS, 0.80F, 1.25F);
		StandManifestationManager.animateNamed(player, "animation.ge.tree", 18L);
		return true;
	}

	public static boolean activate(ServerPlayer player) {
		if (!canActivate(player)) {
			return false;
		}
		ServerLevel level = player.level();

		// Picks along the view for up to 8 blocks, ignoring fluids.
		HitResult target = player.pick(TARGET_RANGE, 0.0F, false);
		// Only a block hit on a sapling is handled here. A miss, an entity hit or any other block
		// falls through to summoning.
		if (target instanceof BlockHitResult blockHit) {
			BlockState state = level.getBlockState(blockHit.getBlockPos());
			if (state.getBlock() instanceof SaplingBlock sapling) {
				if (!growSapling(level, blockHit.getBlockPos(), state, sapling)) {
					StandAbilityEngine.feedback(player, "LIFE GIVER: this sapling cannot grow here.", net.minecraft.ChatFormatting.RED);
					return false;
				}
				StandManifestationManager.animateNamed(player, "animation.ge.tree", 18L);
				level.sendParticles(ParticleTypes.HAPPY_VILLAGER, blockHit.getLocation().x,
						blockHit.getLocation().y + 0.5D, blockHit.getLocation().z, 18, 0.35D, 0.55D, 0.35D, 0.03D);
				level.playSound(null, blockHit.getBlockPos(), SoundEvents.BONE_MEAL_USE, SoundSource.PLAYERS, 0.8F, 1.25F);
				finish(player);
				StandAbilityEngine.feedback(player, "LIFE GIVER: VANILLA TREE GROWN", net.minecraft.ChatFormatting.GREEN);
				return true;
			}
		}
		return activateSelectedMob(player);
	}

	private static boolean isGoldExperienceUser(ServerPlayer player) {
		StandType stand = StandData.getStand(player);
		return stand == StandType.GOLD_EXPERIENCE || stand == StandType.GOLD_EXPERIENCE_REQUIEM;
	}

	/**
	 * Applies bonemeal up to 64 times and stops when the block is no longer a valid target or a
	 * pass leaves its state unchanged. For example, a crop that reaches full age stops being a
	 * valid target and ends the loop. Returns true if at least one pass changed the block.
	 */
	private static boolean growBonemealable(ServerLevel level, BlockPos pos, BlockState initialState) {
		if (!(initialState.getBlock() instanceof BonemealableBlock growable)
				|| !growable.isValidBonemealTarget(level, pos, initialState)) {
			return false;
		}
		boolean changed = false;
		for (int attempt = 0; attempt < 64; attempt++) {
			BlockState before = level.getBlockState(pos);
			if (!(before.getBlock() instanceof BonemealableBlock current)
					|| !current.isValidBonemealTarget(level, pos, before)) {
				break;
			}
			current.performBonemeal(level, level.getRandom(), pos, before);
			BlockState after = level.getBlockState(pos);
			changed |= !after.equals(before);
			if (after.equals(before)) {
				break;
			}
		}
		return changed;
	}

	/**
	 * Tries the large 2x2 tree first, then falls back to growing the single sapling.
	 */
	private static boolean growSapling(ServerLevel level, BlockPos target, BlockState original, SaplingBlock sapling) {
		if (!sapling.isValidBonemealTarget(level, target, original)) {
			return false;
		}
		// 大型树需要 2x2 树苗；依次尝试每个包含目标位置的 2x2 方格，失败后还原临时树苗。
		for (int baseX = -1; baseX <= 0; baseX++) {
			for (int baseZ = -1; baseZ <= 0; baseZ++) {
				net.minecraft.core.BlockPos base = target.offset(baseX, 0, baseZ);
				java.util.List<net.minecraft.core.BlockPos> square = java.util.List.of(
						base, base.east(), base.south(), base.south().east());
				if (!square.contains(target)) {
					continue;
				}
				// The three other cells must be air, so existing blocks are never overwritten by
				// temporary saplings.
				if (square.stream().anyMatch(pos -> !pos.equals(target) && !level.getBlockState(pos).isAir())) {
					continue;
				}
				// Every cell must be able to hold this sapling, judged by the original state's
				// survival rule.
				if (square.stream().anyMatch(pos -> !original.canSurvive(level, pos))) {
					continue;
				}
				// Stage 1 on all four saplings, so advanceTree grows the tree instead of only the stage.
				BlockState grownState = original.hasProperty(SaplingBlock.STAGE)
						? original.setValue(SaplingBlock.STAGE, 1)
						: original;
				// Places the stage-1 sapling on all four cells, overwriting the target too.
				for (net.minecraft.core.BlockPos pos : square) {
					level.setBlock(pos, grownState, Block.UPDATE_ALL);
				}
				try {
					// The tree is advanced from base, the square's minimum-x, minimum-z corner.
					// Success is detected by the target no longer being a sapling.
					sapling.advanceTree(level, base, level.getBlockState(base), level.getRandom());
					if (!(level.getBlockState(target).getBlock() instanceof SaplingBlock)) {
						return true;
					}
				} finally {
					// Runs whether or not the tree grew. If the target is still a sapling it is
					// reset to its original state, and any leftover temporary saplings on the
					// other cells become air.
					if (level.getBlockState(target).getBlock() instanceof SaplingBlock) {
						level.setBlock(target, original, Block.UPDATE_ALL);
					}
					for (net.minecraft.core.BlockPos pos : square) {
						if (!pos.equals(target) && level.getBlockState(pos).getBlock() instanceof SaplingBlock) {
							level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(),
									Block.UPDATE_ALL);
						}
					}
				}
			}
		}
		// Single-sapling fallback. Stage 0 is raised to 1 before each advanceTree, and up to 8
		// attempts are made before giving up.
		for (int attempt = 0; attempt < 8; attempt++) {
			BlockState state = level.getBlockState(target);
			if (!(state.getBlock() instanceof SaplingBlock current)) {
				return true;
			}
			if (state.hasProperty(SaplingBlock.STAGE) && state.getValue(SaplingBlock.STAGE) == 0) {
				state = state.setValue(SaplingBlock.STAGE, 1);
				level.setBlock(target, state, Block.UPDATE_ALL);
			}
			current.advanceTree(level, target, state, level.getRandom());
			if (!(level.getBlockState(target).getBlock() instanceof SaplingBlock)) {
				return true;
			}
		}
		return false;
	}

	/** 检查替身类型、是否已召唤以及 PRIMARY 冷却。 */
	private static boolean canActivate(ServerPlayer player) {
		// Requires a Gold Experience or Requiem stand that is currently summoned.
		if ((StandData.getStand(player) != StandType.GOLD_EXPERIENCE && StandData.getStand(player) != StandType.GOLD_EXPERIENCE_REQUIEM) || !StandData.isSummoned(player)) {
			StandAbilityEngine.feedback(player, "Summon Gold Experience first.", net.minecraft.ChatFormatting.RED);
			return false;
		}
		if (!StandData.canUse(player, AbilitySlot.PRIMARY)) {
			// Converts the remaining ticks to seconds; for example, 10 ticks shows as "0.5s".
			StandAbilityEngine.feedback(player, String.format("LIFE GIVER cooldown: %.1fs",
					StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) / 20.0D), net.minecraft.ChatFormatting.RED);
			return false;
		}
		return true;
	}

	/** 消耗与 Mob 最大生命值等量的手持同类物品，在玩家前方召唤限时 Mob。 */
	private static boolean activateSelectedMob(ServerPlayer player) {
		// The main-hand stack is read here; its item type is what gets counted and consumed as
		// payment.
		ServerLevel level = player.level();
		ItemStack source = player.getMainHandItem();
		EntityType<?> selectedType = EntityType.byString(selectedEntityId(player)).orElse(null);
		// This instance only checks that the stored id still creates a Mob; a second instance is
		// created below for the actual spawn.
		if (selectedType == null || !(selectedType.create(level, EntitySpawnReason.EVENT) instanceof Mob)) {
			StandAbilityEngine.feedback(player, "LIFE GIVER: select a valid registered Mob with /stand lifegiver <entity>.",
					net.minecraft.ChatFormatting.RED);
			return false;
		}

		Mob mob = (Mob) selectedType.create(level, EntitySpawnReason.EVENT);
		if (mob == null || !Float.isFinite(mob.getMaxHealth()) || mob.getMaxHealth() <= 0.0F) {
			StandAbilityEngine.feedback(player, "LIFE GIVER: this registry entry cannot create a valid Mob instance.",
					net.minecraft.ChatFormatting.RED);
			return false;
		}
		// The cost is the mob's maximum health rounded up. A mob with 10 max health costs 10
		// items, and one with 2.5 costs 3.
		int cost = (int) Math.ceil(mob.getMaxHealth());
		// Counts across every inventory slot. With an empty main hand the source item is air;
		// empty stacks are skipped, so the count is 0 and the summon is refused.
		long available = matchingItemCount(player, source.getItem());
		StandAbilityEngine.feedback(player, "LIFE GIVER selected "
				+ Component.translatable(selectedType.getDescriptionId()).getString()
				+ " — cost " + cost + " " + source.getHoverName().getString(), net.minecraft.ChatFormatting.GOLD);
		if (cost <= 0 || available < cost) {
			StandAbilityEngine.feedback(player, "LIFE GIVER cancelled: need " + cost
					+ " matching source items, have " + available + ".", net.minecraft.ChatFormatting.RED);
			return false;
		}

		Vec3 look = player.getLookAngle().normalize();
		// The spawn point is 2.2 blocks along the look vector from the eyes and 0.8 blocks lower.
		Vec3 spawn = player.getEyePosition().add(look.scale(2.2D)).add(0.0D, -0.8D, 0.0D);
		mob.setPos(spawn.x, spawn.y, spawn.z);
		mob.setYRot(player.getYRot());
		// The summon is refused if the mob's bounding box would overlap blocks at that position.
		if (!level.noCollision(mob)) {
			StandAbilityEngine.feedback(player, "LIFE GIVER cancelled: no safe spawn space in front of you.",
					net.minecraft.ChatFormatting.RED);
			return false;
		}
		mob.finalizeSpawn(level, level.getCurrentDifficultyAt(net.minecraft.core.BlockPos.containing(spawn)),
				EntitySpawnReason.EVENT, null);
		// The temporary tag and expiry are written before the mob is added, so tickTemporaryMob
		// sees them from its first tick.
		mob.getPersistentData().putBoolean(TEMPORARY_MOB, true);
		mob.getPersistentData().putLong(EXPIRES_AT, level.getGameTime() + SUMMONED_MOB_LIFETIME);
		if (!level.addFreshEntity(mob)) {
			StandAbilityEngine.feedback(player, "LIFE GIVER cancelled: the server rejected the spawn.",
					net.minecraft.ChatFormatting.RED);
			return false;
		}
		// Players in creative mode (instabuild) get the mob without paying.
		if (!player.getAbilities().instabuild) {
			consumeMatching(player, source.getItem(), cost);
		}

		level.sendParticles(ParticleTypes.HAPPY_VILLAGER, spawn.x, spawn.y + 0.7D, spawn.z,
				20, 0.4D, 0.5D, 0.4D, 0.03D);
		level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.65F, 1.4F);
		StandManifestationManager.animateNamed(player, "animation.ge.lifegiver", 18L);
		finish(player);
		return true;
	}

	public static void tickTemporaryMob(Mob mob) {
		// Runs on the server only, and only for mobs tagged by LIFE GIVER.
		if (mob.level().isClientSide() || !mob.getPersistentData().getBooleanOr(TEMPORARY_MOB, false)) {
			return;
		}
		// Without an expiry value the default is Long.MAX_VALUE, so the mob never expires.
		long expires = mob.getPersistentData().getLongOr(EXPIRES_AT, Long.MAX_VALUE);
		if (mob.level().getGameTime() >= expires) {
			mob.discard();
		}
	}

	/**
	 * Shared success step: a 20-tick PRIMARY cooldown and one mastery point.
	 */
	private static void finish(ServerPlayer player) {
		StandData.startCooldown(player, AbilitySlot.PRIMARY, COOLDOWN_TICKS);
		StandData.addMastery(player, 1);
	}

	/**
	 * The total is kept as a long so that summing many stacks cannot overflow.
	 */
	private static long matchingItemCount(ServerPlayer player, net.minecraft.world.item.Item item) {
		long total = 0L;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!stack.isEmpty() && stack.getItem() == item) {
				total += stack.getCount();
			}
		}
		return total;
	}

	/**
	 * Takes items from slot 0 upward until the amount is covered. It is called only after
	 * matchingItemCount has confirmed enough items exist.
	 */
	private static void consumeMatching(ServerPlayer player, net.minecraft.world.item.Item item, int amount) {
		int remaining = amount;
		for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!stack.isEmpty() && stack.getItem() == item) {
				int take = Math.min(remaining, stack.getCount());
				stack.shrink(take);
				remaining -= take;
			}
		}
	}

}
