/*
 * Lets a player who holds the Diver Down stand put their own look onto one living entity they aim
 * at within RANGE blocks, and tells nearby clients to draw it that way. The shared DISGUISES map
 * holds one Disguise per target UUID and is the only state: transfer adds or toggles an entry,
 * tick drops entries that expire or lose their owner or target and resends live ones, and each
 * clear path goes through clearTarget. clearTarget removes the entry and then sends an inactive
 * payload to every online player.
 */
package net.mcreator.jjba.system;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.DiverDownDisguisePayload;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/** Transfers the owner's appearance onto a target entity by syncing disguise data to nearby clients. */
public final class DiverDownAppearanceManager {
    /**
     * Reach of the aim ray, in blocks, from the owner's eye.
     */
    public static final double RANGE = 6.0;
    /**
     * Lifetime of a disguise in game ticks, added to the owner's current game time to get
     * Disguise.until.
     */
    public static final int DURATION = 1200;
    /**
     * Keyed by target UUID, so an entity carries at most one disguise at a time, and one owner may
     * disguise several targets.
     */
    private static final Map<UUID, Disguise> DISGUISES = new HashMap<>();

    private DiverDownAppearanceManager() {}

    /**
     * Returns false only when no valid entity is under the aim. Otherwise it returns true, either
     * after undoing the owner's own disguise on that target or after creating a new one.
     */
    public static boolean transfer(ServerPlayer owner) {
        LivingEntity target = raycast(owner);
        if (target == null) return false;
        Disguise current = DISGUISES.get(target.getUUID());
        // Aiming again at a target you already disguised works as a toggle and restores its look,
        // rather than resetting the timer.
        if (current != null && current.owner.equals(owner.getUUID())) {
            clearTarget(target.getUUID(), owner.level().getServer());
            StandAbilityEngine.feedback(owner, "APPEARANCE RESTORED", ChatFormatting.GRAY);
            return true;
        }

        Disguise disguise = new Disguise(owner.getUUID(), owner.getGameProfile().name(), target.getUUID(), owner.level().dimension(), StandData.gameTime(owner) + DURATION);
        // put replaces any disguise another owner placed on the same target.
        DISGUISES.put(target.getUUID(), disguise);
        send(owner.level().getServer(), target, disguise, true);
        StandData.setMode(owner, "diver_appearance_transfer", 40L);
        StandManifestationManager.animateNamed(owner, "diver_down_appearance_transfer", 18L);
        StandAbilityEngine.feedback(owner, "APPEARANCE ENTERED TARGET", ChatFormatting.AQUA);
        return true;
    }

    public static void tick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        // Iterates over a copy because clearTarget removes entries from DISGUISES during the loop.
        for (Disguise disguise : List.copyOf(DISGUISES.values())) {
            ServerPlayer owner = server.getPlayerList().getPlayer(disguise.owner);
            ServerLevel level = server.getLevel(disguise.dimension);
            LivingEntity target = level == null || !(level.getEntity(disguise.target) instanceof LivingEntity living) ? null : living;
            // A disguise ends when it expires, when the owner is offline, dead or no longer holds
            // DIVER_DOWN, or when the target is unloaded or dead.
            if (now >= disguise.until || owner == null || !owner.isAlive() || StandData.getStand(owner) != StandType.DIVER_DOWN || target == null || !target.isAlive()) {
                clearTarget(disguise.target, server);
            } else if (now % 80L == 0L) {
                send(server, target, disguise, true); // periodic resync, not every tick
            }
        }
    }

    public static void clearOwner(UUID owner, MinecraftServer server) {
        // Target ids are collected into a list before clearing, so the map is not changed while it
        // is being streamed.
        DISGUISES.values().stream().filter(d -> d.owner.equals(owner)).map(d -> d.target).toList().forEach(id -> clearTarget(id, server));
    }

    public static void clearTarget(UUID target, MinecraftServer server) {
        // Returns without sending anything if the target had no disguise, so repeated clears are
        // harmless.
        Disguise removed = DISGUISES.remove(target); if (removed == null) return;
        ServerLevel level = server.getLevel(removed.dimension); LivingEntity entity = level == null || !(level.getEntity(target) instanceof LivingEntity living) ? null : living;
        // If the target is not loaded in its dimension, the network id is sent as -1. The target
        // and owner UUIDs still go in the payload.
        DiverDownDisguisePayload payload = new DiverDownDisguisePayload(entity == null ? -1 : entity.getId(), target, removed.owner, removed.ownerName, false);
        // The removal goes to every online player, with no distance or dimension check, unlike
        // send.
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) PacketDistributor.sendToPlayer(viewer, payload);
    }

    public static void clearAll(MinecraftServer server) { for (UUID target : List.copyOf(DISGUISES.keySet())) clearTarget(target, server); }

    private static void send(MinecraftServer server, LivingEntity target, Disguise disguise, boolean active) {
        DiverDownDisguisePayload payload = new DiverDownDisguisePayload(target.getId(), target.getUUID(), disguise.owner, disguise.ownerName, active);
        // Viewers must be in the target's dimension and within 160 blocks. The check compares
        // squared distance to 25600 to avoid a square root.
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) if (viewer.level().dimension() == target.level().dimension() && viewer.distanceToSqr(target) <= 160.0 * 160.0) PacketDistributor.sendToPlayer(viewer, payload);
    }


    private static LivingEntity raycast(ServerPlayer owner) {
        Vec3 eye = owner.getEyePosition(); Vec3 end = eye.add(owner.getLookAngle().scale(RANGE));
        // The search box covers the owner plus the whole look path, padded by one block, so that
        // entities at the ray's edge are still found.
        AABB box = owner.getBoundingBox().expandTowards(owner.getLookAngle().scale(RANGE)).inflate(1.0);
        return owner.level().getEntitiesOfClass(LivingEntity.class, box, target -> valid(owner, target)).stream()
                .filter(target -> target.getBoundingBox().clip(eye, end).isPresent() && owner.hasLineOfSight(target))
                .min(Comparator.comparingDouble(target -> target.getBoundingBox().clip(eye, end).orElse(end).distanceToSqr(eye))).orElse(null);
    }
    private static boolean valid(ServerPlayer owner, LivingEntity target) {
        // Excludes the owner, dead entities, spectators, armor stands, stand bodies and entities
        // tagged as protected. It also requires StandAbilityEngine.canAffect.
        return target != owner && target.isAlive() && !target.isSpectator() && !(target instanceof ArmorStand) && !(target instanceof StandManifestationEntity)
                && !target.getPersistentData().getBooleanOr("jjba_protected_entity", false) && StandAbilityEngine.canAffect(owner, target);
    }
    private record Disguise(UUID owner, String ownerName, UUID target, ResourceKey<Level> dimension, long until) {}
}
