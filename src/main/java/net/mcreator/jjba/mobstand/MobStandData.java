/*
 * Stores each living entity's mob-stand state in one compound inside its persistent data, and
 * provides typed getters and setters over that compound. setStand writes every key at once and
 * sets the same defaults for any stand. Timed values (AI state expiry and per-slot cooldowns) are
 * saved as absolute game ticks and compared against the level's current game time when read.
 * processNaturalRoll gives each entity one chance at a random stand on first join, and the
 * eligibility checks decide which mobs may take part.
 */
package net.mcreator.jjba.mobstand;

import java.util.List;
import java.util.UUID;

import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.SurvivorManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.raid.Raider;

public final class MobStandData {
    /**
     * Keys inside the root compound. Renaming any of them stops data already saved on entities
     * from being read.
     */
    private static final String ROOT = "jjba_mob_stand";
    private static final String PROCESSED = "stand_roll_processed";
    private static final String STAND = "stand_id";
    private static final String SUMMONED = "stand_summoned";
    private static final String TARGET = "stand_combat_target_uuid";
    private static final String STATE = "stand_ai_state";
    private static final String STATE_UNTIL = "stand_ai_state_until";
    private static final String LAST_COMBAT = "last_stand_combat_time";
    private static final String NEXT_DECISION = "next_ai_decision";
    private static final String RESOURCE = "stand_resource";

    private MobStandData() {
    }

    /**
     * When no root compound is stored yet, the fresh one from getCompoundOrEmpty is put into the
     * persistent data. Without that step, writes through the returned tag would go to a detached
     * compound and be lost.
     */
    public static CompoundTag tag(LivingEntity entity) {
        CompoundTag persistent = entity.getPersistentData();
        CompoundTag data = persistent.getCompoundOrEmpty(ROOT);
        if (persistent.getCompound(ROOT).isEmpty()) persistent.put(ROOT, data);
        return data;
    }

    public static boolean rollProcessed(LivingEntity entity) {
        return tag(entity).getBooleanOr(PROCESSED, false);
    }

    public static void setRollProcessed(LivingEntity entity) {
        tag(entity).putBoolean(PROCESSED, true);
    }

    public static StandType getStand(LivingEntity entity) {
        return StandType.byId(tag(entity).getStringOr(STAND, "none")).orElse(StandType.NONE);
    }

    public static boolean hasStand(LivingEntity entity) {
        return getStand(entity) != StandType.NONE;
    }

    public static boolean hasStand(LivingEntity entity, StandType type) {
        return getStand(entity) == type;
    }

    /**
     * Also marks the roll as processed, so a later natural roll can never overwrite a stand that
     * was set directly. Every field is reset, including target, state, timers and all cooldowns.
     */
    public static void setStand(LivingEntity entity, StandType stand) {
        // A previous Survivor stand has its running effect stopped before the stand is replaced.
        // This only happens where a server is available.
        if (getStand(entity) == StandType.SURVIVOR && entity.level().getServer() != null) {
            SurvivorManager.stopFor(entity.getUUID(), entity.level().getServer());
        }
        CompoundTag data = tag(entity);
        data.putBoolean(PROCESSED, true);
        data.putString(STAND, stand.id());
        data.putBoolean(SUMMONED, false);
        data.putString(TARGET, "");
        data.putString(STATE, "idle");
        data.putLong(STATE_UNTIL, 0L);
        data.putLong(LAST_COMBAT, 0L);
        data.putLong(NEXT_DECISION, 0L);
        // Foo Fighters starts with a full resource of 100. Every other stand starts at 0, matching
        // the default used by resource().
        data.putInt(RESOURCE, stand == StandType.FOO_FIGHTERS ? 100 : 0);
        // Zeroes one cooldown key for every slot, so a new stand never inherits cooldowns left by
        // an old one.
        for (AbilitySlot slot : AbilitySlot.values()) data.putLong(cooldownKey(slot), 0L);
    }

    public static void clearStand(LivingEntity entity) {
        setStand(entity, StandType.NONE);
    }

    public static boolean isSummoned(LivingEntity entity) {
        return tag(entity).getBooleanOr(SUMMONED, false);
    }

    public static void setSummoned(LivingEntity entity, boolean value) {
        // A mob with StandType.NONE can never be marked summoned. Any request for true is stored
        // as false for it.
        tag(entity).putBoolean(SUMMONED, value && hasStand(entity));
    }

    public static int resource(LivingEntity entity) {
        // When the key is missing, the default follows the current stand, the same way setStand
        // does.
        return tag(entity).getIntOr(RESOURCE, getStand(entity) == StandType.FOO_FIGHTERS ? 100 : 0);
    }

    public static void setResource(LivingEntity entity, int value) {
        // Clamps to 0..100. For example, 150 is stored as 100 and -5 as 0.
        tag(entity).putInt(RESOURCE, Math.max(0, Math.min(100, value)));
    }

    public static String state(LivingEntity entity) {
        // The stored state applies only while its expiry tick is later than now. For example,
        // setState("epitaph", 60) at tick 1000 expires at 1060, and from tick 1060 this returns
        // "idle" even though the string is still stored.
        return tag(entity).getLongOr(STATE_UNTIL, 0L) > gameTime(entity) ? tag(entity).getStringOr(STATE, "idle") : "idle";
    }

    public static void setState(LivingEntity entity, String value, long ticks) {
        tag(entity).putString(STATE, value);
        // Negative durations are clamped to 0. The expiry then equals the current tick, so the
        // state reads as "idle" at once.
        tag(entity).putLong(STATE_UNTIL, gameTime(entity) + Math.max(0L, ticks));
    }

    public static UUID target(LivingEntity entity) {
        String raw = tag(entity).getStringOr(TARGET, "");
        try {
            // A blank or malformed stored string gives null rather than an exception.
            // setTarget(null) stores "" for this reason.
            return raw.isBlank() ? null : UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public static void setTarget(LivingEntity entity, UUID target) {
        tag(entity).putString(TARGET, target == null ? "" : target.toString());
    }

    public static long lastCombat(LivingEntity entity) {
        return tag(entity).getLongOr(LAST_COMBAT, 0L);
    }

    public static void markCombat(LivingEntity entity) {
        tag(entity).putLong(LAST_COMBAT, gameTime(entity));
    }

    public static long nextDecision(LivingEntity entity) {
        return tag(entity).getLongOr(NEXT_DECISION, 0L);
    }

    public static void setNextDecision(LivingEntity entity, long tick) {
        tag(entity).putLong(NEXT_DECISION, tick);
    }

    public static boolean canUse(LivingEntity entity, AbilitySlot slot) {
        return cooldownRemaining(entity, slot) == 0L;
    }

    public static long cooldownRemaining(LivingEntity entity, AbilitySlot slot) {
        // The stored value is the tick at which the cooldown ends. For example, an end of 1200 at
        // tick 1150 leaves 50, and any past end leaves 0.
        return Math.max(0L, tag(entity).getLongOr(cooldownKey(slot), 0L) - gameTime(entity));
    }

    public static void startCooldown(LivingEntity entity, AbilitySlot slot, long baseTicks) {
        // Base ticks are scaled by the config multiplier, rounded, and kept to at least 1. For
        // example, base 200 with multiplier 0.5 gives 100, while a multiplier of 0 still gives 1.
        long scaled = Math.max(1L, Math.round(baseTicks * MobStandConfig.mobAbilityCooldownMultiplier));
        tag(entity).putLong(cooldownKey(slot), gameTime(entity) + scaled);
    }

    public static long gameTime(LivingEntity entity) {
        return entity.level().getGameTime();
    }

    public static boolean processNaturalRoll(LivingEntity entity, ServerLevel level, boolean loadedFromDisk) {
        if (rollProcessed(entity)) return false;
        // The roll is marked as processed before any check, so each entity is considered only
        // once. This also applies to entities that fail the later checks.
        setRollProcessed(entity);
        // Entities loaded from disk are marked but never roll, so only freshly added mobs can gain
        // a natural stand.
        if (loadedFromDisk || !MobStandConfig.naturalMobStandsEnabled || !isEligibleForNaturalStand(entity)) return false;
        // With a chance of 0 no roll succeeds. With a chance of 1 every roll succeeds.
        if (level.getRandom().nextDouble() >= MobStandConfig.naturalMobStandChance) return false;
        return assignRandomAiStand(entity, level);
    }

    public static boolean assignRandomAiStand(LivingEntity entity, ServerLevel level) {
        List<StandType> pool = StandType.naturalMobPool();
        if (pool.isEmpty()) return false;
        // Picks uniformly from the pool. An empty pool returns false and leaves the stand
        // unchanged.
        setStand(entity, pool.get(level.getRandom().nextInt(pool.size())));
        return true;
    }

    public static boolean isEligibleForNaturalStand(Entity entity) {
        if (!(entity instanceof Mob mob) || !mob.isAlive()) return false;
        if (isTemporaryOrDecorative(entity)) return false;
        // The boss check runs before the type list. A Ravager, which is also a Raider, is
        // therefore excluded while bosses are disabled.
        if (!MobStandConfig.naturalMobStandBossesEnabled && isBossLike(entity)) return false;
        if (entity instanceof Zombie
                || entity instanceof AbstractSkeleton
                || entity instanceof Raider
                || entity instanceof AbstractPiglin
                || entity instanceof EnderMan
                || entity instanceof Witch
                || entity instanceof AbstractVillager
                || entity instanceof IronGolem) return true;
        // Every other mob, not only animals, is governed by this flag.
        return MobStandConfig.naturalMobStandAnimalsEnabled;
    }

    private static boolean isBossLike(Entity entity) {
        return entity instanceof EnderDragon
                || entity instanceof WitherBoss
                || entity instanceof Warden
                || entity instanceof ElderGuardian
                || entity instanceof Ravager;
    }

    /**
     * Entities carrying any of these persistent flags are never given a natural stand.
     */
    private static boolean isTemporaryOrDecorative(Entity entity) {
        CompoundTag data = entity.getPersistentData();
        return data.getBooleanOr("jjba_stand_manifestation", false)
                || data.getBooleanOr("jjba_death_loop_copy", false)
                || data.getBooleanOr("jjba_kiss_duplicate", false)
                || data.getBooleanOr("jjba_limp_bizkit_resurrection", false)
                || data.getBooleanOr("jjba_d4c_parallel_copy", false)
                || data.getBooleanOr("jjba_bohemian_manifestation", false)
                || data.getBooleanOr("jjba_temporary_ability_entity", false);
    }

    private static String cooldownKey(AbilitySlot slot) {
        // Builds one key per slot. For example, SECONDARY becomes "cooldown_secondary".
        return "cooldown_" + slot.name().toLowerCase();
    }
}
