/*
 * Runs a timed stand evolution. evolveToCMoon sets the player's stand to C_MOON and stores an
 * active flag and a start game time in one compound in the player's persistent data. tick, for
 * every online player, and onLogin check that record. Once 72,000 ticks have passed and the stand
 * is still C_MOON, the stand becomes MADE_IN_HEAVEN, the record is removed, the stand is summoned,
 * effects play and the player is synced. A change to any other stand cancels the timer, and
 * copyForRespawn carries the record over to the respawned player.
 */
package net.mcreator.jjba.system;

import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class MadeInHeavenProgression {
    /**
     * Three days of 24,000 ticks each.
     */
    public static final long THREE_MINECRAFT_DAYS = 72_000L;

    private static final String ROOT = "jjba_progression";
    private static final String ACTIVE = "mih_active";
    private static final String START = "mih_start_game_time";

    private MadeInHeavenProgression() {
    }

    /**
     * Refuses null players and players already at either stage, so repeated calls don't restart
     * the timer.
     */
    public static boolean evolveToCMoon(ServerPlayer player) {
        if (player == null
                || StandData.getStand(player) == StandType.C_MOON
                || StandData.getStand(player) == StandType.MADE_IN_HEAVEN) {
            return false;
        }
        StandData.setStand(player, StandType.C_MOON);
        start(player);
        player.sendSystemMessage(Component.literal(
                "C-MOON has awakened. Made in Heaven will evolve after three Minecraft days.")
                .withStyle(ChatFormatting.GREEN));
        return true;
    }

    private static void start(ServerPlayer player) {
        // Reads and rewrites the existing compound, so other keys stored under it are kept.
        CompoundTag tag = player.getPersistentData().getCompoundOrEmpty(ROOT);
        tag.putBoolean(ACTIVE, true);
        tag.putLong(START, StandData.gameTime(player));
        player.getPersistentData().put(ROOT, tag);
    }

    public static void cancel(ServerPlayer player) {
        if (player != null) {
            player.getPersistentData().remove(ROOT);
        }
    }

    /**
     * Copies the compound, or an empty one if there is none, so the new player keeps the original
     * start time.
     */
    public static void copyForRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        newPlayer.getPersistentData().put(
                ROOT,
                oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT).copy());
    }

    public static void onLogin(ServerPlayer player) {
        tickPlayer(player);
    }

    public static void tick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            tickPlayer(player);
        }
    }

    private static void tickPlayer(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData().getCompoundOrEmpty(ROOT);
        if (!tag.getBooleanOr(ACTIVE, false)) {
            return;
        }
        if (StandData.getStand(player) != StandType.C_MOON) {
            cancel(player);
            return;
        }

        // A missing start time defaults to now, which gives 0 elapsed. Example: a start of 10,000
        // evolves on the first tick at or after 82,000.
        long start = tag.getLongOr(START, StandData.gameTime(player));
        if (StandData.gameTime(player) - start < THREE_MINECRAFT_DAYS) {
            return;
        }

        // The record is removed right after the change, so later ticks stop at the active check.
        StandData.setStand(player, StandType.MADE_IN_HEAVEN);
        cancel(player);
        StandData.setSummoned(player, true);
        player.level().sendParticles(
                ParticleTypes.TOTEM_OF_UNDYING,
                player.getX(),
                player.getY() + 1.0D,
                player.getZ(),
                120,
                1.2D,
                1.4D,
                1.2D,
                0.16D);
        StandAbilityEngine.feedback(player,
                "C-MOON EVOLVED INTO MADE IN HEAVEN",
                ChatFormatting.GOLD);
        StandNetwork.sync(player);
    }
}
