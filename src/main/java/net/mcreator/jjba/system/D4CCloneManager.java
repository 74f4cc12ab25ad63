/*
 * Lets a player with D4C or D4C Love Train summoned switch a parallel copy on or off. The copy is
 * a stand manifestation entity placed 2.2 blocks ahead and marked with persistent clone and owner
 * tags. A static map from owner to clone UUID serves as a fast lookup. find and clear fall back to
 * scanning every entity in every level by tag, so a clone can still be found or removed when the
 * map is stale or empty.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns and tracks one D4C parallel copy per player. The copy is server-side,
 * noclip and tagged with its owner so it can be found again across levels.
 */
public final class D4CCloneManager {
    /**
     * Owner UUID to clone UUID. find rebuilds an entry from the tags and removes it when no clone
     * exists.
     */
    private static final Map<UUID, UUID> CLONES = new HashMap<>();
    private static final String CLONE_TAG = "jjba_d4c_parallel_copy";
    private static final String OWNER_TAG = "jjba_d4c_clone_owner";

    private D4CCloneManager() {
    }

    /**
     * Calling toggle with a live clone discards it. It returns false if the stand is not summoned,
     * the level is client-side, or the entity cannot be created or added.
     */
    public static boolean toggle(ServerPlayer player) {
        if ((StandData.getStand(player) != StandType.D4C && StandData.getStand(player) != StandType.D4C_LOVE_TRAIN) || !StandData.isSummoned(player)) {
            StandAbilityEngine.feedback(player, "Summon D4C first.", ChatFormatting.RED);
            return false;
        }
        StandManifestationEntity existing = find(player);
        if (existing != null) {
            existing.discard();
            CLONES.remove(player.getUUID());
            StandAbilityEngine.feedback(player, "D4C CLONE DISMISSED", ChatFormatting.GRAY);
            return true;
        }
        if (!(player.level() instanceof ServerLevel level)) {
            return false;
        }
        // Uses the horizontal look direction. Looking straight up or down makes it near zero, so
        // it falls back to +Z rather than normalising a zero vector. Example: a look of (0,1,0)
        // puts the clone at the player's position plus (0, 0.05, 2.2).
        Vec3 forward = player.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
        if (forward.lengthSqr() < 0.01D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
        }
        forward = forward.normalize();
        Vec3 position = player.position().add(forward.scale(2.2D)).add(0.0D, 0.05D, 0.0D);
        StandManifestationEntity clone = StandModContent.STAND_MANIFESTATION.get().create(level, EntitySpawnReason.EVENT);
        if (clone == null) {
            return false;
        }
        clone.setPos(position.x, position.y, position.z);
        clone.setYRot(player.getYRot());
        clone.setYBodyRot(player.getYRot());
        clone.setYHeadRot(player.getYHeadRot());
        clone.setStandId("d4c");
        clone.setOwnerId(player.getUUID().toString());
        clone.setAnimationState("animation.d4c.idle");
        clone.setCustomName(Component.literal("D4C Clone"));
        clone.setCustomNameVisible(false);
        clone.setShowArms(true);
        clone.setNoBasePlate(true);
        clone.setNoGravity(true);
        clone.setInvulnerable(true);
        clone.setSilent(true);
        clone.noPhysics = true;
        // These tags are what find and clear match on once the map entry is gone.
        clone.getPersistentData().putBoolean(CLONE_TAG, true);
        clone.getPersistentData().putString(OWNER_TAG, player.getUUID().toString());
        if (!level.addFreshEntity(clone)) {
            return false;
        }
        // Recorded only after the level has accepted the entity.
        CLONES.put(player.getUUID(), clone.getUUID());
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, position.x, position.y + 1.0D, position.z, 35, 0.6D, 0.9D, 0.6D, 0.08D);
        StandAbilityEngine.feedback(player, "D4C CLONE CREATED", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    public static void clear(ServerPlayer player) {
        clear(player.getUUID(), player.level().getServer());
    }

    /**
     * Drops the map entry first. In each level it discards the mapped entity, and also any entity
     * tagged with this owner, so duplicates go too. The scan runs even when no UUID was mapped.
     * With a null server only the map entry is removed.
     */
    public static void clear(UUID ownerId, MinecraftServer server) {
        UUID cloneId = CLONES.remove(ownerId);
        if (server == null) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            if (cloneId != null && level.getEntity(cloneId) instanceof Entity entity) {
                entity.discard();
            }
            for (Entity entity : level.getAllEntities()) {
                if (entity.getPersistentData().getBooleanOr(CLONE_TAG, false)
                        && entity.getPersistentData().getStringOr(OWNER_TAG, "").equals(ownerId.toString())) {
                    entity.discard();
                }
            }
        }
    }

    /**
     * The fast path looks only in the owner's current level, and only at a living clone. Otherwise
     * it scans all levels, caches the first tagged match, and removes a stale entry when nothing
     * is found.
     */
    private static StandManifestationEntity find(ServerPlayer owner) {
        UUID cloneId = CLONES.get(owner.getUUID());
        if (cloneId != null && owner.level().getEntity(cloneId) instanceof StandManifestationEntity clone && clone.isAlive()) {
            return clone;
        }
        if (owner.level().getServer() != null) {
            for (ServerLevel level : owner.level().getServer().getAllLevels()) {
                for (Entity entity : level.getAllEntities()) {
                    if (entity instanceof StandManifestationEntity clone && clone.isAlive()
                            && clone.getPersistentData().getBooleanOr(CLONE_TAG, false)
                            && clone.getPersistentData().getStringOr(OWNER_TAG, "").equals(owner.getUUID().toString())) {
                        CLONES.put(owner.getUUID(), clone.getUUID());
                        return clone;
                    }
                }
            }
        }
        CLONES.remove(owner.getUUID());
        return null;
    }
}
