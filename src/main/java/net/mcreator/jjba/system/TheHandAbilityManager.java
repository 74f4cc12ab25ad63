/*
 * Runs two abilities for a summoned stand: a timed hand swipe and a short forward teleport.
 * activate records a Swipe keyed by player UUID in the static ACTIVE map and starts the primary
 * cooldown. tick, called per player, draws hand particles until the swipe ends, calls resolve once
 * at the hit tick, then drops the entry. resolve kills the nearest mob on a short ray from the
 * left hand; if there is none, it pulls entities in a forward cone toward the hand.
 * teleportForward checks the special cooldown and shares no state with the swipe; clear removes a
 * swipe early.
 */
package net.mcreator.jjba.system;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class TheHandAbilityManager {
  public static final int COOLDOWN_TICKS = 60;
  private static final int SWIPE_TICKS = 10;
  /**
   * The hit lands 5 ticks after activation, halfway through the 10-tick swipe window.
   */
  private static final int HIT_TICK = 5;
  private static final double REACH = 4.8;
  private static final double PULL_RANGE = 30.0;
  /**
   * Minimum cosine between the look vector and the direction to an entity; 0.52 lets entities up
   * to about 58 degrees off-axis be pulled.
   */
  private static final double PULL_DOT = 0.52;
  /**
   * Holds at most one swipe per player; while an entry is present, activate refuses even if the
   * cooldown has run out.
   */
  private static final Map<UUID, Swipe> ACTIVE = new HashMap<>();

  private TheHandAbilityManager() {
  }

  public static boolean activate(ServerPlayer player) {
    if (StandData.getStand(player) != StandType.THE_HAND || !StandData.isSummoned(player)) {
      StandAbilityEngine.feedback(player, "Summon The Hand first.", ChatFormatting.RED);
      return false;
    }
    if (!StandData.canUse(player, AbilitySlot.PRIMARY) || ACTIVE.containsKey(player.getUUID())) {
      StandAbilityEngine.feedback(player, "The Hand swipe is on cooldown.", ChatFormatting.RED);
      return false;
    }
    long now = player.level().getGameTime();
    // Example: activated at game time 1000, the hit resolves at 1005 and the entry expires at
    // 1010.
    ACTIVE.put(player.getUUID(), new Swipe(now, now + HIT_TICK, now + SWIPE_TICKS));
    StandData.startCooldown(player, AbilitySlot.PRIMARY, COOLDOWN_TICKS);
    StandManifestationManager.animateNamed(player, "the_hand_swipe", 12L);
    StandNetwork.sync(player);
    return true;
  }

  /**
   * Moves the player up to 5 blocks along the look direction to the farthest spot where their
   * bounding box fits; returns false with feedback when no spot at least 0.5 blocks away exists.
   */
  public static boolean teleportForward(ServerPlayer player) {
    if (StandData.getStand(player) != StandType.THE_HAND || !StandData.isSummoned(player)) {
      StandAbilityEngine.feedback(player, "Summon The Hand first.", ChatFormatting.RED);
      return false;
    }
    if (!StandData.canUse(player, AbilitySlot.SPECIAL)) {
      StandAbilityEngine.feedback(player, "The Hand teleport is on cooldown.", ChatFormatting.RED);
      return false;
    }
    Vec3 direction = player.getLookAngle().normalize();
    if (direction.lengthSqr() < 0.0001) {
      return false;
    }
    Vec3 start = player.position();
    Vec3 safeDestination = null;
    // Walk back from the farthest point until the player's box fits without collision.
    for (int step = 100; step >= 1; step--) {
      // Step 100 gives 5.0 blocks and step 1 gives 0.05, so 100 candidates 0.05 apart are probed
      // from farthest to nearest.
      double distance = 5.0 * step / 100.0;
      Vec3 candidate = start.add(direction.scale(distance));
      if (player.level().noCollision(player, player.getBoundingBox().move(candidate.subtract(start)))) {
        safeDestination = candidate;
        break;
      }
    }
    // 0.25 is 0.5 squared, so a move shorter than half a block counts as no room.
    if (safeDestination == null || safeDestination.distanceToSqr(start) < 0.25) {
      StandAbilityEngine.feedback(player, "The Hand teleport has no safe space.", ChatFormatting.RED);
      return false;
    }
    ServerLevel level = player.level();
    // An empty relative-flag set makes the coordinates absolute; the current yaw and pitch are
    // kept.
    player.teleportTo(level, safeDestination.x, safeDestination.y, safeDestination.z, Set.of(),
        player.getYRot(), player.getXRot(), true);
    level.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, safeDestination.x, safeDestination.y + 0.8,
        safeDestination.z, 1, 0.0, 0.0, 0.0, 0.0);
    StandManifestationManager.animateNamed(player, "the_hand_teleport", 8L);
    return true;
  }

  public static void tick(ServerPlayer player) {
    Swipe swipe = ACTIVE.get(player.getUUID());
    if (swipe == null) {
      return;
    }
    long now = player.level().getGameTime();
    // Death, a stand change or unsummoning drops the swipe without resolving it.
    if (!player.isAlive() || StandData.getStand(player) != StandType.THE_HAND || !StandData.isSummoned(player)) {
      clear(player);
      return;
    }
    if (player.level() instanceof ServerLevel level && now < swipe.endsAt) {
      Vec3 hand = StandManifestationManager.leftHandPosition(player);
      level.sendParticles(new DustParticleOptions(0x2589ff, 0.62F), hand.x, hand.y, hand.z,
          8, 0.065, 0.065, 0.065, 0.01);
    }
    // The resolved flag makes the hit fire exactly once. The check uses >= so that a late tick
    // still resolves it.
    if (!swipe.resolved && now >= swipe.hitAt) {
      swipe.resolved = true;
      resolve(player);
    }
    // This runs after the hit check, so a swipe whose first tick is already past endsAt still
    // resolves before it is removed.
    if (now >= swipe.endsAt) {
      ACTIVE.remove(player.getUUID());
    }
  }

  public static void clear(ServerPlayer player) {
    ACTIVE.remove(player.getUUID());
  }

  private static void resolve(ServerPlayer player) {
    ServerLevel level = player.level();
    Vec3 origin = StandManifestationManager.leftHandPosition(player);
    Vec3 look = StandAbilityEngine.abilityDirection(player);
    Vec3 end = origin.add(look.scale(REACH));
    LivingEntity direct = directTarget(player, origin, end);
    // directTarget never returns players, so a non-Mob living entity or a miss falls through to
    // the pull instead of a kill.
    if (direct instanceof Mob mob && !isOwnManifestation(player, mob)) {
      mob.kill(level);
      level.sendParticles(ParticleTypes.SWEEP_ATTACK, mob.getX(), mob.getY() + mob.getBbHeight() * 0.5,
          mob.getZ(), 16, 0.25, 0.35, 0.25, 0.04);
      level.playSound(null, mob.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS,
          1.0F, 0.75F);
      return;
    }
    pullForwardEntities(player, origin, look);
  }

  /**
   * Shortens the 4.8-block ray at the first collider block. It keeps entities whose box, inflated
   * by 0.16, crosses that segment and returns the one whose center is nearest the hand, or null.
   */
  private static LivingEntity directTarget(ServerPlayer player, Vec3 origin, Vec3 end) {
    HitResult wall = player.level().clip(new ClipContext(origin, end, ClipContext.Block.COLLIDER,
        ClipContext.Fluid.NONE, player));
    Vec3 visibleEnd = wall.getType() == HitResult.Type.BLOCK ? wall.getLocation() : end;
    return player.level().getEntitiesOfClass(LivingEntity.class, new AABB(origin, visibleEnd).inflate(0.45),
            entity -> entity != player && entity.isAlive() && !(entity instanceof Player)
                && !isOwnManifestation(player, entity) && StandAbilityEngine.canAffect(player, entity)
                && entity.getBoundingBox().inflate(0.16).clip(origin, visibleEnd).isPresent())
        .stream()
        .min(Comparator.comparingDouble(entity -> entity.getBoundingBox().getCenter().subtract(origin).lengthSqr()))
        .orElse(null);
  }

  private static void pullForwardEntities(ServerPlayer player, Vec3 origin, Vec3 look) {
    // The pull point sits 0.55 blocks behind the hand along the look, between the hand and the
    // player.
    Vec3 destination = origin.subtract(look.scale(0.55));
    // The search cube is centered on the player, but the range and cone tests below measure from
    // the hand.
    AABB search = new AABB(player.position(), player.position()).inflate(PULL_RANGE);
    for (LivingEntity entity : player.level().getEntitiesOfClass(LivingEntity.class, search,
        candidate -> candidate != player && candidate.isAlive()
            && (!(candidate instanceof Player other) || !other.isSpectator())
            && !isOwnManifestation(player, candidate) && StandAbilityEngine.canAffect(player, candidate))) {
      Vec3 toEntity = entity.getBoundingBox().getCenter().subtract(origin);
      if (toEntity.lengthSqr() < 0.01 || toEntity.lengthSqr() > PULL_RANGE * PULL_RANGE
          || toEntity.normalize().dot(look) < PULL_DOT) {
        continue;
      }
      HitResult obstruction = player.level().clip(new ClipContext(origin,
          entity.getBoundingBox().getCenter(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
      // A block hit closer than the target's center blocks the pull; the 0.08 slack on squared
      // distances lets hits at the target itself pass.
      if (obstruction.getType() != HitResult.Type.MISS
          && obstruction.getLocation().distanceToSqr(origin) + 0.08
          < entity.getBoundingBox().getCenter().distanceToSqr(origin)) {
        continue;
      }
      Vec3 pull = destination.subtract(entity.position());
      // Entities already within 0.8 blocks (0.64 squared) of the pull point are left alone.
      if (pull.lengthSqr() < 0.64) {
        continue;
      }
      // Keeps 72% of the current velocity and adds speed 0.32 + 0.16 × distance toward the pull
      // point, capped at 1.24. At 3 blocks that adds 0.8; from about 5.75 blocks on, the cap
      // applies.
      entity.setDeltaMovement(entity.getDeltaMovement().scale(0.72)
          .add(pull.normalize().scale(Math.min(1.24, 0.32 + pull.length() * 0.16))));
      // Flags the entity so the changed velocity is sent to clients.
      entity.hurtMarked = true;
    }
  }

  /**
   * Compares the player's UUID string with the owner stored under jjba_stand_owner in persistent
   * data. A missing key yields the empty default, which never matches.
   */
  private static boolean isOwnManifestation(ServerPlayer player, LivingEntity entity) {
    return entity instanceof StandManifestationEntity manifestation
        && player.getUUID().toString().equals(manifestation.getPersistentData().getStringOr("jjba_stand_owner", ""));
  }

  /**
   * Game-time timeline of one swipe; only resolved changes after construction.
   */
  private static final class Swipe {
    final long startedAt;
    final long hitAt;
    final long endsAt;
    boolean resolved;

    Swipe(long startedAt, long hitAt, long endsAt) {
      this.startedAt = startedAt;
      this.hitAt = hitAt;
      this.endsAt = endsAt;
    }
  }
}
