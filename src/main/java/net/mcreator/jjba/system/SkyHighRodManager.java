/*
 * Runs a server-side swarm of up to twenty rod entities for each player. The rods follow the
 * player in formation, hunt a chosen or nearby hostile target, turn back incoming projectiles, and
 * can be flown directly. Each summoned owner gets a Colony, held in an in-memory map keyed by
 * UUID. tickPlayer is the per-tick entry point: it reconciles rod entities against the colony,
 * respawns missing ones, refreshes targets, then steers every rod through tickRod. toggleHunt,
 * toggleControl and acceptInput only change colony fields, which the next tick turns into
 * movement. The rod count and next restoration time are copied into the player's stand tag every
 * tick, and all timers are compared against overworld game time.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.SkyHighRodEntity;
import net.mcreator.jjba.network.SkyHighFpsPayload;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class SkyHighRodManager {
    /**
     * Slots per colony; every per-rod array in Colony has this length, and reconciliation discards
     * rods whose index falls outside 0..19.
     */
    public static final int ROD_COUNT = 20;
    /**
     * Reach used for hostile scans and Rod Hunt ray targeting, and the distance beyond which
     * either target is dropped (checked squared, 1225).
     */
    public static final double NORMAL_RADIUS = 35.0D;
    /**
     * Ticks a rod waits after a hit before it may strike again, four seconds at the standard 20
     * ticks per second.
     */
    public static final int ATTACK_COOLDOWN = 80;
    public static final float CONTACT_DAMAGE = 6.0F;
    public static final int BLINDNESS_TICKS = 100;
    /**
     * Ticks between refills to full strength, three minutes at 20 ticks per second; rods lost
     * between refills are not replaced.
     */
    public static final int SKY_HIGH_COLONY_RESTORE_INTERVAL = 3600;
    /**
     * Tag keys written by persistState and read back by the Colony constructor.
     */
    private static final String PERSIST_INITIALIZED = "sky_high_colony_initialized";
    private static final String PERSIST_COUNT = "sky_high_living_rod_count";
    private static final String PERSIST_NEXT_RESTORE = "sky_high_next_restore";
    /**
     * Speed caps in blocks per tick: formation and circling here, then attacks and intercepts,
     * then a directly flown rod.
     */
    private static final double NORMAL_SPEED = 0.86D;
    private static final double ATTACK_SPEED = 2.35D;
    private static final double CONTROL_SPEED = 2.10D;
    /**
     * Only what persistState copies into the stand tag outlives this map.
     */
    private static final Map<UUID, Colony> COLONIES = new HashMap<>();

    private SkyHighRodManager() {
    }

    /**
     * Order matters here: rods are reconciled and respawned before they are counted, counted
     * before the stand resource is synced, and targets are validated before tickRod reads them.
     */
    public static void tickPlayer(ServerPlayer owner) {
        // Any lapse drops the whole colony and discards its rods, so a later summon rebuilds from
        // the persisted count.
        if (StandData.getStand(owner) != StandType.SKY_HIGH || !StandData.isSummoned(owner) || !owner.isAlive()) {
            clear(owner, false);
            return;
        }
        Colony colony = COLONIES.computeIfAbsent(owner.getUUID(), ignored -> new Colony(owner));
        // rod() searches every level, so rods left behind in the old dimension are still counted
        // before clearEntities discards them.
        if (colony.dimension != owner.level().dimension()) {
            // Rods do not follow across dimensions: respawn the surviving count in the new one.
            int activeBeforeTransfer = activeCount(owner.level().getServer(), colony);
            long nextRestore = colony.nextRestoration;
            clearEntities(colony, owner.level().getServer());
            // The transfer flag stops the first ensureExactCount pass from shrinking targetCount
            // to the zero active rods of the empty new slot table. Carrying nextRestore over means
            // a dimension change cannot bring a refill early.
            colony = new Colony(owner, Math.min(activeBeforeTransfer, ROD_COUNT), nextRestore, true);
            COLONIES.put(owner.getUUID(), colony);
        }
        // Overworld time is the one clock for every colony timestamp, so timers run the same way
        // in any dimension.
        long now = owner.level().getServer().overworld().getGameTime();
        ensureExactCount(owner, colony, now);
        int active = activeCount(owner.level().getServer(), colony);
        // The stand resource mirrors the live rod count and is synced only when that count
        // changes.
        if (StandData.resource(owner) != active) {
            StandData.setResource(owner, active);
            StandNetwork.sync(owner);
        }
        persistState(owner, colony, active);
        validateTargets(owner, colony);
        // Automatic hostile selection runs at most every 15 ticks and pauses while a rod is flown;
        // a manual target still wins in target().
        if (now >= colony.nextHostileScan && !colony.controlling) {
            colony.nextHostileScan = now + 15L;
            colony.defensiveTarget = findHostile(owner);
        }
        // Scanned on even ticks only. reflect makes the owner the projectile's owner, so a
        // projectile that has been turned back is skipped by later scans.
        if (owner.tickCount % 2 == 0) {
            scanProjectiles(owner, colony);
        }
        // Runs before any rod moves, pinning the owner's body for the tick while the controlled
        // rod flies.
        if (colony.controlling) {
            lockBody(owner, colony);
        }
        for (int index = 0; index < ROD_COUNT; index++) {
            tickRod(owner, colony, index, now);
        }
    }

    /**
     * A second call releases an existing manual target. Otherwise the nearest valid entity in the
     * view cone within 35 blocks becomes the manual target and clears any defensive one. Returns
     * false only when Sky High is not ready or nothing is in sight.
     */
    public static boolean toggleHunt(ServerPlayer owner) {
        if (!ready(owner)) return false;
        Colony colony = COLONIES.computeIfAbsent(owner.getUUID(), ignored -> new Colony(owner));
        if (colony.manualTarget != null) {
            colony.manualTarget = null;
            StandAbilityEngine.feedback(owner, "Y - ROD HUNT RELEASED", ChatFormatting.GRAY);
            StandManifestationManager.animateNamed(owner, "sky_high_command", 12);
            return true;
        }
        LivingEntity target = rayTarget(owner, NORMAL_RADIUS);
        if (target == null) {
            StandAbilityEngine.feedback(owner, "No valid Rod Hunt target in sight.", ChatFormatting.RED);
            return false;
        }
        colony.manualTarget = target.getUUID();
        colony.defensiveTarget = null;
        StandManifestationManager.animateNamed(owner, "sky_high_command", 18);
        StandAbilityEngine.feedback(owner, "Y - ROD HUNT: " + target.getName().getString(), ChatFormatting.AQUA);
        return true;
    }

    /**
     * ensureExactCount runs first, so any respawn or refill due this tick happens before a rod is
     * chosen. Taking control stores the owner's position as the body anchor and seeds the steering
     * angles from the owner's current look.
     */
    public static boolean toggleControl(ServerPlayer owner) {
        if (!ready(owner)) return false;
        Colony colony = COLONIES.computeIfAbsent(owner.getUUID(), ignored -> new Colony(owner));
        ensureExactCount(owner, colony, owner.level().getServer().overworld().getGameTime());
        if (colony.controlling) {
            stopControl(owner, colony, "X - ROD CONTROL RELEASED");
            return true;
        }
        SkyHighRodEntity selected = selectRod(owner, colony);
        if (selected == null) {
            StandAbilityEngine.feedback(owner, "No owned Rod is available.", ChatFormatting.RED);
            return false;
        }
        colony.controlling = true; colony.controlledIndex = selected.rodIndex(); colony.bodyAnchor = owner.position();
        colony.yaw = owner.getYRot(); colony.pitch = owner.getXRot();
        StandManifestationManager.animateNamed(owner, "sky_high_direct_control", 22);
        StandAbilityEngine.feedback(owner, "X - DIRECT ROD CONTROL", ChatFormatting.AQUA);
        StandNetwork.sync(owner);
        return true;
    }

    /**
     * Stores one frame of steering input without moving anything; tickControlled applies it on the
     * next tick. The input is ignored unless control is active and the owner still has Sky High
     * summoned in the colony's dimension.
     */
    public static void acceptInput(ServerPlayer owner, float forward, float strafe, boolean up, boolean down, float yaw, float pitch) {
        Colony colony = COLONIES.get(owner.getUUID());
        if (colony == null || !colony.controlling || !owner.isAlive() || StandData.getStand(owner) != StandType.SKY_HIGH || !StandData.isSummoned(owner) || colony.dimension != owner.level().dimension()) return;
        // A frame with any non-finite value is dropped whole, so NaN or infinity never reaches the
        // rod's velocity.
        if (!Float.isFinite(forward) || !Float.isFinite(strafe) || !Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
        SkyHighRodEntity controlled = rod(owner.level().getServer(), colony, colony.controlledIndex);
        // Control ends unless the rod is in the owner's level and still names the owner.
        if (controlled == null || controlled.level() != owner.level() || !owner.getUUID().equals(controlled.ownerId())) {
            stopControl(owner, colony, "Controlled Rod lost.");
            return;
        }
        colony.forward = clamp(forward); colony.strafe = clamp(strafe); colony.up = up; colony.down = down;
        // Axes are clamped to -1..1, yaw is wrapped to -180..180, and pitch is limited to 89
        // degrees either way.
        colony.yaw = Mth.wrapDegrees(yaw); colony.pitch = Math.max(-89.0F, Math.min(89.0F, pitch));
    }

    public static boolean isControlling(ServerPlayer owner) { Colony colony = COLONIES.get(owner.getUUID()); return colony != null && colony.controlling; }

    /**
     * Returns -1 when there is no colony, control is inactive, or the controlled rod cannot be
     * found.
     */
    public static int controlledEntityId(ServerPlayer owner) {
        Colony colony = COLONIES.get(owner.getUUID());
        SkyHighRodEntity rod = colony == null || !colony.controlling ? null : rod(owner.level().getServer(), colony, colony.controlledIndex);
        return rod == null ? -1 : rod.getId();
    }

    /**
     * Any projectile not shot by the owner is turned back while Sky High is summoned, and true is
     * returned. Non-projectile sources return false untouched.
     */
    public static boolean interceptDamage(ServerPlayer owner, Entity direct) {
        if (!(direct instanceof Projectile projectile)) return false;
        if (StandData.getStand(owner) != StandType.SKY_HIGH || !StandData.isSummoned(owner) || projectile.getOwner() == owner) return false;
        Colony colony = COLONIES.computeIfAbsent(owner.getUUID(), ignored -> new Colony(owner));
        reflect(owner, colony, projectile);
        return true;
    }

    /**
     * The colony is removed first, so the next tick builds a fresh one. A sync is sent when asked
     * for or when control was active, because clearing ends control without passing through
     * stopControl.
     */
    public static void clear(ServerPlayer owner, boolean sync) {
        Colony colony = COLONIES.remove(owner.getUUID());
        if (colony == null) return;
        boolean wasControlling = colony.controlling;
        clearEntities(colony, owner.level().getServer());
        if (StandData.resource(owner) != 0) StandData.setResource(owner, 0);
        if (sync || wasControlling) StandNetwork.sync(owner);
    }

    /**
     * UUID-only variant: it discards the rods but leaves the stand resource unchanged and sends no
     * sync.
     */
    public static void clear(UUID owner, MinecraftServer server) {
        Colony colony = COLONIES.remove(owner);
        if (colony != null) clearEntities(colony, server);
    }

    /**
     * Also matches entities carrying the rod flag in persistent data, not only rod instances.
     */
    public static boolean isRod(Entity entity) { return entity instanceof SkyHighRodEntity || entity.getPersistentData().getBooleanOr("jjba_sky_high_rod", false); }

    /**
     * Picks each rod's goal in priority order: the flown rod itself, a pending projectile
     * intercept, following the flown leader, striking, circling the target, and finally the
     * owner's formation.
     */
    private static void tickRod(ServerPlayer owner, Colony colony, int index, long now) {
        // Rods in a different level from the owner are left idle rather than steered across
        // dimensions.
        SkyHighRodEntity rod = rod(owner.level().getServer(), colony, index); if (rod == null || rod.level() != owner.level()) return;
        if (colony.controlling && index == colony.controlledIndex) { tickControlled(owner, colony, rod, index, now); return; }
        Vec3 desired; double speed;
        // reflect() opens this 8-tick window and overrides every other goal while it lasts.
        if (now < colony.interceptUntil[index] && colony.interceptPoint[index] != null) { desired = colony.interceptPoint[index]; speed = ATTACK_SPEED; rod.setAnimationState("rod_intercept"); }
        else if (colony.controlling) {
            SkyHighRodEntity leader = rod(owner.level().getServer(), colony, colony.controlledIndex);
            if (leader == null) { stopControl(owner, colony, "Rod control lost."); return; }
            desired = formationPoint(leader.position(), colony.yaw, colony.pitch, followerSlot(index, colony.controlledIndex), now, owner.getUUID());
            // Followers speed up with lag: 1.95 beyond 18 blocks, 1.42 beyond 8 blocks, otherwise
            // 1.0 per tick.
            double distance = rod.position().distanceTo(desired); speed = distance > 18.0D ? 1.95D : distance > 8.0D ? 1.42D : 1.0D;
            rod.setAnimationState(distance > 8.0D ? "rod_catch_up" : "rod_formation");
        } else {
            LivingEntity target = target(owner, colony);
            // A strike needs both the per-rod cooldown and the disengage window to have expired;
            // each rod keeps its own timers, so attacks stay staggered.
            boolean readyToStrike = target != null && now >= colony.nextAttack[index] && now >= colony.disengageUntil[index];
            if (readyToStrike) {
                desired = attackPoint(target, index, now); speed = ATTACK_SPEED; rod.setAnimationState("rod_attack");
                // The rod's box is grown by 0.45, so contact registers slightly before the boxes
                // touch.
                if (rod.getBoundingBox().inflate(0.45D).intersects(target.getBoundingBox())) hit(owner, colony, rod, index, target, now);
            } else if (target != null && now >= colony.disengageUntil[index]) {
                desired = circlePoint(target, index, now); speed = NORMAL_SPEED; rod.setAnimationState("rod_hunt_circle");
            } else {
                desired = ownerFormation(owner, index, now); speed = NORMAL_SPEED; rod.setAnimationState("rod_formation");
            }
        }
        steer(rod, desired, speed, index);
    }

    /**
     * Forward and strafe input act along the look direction and a horizontal perpendicular, and up
     * or down adds one unit vertically.
     */
    private static void tickControlled(ServerPlayer owner, Colony colony, SkyHighRodEntity rod, int index, long now) {
        Vec3 forward = Vec3.directionFromRotation(colony.pitch, colony.yaw).normalize();
        // Looking nearly straight up or down leaves almost no horizontal component, so strafing
        // falls back to the x axis.
        Vec3 right = new Vec3(-forward.z, 0.0D, forward.x); if (right.lengthSqr() < 0.01D) right = new Vec3(1.0D, 0.0D, 0.0D); else right = right.normalize();
        Vec3 motion = forward.scale(colony.forward).add(right.scale(colony.strafe)).add(0.0D, (colony.up ? 1 : 0) - (colony.down ? 1 : 0), 0.0D);
        // Normalising only above length 1 stops diagonal input from moving faster than straight
        // input.
        if (motion.lengthSqr() > 1.0D) motion = motion.normalize();
        // Held full input settles at 0.924 / (1 - 0.56) = 2.1 blocks per tick, exactly
        // CONTROL_SPEED, so the cap below mostly trims momentum carried in from other movement.
        Vec3 velocity = rod.getDeltaMovement().scale(0.56D).add(motion.scale(0.924D));
        if (velocity.length() > CONTROL_SPEED) velocity = velocity.normalize().scale(CONTROL_SPEED);
        // Stop instead of flying into unloaded chunks.
        BlockPos next = BlockPos.containing(rod.position().add(velocity)); if (!rod.level().hasChunkAt(next)) velocity = Vec3.ZERO;
        move(rod, velocity); rod.setYRot(colony.yaw); rod.setYBodyRot(colony.yaw); rod.setYHeadRot(colony.yaw); rod.setXRot(colony.pitch);
        rod.setAnimationState(velocity.lengthSqr() > 0.05D ? "rod_control_fast" : "rod_control_hover");
        // The flown rod hurts the first valid entity within 0.30 of its box, under the same
        // 80-tick cooldown as autonomous strikes.
        if (now >= colony.nextAttack[index]) {
            List<LivingEntity> contacts = rod.level().getEntitiesOfClass(LivingEntity.class, rod.getBoundingBox().inflate(0.30D), e -> validTarget(owner, e));
            if (!contacts.isEmpty()) hit(owner, colony, rod, index, contacts.get(0), now);
        }
    }

    /**
     * When canAffect refuses, nothing happens and no cooldown is spent.
     */
    private static void hit(ServerPlayer owner, Colony colony, SkyHighRodEntity rod, int index, LivingEntity target, long now) {
        if (!StandAbilityEngine.canAffect(owner, target)) return;
        target.hurtServer(owner.level(), owner.damageSources().playerAttack(owner), CONTACT_DAMAGE);
        // Nine hits in ten on average blind for 100 ticks; a blinded mob also drops its current
        // target, and a blinded player is sent a payload carrying the duration.
        boolean blinded = owner.getRandom().nextDouble() < 0.90D;
        if (blinded) {
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, BLINDNESS_TICKS, 0), owner);
            if (target instanceof Mob mob) mob.setTarget(null);
            if (target instanceof ServerPlayer player) PacketDistributor.sendToPlayer(player, new SkyHighFpsPayload(BLINDNESS_TICKS));
        }
        // For example, a hit at tick 1000 allows the next strike from tick 1080 and circling again
        // from tick 1012.
        colony.nextAttack[index] = now + ATTACK_COOLDOWN; colony.disengageUntil[index] = now + 12L;
        rod.setAnimationState("rod_contact");
        // The rod bounces 0.8 away from the target and 0.22 upward, moved with collision like all
        // other rod motion.
        Vec3 away = rod.position().subtract(target.position()).normalize(); move(rod, away.scale(0.80D).add(0.0D, 0.22D, 0.0D));
        owner.level().sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(), 10, 0.18D, 0.18D, 0.18D, 0.06D);
    }

    /**
     * Only projectiles within 12 blocks of the owner's box that are alive and not the owner's own
     * are considered.
     */
    private static void scanProjectiles(ServerPlayer owner, Colony colony) {
        for (Projectile projectile : owner.level().getEntitiesOfClass(Projectile.class, owner.getBoundingBox().inflate(12.0D), p -> p.isAlive() && p.getOwner() != owner)) {
            Vec3 toOwner = owner.getEyePosition().subtract(projectile.position()); Vec3 velocity = projectile.getDeltaMovement();
            // The projectile must move faster than 0.1 per tick and head within about 44 degrees
            // (cosine 0.72) of the eyes. A shot aimed dead at the eyes gives a cross product of 0;
            // the line must pass within 1.5 blocks to be reflected.
            if (velocity.lengthSqr() < 0.01D || velocity.normalize().dot(toOwner.normalize()) < 0.72D) continue;
            // Distance of the owner's eyes from the projectile's line of flight.
            double closest = toOwner.cross(velocity.normalize()).length(); if (closest <= 1.50D) reflect(owner, colony, projectile);
        }
    }

    /**
     * The projectile is sent back at its shooter's eyes, or straight away from the owner when it
     * has no other shooter, at no less than 0.9 blocks per tick.
     */
    private static void reflect(ServerPlayer owner, Colony colony, Projectile projectile) {
        Entity shooter = projectile.getOwner();
        Vec3 direction = shooter == null || shooter == owner ? projectile.position().subtract(owner.getEyePosition()).normalize() : shooter.getEyePosition().subtract(projectile.position()).normalize();
        // The owner becomes the projectile's owner, and hurtMarked asks the server to send the new
        // velocity to clients.
        double speed = Math.max(0.9D, projectile.getDeltaMovement().length()); projectile.setOwner(owner); projectile.setDeltaMovement(direction.scale(speed)); projectile.hurtMarked = true;
        // The nearest live rod is sent to the projectile's position for 8 ticks; the redirect
        // above does not depend on any rod existing.
        SkyHighRodEntity defender = nearestRod(owner.level().getServer(), colony, projectile.position());
        if (defender != null) { int index = defender.rodIndex(); colony.interceptPoint[index] = projectile.position(); colony.interceptUntil[index] = owner.level().getServer().overworld().getGameTime() + 8L; defender.setAnimationState("rod_intercept"); }
        StandManifestationManager.animateNamed(owner, "sky_high_projectile_warning", 10);
        owner.level().sendParticles(ParticleTypes.END_ROD, projectile.getX(), projectile.getY(), projectile.getZ(), 12, 0.12D, 0.12D, 0.12D, 0.08D);
        owner.level().playSound(null, projectile.blockPosition(), SoundEvents.SHIELD_BLOCK.value(), SoundSource.PLAYERS, 0.7F, 1.7F);
    }

    /**
     * Keeps the slot table in step with the world and refills empty slots up to targetCount.
     * Called from tickPlayer every tick and from toggleControl.
     */
    private static void ensureExactCount(ServerPlayer owner, Colony colony, long now) {
        // Every 40 ticks, each rod in the owner's level that names the owner is adopted into its
        // slot. It is discarded instead when its index is out of range or the slot already holds a
        // different rod.
        if (now >= colony.nextReconcile) {
            colony.nextReconcile = now + 40L;
            for (Entity entity : owner.level().getAllEntities()) if (entity instanceof SkyHighRodEntity candidate && owner.getUUID().equals(candidate.ownerId())) {
                int index = candidate.rodIndex();
                if (index < 0 || index >= ROD_COUNT || colony.rods[index] != null && !colony.rods[index].equals(candidate.getUUID())) candidate.discard();
                else colony.rods[index] = candidate.getUUID();
            }
        }
        // One-time setup. reconcilingTransfer is raised so this pass cannot shrink targetCount
        // before missing rods are respawned; a fresh colony sees 0 active rods until they are
        // created.
        if (!colony.initialized) {
            colony.reconcilingTransfer = true;
            colony.initialized = true;
            // A colony with no saved state starts with all 20.
            if (colony.targetCount <= 0 && !colony.loadedFromPersistent) colony.targetCount = ROD_COUNT;
            if (colony.nextRestoration <= 0L) colony.nextRestoration = now + SKY_HIGH_COLONY_RESTORE_INTERVAL;
            // If the saved refill time passed while the colony was absent, the refill happens at
            // once.
            if (colony.loadedFromPersistent && colony.nextRestoration <= now) { colony.targetCount = ROD_COUNT; colony.nextRestoration = now + SKY_HIGH_COLONY_RESTORE_INTERVAL; }
            colony.loadedFromPersistent = false;
        }
        // Example: with target 20 and two rods killed, active is 18, so targetCount becomes 18 and
        // the loop below spawns nothing until restoration.
        int active = activeCount(owner.level().getServer(), colony);
        // Lost rods stay lost until the next restoration.
        if (active < colony.targetCount && !colony.reconcilingTransfer) colony.targetCount = active;
        if (now >= colony.nextRestoration) {
            colony.targetCount = ROD_COUNT;
            colony.nextRestoration = now + SKY_HIGH_COLONY_RESTORE_INTERVAL;
            owner.level().sendParticles(ParticleTypes.END_ROD, owner.getX(), owner.getY() + 1.8D, owner.getZ(), 24, 2.0D, 1.2D, 2.0D, 0.08D);
            owner.level().sendParticles(ParticleTypes.CLOUD, owner.getX(), owner.getY() + 1.5D, owner.getZ(), 12, 1.5D, 0.8D, 1.5D, 0.03D);
        }
        int missingToTarget = Math.max(0, colony.targetCount - active);
        // Fills empty or dead slots from index 0 upward until the shortfall is covered; a failed
        // create or add leaves that slot for a later tick.
        for (int index = 0; index < ROD_COUNT && missingToTarget > 0; index++) {
            SkyHighRodEntity existing = rod(owner.level().getServer(), colony, index);
            if (existing != null && existing.isAlive()) continue;
            colony.rods[index] = null;
            SkyHighRodEntity created = StandModContent.SKY_HIGH_ROD.get().create(owner.level(), EntitySpawnReason.EVENT);
            if (created == null) continue;
            created.configure(owner.getUUID(), index);
            Vec3 spawn = safeSpawn(owner, ownerFormation(owner, index, now));
            created.snapTo(spawn.x, spawn.y, spawn.z, owner.getYRot(), 0.0F);
            // First strikes are staggered at 8 ticks plus 5 per index, so rod 0 may strike after 8
            // ticks and rod 19 after 103.
            if (owner.level().addFreshEntity(created)) { colony.rods[index] = created.getUUID(); missingToTarget--; colony.nextAttack[index] = now + 8L + index * 5L; }
        }
        // Lowered here, so the protection lasts exactly one pass.
        colony.reconcilingTransfer = false;
    }

    /**
     * Tries 12 offsets. x steps -0.65, 0, 0.65 with i mod 3; y rises 0.45 per group of three; z
     * steps with the group. For example, i = 4 gives (0, 0.45, 0). The first point in a loaded
     * chunk whose 0.2-block box is free is used; otherwise the rod goes 2.5 blocks above the
     * owner, unchecked.
     */
    private static Vec3 safeSpawn(ServerPlayer owner, Vec3 desired) {
        for (int i = 0; i < 12; i++) {
            Vec3 candidate = desired.add((i % 3 - 1) * 0.65D, (i / 3) * 0.45D, ((i / 3) % 3 - 1) * 0.65D);
            AABB box = new AABB(candidate.x - 0.1D, candidate.y - 0.1D, candidate.z - 0.1D, candidate.x + 0.1D, candidate.y + 0.1D, candidate.z + 0.1D);
            if (owner.level().hasChunkAt(BlockPos.containing(candidate)) && owner.level().noCollision(owner, box)) return candidate;
        }
        return owner.position().add(0.0D, 2.5D, 0.0D);
    }

    private static void persistState(ServerPlayer owner, Colony colony, int active) {
        StandData.tag(owner).putBoolean(PERSIST_INITIALIZED, true);
        // A targetCount of 0 falls back to the live count, and the stored value is clamped to
        // 0..20.
        StandData.tag(owner).putInt(PERSIST_COUNT, Math.max(0, Math.min(ROD_COUNT, colony.targetCount == 0 ? active : colony.targetCount)));
        StandData.tag(owner).putLong(PERSIST_NEXT_RESTORE, colony.nextRestoration);
    }

    /**
     * With the initialized flag gone, the next Colony reads the default count and starts with a
     * full set.
     */
    public static void clearPersistentState(ServerPlayer owner) {
        StandData.tag(owner).remove(PERSIST_INITIALIZED);
        StandData.tag(owner).remove(PERSIST_COUNT);
        StandData.tag(owner).remove(PERSIST_NEXT_RESTORE);
        StandData.markDirty(owner);
    }

    /**
     * Targets are looked up only in the owner's level, so one in another dimension is dropped;
     * range is compared squared against 1225.
     */
    private static void validateTargets(ServerPlayer owner, Colony colony) {
        if (colony.manualTarget != null) {
            Entity entity = owner.level().getEntity(colony.manualTarget);
            if (!(entity instanceof LivingEntity living) || !validTarget(owner, living) || owner.distanceToSqr(living) > NORMAL_RADIUS * NORMAL_RADIUS) colony.manualTarget = null;
        }
        if (colony.defensiveTarget != null) {
            Entity entity = owner.level().getEntity(colony.defensiveTarget);
            if (!(entity instanceof LivingEntity living) || !validTarget(owner, living) || owner.distanceToSqr(living) > NORMAL_RADIUS * NORMAL_RADIUS) colony.defensiveTarget = null;
        }
        // Control ends as soon as the flown rod cannot be found in any level.
        if (colony.controlling && rod(owner.level().getServer(), colony, colony.controlledIndex) == null) stopControl(owner, colony, "Controlled Rod lost.");
    }

    /**
     * A manual target overrides the defensive one; returns null when neither resolves to a valid
     * living entity.
     */
    private static LivingEntity target(ServerPlayer owner, Colony colony) {
        UUID id = colony.manualTarget != null ? colony.manualTarget : colony.defensiveTarget;
        return id != null && owner.level().getEntity(id) instanceof LivingEntity living && validTarget(owner, living) ? living : null;
    }

    /**
     * Candidates are monsters, or any mob currently targeting the owner, and the nearest is
     * chosen. The search box is a cube of half-width 35, so a corner pick can lie beyond 35
     * blocks, and validateTargets drops it on the next tick.
     */
    private static UUID findHostile(ServerPlayer owner) {
        return owner.level().getEntitiesOfClass(Mob.class, owner.getBoundingBox().inflate(NORMAL_RADIUS), mob -> validTarget(owner, mob) && (mob.getType().getCategory() == MobCategory.MONSTER || mob.getTarget() == owner))
                .stream().min(Comparator.comparingDouble(owner::distanceToSqr)).map(Entity::getUUID).orElse(null);
    }

    /**
     * The cone narrows with distance: the required cosine is max(0.72, 1 - 1.2 / d). At 4 blocks
     * it is 0.72, at 10 blocks 0.88, and at 30 blocks 0.96.
     */
    private static LivingEntity rayTarget(ServerPlayer owner, double range) {
        Vec3 eye = owner.getEyePosition(); Vec3 look = owner.getLookAngle().normalize();
        return owner.level().getEntitiesOfClass(LivingEntity.class, new AABB(eye, eye).inflate(range), entity -> validTarget(owner, entity)).stream()
                .filter(entity -> { Vec3 to = entity.getBoundingBox().getCenter().subtract(eye); return to.lengthSqr() <= range * range && to.normalize().dot(look) > Math.max(0.72D, 1.0D - 1.2D / Math.max(2.0D, to.length())); })
                .min(Comparator.comparingDouble(owner::distanceToSqr)).orElse(null);
    }

    /**
     * Prefers the nearest rod within about 20 degrees of the look (cosine 0.94). Failing that, it
     * scores rods within cosine 0.25 by squared distance minus 16 times the cosine. Failing both,
     * it takes the first loaded rod, or null when there are none.
     */
    private static SkyHighRodEntity selectRod(ServerPlayer owner, Colony colony) {
        Vec3 eye = owner.getEyePosition(); Vec3 look = owner.getLookAngle().normalize(); List<SkyHighRodEntity> rods = loadedRods(owner.level().getServer(), colony);
        SkyHighRodEntity selected = rods.stream().filter(rod -> rod.position().subtract(eye).normalize().dot(look) > 0.94D).min(Comparator.comparingDouble(owner::distanceToSqr)).orElse(null);
        if (selected != null) return selected;
        return rods.stream().filter(rod -> rod.position().subtract(eye).normalize().dot(look) > 0.25D)
                .min(Comparator.comparingDouble(rod -> owner.distanceToSqr(rod) - rod.position().subtract(eye).normalize().dot(look) * 16.0D)).orElse(rods.isEmpty() ? null : rods.getFirst());
    }

    /**
     * Rod 0 sits centred; the others pair off in rows (1 and 2 in row 1, 3 and 4 in row 2, and so
     * on) on opposite sides. Rod 3 lands 4.0 back, 3.0 to the negative side and 2.4 up, while rod
     * 19 reaches 14 back and 11.4 out.
     */
    private static Vec3 ownerFormation(ServerPlayer owner, int index, long now) {
        float yaw = (float) Math.toRadians(owner.getYRot()); Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw)); Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
        int row = index == 0 ? 0 : (index + 1) / 2; int side = index == 0 ? 0 : index % 2 == 1 ? -1 : 1; double breathing = Math.sin((now + index * 11) * 0.09D) * 0.18D;
        return owner.position().subtract(forward.scale(1.5D + row * 1.25D)).add(right.scale(side * (0.90D + row * 1.05D))).add(0.0D, 2.4D + (index % 3) * 0.42D + breathing, 0.0D);
    }

    /**
     * Followers pair off behind the leader's facing: slot 0 is row 1, 4.65 back and 1.75 to one
     * side. Even rows sit 0.35 above the leader's plane and odd rows 0.10 below, with a small bob
     * phased by the owner's hash.
     */
    private static Vec3 formationPoint(Vec3 leader, float yaw, float pitch, int slot, long now, UUID owner) {
        Vec3 forward = Vec3.directionFromRotation(pitch, yaw).normalize(); Vec3 right = new Vec3(-forward.z, 0.0D, forward.x); if (right.lengthSqr() < 0.01D) right = new Vec3(1.0D, 0.0D, 0.0D); else right = right.normalize();
        Vec3 up = right.cross(forward).normalize(); int row = slot / 2 + 1; int side = slot % 2 == 0 ? -1 : 1; double breathe = Math.sin((now + slot * 13 + owner.hashCode()) * 0.08D) * 0.16D;
        return leader.subtract(forward.scale(2.4D + row * 2.25D)).add(right.scale(side * row * 1.75D)).add(up.scale(((row & 1) == 0 ? 0.35D : -0.10D) + breathe));
    }

    /**
     * Skips the leader's own index so followers fill slots 0..18; with leader 5, rod 4 keeps slot
     * 4 and rod 6 takes slot 5.
     */
    private static int followerSlot(int index, int leaderIndex) { return index < leaderIndex ? index : index - 1; }

    private static Vec3 circlePoint(LivingEntity target, int index, long now) {
        // Rods are spaced evenly around the circle by index, with a radius of 3.4, 4.0 or 4.6
        // depending on index mod 3.
        double angle = now * 0.055D + index * Math.PI * 2.0D / ROD_COUNT; double radius = 3.4D + (index % 3) * 0.6D;
        // The circle turns 0.055 radians per tick, about one lap every 114 ticks, and the height
        // bobs by 0.8 around 65 percent of the target's height.
        return target.position().add(Math.cos(angle) * radius, target.getBbHeight() * 0.65D + Math.sin(angle * 1.7D) * 0.8D, Math.sin(angle) * radius);
    }

    /**
     * Aims at the box centre with a weaving offset of up to 1.2 on x, 0.54 on z and 0.5
     * vertically, phased by index so rods approach along different paths.
     */
    private static Vec3 attackPoint(LivingEntity target, int index, long now) {
        double curve = Math.sin((now + index * 9) * 0.14D) * 1.2D; return target.getBoundingBox().getCenter().add(curve, Math.cos((now + index) * 0.11D) * 0.5D, -curve * 0.45D);
    }

    /**
     * Arrival speed is 0.12 plus 0.16 per block of distance: 3 blocks gives 0.60, and 5 blocks
     * gives 0.92, which NORMAL_SPEED caps at 0.86.
     */
    private static void steer(SkyHighRodEntity rod, Vec3 desired, double maxSpeed, int index) {
        // Within 0.1 blocks of the goal, the rod only damps its velocity by a quarter each tick.
        Vec3 to = desired.subtract(rod.position()); if (to.lengthSqr() < 0.01D) { move(rod, rod.getDeltaMovement().scale(0.75D)); return; }
        double speed = Math.min(maxSpeed, 0.12D + to.length() * 0.16D); Vec3 wanted = to.normalize().scale(speed); Vec3 separation = Vec3.ZERO;
        // Each other rod within one block pushes this one 0.08 away, which keeps the swarm from
        // stacking.
        for (SkyHighRodEntity other : rod.level().getEntitiesOfClass(SkyHighRodEntity.class, rod.getBoundingBox().inflate(1.0), e -> e != rod)) {
            Vec3 away = rod.position().subtract(other.position()); if (away.lengthSqr() > 0.001D) separation = separation.add(away.normalize().scale(0.08D));
        }
        // Keeping 62 percent of the old velocity smooths turns over several ticks.
        Vec3 velocity = rod.getDeltaMovement().scale(0.62D).add(wanted.scale(0.38D)).add(separation);
        if (velocity.length() > maxSpeed) velocity = velocity.normalize().scale(maxSpeed);
        move(rod, velocity);
        if (velocity.lengthSqr() > 0.001D) {
            // Yaw follows the game's convention that yaw 0 faces +z; pitch is negative when
            // climbing.
            float yaw = (float) Math.toDegrees(Math.atan2(-velocity.x, velocity.z));
            float pitch = (float) -Math.toDegrees(Math.atan2(velocity.y, velocity.horizontalDistance()));
            rod.setYRot(yaw); rod.setYBodyRot(yaw); rod.setYHeadRot(yaw); rod.setXRot(pitch);
        }
    }

    /**
     * Sets velocity and moves with collision in one step; hurtMarked asks for the velocity to
     * reach clients.
     */
    private static void move(SkyHighRodEntity rod, Vec3 velocity) { rod.setDeltaMovement(velocity); rod.move(MoverType.SELF, velocity); rod.hurtMarked = true; }

    // Keeps the owner's body in place while a rod is being steered; larger displacements move the anchor.
    private static void lockBody(ServerPlayer owner, Colony colony) {
        owner.setDeltaMovement(Vec3.ZERO);
        // Within 1.5 blocks (2.25 squared), the owner is snapped back to the anchor; any larger
        // displacement becomes the new anchor instead.
        if (owner.position().distanceToSqr(colony.bodyAnchor) <= 2.25D) owner.setPos(colony.bodyAnchor.x, colony.bodyAnchor.y, colony.bodyAnchor.z); else colony.bodyAnchor = owner.position();
    }

    private static void stopControl(ServerPlayer owner, Colony colony, String message) {
        // Clearing the inputs means a later control session starts from rest instead of replaying
        // the last frame.
        colony.controlling = false; colony.controlledIndex = -1; colony.forward = 0.0F; colony.strafe = 0.0F; colony.up = false; colony.down = false;
        StandAbilityEngine.feedback(owner, message, ChatFormatting.GRAY); StandNetwork.sync(owner);
    }

    private static boolean ready(ServerPlayer owner) {
        if (StandData.getStand(owner) != StandType.SKY_HIGH || !StandData.isSummoned(owner)) { StandAbilityEngine.feedback(owner, "Summon Sky High first.", ChatFormatting.RED); return false; }
        return true;
    }

    /**
     * Excludes the owner, dead entities, rods and stand manifestations, and anything canAffect
     * refuses.
     */
    private static boolean validTarget(ServerPlayer owner, LivingEntity entity) { return entity != owner && entity.isAlive() && !(entity instanceof SkyHighRodEntity) && !StandManifestationManager.isManifestation(entity) && StandAbilityEngine.canAffect(owner, entity); }

    private static float clamp(float value) { return Math.max(-1.0F, Math.min(1.0F, value)); }

    /**
     * Searches every level for the UUID and returns only a live rod, so a rod in another dimension
     * is still found; callers check the level separately.
     */
    private static SkyHighRodEntity rod(MinecraftServer server, Colony colony, int index) {
        if (server == null || index < 0 || index >= ROD_COUNT || colony.rods[index] == null) return null;
        for (ServerLevel level : server.getAllLevels()) if (level.getEntity(colony.rods[index]) instanceof SkyHighRodEntity rod && rod.isAlive()) return rod;
        return null;
    }

    /**
     * Built in slot order, so getFirst in selectRod means the lowest occupied slot.
     */
    private static List<SkyHighRodEntity> loadedRods(MinecraftServer server, Colony colony) {
        List<SkyHighRodEntity> rods = new ArrayList<>();
        for (int i = 0; i < ROD_COUNT; i++) {
            SkyHighRodEntity rod = rod(server, colony, i);
            if (rod != null) rods.add(rod);
        }
        return rods;
    }

    /**
     * Counts rods found in any level, not only the owner's.
     */
    private static int activeCount(MinecraftServer server, Colony colony) { return loadedRods(server, colony).size(); }

    private static SkyHighRodEntity nearestRod(MinecraftServer server, Colony colony, Vec3 position) { return loadedRods(server, colony).stream().min(Comparator.comparingDouble(r -> r.position().distanceToSqr(position))).orElse(null); }

    /**
     * Discards every recorded rod wherever it is; with no server, nothing is removed.
     */
    private static void clearEntities(Colony colony, MinecraftServer server) { if (server == null) return; for (UUID id : colony.rods) if (id != null) for (ServerLevel level : server.getAllLevels()) if (level.getEntity(id) instanceof SkyHighRodEntity rod) rod.discard(); }

    /**
     * Mutable per-owner state. Per-rod arrays are indexed by slot, and the steering fields are
     * written by acceptInput and read by tickControlled and the follower formation.
     */
    private static final class Colony {
        final UUID owner; ResourceKey<Level> dimension; final UUID[] rods = new UUID[ROD_COUNT]; final long[] nextAttack = new long[ROD_COUNT]; final long[] disengageUntil = new long[ROD_COUNT];
        final long[] interceptUntil = new long[ROD_COUNT]; final Vec3[] interceptPoint = new Vec3[ROD_COUNT]; UUID manualTarget; UUID defensiveTarget; long nextHostileScan; long nextReconcile;
        long nextRestoration; int targetCount; boolean initialized; boolean loadedFromPersistent; boolean reconcilingTransfer; boolean controlling; int controlledIndex = -1; Vec3 bodyAnchor;
        float forward; float strafe; boolean up; boolean down; float yaw; float pitch;
        Colony(ServerPlayer owner) {
            this.owner = owner.getUUID(); this.dimension = owner.level().dimension(); bodyAnchor = owner.position();
            // The saved flag makes initialization trust the saved count instead of a fresh 20. The
            // count is clamped to 0..20, and a missing restore time reads as 0, which
            // initialization replaces.
            this.loadedFromPersistent = StandData.tag(owner).getBooleanOr(PERSIST_INITIALIZED, false);
            this.targetCount = Math.max(0, Math.min(ROD_COUNT, StandData.tag(owner).getIntOr(PERSIST_COUNT, ROD_COUNT)));
            this.nextRestoration = StandData.tag(owner).getLongOr(PERSIST_NEXT_RESTORE, 0L);
        }
        Colony(ServerPlayer owner, int targetCount, long nextRestoration, boolean transfer) {
            // Marked initialized, so the one-time setup is skipped, while the transfer flag still
            // shields the first reconciliation pass.
            this(owner); this.targetCount = Math.max(0, Math.min(ROD_COUNT, targetCount)); this.nextRestoration = nextRestoration; this.initialized = true; this.reconcilingTransfer = transfer; this.loadedFromPersistent = false;
        }
    }
}
