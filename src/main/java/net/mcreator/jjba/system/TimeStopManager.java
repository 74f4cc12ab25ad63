/*
 * Runs Stand time stops for players and mobs, keyed by the owner's UUID. Each start records an end
 * tick and radius, then snapshots and pins every eligible entity inside a box around the owner. A
 * server-side `tick` must be called every game tick. It ends a stop when its owner is missing or
 * dead, the stop has expired, or the Stand is no longer summoned, and it re-scans the area every
 * tenth tick. While time is stopped, the owner's hits on frozen targets are summed into each
 * snapshot instead of landing. `resume` restores each entity's saved movement state and then
 * applies the stored damage, knockback and particles in one burst.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class TimeStopManager {
    /**
     * One entry per owner with a running stop; a second start by the same owner is refused while
     * an entry exists.
     */
    private static final Map<UUID, ActiveStop> ACTIVE = new HashMap<>();
    /**
     * Keyed by the frozen entity's UUID; each snapshot names the owner whose stop froze it, so
     * `resume` releases only that owner's entities.
     */
    private static final Map<UUID, FrozenEntity> FROZEN = new HashMap<>();

    private TimeStopManager() {
    }

    /**
     * Duration is in ticks, so the message converts at 20 per second, e.g. 100 ticks gives "5.0s".
     * The mode is set before the attempt, but feedback is sent only when a new stop actually
     * began.
     */
    public static boolean start(ServerPlayer owner, int duration, double radius) {
        StandData.setMode(owner, "time_stop", duration);
        boolean started = startLiving(owner, duration, radius);
        if (started) StandAbilityEngine.feedback(owner, String.format("TIME HAS STOPPED - %.1fs", duration / 20.0), ChatFormatting.LIGHT_PURPLE);
        return started;
    }

    public static boolean startMob(Mob owner, int duration, double radius) {
        MobStandData.setState(owner, "time_stop", duration);
        return startLiving(owner, duration, radius);
    }

    /**
     * Fails without side effects when the owner already has a stop or is not in a server level.
     * The end tick is the level's game time plus the duration.
     */
    private static boolean startLiving(LivingEntity owner, int duration, double radius) {
        if (ACTIVE.containsKey(owner.getUUID()) || !(owner.level() instanceof ServerLevel level)) return false;
        long end = level.getGameTime() + duration;
        ACTIVE.put(owner.getUUID(), new ActiveStop(owner.getUUID(), level.dimension(), end, radius));
        freezeNearby(owner, radius);
        level.sendParticles(ParticleTypes.END_ROD, owner.getX(), owner.getY() + 1.0, owner.getZ(), 40, 2.0, 2.0, 2.0, 0.1);
        level.playSound(null, owner.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.0F, 0.55F);
        return true;
    }

    /**
     * The search area is the owner's bounding box grown by the radius on every side, a box rather
     * than a sphere. Entities running their own stop, those in a King Crimson erase, and the
     * owner's own Stand manifestation are left moving.
     */
    private static void freezeNearby(LivingEntity owner, double radius) {
        if (!(owner.level() instanceof ServerLevel level)) return;
        for (Entity entity : level.getEntities(owner, owner.getBoundingBox().inflate(radius),
                entity -> entity != owner && entity.isAlive())) {
            if (ACTIVE.containsKey(entity.getUUID())
                    || entity instanceof LivingEntity living && KingCrimsonTimeEraseManager.isActive(living)) continue;
            if (entity instanceof StandManifestationEntity
                    && entity.getPersistentData().getStringOr("jjba_stand_owner", "").equals(owner.getUUID().toString())) continue;
            boolean noAi = entity instanceof Mob mob && mob.isNoAi();
            // The snapshot is taken before gravity and AI are overridden, so it holds the entity's
            // real settings.
            FrozenEntity state = new FrozenEntity(entity.getUUID(), level.dimension(), owner.getUUID(), entity.position(),
                    entity.getDeltaMovement(), entity.isNoGravity(), noAi, 0.0F, 0, Vec3.ZERO);
            // `putIfAbsent` keeps the first snapshot. Re-scans every 10 ticks therefore cannot
            // replace the saved gravity and AI with the forced values, and an entity frozen by
            // another owner stays bound to that owner.
            FROZEN.putIfAbsent(entity.getUUID(), state);
            entity.setDeltaMovement(Vec3.ZERO); entity.setNoGravity(true);
            if (entity instanceof Mob mob) mob.setNoAi(true);
        }
    }

    /**
     * Time is read from the overworld clock for every stop.
     */
    public static void tick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        Iterator<ActiveStop> stops = ACTIVE.values().iterator();
        while (stops.hasNext()) {
            ActiveStop stop = stops.next();
            ServerLevel ownerLevel = server.getLevel(stop.dimension);
            Entity found = ownerLevel == null ? null : ownerLevel.getEntity(stop.owner);
            LivingEntity owner = found instanceof LivingEntity living ? living : null;
            if (owner == null || !owner.isAlive() || now >= stop.endsAt || !isOwnerSummoned(owner)) {
                // Removal goes through the iterator so the loop can continue. `resume` only
                // touches `FROZEN`, so iterating `ACTIVE` stays valid.
                stops.remove();
                resume(server, stop.owner);
            } else if (now % 10L == 0L) freezeNearby(owner, stop.radius);
        }
        // Every tick, each frozen entity is snapped back to its saved position with zero velocity.
        // Entities whose level or entity is not currently loaded are skipped but stay in the map.
        for (FrozenEntity state : FROZEN.values()) {
            ServerLevel level = server.getLevel(state.dimension);
            if (level == null) continue;
            Entity entity = level.getEntity(state.entity);
            if (entity != null) {
                entity.setPos(state.position.x, state.position.y, state.position.z);
                entity.setDeltaMovement(Vec3.ZERO); entity.setNoGravity(true);
                // Marking a projectile as hurt makes the server push the zeroed motion to clients.
                if (entity instanceof Projectile) entity.hurtMarked = true;
            }
        }
    }

    /**
     * The entry is removed before damage is applied. When `hurtServer` raises a damage event,
     * `captureDamage` finds no snapshot and lets the hit through.
     */
    private static void resume(MinecraftServer server, UUID ownerId) {
        Iterator<Map.Entry<UUID, FrozenEntity>> iterator = FROZEN.entrySet().iterator();
        while (iterator.hasNext()) {
            FrozenEntity state = iterator.next().getValue();
            if (!state.owner.equals(ownerId)) continue;
            iterator.remove();
            ServerLevel level = server.getLevel(state.dimension);
            Entity entity = level == null ? null : level.getEntity(state.entity);
            LivingEntity owner = findLiving(server, ownerId);
            if (entity != null) {
                entity.setNoGravity(state.noGravity); entity.setDeltaMovement(state.velocity);
                if (entity instanceof Mob mob) mob.setNoAi(state.noAi);
                if (state.pendingDamage > 0.0F && entity instanceof LivingEntity living && level != null) {
                    // Stored damage counts as a player attack when the owner is a loaded server
                    // player; otherwise it is magic damage.
                    living.hurtServer(level, owner instanceof ServerPlayer player
                            ? level.damageSources().playerAttack(player)
                            : level.damageSources().magic(), state.pendingDamage);
                }
                // The threshold is a squared length, so knockback shorter than 0.01 is ignored.
                // Otherwise it is added on top of the saved velocity.
                if (state.pendingKnockback.lengthSqr() > 0.0001) {
                    entity.setDeltaMovement(state.velocity.add(state.pendingKnockback));
                    entity.hurtMarked = true;
                }
                if (state.pendingHitCount > 0 && level != null) {
                    // The particle count grows with hits and is capped, e.g. 3 hits give 4 + 6 =
                    // 10, and 18 or more hits give 40.
                    level.sendParticles(ParticleTypes.CRIT, entity.getX(), entity.getY() + 1.0, entity.getZ(),
                            Math.min(40, 4 + state.pendingHitCount * 2), 0.35, 0.45, 0.35, 0.08);
                }
            }
        }
        // The owner is looked up again here. If the owner is dead or unloaded, the entities are
        // still released but no effects or message appear.
        LivingEntity owner = findLiving(server, ownerId);
        if (owner != null && owner.level() instanceof ServerLevel ownerLevel) {
            ownerLevel.sendParticles(ParticleTypes.END_ROD, owner.getX(), owner.getY() + 1.0, owner.getZ(), 40, 2.0, 2.0, 2.0, 0.1);
            ownerLevel.playSound(null, owner.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.5F);
            if (owner instanceof ServerPlayer player) {
                StandAbilityEngine.feedback(player, "TIME RESUMES", ChatFormatting.GOLD);
            }
        }
    }

    /**
     * Players are checked through `StandData`; any other living owner is checked through
     * `MobStandData`.
     */
    private static boolean isOwnerSummoned(LivingEntity owner) {
        return owner instanceof ServerPlayer player
                ? StandData.isSummoned(player)
                : MobStandData.isSummoned(owner);
    }

    /**
     * Searches every level, so it finds an owner who has changed dimension; returns null when none
     * is loaded.
     */
    private static LivingEntity findLiving(MinecraftServer server, UUID id) {
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(id) instanceof LivingEntity living) return living;
        }
        return null;
    }

    /**
     * Intercepts only hits from the owner of a still-running stop on an entity that stop froze;
     * all other damage passes through. Returning true means the hit was stored and the event
     * cancelled.
     */
    public static boolean captureDamage(LivingIncomingDamageEvent event) {
        FrozenEntity state = FROZEN.get(event.getEntity().getUUID());
        if (state == null || !ACTIVE.containsKey(state.owner)) return false;
        Entity attacker = event.getSource().getEntity();
        if (attacker == null || !attacker.getUUID().equals(state.owner)) return false;
        // Knockback follows the attacker's horizontal look direction scaled to 0.35. When looking
        // almost straight up or down, the tiny vector is kept unscaled.
        Vec3 direction = attacker.getLookAngle().multiply(1.0, 0.0, 1.0);
        if (direction.lengthSqr() > 0.0001) direction = direction.normalize().scale(0.35);
        FROZEN.put(state.entity, state.withHit(event.getAmount(), direction));
        event.setCanceled(true);
        return true;
    }

    /**
     * Returns false when the target is not frozen by this attacker's running stop. A player target
     * that C-Moon's defense would block yields true with nothing stored. Negative damage is stored
     * as zero.
     */
    public static boolean storeStandHit(ServerPlayer attacker, LivingEntity target, float damage, Vec3 knockback) {
        FrozenEntity state = FROZEN.get(target.getUUID());
        if (state == null || !state.owner.equals(attacker.getUUID()) || !ACTIVE.containsKey(attacker.getUUID())) return false;
        if (target instanceof ServerPlayer player
                && CMoonDefenseManager.shouldBlockDamage(player, attacker.damageSources().playerAttack(attacker))) return true;
        FROZEN.put(state.entity, state.withHit(Math.max(0.0F, damage), knockback));
        return true;
    }

    public static boolean isFrozen(Entity entity) { return entity != null && FROZEN.containsKey(entity.getUUID()); }
    public static boolean isActive(UUID owner) { return ACTIVE.containsKey(owner); }
    /**
     * Does nothing when the server is null or the owner has no running stop.
     */
    public static void stopFor(UUID owner, MinecraftServer server) {
        if (server != null && ACTIVE.remove(owner) != null) resume(server, owner);
    }

    private record ActiveStop(UUID owner, ResourceKey<Level> dimension, long endsAt, double radius) {}
    private record FrozenEntity(UUID entity, ResourceKey<Level> dimension, UUID owner, Vec3 position, Vec3 velocity,
                                boolean noGravity, boolean noAi, float pendingDamage, int pendingHitCount, Vec3 pendingKnockback) {
        /**
         * Replaces the pending damage total rather than adding to it; hit count and knockback are
         * kept.
         */
        FrozenEntity withPendingDamage(float value) {
            return new FrozenEntity(entity, dimension, owner, position, velocity, noGravity, noAi, value,
                    pendingHitCount, pendingKnockback);
        }
        FrozenEntity withHit(float damage, Vec3 knockback) {
            // Null or non-finite knockback counts as zero, so one bad vector cannot poison the
            // running sum.
            Vec3 safe = knockback != null && Double.isFinite(knockback.x) && Double.isFinite(knockback.y)
                    && Double.isFinite(knockback.z) ? knockback : Vec3.ZERO;
            Vec3 combined = pendingKnockback.add(safe);
            // Accumulated knockback is capped at a length of 2.5
            if (combined.lengthSqr() > 6.25) combined = combined.normalize().scale(2.5);
            return new FrozenEntity(entity, dimension, owner, position, velocity, noGravity, noAi,
                    pendingDamage + damage, pendingHitCount + 1, combined);
        }
    }
}
