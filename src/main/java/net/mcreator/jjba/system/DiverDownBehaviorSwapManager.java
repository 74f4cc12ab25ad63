/*
 * Swaps how two living entities behave: the one the owner aims at and its nearest valid neighbour
 * each act out the other's captured profile for SWAP_DURATION ticks. quickSwap picks the pair,
 * snapshots each one's BehaviorProfile, clears their current navigation and target, and stores a
 * Session keyed by owner UUID, so each owner has at most one swap. While the session lasts, tick
 * moves and attacks with each entity by hand every tick, using the other's profile. When the
 * session ends, restore puts each Mob's own no-AI flag, aggression and target back. clearOwner and
 * clearAll do the same restore on demand.
 */
package net.mcreator.jjba.system;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DiverDownBehaviorSwapManager {
    /**
     * Swap length in game ticks, used both for the session end time and for the owner's stand
     * mode.
     */
    public static final int SWAP_DURATION = 900;
    /**
     * Aim ray length, in blocks, for choosing the first entity.
     */
    public static final double TARGET_A_RANGE = 8.0;
    /**
     * Padding around the first entity's box when searching for the second entity.
     */
    public static final double TARGET_B_RANGE = 16.0;
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private DiverDownBehaviorSwapManager() {}

    public static boolean quickSwap(ServerPlayer owner) {
        LivingEntity a = raycast(owner); if (a == null) return false;
        // The second entity is the valid living entity nearest to the first one, not to the owner,
        // within TARGET_B_RANGE of its box.
        LivingEntity b = owner.level().getEntitiesOfClass(LivingEntity.class, a.getBoundingBox().inflate(TARGET_B_RANGE), candidate -> candidate != a && candidate != owner && valid(owner, candidate)).stream().min(Comparator.comparingDouble(a::distanceToSqr)).orElse(null);
        if (b == null) { StandAbilityEngine.feedback(owner, "No second entity nearby.", ChatFormatting.RED); return false; }
        // Any earlier swap by this owner is undone before the new one starts, which keeps one
        // session per owner.
        long now = StandData.gameTime(owner); Session old = SESSIONS.remove(owner.getUUID()); if (old != null) restoreSession(old, owner.level().getServer());
        // Profiles must be captured before prepare, because prepare clears each mob's target, and
        // capture records that target.
        BehaviorProfile originalA = capture(a), originalB = capture(b);
        Session session = new Session(owner.getUUID(), a.getUUID(), b.getUUID(), owner.level().dimension(), originalA, originalB, now + SWAP_DURATION);
        SESSIONS.put(owner.getUUID(), session); prepare(a); prepare(b);
        StandData.setMode(owner, "diver_behavior_swap", SWAP_DURATION); StandManifestationManager.animateNamed(owner, "diver_down_behavior_rewrite", 24L);
        StandAbilityEngine.feedback(owner, "BEHAVIOR SWAPPED: " + a.getName().getString() + " ↔ " + b.getName().getString(), ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    public static void tick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        for (Session session : List.copyOf(SESSIONS.values())) {
            ServerPlayer owner = server.getPlayerList().getPlayer(session.owner); ServerLevel level = server.getLevel(session.dimension);
            LivingEntity a = level == null || !(level.getEntity(session.a) instanceof LivingEntity livingA) ? null : livingA;
            LivingEntity b = level == null || !(level.getEntity(session.b) instanceof LivingEntity livingB) ? null : livingB;
            // Ending restores both entities with their own original profiles. restore skips null
            // entities, so an unloaded or missing side is simply left alone.
            if (now >= session.until || owner == null || StandData.getStand(owner) != StandType.DIVER_DOWN || a == null || b == null || !a.isAlive() || !b.isAlive()) { restore(a, session.originalA, level); restore(b, session.originalB, level); SESSIONS.remove(session.owner); }
            else { apply(a, session.originalB, level, now); apply(b, session.originalA, level, now); }
        }
    }

    public static void clearOwner(UUID ownerId, MinecraftServer server) { Session session = SESSIONS.remove(ownerId); if (session != null) restoreSession(session, server); }
    private static void restoreSession(Session session, MinecraftServer server) {
        ServerLevel level = server.getLevel(session.dimension);
        restore(level != null && level.getEntity(session.a) instanceof LivingEntity livingA ? livingA : null, session.originalA, level);
        restore(level != null && level.getEntity(session.b) instanceof LivingEntity livingB ? livingB : null, session.originalB, level);
    }
    public static void clearAll(MinecraftServer server) { for (UUID owner : List.copyOf(SESSIONS.keySet())) clearOwner(owner, server); }

    private static BehaviorProfile capture(LivingEntity entity) {
        // A Mob counts as aggressive if it is a Monster, or if it was aggressive or had a target
        // at capture time. Ranged, wander and panic come only from its class: RangedAttackMob, Mob
        // and Animal.
        boolean aggressive = entity instanceof Monster || entity instanceof Mob mob && (mob.isAggressive() || mob.getTarget() != null); boolean ranged = entity instanceof RangedAttackMob; boolean wander = entity instanceof Mob; boolean panic = entity instanceof Animal; UUID currentTarget = entity instanceof Mob mobTarget && mobTarget.getTarget() != null ? mobTarget.getTarget().getUUID() : null;
        LivingEntity followed = entity instanceof OwnableEntity ownable ? ownable.getOwner() : null; UUID follow = followed == null ? null : followed.getUUID(); boolean noAi = entity instanceof Mob mobNoAi && mobNoAi.isNoAi();
        return new BehaviorProfile(aggressive ? BehaviorMode.AGGRESSIVE : BehaviorMode.PASSIVE, ranged, wander, panic, currentTarget, follow, entity.position(), noAi);
    }
    /**
     * Stops the entity's own pathing and target, so its built-in AI does not at once keep chasing
     * its original target.
     */
    private static void prepare(LivingEntity entity) { if (entity instanceof Mob mob) { mob.getNavigation().stop(); mob.setTarget(null); } }
    private static void apply(LivingEntity entity, BehaviorProfile profile, ServerLevel level, long now) {
        LivingEntity focus = resolve(level, profile.currentTarget);
        if (profile.mode == BehaviorMode.AGGRESSIVE) {
            // Falls back to the nearest enemy when the copied target is gone or is this entity
            // itself. For example, if a had been targeting b, then b, acting on a's profile, would
            // find itself as the focus.
            if (focus == null || !focus.isAlive() || focus == entity) focus = nearestEnemy(entity, level);
            if (focus != null) pursue(entity, focus, profile.ranged, now);
        } else {
            // The passive branch wipes the mob's navigation, target and aggression every tick, so
            // its own AI cannot take over.
            if (entity instanceof Mob mob) { mob.getNavigation().stop(); mob.setTarget(null); mob.setAggressive(false); }
            LivingEntity threat = entity.getLastHurtByMob();
            if (profile.panic && threat != null && threat.isAlive()) move(entity, entity.position().subtract(threat.position()).normalize(), 0.28);
            else if (profile.followTarget != null && resolve(level, profile.followTarget) instanceof LivingEntity follow && entity.distanceToSqr(follow) > 9.0) move(entity, follow.position().subtract(entity.position()).normalize(), 0.2);
            else if (profile.wander && now % 45L == entity.getId() % 45) { double angle = ((entity.getId() * 47 + now) % 360) * Math.PI / 180.0; move(entity, new Vec3(Math.cos(angle), 0.0, Math.sin(angle)), 0.16); }
        }
    }
    private static void pursue(LivingEntity entity, LivingEntity target, boolean ranged, long now) {
        if (entity instanceof Mob mob) { mob.setAggressive(true); mob.setTarget(target); }
        // Distance is the real centre-to-centre distance, not squared.
        Vec3 delta = target.position().subtract(entity.position()); double distance = Math.sqrt(delta.lengthSqr());
        // Ranged entities back away inside 5 blocks. Otherwise an entity closes in until it is
        // within 1.7 blocks, ranged ones at 0.20 speed and melee ones at 0.26.
        if (ranged && distance < 5.0) move(entity, delta.normalize().scale(-1.0), 0.22); else if (distance > 1.7) move(entity, delta.normalize(), ranged ? 0.20 : 0.26);
        // Hits land within 7.5 blocks (ranged) or 2.3 blocks (melee), every 30 or 20 ticks, with
        // the tick phase set by entity id so that entities do not all strike on the same tick.
        if (distance <= (ranged ? 7.5 : 2.3) && now % (ranged ? 30 : 20) == entity.getId() % (ranged ? 30 : 20)) {
            // A player attacks through the normal player attack. Any other entity deals a flat 3
            // damage (ranged) or 4 damage (melee) as a mob attack.
            if (entity instanceof ServerPlayer player) player.attack(target); else target.hurtServer((ServerLevel) entity.level(), entity.damageSources().mobAttack(entity), ranged ? 3.0F : 4.0F);
            entity.swing(InteractionHand.MAIN_HAND, true);
        }
    }
    /**
     * Skips near-zero directions, which cannot be normalised. The push is applied only if the
     * shifted box is free of collisions. It keeps 35% of the current velocity: a current x of 0.1
     * with speed 0.26 gives 0.035 + 0.26 = 0.295.
     */
    private static void move(LivingEntity entity, Vec3 direction, double speed) { if (direction.lengthSqr() < .001) return; Vec3 desired = direction.normalize().scale(speed); if (entity.level().noCollision(entity, entity.getBoundingBox().move(desired))) entity.setDeltaMovement(entity.getDeltaMovement().scale(.35).add(desired)); }
    /**
     * Nearest living entity within 24 blocks that is not this entity, a spectator, an armor stand,
     * a stand body or one of its allies.
     */
    private static LivingEntity nearestEnemy(LivingEntity entity, ServerLevel level) { return level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(24.0), other -> other != entity && other.isAlive() && !other.isSpectator() && !(other instanceof ArmorStand) && !(other instanceof StandManifestationEntity) && !other.isAlliedTo(entity)).stream().min(Comparator.comparingDouble(entity::distanceToSqr)).orElse(null); }
    private static LivingEntity resolve(ServerLevel level, UUID id) { return id != null && level.getEntity(id) instanceof LivingEntity living ? living : null; }
    /**
     * Only Mob state is restored, and the target is looked up again by UUID, so a target that is
     * gone becomes null.
     */
    private static void restore(LivingEntity entity, BehaviorProfile profile, ServerLevel level) { if (entity == null || profile == null) return; if (entity instanceof Mob mob) { mob.setNoAi(profile.wasNoAi); mob.setAggressive(profile.mode == BehaviorMode.AGGRESSIVE); mob.setTarget(resolve(level, profile.currentTarget)); mob.getNavigation().stop(); } }
    /**
     * Unlike the appearance ray, this picks the hit entity nearest to the owner's position rather
     * than nearest to where the ray enters its box.
     */
    private static LivingEntity raycast(ServerPlayer owner) { Vec3 eye = owner.getEyePosition(), end = eye.add(owner.getLookAngle().scale(TARGET_A_RANGE)); AABB box = owner.getBoundingBox().expandTowards(owner.getLookAngle().scale(TARGET_A_RANGE)).inflate(1.0); return owner.level().getEntitiesOfClass(LivingEntity.class, box, target -> valid(owner, target)).stream().filter(target -> target.getBoundingBox().clip(eye, end).isPresent() && owner.hasLineOfSight(target)).min(Comparator.comparingDouble(owner::distanceToSqr)).orElse(null); }
    /**
     * Same filters as the appearance ability, and it also excludes entities tagged
     * jjba_story_hunter.
     */
    private static boolean valid(ServerPlayer owner, LivingEntity target) { return target != owner && target.isAlive() && !target.isSpectator() && !(target instanceof ArmorStand) && !(target instanceof StandManifestationEntity) && !target.getPersistentData().getBooleanOr("jjba_protected_entity", false) && !target.getPersistentData().getBooleanOr("jjba_story_hunter", false) && StandAbilityEngine.canAffect(owner, target); }
    private enum BehaviorMode { PASSIVE, AGGRESSIVE }
    private record BehaviorProfile(BehaviorMode mode, boolean ranged, boolean wander, boolean panic, UUID currentTarget, UUID followTarget, Vec3 guardPosition, boolean wasNoAi) {}
    private record Session(UUID owner, UUID a, UUID b, ResourceKey<Level> dimension, BehaviorProfile originalA, BehaviorProfile originalB, long until) {}
}
