/*
 * Runs a two-minute Made in Heaven time acceleration for a player or a mob. begin stores an
 * Acceleration keyed by owner UUID, with start and end server ticks. tick walks every entry, drops
 * invalid or expired ones, and otherwise computes a ramping clock rate, buffs the owner, slows
 * other living entities and spawns particles. For each dimension the highest rate is collected and
 * added to that level's default clock after the loop. Only normal expiry calls
 * MadeInHeavenResetManager.restore in finish; player activation also calls it before starting.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public final class ExtremeTimeAccelerationManager {
    /**
     * 20 × 60 × 2 = 2400 ticks, which is two minutes at 20 ticks per second.
     */
    public static final int DURATION_TICKS = 20 * 60 * 2;
    public static final int COOLDOWN_TICKS = DURATION_TICKS;
    /**
     * Amplifier 9 is Slowness level X.
     */
    public static final int OTHER_SLOWNESS_AMPLIFIER = 9;
    /**
     * The clock rate reached at the end of the cubic ramp.
     */
    public static final int FINAL_TICKS_PER_SERVER_TICK = 100000;

    private static final Map<UUID, Acceleration> ACTIVE = new HashMap<>();

    private ExtremeTimeAccelerationManager() {
    }

    public static boolean activate(ServerPlayer player) {
        // restore runs even when begin then refuses because an acceleration is already active.
        MadeInHeavenResetManager.restore(player.level().getServer(), player);
        if (!begin(player)) {
            return false;
        }

        StandData.setMode(player, "extreme_time_acceleration_x4", DURATION_TICKS);
        StandAbilityEngine.feedback(player, "MADE IN HEAVEN: UNIVERSE RESET | 2 MINUTES", ChatFormatting.WHITE);
        return true;
    }

    public static boolean activateMob(Mob mob) {
        if (!begin(mob)) {
            return false;
        }

        MobStandData.setState(mob, "extreme_time_acceleration", DURATION_TICKS);
        return true;
    }

    private static boolean begin(LivingEntity owner) {
        // Rejects client-side owners and a second activation while one runs, so accelerations
        // never stack per owner.
        if (!(owner.level() instanceof ServerLevel level)
                || ACTIVE.containsKey(owner.getUUID())) {
            return false;
        }
        MinecraftServer server = level.getServer();
        long now = server.getTickCount();
        ACTIVE.put(owner.getUUID(), new Acceleration(owner.getUUID(), level.dimension(), now, now + DURATION_TICKS));
        level.sendParticles(ParticleTypes.END_ROD, owner.getX(), owner.getY() + 1.0, owner.getZ(), 180, 3.0, 2.0, 3.0, 0.35);
        level.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 0xFFFFFFFF), owner.getX(), owner.getY() + 1.0, owner.getZ(), 4, 1.0, 1.0, 1.0, 0.0);
        level.playSound(null, owner.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.4f, 1.8f);
        return true;
    }

    public static void tick(MinecraftServer server) {
        Map<net.minecraft.resources.ResourceKey<Level>, Integer> clockSteps = new HashMap<>();
        Iterator<Acceleration> iterator = ACTIVE.values().iterator();
        while (iterator.hasNext()) {
            Acceleration active = iterator.next();
            ServerLevel level = server.getLevel(active.dimension);
            Entity entity = level == null ? null : level.getEntity(active.owner);
            LivingEntity owner = entity instanceof LivingEntity living ? living : null;
            long now = server.getTickCount();
            // Owner is null when the level or entity cannot be found; finish(null) does nothing,
            // so the entry is simply dropped.
            if (owner == null
                    || !owner.isAlive()
                    || !stillValid(owner)) {
                finish(owner, false);
                iterator.remove();
                continue;
            }
            // The comparison is strictly greater, so the entry still runs on tick endsAt and
            // expires at endsAt + 1 with a world reset.
            if (now > active.endsAt) {
                finish(owner, true);
                iterator.remove();
                continue;
            }

            long elapsed = Math.max(0L, now - active.startedAt);
            int ticksPerServerTick = ticksPerServerTick(elapsed);
            // Merging by max means two owners in one dimension do not add up; the faster rate
            // wins.
            clockSteps.merge(level.dimension(), ticksPerServerTick, Math::max);

            // Effects last 10 ticks and are refreshed every 5, so they overlap without gaps.
            if (now % 5L == 0L) {
                applyRelativeSpeed(level, owner, ticksPerServerTick);
            }

            if (now % 2L == 0L) {
                level.sendParticles(ParticleTypes.END_ROD, owner.getX(), owner.getY() + 1.0, owner.getZ(), 16, 1.2, 0.9, 1.2, 0.22);
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, owner.getX(), owner.getY() + 0.7, owner.getZ(), 10, 1.5, 0.5, 1.5, 0.35);
            }

            if (owner instanceof ServerPlayer player && now % 20L == 0L) {
                // Example: 1199 ticks remaining shows "59s", since the seconds are rounded down.
                long remaining = Math.max(1L, active.endsAt - now);
                StandData.setMode(player, "extreme_time_acceleration_x" + ticksPerServerTick, remaining);
                StandAbilityEngine.feedback(
                        player,
                        "TIME ACCELERATION " + ticksPerServerTick + " TPS | JUMP POWER LOST | " + remaining / 20L + "s",
                        ChatFormatting.WHITE
                );
            }
        }

        for (Map.Entry<net.minecraft.resources.ResourceKey<Level>, Integer> entry : clockSteps.entrySet()) {
            ServerLevel level = server.getLevel(entry.getKey());
            if (level != null) {
                // Dimensions without a default clock get no extra ticks.
                level.dimensionType().defaultClock().ifPresent(clock -> level.clockManager().addTicks(clock, entry.getValue()));
            }
        }
    }

    // Cubic ramp from 4 up to FINAL_TICKS_PER_SERVER_TICK over the duration.
    private static int ticksPerServerTick(long elapsed) {
        // At elapsed 1200, progress is 0.5 and its cube is 0.125, so 4 + 99996 × 0.125 = 12503.5,
        // which rounds to 12504. Elapsed 0 gives 4 and 2400 gives 100000.
        long cappedElapsed = Math.max(0L, Math.min(DURATION_TICKS, elapsed));
        double progress = cappedElapsed / (double) DURATION_TICKS;
        return Math.max(4, (int) Math.round(4.0 + (FINAL_TICKS_PER_SERVER_TICK - 4.0) * progress * progress * progress));
    }

    private static void applyRelativeSpeed(ServerLevel level, LivingEntity owner, int ticksPerServerTick) {
        // Rate 4 gives amplifier 3, 12504 gives 34 and 100000 gives 253, so the cap of 255 is not
        // reached.
        int relativeSpeed = Math.min(255, 3 + ticksPerServerTick / 400);
        owner.addEffect(new MobEffectInstance(MobEffects.SPEED, 10, relativeSpeed, true, false), owner);
        // Jump Boost is stripped on every refresh, matching the "JUMP POWER LOST" message.
        owner.removeEffect(MobEffects.JUMP_BOOST);
        owner.addEffect(new MobEffectInstance(MobEffects.HASTE, 10, 9, true, false), owner);
        // Scans every entity in the owner's level, so another accelerating owner there is also
        // slowed.
        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof LivingEntity living)
                    || living == owner
                    || !living.isAlive()
                    || StandManifestationManager.isManifestation(living)) {
                continue;
            }
            living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 10, OTHER_SLOWNESS_AMPLIFIER, true, true), owner);
            living.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 10, 5, true, false), owner);
        }
    }

    private static boolean stillValid(LivingEntity owner) {
        if (owner instanceof ServerPlayer player) {
            return StandData.hasStand(player, StandType.MADE_IN_HEAVEN) && StandData.isSummoned(player);
        }
        return MobStandData.hasStand(owner, StandType.MADE_IN_HEAVEN) && MobStandData.isSummoned(owner);
    }

    /**
     * resetWorld is true only on normal expiry. A player's mode is cleared only if it is still an
     * acceleration mode, while a mob's state is always set to idle.
     */
    private static void finish(LivingEntity owner, boolean resetWorld) {
        if (owner == null) {
            return;
        }
        owner.removeEffect(MobEffects.SPEED);
        owner.removeEffect(MobEffects.JUMP_BOOST);
        owner.removeEffect(MobEffects.HASTE);
        if (owner.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.POOF, owner.getX(), owner.getY() + 1.0, owner.getZ(), 50, 1.5, 1.0, 1.5, 0.08);
            level.playSound(null, owner.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 0.55f);
        }
        if (owner instanceof ServerPlayer player && StandData.mode(player).startsWith("extreme_time_acceleration")) {
            StandData.setMode(player, "", 0);
        } else if (!(owner instanceof ServerPlayer)) {
            MobStandData.setState(owner, "idle", 0);
        }
        if (resetWorld && owner.level().getServer() != null) {
            MadeInHeavenResetManager.restore(owner.level().getServer(), owner instanceof ServerPlayer player ? player : null);
        }
    }

    /**
     * Removes the entry first, then cleans up without a world reset; it does nothing if no entry
     * exists.
     */
    public static void stopFor(UUID owner, MinecraftServer server) {
        Acceleration removed = ACTIVE.remove(owner);
        if (removed != null && server != null) {
            ServerLevel level = server.getLevel(removed.dimension);
            Entity entity = level == null ? null : level.getEntity(owner);
            finish(entity instanceof LivingEntity living ? living : null, false);
        }
    }

    public static boolean isActive(UUID owner) {
        return ACTIVE.containsKey(owner);
    }

    private record Acceleration(UUID owner, net.minecraft.resources.ResourceKey<Level> dimension, long startedAt, long endsAt) {
    }
}
