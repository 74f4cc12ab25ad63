/*
 * Runs per-owner sideways gravity fields, each pulling nearby living targets along one horizontal
 * axis picked from the owner's look direction. start registers a field in the shared static map,
 * and tick, called with the server, ends any field whose owner is gone, dead, in another
 * dimension, out of time, or no longer has C-MOON summoned. Otherwise tick rescans for targets
 * every fifth tick and applies gravity to each tracked target. Each target's GravityState keeps
 * its original no-gravity flag so restore can put it back when the target leaves or the field
 * ends. apply turns vanilla gravity off, moves targets along the field axis itself, and turns
 * sideways fall distance into fall damage on landing.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** C-MOON's 25-second orthogonal gravity zone with momentum and landing damage. */
public final class SidewaysGravityManager {
    /**
     * 500 ticks matches the "25.0s" in the start message at 20 ticks per second.
     */
    public static final int C_MOON_SIDEWAYS_GRAVITY_DURATION = 500;
    public static final double RADIUS = 30.0;
    /**
     * Added to the along-axis speed each airborne tick before FALL_DRAG, so the free-fall limit
     * would be 0.0784 / 0.02 = 3.92. That means TERMINAL_VELOCITY is reached first.
     */
    public static final double GRAVITY_ACCELERATION = 0.080;
    public static final double TERMINAL_VELOCITY = 3.2;

    private static final double FALL_DRAG = 0.98;
    private static final double AIR_CONTROL_DRAG = 0.91;
    /**
     * How far the bounding box is pushed along the gravity axis to test for a surface to stand on.
     */
    private static final double SURFACE_PROBE = 0.075;
    private static final int FIELD_SCAN_INTERVAL = 5;
    /**
     * One field per owner UUID, shared across all levels of the server.
     */
    private static final Map<UUID, GravityField> ACTIVE = new HashMap<>();

    private SidewaysGravityManager() {
    }

    public static boolean start(ServerPlayer owner) {
        // A second start while a field is running returns false and does not extend the timer.
        if (ACTIVE.containsKey(owner.getUUID()))
            return false;
        Vec3 look = owner.getLookAngle();
        // Snaps the look vector to its larger horizontal axis, with ties going to x. For example,
        // a look of (0.6, -0.5, -0.62) has |x| < |z| and negative z, so it becomes (0, 0, -1),
        // which is NORTH.
        Vec3 direction = Math.abs(look.x) >= Math.abs(look.z)
                ? new Vec3(look.x >= 0.0 ? 1.0 : -1.0, 0.0, 0.0)
                : new Vec3(0.0, 0.0, look.z >= 0.0 ? 1.0 : -1.0);
        long now = owner.level().getGameTime();
        ACTIVE.put(owner.getUUID(), new GravityField(owner.getUUID(), owner.level().dimension(),
                now + C_MOON_SIDEWAYS_GRAVITY_DURATION, direction));
        StandAbilityEngine.feedback(owner, "C-MOON: GRAVITY ROTATED " + cardinal(direction) + " - 25.0s",
                ChatFormatting.GREEN);
        owner.level().sendParticles(ParticleTypes.REVERSE_PORTAL, owner.getX(), owner.getY() + 1.0, owner.getZ(),
                45, 1.5, 1.2, 1.5, 0.08);
        return true;
    }

    public static void tick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        Iterator<GravityField> fields = ACTIVE.values().iterator();
        while (fields.hasNext()) {
            GravityField field = fields.next();
            ServerPlayer owner = server.getPlayerList().getPlayer(field.owner);
            // Any failed condition ends the whole field. restoreAll runs before removal so targets
            // get their original gravity flag back.
            if (owner == null || !owner.isAlive() || owner.level().dimension() != field.dimension
                    || now >= field.endsAt || !StandData.hasStand(owner, StandType.C_MOON)
                    || !StandData.isSummoned(owner)) {
                restoreAll(server, field);
                fields.remove();
                continue;
            }
            // Targets are only added on ticks whose game time is divisible by 5, but those already
            // tracked are updated every tick.
            if (now % FIELD_SCAN_INTERVAL == 0L)
                acquireTargets(owner, field);
            tickAffected(server, owner, field, now);
            if (now % 4L == 0L)
                directionalParticle(owner.level(), owner.position().add(0.0, 1.0, 0.0),
                        field.direction, 0.24);
        }
    }

    /**
     * The search box is a cube inflated by RADIUS. Corner targets beyond the 30-block sphere get
     * added here and are then dropped by tickAffected in the same tick. computeIfAbsent leaves
     * existing states alone, so isNoGravity is read before apply has forced it to true.
     */
    private static void acquireTargets(ServerPlayer owner, GravityField field) {
        for (LivingEntity target : owner.level().getEntitiesOfClass(LivingEntity.class,
                owner.getBoundingBox().inflate(RADIUS), candidate -> validTarget(owner, candidate)))
            field.affected.computeIfAbsent(target.getUUID(),
                    id -> new GravityState(target.level().dimension(), target.isNoGravity(), target.position()));
    }

    /**
     * Drops a target that can't be found, has left the field's dimension, is no longer valid, or
     * is more than 30 blocks away (squared distance over 900), restoring it first.
     */
    private static void tickAffected(MinecraftServer server, ServerPlayer owner, GravityField field, long now) {
        Iterator<Map.Entry<UUID, GravityState>> iterator = field.affected.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            Entity found = find(server, entry.getKey());
            if (!(found instanceof LivingEntity target) || target.level().dimension() != field.dimension
                    || !validTarget(owner, target) || target.distanceToSqr(owner) > RADIUS * RADIUS) {
                restore(server, entry.getKey(), entry.getValue());
                iterator.remove();
                continue;
            }
            apply(owner, target, field.direction, entry.getValue(), now);
        }
    }

    /**
     * Excludes the owner, dead or noPhysics entities, Stand manifestations, spectators,
     * time-frozen entities, and anything StandAbilityEngine.canAffect rejects.
     */
    private static boolean validTarget(ServerPlayer owner, LivingEntity target) {
        return target != owner && target.isAlive() && !target.noPhysics
                && !(target instanceof StandManifestationEntity)
                && !(target instanceof ServerPlayer player && player.isSpectator())
                && !TimeStopManager.isFrozen(target)
                && StandAbilityEngine.canAffect(owner, target);
    }

    private static void apply(ServerPlayer owner, LivingEntity target, Vec3 gravity, GravityState state, long now) {
        Vec3 position = target.position();
        // Fall distance comes from actual movement projected on the gravity axis, so blocked
        // motion adds nothing. Only positive travel while airborne on the previous tick is
        // counted.
        double actualTravel = position.subtract(state.lastPosition).dot(gravity);
        if (!state.sidewaysGroundedLastTick && actualTravel > 0.0)
            state.sidewaysFallDistance += actualTravel;
        state.lastPosition = position;

        boolean grounded = groundedAgainstGravity(target, gravity);
        Vec3 velocity = target.getDeltaMovement();
        double along = velocity.dot(gravity);

        if (grounded) {
            if (!state.sidewaysGroundedLastTick)
                land(owner, target, state, Math.max(0.0, state.lastImpactVelocity));
            state.sidewaysFallDistance = 0.0;
            state.sidewaysFallVelocity = 0.0;
            // Strips the along-gravity part of velocity, leaving motion parallel to the wall.
            Vec3 tangent = velocity.subtract(gravity.scale(along));
            // An upward speed above 0.2 counts as a jump off the wall: vertical motion is dropped
            // and the target is pushed 0.55 away from the gravity direction. Otherwise the
            // remaining motion is damped and a 0.012 push keeps the target pressed to the wall.
            if (velocity.y > 0.2)
                tangent = new Vec3(tangent.x, 0.0, tangent.z).add(gravity.scale(-0.55));
            else
                tangent = new Vec3(tangent.x * AIR_CONTROL_DRAG, velocity
                        .y * AIR_CONTROL_DRAG, tangent.z * AIR_CONTROL_DRAG)
                        .add(gravity.scale(0.012));
            target.setDeltaMovement(tangent);
        } else {
            // Starting from rest, the along-axis speed goes 0 to (0 + 0.08) * 0.98 = 0.0784, then
            // (0.0784 + 0.08) * 0.98 ≈ 0.155. It is clamped to ±3.2.
            double nextAlong = Mth.clamp((along + GRAVITY_ACCELERATION) * FALL_DRAG, -TERMINAL_VELOCITY,
                    TERMINAL_VELOCITY);
            Vec3 tangent = velocity.subtract(gravity.scale(along));
            // Vertical speed is damped along with the sideways part, and since vanilla gravity is
            // off, targets drift rather than drop.
            tangent = new Vec3(tangent.x * AIR_CONTROL_DRAG, tangent.y * AIR_CONTROL_DRAG, tangent.z * AIR_CONTROL_DRAG);
            target.setDeltaMovement(tangent.add(gravity.scale(nextAlong)));
            state.sidewaysFallVelocity = nextAlong;
            // Only speed toward the wall is kept as impact speed. Moving away from it stores 0.
            state.lastImpactVelocity = Math.max(0.0, nextAlong);
        }

        // Vanilla gravity stays off while the target is tracked. hurtMarked makes the server push
        // the new velocity to clients, and resetting vanilla fall distance avoids a second
        // fall-damage count.
        target.setNoGravity(true);
        target.hurtMarked = true;
        target.resetFallDistance();
        state.sidewaysGroundedLastTick = grounded;

        // Particle trail every third tick, faster while falling, up to 0.38.
        if (now % 3L == 0L && target.level() instanceof ServerLevel level)
            directionalParticle(level, target.getBoundingBox().getCenter(), gravity,
                    grounded ? 0.07 : 0.18 + Math.min(0.20, Math.max(0.0, state.sidewaysFallVelocity) * 0.04));
    }

    private static boolean groundedAgainstGravity(LivingEntity entity, Vec3 gravity) {
        // Grounded means the box, moved 0.075 along gravity, would collide with something.
        return !entity.level().noCollision(entity, entity.getBoundingBox().move(gravity.scale(SURFACE_PROBE)));
    }

    private static void land(ServerPlayer owner, LivingEntity target, GravityState state,
            double impactVelocity) {
        // Uses whichever is larger: the measured sideways distance or a distance derived from
        // speed. For an impact speed of 2.0, 4 / 0.16 = 25, so damage = ceil(25 - 3) = 22. The
        // first 3 blocks are free.
        double effectiveDistance = Math.max(state.sidewaysFallDistance, impactVelocity * impactVelocity / 0.16);
        float damage = (float) Math.ceil(Math.max(0.0, effectiveDistance - 3.0));
        if (damage > 0.0F)
            target.hurtServer(owner.level(), target.damageSources().fall(), damage);
        if (target.level() instanceof ServerLevel level)
            level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + target.getBbHeight() * 0.5,
                    target.getZ(), Math.min(30, 5 + (int) damage), 0.3, 0.4, 0.3, 0.08);
        state.lastImpactVelocity = 0.0;
    }

    private static void directionalParticle(ServerLevel level, Vec3 point, Vec3 direction, double speed) {
        // With a count of 0, sendParticles treats the offsets as one particle's motion, so it
        // moves horizontally along the field direction.
        level.sendParticles(ParticleTypes.PORTAL, point.x, point.y, point.z, 0,
                direction.x * speed, 0.0, direction.z * speed, 1.0);
    }

    public static boolean isActive(UUID owner) {
        return ACTIVE.containsKey(owner);
    }

    /**
     * The field is removed even with a null server, but targets are only restored when a server is
     * given.
     */
    public static void stopFor(UUID owner, MinecraftServer server) {
        GravityField field = ACTIVE.remove(owner);
        if (field != null && server != null)
            restoreAll(server, field);
    }

    private static void restoreAll(MinecraftServer server, GravityField field) {
        for (var entry : field.affected.entrySet())
            restore(server, entry.getKey(), entry.getValue());
        field.affected.clear();
    }

    private static void restore(MinecraftServer server, UUID id,
            GravityState state) {
        // A target not found in any level keeps whatever gravity flag it has.
        Entity entity = find(server, id);
        if (entity != null) {
            entity.setNoGravity(state.originalNoGravity);
            entity.resetFallDistance();
            entity.hurtMarked = true;
        }
    }

    /**
     * Searches every server level in turn, because a stored UUID does not say which level holds
     * the entity.
     */
    private static Entity find(MinecraftServer server, UUID id) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(id);
            if (entity != null)
                return entity;
        }
        return null;
    }

    /**
     * Uses Minecraft's axes, where +x is east and +z is south.
     */
    private static String cardinal(Vec3 direction) {
        if (direction.x > 0)
            return "EAST";
        if (direction.x < 0)
            return "WEST";
        return direction.z > 0 ? "SOUTH" : "NORTH";
    }

    /**
     * One active gravity field: its owner, the dimension it is bound to, the game time it expires,
     * and the unit axis it pulls along, plus per-target state keyed by entity UUID.
     */
    private static final class GravityField {
        final UUID owner;
        final ResourceKey<Level> dimension;
        final long endsAt;
        final Vec3 direction;
        final Map<UUID, GravityState> affected = new HashMap<>();

        GravityField(UUID owner, ResourceKey<Level> dimension, long endsAt, Vec3 direction) {
            this.owner = owner;
            this.dimension = dimension;
            this.endsAt = endsAt;
            this.direction = direction;
        }
    }

    /**
     * Per-target bookkeeping that survives between ticks, with original gravity flag, last
     * position, and fall distance and speeds on the field axis.
     */
    private static final class GravityState {
        final ResourceKey<Level> dimension;
        final boolean originalNoGravity;
        Vec3 lastPosition;
        double sidewaysFallVelocity;
        double sidewaysFallDistance;
        double lastImpactVelocity;
        boolean sidewaysGroundedLastTick;

        GravityState(ResourceKey<Level> dimension, boolean originalNoGravity, Vec3 position) {
            this.dimension = dimension;
            this.originalNoGravity = originalNoGravity;
            this.lastPosition = position;
        }
    }
}
