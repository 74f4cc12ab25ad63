/*
 * Turns water touched by a Survivor stand owner into temporary charged fields, builds up an
 * exposure count on living entities that stand in that water, and turns exposure into escalating
 * stage effects and forced aggression. tickOwner creates or refreshes fields; tick expires fields,
 * adds exposure to entities in them, and decays or drops tracked entities. tickControlledPlayer
 * and tickAffectedMob then drive movement and attacks from the stage each entity has reached. The
 * static FIELDS list and TRACKED map are shared by all callers, while per-entity exposure,
 * timestamps, links and the terminal flag live in a compound under the entity's persistent data.
 */
package net.mcreator.jjba.system;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

public final class SurvivorManager {
    /**
     * Bounds the flood fill to a squared distance of 576 from the field center, and sizes the
     * entity search box in tick.
     */
    public static final int FIELD_RADIUS = 24;
    /**
     * 900 ticks, or 45 seconds at 20 ticks per second; each refresh by the owner extends a field
     * by this much again.
     */
    public static final int FIELD_LIFETIME = 45 * 20;
    public static final int STAGE_I_TICKS = 100;
    public static final int STAGE_II_TICKS = 300;
    public static final int STAGE_III_TICKS = 600;

    private static final int UPDATE_INTERVAL = 5;
    /**
     * Ticks an entity must stay out of charged water before its exposure starts to decay.
     */
    private static final int OUT_OF_WATER_GRACE = 300;
    /**
     * Caps the number of water blocks stored per field, which limits both flood-fill work and
     * memory use.
     */
    private static final int MAX_CONNECTED_WATER_BLOCKS = 2048;
    /**
     * When an owner already has this many fields, the one closest to expiring is evicted to make
     * room for a new one.
     */
    private static final int MAX_FIELDS_PER_OWNER = 8;
    /**
     * 340 ticks, longer than the update interval, so effects reapplied each pass never lapse while
     * an entity is tracked.
     */
    private static final int EFFECT_DURATION = 17 * 20;
    /**
     * Key of the compound in the entity's persistent data that holds all per-entity keys below.
     */
    private static final String ROOT = "jjba_survivor";
    private static final String EXPOSURE = "exposure";
    private static final String LAST_WATER = "last_water";
    private static final String LINK = "combat_target";
    private static final String TERMINAL = "terminal_berserk";
    private static final String NEXT_ATTACK = "next_attack";

    /**
     * Kept in memory only; fields are not written to entity or world data.
     */
    private static final List<ChargedField> FIELDS = new ArrayList<>();
    /**
     * Maps each exposed entity's UUID to its dimension, so tick can look the entity up in the
     * right level.
     */
    private static final Map<UUID, ResourceKey<Level>> TRACKED = new HashMap<>();

    private SurvivorManager() {
    }

    /**
     * Fields are only created server-side, by Survivor owners, and at most once per 20 ticks.
     */
    public static void tickOwner(LivingEntity owner) {
        if (!(owner.level() instanceof ServerLevel level) || !ownsSurvivor(owner))
            return;
        long time = level.getGameTime();
        if (time % 20L == 0L && touchingWater(owner)) {
            refreshField(owner, level, time);
        }
    }

    /**
     * Uses overworld game time as the single clock for fields in every dimension. Expired fields
     * are pruned every tick, but exposure work runs only every UPDATE_INTERVAL ticks.
     */
    public static void tick(MinecraftServer server) {
        long time = server.overworld().getGameTime();
        FIELDS.removeIf(field -> field.expiresAt <= time);
        if (time % UPDATE_INTERVAL != 0L)
            return;
        // Holds entities already credited in this pass, so an entity inside overlapping fields
        // gains exposure only once per pass.
        Set<UUID> wetThisPass = new HashSet<>();
        for (ChargedField field : FIELDS) {
            ServerLevel level = server.getLevel(field.dimension);
            if (level == null)
                continue;
            // The box extends two blocks past the radius to catch entities standing at the edge of
            // the stored water; isInField then does the exact check.
            AABB box = new AABB(field.center).inflate(FIELD_RADIUS + 2.0D);
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, box, SurvivorManager::canAffect)) {
                if (!isInField(entity, field) || !wetThisPass.add(entity.getUUID()))
                    continue;
                increaseExposure(entity, UPDATE_INTERVAL, time, field.owner);
                // Only passes where time is a multiple of 5 reach here, so this fires on every
                // eighth pass.
                if (time % 40L == 0L)
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK, entity.getX(), entity.getY() + 0.2D,
                            entity.getZ(), 1, 0.18D, 0.06D, 0.18D, 0.005D);
            }
        }

        // Drops unloaded or dead entities, decays exposure, and refreshes effects. Example: an
        // entity leaves the water with 200 exposure. It keeps that value for 300 ticks, then loses
        // 5 per pass, reaching 0 and being untracked about 200 ticks later. If LAST_WATER is
        // missing, it defaults to now, so no decay happens.
        var trackedIterator = TRACKED.entrySet().iterator();
        while (trackedIterator.hasNext()) {
            var entry = trackedIterator.next();
            ServerLevel level = server.getLevel(entry.getValue());
            Entity raw = level == null ? null : level.getEntity(entry.getKey());
            if (!(raw instanceof LivingEntity entity) || !entity.isAlive()) {
                trackedIterator.remove();
                continue;
            }
            // Terminal entities never decay and are never removed here, so they stay at stage 3.
            boolean terminal = isTerminal(entity);
            // Exposure only decays after the entity has been out of charged water for the grace period
            if (!wetThisPass.contains(entity.getUUID()) && !terminal) {
                if (time - state(entity).getLongOr(LAST_WATER, time) > OUT_OF_WATER_GRACE)
                    state(entity).putInt(EXPOSURE, Math.max(0, exposure(entity) - UPDATE_INTERVAL));
            }
            applyStage(entity);
            if (!terminal && exposure(entity) <= 0)
                trackedIterator.remove();
        }
    }

    /**
     * Takes over terminal players outside spectator and creative mode, steering them toward the
     * nearest valid target within 22 blocks.
     */
    public static void tickControlledPlayer(ServerPlayer player) {
        if (!isTerminal(player) || player.isSpectator() || player.getAbilities().instabuild
                || !(player.level() instanceof ServerLevel level))
            return;
        LivingEntity target = nearestTarget(player, 22.0D);
        if (target == null) {
            // With no target, the player is held still rather than left to move freely.
            player.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
            return;
        }

        net.minecraft.world.phys.Vec3 difference = target.position().subtract(player.position());
        // Clamped away from zero so the pitch angle and the normalised chase vector below cannot
        // divide by zero.
        double horizontal = Math.max(0.001D,
                Math.sqrt(difference.x * difference.x + difference.z * difference.z));
        // atan2(-dx, dz) matches Minecraft's yaw convention, where 0 faces +Z.
        float yaw = (float) Math.toDegrees(Math.atan2(-difference.x, difference.z));
        float pitch = (float) -Math.toDegrees(Math.atan2(difference.y, horizontal));
        player.setYRot(yaw);
        player.setYHeadRot(yaw);
        player.setYBodyRot(yaw);
        player.setXRot(pitch);
        player.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        // Flags the player so the server pushes the changed velocity to the client.
        player.hurtMarked = true;

        // Beyond 2.35 blocks the player chases at 0.42 blocks per tick horizontally, keeps its
        // vertical motion, and jumps when the target is more than 0.7 blocks higher.
        if (horizontal > 2.35D) {
            player.setDeltaMovement(difference.x / horizontal * 0.42D, player.getDeltaMovement().y,
                    difference.z / horizontal * 0.42D);
            player.setSprinting(true);
            if (player.onGround() && difference.y > 0.7D)
                player.jumpFromGround();
        } else {
            player.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
            long time = level.getGameTime();
            // Attacks at most once every 10 ticks. Damage is the attack attribute, raised to at
            // least 1, or to at least 2 when anything is held in the main hand.
            if (state(player).getLongOr(NEXT_ATTACK, 0L) <= time) {
                ItemStack held = player.getMainHandItem();
                float damage = (float) Math.max(1.0D, player.getAttributeValue(Attributes.ATTACK_DAMAGE));
                if (!held.isEmpty())
                    damage = Math.max(damage, 2.0F);
                target.hurtServer(level, player.damageSources().playerAttack(player), damage);
                player.swing(InteractionHand.MAIN_HAND);
                state(player).putLong(NEXT_ATTACK, time + 10L);
            }
        }
    }

    /**
     * Stage 0 and stage 2 mobs are left alone. Stage 1 mobs stick to their linked opponent. Stage
     * 3 mobs chase the nearest target within 22 blocks and hit for 4 damage within 2.8 blocks, at
     * most once every 12 ticks.
     */
    public static void tickAffectedMob(Mob mob) {
        if (!(mob.level() instanceof ServerLevel level) || !hasExposure(mob))
            return;
        int stage = stage(mob);
        if (stage == 1) {
            LivingEntity linked = linkedTarget(mob);
            if (linked != null)
                mob.setTarget(linked);
            return;
        }
        if (stage < 3)
            return;
        LivingEntity target = nearestTarget(mob, 22.0D);
        if (target == null)
            return;
        mob.setTarget(target);
        mob.getNavigation().moveTo(target, 1.35D);
        long time = level.getGameTime();
        if (mob.distanceTo(target) <= 2.8D && state(mob).getLongOr(NEXT_ATTACK, 0L) <= time) {
            target.hurtServer(level, mob.damageSources().mobAttack(mob), 4.0F);
            mob.swing(InteractionHand.MAIN_HAND);
            state(mob).putLong(NEXT_ATTACK, time + 12L);
        }
    }

    public static void linkCombat(LivingEntity victim, Entity attackerSource) {
        LivingEntity attacker = resolveLivingAttacker(attackerSource);
        if (attacker == null || attacker == victim || !(victim.level() instanceof ServerLevel level))
            return;
        if (!inChargedWater(attacker) && !hasExposure(attacker))
            return;
        if (!inChargedWater(victim) && !hasExposure(victim))
            return;
        long time = level.getGameTime();
        ensureStageOne(attacker, time, null);
        ensureStageOne(victim, time, null);
        state(attacker).putString(LINK, victim.getUUID().toString());
        state(victim).putString(LINK, attacker.getUUID().toString());
        if (attacker instanceof Mob mob)
            mob.setTarget(victim);
        if (victim instanceof Mob mob)
            mob.setTarget(attacker);
    }

    /**
     * Removes the owner's fields and clears the owner entity's own state in every loaded level.
     * Entities the owner exposed keep their exposure until it decays.
     */
    public static void stopFor(UUID owner, MinecraftServer server) {
        removeFieldsFor(owner);
        if (server == null)
            return;
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(owner);
            if (entity instanceof LivingEntity living)
                clearEntity(living);
        }
    }

    public static void removeFieldsFor(UUID owner) {
        FIELDS.removeIf(field -> field.owner.equals(owner));
    }

    /**
     * Removes Strength and Speed whatever their source, along with the stage effects, tracking and
     * the whole stored compound.
     */
    public static void clearEntity(LivingEntity entity) {
        TRACKED.remove(entity.getUUID());
        entity.getPersistentData().remove(ROOT);
        entity.removeEffect(StandModContent.SURVIVOR_STAGE_1);
        entity.removeEffect(StandModContent.SURVIVOR_STAGE_2);
        entity.removeEffect(StandModContent.SURVIVOR_STAGE_3);
        entity.removeEffect(MobEffects.STRENGTH);
        entity.removeEffect(MobEffects.SPEED);
    }

    public static boolean isTerminal(LivingEntity entity) {
        return state(entity).getBooleanOr(TERMINAL, false);
    }

    /**
     * Terminal forces stage 3. Otherwise exposure 300 gives stage 2, 99 gives 0, and 600 gives 3.
     */
    public static int stage(LivingEntity entity) {
        int exposure = exposure(entity);
        if (isTerminal(entity) || exposure >= STAGE_III_TICKS)
            return 3;
        if (exposure >= STAGE_II_TICKS)
            return 2;
        if (exposure >= STAGE_I_TICKS)
            return 1;
        return 0;
    }

    /**
     * A field of the same owner and dimension whose center is within Manhattan distance 10 of the
     * contact only has its expiry extended; its stored water set is not recomputed.
     */
    private static void refreshField(LivingEntity owner, ServerLevel level, long time) {
        BlockPos contact = waterContact(owner, level);
        if (contact == null)
            return;
        for (ChargedField field : FIELDS) {
            if (field.owner.equals(owner.getUUID()) && field.dimension == level.dimension()
                    && field.center.distManhattan(contact) <= 10) {
                field.expiresAt = time + FIELD_LIFETIME;
                return;
            }
        }
        ChargedField oldest = null;
        for (ChargedField field : FIELDS)
            if (field.owner.equals(owner.getUUID()) && (oldest == null || field.expiresAt < oldest.expiresAt))
                oldest = field;
        if (oldest != null && FIELDS.stream().filter(field -> field.owner.equals(owner.getUUID())).count() >= MAX_FIELDS_PER_OWNER)
            FIELDS.remove(oldest);

        // Empty only if no block passes the water check, so an empty fill creates no field.
        Set<Long> water = connectedWater(level, contact);
        if (!water.isEmpty())
            FIELDS.add(new ChargedField(owner.getUUID(), level.dimension(), contact, water, time + FIELD_LIFETIME));
    }

    // Flood fill of water blocks connected to the start position, bounded by radius and block count
    private static Set<Long> connectedWater(ServerLevel level, BlockPos start) {
        Set<Long> result = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start.immutable());
        while (!queue.isEmpty() && result.size() < MAX_CONNECTED_WATER_BLOCKS) {
            BlockPos position = queue.removeFirst();
            if (position.distSqr(start) > FIELD_RADIUS * FIELD_RADIUS || !isWater(level, position))
                continue;
            if (!result.add(position.asLong()))
                continue;
            for (Direction direction : Direction.values())
                queue.addLast(position.relative(direction));
        }
        return result;
    }

    /**
     * The water set is a snapshot from when the field was made. Membership is tested without
     * checking that the block is still water.
     */
    private static boolean isInField(LivingEntity entity, ChargedField field) {
        if (entity.level().dimension() != field.dimension || !(entity.level() instanceof ServerLevel level))
            return false;
        for (BlockPos position : waterContacts(entity))
            if (field.water.contains(position.asLong()))
                return true;
        return false;
    }

    private static boolean inChargedWater(LivingEntity entity) {
        for (ChargedField field : FIELDS)
            if (isInField(entity, field))
                return true;
        return false;
    }

    /**
     * Excluded entity kinds gain nothing. Exposure is capped at STAGE_III_TICKS, so terminal
     * status, not the number, is what holds stage 3 after decay.
     */
    private static void increaseExposure(LivingEntity entity, int amount, long time, UUID owner) {
        if (!canAffect(entity))
            return;
        state(entity).putInt(EXPOSURE, Math.min(STAGE_III_TICKS, exposure(entity) + amount));
        state(entity).putLong(LAST_WATER, time);
        if (owner != null)
            state(entity).putString("source_owner", owner.toString());
        TRACKED.put(entity.getUUID(), entity.level().dimension());
        applyStage(entity);
    }

    /**
     * Raises exposure to at least 100 without lowering a higher value, and resets the decay clock.
     */
    private static void ensureStageOne(LivingEntity entity, long time, UUID owner) {
        state(entity).putInt(EXPOSURE, Math.max(STAGE_I_TICKS, exposure(entity)));
        state(entity).putLong(LAST_WATER, time);
        if (owner != null)
            state(entity).putString("source_owner", owner.toString());
        TRACKED.put(entity.getUUID(), entity.level().dimension());
        applyStage(entity);
    }

    /**
     * All three stage effects are removed first so only the current stage's effect remains.
     * Strength II and Speed II come from stage 2 onward.
     */
    private static void applyStage(LivingEntity entity) {
        int stage = stage(entity);
        entity.removeEffect(StandModContent.SURVIVOR_STAGE_1);
        entity.removeEffect(StandModContent.SURVIVOR_STAGE_2);
        entity.removeEffect(StandModContent.SURVIVOR_STAGE_3);
        if (stage == 0) {
            // At stage 0 only ambient level-II Strength and Speed, the kind added below, are
            // stripped, so such effects from other sources with a different amplifier or
            // non-ambient flag survive.
            MobEffectInstance strength = entity.getEffect(MobEffects.STRENGTH);
            if (strength != null && strength.isAmbient() && strength.getAmplifier() == 1)
                entity.removeEffect(MobEffects.STRENGTH);
            MobEffectInstance speed = entity.getEffect(MobEffects.SPEED);
            if (speed != null && speed.isAmbient() && speed.getAmplifier() == 1)
                entity.removeEffect(MobEffects.SPEED);
            return;
        }
        if (stage == 1)
            entity.addEffect(new MobEffectInstance(StandModContent.SURVIVOR_STAGE_1, EFFECT_DURATION, 0,
                    true, true));
        if (stage == 2) {
            entity.addEffect(new MobEffectInstance(StandModContent.SURVIVOR_STAGE_2, EFFECT_DURATION, 0, true, true));
            entity.addEffect(new MobEffectInstance(MobEffects.STRENGTH, EFFECT_DURATION, 1, true, true));
            entity.addEffect(new MobEffectInstance(MobEffects.SPEED, EFFECT_DURATION, 1, true, true));
        }
        if (stage >= 3) {
            // Only server players become terminal, which stops their decay and hands their control
            // to tickControlledPlayer until clearEntity runs.
            if (entity instanceof ServerPlayer)
                state(entity).putBoolean(TERMINAL, true);
            entity.addEffect(new MobEffectInstance(StandModContent.SURVIVOR_STAGE_3, EFFECT_DURATION, 0,
                    true, true));
            entity.addEffect(new MobEffectInstance(MobEffects.STRENGTH, EFFECT_DURATION, 1, true, true));
            entity.addEffect(new MobEffectInstance(MobEffects.SPEED, EFFECT_DURATION, 1, true, true));
        }
    }

    private static LivingEntity nearestTarget(LivingEntity source, double radius) {
        if (!(source.level() instanceof ServerLevel level))
            return null;
        // Candidates are any affectable living entity other than the source, excluding spectator
        // and creative players; the closest by squared distance wins.
        return level.getEntitiesOfClass(LivingEntity.class, source.getBoundingBox().inflate(radius),
                        entity -> entity != source && canAffect(entity)
                                && (!(entity instanceof Player player)
                                || (!player.isSpectator() && !player.getAbilities().instabuild)))
                .stream().min(Comparator.comparingDouble(source::distanceToSqr)).orElse(null);
    }

    private static LivingEntity linkedTarget(LivingEntity entity) {
        try {
            // A missing link reads as the empty string, which UUID.fromString rejects, so unlinked
            // entities yield null. Lookup is limited to the entity's current level.
            Entity target = entity.level().getEntity(UUID.fromString(state(entity).getStringOr(LINK, "")));
            return target instanceof LivingEntity living && living.isAlive() ? living : null;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static LivingEntity resolveLivingAttacker(Entity source) {
        // A projectile with no owner resolves to null, and the combat link is then skipped.
        if (source instanceof Projectile projectile)
            source = projectile.getOwner();
        return source instanceof LivingEntity living ? living : null;
    }

    private static boolean ownsSurvivor(LivingEntity entity) {
        return entity instanceof Player player ? StandData.hasStand(player, StandType.SURVIVOR)
                : MobStandData.hasStand(entity, StandType.SURVIVOR);
    }

    private static boolean hasExposure(LivingEntity entity) {
        return exposure(entity) > 0 || isTerminal(entity);
    }

    private static int exposure(LivingEntity entity) {
        return state(entity).getIntOr(EXPOSURE, 0);
    }

    /**
     * Returns the stored compound, attaching a new one when the root is not yet present, so writes
     * to the result persist with the entity.
     */
    private static net.minecraft.nbt.CompoundTag state(LivingEntity entity) {
        net.minecraft.nbt.CompoundTag data = entity.getPersistentData();
        net.minecraft.nbt.CompoundTag result = data.getCompoundOrEmpty(ROOT);
        if (data.getCompound(ROOT).isEmpty())
            data.put(ROOT, result);
        return result;
    }

    private static boolean touchingWater(LivingEntity entity) {
        return entity.level() instanceof ServerLevel level && waterContact(entity, level) != null;
    }

    private static BlockPos waterContact(LivingEntity entity, ServerLevel level) {
        for (BlockPos pos : waterContacts(entity))
            if (isWater(level, pos))
                return pos;
        return null;
    }

    /**
     * Checks the feet block, the block above it, and the block just under the top of the bounding
     * box. For short entities these may be the same position.
     */
    private static List<BlockPos> waterContacts(LivingEntity entity) {
        BlockPos feet = entity.blockPosition();
        return List.of(feet, feet.above(), BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY - 0.1D,
                entity.getZ()));
    }

    private static boolean isWater(ServerLevel level, BlockPos pos) {
        return level.getFluidState(pos).is(Fluids.WATER);
    }

    /**
     * Excludes armor stands, stand manifestations, and entities tagged as temporary ability
     * entities or death-loop copies.
     */
    private static boolean canAffect(LivingEntity entity) {
        return entity.isAlive()
                && !(entity instanceof ArmorStand)
                && !(entity instanceof StandManifestationEntity)
                && !entity.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)
                && !entity.getPersistentData().getBooleanOr("jjba_death_loop_copy", false);
    }

    /**
     * center is the owner's water contact point, used for the reuse distance check. expiresAt is
     * the only mutable field, and refreshField updates it.
     */
    private static final class ChargedField {
        final UUID owner;
        final ResourceKey<Level> dimension;
        final BlockPos center;
        final Set<Long> water;
        long expiresAt;

        ChargedField(UUID owner, ResourceKey<Level> dimension, BlockPos center, Set<Long> water,
                     long expiresAt) {
            this.owner = owner;
            this.dimension = dimension;
            this.center = center;
            this.water = water;
            this.expiresAt = expiresAt;
        }
    }
}
