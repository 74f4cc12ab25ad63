/*
 * Runs a per-player surf mode for the Diver Down stand. toggle starts a session and records the
 * player's dimension and a copy of any Speed effect in ACTIVE. tick, when called for a surfing
 * player, keeps Speed applied, clears fall distance and steers movement around obstacles. stop
 * undoes the session, starts a 40-tick fall grace in FALL_GRACE and moves the player to an open
 * spot found by findSafeExit. Every block the player stands on or moves toward is checked by
 * surfaceAllowed, which rejects a few hard blocks and positions guarded by GhostRoomManager or
 * UnderWorldMemoryManager.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class DiverDownSurfController {
    /**
     * A key here is what isActive and toggle treat as "surfing"; removal happens only in stop and
     * clear.
     */
    private static final Map<UUID, SurfState> ACTIVE = new HashMap<>();
    /**
     * Holds the game time until which fall grace lasts; stop overwrites the entry, and only clear
     * removes it.
     */
    private static final Map<UUID, Long> FALL_GRACE = new HashMap<>();

    private DiverDownSurfController() {
    }

    /**
     * Returns true both when it ends a running surf and when it starts one. It returns false only
     * when the block under the feet is disallowed or has an empty collision shape (air, for
     * example), and then nothing is stored.
     */
    public static boolean toggle(ServerPlayer player) {
        if (ACTIVE.containsKey(player.getUUID())) {
            stop(player, true);
            return true;
        }

        BlockPos feet = player.blockPosition().below();
        if (!surfaceAllowed(player, feet)
                || player.level().getBlockState(feet).getCollisionShape(player.level(), feet).isEmpty()) {
            StandAbilityEngine.feedback(player, "DIVER SURF NEEDS A SAFE SOLID SURFACE", ChatFormatting.RED);
            return false;
        }
        // The copy is taken because tick replaces Speed every tick and stop needs the player's own
        // effect back afterward.
        MobEffectInstance old = player.getEffect(MobEffects.SPEED);
        ACTIVE.put(player.getUUID(), new SurfState(player.level().dimension(),
                old == null ? null : new MobEffectInstance(old)));
        // The mode is given the largest int as its length; stop resets it to an empty mode.
        StandData.setMode(player, "diver_surf", Integer.MAX_VALUE);
        StandManifestationManager.animateNamed(player, "diver_down_surface_dive", 20L);
        StandAbilityEngine.feedback(player, "DIVER SURF", ChatFormatting.AQUA);
        return true;
    }

    public static void tick(ServerPlayer player) {
        SurfState state = ACTIVE.get(player.getUUID());
        if (state == null) {
            return;
        }
        // Losing life, the stand, its summon or the starting dimension ends the session without a
        // message. Unlike toggle, tick does not require a solid block below, so surfing continues
        // over air.
        if (!player.isAlive() || player.isSpectator()
                || StandData.getStand(player) != StandType.DIVER_DOWN
                || !StandData.isSummoned(player)
                || player.level().dimension() != state.dimension) {
            stop(player, false);
            return;
        }
        BlockPos feet = player.blockPosition().below();
        if (!surfaceAllowed(player, feet)) {
            stop(player, true);
            return;
        }

        // Speed amplifier 4 lasts only 8 ticks and is reapplied each tick, so it lapses soon after
        // ticks stop. Resetting fall distance every tick keeps fall damage from building up while
        // surfing.
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 8, 4, false, false, true), player);
        player.resetFallDistance();
        Vec3 delta = player.getDeltaMovement();
        Vec3 horizontal = delta.multiply(1.0, 0.0, 1.0);
        // A squared length of 0.01 means 0.1 blocks per tick, so slower drift skips obstacle
        // handling.
        if (horizontal.lengthSqr() > 0.01) {
            Vec3 dir = horizontal.normalize();
            // Blocked ahead: try stepping up one or two blocks, otherwise slide sideways.
            if (!player.level().noCollision(player, player.getBoundingBox().move(dir.scale(0.55)))) {
                Vec3 stepUp = dir.scale(0.55).add(0.0, 1.0, 0.0);
                Vec3 bigStep = dir.scale(0.45).add(0.0, 2.0, 0.0);
                if (safeDestination(player, stepUp)) {
                    // Lift is at least 0.46 while keeping any stronger existing upward speed;
                    // horizontal speed is untouched.
                    player.setDeltaMovement(delta.x, Math.max(delta.y, 0.46), delta.z);
                } else if (safeDestination(player, bigStep)) {
                    player.setDeltaMovement(delta.x * 0.86, Math.max(delta.y, 0.58), delta.z * 0.86);
                } else {
                    // left is dir turned 90 degrees in the horizontal plane: dir (1,0,0) gives
                    // left (0,0,1) and right (0,0,-1). Left is tried first, and if neither
                    // half-block offset is safe, velocity stays as it was.
                    Vec3 left = new Vec3(-dir.z, 0.0, dir.x);
                    Vec3 right = left.scale(-1.0);
                    Vec3 glide = safeDestination(player, left.scale(0.5)) ? left
                            : safeDestination(player, right.scale(0.5)) ? right : Vec3.ZERO;
                    if (glide.lengthSqr() > 0.0) {
                        // Slide speed is at least 0.45 along the side vector, so a horizontal
                        // speed of 0.3 becomes 0.45, while faster speeds are kept and vertical
                        // speed is preserved.
                        player.setDeltaMovement(glide.scale(Math.max(0.45, horizontal.length())).add(0.0, delta.y, 0.0));
                    }
                }
            }
        }
    }

    public static void positionManifestation(ServerPlayer player, StandManifestationEntity stand) {
        // Places the stand 0.72 blocks below the player with the player's yaw and a fixed 8 degree
        // pitch, zero velocity and physics off.
        stand.setPos(player.getX(), player.getY() - 0.72, player.getZ());
        stand.setYRot(player.getYRot());
        stand.setYBodyRot(player.getYRot());
        stand.setYHeadRot(player.getYHeadRot());
        stand.setXRot(8.0f);
        stand.setAnimationState("diver_down_surface_surf");
        stand.setDeltaMovement(Vec3.ZERO);
        stand.noPhysics = true;
    }

    public static boolean isActive(ServerPlayer player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    public static boolean hasFallGrace(ServerPlayer player) {
        // A player with no entry counts as time 0, which yields no grace.
        return FALL_GRACE.getOrDefault(player.getUUID(), 0L) > StandData.gameTime(player);
    }

    public static void stop(ServerPlayer player, boolean feedback) {
        // Removing first makes a second stop call return at once, before it touches any effects.
        SurfState state = ACTIVE.remove(player.getUUID());
        if (state == null) {
            return;
        }
        player.removeEffect(MobEffects.SPEED);
        // The saved Speed is restored only when one existed and its duration is positive.
        if (state.previousSpeed != null && state.previousSpeed.getDuration() > 0) {
            player.addEffect(state.previousSpeed, player);
        }
        FALL_GRACE.put(player.getUUID(), StandData.gameTime(player) + 40L);
        player.resetFallDistance();
        // The mode is cleared only if it is still the surf mode, so a mode set by something else
        // in the meantime is kept.
        if (StandData.mode(player).equals("diver_surf")) {
            StandData.setMode(player, "", 0L);
        }
        BlockPos safe = findSafeExit(player);
        // If no exit is found, the player stays where they are.
        if (safe != null) {
            player.teleportTo(player.level(), safe.getX() + 0.5, safe.getY(), safe.getZ() + 0.5,
                    Set.of(), player.getYRot(), player.getXRot(), false);
        }
        if (feedback) {
            StandAbilityEngine.feedback(player, "DIVER SURF RELEASED", ChatFormatting.GRAY);
        }
    }

    /**
     * Drops both entries without removing effects or resetting the mode, unlike stop.
     */
    public static void clear(UUID uuid) {
        ACTIVE.remove(uuid);
        FALL_GRACE.remove(uuid);
    }

    /**
     * Checks that the block under the offset point passes surfaceAllowed and that the player's box
     * moved by offset hits nothing. It does not require that block to be solid.
     */
    private static boolean safeDestination(ServerPlayer player, Vec3 offset) {
        BlockPos destination = BlockPos.containing(player.position().add(offset));
        return surfaceAllowed(player, destination.below())
                && player.level().noCollision(player, player.getBoundingBox().move(offset));
    }

    private static boolean surfaceAllowed(ServerPlayer player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        return !state.is(Blocks.BEDROCK)
                && !state.is(Blocks.BARRIER)
                && !state.is(Blocks.END_PORTAL_FRAME)
                && !GhostRoomManager.isProtected(player.level(), pos)
                && !UnderWorldMemoryManager.protectsExplosion(player.level(), pos);
    }

    /**
     * Searches heights 0 to 3 above the player first, then square rings of radius 0 to 2. This is
     * up to 4 × (1 + 9 + 25) = 140 checks, and the first position with an allowed block below and
     * two free blocks is returned.
     */
    private static BlockPos findSafeExit(ServerPlayer player) {
        BlockPos origin = player.blockPosition();
        for (int upward = 0; upward <= 3; upward++) {
            for (int radius = 0; radius <= 2; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos candidate = origin.offset(dx, upward, dz);
                        if (surfaceAllowed(player, candidate.below())
                                && player.level().getBlockState(candidate).getCollisionShape(player.level(), candidate).isEmpty()
                                && player.level().getBlockState(candidate.above()).getCollisionShape(player.level(), candidate.above()).isEmpty()) {
                            return candidate;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * previousSpeed is null when the player had no Speed at toggle time.
     */
    private record SurfState(ResourceKey<Level> dimension, MobEffectInstance previousSpeed) {
    }
}
