/*
 * Runs the server-side timers behind a weather stand's abilities: a toggled thunderstorm,
 * atmospheric armor, a charged tornado, a one-shot heavy-weather debuff, and a frog rain whose
 * frogs apply a delayed lethal toxin. Each ability stores its state in a static map, keyed by
 * owner UUID, tornado id or victim UUID. Public methods start an effect, tick(server) advances all
 * of them once per server tick, and stopFor tears down everything one owner started. Forced rain
 * is claimed per dimension, recording whether it was already raining. It is released only when no
 * rain toggle and no unreleased frog storm remain in that dimension.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Static-only holder; the private constructor blocks instances. Every map below is a plain HashMap
 * with no synchronization, so all entry points share unguarded state.
 */
public final class WeatherControlManager {
   public static final int ATMOSPHERIC_ARMOR_DURATION_TICKS = 600;
   public static final int ATMOSPHERIC_ARMOR_COOLDOWN_TICKS = 1000;
   /**
    * A charge is capped at this many ticks, and only a charge that reaches the cap makes a maximum
    * tornado.
    */
   public static final int TORNADO_MAX_CHARGE_TICKS = 200;
   /**
    * Tornado lifetime in ticks. At TORNADO_SPEED 0.75 blocks per tick it travels 134 * 0.75 =
    * 100.5 blocks before it is removed.
    */
   public static final int TORNADO_RANGE_TICKS = 134;
   public static final double TORNADO_SPEED = 0.75;
   public static final double TORNADO_RADIUS = 10.0;
   public static final double TORNADO_HEIGHT = 20.0;
   public static final double TORNADO_LAUNCH_Y = 3.2;
   public static final double MAX_TORNADO_WIDTH = 32.0;
   public static final double MAX_TORNADO_HEIGHT = 32.0;
   /**
    * Half of MAX_TORNADO_WIDTH. The maximum tornado's search box spans 2 * 16 = 32 blocks across
    * and MAX_TORNADO_HEIGHT upward.
    */
   private static final double MAX_TORNADO_RADIUS = 16.0;
   private static final int MAX_TORNADO_QUERY_INTERVAL = 3;
   public static final int HEAVY_WEATHER_DURATION_TICKS = 600;
   /**
    * Chunks on each side of the owner's chunk, giving a 15 x 15 chunk field, which is 240 blocks
    * square.
    */
   public static final int HEAVY_WEATHER_CHUNK_RADIUS = 7;
   public static final int FROG_RAIN_DURATION_TICKS = 500;
   /**
    * Frogs stay alive this long after the rain ends. A storm started at tick T rains until T+500
    * and is fully removed at T+1100.
    */
   public static final int FROG_CLEANUP_TICKS = 600;
   public static final int FROG_TOXIN_TICKS = 200;
   /**
    * A batch of 10 frogs every 4 ticks over the 500-tick rain is up to 125 batches.
    * MAX_ACTIVE_FROGS_PER_OWNER caps the frogs alive at once at 450.
    */
   public static final int FROG_SPAWN_BATCH = 10;
   public static final int FROG_SPAWN_INTERVAL_TICKS = 4;
   public static final int MAX_ACTIVE_FROGS_PER_OWNER = 450;
   public static final int FROG_CHUNK_RADIUS = 2;
   /**
    * One entry per player whose thunderstorm toggle is on. Having an entry is the only thing that
    * means "on".
    */
   private static final Map<UUID, WeatherControlManager.RainToggle> RAIN_USERS = new HashMap();
   /**
    * Per-dimension record of whether it was raining before the first claim. An entry exists only
    * while some ability holds the weather.
    */
   private static final Map<ResourceKey<Level>, WeatherControlManager.DimensionWeatherState> WEATHER_STATES = new HashMap();
   private static final Map<UUID, WeatherControlManager.ArmorState> ARMORS = new HashMap();
   /**
    * Keyed by a random id per tornado rather than by owner, so one owner can have several
    * tornadoes in flight.
    */
   private static final Map<UUID, WeatherControlManager.Tornado> TORNADOES = new HashMap();
   /**
    * Owner UUID to the game time its charge began. An owner can have at most one pending charge.
    */
   private static final Map<UUID, Long> TORNADO_CHARGES = new HashMap();
   /**
    * One frog storm per owner. startFrogRain refuses a second storm while one exists.
    */
   private static final Map<UUID, WeatherControlManager.FrogStorm> STORMS = new HashMap();
   /**
    * Keyed by victim, so a victim carries at most one pending toxin whichever owner's frog struck
    * it.
    */
   private static final Map<UUID, WeatherControlManager.Toxin> TOXINS = new HashMap();

   private WeatherControlManager() {
   }

   /**
    * Flips the owner's rain toggle. Removing the map entry doubles as the check for "already on".
    * Turning it off releases the dimension's weather; turning it on claims the weather and forces
    * thunder immediately. It returns false only where the dimension cannot have weather.
    */
   public static boolean toggleThunderstorm(ServerPlayer owner) {
      ServerLevel level = owner.level();
      if (!level.canHaveWeather()) {
         StandAbilityEngine.feedback(owner, "This dimension does not support normal weather.", ChatFormatting.RED);
         return false;
      } else {
         WeatherControlManager.RainToggle existing = RAIN_USERS.remove(owner.getUUID());
         if (existing != null) {
            // The entry is removed before releasing, so this owner no longer counts as a user of
            // the dimension's weather.
            releaseWeatherIfUnused(existing.dimension, owner.level().getServer());
            owner.getPersistentData().remove("jjba_weather_rain_active");
            level.sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 2.0, owner.getZ(), 55, 2.0, 1.1, 2.0, 0.03);
            StandManifestationManager.animateNamed(owner, "weather_report_rain_off", 18L);
            StandAbilityEngine.feedback(owner, "THUNDERSTORM: OFF", ChatFormatting.GRAY);
            return true;
         } else {
            // The claim must come before maintainRain; otherwise the forced rain would be recorded
            // as the dimension's original state and never cleared.
            claimWeather(level);
            RAIN_USERS.put(owner.getUUID(), new WeatherControlManager.RainToggle(owner.getUUID(), level.dimension()));
            owner.getPersistentData().putBoolean("jjba_weather_rain_active", true);
            maintainRain(level, true);
            level.sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 7.0, owner.getZ(), 145, 10.0, 3.0, 10.0, 0.06);
            level.sendParticles(ParticleTypes.FALLING_WATER, owner.getX(), owner.getY() + 6.0, owner.getZ(), 175, 9.0, 4.0, 9.0, 0.16);
            level.playSound(null, owner.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 1.2F, 0.72F);
            StandManifestationManager.animateNamed(owner, "weather_report_rain_toggle", 24L);
            StandAbilityEngine.feedback(owner, "THUNDERSTORM: ON", ChatFormatting.BLUE);
            return true;
         }
      }
   }

   public static boolean isRainActive(UUID owner) {
      return RAIN_USERS.containsKey(owner);
   }

   /**
    * Uses the same test as releaseWeatherIfUnused: any rain toggle in the dimension, or any frog
    * storm there whose rain phase has not yet been released.
    */
   public static boolean hasActiveWeather(ResourceKey<Level> dimension) {
      return RAIN_USERS.values().stream().anyMatch((rain) -> {
         return rain.dimension.equals(dimension);
      }) || STORMS.values().stream().anyMatch((storm) -> {
         return storm.dimension.equals(dimension) && !storm.weatherReleased;
      });
   }

   /**
    * Records the start tick of a charge. A second call while charging returns false without
    * restarting the timer. The charge is finished by releaseTornadoCharge, called directly or by
    * tickTornadoCharges once the cap is hit.
    */
   public static boolean beginTornadoCharge(ServerPlayer owner) {
      if (TORNADO_CHARGES.containsKey(owner.getUUID())) {
         return false;
      } else {
         TORNADO_CHARGES.put(owner.getUUID(), owner.level().getGameTime());
         StandData.setMode(owner, "charging_hurricane", TORNADO_MAX_CHARGE_TICKS);
         StandAbilityEngine.feedback(owner, "HURRICANE CHARGING - HOLD X", ChatFormatting.AQUA);
         return true;
      }
   }

   public static boolean releaseTornadoCharge(ServerPlayer owner) {
      Long started = TORNADO_CHARGES.remove(owner.getUUID());
      if (started == null) {
         return false;
      } else {
         // Clamps elapsed ticks to 1..200. A start at 1000 released at 1050 gives 50; a release in
         // the same tick gives 1, not 0; a release 300 ticks later gives 200, which is a maximum
         // tornado.
         int charge = (int)Math.max(1L, Math.min(TORNADO_MAX_CHARGE_TICKS, owner.level().getGameTime() - started));
         StandData.setMode(owner, "", 0L);
         return launchTornado(owner, charge);
      }
   }

   /**
    * Starts or restarts the 600-tick armor window. Calling it again replaces the entry and pushes
    * endsAt forward rather than stacking.
    */
   public static boolean activateAtmosphericArmor(LivingEntity owner) {
      if (!(owner.level() instanceof ServerLevel level)) {
         return false;
      } else {
         long endsAt = level.getGameTime() + ATMOSPHERIC_ARMOR_DURATION_TICKS;
         ARMORS.put(owner.getUUID(), new WeatherControlManager.ArmorState(owner.getUUID(), level.dimension(), endsAt));
         // Applied at once because tickArmors only reapplies on ticks that are multiples of 20.
         applyAtmosphericArmor(owner);
         level.sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 1.0, owner.getZ(), 125, 0.9, 1.2, 0.9, 0.05);
         level.sendParticles(ParticleTypes.WHITE_ASH, owner.getX(), owner.getY() + 1.0, owner.getZ(), 80, 0.95, 1.25, 0.95, 0.035);
         StandManifestationManager.animateNamed(owner, "weather_report_atmospheric_armor", 24L);
         if (owner instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)owner;
            StandData.setMode(player, "atmospheric_armor", ATMOSPHERIC_ARMOR_DURATION_TICKS);
            StandAbilityEngine.feedback(player, "ATMOSPHERIC ARMOR: RESPIRATION VIII / JUMP BOOST VI", ChatFormatting.AQUA);
         }

         return true;
      }
   }

   /**
    * Spawns a tornado that travels in a straight line along the owner's look direction. Its push
    * strength and its maximum flag both come from chargeTicks.
    */
   public static boolean launchTornado(LivingEntity owner, int chargeTicks) {
      if (!(owner.level() instanceof ServerLevel level)) {
         return false;
      } else {
         Vec3 direction = owner.getLookAngle().normalize();
         // Falls back to +Z when the look vector is near zero, so the velocity is never
         // zero-length.
         if (direction.lengthSqr() < 1.0E-4) {
            direction = new Vec3(0.0, 0.0, 1.0);
         }

         // The tornado starts 1.7 blocks ahead of the eyes and 0.65 blocks lower.
         Vec3 start = owner.getEyePosition().add(direction.scale(1.7)).add(0.0, -0.65, 0.0);
         // Strength runs from 0.35 up to 1.0. A charge of 100 gives 0.35 + 0.65 * 0.5 = 0.675; a
         // charge of 200 or more gives 1.0.
         double strength = 0.35 + 0.65 * Math.min(1.0, (double)chargeTicks / TORNADO_MAX_CHARGE_TICKS);
         boolean maximum = chargeTicks >= TORNADO_MAX_CHARGE_TICKS;
         WeatherControlManager.Tornado tornado = new WeatherControlManager.Tornado(UUID.randomUUID(), owner.getUUID(), level.dimension(), start, direction.scale(TORNADO_SPEED), level.getGameTime() + TORNADO_RANGE_TICKS, strength, maximum);
         TORNADOES.put(tornado.id, tornado);
         level.sendParticles(ParticleTypes.CLOUD, start.x, start.y + (maximum ? 12.0 : 2.5), start.z, maximum ? 180 : 75, maximum ? 8.0 : 1.3, maximum ? 12.0 : 2.4, maximum ? 8.0 : 1.3, 0.08);
         level.playSound(null, owner.blockPosition(), SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 1.4F, 0.65F);
         StandManifestationManager.animateNamed(owner, "weather_report_tornado", 25L);
         if (owner instanceof ServerPlayer player) {
            StandAbilityEngine.feedback(player, maximum ? "MAXIMUM HURRICANE: 32x32x32" : "HURRICANE - " + chargeTicks + "/" + TORNADO_MAX_CHARGE_TICKS, ChatFormatting.AQUA);
         }

         return true;
      }
   }

   /**
    * Treats an uncharged launch as a full charge, so this overload always produces a maximum
    * tornado.
    */
   public static boolean launchTornado(LivingEntity owner) {
      return launchTornado(owner, TORNADO_MAX_CHARGE_TICKS);
   }

   /**
    * Applies Slowness and Weakness at once to every valid living target in a full-height box of
    * chunks around the owner, then reports how many were hit. Nothing of this ability is kept in
    * the maps.
    */
   public static boolean activateHeavyWeather(LivingEntity owner) {
      if (!(owner.level() instanceof ServerLevel level)) {
         return false;
      } else {
         // Floors before shifting so negative coordinates land in the right chunk: x = -0.5 floors
         // to -1, and -1 >> 4 is chunk -1.
         int centerChunkX = (int)Math.floor(owner.getX()) >> 4;
         int centerChunkZ = (int)Math.floor(owner.getZ()) >> 4;
         // The box is aligned to chunk edges. With centre chunk 3, minX = (3 - 7) * 16 = -64 and
         // maxX = (3 + 7 + 1) * 16 = 176, so the box spans 240 blocks.
         double minX = (centerChunkX - HEAVY_WEATHER_CHUNK_RADIUS) * 16;
         double maxX = (centerChunkX + HEAVY_WEATHER_CHUNK_RADIUS + 1) * 16;
         double minZ = (centerChunkZ - HEAVY_WEATHER_CHUNK_RADIUS) * 16;
         double maxZ = (centerChunkZ + HEAVY_WEATHER_CHUNK_RADIUS + 1) * 16;
         AABB field = new AABB(minX, level.getMinY(), minZ, maxX, level.getMaxY(), maxZ);
         int affected = 0;

         LivingEntity target;
         // The for-loop's update clause increments affected once per target processed, which gives
         // the count shown in the feedback.
         for(Iterator targets = level.getEntitiesOfClass(LivingEntity.class, field, (candidate) -> {
            return validWeatherTarget(owner, candidate);
         }).iterator(); targets.hasNext(); ++affected) {
            target = (LivingEntity)targets.next();
            target.getPersistentData().putInt("jjba_snail_stage", 3);
            // Amplifier 8 is Slowness IX and amplifier 3 is Weakness IV. Both last 600 ticks and
            // are credited to the owner.
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, HEAVY_WEATHER_DURATION_TICKS, 8, true, true), owner);
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, HEAVY_WEATHER_DURATION_TICKS, 3, true, true), owner);
         }

         level.sendParticles(ParticleTypes.END_ROD, owner.getX(), owner.getY() + 5.0, owner.getZ(), 420, 18.0, 5.0, 18.0, 0.08);
         level.sendParticles(ParticleTypes.WAX_ON, owner.getX(), owner.getY() + 5.0, owner.getZ(), 260, 18.0, 4.0, 18.0, 0.04);
         level.playSound(null, owner.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 2.0F, 0.5F);
         StandManifestationManager.animateNamed(owner, "weather_report_heavy_weather", 36L);
         if (owner instanceof ServerPlayer player) {
            StandData.setMode(player, "heavy_weather", 50L);
            StandAbilityEngine.feedback(player, "HEAVY WEATHER: " + affected + " LOADED TARGETS", ChatFormatting.LIGHT_PURPLE);
         }

         return true;
      }
   }

   /**
    * Starts a frog storm unless the owner already has one or the dimension cannot have weather;
    * both cases return false. It claims and forces thunder once. maintainRain's 600-tick rain
    * outlasts the 500-tick storm, and tickStorms never refreshes it.
    */
   public static boolean startFrogRain(LivingEntity owner) {
      if (!(owner.level() instanceof ServerLevel level)) {
         return false;
      } else if (!STORMS.containsKey(owner.getUUID()) && level.canHaveWeather()) {
         long now = level.getGameTime();
         claimWeather(level);
         maintainRain(level, true);
         // endsAt marks the end of rain and spawning; cleanupEndsAt, 600 ticks later, is when the
         // remaining frogs are removed.
         STORMS.put(owner.getUUID(), new WeatherControlManager.FrogStorm(owner.getUUID(), level.dimension(), now + FROG_RAIN_DURATION_TICKS, now + FROG_RAIN_DURATION_TICKS + FROG_CLEANUP_TICKS));
         level.sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 10.0, owner.getZ(), 380, 30.0, 7.0, 30.0, 0.12);
         level.sendParticles(ParticleTypes.HAPPY_VILLAGER, owner.getX(), owner.getY() + 8.0, owner.getZ(), 180, 26.0, 6.0, 26.0, 0.12);
         level.playSound(null, owner.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 2.0F, 0.65F);
         StandManifestationManager.animateNamed(owner, "weather_report_frog_rain", 42L);
         if (owner instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)owner;
            StandData.setMode(player, "frog_rain", FROG_RAIN_DURATION_TICKS);
            StandAbilityEngine.feedback(player, "MASSIVE FROG RAIN - TOXIC STORM", ChatFormatting.DARK_GREEN);
         } else {
            // Owners that are not players record the ability state through MobStandData instead of
            // StandData.
            MobStandData.setState(owner, "frog_rain", FROG_RAIN_DURATION_TICKS);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Called once per server tick. Every timer compares against the overworld's game time. Charges
    * run before tornadoes, so a charge auto-released this tick spawns a tornado that moves and can
    * hit in this same call.
    */
   public static void tick(MinecraftServer server) {
      long now = server.overworld().getGameTime();
      tickRainUsers(server);
      tickTornadoCharges(server, now);
      tickArmors(server, now);
      tickTornadoes(server, now);
      tickStorms(server, now);
      tickToxins(server, now);
   }

   /**
    * Iterates over a copy of the keys, because releaseTornadoCharge removes entries from
    * TORNADO_CHARGES while the loop is running.
    */
   private static void tickTornadoCharges(MinecraftServer server, long now) {
      Iterator ids = (new ArrayList(TORNADO_CHARGES.keySet())).iterator();

      while(ids.hasNext()) {
         UUID id = (UUID)ids.next();
         ServerPlayer owner = server.getPlayerList().getPlayer(id);
         Long started = TORNADO_CHARGES.get(id);
         // A charge is dropped silently, with no tornado, if the owner is offline, dead or no
         // longer has a weather stand.
         if (owner != null && owner.isAlive() && ownsWeatherStand(owner)) {
            // Auto-releases at the cap, so holding longer than 200 ticks cannot exceed a maximum
            // tornado.
            if (now - started >= TORNADO_MAX_CHARGE_TICKS) {
               releaseTornadoCharge(owner);
            } else if (now % 4L == 0L) {
               owner.level().sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 1.2, owner.getZ(), 18, 1.4, 1.2, 1.4, 0.05);
            }
         } else {
            TORNADO_CHARGES.remove(id);
         }
      }

   }

   /**
    * Keeps each active toggle's rain forced while its owner is online, alive, still holds the
    * stand and stays in the same dimension. Otherwise it drops the toggle and releases the
    * weather.
    */
   private static void tickRainUsers(MinecraftServer server) {
      Iterator rainUsers = RAIN_USERS.values().iterator();

      while(rainUsers.hasNext()) {
         WeatherControlManager.RainToggle rain = (WeatherControlManager.RainToggle)rainUsers.next();
         ServerPlayer owner = server.getPlayerList().getPlayer(rain.owner);
         if (owner != null && owner.isAlive() && ownsWeatherStand(owner) && owner.level().dimension().equals(rain.dimension)) {
            // Refresh the forced rain periodically so it never runs out while toggled on
            if (owner.level() instanceof ServerLevel level && level.getGameTime() % 100L == 0L) {
               maintainRain(level, true);
            }
         } else {
            // The entry is removed through the iterator before releasing, for the same reason as
            // in toggleThunderstorm.
            rainUsers.remove();
            releaseWeatherIfUnused(rain.dimension, server);
         }
      }

   }

   /**
    * Maintains each armor until its window ends or its owner dies, leaves its dimension or loses
    * the stand. Then it strips the effects and any flight it granted.
    */
   private static void tickArmors(MinecraftServer server, long now) {
      Iterator armors = ARMORS.values().iterator();

      while(armors.hasNext()) {
         WeatherControlManager.ArmorState armor = (WeatherControlManager.ArmorState)armors.next();
         // findLiving searches every level, so an owner in another dimension is still found, and
         // the dimension check below ends the armor.
         LivingEntity owner = findLiving(server, armor.owner);
         if (owner != null && owner.isAlive() && owner.level().dimension().equals(armor.dimension) && ownsWeatherStand(owner) && now < armor.endsAt) {
            // Reapplied every 20 ticks while the effects last 45 ticks, so each refresh lands
            // before the previous effect runs out.
            if (now % 20L == 0L) {
               applyAtmosphericArmor(owner);
            }

            if (now % 4L == 0L && owner.level() instanceof ServerLevel) {
               ServerLevel level = (ServerLevel)owner.level();
               level.sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 1.0, owner.getZ(), 10, 0.85, 1.1, 0.85, 0.015);
               level.sendParticles(ParticleTypes.WHITE_ASH, owner.getX(), owner.getY() + 1.0, owner.getZ(), 8, 0.75, 1.0, 0.75, 0.01);
            }
         } else {
            if (owner != null) {
               clearAtmosphericArmor(owner);
            }

            armors.remove();
         }
      }

   }

   /**
    * Moves each tornado one velocity step per tick and pushes valid targets inside it. A tornado
    * is removed when its level is missing, its owner cannot be found in that level or is dead, or
    * its lifetime ends.
    */
   private static void tickTornadoes(MinecraftServer server, long now) {
      Iterator tornadoes = TORNADOES.values().iterator();

      while(tornadoes.hasNext()) {
         WeatherControlManager.Tornado tornado = (WeatherControlManager.Tornado)tornadoes.next();
         ServerLevel level = server.getLevel(tornado.dimension);
         if (level != null) {
            Entity ownerEntity = level.getEntity(tornado.owner);
            LivingEntity owner = ownerEntity instanceof LivingEntity ? (LivingEntity)ownerEntity : null;
            if (owner != null && owner.isAlive() && now < tornado.endsAt) {
               // Movement ignores terrain; the tornado moves straight through blocks at a fixed
               // speed.
               tornado.position = tornado.position.add(tornado.velocity);
               if (!tornado.maximum || now % 2L == 0L) {
                  spawnTornadoParticles(level, tornado.position, now, tornado.maximum);
               }

               // The maximum tornado only queries for targets every third tick
               if (!tornado.maximum || now % MAX_TORNADO_QUERY_INTERVAL == 0L) {
                  double radius = tornado.maximum ? MAX_TORNADO_RADIUS : TORNADO_RADIUS;
                  double height = tornado.maximum ? MAX_TORNADO_HEIGHT : TORNADO_HEIGHT;
                  // The search box extends from the tornado's base upward by height, and by radius
                  // on each horizontal side.
                  AABB collision = new AABB(tornado.position.x - radius, tornado.position.y, tornado.position.z - radius, tornado.position.x + radius, tornado.position.y + height, tornado.position.z + radius);
                  Iterator targets = level.getEntitiesOfClass(LivingEntity.class, collision, (candidate) -> {
                     return validWeatherTarget(owner, candidate) && insideTornado(tornado, candidate, radius, height);
                  }).iterator();

                  while(targets.hasNext()) {
                     LivingEntity target = (LivingEntity)targets.next();
                     // Per-target cooldown. The default of 0 means a target is hit on first
                     // contact, then again only once now reaches the stored tick.
                     long nextHit = tornado.affected.getOrDefault(target.getUUID(), 0L);
                     if (!(now < nextHit)) {
                        // Maximum tornadoes rehit every 6 ticks and normal ones every 18.
                        tornado.affected.put(target.getUUID(), now + (tornado.maximum ? 6 : 18));
                        // Pushes along the travel direction: 0.9 * strength, so 0.6075 at strength
                        // 0.675.
                        Vec3 forward = tornado.velocity.normalize().scale(0.9 * tornado.strength);
                        Vec3 radial = target.position().subtract(tornado.position).multiply(1.0, 0.0, 1.0);
                        // Near the axis the radial vector is too short to normalize, so inward
                        // pull and spin are skipped. For normal tornadoes both scales are 0, so
                        // only forward push and lift apply.
                        Vec3 inward = radial.lengthSqr() < 0.01 ? Vec3.ZERO : radial.normalize().scale(tornado.maximum ? -0.24 : 0.0);
                        // Rotating the horizontal radial vector 90 degrees gives the spin
                        // direction, which only the maximum tornado applies, at 0.32.
                        Vec3 tangent = radial.lengthSqr() < 0.01 ? Vec3.ZERO : new Vec3(-radial.z, 0.0, radial.x).normalize().scale(tornado.maximum ? 0.32 : 0.0);
                        // The maximum tornado lifts less, 1.85 against 3.2, and relies on its
                        // pull, spin and faster rehits instead. A normal tornado at strength 0.675
                        // adds 3.2 * 0.675 = 2.16 upward.
                        double lift = tornado.maximum ? 1.85 : TORNADO_LAUNCH_Y;
                        target.setDeltaMovement(target.getDeltaMovement().add(forward).add(inward).add(tangent).add(0.0, lift * tornado.strength, 0.0));
                        // Clears any fall distance built up before the hit, so it is not added to
                        // the fall after the launch.
                        target.resetFallDistance();
                        level.sendParticles(ParticleTypes.CLOUD, target.getX(), target.getY() + 1.0, target.getZ(), 32, 0.7, 1.1, 0.7, 0.1);
                     }
                  }
               }
            } else {
               tornadoes.remove();
            }
         } else {
            tornadoes.remove();
         }
      }

   }

   /**
    * Vertical test with 1 block of slack below the base and above the top. Normal tornadoes accept
    * anything in the square search box; maximum ones apply a circular, tapering radius.
    */
   private static boolean insideTornado(WeatherControlManager.Tornado tornado, LivingEntity target, double radius, double height) {
      double y = target.getY() - tornado.position.y;
      if (y < -1.0 || y > height + 1.0) {
         return false;
      } else {
         Vec3 radial = target.position().subtract(tornado.position).multiply(1.0, 0.0, 1.0);
         if (!tornado.maximum) {
            return true;
         } else {
            // The maximum tornado narrows towards its top
            double taper = 1.0 - 0.35 * Math.min(1.0, Math.max(0.0, y / height));
            return radial.lengthSqr() <= Math.pow(radius * taper, 2.0);
         }
      }
   }

   /**
    * Draws a rotating spiral of single cloud particles whose angle advances with game time. Normal
    * tornadoes use 18 particles on 6 levels, 0 to 4.75 blocks high, with radius 0.45 to about
    * 1.78. Maximum ones use 90 particles on 24 levels, 0 to 31.05 blocks high, with radius
    * widening from 2 to about 15.6.
    */
   private static void spawnTornadoParticles(ServerLevel level, Vec3 base, long now, boolean maximum) {
      int count = maximum ? 90 : 18;

      for(int i = 0; i < count; ++i) {
         double height = maximum ? (i % 24) * 1.35 : (i % 6) * 0.95;
         double fraction = maximum ? height / MAX_TORNADO_HEIGHT : height / TORNADO_HEIGHT;
         double radius = maximum ? 2.0 + fraction * 14.0 : 0.45 + height * 0.28;
         double angle = now * (maximum ? 0.34 : 0.58) + i * (maximum ? 0.73 : 1.71);
         level.sendParticles(ParticleTypes.CLOUD, base.x + Math.cos(angle) * radius, base.y + height, base.z + Math.sin(angle) * radius, 1, maximum ? 0.22 : 0.08, maximum ? 0.22 : 0.08, maximum ? 0.22 : 0.08, 0.015);
      }

   }

   /**
    * Runs each storm through its rain phase, then its cleanup phase, then removal. The storm ends
    * early with full cleanup if its level is missing or its owner is missing, dead or without the
    * stand.
    */
   private static void tickStorms(MinecraftServer server, long now) {
      Iterator storms = STORMS.values().iterator();

      while(storms.hasNext()) {
         WeatherControlManager.FrogStorm storm = (WeatherControlManager.FrogStorm)storms.next();
         ServerLevel level = server.getLevel(storm.dimension);
         Entity ownerEntity = level == null ? null : level.getEntity(storm.owner);
         LivingEntity owner = ownerEntity instanceof LivingEntity ? (LivingEntity)ownerEntity : null;
         if (level != null && owner != null && owner.isAlive() && ownsWeatherStand(owner)) {
            // Pruned first, so the cap check below counts only frogs that are still alive and
            // loaded in this level.
            storm.frogs.removeIf((id) -> {
               Entity entity = level.getEntity(id);
               return !(entity instanceof Frog) || !entity.isAlive();
            });
            // Weather is released once, when the rain ends. The storm stays in the map so its
            // frogs keep hunting until cleanupEndsAt.
            if (now >= storm.endsAt && !storm.weatherReleased) {
               storm.weatherReleased = true;
               releaseWeatherIfUnused(storm.dimension, server);
            }

            if (now >= storm.cleanupEndsAt) {
               removeFrogs(storm, level);
               storms.remove();
            } else {
               if (now < storm.endsAt && now % FROG_SPAWN_INTERVAL_TICKS == 0L && storm.frogs.size() < MAX_ACTIVE_FROGS_PER_OWNER) {
                  // Spawning fills up to the cap: with 445 frogs alive, only 5 spawn this batch.
                  int amount = Math.min(FROG_SPAWN_BATCH, MAX_ACTIVE_FROGS_PER_OWNER - storm.frogs.size());

                  for(int i = 0; i < amount; ++i) {
                     spawnToxicFrog(level, owner, storm, now);
                  }
               }

               if (now < storm.endsAt && now % 3L == 0L) {
                  level.sendParticles(ParticleTypes.FALLING_WATER, owner.getX(), owner.getY() + 11.0, owner.getZ(), 50, 28.0, 4.0, 28.0, 0.25);
                  level.sendParticles(ParticleTypes.HAPPY_VILLAGER, owner.getX(), owner.getY() + 8.0, owner.getZ(), 18, 24.0, 5.0, 24.0, 0.08);
               }

               if (now < storm.endsAt && now % 10L == 0L) {
                  spawnRainbow(level, owner);
               }

               // Runs during cleanup as well, so frogs already on the ground can still poison
               // targets after the rain stops.
               tickFrogs(level, owner, storm, now);
            }
         } else {
            // removeFrogs ignores a null level, and releasing after removing the storm keeps this
            // storm out of the usage check.
            removeFrogs(storm, level);
            storms.remove();
            releaseWeatherIfUnused(storm.dimension, server);
         }
      }

   }

   /**
    * Draws a half-circle arc in the vertical X-Y plane, 24 blocks toward +Z from the owner. Each
    * of the seven bands takes one packed colour from the array and 41 points from angle 0 to pi.
    * Its radius shrinks from 52 by 1.35 per band, which is 287 particles per call.
    */
   private static void spawnRainbow(ServerLevel level, LivingEntity owner) {
      int[] colors = new int[]{16716820, 16741133, 16770573, 2096937, 1340415, 5382143, 12525567};

      for(int band = 0; band < colors.length; ++band) {
         for(int point = 0; point <= 40; ++point) {
            double angle = 3.141592653589793 * point / 40.0;
            double radius = 52.0 - band * 1.35;
            level.sendParticles(new DustParticleOptions(colors[band], 2.3F), owner.getX() + Math.cos(angle) * radius, owner.getY() + 2.0 + Math.sin(angle) * radius, owner.getZ() + 24.0, 1, 0.0, 0.0, 0.0, 0.0);
         }
      }

   }

   /**
    * Drops one invulnerable, persistent frog into a random loaded chunk within 2 chunks of the
    * owner's chunk (a 5 x 5 area). It is tagged with owner, spawn time and expiry, and is tracked
    * only if it was actually added to the level.
    */
   private static void spawnToxicFrog(ServerLevel level, LivingEntity owner, WeatherControlManager.FrogStorm storm, long now) {
      Frog frog = EntityType.FROG.create(level, EntitySpawnReason.EVENT);
      if (frog != null) {
         int chunkX = ((int)Math.floor(owner.getX()) >> 4) + level.getRandom().nextInt(5) - 2;
         int chunkZ = ((int)Math.floor(owner.getZ()) >> 4) + level.getRandom().nextInt(5) - 2;
         // If the chosen chunk is not loaded, the created frog is never added, so that batch slot
         // spawns nothing.
         if (level.hasChunk(chunkX, chunkZ)) {
            double x = chunkX * 16 + level.getRandom().nextDouble() * 16.0;
            double z = chunkZ * 16 + level.getRandom().nextDouble() * 16.0;
            // Spawns 24 to 36 blocks above the owner, since nextInt(13) gives 0..12, but no higher
            // than 4 below the build limit.
            double y = Math.min(level.getMaxY() - 4, owner.getY() + 24.0 + level.getRandom().nextInt(13));
            frog.snapTo(x, y, z, level.getRandom().nextFloat() * 360.0F, 0.0F);
            frog.setDeltaMovement(0.0, -0.15, 0.0);
            frog.setInvulnerable(true);
            frog.setPersistenceRequired();
            frog.getPersistentData().putBoolean("jjba_weather_report_frog", true);
            frog.getPersistentData().putBoolean("jjba_temporary_ability_entity", true);
            frog.getPersistentData().putString("jjba_weather_owner", owner.getUUID().toString());
            frog.getPersistentData().putLong("jjba_weather_spawn_time", now);
            frog.getPersistentData().putLong("jjba_weather_expire", storm.cleanupEndsAt);
            if (level.addFreshEntity(frog)) {
               storm.frogs.add(frog.getUUID());
            }

         }
      }
   }

   /**
    * Steers each tracked frog toward a target and poisons on contact. It iterates over a copy
    * because frogs are removed from storm.frogs inside the loop. Ids whose entity is not a loaded
    * Frog are skipped here and pruned by tickStorms.
    */
   private static void tickFrogs(ServerLevel level, LivingEntity owner, WeatherControlManager.FrogStorm storm, long now) {
      Iterator frogIds = (new ArrayList(storm.frogs)).iterator();

      while(true) {
         UUID frogId;
         Entity entity;
         do {
            if (!frogIds.hasNext()) {
               return;
            }

            frogId = (UUID)frogIds.next();
            entity = level.getEntity(frogId);
         } while(!(entity instanceof Frog));

         Frog frog = (Frog)entity;
         if (frog.isAlive()) {
            // The default of now + 1 means a frog without an expiry tag never expires through this
            // check.
            if (now >= frog.getPersistentData().getLongOr("jjba_weather_expire", now + 1L)) {
               frog.discard();
               storm.frogs.remove(frogId);
            } else {
               LivingEntity target = frogTarget(level, frog, owner, now);
               if (target != null) {
                  frog.setTarget(target);
                  // Path requests are sent only every 10 ticks; the target itself is set every
                  // tick.
                  if (now % 10L == 0L) {
                     frog.getNavigation().moveTo(target, 1.35);
                  }

                  // Nudge airborne frogs towards their target while they fall
                  if (!frog.onGround()) {
                     Vec3 steering = target.position().subtract(frog.position()).normalize().scale(0.018);
                     frog.setDeltaMovement(frog.getDeltaMovement().add(steering.x, 0.0, steering.z));
                  }

                  // Contact is checked against the frog's box grown by 0.22. On contact the frog
                  // is discarded, so each frog poisons at most once.
                  if (frog.getBoundingBox().inflate(0.22).intersects(target.getBoundingBox())) {
                     markToxin(target, owner.getUUID(), now);
                     frog.discard();
                     storm.frogs.remove(frogId);
                  }
               }
            }
         }
      }
   }

   /**
    * Reuses the target stored on the frog while it is still valid and within 32 blocks (1024 is 32
    * squared). Otherwise it scans only on ticks that are multiples of 10 and returns null in
    * between. A malformed stored UUID is caught and treated as no stored target.
    */
   private static LivingEntity frogTarget(ServerLevel level, Frog frog, LivingEntity owner, long now) {
      String stored = frog.getPersistentData().getStringOr("jjba_weather_target", "");
      if (!stored.isBlank()) {
         try {
            Entity entity = level.getEntity(UUID.fromString(stored));
            if (entity instanceof LivingEntity) {
               LivingEntity target = (LivingEntity)entity;
               if (validWeatherTarget(owner, target) && frog.distanceToSqr(target) <= 1024.0) {
                  return target;
               }
            }
         } catch (IllegalArgumentException e) {
         }
      }

      if (now % 10L != 0L) {
         return null;
      } else {
         // Scans 24 blocks around the frog's box and keeps the valid target with the smallest
         // squared distance. The result is stored on the frog, or the tag is cleared, so later
         // ticks skip the scan.
         Optional<LivingEntity> closest = level.getEntitiesOfClass(LivingEntity.class, frog.getBoundingBox().inflate(24.0), (candidate) -> {
            return validWeatherTarget(owner, candidate);
         }).stream().min(Comparator.comparingDouble(frog::distanceToSqr));
         LivingEntity nearest = closest.orElse(null);
         if (nearest != null) {
            frog.getPersistentData().putString("jjba_weather_target", nearest.getUUID().toString());
         } else {
            frog.getPersistentData().remove("jjba_weather_target");
         }

         return nearest;
      }
   }

   /**
    * Shared target filter for all weather abilities. It rejects the owner, dead entities, frogs,
    * armor stands, stand manifestations and entities tagged as temporary ability entities. It also
    * rejects players the owning player may not harm, and anything allied to the owner.
    */
   private static boolean validWeatherTarget(LivingEntity owner, LivingEntity target) {
      if (target != owner && target.isAlive() && !(target instanceof Frog) && !(target instanceof ArmorStand) && !StandManifestationManager.isManifestation(target) && !target.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)) {
         if (owner instanceof ServerPlayer && target instanceof Player && !((ServerPlayer)owner).canHarmPlayer((Player)target)) {
            return false;
         } else {
            return !owner.isAlliedTo(target);
         }
      } else {
         return false;
      }
   }

   /**
    * Starts a 200-tick (10-second) countdown on the victim. Further hits while a toxin is pending
    * are ignored, so the timer is never reset or extended.
    */
   private static void markToxin(LivingEntity target, UUID ownerId, long now) {
      if (!TOXINS.containsKey(target.getUUID())) {
         long expires = now + FROG_TOXIN_TICKS;
         TOXINS.put(target.getUUID(), new WeatherControlManager.Toxin(target.getUUID(), ownerId, expires));
         target.getPersistentData().putLong("jjba_frog_poison_doom", expires);
         target.getPersistentData().putString("jjba_frog_poison_owner", ownerId.toString());
         if (target instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)target;
            player.sendOverlayMessage(Component.literal("FROG TOXIN: 10").withStyle(ChatFormatting.DARK_GREEN));
         }

         if (target.level() instanceof ServerLevel) {
            ServerLevel level = (ServerLevel)target.level();
            level.sendParticles(ParticleTypes.ITEM_SLIME, target.getX(), target.getY() + 1.0, target.getZ(), 45, 0.5, 0.8, 0.5, 0.08);
            level.playSound(null, target.blockPosition(), SoundEvents.FROG_HURT, SoundSource.HOSTILE, 1.2F, 0.6F);
         }

      }
   }

   /**
    * Counts each toxin down and kills the victim when it reaches zero. A victim that can no longer
    * be found in any level is dropped without touching its tags; a dead victim has its tags
    * cleared.
    */
   private static void tickToxins(MinecraftServer server, long now) {
      Iterator toxins = TOXINS.values().iterator();

      while(toxins.hasNext()) {
         WeatherControlManager.Toxin toxin = (WeatherControlManager.Toxin)toxins.next();
         LivingEntity victim = findLiving(server, toxin.victim);
         if (victim == null) {
            toxins.remove();
         } else if (!victim.isAlive()) {
            clearToxinTag(victim);
            toxins.remove();
         } else {
            long remaining = toxin.expiresAt - now;
            if (remaining <= 0L) {
               if (victim.level() instanceof ServerLevel) {
                  ServerLevel level = (ServerLevel)victim.level();
                  // Float.MAX_VALUE with the generic-kill damage source is used to make the hit
                  // lethal.
                  victim.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
               }

               clearToxinTag(victim);
               toxins.remove();
            } else {
               if (now % 10L == 0L && victim.level() instanceof ServerLevel) {
                  ServerLevel level = (ServerLevel)victim.level();
                  level.sendParticles(ParticleTypes.ITEM_SLIME, victim.getX(), victim.getY() + 1.0, victim.getZ(), 12, 0.45, 0.8, 0.45, 0.05);
               }

               if (now % 20L == 0L && victim instanceof ServerPlayer) {
                  ServerPlayer player = (ServerPlayer)victim;
                  // (remaining + 19) / 20 rounds the remaining ticks up to whole seconds: 200
                  // shows 10, 21 shows 2, and 1 shows 1.
                  player.sendOverlayMessage(Component.literal("FROG TOXIN: " + (remaining + 19L) / 20L).withStyle(ChatFormatting.DARK_GREEN));
               }
            }
         }
      }

   }

   /**
    * Players are checked through StandData and other entities through MobStandData. Either of the
    * two weather stand types qualifies.
    */
   private static boolean ownsWeatherStand(LivingEntity owner) {
      if (owner instanceof ServerPlayer) {
         ServerPlayer player = (ServerPlayer)owner;
         StandType stand = StandData.getStand(player);
         return stand == StandType.WEATHER_REPORT || stand == StandType.HEAVY_WEATHER;
      } else {
         StandType stand = MobStandData.getStand(owner);
         return stand == StandType.WEATHER_REPORT || stand == StandType.HEAVY_WEATHER;
      }
   }

   // Remembers whether the dimension was already raining before the first claim, so it can be restored later
   private static void claimWeather(ServerLevel level) {
      WEATHER_STATES.computeIfAbsent(level.dimension(), (ignored) -> {
         return new WeatherControlManager.DimensionWeatherState(level.isRaining());
      });
   }

   /**
    * Forces rain for 600 ticks, and thunder for 600 ticks when thunder is set. Clear weather time
    * is zeroed so it cannot cut the rain short.
    */
   private static void maintainRain(ServerLevel level, boolean thunder) {
      WeatherData weather = level.getWeatherData();
      weather.setClearWeatherTime(0);
      weather.setRaining(true);
      weather.setRainTime(600);
      weather.setThundering(thunder);
      weather.setThunderTime(thunder ? 600 : 0);
   }

   /**
    * Restores clear weather only when no user is left in the dimension and the claim recorded that
    * it was not raining beforehand. If it was already raining, the record is dropped and the
    * weather is left as it is.
    */
   private static void releaseWeatherIfUnused(ResourceKey<Level> dimension, MinecraftServer server) {
      boolean rainStillActive = RAIN_USERS.values().stream().anyMatch((rain) -> {
         return rain.dimension.equals(dimension);
      });
      boolean stormStillActive = STORMS.values().stream().anyMatch((storm) -> {
         return storm.dimension.equals(dimension) && !storm.weatherReleased;
      });
      if (!rainStillActive && !stormStillActive) {
         // The record is removed even when the level cannot be resolved, so the next claim records
         // a fresh state.
         WeatherControlManager.DimensionWeatherState original = WEATHER_STATES.remove(dimension);
         ServerLevel level = server == null ? null : server.getLevel(dimension);
         if (level != null && original != null && !original.wasAlreadyRaining) {
            WeatherData weather = level.getWeatherData();
            weather.setRaining(false);
            weather.setRainTime(0);
            weather.setThundering(false);
            weather.setThunderTime(0);
            weather.setClearWeatherTime(6000);
         }

      }
   }

   /**
    * Amplifier 7 gives Water Breathing VIII and amplifier 5 gives Jump Boost VI, each for 45
    * ticks. Flight is granted only to players not in creative or spectator mode, and is tagged so
    * that clearing removes only flight this code granted.
    */
   private static void applyAtmosphericArmor(LivingEntity owner) {
      owner.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 45, 7, true, false, true), owner);
      owner.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 45, 5, true, false, true), owner);
      if (owner instanceof ServerPlayer) {
         ServerPlayer player = (ServerPlayer)owner;
         if (!player.getAbilities().instabuild && !player.isSpectator()) {
            player.getPersistentData().putBoolean("jjba_weather_granted_flight", true);
            player.getAbilities().mayfly = true;
            player.onUpdateAbilities();
         }
      }

   }

   /**
    * Removes both effects, whatever their source. Flight is revoked only when the grant tag is
    * present. Fall distance is reset and a time 60 ticks ahead is stored under
    * jjba_weather_fall_grace.
    */
   private static void clearAtmosphericArmor(LivingEntity owner) {
      owner.removeEffect(MobEffects.WATER_BREATHING);
      owner.removeEffect(MobEffects.JUMP_BOOST);
      if (owner instanceof ServerPlayer) {
         ServerPlayer player = (ServerPlayer)owner;
         if (player.getPersistentData().getBooleanOr("jjba_weather_granted_flight", false)) {
            player.getPersistentData().remove("jjba_weather_granted_flight");
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.resetFallDistance();
            player.getPersistentData().putLong("jjba_weather_fall_grace", player.level().getGameTime() + 60L);
            player.onUpdateAbilities();
         }
      }

   }

   /**
    * Returns the first LivingEntity with this UUID found across all levels, or null if there is
    * none.
    */
   private static LivingEntity findLiving(MinecraftServer server, UUID id) {
      Iterator levels = server.getAllLevels().iterator();

      Entity entity;
      do {
         if (!levels.hasNext()) {
            return null;
         }

         ServerLevel level = (ServerLevel)levels.next();
         entity = level.getEntity(id);
      } while(!(entity instanceof LivingEntity));

      return (LivingEntity)entity;
   }

   private static void clearToxinTag(LivingEntity victim) {
      victim.getPersistentData().remove("jjba_frog_poison_doom");
      victim.getPersistentData().remove("jjba_frog_poison_owner");
   }

   /**
    * Discards tracked frogs loaded in the given level and then empties the set. With a null level
    * the set is left as it is.
    */
   private static void removeFrogs(WeatherControlManager.FrogStorm storm, ServerLevel level) {
      if (level != null) {
         Iterator frogIds = storm.frogs.iterator();

         while(frogIds.hasNext()) {
            UUID id = (UUID)frogIds.next();
            Entity entity = level.getEntity(id);
            if (entity instanceof Frog) {
               Frog frog = (Frog)entity;
               frog.discard();
            }
         }

         storm.frogs.clear();
      }
   }

   /**
    * Ends every ability the owner started: rain, armor, tornadoes, pending charge and frog storm.
    * It also cancels the toxins the owner's frogs applied, so those victims survive. Each map
    * entry is removed before releasing weather so it no longer counts as a user. A null server
    * skips the entity lookups and the storm cleanup.
    */
   public static void stopFor(UUID ownerId, MinecraftServer server) {
      WeatherControlManager.RainToggle rain = RAIN_USERS.remove(ownerId);
      if (rain != null) {
         releaseWeatherIfUnused(rain.dimension, server);
      }

      LivingEntity currentOwner = server == null ? null : findLiving(server, ownerId);
      if (currentOwner != null) {
         currentOwner.getPersistentData().remove("jjba_weather_rain_active");
      }

      WeatherControlManager.ArmorState armor = ARMORS.remove(ownerId);
      LivingEntity entity;
      if (armor != null) {
         entity = server == null ? null : findLiving(server, ownerId);
         if (entity != null) {
            clearAtmosphericArmor(entity);
         }
      }

      TORNADOES.values().removeIf((tornado) -> {
         return tornado.owner.equals(ownerId);
      });
      TORNADO_CHARGES.remove(ownerId);
      WeatherControlManager.FrogStorm storm = STORMS.remove(ownerId);
      if (storm != null && server != null) {
         removeFrogs(storm, server.getLevel(storm.dimension));
         releaseWeatherIfUnused(storm.dimension, server);
      }

      Iterator toxins = TOXINS.values().iterator();

      while(toxins.hasNext()) {
         WeatherControlManager.Toxin toxin = (WeatherControlManager.Toxin)toxins.next();
         if (toxin.owner.equals(ownerId)) {
            entity = server == null ? null : findLiving(server, toxin.victim);
            if (entity != null) {
               clearToxinTag(entity);
            }

            toxins.remove();
         }
      }

   }

   /**
    * One active thunderstorm toggle, tied to the dimension where it was turned on.
    */
   private static final class RainToggle {
      private final UUID owner;
      private final ResourceKey<Level> dimension;

      private RainToggle(UUID owner, ResourceKey<Level> dimension) {
         this.owner = owner;
         this.dimension = dimension;
      }
   }

   /**
    * Whether the dimension was raining when it was first claimed, which decides whether releasing
    * it clears the weather.
    */
   private static final class DimensionWeatherState {
      private final boolean wasAlreadyRaining;

      private DimensionWeatherState(boolean wasAlreadyRaining) {
         this.wasAlreadyRaining = wasAlreadyRaining;
      }
   }

   private static final class ArmorState {
      private final UUID owner;
      private final ResourceKey<Level> dimension;
      private final long endsAt;

      private ArmorState(UUID owner, ResourceKey<Level> dimension, long endsAt) {
         this.owner = owner;
         this.dimension = dimension;
         this.endsAt = endsAt;
      }
   }

   /**
    * A moving tornado. position is the only field that changes, advanced each tick. affected maps
    * each target UUID to the tick when it may be hit again.
    */
   private static final class Tornado {
      private final UUID id;
      private final UUID owner;
      private final ResourceKey<Level> dimension;
      private Vec3 position;
      private final Vec3 velocity;
      private final long endsAt;
      private final Map<UUID, Long> affected = new HashMap();
      private final double strength;
      private final boolean maximum;

      private Tornado(UUID id, UUID owner, ResourceKey<Level> dimension, Vec3 position, Vec3 velocity, long endsAt, double strength, boolean maximum) {
         this.id = id;
         this.owner = owner;
         this.dimension = dimension;
         this.position = position;
         this.velocity = velocity;
         this.endsAt = endsAt;
         this.strength = strength;
         this.maximum = maximum;
      }
   }

   /**
    * A frog storm. weatherReleased flips to true once, at endsAt. frogs holds the UUIDs of spawned
    * frogs still being tracked.
    */
   private static final class FrogStorm {
      private final UUID owner;
      private final ResourceKey<Level> dimension;
      private final long endsAt;
      private final long cleanupEndsAt;
      private boolean weatherReleased;
      private final Set<UUID> frogs = new HashSet();

      private FrogStorm(UUID owner, ResourceKey<Level> dimension, long endsAt, long cleanupEndsAt) {
         this.owner = owner;
         this.dimension = dimension;
         this.endsAt = endsAt;
         this.cleanupEndsAt = cleanupEndsAt;
      }
   }

   /**
    * A pending toxin: which victim, which owner's frog caused it, and the game time at which it
    * kills.
    */
   private static record Toxin(UUID victim, UUID owner, long expiresAt) {
      private Toxin(UUID victim, UUID owner, long expiresAt) {
         this.victim = victim;
         this.owner = owner;
         this.expiresAt = expiresAt;
      }

      public UUID victim() {
         return this.victim;
      }

      public UUID owner() {
         return this.owner;
      }

      public long expiresAt() {
         return this.expiresAt;
      }
   }
}
