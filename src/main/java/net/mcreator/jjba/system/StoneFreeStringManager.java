/*
 * Keeps per-player, server-side state for a string-based stand's abilities: a zip toward a block,
 * holding a living target in front of the player, a cocoon that pins the player in place, a timed
 * absorption and regeneration boost, and a remote-steered manifestation. Activation methods put an
 * entry in one of the static UUID-keyed maps, and tick, tickStringPlayer and
 * tickStringManifestation advance or end those entries on each game tick. Ending an ability
 * removes its entry, resets the stored mode when it still names that ability, and sets the
 * manifestation's rope back to mode 0. clear drops every entry for a player at once.
 */
package net.mcreator.jjba.system;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class StoneFreeStringManager {
    /**
     * Farthest block the zip can pick. toggleGrappleZip accepts 0.01 beyond it, and tickSwing
     * tolerates 2 beyond it before letting go.
     */
    public static final double STONE_FREE_Y_MAX_RANGE = 100.0D;
    /**
     * Upper bound, in blocks per tick, on how far a zip moves the player.
     */
    public static final double STONE_FREE_ZIP_SPEED = 3.0D;
    public static final int STONE_FREE_ZIP_COOLDOWN = 60;
    public static final int GRAB_RANGE = 16;
    /**
     * Durations are added to StandData.gameTime, so they share its units.
     */
    public static final int COCOON_DURATION = 100;
    public static final int REGEN_DURATION = 3600;

    private static final int GRAB_DURATION = 400;
    /**
     * Bounds on how far in front of the eyes a grabbed target is held, for the initial grab and
     * for scroll changes alike.
     */
    private static final double MIN_GRAB_DISTANCE = 2.0D;
    private static final double MAX_GRAB_DISTANCE = 18.0D;

    /**
     * An entry existing in one of these maps is what makes that ability active for the player. The
     * maps are shared by all players and are not synchronized.
     */
    private static final Map<UUID, SwingState> SWINGS = new HashMap<>();
    private static final Map<UUID, GrabState> GRABS = new HashMap<>();
    private static final Map<UUID, CocoonState> COCOONS = new HashMap<>();
    private static final Map<UUID, RegenState> REGENS = new HashMap<>();
    private static final Map<UUID, StringControlState> STRING_CONTROLS = new HashMap<>();
    /**
     * Holds the game time until which hasFallGrace is true. releaseSwing sets it 40 ticks ahead,
     * and tick purges expired entries.
     */
    private static final Map<UUID, Long> FALL_GRACE = new HashMap<>();

    /**
     * Particle used for the cocoon, the regeneration burst and blueThread, with size 0.75.
     */
    private static final DustParticleOptions BLUE_THREAD = new DustParticleOptions(0x1A6BFF, 0.75F);

    private StoneFreeStringManager() {}

    /**
     * Acts as a toggle. A second call while zipping releases the zip and returns true. Otherwise
     * it returns false unless a loaded, non-air block is hit between 1 and 100.01 blocks from the
     * eyes. Example: a wall hit 40 blocks away stores the anchor, sets the zip mode for 1200 ticks
     * and points rope mode 1 at it.
     */
    public static boolean toggleGrappleZip(ServerPlayer player) {
        if (SWINGS.containsKey(player.getUUID())) {
            releaseSwing(player);
            return true;
        }

        // A partial tick of 0 and false for fluids, so water and lava surfaces are looked through
        // rather than picked as anchors.
        HitResult hit = player.pick(STONE_FREE_Y_MAX_RANGE, 0.0F, false);
        if (!(hit instanceof BlockHitResult block) || !player.level().hasChunkAt(block.getBlockPos()) || player.level().getBlockState(block.getBlockPos()).isAir()) {
            return false;
        }

        Vec3 anchor = block.getLocation();
        double distance = anchor.distanceTo(player.getEyePosition());
        if (!Double.isFinite(distance) || distance < 1.0D || distance > STONE_FREE_Y_MAX_RANGE + 0.01D) {
            return false;
        }

        SWINGS.put(player.getUUID(), new SwingState(anchor));
        // 1200 is only a ceiling. releaseSwing clears this mode as soon as the zip ends.
        StandData.setMode(player, "stone_free_zip", 20 * 60);
        updateRope(player, 1, anchor);
        StandManifestationManager.animateNamed(player, "stone_free_grapple_cast", 8);
        StandAbilityEngine.feedback(player, "Y - STRING ZIP", ChatFormatting.AQUA);
        return true;
    }

    /**
     * Toggle, like the zip. Returns false when findGrabTarget finds nothing, and leaves all state
     * unchanged in that case.
     */
    public static boolean toggleGrab(ServerPlayer player) {
        if (GRABS.containsKey(player.getUUID())) {
            releaseGrab(player, true);
            return true;
        }

        LivingEntity target = findGrabTarget(player);
        if (target == null) return false;

        double distance = player.getEyePosition().distanceTo(target.getBoundingBox().getCenter());
        // The starting hold distance is the real distance, clamped: a target 25 blocks away is
        // held at 18, and one 1 block away is held at 2.
        distance = Mth.clamp(distance, MIN_GRAB_DISTANCE, MAX_GRAB_DISTANCE);
        GRABS.put(player.getUUID(), new GrabState(target.getUUID(), distance, StandData.gameTime(player) + GRAB_DURATION));
        StandData.setTarget(player, target.getUUID());
        StandData.setMode(player, "stone_free_grab", GRAB_DURATION);
        StandManifestationManager.animateNamed(player, "stone_free_entity_grab", 18);
        StandAbilityEngine.feedback(player, "STRING ENTITY CONTROL", ChatFormatting.AQUA);
        return true;
    }

    /**
     * Always succeeds. A second call replaces the entry, restarting the 100-tick timer from now.
     */
    public static boolean activateCocoon(ServerPlayer player) {
        COCOONS.put(player.getUUID(), new CocoonState(StandData.gameTime(player) + COCOON_DURATION));
        StandData.setMode(player, "stone_free_cocoon", COCOON_DURATION);
        StandManifestationManager.animateNamed(player, "stone_free_cocoon_spin", 24);
        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();
        player.level().sendParticles(BLUE_THREAD, player.getX(), player.getY() + 0.9D, player.getZ(), 80, 0.45D, 0.85D, 0.45D, 0.02D);
        StandAbilityEngine.feedback(player, "BLUE STRING COCOON", ChatFormatting.AQUA);
        return true;
    }

    /**
     * Stores the absorption level before adding 6, so tickRegen and clear can later take back only
     * the part of the bonus that damage has not already used up.
     */
    public static boolean activateRegeneration(ServerPlayer player) {
        long until = StandData.gameTime(player) + REGEN_DURATION;
        float baseAbsorption = player.getAbsorptionAmount();
        REGENS.put(player.getUUID(), new RegenState(until, baseAbsorption));
        player.setAbsorptionAmount(baseAbsorption + 6.0F);
        // Amplifier 3 is Regeneration IV, matching the feedback text. It is not ambient and shows
        // particles and an icon.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, REGEN_DURATION, 3, false, true, true), player);
        StandData.setMode(player, "stone_free_regen", REGEN_DURATION);
        StandManifestationManager.animateNamed(player, "stone_free_regeneration", 28);
        player.level().sendParticles(BLUE_THREAD, player.getX(), player.getY() + 1.0D, player.getZ(), 70, 0.65D, 1.0D, 0.65D, 0.02D);
        StandAbilityEngine.feedback(player, "STRING REGENERATION: REGEN IV + 3 HEARTS", ChatFormatting.GOLD);
        return true;
    }

    /**
     * Only the sign of scroll matters: each call moves the hold point exactly one block in or out.
     * Example: at 17.5, a scroll of +3 gives 18.5, which is clamped to 18.
     */
    public static void adjustGrabDistance(ServerPlayer player, int scroll) {
        GrabState state = GRABS.get(player.getUUID());
        if (state == null || scroll == 0 || StandData.getStand(player) != StandType.STONE_FREE || !StandData.isSummoned(player)) return;
        double distance = Mth.clamp(state.distance + Math.signum(scroll), MIN_GRAB_DISTANCE, MAX_GRAB_DISTANCE);
        GRABS.put(player.getUUID(), state.withDistance(distance));
        StandData.markDirty(player);
    }

    /**
     * Runs once per tick per player. A player who no longer has this stand, or who is dead, loses
     * everything, including the mode. A player whose stand is unsummoned loses the swing, grab,
     * cocoon and fall grace, but the regen entry keeps ticking so its bonus is still taken back on
     * time.
     */
    public static void tick(ServerPlayer player) {
        long now = StandData.gameTime(player);
        if (StandData.getStand(player) != StandType.STONE_FREE || !player.isAlive()) {
            clear(player, true);
            return;
        }

        if (!StandData.isSummoned(player)) {
            SWINGS.remove(player.getUUID());
            GRABS.remove(player.getUUID());
            COCOONS.remove(player.getUUID());
            FALL_GRACE.remove(player.getUUID());
            StandData.setTarget(player, null);
            // The regen mode survives unsummoning because its effect and absorption keep running.
            if (!StandData.mode(player).equals("stone_free_regen")) StandData.setMode(player, "", 0);
            tickRegen(player, now);
            return;
        }

        tickSwing(player, now);
        tickGrab(player, now);
        tickCocoon(player, now);
        tickRegen(player, now);
        // Purges expired fall-grace entries for every player in the map, not only this one.
        FALL_GRACE.entrySet().removeIf(e -> e.getValue() <= now);
    }

    /**
     * Pulls the player straight at the anchor by min(3, distance − 0.82) per tick. Example: at 10
     * blocks away it moves 3. At 2 blocks it moves 1.18 and ends about 0.82 from the anchor,
     * inside the 0.9 release radius.
     */
    private static void tickSwing(ServerPlayer player, long now) {
        SwingState state = SWINGS.get(player.getUUID());
        if (state == null) return;
        Vec3 toAnchor = state.anchor.subtract(player.position());
        double distance = toAnchor.length();
        // A jump past range, for example after a teleport, or standing in an unloaded chunk ends
        // the zip.
        if (!Double.isFinite(distance) || distance > STONE_FREE_Y_MAX_RANGE + 2.0D || !player.level().hasChunkAt(player.blockPosition())) {
            releaseSwing(player);
            return;
        }
        if (distance <= 0.90D) {
            releaseSwing(player);
            return;
        }
        Vec3 direction = toAnchor.scale(1.0D / Math.max(0.001D, distance));
        double firmSpeed = Math.min(STONE_FREE_ZIP_SPEED, Math.max(0.0D, distance - 0.82D));
        Vec3 desired = direction.scale(firmSpeed);
        Vec3 before = player.position();
        player.setDeltaMovement(desired);
        // move applies terrain collision, so the actual displacement is what decides whether the
        // zip is blocked below.
        player.move(MoverType.SELF, desired);
        // Arrived at the anchor or blocked by terrain
        if (player.position().distanceTo(state.anchor) <= 0.90D || player.position().distanceTo(before) < 0.01D) {
            releaseSwing(player);
            return;
        }
        // Reset on every tick so the trip never builds up fall damage.
        player.resetFallDistance();

        updateRope(player, 1, state.anchor);
        StandManifestationManager.animateNamed(player, "stone_free_grapple_hold", 5);
    }

    /**
     * Holds the target at a point state.distance blocks along the player's look, until the grab
     * expires or the target stops qualifying.
     */
    private static void tickGrab(ServerPlayer player, long now) {
        GrabState state = GRABS.get(player.getUUID());
        if (state == null) return;
        // Every one of these ends the grab without feedback: timeout, a missing or dead target, a
        // target more than 40 blocks away (compared squared), or one that is no longer valid.
        if (now >= state.until || !(player.level().getEntity(state.targetId) instanceof LivingEntity target) || !target.isAlive() || player.distanceToSqr(target) > 40.0D * 40.0D || !isValidTarget(player, target)) {
            releaseGrab(player, false);
            return;
        }

        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        Vec3 desired = eye.add(look.scale(state.distance));
        // Stops the hold point at the first solid block, then backs it off 0.65 along the look, so
        // the target is not pushed into walls.
        HitResult blockHit = player.level().clip(new ClipContext(eye, desired, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (blockHit.getType() == HitResult.Type.BLOCK) desired = blockHit.getLocation().subtract(look.scale(0.65D));
        Vec3 center = target.getBoundingBox().getCenter();
        Vec3 correction = desired.subtract(center);
        // Damp the target's own motion and pull it toward the point in front of the player
        Vec3 velocity = clampVelocity(target.getDeltaMovement().scale(0.42D).add(correction.scale(0.20D)), 1.25D);
        target.setDeltaMovement(velocity);
        target.fallDistance = 0.0F;

        updateRope(player, 2, target.getBoundingBox().getCenter());
        // Renews the mode's duration every 20 ticks while the grab lasts.
        if (now % 20L == 0L) StandData.setMode(player, "stone_free_grab", GRAB_DURATION);
        StandManifestationManager.animateNamed(player, "stone_free_entity_control", 5);
    }

    /**
     * Until expiry, zeroes the player's motion on each tick and sends particles every second tick.
     */
    private static void tickCocoon(ServerPlayer player, long now) {
        CocoonState state = COCOONS.get(player.getUUID());
        if (state == null) return;
        if (now >= state.until) {
            COCOONS.remove(player.getUUID());
            return;
        }
        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();
        if (now % 2L == 0L) {
            player.level().sendParticles(BLUE_THREAD, player.getX(), player.getY() + 0.9D, player.getZ(), 18, 0.42D, 0.80D, 0.42D, 0.015D);
        }
    }

    /**
     * Does nothing until the duration ends, then takes back the bonus once and drops the entry.
     */
    private static void tickRegen(ServerPlayer player, long now) {
        RegenState state = REGENS.get(player.getUUID());
        if (state == null) return;
        if (now < state.until) return;

        // Remove only what is left of the granted absorption bonus
        float current = player.getAbsorptionAmount();
        // Example with base 4 and a bonus of 6: at 10, it removes 6 and leaves 4. At 3, after
        // damage, it removes nothing. At 14, after gaining more elsewhere, it removes 6 and leaves
        // 8.
        float stoneBonusStillPresent = Mth.clamp(current - state.baseAbsorption, 0.0F, 6.0F);
        player.setAbsorptionAmount(Math.max(0.0F, current - stoneBonusStillPresent));
        REGENS.remove(player.getUUID());
    }

    public static boolean hasCocoon(ServerPlayer player) { return COCOONS.containsKey(player.getUUID()); }
    /**
     * A missing entry defaults to 0, so the result is false.
     */
    public static boolean hasFallGrace(ServerPlayer player) { return FALL_GRACE.getOrDefault(player.getUUID(), 0L) > StandData.gameTime(player); }
    public static boolean isSwinging(ServerPlayer player) { return SWINGS.containsKey(player.getUUID()); }
    public static boolean isGrabbing(ServerPlayer player) { return GRABS.containsKey(player.getUUID()); }
    public static boolean isStringControlling(ServerPlayer player) { return STRING_CONTROLS.containsKey(player.getUUID()); }
    public static float grabDistance(ServerPlayer player) { GrabState state = GRABS.get(player.getUUID()); return state == null ? 0.0F : (float) state.distance; }

    /**
     * When a cocoon and a regen are both active, the cocoon's remaining time is the one reported.
     */
    public static long statusRemaining(ServerPlayer player) {
        long now = StandData.gameTime(player);
        if (COCOONS.containsKey(player.getUUID())) return Math.max(0L, COCOONS.get(player.getUUID()).until - now);
        if (REGENS.containsKey(player.getUUID())) return Math.max(0L, REGENS.get(player.getUUID()).until - now);
        return 0L;
    }

    /**
     * Undoes the regen absorption the same way tickRegen does. The target is cleared only while
     * the player still has this stand. The mode is reset only when asked for and only if it names
     * one of these abilities.
     */
    public static void clear(ServerPlayer player, boolean resetMode) {
        clearStringControl(player, false);
        SWINGS.remove(player.getUUID());
        GRABS.remove(player.getUUID());
        COCOONS.remove(player.getUUID());
        RegenState regen = REGENS.remove(player.getUUID());
        if (regen != null) {
            float current = player.getAbsorptionAmount();
            float bonus = Mth.clamp(current - regen.baseAbsorption, 0.0F, 6.0F);
            player.setAbsorptionAmount(Math.max(0.0F, current - bonus));
        }
        FALL_GRACE.remove(player.getUUID());
        if (StandData.getStand(player) == StandType.STONE_FREE) StandData.setTarget(player, null);
        if (resetMode && StandData.mode(player).startsWith("stone_free_")) StandData.setMode(player, "", 0L);
    }

    /**
     * Does nothing unless a swing was active. Stops the player and grants 40 ticks of fall grace
     * so the landing after a zip is covered.
     */
    private static void releaseSwing(ServerPlayer player) {
        if (SWINGS.remove(player.getUUID()) == null) return;
        player.setDeltaMovement(Vec3.ZERO);
        FALL_GRACE.put(player.getUUID(), StandData.gameTime(player) + 40L);
        player.resetFallDistance();
        if (StandData.mode(player).equals("stone_free_zip")) StandData.setMode(player, "", 0L);
        updateRope(player, 0, Vec3.ZERO);
        StandAbilityEngine.feedback(player, "STRING RELEASE", ChatFormatting.AQUA);
    }

    /**
     * Does nothing unless a grab was active. feedback is true only when the player lets go on
     * purpose.
     */
    private static void releaseGrab(ServerPlayer player, boolean feedback) {
        if (GRABS.remove(player.getUUID()) == null) return;
        StandData.setTarget(player, null);
        if (StandData.mode(player).equals("stone_free_grab")) StandData.setMode(player, "", 0L);
        updateRope(player, 0, Vec3.ZERO);
        if (feedback) StandAbilityEngine.feedback(player, "STRING TARGET RELEASED", ChatFormatting.AQUA);
    }

    /**
     * Candidates come from a box inflated by 16. Each must be valid, have its center within 16
     * blocks of the eyes, lie within the look cone (cosine ≥ 0.78, about 39°) and be in line of
     * sight. The nearest one to the player's position wins, and null means none qualified.
     */
    private static LivingEntity findGrabTarget(ServerPlayer player) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        return player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(GRAB_RANGE), target -> isValidTarget(player, target)).stream()
                .filter(target -> {
                    Vec3 toward = target.getBoundingBox().getCenter().subtract(eye);
                    return toward.lengthSqr() <= GRAB_RANGE * GRAB_RANGE && toward.normalize().dot(look) >= 0.78D && player.hasLineOfSight(target);
                })
                .min(Comparator.comparingDouble(player::distanceToSqr))
                .orElse(null);
    }

    /**
     * Excludes the player, dead entities, armor stands, manifestations and entities carrying any
     * of these persistent flags. A missing flag counts as false. StandAbilityEngine.canAffect
     * makes the final decision.
     */
    private static boolean isValidTarget(ServerPlayer player, LivingEntity target) {
        return target != player && target.isAlive() && !(target instanceof ArmorStand)
                && !(target instanceof StandManifestationEntity)
                && !target.getPersistentData().getBooleanOr("jjba_stand_manifestation", false)
                && !target.getPersistentData().getBooleanOr("jjba_death_loop_copy", false)
                && !target.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)
                && !target.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)
                && StandAbilityEngine.canAffect(player, target);
    }

    private static Vec3 handPosition(ServerPlayer player) {
        return StandManifestationManager.handPosition(player);
    }

    /**
     * A second call ends the control with feedback. Starting it summons the stand if needed,
     * begins at the manifestation or 1.5 blocks ahead of the eyes, and removes any swing or grab
     * entry. The mode gets Integer.MAX_VALUE, so only clearStringControl ends it.
     */
    public static boolean toggleStringControl(ServerPlayer player) {
        if (isStringControlling(player)) {
            clearStringControl(player, true);
            return true;
        }
        if (StandData.getStand(player) != StandType.STONE_FREE || !player.isAlive() || player.isSpectator()) return false;
        if (!StandData.isSummoned(player)) StandData.setSummoned(player, true);

        StandManifestationEntity stand = StandManifestationManager.manifestationFor(player);
        Vec3 start = stand == null ? player.getEyePosition().add(player.getLookAngle().scale(1.5D)) : stand.position();
        // entityId starts at -1 until tickStringManifestation binds the actual entity.
        STRING_CONTROLS.put(player.getUUID(), new StringControlState(player.position(), player.level().dimension(), start, Vec3.ZERO, player.getYRot(), player.getXRot(), 0.0F, 0.0F, false, false, -1));
        SWINGS.remove(player.getUUID());
        GRABS.remove(player.getUUID());
        StandData.setMode(player, "stone_free_string_form", Integer.MAX_VALUE);
        StandAbilityEngine.feedback(player, "STRING FORM CONTROL", ChatFormatting.AQUA);
        StandNetwork.sync(player);
        return true;
    }

    /**
     * Stores the latest client movement input. A dimension change ends the control. Non-finite
     * values drop the packet. Forward and strafe are clamped to ±1 and pitch to ±89, while yaw is
     * kept as sent.
     */
    public static void acceptStringInput(ServerPlayer player, float forward, float strafe, boolean up, boolean down, float yaw, float pitch) {
        StringControlState state = STRING_CONTROLS.get(player.getUUID());
        if (state == null || player.level().dimension() != state.dimension) {
            clearStringControl(player, false);
            return;
        }
        if (!Float.isFinite(forward) || !Float.isFinite(strafe) || !Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
        STRING_CONTROLS.put(player.getUUID(), state.input(Mth.clamp(forward, -1.0F, 1.0F), Mth.clamp(strafe, -1.0F, 1.0F), up, down, yaw, Mth.clamp(pitch, -89.0F, 89.0F)));
    }

    /**
     * Freezes the player's body while the manifestation is steered.
     */
    public static void tickStringPlayer(ServerPlayer player) {
        StringControlState state = STRING_CONTROLS.get(player.getUUID());
        if (state == null) return;
        if (!player.isAlive() || !StandData.isSummoned(player) || StandData.getStand(player) != StandType.STONE_FREE || player.level().dimension() != state.dimension) {
            clearStringControl(player, false);
            return;
        }
        player.setDeltaMovement(Vec3.ZERO);
        // Hold the body in place unless it was moved away by something else
        if (player.position().distanceToSqr(state.bodyAnchor) <= 1.5D * 1.5D) {
            player.setPos(state.bodyAnchor.x, state.bodyAnchor.y, state.bodyAnchor.z);
        } else {
            STRING_CONTROLS.put(player.getUUID(), state.withBodyAnchor(player.position()));
        }
    }

    /**
     * Binds the entity id and syncs when the manifestation changes, then moves the manifestation
     * by damped velocity: 0.64 × old + 0.18 × input, capped at 0.46. Example: holding forward from
     * rest gives speeds of 0.18, then about 0.295, then about 0.369, levelling off below the cap.
     */
    public static void tickStringManifestation(ServerPlayer player, StandManifestationEntity stand) {
        StringControlState state = STRING_CONTROLS.get(player.getUUID());
        if (state == null) return;
        if (state.entityId != stand.getId()) {
            state = state.withEntity(stand.getId());
            STRING_CONTROLS.put(player.getUUID(), state);
            StandNetwork.sync(player);
        }
        // The y component is dropped so pitch does not tilt horizontal movement. Near ±89 pitch
        // the flat vector is about 0.0175 long and is left unnormalized.
        Vec3 forward = Vec3.directionFromRotation(state.pitch, state.yaw).multiply(1.0D, 0.0D, 1.0D);
        if (forward.lengthSqr() > 0.001D) forward = forward.normalize();
        // The horizontal perpendicular of forward, used for strafing.
        Vec3 right = new Vec3(-forward.z, 0.0D, forward.x);
        Vec3 input = forward.scale(state.forward).add(right.scale(state.strafe)).add(0.0D, state.up ? 1.0D : state.down ? -1.0D : 0.0D, 0.0D);
        // Normalizing keeps diagonal or vertical-plus-forward input from being faster than a
        // single direction.
        if (input.lengthSqr() > 1.0D) input = input.normalize();
        Vec3 velocity = state.velocity.scale(0.64D).add(input.scale(0.18D));
        if (velocity.length() > 0.46D) velocity = velocity.normalize().scale(0.46D);
        Vec3 candidate = stand.position().add(velocity);
        Vec3 fromBody = candidate.subtract(state.bodyAnchor);
        // Keep the string form within reach of the body
        if (fromBody.length() > 100.0D) {
            candidate = state.bodyAnchor.add(fromBody.normalize().scale(100.0D));
            velocity = Vec3.ZERO;
        }
        // Moves only if the shifted bounding box is collision-free. Otherwise it stays put and
        // loses its velocity.
        if (stand.level().noCollision(stand, stand.getBoundingBox().move(candidate.subtract(stand.position())))) {
            stand.setPos(candidate.x, candidate.y, candidate.z);
        } else {
            velocity = Vec3.ZERO;
        }
        stand.setYRot(state.yaw);
        stand.setYBodyRot(state.yaw);
        stand.setYHeadRot(state.yaw);
        stand.setXRot(state.pitch);
        stand.setNoGravity(true);
        stand.noPhysics = false;
        stand.setDeltaMovement(Vec3.ZERO);
        stand.setAnimationState("stone_free_string_form");
        // Rope mode 3 runs to 1.15 above the body anchor.
        stand.setRope(3, state.bodyAnchor.add(0.0D, 1.15D, 0.0D));
        // The stored velocity is what the next tick damps.
        STRING_CONTROLS.put(player.getUUID(), state.withMotion(stand.position(), velocity));
    }

    /**
     * Returns -1 when not controlling or when no manifestation exists.
     */
    public static int controlledEntityId(ServerPlayer player) {
        StandManifestationEntity stand = isStringControlling(player) ? StandManifestationManager.manifestationFor(player) : null;
        return stand == null ? -1 : stand.getId();
    }

    /**
     * Does nothing when control is not active. Otherwise it clears the rope and the string-form
     * mode and syncs the player.
     */
    public static void clearStringControl(ServerPlayer player, boolean feedback) {
        if (STRING_CONTROLS.remove(player.getUUID()) == null) return;
        StandManifestationEntity stand = StandManifestationManager.manifestationFor(player);
        if (stand != null) stand.setRope(0, Vec3.ZERO);
        if (StandData.mode(player).equals("stone_free_string_form")) StandData.setMode(player, "", 0L);
        if (feedback) StandAbilityEngine.feedback(player, "STRING FORM RELEASED", ChatFormatting.GRAY);
        StandNetwork.sync(player);
    }

    /**
     * Skipped during string control so that swing and grab updates cannot overwrite rope mode 3.
     */
    private static void updateRope(ServerPlayer player, int mode, Vec3 targetPos) {
        if (isStringControlling(player)) return;
        StandManifestationEntity stand = StandManifestationManager.manifestationFor(player);
        if (stand != null) stand.setRope(mode, targetPos);
    }

    /**
     * Sends one particle every step blocks from start to end, and skips segments shorter than 0.01
     * or of non-finite length. step must be positive for the loop to advance.
     */
    private static void blueThread(ServerLevel level, Vec3 start, Vec3 end, double step) {
        Vec3 diff = end.subtract(start);
        double length = diff.length();
        if (length < 0.01D || !Double.isFinite(length)) return;
        Vec3 dir = diff.scale(1.0D / length);
        for (double pos = 0.0D; pos <= length; pos += step) {
            Vec3 point = start.add(dir.scale(pos));
            level.sendParticles(BLUE_THREAD, point.x, point.y, point.z, 1, 0.012D, 0.012D, 0.012D, 0.0D);
        }
    }

    /**
     * Returns zero for any non-finite component. Otherwise it scales the vector down to length max
     * while keeping its direction.
     */
    private static Vec3 clampVelocity(Vec3 velocity, double max) {
        if (!Double.isFinite(velocity.x) || !Double.isFinite(velocity.y) || !Double.isFinite(velocity.z)) return Vec3.ZERO;
        double length = velocity.length();
        return length > max ? velocity.scale(max / length) : velocity;
    }

    private record SwingState(Vec3 anchor) {
    }

    /**
     * Immutable: scrolling replaces the map entry through withDistance instead of changing it in
     * place.
     */
    private record GrabState(UUID targetId, double distance, long until) {
        GrabState withDistance(double next) { return new GrabState(targetId, next, until); }
    }

    private record CocoonState(long until) {
    }

    private record RegenState(long until, float baseAbsorption) {
    }

    /**
     * position and velocity carry the manifestation's motion between ticks. yaw, pitch, forward,
     * strafe, up and down hold the latest client input.
     */
    private record StringControlState(Vec3 bodyAnchor, ResourceKey<Level> dimension, Vec3 position, Vec3 velocity, float yaw, float pitch, float forward, float strafe, boolean up, boolean down, int entityId) {
        /**
         * Argument order differs from the field order: f and s become forward and strafe, and y
         * and p become yaw and pitch.
         */
        StringControlState input(float f, float s, boolean u, boolean d, float y, float p) { return new StringControlState(bodyAnchor, dimension, position, velocity, y, p, f, s, u, d, entityId); }
        StringControlState withBodyAnchor(Vec3 anchor) { return new StringControlState(anchor, dimension, position, velocity, yaw, pitch, forward, strafe, up, down, entityId); }
        StringControlState withEntity(int id) { return new StringControlState(bodyAnchor, dimension, position, velocity, yaw, pitch, forward, strafe, up, down, id); }
        StringControlState withMotion(Vec3 pos, Vec3 vel) { return new StringControlState(bodyAnchor, dimension, pos, vel, yaw, pitch, forward, strafe, up, down, entityId); }
    }
}
