/*
 * Persistent player-hunting melee mob that stays passive until a game-time deadline stored in its
 * persistent data. Both inner goals call canAttackNow before delegating, so neither targeting nor
 * attacking can start before that tick. It also stores vampire-form and second-encounter flags,
 * which here are only read and written through their accessors.
 */
package net.mcreator.jjba.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class DioEntity extends PathfinderMob {
    private static final String VAMPIRE = "jjba_dio_vampire";
    private static final String HOSTILE_AFTER = "jjba_dio_hostile_after";
    private static final String SECOND_ENCOUNTER = "jjba_dio_the_world";

    public DioEntity(EntityType<? extends DioEntity> type, Level level) {
        super(type, level);
        setPersistenceRequired();
        // The deadline is written only if none exists. Example: created at game time 5000, it
        // becomes hostile at 6200, one minute later at 20 ticks per second.
        if (!this.getPersistentData().contains(HOSTILE_AFTER)) {
            this.getPersistentData().putLong(HOSTILE_AFTER, level.getGameTime() + 1200L);
        }
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Speed 1.35; true keeps the chase going even when the target is out of sight.
        this.goalSelector.addGoal(1, new DelayedMeleeAttackGoal(this, 1.35D, true));
        this.targetSelector.addGoal(1, new DelayedPlayerTargetGoal(this));
    }

    public boolean isVampireForm() {
        return this.getPersistentData().getBooleanOr(VAMPIRE, false);
    }

    public void setVampireForm(boolean value) {
        this.getPersistentData().putBoolean(VAMPIRE, value);
    }

    public boolean isSecondEncounter() {
        return this.getPersistentData().getBooleanOr(SECOND_ENCOUNTER, false);
    }

    public void setSecondEncounter(boolean value) {
        this.getPersistentData().putBoolean(SECOND_ENCOUNTER, value);
    }

    public void setHostileImmediately() {
        // Moving the deadline to the current tick makes canAttackNow true at once.
        this.getPersistentData().putLong(HOSTILE_AFTER, this.level().getGameTime());
    }

    public boolean canAttackNow() {
        // If the key is missing it defaults to Long.MAX_VALUE, so the mob would never become
        // hostile.
        return this.level().getGameTime() >= this.getPersistentData().getLongOr(HOSTILE_AFTER, Long.MAX_VALUE);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return super.doHurtTarget(level, target);
    }

    /**
     * The gate is checked on start and on every continuation, so a deadline moved into the future
     * also stops an attack in progress.
     */
    private static final class DelayedMeleeAttackGoal extends MeleeAttackGoal {
        private final DioEntity dio;

        private DelayedMeleeAttackGoal(DioEntity dio, double speed, boolean memory) {
            super(dio, speed, memory);
            this.dio = dio;
        }

        @Override
        public boolean canUse() {
            return dio.canAttackNow() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return dio.canAttackNow() && super.canContinueToUse();
        }
    }

    /**
     * Only acquiring a target is gated; the melee goal's gate still stops attacks on a target that
     * is kept.
     */
    private static final class DelayedPlayerTargetGoal extends NearestAttackableTargetGoal<Player> {
        private final DioEntity dio;

        private DelayedPlayerTargetGoal(DioEntity dio) {
            super(dio, Player.class, true);
            this.dio = dio;
        }

        @Override
        public boolean canUse() {
            return dio.canAttackNow() && super.canUse();
        }
    }
}
