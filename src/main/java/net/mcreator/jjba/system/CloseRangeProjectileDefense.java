/*
 * Deflects projectiles flying at close-range stand users, whether players or mobs, in two steps.
 * Each defender's tick scans a 3-block box, marks qualifying projectiles pending and stores a
 * deflect due 4 ticks later. A per-level tickPending pass then turns each due projectile back
 * toward its shooter. Per-projectile persistent data records how often the projectile was
 * reflected, by whom and when; this caps it at six reflections and stops the same defender from
 * reflecting it again within 8 ticks. Players whose stand is not summoned get it summoned briefly
 * for the deflect animation.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.stand.StandCategory;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/** Deflects incoming projectiles near close-range stand users, whether players or mobs. */
public final class CloseRangeProjectileDefense {
    public static final double RANGE = 3D;
    public static final int MAX_REFLECTIONS = 6;

    private static final String COUNT = "jjba_reflection_count";
    private static final String LAST_REFLECTOR = "jjba_last_reflector";
    private static final String LAST_TIME = "jjba_last_reflection_time";
    private static final String PENDING = "jjba_reflection_pending";

    /**
     * Keyed by projectile UUID, so a projectile has at most one pending deflect; one map serves
     * every level.
     */
    private static final Map<UUID, PendingDeflect> PENDING_DEFLECTS = new HashMap<>();

    private CloseRangeProjectileDefense() {}

    /**
     * Players use their own stand data and mobs use their mob stand data; only a close-range stand
     * triggers scanning.
     */
    public static void tick(LivingEntity defender) {
        if (!(defender.level() instanceof ServerLevel level) || !defender.isAlive()) return;
        StandType stand = defender instanceof Player player
                ? StandData.getStand(player)
                : MobStandData.getStand(defender);
        if (!stand.hasCategory(StandCategory.CLOSE_RANGE)) return;

        for (Projectile projectile : level.getEntitiesOfClass(
                Projectile.class,
                defender.getBoundingBox().inflate(RANGE),
                candidate -> shouldReflect(defender, candidate))) {
            schedule(level, defender, projectile);
        }
    }

    private static boolean shouldReflect(LivingEntity defender, Projectile projectile) {
        // Projectiles flagged with this bypass key are ignored entirely.
        if (projectile.getPersistentData().getBooleanOr("jjba_ff_defense_bypass", false)) return false;
        if (!projectile.isAlive() || projectile instanceof FishingHook || projectile.getOwner() == defender) return false;

        Vec3 velocity = projectile.getDeltaMovement();
        // A speed under 0.05 per tick, or any non-finite component, rules the projectile out.
        if (velocity.lengthSqr() < 0.0025 || !Double.isFinite(velocity.x) || !Double.isFinite(velocity.y)
                || !Double.isFinite(velocity.z)) return false;

        Vec3 towardDefender = defender.getEyePosition().subtract(projectile.position());
        // Distance is measured to the defender's eyes: a projectile beyond 3 blocks or closer than
        // 0.1 is skipped.
        if (towardDefender.lengthSqr() > RANGE * RANGE || towardDefender.lengthSqr() < 0.01) return false;
        // Only projectiles coming toward the defender can be deflected.
        if (velocity.normalize().dot(towardDefender.normalize()) < 0.45) return false;

        long now = defender.level().getGameTime();
        CompoundTag data = projectile.getPersistentData();
        // A projectile reflected six times is left alone. Otherwise it qualifies unless this same
        // defender reflected it within the last 8 ticks; a reflection at tick 100 lets that
        // defender act again from tick 109.
        if (data.getIntOr(COUNT, 0) >= MAX_REFLECTIONS) return false;
        return !data.getStringOr(LAST_REFLECTOR, "").equals(defender.getUUID().toString())
                || now - data.getLongOr(LAST_TIME, Long.MIN_VALUE) > 8L;
    }

    private static void schedule(ServerLevel level, LivingEntity defender, Projectile projectile) {
        // The pending flag keeps repeated scans, including those of other defenders, from queuing
        // the same projectile twice before it is handled.
        if (projectile.getPersistentData().getBooleanOr(PENDING, false)) return;
        projectile.getPersistentData().putBoolean(PENDING, true);
        PENDING_DEFLECTS.put(projectile.getUUID(), new PendingDeflect(
                defender.getUUID(), projectile.getUUID(), level.getGameTime() + 4L));
        // A player whose stand is down has it summoned just for the animation; queued work 12
        // ticks later unsummons and dismisses it if the player is still alive.
        boolean temporarilySummoned = defender instanceof ServerPlayer player && !StandData.isSummoned(player);
        if (temporarilySummoned) StandData.setSummoned((ServerPlayer) defender, true);
        // Stone Free users get their own deflect animation; every other defender uses the Star
        // Platinum one.
        StandManifestationManager.animateNamed(defender,
                defender instanceof Player player && StandData.getStand(player) == net.mcreator.jjba.stand.StandType.STONE_FREE
                        ? "stone_free_deflect" : "star_platinum_deflect", 7L);
        if (temporarilySummoned) {
            JjbaMod.queueServerWork(12, () -> {
                if (defender instanceof ServerPlayer player && player.isAlive()) {
                    StandData.setSummoned(player, false);
                    StandManifestationManager.beginDismiss(player);
                }
            });
        }
    }

    /**
     * Entries not yet due are kept. A due entry whose defender or projectile can't be found, or
     * whose projectile is dead, is dropped and its pending flag cleared so the projectile can be
     * scheduled again.
     */
    public static void tickPending(ServerLevel level) {
        long now = level.getGameTime();
        Iterator<PendingDeflect> it = PENDING_DEFLECTS.values().iterator();
        while (it.hasNext()) {
            PendingDeflect pending = it.next();
            if (pending.executeAt() > now) continue;
            Entity defenderEntity = findEntity(level, pending.defenderId());
            Entity projectileEntity = findEntity(level, pending.projectileId());
            if (!(defenderEntity instanceof LivingEntity defender) || !(projectileEntity instanceof Projectile projectile) || !projectile.isAlive()) {
                if (projectileEntity != null) projectileEntity.getPersistentData().remove(PENDING);
                it.remove();
                continue;
            }
            reflect((ServerLevel) projectile.level(), defender, projectile);
            it.remove();
        }
    }

    /**
     * Looks in the given level first and then in every level, since either entity may have changed
     * dimension during the delay.
     */
    private static Entity findEntity(ServerLevel level, UUID id) {
        Entity entity = level.getEntity(id);
        if (entity != null) return entity;
        for (ServerLevel other : level.getServer().getAllLevels()) {
            entity = other.getEntity(id);
            if (entity != null) return entity;
        }
        return null;
    }

    private static void reflect(ServerLevel level, LivingEntity defender, Projectile projectile) {
        // Aims back at a living shooter's eyes, and otherwise straight back along the incoming
        // path; a near-zero aim also falls back to reversing the path.
        Entity shooter = projectile.getOwner();
        Vec3 oldVelocity = projectile.getDeltaMovement();
        Vec3 direction = shooter != null && shooter.isAlive()
                ? shooter.getEyePosition().subtract(projectile.position())
                : oldVelocity.reverse();
        if (direction.lengthSqr() < 0.0001) direction = oldVelocity.reverse();
        // Speed is clamped to 0.55..3.5, so a projectile arriving at 0.2 returns at 0.55 and one
        // at 5.0 returns at 3.5.
        double speed = Math.max(0.55, Math.min(3.5, oldVelocity.length()));
        projectile.setDeltaMovement(direction.normalize().scale(speed));
        // The defender becomes the owner, so shouldReflect makes this defender ignore the
        // projectile from now on, and its hits count as the defender's.
        projectile.setOwner(defender);
        projectile.hurtMarked = true;
        // Rotation is recomputed from the new motion; the constant converts radians to degrees.
        projectile.setYRot((float) (Math.atan2(-projectile.getDeltaMovement().x, projectile.getDeltaMovement().z) * 57.29577951308232));
        projectile.setXRot((float) (Math.atan2(-projectile.getDeltaMovement().y, projectile.getDeltaMovement().horizontalDistance()) * 57.29577951308232));

        CompoundTag data = projectile.getPersistentData();
        // This is the bookkeeping shouldReflect reads; clearing the pending flag lets another
        // defender schedule the projectile again.
        data.putInt(COUNT, data.getIntOr(COUNT, 0) + 1);
        data.putString(LAST_REFLECTOR, defender.getUUID().toString());
        data.putLong(LAST_TIME, level.getGameTime());
        data.remove(PENDING);

        level.sendParticles(ParticleTypes.CRIT, projectile.getX(), projectile.getY(), projectile.getZ(), 12, 0.16, 0.16, 0.16, 0.04);
        level.playSound(null, projectile.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.55F, 1.65F);
    }

    private record PendingDeflect(UUID defenderId, UUID projectileId, long executeAt) {}
}
