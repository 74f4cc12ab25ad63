/*
 * Removes a player's Stand on the server and undoes its side effects. If the player has no Stand,
 * it returns false and changes nothing. Otherwise it notifies UnderWorldMemoryManager, then tells
 * each per-owner ability manager to drop its state for this owner. It discards entities tagged
 * with the owner's UUID and removes speed, jump boost and haste. Stored Stand data is wiped and
 * synced last, and a confirmation message is optional.
 */
package net.mcreator.jjba.system;

import java.util.UUID;

import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

/** Full, server-authoritative removal of one player's Stand and related effects. */
public final class StandResetService {
    private StandResetService() {
    }

    public static boolean reset(ServerPlayer player, boolean sendConfirmation) {
        if (!StandData.hasStand(player))
            return false;
        UUID owner = player.getUUID();
        MinecraftServer server = player.level().getServer();
        // Runs first, while the Stand data is still present.
        UnderWorldMemoryManager.onStandLost(player);

        GooGooDollsManager.clearOwner(owner, server);
        KillerQueenBombManager.clearOwner(owner, server);
        D4CCloneManager.clear(owner, server);
        // Unsummons the Stand before the per-owner managers are stopped.
        StandData.setSummoned(player, false);
        LimpBizkitResurrectionManager.clearRevivedInvisibility(player);
        TimeStopManager.stopFor(owner, server);
        ExtremeTimeAccelerationManager.stopFor(owner, server);
        WeatherControlManager.stopFor(owner, server);
        SurvivorManager.stopFor(owner, server);
        CalamityManager.clearOwner(owner);
        SkyHighRodManager.clear(player, false);
        HeavensDoorManager.clearFor(player);
        BohemianRhapsodyStoryManager.clearOwner(owner, server);
        BohemianRhapsodyStoryManager.removeBooks(player);
        StandManifestationManager.removeOwner(owner, server);
        // Called after the managers have cleared their own state, to catch tagged entities left in
        // any level.
        removeTemporaryEntities(owner, server);

        player.removeEffect(MobEffects.SPEED);
        player.removeEffect(MobEffects.JUMP_BOOST);
        player.removeEffect(MobEffects.HASTE);

        // Wiped and synced only after every manager has been cleared.
        StandData.resetAll(player);
        StandNetwork.sync(player);
        if (sendConfirmation)
            player.sendSystemMessage(Component.literal("Your Stand has been reset.")
                    .withStyle(ChatFormatting.GREEN));
        return true;
    }

    /**
     * Discards every entity tagged as belonging to the owner's Stand, weather or
     * calamity effects.
     */
    private static void removeTemporaryEntities(UUID owner, MinecraftServer server) {
        // Without a server there are no levels to scan.
        if (server == null)
            return;
        String ownerText = owner.toString();
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                // A missing tag yields an empty string, which can never equal a UUID string, so
                // untagged entities are never discarded.
                if (entity.getPersistentData().getStringOr("jjba_stand_owner", "").equals(ownerText)
                        || entity.getPersistentData().getStringOr("jjba_weather_owner", "").equals(ownerText)
                        || entity.getPersistentData().getStringOr("jjba_calamity_owner", "")
                                .equals(ownerText))
                    entity.discard();
            }
        }
    }
}
