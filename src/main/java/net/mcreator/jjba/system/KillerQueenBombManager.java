/*
 * Runs Killer Queen's three bomb abilities on the server: a short-lived planted bomb that explodes
 * where the look ray first touches something, a contact bomb that marks a living target and
 * explodes when another eligible living entity overlaps it, and a bomb skull entity spawned in
 * front of the owner. Two static maps keyed by owner UUID hold the planted and contact bombs, so
 * each owner has at most one of each. The server must call tick every game tick to advance both
 * maps. Contact bombs are also mirrored into the target's persistent data, which
 * rebuildContactBombs reads to restore the map and stopAll and clearOwner use to find and clear
 * marked entities.
 */
package net.mcreator.jjba.system;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.mcreator.jjba.entity.KillerQueenBombSkullEntity;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Runtime owner for Killer Queen's Bomb Plant, contact bomb and bomb skull.
 * All of this work is performed on the server.
 */
public final class KillerQueenBombManager {
    public static final int COOLDOWN = 100;
    public static final int CONTACT_ARMING_GRACE = 10;

    // Power of the contact and skull explosions; the mobGriefing game rule
    // decides whether blocks are destroyed.
    public static final float EXPLOSION_POWER = 4.0F;

    /**
     * Ticks from planting to detonation; RETURN_TICKS later the pending entry is dropped, so with
     * a plant at game time 1000 the blast fires at 1010 and the entry is removed at 1018.
     */
    private static final int CONTACT_TICKS = 10;
    private static final int RETURN_TICKS = 18;
    /**
     * Reach of the look ray, in blocks, measured from the eye position for both planting and
     * contact targeting.
     */
    private static final double MAX_RANGE = 4.0D;

    /**
     * Pending planted bombs by owner UUID; start refuses a second plant while an owner's entry
     * remains here.
     */
    private static final Map<UUID, PendingBomb> ACTIVE = new HashMap<>();
    /**
     * Contact bombs by owner UUID; putting a new one replaces the old entry, so each owner marks
     * one target at a time.
     */
    private static final Map<UUID, ContactBomb> CONTACT_BOMBS = new HashMap<>();

    private KillerQueenBombManager() {
    }

    /**
     * Plants a bomb at the nearest point the look ray hits, preferring an eligible entity's box
     * over a block and returning false when nothing is within range or a plant is already pending.
     */
    public static boolean start(ServerPlayer player) {
        if (player == null || player.level().isClientSide()
                || StandData.getStand(player) != StandType.KILLER_QUEEN
                || !StandData.isSummoned(player)) {
            return false;
        }
        if (ACTIVE.containsKey(player.getUUID())) {
            return false;
        }

        Vec3 start = player.getEyePosition();
        Vec3 direction = player.getLookAngle().normalize();
        Vec3 end = start.add(direction.scale(MAX_RANGE));
        ServerLevel level = player.level();
        // The box spanning the ray is inflated by 0.8 so entities whose boxes the ray clips but
        // whose positions lie just outside are still gathered; hitEntity then keeps only real box
        // crossings.
        AABB search = new AABB(start, end).inflate(0.8D);

        EntityHit hitEntity = level.getEntities(player, search,
                        target -> eligible(player, target)).stream()
                .map(target -> hitEntity(target, start, end))
                .filter(Objects::nonNull)
                .min(Comparator.comparingDouble(hit -> hit.location.distanceToSqr(start)))
                .orElse(null);
        // An entity hit wins even when a block lies closer, because the block ray cast only runs
        // when no entity box is crossed.
        Vec3 contact = hitEntity != null ? hitEntity.location : blockContact(level, player, start, end);
        if (contact == null) {
            return false;
        }

        long now = level.getGameTime();
        UUID hit = hitEntity == null ? null : hitEntity.entity.getUUID();
        ACTIVE.put(player.getUUID(), new PendingBomb(player.getUUID(), hit,
                contact, now + CONTACT_TICKS, now + RETURN_TICKS));
        // Only entity hits set the stand's target; tick clears it again at returnAt if it still
        // points at this entity.
        if (hit != null) {
            StandData.setTarget(player, hit);
        }
        StandManifestationManager.animateNamed(player,
                "animation.killerqueen.bombplant", 13);
        return true;
    }

    /**
     * Acts as a toggle: with a live marked target it detonates at once, ignoring the arming grace;
     * otherwise it drops any stale entry and marks the nearest living entity on the look ray.
     */
    public static boolean startContact(ServerPlayer player) {
        if (!validOwner(player)) {
            return false;
        }

        ContactBomb pending = CONTACT_BOMBS.get(player.getUUID());
        if (pending != null) {
            Entity pendingTarget = find(player.level().getServer(), pending.targetId);
            // A target that has died or is no longer in any loaded level only loses its map entry
            // here before a new target is chosen.
            if (pendingTarget instanceof LivingEntity living && living.isAlive()) {
                detonateContact(player, living);
                return true;
            }
            clearContact(player.getUUID());
        }

        LivingEntity target = selectLivingTarget(player);
        if (target == null) {
            player.sendSystemMessage(Component.literal("CONTACT BOMB: NO VALID TARGET")
                    .withStyle(ChatFormatting.RED));
            return false;
        }

        long now = player.level().getGameTime();
        CONTACT_BOMBS.put(player.getUUID(), new ContactBomb(player.getUUID(),
                target.getUUID(), now + CONTACT_ARMING_GRACE));
        // These tags let rebuildContactBombs restore the bomb and let stopAll find marked
        // entities; clearMarkedTarget removes the same four keys.
        target.getPersistentData().putBoolean("jjba_killer_queen_contact_bomb", true);
        target.getPersistentData().putString("killerQueenBombOwnerUUID", player.getUUID().toString());
        target.getPersistentData().putString("killerQueenBombTargetUUID", target.getUUID().toString());
        target.getPersistentData().putLong("killerQueenBombArmedTick", now + CONTACT_ARMING_GRACE);
        StandData.setTarget(player, target.getUUID());
        StandManifestationManager.animateNamed(player,
                "animation.killerqueen.bombplant", 18);
        player.sendSystemMessage(Component.literal("CONTACT BOMB ARMED")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        return true;
    }

    /**
     * Detonates each planted bomb once at detonateAt, via the detonated flag, then removes it at
     * returnAt; entries whose owner is offline, dead or no longer Killer Queen are dropped without
     * exploding.
     */
    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, PendingBomb>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingBomb> entry = iterator.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            PendingBomb bomb = entry.getValue();
            if (player == null || !player.isAlive()
                    || StandData.getStand(player) != StandType.KILLER_QUEEN) {
                iterator.remove();
                continue;
            }
            long now = player.level().getGameTime();
            if (!bomb.detonated && now >= bomb.detonateAt) {
                bomb.detonated = true;
                detonate(player, bomb);
                StandManifestationManager.animateNamed(player,
                        "animation.killerqueen.detonate", 8);
            }
            // This check runs in the same pass as detonation, so an entry is never removed before
            // its explosion while returnAt stays later than detonateAt.
            if (now >= bomb.returnAt) {
                if (bomb.targetId != null && bomb.targetId.equals(StandData.target(player))) {
                    StandData.setTarget(player, null);
                }
                iterator.remove();
            }
        }
        tickContactBombs(server);
    }

    /**
     * Drops a contact bomb whose owner no longer qualifies or whose target is gone, shows
     * particles while it is arming, and after arming detonates as soon as the target touches
     * another eligible living entity.
     */
    private static void tickContactBombs(MinecraftServer server) {
        Iterator<Map.Entry<UUID, ContactBomb>> iterator = CONTACT_BOMBS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ContactBomb> entry = iterator.next();
            ServerPlayer owner = server.getPlayerList().getPlayer(entry.getKey());
            ContactBomb bomb = entry.getValue();
            if (!validOwner(owner)) {
                clearMarkedTarget(server, bomb);
                iterator.remove();
                continue;
            }

            Entity targetEntity = find(server, bomb.targetId);
            if (!(targetEntity instanceof LivingEntity target) || !target.isAlive()) {
                clearMarkedTarget(server, bomb);
                iterator.remove();
                continue;
            }

            if (owner.level().getGameTime() < bomb.armedAt) {
                // One witch particle every third tick at about two thirds of the target's height
                // shows the bomb is still arming.
                if (owner.level().getGameTime() % 3L == 0L) {
                    owner.level().sendParticles(ParticleTypes.WITCH,
                            target.getX(), target.getY() + target.getBbHeight() * 0.65D,
                            target.getZ(), 1, 0.12D, 0.18D, 0.12D, 0.01D);
                }
                // No touch check happens until armedAt, so a target already overlapping something
                // cannot explode during the grace ticks.
                continue;
            }

            if (touchesValidEntity(owner, target)) {
                // Remove through the iterator first; detonateContact also clears the map entry.
                iterator.remove();
                detonateContact(owner, target);
            }
        }
    }

    /**
     * Scans entities whose boxes overlap the target's box, skipping the owner, the target, stand
     * manifestations and anything tagged as owned by this owner, and reports true for the first
     * living one the owner's ability may affect.
     */
    private static boolean touchesValidEntity(ServerPlayer owner, LivingEntity target) {
        String ownerText = owner.getUUID().toString();
        for (Entity other : target.level().getEntities(target, target.getBoundingBox(),
                Entity::isAlive)) {
            if (other == owner || other == target) {
                continue;
            }
            if (StandManifestationManager.isManifestation(other)
                    || ownerText.equals(other.getPersistentData().getStringOr(
                    "jjba_stand_owner", ""))) {
                continue;
            }
            if (other instanceof LivingEntity living && StandAbilityEngine.canAffect(owner, living)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the persistent tags and the map entry are cleared before the explosion, so a target
     * that survives carries no mark and is not restored by rebuildContactBombs.
     */
    private static void detonateContact(ServerPlayer owner, LivingEntity target) {
        if (target == null || !target.isAlive() || !(target.level() instanceof ServerLevel level)) {
            clearContact(owner.getUUID());
            return;
        }
        clearMarkedTarget(target);
        clearContact(owner.getUUID());
        // The blast is centred at half the target's height; with a target at y 64 and height 1.8
        // it lands at y 64.9.
        levelExplosion(level, target, target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D), EXPLOSION_POWER);
        StandManifestationManager.animateNamed(owner,
                "animation.killerqueen.detonate", 8);
        StandData.setTarget(owner, null);
    }

    /**
     * Allows one live skull per owner across every level, found through the jjba_stand_owner tag,
     * and otherwise spawns a configured skull 1.25 blocks ahead of the player on the horizontal
     * plane.
     */
    public static boolean summonBombSkull(ServerPlayer player) {
        if (!validOwner(player)) {
            return false;
        }
        String ownerText = player.getUUID().toString();
        for (ServerLevel level : player.level().getServer().getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof KillerQueenBombSkullEntity skull
                        && ownerText.equals(skull.getPersistentData().getStringOr("jjba_stand_owner", ""))
                        && skull.isAlive()) {
                    player.sendSystemMessage(Component.literal("BOMB SKULL ALREADY ACTIVE")
                            .withStyle(ChatFormatting.RED));
                    return false;
                }
            }
        }

        KillerQueenBombSkullEntity skull = StandModContent.KILLER_QUEEN_BOMB_SKULL.get()
                .create(player.level(), EntitySpawnReason.EVENT);
        if (skull == null) {
            return false;
        }
        skull.configure(player.getUUID());
        // The vertical look part is zeroed so the skull spawns level with the player; when looking
        // nearly straight up or down the remaining vector is close to zero and it falls back to
        // +Z.
        Vec3 forward = player.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
        if (forward.lengthSqr() < 0.001D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
        }
        Vec3 spawn = player.position().add(forward.normalize().scale(1.25D)).add(0.0D, 0.08D, 0.0D);
        skull.setPos(spawn.x, spawn.y, spawn.z);
        skull.setYRot(player.getYRot());
        skull.setXRot(0.0F);
        player.level().addFreshEntity(skull);
        StandManifestationManager.animateNamed(player, "animation.killerqueen.sha", 28);
        player.level().sendParticles(ParticleTypes.REVERSE_PORTAL, spawn.x, spawn.y, spawn.z,
                35, 0.35D, 0.35D, 0.35D, 0.05D);
        return true;
    }

    /**
     * Explodes at the target's mid-height with the skull as the explosion source; on a non-server
     * level nothing happens.
     */
    public static void explodeSkull(KillerQueenBombSkullEntity skull, LivingEntity target) {
        if (!(skull.level() instanceof ServerLevel level)) {
            return;
        }
        levelExplosion(level, skull, target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D), EXPLOSION_POWER);
    }

    /**
     * MOB interaction destroys blocks like a mob explosion while NONE leaves terrain intact, so
     * one game rule governs all three bomb kinds.
     */
    private static void levelExplosion(ServerLevel level, Entity source, Vec3 position, float power) {
        boolean mobGriefing = level.getGameRules().get(GameRules.MOB_GRIEFING);
        Level.ExplosionInteraction interaction = mobGriefing
                ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE;
        level.explode(source, position.x, position.y, position.z, power, interaction);
    }

    /**
     * True from the moment a contact bomb is armed, including the grace ticks, until it detonates
     * or is cleared.
     */
    public static boolean hasContactBomb(UUID owner) {
        return CONTACT_BOMBS.containsKey(owner);
    }


    /**
     * Only empties the two maps; persistent tags on marked entities and existing skull entities
     * are left as they are.
     */
    public static void clearAllForRewind() {
        ACTIVE.clear();
        CONTACT_BOMBS.clear();
    }

    /**
     * Besides emptying both maps, discards every bomb skull whatever its owner and strips the
     * contact tags from every marked living entity in all levels.
     */
    public static void stopAll(MinecraftServer server) {
        ACTIVE.clear();
        CONTACT_BOMBS.clear();
        if (server == null) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof KillerQueenBombSkullEntity skull) {
                    skull.discard();
                }
                if (entity instanceof LivingEntity living
                        && living.getPersistentData().getBooleanOr("jjba_killer_queen_contact_bomb", false)) {
                    clearMarkedTarget(living);
                }
            }
        }
    }

    /**
     * Recreates contact bombs from persistent tags on living entities; an owner string that does
     * not parse as a UUID makes the tags get removed instead.
     */
    public static void rebuildContactBombs(MinecraftServer server) {
        CONTACT_BOMBS.clear();
        if (server == null) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (!(entity instanceof LivingEntity living)
                        || !living.getPersistentData().getBooleanOr("jjba_killer_queen_contact_bomb", false)) {
                    continue;
                }
                try {
                    UUID owner = UUID.fromString(living.getPersistentData()
                            .getStringOr("killerQueenBombOwnerUUID", ""));
                    // A missing armed tick defaults to the current game time, so such a bomb is
                    // touch-ready on the next tick.
                    long armed = living.getPersistentData().getLongOr("killerQueenBombArmedTick", level.getGameTime());
                    // When several entities carry the same owner, the last one scanned wins and
                    // the others keep their tags without a map entry.
                    CONTACT_BOMBS.put(owner, new ContactBomb(owner, living.getUUID(), armed));
                } catch (IllegalArgumentException ignored) {
                    clearMarkedTarget(living);
                }
            }
        }
    }

    /**
     * Cancels an owner's pending plant and contact bomb and discards that owner's skulls; with a
     * null server only the map entries are removed.
     */
    public static void clearOwner(UUID owner, MinecraftServer server) {
        ACTIVE.remove(owner);
        ContactBomb contact = CONTACT_BOMBS.remove(owner);
        if (contact != null && server != null) {
            clearMarkedTarget(server, contact);
        }
        if (server == null) {
            return;
        }
        String ownerText = owner.toString();
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof KillerQueenBombSkullEntity
                        && ownerText.equals(entity.getPersistentData().getStringOr("jjba_stand_owner", ""))) {
                    entity.discard();
                }
            }
        }
    }

    /**
     * Uses a fixed power of 2.25, weaker than EXPLOSION_POWER, with the player as the explosion
     * source.
     */
    private static void detonate(ServerPlayer player, PendingBomb bomb) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        levelExplosion(level, player, bomb.contact, 2.25F);
    }

    // Nearest eligible living entity whose box is crossed by the look ray within range.
    private static LivingEntity selectLivingTarget(ServerPlayer player) {
        Vec3 start = player.getEyePosition();
        Vec3 end = start.add(player.getLookAngle().normalize().scale(MAX_RANGE));
        ServerLevel level = player.level();
        AABB search = new AABB(start, end).inflate(0.8D);
        return level.getEntitiesOfClass(LivingEntity.class, search,
                        target -> target != player
                                && target.isAlive()
                                && eligible(player, target)).stream()
                .map(target -> hitEntity(target, start, end))
                .filter(Objects::nonNull)
                .min(Comparator.comparingDouble(hit -> hit.location.distanceToSqr(start)))
                .map(hit -> (LivingEntity) hit.entity)
                .orElse(null);
    }

    /**
     * The same gate as start except that it also requires the player to be alive; it does not
     * check for a client-side level.
     */
    private static boolean validOwner(ServerPlayer player) {
        return player != null && player.isAlive()
                && StandData.getStand(player) == StandType.KILLER_QUEEN
                && StandData.isSummoned(player);
    }

    /**
     * Searches every level and returns the first entity with this UUID, or null for a null id or
     * when none is loaded.
     */
    private static Entity find(MinecraftServer server, UUID id) {
        if (id == null) {
            return null;
        }
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(id);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    private static void clearContact(UUID owner) {
        CONTACT_BOMBS.remove(owner);
    }

    private static void clearMarkedTarget(MinecraftServer server, ContactBomb bomb) {
        Entity targetEntity = find(server, bomb.targetId);
        if (targetEntity != null) {
            clearMarkedTarget(targetEntity);
        }
    }

    /**
     * Removes exactly the four keys written by startContact; only persistent data changes, not the
     * map.
     */
    private static void clearMarkedTarget(Entity target) {
        target.getPersistentData().remove("jjba_killer_queen_contact_bomb");
        target.getPersistentData().remove("killerQueenBombOwnerUUID");
        target.getPersistentData().remove("killerQueenBombTargetUUID");
        target.getPersistentData().remove("killerQueenBombArmedTick");
    }

    /**
     * Gives a point 0.72 blocks back from the contact along the horizontal look direction and 0.95
     * lower, or null with no pending plant; with contact at (10, 65, 10) and looking along +X it
     * returns (9.28, 64.05, 10).
     */
    public static Vec3 touchPosition(ServerPlayer player) {
        PendingBomb bomb = ACTIVE.get(player.getUUID());
        if (bomb == null) {
            return null;
        }
        Vec3 forward = player.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
        if (forward.lengthSqr() < 0.01D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
        }
        return bomb.contact.subtract(forward.normalize().scale(0.72D))
                .add(0.0D, -0.95D, 0.0D);
    }

    /**
     * Casts against block collision shapes only, ignoring fluids, and returns the hit point or
     * null on a miss.
     */
    private static Vec3 blockContact(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 end) {
        HitResult result = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        return result.getType() == HitResult.Type.MISS ? null : result.getLocation();
    }

    /**
     * Returns where the segment first enters the entity's bounding box, or null when it misses the
     * box.
     */
    private static EntityHit hitEntity(Entity target, Vec3 start, Vec3 end) {
        return target.getBoundingBox().clip(start, end)
                .map(point -> new EntityHit(target, point))
                .orElse(null);
    }

    /**
     * Accepts live non-manifestation living entities, non-marker armor stands, boats and
     * minecarts; living entities, armor stands included, must also pass canAffect, while boats and
     * minecarts are always accepted.
     */
    private static boolean eligible(ServerPlayer player, Entity target) {
        if (target == player || !target.isAlive()
                || StandManifestationManager.isManifestation(target)) {
            return false;
        }
        if (!(target instanceof LivingEntity)
                && !(target instanceof ArmorStand)
                && !(target instanceof Boat)
                && !(target instanceof AbstractMinecart)) {
            return false;
        }
        if (target instanceof ArmorStand stand && stand.isMarker()) {
            return false;
        }
        if (target instanceof LivingEntity living) {
            return StandAbilityEngine.canAffect(player, living);
        }
        return true;
    }

    private record EntityHit(Entity entity, Vec3 location) {
    }

    /**
     * detonated is the only mutable field and keeps tick from exploding the same bomb twice
     * between detonateAt and returnAt.
     */
    private static final class PendingBomb {
        private final UUID ownerId;
        private final UUID targetId;
        private final Vec3 contact;
        private final long detonateAt;
        private final long returnAt;
        private boolean detonated;

        private PendingBomb(UUID ownerId, UUID targetId, Vec3 contact, long detonateAt, long returnAt) {
            this.ownerId = ownerId;
            this.targetId = targetId;
            this.contact = contact;
            this.detonateAt = detonateAt;
            this.returnAt = returnAt;
        }
    }

    /**
     * armedAt is the game time after which touching another entity sets the bomb off.
     */
    private static final class ContactBomb {
        private final UUID ownerId;
        private final UUID targetId;
        private final long armedAt;

        private ContactBomb(UUID ownerId, UUID targetId, long armedAt) {
            this.ownerId = ownerId;
            this.targetId = targetId;
            this.armedAt = armedAt;
        }
    }
}
