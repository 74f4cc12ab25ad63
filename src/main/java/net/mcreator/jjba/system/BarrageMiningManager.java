/*
 * Runs an area mining effect for a summoned close-range stand that has a physical form. Each call
 * to tick casts a ray from the stand's left hand and picks up to four visible blocks in a 2x2
 * patch on the face it hits. It keeps a progress record per block per player and adds to it while
 * that block stays in the patch. It shows crack overlays and breaks a block once its progress
 * reaches one. While progress is applied, the player's main hand holds a generated enchanted
 * pickaxe, and a finally block puts the real item back; clear drops a player's records and erases
 * their overlays.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandCategory;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GameMasterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BarrageMiningManager {

    /**
     * Caps the patch size and also sets how many consecutive overlay ids each player reserves.
     */
    private static final int MAX_TARGETS = 4;
    /**
     * Length in blocks of the aiming ray cast from the left-hand position.
     */
    private static final double REACH = 6.0;
    /**
     * Maps each player UUID to their tracked targets by position; a player's entry is removed once
     * it has no targets or on clear.
     */
    private static final Map<UUID, Map<BlockPos, MiningTarget>> ACTIVE = new HashMap<>();

    private BarrageMiningManager() {
    }

    public static void tick(ServerPlayer player) {
        StandType stand = StandData.getStand(player);
        // Failing any of these ends the effect at once and erases the overlays, so no cracks stay
        // behind after the stand is dismissed.
        if (!StandData.isSummoned(player) || !stand.hasCategory(StandCategory.CLOSE_RANGE) || stand.noPhysicalManifestation()) {
            clear(player);
            return;
        }

        List<BlockPos> candidates = selectCandidates(player);
        Map<BlockPos, MiningTarget> targets = ACTIVE.computeIfAbsent(player.getUUID(), ignored -> new HashMap<>());
        Set<BlockPos> candidateSet = new HashSet<>(candidates);

        // A tracked block that is not in this call's patch loses its progress entirely, so even a
        // brief look away restarts it from zero.
        targets.entrySet().removeIf(entry -> {
            if (candidateSet.contains(entry.getKey())) {
                return false;
            }
            clearProgress(player, entry.getValue());
            return true;
        });

        for (BlockPos pos : candidates) {
            // Already-tracked candidates always keep their record; new ones are added only while
            // fewer than MAX_TARGETS are tracked.
            if (targets.size() >= MAX_TARGETS && !targets.containsKey(pos)) {
                break;
            }
            // The position is stored as an immutable copy because it serves as a map key.
            targets.computeIfAbsent(pos, ignored -> new MiningTarget(pos.immutable(), nextDisplayId(player, targets)));
        }

        if (targets.isEmpty()) {
            return;
        }

        // Temporarily hold the stand's virtual pickaxe so break speed and drops use it.
        ItemStack virtualTool = virtualTool(player);
        ItemStack previous = player.getMainHandItem();
        player.setItemInHand(InteractionHand.MAIN_HAND, virtualTool);
        try {
            // The loop runs over a copy because it removes entries from targets as it goes.
            for (MiningTarget target : new ArrayList<>(targets.values())) {
                BlockState state = player.level().getBlockState(target.pos);
                // The block is checked again because it may have changed since selection, for
                // example through an earlier target's break in this same loop.
                if (!isValidTarget(player, target.pos, state) || !candidateSet.contains(target.pos)) {
                    clearProgress(player, target);
                    targets.remove(target.pos);
                    continue;
                }

                target.progress += destroyProgress(player, state, target.pos);
                // The overlay stage is progress times ten, clamped to 0..9; for example, progress
                // 0.37 shows stage 3.
                player.level().destroyBlockProgress(
                        target.displayId,
                        target.pos,
                        Math.min(9, Math.max(0, (int) (target.progress * 10.0F)))
                );

                // The record is removed whether or not the break succeeds, so a block that is
                // still standing and still in the patch gets a fresh record on the next call.
                if (target.progress >= 1.0F) {
                    boolean broken = player.gameMode.destroyBlock(target.pos);
                    clearProgress(player, target);
                    targets.remove(target.pos);
                    if (!broken) {
                        target.progress = 0.0F;
                    }
                }
            }
        } finally {
            // The real held item is always restored, even if the progress or break step throws.
            player.setItemInHand(InteractionHand.MAIN_HAND, previous);
        }

        if (targets.isEmpty()) {
            ACTIVE.remove(player.getUUID());
        }
    }

    /**
     * Removes the player's map first, then sends stage -1 for each former target.
     */
    public static void clear(ServerPlayer player) {
        Map<BlockPos, MiningTarget> targets = ACTIVE.remove(player.getUUID());
        if (targets == null) {
            return;
        }
        for (MiningTarget target : targets.values()) {
            clearProgress(player, target);
        }
    }

    /**
     * Returns an empty list when the ray from the left hand along the ability direction hits no
     * block within REACH.
     */
    private static List<BlockPos> selectCandidates(ServerPlayer player) {
        Vec3 origin = StandManifestationManager.leftHandPosition(player);
        Vec3 look = StandAbilityEngine.abilityDirection(player);
        BlockHitResult hit = player.level().clip(new ClipContext(
                origin,
                origin.add(look.scale(REACH)),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return List.of();
        }

        // Build a 2x2 patch on the plane of the hit face.
        BlockPos center = hit.getBlockPos();
        Direction face = hit.getDirection();
        Direction first;
        Direction second;
        // Faces on the Y axis spread the patch east and south; faces on the X axis spread it south
        // and up; faces on the Z axis spread it east and up. A hit at (10,64,5) on a Z face gives
        // (10,64,5), (11,64,5), (10,65,5) and (11,65,5).
        if (face.getAxis() == Direction.Axis.Y) {
            first = Direction.EAST;
            second = Direction.SOUTH;
        } else {
            first = face.getAxis() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
            second = Direction.UP;
        }

        List<BlockPos> result = new ArrayList<>(MAX_TARGETS);
        for (BlockPos pos : List.of(
                center,
                center.relative(first),
                center.relative(second),
                center.relative(first).relative(second)
        )) {
            // A block is kept only if it is a valid target and is the first block struck by a ray
            // from the hand to its center, so blocks hidden behind others are skipped.
            if (!result.contains(pos) && isVisibleCandidate(player, origin, pos)) {
                result.add(pos.immutable());
            }
            if (result.size() >= MAX_TARGETS) {
                break;
            }
        }
        return result;
    }

    /**
     * Scales the vanilla per-call progress, taken while the virtual tool is held, by hardness
     * band: ×4 up to 0.5, ×2.25 up to 1.0, otherwise ×1. Leaves, saplings and wool always get at
     * least ×4. For example, base 0.1 at hardness 0.8 gives 0.225, so the block breaks on the
     * fifth call.
     */
    private static float destroyProgress(ServerPlayer player, BlockState state, BlockPos pos) {
        float base = Math.max(0.0F, state.getDestroyProgress(player, player.level(), pos));
        if (base <= 0.0F) {
            return 0.0F;
        }

        float hardness = state.getDestroySpeed(player.level(), pos);
        float multiplier = hardness <= 0.5F ? 4.0F : hardness <= 1.0F ? 2.25F : 1.0F;
        if (state.is(BlockTags.LEAVES) || state.is(BlockTags.SAPLINGS) || state.is(BlockTags.WOOL)) {
            multiplier = Math.max(multiplier, 4.0F);
        }
        return base * multiplier;
    }

    private static boolean isVisibleCandidate(ServerPlayer player, Vec3 origin, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (!isValidTarget(player, pos, state)) {
            return false;
        }

        BlockHitResult hit = player.level().clip(new ClipContext(
                origin,
                Vec3.atCenterOf(pos),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        return hit.getType() == HitResult.Type.BLOCK && hit.getBlockPos().equals(pos);
    }

    private static boolean isValidTarget(ServerPlayer player, BlockPos pos, BlockState state) {
        // Rejects air, blocks with negative hardness, the listed technical blocks and any
        // GameMasterBlock.
        if (state.isAir() || state.getDestroySpeed(player.level(), pos) < 0.0F || state.is(Blocks.BEDROCK)
                || state.is(Blocks.BARRIER) || state.is(Blocks.END_PORTAL) || state.is(Blocks.END_PORTAL_FRAME)
                || state.is(Blocks.COMMAND_BLOCK) || state.is(Blocks.CHAIN_COMMAND_BLOCK)
                || state.is(Blocks.REPEATING_COMMAND_BLOCK) || state.is(Blocks.STRUCTURE_BLOCK)
                || state.is(Blocks.JIGSAW) || state.getBlock() instanceof GameMasterBlock) {
            return false;
        }
        // Also rejects positions that the other managers report as protected, and rejects every
        // block while a rewind restoration is in progress.
        return !GhostRoomManager.isProtected(player.level(), pos)
                && !UnderWorldMemoryManager.protectsBreak(player, pos)
                && !UnderWorldMemoryManager.protectsExplosion(player.level(), pos)
                && !KillerQueenRewindManager.isRestoring();
    }

    /**
     * Builds a new stack on each call. Star Platinum gets a netherite pickaxe with Efficiency 5
     * and Fortune 3; other stands get a diamond pickaxe with Efficiency 3.
     */
    private static ItemStack virtualTool(ServerPlayer player) {
        boolean starPlatinum = StandData.getStand(player) == StandType.STAR_PLATINUM;
        ItemStack tool = new ItemStack(starPlatinum ? Items.NETHERITE_PICKAXE : Items.DIAMOND_PICKAXE);
        Registry<Enchantment> enchantments = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        tool.enchant(enchantments.getOrThrow(Enchantments.EFFICIENCY), starPlatinum ? 5 : 3);
        if (starPlatinum) {
            tool.enchant(enchantments.getOrThrow(Enchantments.FORTUNE), 3);
        }
        return tool;
    }

    // Picks a per-player crack-overlay id that no current target is using.
    private static int nextDisplayId(ServerPlayer player, Map<BlockPos, MiningTarget> targets) {
        for (int slot = 0; slot < MAX_TARGETS; slot++) {
            // Each player gets MAX_TARGETS consecutive ids above 100000; for example, player id 7
            // gets 100028 to 100031. If all four are in use, the fallback below returns slot 0.
            int candidate = 100000 + player.getId() * MAX_TARGETS + slot;
            if (targets.values().stream().noneMatch(target -> target.displayId == candidate)) {
                return candidate;
            }
        }
        return 100000 + player.getId() * MAX_TARGETS;
    }

    private static void clearProgress(ServerPlayer player, MiningTarget target) {
        // Sending stage -1 removes the crack overlay for this id.
        player.level().destroyBlockProgress(target.displayId, target.pos, -1);
    }

    /**
     * Pairs a fixed position and overlay id with a progress value that grows on each call; the
     * block is broken when progress reaches 1.0.
     */
    private static final class MiningTarget {
        final BlockPos pos;
        final int displayId;
        float progress;

        MiningTarget(BlockPos pos, int displayId) {
            this.pos = pos;
            this.displayId = displayId;
        }
    }
}
