/*
 * Runs a rain-bound stand power for players with CATCH_THE_RAINBOW. Each server tick turns flight
 * on while rain falls at the player's head and off when it stops, and once a second it heals the
 * user and damages exposed living things nearby. Flight state lives in the player's persistent
 * data: the prior mayfly and flying flags are saved when flight starts and restored when it stops,
 * alongside a transient creative-flight attribute modifier. activate either throws a held steel
 * ball, for a Zeppeli, or switches flight on, and blocksProjectile lets damage handling ignore
 * non-steel-ball projectiles while it rains.
 */
package net.mcreator.jjba.system;

import net.mcreator.jjba.entity.SteelBallEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class CatchTheRainbowManager {
    /**
     * Horizontal reach of the rain strike: the box is inflated by this on X and Z but only 8
     * blocks vertically, so a 0.6-wide player yields a square about 48.6 blocks across.
     */
    public static final double RAIN_RADIUS = 24.0;
    /**
     * Persistent-data key marking that this manager currently owns the player's flight; the two
     * keys after it hold the flags to restore when flight ends.
     */
    private static final String FLIGHT_ACTIVE = "jjba_catch_rainbow_flight";
    private static final String PREVIOUS_MAYFLY = "jjba_catch_rainbow_previous_mayfly";
    private static final String PREVIOUS_FLYING = "jjba_catch_rainbow_previous_flying";
    private static final Identifier FLIGHT_ID = Identifier.fromNamespaceAndPath("jjba", "catch_the_rainbow_flight");
    /**
     * The fixed id lets the modifier be found and removed later; adding 1.0 to NeoForge's
     * creative-flight attribute is what grants the flight.
     */
    private static final AttributeModifier FLIGHT_MODIFIER = new AttributeModifier(FLIGHT_ID, 1.0, AttributeModifier.Operation.ADD_VALUE);

    private CatchTheRainbowManager() {}

    /**
     * Called per server tick for each player; losing the stand ends any flight this manager
     * started before anything else runs.
     */
    public static void tick(ServerPlayer player) {
        if (!StandData.hasStand(player, StandType.CATCH_THE_RAINBOW)) {
            stop(player);
            return;
        }
        if (!(player.level() instanceof ServerLevel level)) return;

        // Flight follows the rain check on every tick, so walking under a roof or out of the storm
        // ends it at once.
        if (isRainingAt(player)) ensureCreativeFlight(player);
        else if (isFlightActive(player)) stopFlight(player);

        // Runs once per 20 ticks, i.e. once a second; healing is capped at the missing amount, so
        // at 19 of 20 health it heals 1.
        if (isRainingAt(player) && player.tickCount % 20 == 0) {
            if (player.getHealth() < player.getMaxHealth()) player.heal(Math.min(2.0F, player.getMaxHealth() - player.getHealth()));

            AABB area = player.getBoundingBox().inflate(RAIN_RADIUS, 8.0, RAIN_RADIUS);
            // Targets must be alive, not the user, have sky above their head and pass the engine's
            // affect check; each takes 4 magic damage per pulse.
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area,
                    candidate -> candidate != player && candidate.isAlive()
                            && isUncovered(level, candidate)
                            && StandAbilityEngine.canAffect(player, candidate))) {
                target.hurtServer(level, level.damageSources().magic(), 4.0F);
            }
            level.sendParticles(ParticleTypes.FALLING_WATER, player.getX(),
                    player.getY() + 1.0, player.getZ(), 4, 1.0, 0.7, 1.0, 0.03);
        }
        // While the borrowed flight is active, mayfly is re-asserted and fall distance is cleared
        // every tick, so landing deals no fall damage.
        if (isFlightActive(player)) {
            if (!isRainingAt(player)) stopFlight(player);
            else {
                player.getAbilities().mayfly = true;
                player.resetFallDistance();
            }
        }
        // A Zeppeli riding a living mount in rain gives it level II jump boost and speed for 45
        // ticks; renewal on every tick keeps them running without gaps.
        if (isRainingAt(player) && player.getVehicle() instanceof LivingEntity mount
                && JoestarData.isZeppeli(player)) {
            mount.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 45, 1, true, false, true), player);
            mount.addEffect(new MobEffectInstance(MobEffects.SPEED, 45, 1, true, false, true), player);
        }
    }

    /**
     * Returns true only when something happened, and nothing is tried without rain. A held steel
     * ball takes priority over flight, and a holder who is not a Zeppeli is refused rather than
     * falling through to flight.
     */
    public static boolean activate(ServerPlayer player) {
        if (!isRainingAt(player)) {
            StandAbilityEngine.feedback(player, "CATCH THE RAINBOW NEEDS RAIN", ChatFormatting.GRAY);
            return false;
        }
        if (hasHeldBall(player)) {
            if (!JoestarData.isZeppeli(player)) {
                StandAbilityEngine.feedback(player, "ONLY A ZEPPELI CAN THROW STEEL BALLS", ChatFormatting.RED);
                return false;
            }
            return launchHeldBall(player);
        }
        ensureCreativeFlight(player);
        StandAbilityEngine.feedback(player, "RAIN FLIGHT: ON", ChatFormatting.AQUA);
        return true;
    }

    /**
     * The main hand is tried first, so with balls in both hands only the main-hand one is thrown.
     */
    private static boolean launchHeldBall(ServerPlayer player) {
        if (player.getMainHandItem().is(StandModContent.STEEL_BALL.get()))
            return SteelBallEntity.launch(player, InteractionHand.MAIN_HAND);
        if (player.getOffhandItem().is(StandModContent.STEEL_BALL.get()))
            return SteelBallEntity.launch(player, InteractionHand.OFF_HAND);
        return false;
    }

    private static boolean hasHeldBall(ServerPlayer player) {
        return player.getMainHandItem().is(StandModContent.STEEL_BALL.get())
                || player.getOffhandItem().is(StandModContent.STEEL_BALL.get());
    }

    /**
     * Can be called every tick: the previous flags are saved only on the first call, and
     * onUpdateAbilities is sent only when something actually changed.
     */
    private static void ensureCreativeFlight(ServerPlayer player) {
        boolean starting = !isFlightActive(player);
        if (starting) {
            player.getPersistentData().putBoolean(PREVIOUS_MAYFLY, player.getAbilities().mayfly);
            player.getPersistentData().putBoolean(PREVIOUS_FLYING, player.getAbilities().flying);
            player.getPersistentData().putBoolean(FLIGHT_ACTIVE, true);
        }
        boolean changed = false;
        // Creative players (instabuild) keep their own ability flags untouched.
        if (!player.getAbilities().instabuild && !player.getAbilities().mayfly) {
            player.getAbilities().mayfly = true;
            changed = true;
        }
        // Flying is forced on only when flight starts, so a player who lands afterwards is not
        // pushed back into the air each tick.
        if (starting && !player.getAbilities().instabuild && !player.getAbilities().flying) {
            player.getAbilities().flying = true;
            changed = true;
        }
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (flight != null && !flight.hasModifier(FLIGHT_ID)) {
            flight.addTransientModifier(FLIGHT_MODIFIER);
            changed = true;
        }
        if (changed) {
            player.onUpdateAbilities();
        }
    }

    /**
     * Damage handling uses this to cancel projectile hits; steel balls are exempt and still land.
     */
    public static boolean blocksProjectile(ServerPlayer player, Entity direct) {
        return StandData.hasStand(player, StandType.CATCH_THE_RAINBOW)
                && direct instanceof Projectile
                && !(direct instanceof SteelBallEntity)
                && isRainingAt(player);
    }

    /**
     * Samples rain at the top of the bounding box, so the check is at head height rather than at
     * the feet; levels without weather never count.
     */
    public static boolean isRainingAt(LivingEntity entity) {
        return entity.level() instanceof ServerLevel level && level.canHaveWeather()
                && level.isRainingAt(BlockPos.containing(entity.getX(), entity.getY() + entity.getBbHeight(), entity.getZ()));
    }

    /**
     * Tests the block just above the head (0.1 past the box top) for sky access, so any roof
     * shields the target.
     */
    private static boolean isUncovered(ServerLevel level, LivingEntity target) {
        BlockPos above = BlockPos.containing(target.getX(), target.getBoundingBox().maxY + 0.1, target.getZ());
        return level.canSeeSky(above);
    }

    public static boolean isFlightActive(ServerPlayer player) {
        return player.getPersistentData().getBooleanOr(FLIGHT_ACTIVE, false);
    }

    public static void stop(ServerPlayer player) {
        if (isFlightActive(player)) {
            stopFlight(player);
        }
    }

    /**
     * Restores the saved flags (false when absent), removes all three keys and the modifier, then
     * syncs abilities to the client.
     */
    private static void stopFlight(ServerPlayer player) {
        boolean wasFlying = player.getAbilities().flying;
        player.getAbilities().mayfly = player.getPersistentData().getBooleanOr(PREVIOUS_MAYFLY, false);
        player.getAbilities().flying = player.getPersistentData().getBooleanOr(PREVIOUS_FLYING, false);
        player.getPersistentData().remove(FLIGHT_ACTIVE);
        player.getPersistentData().remove(PREVIOUS_MAYFLY);
        player.getPersistentData().remove(PREVIOUS_FLYING);
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (flight != null) {
            flight.removeModifier(FLIGHT_ID);
        }
        // Clearing fall distance when flight drops out in mid-air keeps the height flown from
        // turning into fall damage.
        if (wasFlying && !player.getAbilities().flying) {
            player.resetFallDistance();
        }
        player.onUpdateAbilities();
    }
}
