/*
 * Keeps a held-block guard for players whose summoned stand is close-range. The client repeatedly
 * reports the block as held, each report pushes an expiry 15 ticks ahead in a static map keyed by
 * UUID, and the guard lapses when reports stop. While the guard lasts, the player's stand mode
 * stays at close_range_block. intercept lets damage handling cancel frontal melee and projectile
 * hits, and pushes projectiles back out.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandCategory;
import net.mcreator.jjba.stand.StandData;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public final class CloseRangeBlockManager {
    /**
     * Grace window per heartbeat: a held report at game time 100 sets the expiry to 115, and
     * without another report tick stops the block at 116.
     */
    private static final int HEARTBEAT_TIMEOUT_TICKS = 15;
    private static final Map<UUID, Long> HELD_UNTIL = new HashMap<>();

    private CloseRangeBlockManager() {}

    public static void setHeld(ServerPlayer player, boolean held) {
        if (!held) {
            stop(player);
            return;
        }
        if (!valid(player)) {
            stop(player);
            return;
        }
        // Only the first held report syncs to the client; later heartbeats just extend the expiry.
        boolean started = !isBlocking(player);
        HELD_UNTIL.put(player.getUUID(), player.level().getGameTime() + HEARTBEAT_TIMEOUT_TICKS);
        StandData.setMode(player, "close_range_block", 17L);
        if (started) StandNetwork.sync(player);
    }

    public static void tick(ServerPlayer player) {
        Long until = HELD_UNTIL.get(player.getUUID());
        if (until == null) return;
        // Expiry, or losing a valid stand (death, spectator, unsummoned, not close-range), ends
        // the block through stop, which also syncs.
        if (!valid(player) || player.level().getGameTime() > until) {
            stop(player);
            return;
        }
        StandData.setMode(player, "close_range_block", 17L);
        if (player.tickCount % 3 == 0 && player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.CRIT, player.getX(), player.getY() + 1.1, player.getZ(),
                    4, 0.45, 0.65, 0.45, 0.02);
        }
    }

    /**
     * The expiry is inclusive: at exactly the stored tick the player is still blocking.
     */
    public static boolean isBlocking(ServerPlayer player) {
        Long until = HELD_UNTIL.get(player.getUUID());
        return until != null && until >= player.level().getGameTime() && valid(player);
    }

    /**
     * Returns true when the hit should be cancelled, which needs all three checks to pass.
     */
    public static boolean intercept(ServerPlayer player, DamageSource source) {
        if (!isBlocking(player) || !frontAttack(player, source) || !blockable(source)) {
            return false;
        }
        Entity direct = source.getDirectEntity();
        if (direct instanceof Projectile projectile) {
            // The projectile is sent away along its offset from the player; when it sits on the
            // player the look vector is used instead, so normalize never gets a zero vector.
            Vec3 away = projectile.position().subtract(player.position());
            if (away.lengthSqr() < 0.001) away = player.getLookAngle();
            away = away.normalize();
            // The projectile is placed 1.2 blocks out horizontally at eye height with speed 0.65,
            // and hurtMarked makes the new motion reach clients.
            projectile.setPos(player.getX() + away.x * 1.2, player.getEyeY(), player.getZ() + away.z * 1.2);
            projectile.setDeltaMovement(away.scale(0.65));
            projectile.hurtMarked = true;
        }
        player.hurtMarked = true;
        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, player.getX(), player.getY() + 1.0, player.getZ(),
                    10, 0.5, 0.65, 0.5, 0.06);
        }
        return true;
    }

    public static void stop(ServerPlayer player) {
        // Does nothing for players who are not blocking, so repeated stops do not re-sync; the
        // mode is cleared only if nothing else has replaced it.
        if (HELD_UNTIL.remove(player.getUUID()) == null) return;
        if (StandData.mode(player).equals("close_range_block")) {
            StandData.setMode(player, "", 0L);
        }
        StandNetwork.sync(player);
    }

    /**
     * Drops the entry without touching the mode or syncing, for use when only the UUID is at hand.
     */
    public static void clear(UUID playerId) {
        HELD_UNTIL.remove(playerId);
    }

    private static boolean valid(ServerPlayer player) {
        return player.isAlive() && !player.isSpectator()
                && StandData.hasStand(player)
                && StandData.getStand(player).hasCategory(StandCategory.CLOSE_RANGE)
                && StandData.isSummoned(player);
    }

    /**
     * Unavoidable or environmental damage is never blocked; any other damage is blocked only when
     * a projectile or a living entity dealt it directly.
     */
    private static boolean blockable(DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)
                || source.is(DamageTypeTags.IS_EXPLOSION)
                || source.is(DamageTypeTags.IS_FIRE)
                || source.is(DamageTypeTags.IS_FALL)
                || source.is(DamageTypeTags.IS_DROWNING)
                || source.is(DamageTypeTags.IS_FREEZING)
                || source.is(DamageTypes.MAGIC)
                || source.is(DamageTypes.INDIRECT_MAGIC)
                || source.is(DamageTypes.THORNS)
                || source.is(DamageTypes.SONIC_BOOM)
                || source.is(DamageTypes.DRAGON_BREATH)) {
            return false;
        }
        Entity direct = source.getDirectEntity();
        return source.is(DamageTypeTags.IS_PROJECTILE)
                || direct instanceof Projectile
                || direct instanceof LivingEntity;
    }

    /**
     * Uses the direct entity, or else the attacker. A source straight above or below counts as
     * frontal. Otherwise its horizontal direction must lie within about 84 degrees of the
     * horizontal look (dot at least 0.1), and a player looking straight up or down blocks nothing.
     */
    private static boolean frontAttack(ServerPlayer player, DamageSource source) {
        Entity incoming = source.getDirectEntity() != null ? source.getDirectEntity() : source.getEntity();
        if (incoming == null || incoming == player) return false;
        Vec3 offset = incoming.position().subtract(player.position());
        Vec3 horizontal = new Vec3(offset.x, 0.0, offset.z);
        if (horizontal.lengthSqr() < 0.001) return true;
        Vec3 look = player.getLookAngle();
        Vec3 facing = new Vec3(look.x, 0.0, look.z);
        return facing.lengthSqr() > 0.001
                && facing.normalize().dot(horizontal.normalize()) >= 0.1;
    }
}
