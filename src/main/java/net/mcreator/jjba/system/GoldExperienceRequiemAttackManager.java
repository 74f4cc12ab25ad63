/*
 * Runs a timed lock-down attack between a stand owner and one nearby living target. start() picks
 * the nearest target in the owner's view cone, stores one Attack under both UUIDs and pins both
 * entities in place. tick() then re-pins them every server tick, holds the stand manifestation
 * between them, opens and closes two barrage windows by elapsed ticks, and spawns frozen echo
 * copies until the count is reached. Completion kills the target, queues the echoes for removal,
 * and sends a player target into a repeating four-phase teleport loop. cancel() restores both
 * parties if either vanishes, dies or leaves the dimension.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.GoldExperienceRequiemAfterimagePayload;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class GoldExperienceRequiemAttackManager {
    /**
     * All timings are tick offsets from Attack.startedAt. Barrages run over [80, 420) and [740,
     * 1480). Echoes begin at 1866 and follow one per 10 ticks, so with 15 echoes the last one
     * spawns and the attack completes at elapsed 1866 + 14 × 10 = 2006.
     */
    private static final int AUDIO_END_TICKS = 1866;
    private static final int BARRAGE_ONE_START = 80;
    private static final int BARRAGE_ONE_END = 420;
    private static final int BARRAGE_TWO_START = 740;
    private static final int BARRAGE_TWO_END = 1480;
    private static final int ECHO_COUNT = 15;
    private static final int ECHO_INTERVAL_TICKS = 10;
    /**
     * Each player-loop phase lasts this many ticks before the next teleport.
     */
    private static final int PLAYER_LOOP_PHASE_TICKS = 40;
    /**
     * Maximum distance, measured from the owner's eyes to a candidate's box centre, used by
     * findTarget.
     */
    private static final double TARGET_RANGE = 18.0;

    /**
     * The same Attack is stored under both the owner's and the target's UUID, so lookups, isActive
     * and damage blocking work from either side; every removal therefore deletes both keys.
     */
    private static final Map<UUID, Attack> ACTIVE = new HashMap<>();
    /**
     * Echo entity ids waiting for delayed removal after completion, keyed by owner UUID.
     */
    private static final Map<UUID, EchoCleanup> ECHO_CLEANUPS = new HashMap<>();
    /**
     * Respawned player targets held in the teleport loop; an entry is dropped only when the player
     * is no longer online or the server stops.
     */
    private static final Map<UUID, PlayerLoop> PLAYER_LOOPS = new HashMap<>();

    private GoldExperienceRequiemAttackManager() {
    }

    /**
     * Refuses when the owner lacks this stand, hasn't summoned it, or is already in an attack. A
     * target already held by this manager or by GoldExperienceFinisherManager is also refused,
     * with red feedback. Returns true once both parties are frozen.
     */
    public static boolean start(ServerPlayer owner) {
        if (owner == null || StandData.getStand(owner) != StandType.GOLD_EXPERIENCE_REQUIEM || !StandData.isSummoned(owner)
                || isActive(owner)) {
            return false;
        }
        LivingEntity target = findTarget(owner);
        if (target == null || GoldExperienceFinisherManager.isActive(target) || isActive(target)) {
            StandAbilityEngine.feedback(owner, "No valid GER target.", ChatFormatting.RED);
            return false;
        }

        // Everything needed to restore the two entities later is captured here: anchors,
        // rotations, gravity flags and the target's AI flag. Mobs also get a full save tag plus
        // the registry id used to rebuild echoes.
        long now = owner.level().getGameTime();
        Attack attack = new Attack(
                owner.getUUID(), target.getUUID(), owner.level().dimension(), now,
                owner.position(), target.position(), owner.getYRot(), owner.getXRot(), target.getYRot(), target.getXRot(),
                owner.isNoGravity(), target.isNoGravity(), target instanceof Mob mob && mob.isNoAi(), snapshot(target),
                BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString());
        // Both keys point at one object, which is why tick() removes duplicates before iterating.
        ACTIVE.put(owner.getUUID(), attack);
        ACTIVE.put(target.getUUID(), attack);
        // The target's noAi argument is its own captured flag, and freeze ORs it with the current
        // flag, so its AI setting is left as it was; only its navigation is stopped.
        freeze(owner, attack.ownerAnchor, attack.ownerYaw, attack.ownerPitch, false);
        freeze(target, attack.targetAnchor, attack.targetYaw, attack.targetPitch, attack.targetNoAi);

        if (owner.level() instanceof ServerLevel level) {
            level.playSound(null, owner.blockPosition(), StandModContent.GOLD_EXPERIENCE_REQUIEM_V.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, target.getX(), target.getY() + 1.0, target.getZ(), 40, 0.55, 0.85, 0.55, 0.08);
        }
        // A player target's client is told to show afterimages at its anchor; echoesSpawned is 0
        // at this point.
        if (target instanceof ServerPlayer player) {
            syncPlayerAfterimages(attack, player, true);
        }
        return true;
    }

    /**
     * True for both the owner and the target of a running attack, since ACTIVE holds both UUIDs.
     */
    public static boolean isActive(LivingEntity entity) {
        return entity != null && ACTIVE.containsKey(entity.getUUID());
    }

    /**
     * Both parties, including the owner, are shielded for the whole attack.
     */
    public static boolean blocksDamage(LivingEntity entity) {
        return isActive(entity);
    }

    public static void tick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        // List.copyOf lets cancel() and complete() change ACTIVE during the loop. distinct()
        // collapses the two map entries that share one Attack by identity, since Attack doesn't
        // override equals.
        for (Attack attack : List.copyOf(ACTIVE.values()).stream().distinct().toList()) {
            ServerPlayer owner = server.getPlayerList().getPlayer(attack.ownerId);
            LivingEntity target = findLiving(server, attack.targetId);
            // Any missing, dead or separated party ends the attack through cancel, which restores
            // whatever is still reachable and discards echoes at once.
            if (owner == null || target == null || !owner.isAlive() || !target.isAlive()
                    || owner.level() != target.level() || owner.level().dimension() != attack.dimension) {
                cancel(attack, owner, target);
                continue;
            }

            // Re-applied every tick so knockback, gravity or client movement can't shift either
            // entity off its anchor.
            freeze(owner, attack.ownerAnchor, attack.ownerYaw, attack.ownerPitch, false);
            freeze(target, attack.targetAnchor, attack.targetYaw, attack.targetPitch, attack.targetNoAi);
            positionStand(owner, attack);

            long elapsed = now - attack.startedAt;
            // Barrage start and stop are called only on edges, tracked by barrageActive. The
            // duration passed is the ticks left in the current window: entering at elapsed 80
            // gives 420 − 80 = 340, and entering at 740 gives 1480 − 740 = 740 because elapsed is
            // then past 420.
            boolean barrage = (elapsed >= BARRAGE_ONE_START && elapsed < BARRAGE_ONE_END)
                    || (elapsed >= BARRAGE_TWO_START && elapsed < BARRAGE_TWO_END);
            if (barrage && !attack.barrageActive) {
                StandManifestationManager.startBarrage(owner, StandType.GOLD_EXPERIENCE_REQUIEM,
                        elapsed < BARRAGE_ONE_END ? BARRAGE_ONE_END - elapsed : BARRAGE_TWO_END - elapsed);
                attack.barrageActive = true;
            } else if (!barrage && attack.barrageActive) {
                StandManifestationManager.stopBarrage(owner);
                attack.barrageActive = false;
            }

            if (elapsed >= AUDIO_END_TICKS) {
                // Catches up on any echoes missed since the last tick: elapsed 1866 wants 1, 1876
                // wants 2, and 2006 or later wants the cap of 15. The counter rises even when
                // spawnEcho returns early (non-mob target, unknown type), so player targets still
                // reach completion.
                int wanted = Math.min(ECHO_COUNT, 1 + (int) ((elapsed - AUDIO_END_TICKS) / ECHO_INTERVAL_TICKS));
                while (attack.echoesSpawned < wanted) {
                    spawnEcho(attack, target, attack.echoesSpawned++);
                    if (target instanceof ServerPlayer player) {
                        syncPlayerAfterimages(attack, player, true);
                    }
                }
                // Completion happens in the same tick as the fifteenth echo.
                if (attack.echoesSpawned >= ECHO_COUNT) {
                    complete(attack, owner, target, server, now);
                }
            }
        }
        tickPlayerLoops(server, now);
        tickEchoCleanup(server, now);
    }

    /**
     * Re-pins a player in an attack, choosing the owner's or the target's stored anchor and
     * rotation by comparing UUIDs, and holds a looping player still. AI does not apply to players,
     * so noAi is false.
     */
    public static void tickPlayer(ServerPlayer player) {
        Attack attack = ACTIVE.get(player.getUUID());
        if (attack != null) {
            freeze(player, player.getUUID().equals(attack.ownerId) ? attack.ownerAnchor : attack.targetAnchor,
                    player.getUUID().equals(attack.ownerId) ? attack.ownerYaw : attack.targetYaw,
                    player.getUUID().equals(attack.ownerId) ? attack.ownerPitch : attack.targetPitch, false);
        }
        PlayerLoop loop = PLAYER_LOOPS.get(player.getUUID());
        if (loop != null) {
            freezeLoopPlayer(player);
        }
    }

    /**
     * Drops all state without restoring entity flags or discarding echo entities.
     */
    public static void clearForServerStop() {
        ACTIVE.clear();
        ECHO_CLEANUPS.clear();
        PLAYER_LOOPS.clear();
    }

    /**
     * Places the manifestation at standAnchor() and turns it to face the target horizontally. Yaw
     * is atan2(−x, z) in degrees: a direction of (0, 0, 1) gives 0, and (1, 0, 0) gives −90.
     * Returns false for anyone not owning an active attack, including a target whose UUID is also
     * in ACTIVE.
     */
    public static boolean positionStand(ServerPlayer owner, StandManifestationEntity manifestation) {
        Attack attack = ACTIVE.get(owner.getUUID());
        if (attack == null || !attack.ownerId.equals(owner.getUUID())) {
            return false;
        }
        Vec3 direction = attack.targetAnchor.subtract(attack.standAnchor()).multiply(1.0, 0.0, 1.0);
        if (direction.lengthSqr() > 1.0E-4) {
            float yaw = (float) (Math.atan2(-direction.x, direction.z) * 180.0 / Math.PI);
            manifestation.setYRot(yaw);
            manifestation.setYBodyRot(yaw);
            manifestation.setYHeadRot(yaw);
        }
        manifestation.setXRot(0.0F);
        manifestation.setPos(attack.standAnchor());
        manifestation.setDeltaMovement(Vec3.ZERO);
        manifestation.noPhysics = true;
        return true;
    }

    /**
     * Applies the public overload each tick, but only when the owner currently has a
     * manifestation.
     */
    private static void positionStand(ServerPlayer owner, Attack attack) {
        StandManifestationEntity manifestation = StandManifestationManager.manifestationFor(owner);
        if (manifestation != null) {
            positionStand(owner, manifestation);
        }
    }

    /**
     * Both keys are removed first, so neither party is frozen or reported by blocksDamage when the
     * kill happens. A player target has its afterimages cleared, is killed and respawned, and the
     * new player object starts the loop at phase 0 at once. Other targets are killed after an
     * explosion particle. Echoes stay for 100 more ticks before tickEchoCleanup discards them.
     */
    private static void complete(Attack attack, ServerPlayer owner, LivingEntity target, MinecraftServer server, long now) {
        ACTIVE.remove(attack.ownerId);
        ACTIVE.remove(attack.targetId);
        StandManifestationManager.stopBarrage(owner);
        owner.setNoGravity(attack.ownerNoGravity);

        if (target instanceof ServerPlayer player) {
            syncPlayerAfterimages(attack, player, false);
            ServerLevel level = player.level();
            level.broadcastEntityEvent(player, (byte) 3);
            player.kill(level);
            // The loop is keyed by the respawned player's UUID, and is created only if respawn
            // returned a player.
            ServerPlayer reborn = server.getPlayerList().respawn(player, true, Entity.RemovalReason.DISCARDED);
            if (reborn != null) {
                PLAYER_LOOPS.put(reborn.getUUID(), new PlayerLoop(reborn.getUUID(), 0, now));
                teleportLoopPlayer(reborn, 0);
            }
        } else {
            ServerLevel level = target.level() instanceof ServerLevel serverLevel ? serverLevel : owner.level();
            level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, target.getX(), target.getY() + 1.0, target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
            target.kill(level);
        }
        // The echo id list is copied so the cleanup keeps its own ids after the Attack is dropped.
        ECHO_CLEANUPS.put(attack.ownerId, new EchoCleanup(attack.dimension, List.copyOf(attack.echoIds), now + 100L));
        // Only the owner is restored; the target's stored flags are not reapplied, since it has
        // been killed.
        restore(owner, attack.ownerNoGravity, false, attack.ownerYaw, attack.ownerPitch);
    }

    /**
     * Owner and target may be null here, so each restore is guarded. Echoes are discarded right
     * away instead of after the 100-tick delay used by complete().
     */
    private static void cancel(Attack attack, ServerPlayer owner, LivingEntity target) {
        ACTIVE.remove(attack.ownerId);
        ACTIVE.remove(attack.targetId);
        if (target instanceof ServerPlayer player) {
            syncPlayerAfterimages(attack, player, false);
        }
        if (owner != null) {
            StandManifestationManager.stopBarrage(owner);
            restore(owner, attack.ownerNoGravity, false, attack.ownerYaw, attack.ownerPitch);
        }
        if (target != null) {
            restore(target, attack.targetNoGravity, attack.targetNoAi, attack.targetYaw, attack.targetPitch);
        }
        if (owner != null && owner.level().getServer() != null) {
            discardEchoes(owner.level().getServer(), attack);
        }
    }

    /**
     * Pins an entity at an anchor with fixed rotation and no gravity. hurtMarked forces the zeroed
     * motion out to clients, and players are also teleported through their connection so their own
     * client moves back to the anchor. Mobs keep AI off if it is already off or noAi is requested,
     * and their navigation is stopped.
     */
    private static void freeze(LivingEntity entity, Vec3 anchor, float yaw, float pitch, boolean noAi) {
        entity.setPos(anchor);
        entity.setDeltaMovement(Vec3.ZERO);
        entity.setNoGravity(true);
        entity.setYRot(yaw);
        entity.setYBodyRot(yaw);
        entity.setYHeadRot(yaw);
        entity.setXRot(pitch);
        entity.hurtMarked = true;
        if (entity instanceof Mob mob) {
            mob.setNoAi(noAi || mob.isNoAi());
            mob.getNavigation().stop();
        }
        if (entity instanceof ServerPlayer player) {
            player.connection.teleport(anchor.x, anchor.y, anchor.z, yaw, pitch);
        }
    }

    /**
     * Puts back the captured gravity, rotation and, for mobs, the AI flag. Position is not
     * restored, so the entity stays at its anchor.
     */
    private static void restore(LivingEntity entity, boolean noGravity, boolean noAi, float yaw, float pitch) {
        entity.setNoGravity(noGravity);
        entity.setYRot(yaw);
        entity.setYBodyRot(yaw);
        entity.setYHeadRot(yaw);
        entity.setXRot(pitch);
        if (entity instanceof Mob mob) {
            mob.setNoAi(noAi);
        }
    }

    /**
     * Builds one frozen, invulnerable, silent copy of a mob target from its snapshot. A player or
     * other non-mob target, an unknown type id, or a created entity that isn't a Mob produces
     * nothing. Only echoes the level accepts are recorded in echoIds for later discarding.
     */
    private static void spawnEcho(Attack attack, LivingEntity target, int index) {
        if (!(target instanceof Mob original) || !(target.level() instanceof ServerLevel level) || attack.targetTypeId.isBlank()) {
            return;
        }
        var type = EntityType.byString(attack.targetTypeId).orElse(null);
        if (type == null) {
            return;
        }
        Object created = type.create(level, EntitySpawnReason.EVENT);
        if (!(created instanceof Mob echo)) {
            return;
        }
        try {
            // The snapshot is copied for each load, so all fifteen loads start from the same tag.
            // Load failures are swallowed, leaving the mob in its freshly created state.
            echo.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), attack.targetData.copy()));
        } catch (RuntimeException ignored) {
        }
        // A new UUID is needed because the loaded tag carries the original target's UUID.
        echo.setUUID(UUID.randomUUID());
        // Forward is the target's facing flattened to the horizontal plane, falling back to +Z.
        // Right is its horizontal perpendicular, (z, 0, −x).
        Vec3 forward = Vec3.directionFromRotation(attack.targetPitch, attack.targetYaw).multiply(1.0, 0.0, 1.0);
        if (forward.lengthSqr() < 1.0E-4) {
            forward = new Vec3(0.0, 0.0, 1.0);
        }
        forward = forward.normalize();
        Vec3 right = new Vec3(forward.z, 0.0, -forward.x);
        // Echoes are spread in a line across the target, centred on the middle index, slightly behind it.
        Vec3 position = attack.targetAnchor
                .add(right.scale((index - (ECHO_COUNT / 2)) * Math.max(0.65, original.getBbWidth() * 1.15)))
                .subtract(forward.scale(0.65));
        // ECHO_COUNT / 2 is 7, so indexes 0 to 14 sit at −7 to +7 spacings. A mob 0.6 wide uses
        // max(0.65, 0.69) = 0.69, putting the outer echoes about 4.83 blocks to either side.
        echo.setPos(position);
        echo.setYRot(attack.targetYaw);
        echo.setYBodyRot(attack.targetYaw);
        echo.setYHeadRot(attack.targetYaw);
        echo.setXRot(attack.targetPitch);
        echo.setNoAi(true);
        echo.setNoGravity(true);
        echo.setInvulnerable(true);
        echo.setSilent(true);
        echo.noPhysics = true;
        echo.setTarget(null);
        echo.getPersistentData().putBoolean("jjba_ger_afterimage", true);
        if (level.addFreshEntity(echo)) {
            attack.echoIds.add(echo.getUUID());
        }
    }

    /**
     * Only mobs are serialised; the type id is kept separately in Attack. Other targets yield an
     * empty tag, which spawnEcho never reads because it returns early for non-mobs.
     */
    private static CompoundTag snapshot(LivingEntity target) {
        if (target instanceof Mob mob) {
            var output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, target.registryAccess());
            mob.saveWithoutId(output);
            return output.buildResult();
        }
        return new CompoundTag();
    }

    /**
     * Collects living entities the owner may affect inside a cube of half-width 20 around the
     * eyes. It keeps those whose box centre is within 18 blocks and whose direction has a dot
     * product above 0.55 with the look vector, about a 57° half-angle cone. The closest by squared
     * distance from the owner's position wins; if none qualify, the result is null.
     */
    private static LivingEntity findTarget(ServerPlayer owner) {
        Vec3 eye = owner.getEyePosition();
        Vec3 look = owner.getLookAngle().normalize();
        return owner.level().getEntitiesOfClass(LivingEntity.class, new AABB(eye, eye).inflate(TARGET_RANGE + 2.0),
                        entity -> entity != owner && entity.isAlive() && StandAbilityEngine.canAffect(owner, entity))
                .stream()
                .filter(entity -> {
                    Vec3 to = entity.getBoundingBox().getCenter().subtract(eye);
                    return to.lengthSqr() <= TARGET_RANGE * TARGET_RANGE && to.normalize().dot(look) > 0.55;
                })
                .min(Comparator.comparingDouble(owner::distanceToSqr))
                .orElse(null);
    }

    /**
     * Checks online players first, then every level. A target in another dimension is therefore
     * still found, and tick() then cancels on the level mismatch.
     */
    private static LivingEntity findLiving(MinecraftServer server, UUID id) {
        ServerPlayer player = server.getPlayerList().getPlayer(id);
        if (player != null) {
            return player;
        }
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(id) instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    /**
     * Removes whatever echoes are still loaded in the attack's dimension; ids that aren't found
     * are skipped.
     */
    private static void discardEchoes(MinecraftServer server, Attack attack) {
        for (UUID id : attack.echoIds) {
            ServerLevel level = server.getLevel(attack.dimension);
            if (level != null && level.getEntity(id) != null) {
                level.getEntity(id).discard();
            }
        }
    }

    /**
     * Broadcasts to every player, not just the target; when active is false the echo count sent is
     * 0.
     */
    private static void syncPlayerAfterimages(Attack attack, ServerPlayer target, boolean active) {
        PacketDistributor.sendToAllPlayers(new GoldExperienceRequiemAfterimagePayload(target.getId(), active,
                active ? attack.echoesSpawned : 0, attack.targetAnchor.x, attack.targetAnchor.y, attack.targetAnchor.z,
                attack.targetYaw, attack.targetPitch));
    }

    /**
     * Entries are copied first so removal during iteration is allowed. Each entry is handled once
     * its time has come and is removed whether or not its level exists.
     */
    private static void tickEchoCleanup(MinecraftServer server, long now) {
        for (Map.Entry<UUID, EchoCleanup> entry : List.copyOf(ECHO_CLEANUPS.entrySet())) {
            if (now < entry.getValue().cleanupAt) {
                continue;
            }
            ServerLevel level = server.getLevel(entry.getValue().dimension);
            if (level != null) {
                for (UUID id : entry.getValue().ids) {
                    if (level.getEntity(id) != null) {
                        level.getEntity(id).discard();
                    }
                }
            }
            ECHO_CLEANUPS.remove(entry.getKey());
        }
    }

    /**
     * Each online looping player advances one phase every 40 ticks, cycling 0, 1, 2, 3, 0, and is
     * teleported to that phase's spot; between teleports it is held still every tick. Completion
     * at tick T teleports to phase 0, then phase 1 at T+40, phase 2 at T+80, phase 3 at T+120 and
     * phase 0 again at T+160.
     */
    private static void tickPlayerLoops(MinecraftServer server, long now) {
        for (PlayerLoop loop : List.copyOf(PLAYER_LOOPS.values())) {
            ServerPlayer player = server.getPlayerList().getPlayer(loop.playerId);
            if (player == null) {
                PLAYER_LOOPS.remove(loop.playerId);
                continue;
            }
            if (now >= loop.nextPhaseAt) {
                loop.phase = (loop.phase + 1) % 4;
                loop.nextPhaseAt = now + PLAYER_LOOP_PHASE_TICKS;
                teleportLoopPlayer(player, loop.phase);
            }
            freezeLoopPlayer(player);
        }
    }

    /**
     * Stops motion and gravity, turns off collision via noPhysics, and resyncs the client at the
     * current spot with yaw and pitch forced to 0.
     */
    private static void freezeLoopPlayer(ServerPlayer player) {
        player.setDeltaMovement(Vec3.ZERO);
        player.setNoGravity(true);
        player.noPhysics = true;
        player.connection.teleport(player.getX(), player.getY(), player.getZ(), 0.0F, 0.0F);
    }

    // Phase 2 drops the player into nether lava; the others place them in an ocean below sea level, deep down, or high in the sky.
    private static void teleportLoopPlayer(ServerPlayer player, int phase) {
        // Without a server, or for phase 2 without a nether level, nothing happens, and the player
        // stays put until the next phase.
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            return;
        }
        ServerLevel overworld = server.overworld();
        if (phase == 2) {
            ServerLevel nether = server.getLevel(Level.NETHER);
            if (nether == null) {
                return;
            }
            // The nether search starts at x 0, z 0 just under sea level, and the player is set
            // 0.15 above the found block's base.
            BlockPos lava = findLavaPosition(nether, new BlockPos(0, nether.getSeaLevel() - 1, 0));
            player.teleportTo(nether, lava.getX() + 0.5, lava.getY() + 0.15, lava.getZ() + 0.5, Set.of(), 0.0F, 0.0F, true);
        } else {
            // The ocean search starts from the player's current block, so repeated visits may land
            // in different oceans. Phase 3 is 1000 blocks above the highest motion-blocking,
            // non-leaf block in that column.
            BlockPos ocean = findOceanPosition(overworld, player.blockPosition());
            int y = switch (phase) {
                case 0 -> overworld.getSeaLevel() - 1;
                case 1 -> 20;
                default -> overworld.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, ocean.getX(), ocean.getZ()) + 1000;
            };
            player.teleportTo(overworld, ocean.getX() + 0.5, y, ocean.getZ() + 0.5, Set.of(), 0.0F, 0.0F, true);
        }
        player.setDeltaMovement(Vec3.ZERO);
        player.setNoGravity(true);
        player.noPhysics = true;
    }

    private static BlockPos findOceanPosition(ServerLevel level, BlockPos origin) {
        // Looks for the closest ocean biome within 256 blocks, sampling every 16 blocks
        // horizontally and 8 vertically; with no result the origin is used as-is.
        var result = level.findClosestBiome3d(holder -> holder.is(BiomeTags.IS_OCEAN), origin, 256, 16, 8);
        return result == null ? origin : result.getFirst();
    }

    private static BlockPos findLavaPosition(ServerLevel level, BlockPos origin) {
        // This scans growing squares around the origin at the origin's height, up to a radius of 12. It returns
        // the first lava block found, or the origin itself even if that isn't lava.
        for (int radius = 0; radius <= 12; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = origin.offset(dx, 0, dz);
                    if (level.getFluidState(pos).is(FluidTags.LAVA)) {
                        return pos;
                    }
                }
            }
        }
        return origin;
    }

    /**
     * One running attack: immutable captured state for restoring and rebuilding, plus the echo
     * ids, barrage edge flag and echo counter that tick() updates.
     */
    private static final class Attack {
        private final UUID ownerId;
        private final UUID targetId;
        private final ResourceKey<Level> dimension;
        private final long startedAt;
        private final Vec3 ownerAnchor;
        private final Vec3 targetAnchor;
        private final float ownerYaw;
        private final float ownerPitch;
        private final float targetYaw;
        private final float targetPitch;
        private final boolean ownerNoGravity;
        private final boolean targetNoGravity;
        private final boolean targetNoAi;
        private final CompoundTag targetData;
        private final String targetTypeId;
        /**
         * Holds only echoes actually added to the world, so it can be shorter than echoesSpawned.
         */
        private final List<UUID> echoIds = new ArrayList<>();
        private boolean barrageActive;
        /**
         * Counts spawn attempts, which drive completion and the afterimage count sent to player
         * targets.
         */
        private int echoesSpawned;

        private Attack(UUID ownerId, UUID targetId, ResourceKey<Level> dimension, long startedAt, Vec3 ownerAnchor,
                Vec3 targetAnchor, float ownerYaw, float ownerPitch, float targetYaw, float targetPitch,
                boolean ownerNoGravity, boolean targetNoGravity, boolean targetNoAi, CompoundTag targetData, String targetTypeId) {
            this.ownerId = ownerId;
            this.targetId = targetId;
            this.dimension = dimension;
            this.startedAt = startedAt;
            this.ownerAnchor = ownerAnchor;
            this.targetAnchor = targetAnchor;
            this.ownerYaw = ownerYaw;
            this.ownerPitch = ownerPitch;
            this.targetYaw = targetYaw;
            this.targetPitch = targetPitch;
            this.ownerNoGravity = ownerNoGravity;
            this.targetNoGravity = targetNoGravity;
            this.targetNoAi = targetNoAi;
            this.targetData = targetData;
            this.targetTypeId = targetTypeId;
        }

        /**
         * Two blocks from the target toward the owner, horizontally, at the target's height. It
         * falls back to the target's facing and then to +Z when the owner is directly above or
         * below. Target (0, 64, 0) with owner (5, 64, 0) gives (2, 64, 0).
         */
        private Vec3 standAnchor() {
            Vec3 towardOwner = ownerAnchor.subtract(targetAnchor).multiply(1.0, 0.0, 1.0);
            if (towardOwner.lengthSqr() < 1.0E-4) {
                towardOwner = Vec3.directionFromRotation(targetPitch, targetYaw).multiply(1.0, 0.0, 1.0);
            }
            if (towardOwner.lengthSqr() < 1.0E-4) {
                towardOwner = new Vec3(0.0, 0.0, 1.0);
            }
            return targetAnchor.add(towardOwner.normalize().scale(2.0));
        }
    }

    /**
     * Pending removal of one completed attack's echoes, due at game time cleanupAt.
     */
    private record EchoCleanup(ResourceKey<Level> dimension, List<UUID> ids, long cleanupAt) {
    }

    /**
     * Per-player teleport loop state. complete() applies phase 0 at creation, so the first advance
     * is due 40 ticks later.
     */
    private static final class PlayerLoop {
        private final UUID playerId;
        private int phase;
        private long nextPhaseAt;

        private PlayerLoop(UUID playerId, int phase, long now) {
            this.playerId = playerId;
            this.phase = phase;
            this.nextPhaseAt = now + PLAYER_LOOP_PHASE_TICKS;
        }
    }
}
