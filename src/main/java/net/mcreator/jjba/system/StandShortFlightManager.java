/*
 * Gives C-MOON and Made in Heaven users one 3-second flight per landing, tracked in three keys in
 * the player's Stand tag. tryActivate needs the Stand summoned and the player airborne. It spends
 * the charge, adds a transient creative-flight modifier and sets flying. tick recharges on
 * landing, counts the 60-tick budget down while resetting fall distance, and calls stop on
 * landing, timeout or unsummon. stop removes the modifier and only turns flying off for a flight
 * it started.
 */
package net.mcreator.jjba.system;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.neoforge.common.NeoForgeMod;

/**
 * Short flight for C-MOON and Made in Heaven. NeoForge's creative-flight attribute
 * is only a launch enabler; this manager applies the actual timed budget and fall-distance reset.
 */
public final class StandShortFlightManager {
    /**
     * A missing key reads as true, so a player's first flight is available.
     */
    private static final String AVAILABLE = "short_flight_available";
    private static final String ACTIVE = "short_flight_active";
    private static final String TICKS = "short_flight_ticks";

    private static final int MAX_TICKS = 60; // 3.0 seconds.
    private static final Identifier FLIGHT_ID =
            Identifier.fromNamespaceAndPath("jjba", "stand_short_flight");
    /**
     * Adds 1.0 to the creative-flight attribute as a transient modifier, and is removed by its id.
     */
    private static final AttributeModifier FLIGHT_MODIFIER =
            new AttributeModifier(FLIGHT_ID, 1.0, AttributeModifier.Operation.ADD_VALUE);

    private StandShortFlightManager() {
    }

    public static boolean supports(StandType stand) {
        return stand == StandType.C_MOON || stand == StandType.MADE_IN_HEAVEN;
    }

    /**
     * True for these Stands whether or not flight is active.
     */
    public static boolean hasFallImmunity(ServerPlayer player) {
        return supports(StandData.getStand(player));
    }

    public static boolean tryActivate(ServerPlayer player) {
        StandType stand = StandData.getStand(player);
        if (!supports(stand) || !StandData.isSummoned(player) || player.isSpectator()
                || player.getAbilities().instabuild)
            return false;

        // Require a jump first.
        if (player.onGround()) {
            StandAbilityEngine.feedback(player, "Jump first, then activate Stand flight.", ChatFormatting.GRAY);
            return false;
        }
        // Re-activating mid-flight reports success without spending or resetting the budget.
        if (StandData.tag(player).getBooleanOr(ACTIVE, false))
            return true;
        if (!StandData.tag(player).getBooleanOr(AVAILABLE, true)) {
            StandAbilityEngine.feedback(player, "Stand flight recharges after landing.", ChatFormatting.RED);
            return false;
        }

        // The charge is spent at launch, and only landing without an active flight, or landing to
        // end one, restores it.
        StandData.tag(player).putBoolean(AVAILABLE, false);
        StandData.tag(player).putBoolean(ACTIVE, true);
        StandData.tag(player).putInt(TICKS, MAX_TICKS);
        enableFlight(player);
        player.getAbilities().flying = true;
        player.onUpdateAbilities();
        StandManifestationManager.animateFlight(player, true);
        StandAbilityEngine.feedback(player, stand == StandType.C_MOON
                ? "GRAVITY FLIGHT | 3.0s"
                : "HEAVEN FLIGHT | 3.0s", ChatFormatting.AQUA);
        return true;
    }

    public static void tick(ServerPlayer player) {
        StandType stand = StandData.getStand(player);
        // Survives Stand changes and game-mode switches by ending any flight and removing the
        // modifier.
        if (!supports(stand) || player.isSpectator() || player.getAbilities().instabuild) {
            stop(player, false);
            return;
        }
        boolean active = StandData.tag(player).getBooleanOr(ACTIVE, false);
        // A grounded, idle player gets the charge back.
        if (player.onGround() && !active)
            StandData.tag(player).putBoolean(AVAILABLE, true);
        if (!active)
            return;

        if (player.onGround()) {
            stop(player, false);
            StandData.tag(player).putBoolean(AVAILABLE, true);
            return;
        }

        // The budget starts at 60, so after 60 airborne ticks remaining reaches 0 and the flight
        // stops. It is stored clamped at 0.
        int remaining = StandData.tag(player).getIntOr(TICKS, 0) - 1;
        StandData.tag(player).putInt(TICKS, Math.max(0, remaining));
        player.resetFallDistance();
        // Re-adds the modifier each tick if something removed it during flight.
        enableFlight(player);
        if (remaining <= 0 || !StandData.isSummoned(player))
            stop(player, true);
    }

    public static void stop(ServerPlayer player, boolean animateLanding) {
        boolean wasActive = StandData.tag(player).getBooleanOr(ACTIVE, false);
        StandData.tag(player).putBoolean(ACTIVE, false);
        StandData.tag(player).putInt(TICKS, 0);
        AttributeInstance attribute = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (attribute != null)
            attribute.removeModifier(FLIGHT_ID);
        // Only a flight this manager started is ended; creative and spectator players keep their
        // own flying state.
        if (wasActive && !player.getAbilities().instabuild && !player.isSpectator()) {
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
        if (wasActive && animateLanding) {
            StandManifestationManager.animateFlight(player, false);
            StandAbilityEngine.feedback(player, "Flight exhausted. Land to recharge.", ChatFormatting.GRAY);
        }
    }

    private static void enableFlight(ServerPlayer player) {
        // The check avoids adding the same modifier id twice.
        AttributeInstance attribute = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (attribute != null && !attribute.hasModifier(FLIGHT_ID))
            attribute.addTransientModifier(FLIGHT_MODIFIER);
    }
}
