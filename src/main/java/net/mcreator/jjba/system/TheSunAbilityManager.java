/*
 * Keeps a stand's sun entity hovering near its owner and drives its three abilities. tick, run
 * over all players, finds each summoned owner's sun within 42 blocks and snaps it back above them
 * when it is beyond 40 blocks. It copies the large flag onto the sun and places a light block at
 * its position, recording each placed position per owner in LIGHTS. Lights are removed for owners
 * with no active sun in that tick. volley, beam and toggleScale each go through ready, which
 * spends the slot's cooldown. The size flag lives in the stand tag; light positions exist only in
 * the static map.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class TheSunAbilityManager {
  /**
   * Height above the owner used when the sun is snapped back; it is capped 4 blocks below the
   * level's maximum Y.
   */
  private static final double THE_SUN_HEIGHT = 40.0;
  public static final int VOLLEY_COOLDOWN = 100;
  public static final int BEAM_COOLDOWN = 120;
  public static final int SCALE_COOLDOWN = 20;
  private static final double MAX_TETHER = 40.0;
  /**
   * Positions where this class placed light blocks, per owner UUID, used later to remove them.
   */
  private static final Map<UUID, Set<BlockPos>> LIGHTS = new HashMap<>();

  private TheSunAbilityManager() {
  }

  public static void tick(MinecraftServer server) {
    Set<UUID> active = new HashSet<>();
    for (ServerPlayer player : server.getPlayerList().getPlayers()) {
      if (StandData.getStand(player) != StandType.THE_SUN || !StandData.isSummoned(player)) {
        continue;
      }
      StandManifestationEntity sun = findSun(player);
      if (sun == null) {
        continue;
      }
      active.add(player.getUUID());
      // Snap the sun back above its owner once it drifts beyond the tether range.
      if (sun.distanceToSqr(player) > MAX_TETHER * MAX_TETHER) {
        // Example: an owner at y=300 in a level with max Y 320 gives min(340, 316) = 316.
        sun.setPos(player.getX(), Math.min(player.getY() + THE_SUN_HEIGHT, player.level().getMaxY() - 4.0),
            player.getZ());
      }
      sun.setSunLarge(isLarge(player));
      // Called every tick, so a moving sun leaves a light in each air cell it passes until its
      // owner becomes inactive.
      placeLight(player.level(), player.getUUID(), BlockPos.containing(sun.position()));
    }
    // Iterates over a copy because clearLights removes keys from LIGHTS.
    for (UUID id : new HashSet<>(LIGHTS.keySet())) {
      if (!active.contains(id)) {
        clearLights(id, server);
      }
    }
  }

  public static boolean volley(ServerPlayer player) {
    StandManifestationEntity sun = findSun(player);
    // findSun runs before ready, so a missing sun costs no cooldown. ready starts the cooldown
    // before targets are searched, so a volley that finds no targets still spends it.
    if (sun == null || !(player.level() instanceof ServerLevel level) || !ready(player, "VOLLEY", VOLLEY_COOLDOWN)) {
      return false;
    }
    List<LivingEntity> targets = new ArrayList<>(level.getEntitiesOfClass(LivingEntity.class,
        new AABB(sun.position(), sun.position()).inflate(35.0), candidate -> candidate != player
            && candidate.isAlive() && !(candidate instanceof StandManifestationEntity)
            && StandAbilityEngine.canAffect(player, candidate)));
    targets.sort((a, b) -> Double.compare(sun.distanceToSqr(a), sun.distanceToSqr(b)));
    // Targets up to the 4 living entities nearest the sun inside a 35-block cube, excluding the
    // owner and stand manifestations.
    int count = Math.min(4, targets.size());
    for (int i = 0; i < count; i++) {
      LivingEntity target = targets.get(i);
      Vec3 origin = sun.position().add(0.0, 0.4, 0.0);
      Vec3 direction = target.getBoundingBox().getCenter().subtract(origin).normalize();
      SmallFireball fireball = EntityType.SMALL_FIREBALL.create(level, EntitySpawnReason.EVENT);
      if (fireball != null) {
        fireball.setOwner(player);
        fireball.setPos(origin);
        // The fireball moves 0.8 blocks per tick toward the target's center.
        fireball.setDeltaMovement(direction.scale(0.8));
        level.addFreshEntity(fireball);
      }
      // The burn and the 6 fire damage apply at once, whether or not the fireball later hits.
      target.setRemainingFireTicks(Math.max(target.getRemainingFireTicks(), 60));
      target.hurtServer(level, player.damageSources().inFire(), 6.0F);
    }
    level.sendParticles(ParticleTypes.FLAME, sun.getX(), sun.getY(), sun.getZ(), 42, 0.7, 0.7, 0.7, 0.08);
    StandManifestationManager.animateNamed(player, "the_sun_volley", 16L);
    StandData.addMastery(player, 2);
    return true;
  }

  /**
   * Casts up to 40 blocks from the sun along the player's look, stopping at the first collider
   * block. It deals 14 fire damage to every eligible entity whose box the segment crosses.
   */
  public static boolean beam(ServerPlayer player) {
    StandManifestationEntity sun = findSun(player);
    if (sun == null || !(player.level() instanceof ServerLevel level) || !ready(player, "BEAM", BEAM_COOLDOWN)) {
      return false;
    }
    Vec3 start = sun.position();
    Vec3 direction = player.getLookAngle().normalize();
    Vec3 end = start.add(direction.scale(40.0));
    HitResult block = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
    if (block.getType() == HitResult.Type.BLOCK) {
      end = block.getLocation();
    }
    // The box inflated by 1.0 is only a coarse filter; the exact segment test follows.
    for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(start, end).inflate(1.0),
        candidate -> candidate != player && candidate.isAlive() && !(candidate instanceof StandManifestationEntity)
            && StandAbilityEngine.canAffect(player, candidate))) {
      if (target.getBoundingBox().clip(start, end).isPresent()) {
        target.hurtServer(level, player.damageSources().inFire(), 14.0F);
      }
    }
    // Points run from 0/24 to 23/24 of the way, so no particle is drawn at the end point itself.
    for (int i = 0; i < 24; i++) {
      Vec3 point = start.lerp(end, i / 24.0);
      level.sendParticles(ParticleTypes.END_ROD, point.x, point.y, point.z, 2, 0.08, 0.08, 0.08, 0.02);
    }
    StandManifestationManager.animateNamed(player, "the_sun_beam", 14L);
    StandData.addMastery(player, 2);
    return true;
  }

  /**
   * Flips the stored size flag. It needs a summoned sun stand but not a found sun entity; tick
   * copies the new size onto the entity.
   */
  public static boolean toggleScale(ServerPlayer player) {
    if (!ready(player, "SIZE", SCALE_COOLDOWN)) {
      return false;
    }
    boolean large = !isLarge(player);
    StandData.tag(player).putBoolean("the_sun_large", large);
    StandData.startCooldown(player, AbilitySlot.SPECIAL, SCALE_COOLDOWN);
    StandAbilityEngine.feedback(player, large ? "THE SUN ENLARGED" : "THE SUN RETURNED TO NORMAL", ChatFormatting.GOLD);
    return true;
  }

  /**
   * False until toggleScale first stores the flag.
   */
  public static boolean isLarge(ServerPlayer player) {
    return StandData.tag(player).getBooleanOr("the_sun_large", false);
  }

  public static void clearOwner(UUID id, MinecraftServer server) {
    clearLights(id, server);
  }

  /**
   * Fails silently for a wrong or unsummoned stand. The label picks the slot: VOLLEY primary, BEAM
   * secondary, anything else special. Remaining ticks are shown in seconds to one decimal, for
   * example 30 ticks gives 1.5s.
   */
  private static boolean ready(ServerPlayer player, String label, int cooldown) {
    if (StandData.getStand(player) != StandType.THE_SUN || !StandData.isSummoned(player)) {
      return false;
    }
    AbilitySlot slot = label.equals("VOLLEY") ? AbilitySlot.PRIMARY
        : label.equals("BEAM") ? AbilitySlot.SECONDARY : AbilitySlot.SPECIAL;
    if (!StandData.canUse(player, slot)) {
      StandAbilityEngine.feedback(player, label + " cooldown: "
          + String.format("%.1fs", StandData.cooldownRemaining(player, slot) / 20.0), ChatFormatting.RED);
      return false;
    }
    StandData.startCooldown(player, slot, cooldown);
    return true;
  }

  /**
   * Returns the first sun entity owned by this player within a 42-block cube, or null. The tether
   * check in tick only sees suns inside this cube.
   */
  private static StandManifestationEntity findSun(ServerPlayer player) {
    return player.level().getEntitiesOfClass(StandManifestationEntity.class,
            new AABB(player.position(), player.position()).inflate(42.0),
            entity -> entity.getStandId().equals(StandType.THE_SUN.id())
                && player.getUUID().toString().equals(entity.getOwnerId()))
        .stream().findFirst().orElse(null);
  }

  /**
   * Registers the owner in LIGHTS even when nothing is placed, and replaces only air. Flag 3
   * updates neighbors and sends the change to clients.
   */
  private static void placeLight(ServerLevel level, UUID owner, BlockPos center) {
    Set<BlockPos> cells = LIGHTS.computeIfAbsent(owner, ignored -> new HashSet<>());
    if (level.getBlockState(center).isAir()) {
      level.setBlock(center, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), 3);
      cells.add(center.immutable());
    }
  }

  /**
   * Stored positions carry no dimension, so every loaded level is checked. Only cells that
   * currently hold a light block are turned back to air.
   */
  private static void clearLights(UUID owner, MinecraftServer server) {
    Set<BlockPos> cells = LIGHTS.remove(owner);
    if (cells == null) {
      return;
    }
    for (ServerLevel level : server.getAllLevels()) {
      for (BlockPos pos : cells) {
        if (level.getBlockState(pos).is(Blocks.LIGHT)) {
          level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
      }
    }
  }
}
