/*
 * Keeps each player's stand state in a "jjba" compound inside the player's persistent data and
 * gives typed getters and setters over it. Every accessor goes through tag, so reads and writes
 * share that one compound. Changing the stand first has many managers tear down state tied to the
 * old stand, then resets every stored field, then tells managers about the new stand. Timed values
 * are stored as absolute game times and read back as remaining ticks. Most setters call markDirty,
 * which clears the stored sync hash so the next comparison against syncHash reports a change.
 */
package net.mcreator.jjba.stand;

import java.util.UUID;

import net.mcreator.jjba.system.AutomaticStandControlManager;
import net.mcreator.jjba.system.AxandEchoManager;
import net.mcreator.jjba.system.BabyFaceManager;
import net.mcreator.jjba.system.BohemianRhapsodyStoryManager;
import net.mcreator.jjba.system.CatchTheRainbowManager;
import net.mcreator.jjba.system.DiverDownAppearanceManager;
import net.mcreator.jjba.system.DiverDownBehaviorSwapManager;
import net.mcreator.jjba.system.DiverDownSurfController;
import net.mcreator.jjba.system.FooFightersManager;
import net.mcreator.jjba.system.GhostRoomManager;
import net.mcreator.jjba.system.GooGooDollsManager;
import net.mcreator.jjba.system.HeavensDoorManager;
import net.mcreator.jjba.system.JailHouseLockEffectManager;
import net.mcreator.jjba.system.KillerQueenBombManager;
import net.mcreator.jjba.system.KingCrimsonTimeEraseManager;
import net.mcreator.jjba.system.LimpBizkitResurrectionManager;
import net.mcreator.jjba.system.MadeInHeavenProgression;
import net.mcreator.jjba.system.SkyHighRodManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.mcreator.jjba.system.SurvivorManager;
import net.mcreator.jjba.system.UnderWorldMemoryManager;
import net.mcreator.jjba.system.WeatherControlManager;
import net.mcreator.jjba.system.WhitesnakeFollowerManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class StandData {
    /**
     * Key of the whole compound; resetAll drops everything under it at once.
     */
    private static final String ROOT = "jjba";
    private static final String STAND_ID = "stand_id";
    private static final String SUMMONED = "stand_summoned";
    private static final String MASTERY = "stand_mastery";
    private static final String RESOURCE = "stand_resource";
    private static final String AXAND_ECHO_ACT = "axand_echo_act";
    private static final String MODE = "temporary_mode";
    private static final String MODE_UNTIL = "temporary_mode_until";
    private static final String TARGET = "stand_target_uuid";
    /**
     * Holds the last hash recorded by setLastSyncHash, or Integer.MIN_VALUE after markDirty.
     */
    private static final String SYNC_HASH = "last_sync_hash";

    private StandData() {
    }

    /**
     * When no compound is stored yet, the fresh empty one is put under ROOT so writes to the
     * returned tag persist; otherwise the stored compound itself is returned and edited in place.
     */
    public static CompoundTag tag(Player player) {
        CompoundTag persistent = player.getPersistentData();
        CompoundTag data = persistent.getCompoundOrEmpty(ROOT);
        if (persistent.getCompound(ROOT).isEmpty()) {
            persistent.put(ROOT, data);
        }

        return data;
    }

    public static StandType getStand(Player player) {
        // A missing key reads as "none", and an id that StandType.byId does not match also falls
        // back to NONE.
        return StandType.byId(tag(player).getStringOr(STAND_ID, "none")).orElse(StandType.NONE);
    }

    public static boolean hasStand(Player player) {
        return getStand(player) != StandType.NONE;
    }

    public static boolean hasStand(Player player, StandType type) {
        return getStand(player) == type;
    }

    public static void setStand(Player player, StandType stand) {
        // Captured before any write, so the checks below compare against the stand being replaced.
        StandType previousStand = getStand(player);
        if (player instanceof ServerPlayer serverPlayer
                && previousStand == StandType.LIMP_BIZKIT
                && stand != StandType.LIMP_BIZKIT) {
            LimpBizkitResurrectionManager.clearRevivedInvisibility(serverPlayer);
        }
        // Going from C_MOON to MADE_IN_HEAVEN keeps the progression; any other new stand cancels
        // it.
        if (player instanceof ServerPlayer serverPlayer
                && previousStand == StandType.C_MOON
                && stand != StandType.MADE_IN_HEAVEN) {
            MadeInHeavenProgression.cancel(serverPlayer);
        }
        if (player instanceof ServerPlayer serverPlayer
                && previousStand == StandType.KING_CRIMSON
                && stand != StandType.KING_CRIMSON) {
            KingCrimsonTimeEraseManager.stopFor(serverPlayer);
        }
        if (player instanceof ServerPlayer serverPlayer
                && previousStand == StandType.KILLER_QUEEN
                && stand != StandType.KILLER_QUEEN) {
            KillerQueenBombManager.clearOwner(serverPlayer.getUUID(), serverPlayer.level().getServer());
        }
        if (player instanceof ServerPlayer serverPlayer
                && previousStand == StandType.WHITESNAKE
                && stand != StandType.WHITESNAKE) {
            WhitesnakeFollowerManager.releaseAll(serverPlayer.getUUID(), serverPlayer.level().getServer());
        }
        // Nothing has been written yet, so getStand here still returns the previous stand.
        if (player instanceof ServerPlayer serverPlayer) {
            if (getStand(serverPlayer) == StandType.UNDER_WORLD && stand != StandType.UNDER_WORLD) {
                UnderWorldMemoryManager.onStandLost(serverPlayer);
            }
            if (getStand(serverPlayer) == StandType.GOO_GOO_DOLLS && stand != StandType.GOO_GOO_DOLLS) {
                GooGooDollsManager.clearOwner(serverPlayer.getUUID(), serverPlayer.level().getServer());
            }
            if (getStand(serverPlayer) == StandType.SKY_HIGH && stand != StandType.SKY_HIGH) {
                SkyHighRodManager.clearPersistentState(serverPlayer);
            }
            if (getStand(serverPlayer) == StandType.CATCH_THE_RAINBOW && stand != StandType.CATCH_THE_RAINBOW) {
                CatchTheRainbowManager.stop(serverPlayer);
            }
            // These calls run on every stand change, even when the same stand is assigned again.
            BohemianRhapsodyStoryManager.beforeStandChanged(serverPlayer, stand);
            StoneFreeStringManager.clear(serverPlayer, true);
            AutomaticStandControlManager.clear(serverPlayer);
            DiverDownSurfController.stop(serverPlayer, false);
            DiverDownAppearanceManager.clearOwner(serverPlayer.getUUID(), serverPlayer.level().getServer());
            DiverDownBehaviorSwapManager.clearOwner(serverPlayer.getUUID(), serverPlayer.level().getServer());
            JailHouseLockEffectManager.clearOwner(serverPlayer.getUUID(), serverPlayer.level().getServer());
            JailHouseLockEffectManager.clearVictim(serverPlayer);
            SkyHighRodManager.clear(serverPlayer, false);
            HeavensDoorManager.clearFor(serverPlayer);
            GhostRoomManager.clearOwner(serverPlayer.getUUID());
            WeatherControlManager.stopFor(serverPlayer.getUUID(), serverPlayer.level().getServer());
            SurvivorManager.stopFor(serverPlayer.getUUID(), serverPlayer.level().getServer());
        }

        // Runs when the new stand has no physical manifestation, whatever the old one was.
        if (player instanceof ServerPlayer serverPlayer && stand.noPhysicalManifestation()) {
            StandManifestationManager.removeOwner(serverPlayer.getUUID(), serverPlayer.level().getServer());
        }

        // Every stored field is reset, so mastery, act, mode, target and cooldowns are lost. Foo
        // Fighters alone starts with a full resource of 100.
        CompoundTag data = tag(player);
        data.putString(STAND_ID, stand.id());
        data.putBoolean(SUMMONED, false);
        data.putInt(MASTERY, 0);
        data.putInt(RESOURCE, stand == StandType.FOO_FIGHTERS ? 100 : 0);
        data.putInt(AXAND_ECHO_ACT, 0);
        data.putString(MODE, "");
        data.putLong(MODE_UNTIL, 0L);
        data.putString(TARGET, "");
        for (AbilitySlot slot : AbilitySlot.values()) {
            data.putLong(cooldownKey(slot), 0L);
        }

        markDirty(player);
        // These notifications run after the new id is stored, so any getStand call they make
        // returns the new stand.
        if (player instanceof ServerPlayer serverPlayer) {
            FooFightersManager.onStandChanged(serverPlayer, stand);
            BabyFaceManager.onStandChanged(serverPlayer, previousStand, stand);
            AxandEchoManager.onStandChanged(serverPlayer, previousStand, stand);
            if (stand == StandType.BOHEMIAN_RHAPSODY) {
                BohemianRhapsodyStoryManager.ensureBooks(serverPlayer);
            }
            StandAdvancements.onStandAcquired(serverPlayer, stand);
        }
    }

    public static void clearStand(Player player) {
        // Goes through the full teardown in setStand rather than just removing data.
        setStand(player, StandType.NONE);
    }

    /**
     * Does only three cleanups, unlike setStand, then deletes the compound and the separate
     * "jjba_progression" key; the next tag call recreates an empty compound, so getStand returns
     * NONE.
     */
    public static void resetAll(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Runs whatever the current stand is.
            KingCrimsonTimeEraseManager.stopFor(serverPlayer);
        }
        if (player instanceof ServerPlayer serverPlayer && getStand(serverPlayer) == StandType.LIMP_BIZKIT) {
            LimpBizkitResurrectionManager.clearRevivedInvisibility(serverPlayer);
        }
        if (player instanceof ServerPlayer serverPlayer && getStand(serverPlayer) == StandType.WHITESNAKE) {
            WhitesnakeFollowerManager.releaseAll(serverPlayer.getUUID(), serverPlayer.level().getServer());
        }

        player.getPersistentData().remove(ROOT);
        player.getPersistentData().remove("jjba_progression");
    }

    public static boolean isSummoned(Player player) {
        return tag(player).getBooleanOr(SUMMONED, false);
    }

    public static void setSummoned(Player player, boolean value) {
        // Stores true only when the player has a stand with a physical manifestation; for example,
        // calling with true for a NONE player stores false.
        tag(player).putBoolean(SUMMONED, value && hasStand(player) && !getStand(player).noPhysicalManifestation());
        markDirty(player);
    }

    public static int mastery(Player player) {
        return tag(player).getIntOr(MASTERY, 0);
    }

    public static void addMastery(Player player, int amount) {
        // Clamped at zero: mastery 3 plus -5 stores 0. No markDirty here, and mastery is not part
        // of syncHash.
        tag(player).putInt(MASTERY, Math.max(0, mastery(player) + amount));
    }

    public static int resource(Player player) {
        // The Foo Fighters default of 100 applies only when the key is missing, since setStand
        // always writes it.
        return tag(player).getIntOr(RESOURCE, getStand(player) == StandType.FOO_FIGHTERS ? 100 : 0);
    }

    public static void setResource(Player player, int value) {
        // Clamped to 0..100: 130 stores 100 and -4 stores 0.
        tag(player).putInt(RESOURCE, Math.max(0, Math.min(100, value)));
        markDirty(player);
    }

    public static int axandEchoAct(Player player) {
        return tag(player).getIntOr(AXAND_ECHO_ACT, 0);
    }

    public static boolean isAxandEchoAct3(Player player) {
        // The act counts only while the current stand is AXAND_ECHO.
        return getStand(player) == StandType.AXAND_ECHO && axandEchoAct(player) >= 3;
    }

    public static void setAxandEchoAct(Player player, int act) {
        // Clamped to 0..3.
        tag(player).putInt(AXAND_ECHO_ACT, Math.max(0, Math.min(3, act)));
        markDirty(player);
    }

    public static String mode(Player player) {
        long now = gameTime(player);
        // The mode expires once the stored end time is reached: set at time 1000 for 40 ticks, it
        // ends at 1040 and reads "" from tick 1040 on; the string itself stays stored.
        if (tag(player).getLongOr(MODE_UNTIL, 0L) <= now) {
            return "";
        }
        return tag(player).getStringOr(MODE, "");
    }

    public static void setMode(Player player, String mode, long durationTicks) {
        // Null becomes ""; a negative duration is clamped to 0, so the end time equals now and the
        // mode reads as expired at once.
        tag(player).putString(MODE, mode == null ? "" : mode);
        tag(player).putLong(MODE_UNTIL, gameTime(player) + Math.max(0L, durationTicks));
        markDirty(player);
    }

    public static long modeRemaining(Player player) {
        // Never negative, so an expired mode reports 0.
        return Math.max(0L, tag(player).getLongOr(MODE_UNTIL, 0L) - gameTime(player));
    }

    public static UUID target(Player player) {
        String raw = tag(player).getStringOr(TARGET, "");
        try {
            // A blank or malformed stored string yields null instead of throwing.
            return raw.isBlank() ? null : UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public static void setTarget(Player player, UUID target) {
        tag(player).putString(TARGET, target == null ? "" : target.toString());
        markDirty(player);
    }

    public static long gameTime(Player player) {
        // With a server, the overworld clock is used so stored end times stay valid across
        // dimensions; without one, the level's own time is used.
        if (player.level().getServer() != null) {
            return player.level().getServer().overworld().getGameTime();
        }
        return player.level().getGameTime();
    }

    public static long cooldownRemaining(Player player, AbilitySlot slot) {
        // Stored values are absolute: started at tick 200 for 60 ticks, the key holds 260, and at
        // tick 230 this returns 30.
        return Math.max(0L, tag(player).getLongOr(cooldownKey(slot), 0L) - gameTime(player));
    }

    public static boolean canUse(Player player, AbilitySlot slot) {
        return cooldownRemaining(player, slot) == 0L;
    }

    public static void startCooldown(Player player, AbilitySlot slot, long ticks) {
        // Negative durations are clamped to 0, making the slot usable immediately.
        tag(player).putLong(cooldownKey(slot), gameTime(player) + Math.max(0L, ticks));
        markDirty(player);
    }

    public static void copyForRespawn(Player oldPlayer, Player newPlayer) {
        // The compound is copied, so the new player does not share the old player's tag.
        newPlayer.getPersistentData().put(ROOT, oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT).copy());
        // Forces the stand unsummoned after respawn; setSummoned also marks the data dirty.
        setSummoned(newPlayer, false);
    }

    /**
     * Combines stand, summoned flag, resource, act, mode and cooldowns with the usual 31
     * multiplier; mastery and target are left out. Cooldowns are divided by 5, so 14 and 10
     * remaining ticks both contribute 2, and the hash changes about once every 5 ticks of
     * countdown. An expired mode reads "", so expiry also changes the hash.
     */
    public static int syncHash(Player player) {
        int result = getStand(player).ordinal();
        result = 31 * result + Boolean.hashCode(isSummoned(player));
        result = 31 * result + resource(player);
        result = 31 * result + axandEchoAct(player);
        result = 31 * result + mode(player).hashCode();
        for (AbilitySlot slot : AbilitySlot.values()) {
            result = 31 * result + Long.hashCode(cooldownRemaining(player, slot) / 5L);
        }

        return result;
    }

    public static int lastSyncHash(Player player) {
        // A missing value reads as Integer.MIN_VALUE, the same as a dirty state.
        return tag(player).getIntOr(SYNC_HASH, Integer.MIN_VALUE);
    }

    public static void setLastSyncHash(Player player, int hash) {
        tag(player).putInt(SYNC_HASH, hash);
    }

    public static void markDirty(Player player) {
        // Sets the stored value back to the Integer.MIN_VALUE marker rather than removing the key.
        tag(player).putInt(SYNC_HASH, Integer.MIN_VALUE);
    }

    private static String cooldownKey(AbilitySlot slot) {
        // Each slot gets its own key built from its lower-cased enum constant name.
        return "cooldown_" + slot.name().toLowerCase();
    }
}
