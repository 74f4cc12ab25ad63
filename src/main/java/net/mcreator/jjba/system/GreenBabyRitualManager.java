/*
 * Turns a dropped DIOS_BACK_BONE item into a GREEN_BABY item once 20 living entities near it have
 * been sacrificed. tickBone is called for each bone item entity and, when the bone is lit and no
 * batch is pending, freezes up to the remaining number of lit living entities within 20 blocks.
 * tick then pins those victims in place, kills them when their time runs out, and counts each
 * death on the bone. It also plants an oak sapling near the death spot and pushes saplings to
 * grow. State lives in three static maps: RITUALS by bone UUID, SACRIFICES by victim UUID and
 * SAPLINGS by random UUID. Each bone has at most one batch at a time, because the running flag is
 * cleared only once no sacrifice refers to it.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class GreenBabyRitualManager {
    private static final int RITUAL_RADIUS = 20;
    /**
     * Ticks between a victim being chosen and being killed.
     */
    private static final int FREEZE_TICKS = 100;
    private static final int REQUIRED_SACRIFICES = 20;
    private static final int TREE_DELAY_TICKS = 100;
    /**
     * The count is also stored in the bone entity's persistent data, and read back when a Ritual
     * is created, so a recreated map entry resumes where it stopped.
     */
    private static final String COUNT_TAG = "jjba_green_baby_sacrifices";
    private static final Map<UUID, Ritual> RITUALS = new HashMap<>();
    private static final Map<UUID, Sacrifice> SACRIFICES = new HashMap<>();
    private static final Map<UUID, SaplingGrowth> SAPLINGS = new HashMap<>();

    private GreenBabyRitualManager() {
    }

    public static void tickBone(ItemEntity bone) {
        if (!(bone.level() instanceof ServerLevel level) || !isBone(bone))
            return;
        // The saved count is read only when the entry is first created; after that the in-memory
        // count is used.
        Ritual ritual = RITUALS.computeIfAbsent(bone.getUUID(), ignored -> new Ritual(bone, count(bone)));
        // This is checked before the light test, so a bone that has already reached 20 transforms
        // even in the dark.
        if (ritual.count >= REQUIRED_SACRIFICES) {
            transform(level, ritual);
            return;
        }
        if (ritual.running || !isBright(level, BlockPos.containing(bone.position())))
            return;

        // Example: with 17 sacrifices done, needed is 3 and only the first 3 matching entities in
        // list order are taken.
        int needed = REQUIRED_SACRIFICES - ritual.count;
        // The bone's block box grows by 20 on every side. Stand manifestations, entities already
        // claimed by any bone, and entities standing in the dark are left out.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(bone.blockPosition()).inflate(RITUAL_RADIUS),
                entity -> entity.isAlive() && !(entity instanceof StandManifestationEntity)
                        && !SACRIFICES.containsKey(entity.getUUID())
                        && isBright(level, BlockPos.containing(entity.position()))).stream().limit(needed).toList();
        if (targets.isEmpty())
            return;

        ritual.running = true;
        // All victims in one batch share the same death time.
        long dieAt = level.getGameTime() + FREEZE_TICKS;
        for (LivingEntity target : targets) {
            SACRIFICES.put(target.getUUID(), new Sacrifice(target, bone.getUUID(), target.position(), dieAt));
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, target.getX(), target.getY() + target.getBbHeight() * 0.5,
                    target.getZ(), 5, 0.25, 0.35, 0.25, 0.01);
        }
        level.playSound(null, bone.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.65F, 0.65F);
    }

    public static void tick(MinecraftServer server) {
        for (Ritual ritual : new ArrayList<>(RITUALS.values())) {
            // A bone that is gone or no longer holds the bone item frees its pending victims and
            // is forgotten.
            if (!ritual.bone.isAlive() || !isBone(ritual.bone)) {
                release(ritual);
                RITUALS.remove(ritual.bone.getUUID());
            }
        }

        // Iterates a copy because entries are removed during the loop.
        for (Sacrifice sacrifice : new ArrayList<>(SACRIFICES.values())) {
            LivingEntity victim = sacrifice.victim;
            if (!victim.isAlive()) {
                SACRIFICES.remove(victim.getUUID());
                continue;
            }
            // Victims outside a server level are simply dropped from the map.
            ServerLevel level = victim.level() instanceof ServerLevel serverLevel ? serverLevel : null;
            if (level == null) {
                SACRIFICES.remove(victim.getUUID());
                continue;
            }
            // Victims are held in place until their time is up
            if (level.getGameTime() < sacrifice.dieAt) {
                // Zero velocity plus resetting to the anchor every tick keeps the victim still.
                // hurtMarked makes the server send the new motion to clients.
                victim.setDeltaMovement(Vec3.ZERO);
                victim.setPos(sacrifice.anchor.x, sacrifice.anchor.y, sacrifice.anchor.z);
                victim.hurtMarked = true;
                continue;
            }
            // The sapling spot is chosen from the anchor before the kill; null means no free block
            // above dirt was found nearby.
            BlockPos deathPos = findSaplingPosition(level, BlockPos.containing(sacrifice.anchor));
            // Maximum damage of the generic kill type is tried first, and kill is the fallback if
            // the victim somehow survives.
            victim.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
            if (victim.isAlive())
                victim.kill(level);
            SACRIFICES.remove(victim.getUUID());

            // If the bone's ritual was removed meanwhile, the victim still dies but counts for
            // nothing.
            Ritual ritual = RITUALS.get(sacrifice.boneId);
            if (ritual == null)
                continue;
            ritual.count++;
            // The count is saved on the bone after each death, so progress stays with the entity.
            ritual.bone.getPersistentData().putInt(COUNT_TAG, ritual.count);
            if (deathPos != null)
                placeSapling(level, deathPos);
            // Reaching 20 here transforms the bone at once instead of waiting for the next
            // tickBone.
            if (ritual.count >= REQUIRED_SACRIFICES)
                transform(level, ritual);
        }

        // Once every victim of the batch is dead or released, running is cleared so tickBone can
        // choose the next batch.
        for (Ritual ritual : RITUALS.values()) {
            if (ritual.running && !hasSacrifices(ritual.bone.getUUID()))
                ritual.running = false;
        }

        // When growAt passes, a sapling block is bone-mealed one step and retried every 20 ticks;
        // tracking ends once the block is no longer a sapling.
        for (SaplingGrowth growth : new ArrayList<>(SAPLINGS.values())) {
            if (growth.level.getGameTime() < growth.growAt)
                continue;
            BlockState state = growth.level.getBlockState(growth.pos);
            if (state.getBlock() instanceof SaplingBlock sapling) {
                if (sapling.isValidBonemealTarget(growth.level, growth.pos, state))
                    sapling.advanceTree(growth.level, growth.pos, state, growth.level.getRandom());
                growth.growAt = growth.level.getGameTime() + 20L;
            } else {
                // Removing through values() drops the entry for this growth object.
                SAPLINGS.values().remove(growth);
            }
        }
    }

    private static void transform(ServerLevel level, Ritual ritual) {
        // The bone is checked again because transform can be reached from tick after the bone has
        // changed.
        if (!ritual.bone.isAlive() || !isBone(ritual.bone))
            return;
        // Pending victims are freed first, so no one stays frozen for a ritual that has ended.
        release(ritual);
        ItemStack greenBaby = new ItemStack(StandModContent.GREEN_BABY.get());
        ritual.bone.setItem(greenBaby);
        // The count tag is removed so the entity, now holding the new item, starts with no count.
        ritual.bone.getPersistentData().remove(COUNT_TAG);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, ritual.bone.getX(), ritual.bone.getY() + 0.35,
                ritual.bone.getZ(), 40, 0.45, 0.45, 0.45, 0.08);
        level.playSound(null, ritual.bone.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 1.0F, 0.7F);
        RITUALS.remove(ritual.bone.getUUID());
    }

    private static void release(Ritual ritual) {
        // Freed victims stay alive; they are only no longer held or killed.
        SACRIFICES.values().removeIf(sacrifice -> sacrifice.boneId.equals(ritual.bone.getUUID()));
    }

    private static boolean hasSacrifices(UUID boneId) {
        return SACRIFICES.values().stream().anyMatch(sacrifice -> sacrifice.boneId.equals(boneId));
    }

    /**
     * Scans squares of side 1, 3 and 5 at origin height; each larger square re-checks the inner
     * cells. The first empty block above dirt where an oak sapling can survive gets one and is
     * tracked for growth. If none qualifies, a sapling is placed at origin if it is empty, without
     * the survival check and without growth tracking.
     */
    private static void placeSapling(ServerLevel level, BlockPos origin) {
        BlockPos target = origin;
        for (int radius = 0; radius <= 2; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos candidate = origin.offset(dx, 0, dz);
                    if (!level.isEmptyBlock(candidate) || !level.getBlockState(candidate.below()).is(BlockTags.DIRT))
                        continue;
                    BlockState sapling = Blocks.OAK_SAPLING.defaultBlockState();
                    if (!sapling.canSurvive(level, candidate))
                        continue;
                    target = candidate;
                    level.setBlockAndUpdate(target, sapling);
                    SAPLINGS.put(UUID.randomUUID(), new SaplingGrowth(level, target, level.getGameTime() + TREE_DELAY_TICKS));
                    return;
                }
            }
        }
        if (level.isEmptyBlock(target))
            level.setBlockAndUpdate(target, Blocks.OAK_SAPLING.defaultBlockState());
    }

    private static BlockPos findSaplingPosition(ServerLevel level, BlockPos origin) {
        // The anchor's own height is searched first, then one block up, each over radii 0 to 2.
        // Only emptiness and dirt below are tested.
        for (int y = 0; y <= 1; y++) {
            for (int radius = 0; radius <= 2; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos candidate = origin.offset(dx, y, dz);
                        if (level.isEmptyBlock(candidate) && level.getBlockState(candidate.below()).is(BlockTags.DIRT))
                            return candidate;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isBright(ServerLevel level, BlockPos pos) {
        // Block light of 9 or more counts as bright, whatever the time of day.
        boolean torchLight = level.getBrightness(LightLayer.BLOCK, pos) >= 9;
        // Daytime counts as the first half of each 24000-tick day cycle, taken from the
        // dimension's default clock.
        boolean daytime = level.dimensionType().defaultClock()
                .map(clock -> Math.floorMod(level.clockManager().getTotalTicks(clock), 24000L) < 12000L).orElse(false);
        // Sunlight needs daytime, no rain at the position, open sky above and sky light of at
        // least 12. A dimension without a default clock never counts as daytime.
        boolean sunlight = daytime && !level.isRainingAt(pos) && level.canSeeSky(pos.above())
                && level.getBrightness(LightLayer.SKY, pos) >= 12;
        return torchLight || sunlight;
    }

    private static boolean isBone(ItemEntity item) {
        return item.getItem().is(StandModContent.DIOS_BACK_BONE.get());
    }

    private static int count(ItemEntity item) {
        // A missing tag reads as 0, and negative stored values are clamped to 0.
        return Math.max(0, item.getPersistentData().getIntOr(COUNT_TAG, 0));
    }

    /**
     * running is true while a selected batch still has live victims.
     */
    private static final class Ritual {
        private final ItemEntity bone;
        private int count;
        private boolean running;

        private Ritual(ItemEntity bone, int count) {
            this.bone = bone;
            this.count = count;
        }
    }

    /**
     * anchor is where the victim is pinned; dieAt is the game time it is killed.
     */
    private record Sacrifice(LivingEntity victim, UUID boneId, Vec3 anchor, long dieAt) {
    }

    /**
     * growAt is the next game time a growth step is tried; it moves 20 ticks ahead after each try.
     */
    private static final class SaplingGrowth {
        private final ServerLevel level;
        private final BlockPos pos;
        private long growAt;

        private SaplingGrowth(ServerLevel level, BlockPos pos, long growAt) {
            this.level = level;
            this.pos = pos;
            this.growAt = growAt;
        }
    }
}
