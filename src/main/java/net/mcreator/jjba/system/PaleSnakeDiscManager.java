/*
 * Implements soul and Stand disc extraction and insertion between a server player and a living
 * target, plus the per-tick rules for a soulless entity. extract writes soul flags into the
 * target's persistent data and snapshots its flight state, and may strip its Stand into a second
 * disc. tickSoulControl and tickSoulTimer must then run each tick: the first pins the entity in
 * place, the second kills it once the deadline passes. insertDisc routes a held disc to Stand or
 * soul insertion, and clearSoulState restores the snapshotted state, so extract, the tick methods
 * and insertion all share these persistent-data keys.
 */
package net.mcreator.jjba.system;

import java.util.UUID;

import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class PaleSnakeDiscManager {
    /**
     * Soul deadline length in game ticks; at the standard 20 ticks per second, 3600 is three
     * minutes.
     */
    public static final long SOUL_TIMER_TICKS = 3600L;
    private static final String SOUL_MISSING = "jjba_soul_missing";
    private static final String SOUL_EXPIRES = "jjba_soul_expires";
    private static final String SOUL_DISC_ID = "jjba_soul_disc_uuid";
    private static final String SOUL_PRIOR_NO_AI = "jjba_soul_prior_no_ai";
    /**
     * Each _SET key records that its prior value was captured, so a stored false can be told apart
     * from a value that was never recorded.
     */
    private static final String SOUL_PRIOR_NO_AI_SET = "jjba_soul_prior_no_ai_set";
    private static final String SOUL_PRIOR_MAY_FLY = "jjba_soul_prior_mayfly";
    private static final String SOUL_PRIOR_MAY_FLY_SET = "jjba_soul_prior_mayfly_set";
    private static final String SOUL_PRIOR_FLYING = "jjba_soul_prior_flying";
    private static final String SOUL_PRIOR_FLYING_SET = "jjba_soul_prior_flying_set";
    /**
     * Id of the attribute modifier that zeroes movement and jump; both freeze and
     * restoreSoulControl find it by this id.
     */
    private static final Identifier SOUL_FREEZE = Identifier.fromNamespaceAndPath("jjba", "soul_freeze");

    private PaleSnakeDiscManager() {
    }

    /**
     * Returns false with feedback when the target is missing, is the user, or already lacks a
     * soul. Otherwise it always hands out a soul disc and returns true. If the target holds a
     * Stand, a second Stand disc is handed out as well.
     */
    public static boolean extract(ServerPlayer user, LivingEntity target) {
        if (target == null || target == user) {
            return noTarget(user);
        }
        if (target.getPersistentData().getBooleanOr(SOUL_MISSING, false)) {
            StandAbilityEngine.feedback(user, "This target's soul has already been extracted.", ChatFormatting.RED);
            return false;
        }
        // The random disc id is stored both on the item and on the target, so insertSoul can
        // return only this exact disc to this target.
        UUID soulId = UUID.randomUUID();
        ItemStack soul = new ItemStack(StandModContent.MEMORY_DISC.get());
        CustomData.update(DataComponents.CUSTOM_DATA, soul, tag -> {
            tag.putBoolean("valid", true);
            tag.putString("discType", "soul");
            tag.putString("discUUID", soulId.toString());
            tag.putString("soulOwnerUUID", target.getUUID().toString());
            tag.putString("originalEntityUUID", target.getUUID().toString());
            tag.putString("soulEntityType", target.getType().builtInRegistryHolder().key().identifier().toString());
        });
        soul.set(DataComponents.CUSTOM_NAME, Component.literal("Soul DISC: " + target.getName().getString()).withStyle(ChatFormatting.LIGHT_PURPLE));
        give(user, soul);

        target.getPersistentData().putBoolean(SOUL_MISSING, true);
        // Example: extracting at game time 1000 stores 4600, and tickSoulTimer acts at the first
        // tick where the time reaches 4600.
        target.getPersistentData().putLong(SOUL_EXPIRES, target.level().getGameTime() + SOUL_TIMER_TICKS);
        target.getPersistentData().putString(SOUL_DISC_ID, soulId.toString());
        // Snapshots a player's flight flags now, before tickSoulControl starts clearing them.
        beginSoulControl(target);

        // The Stand is read before it is cleared below, so the disc records the type the target
        // held.
        StandType stolen = target instanceof ServerPlayer player ? StandData.getStand(player) : MobStandData.getStand(target);
        if (stolen != StandType.NONE) {
            ItemStack standDisc = new ItemStack(StandModContent.STAND_DISC.get());
            UUID discId = UUID.randomUUID();
            CustomData.update(DataComponents.CUSTOM_DATA, standDisc, tag -> {
                tag.putString("jjba_stand", stolen.id());
                tag.putString("storedStandId", stolen.id());
                tag.putString("discUUID", discId.toString());
                tag.putString("originalOwnerUUID", target.getUUID().toString());
                tag.putBoolean("valid", true);
                tag.putString("discType", "stand");
            });
            standDisc.set(DataComponents.CUSTOM_NAME, Component.literal("Stand DISC: " + stolen.displayName()).withStyle(ChatFormatting.AQUA));
            give(user, standDisc);
            // The manifested Stand is removed first, then the stored Stand is cleared. A player
            // also gets a network sync so the client sees the loss.
            StandManifestationManager.removeOwner(target.getUUID(), user.level().getServer());
            if (target instanceof ServerPlayer player) {
                StandData.clearStand(player);
                StandNetwork.sync(player);
            } else {
                MobStandData.clearStand(target);
            }
        }
        // The particle count marks the outcome: 20 for a soul alone, 45 when a Stand was taken
        // too.
        user.level().sendParticles(ParticleTypes.END_ROD, target.getX(), target.getY() + 1.0, target.getZ(), stolen == StandType.NONE ? 20 : 45, 0.35D, 0.7D, 0.35D, 0.04D);
        StandAbilityEngine.feedback(user, stolen == StandType.NONE ? "SOUL DISC EXTRACTED" : "SOUL + STAND DISCS EXTRACTED", ChatFormatting.WHITE);
        return true;
    }

    public static boolean insertHeldDisc(ServerPlayer user, LivingEntity target) {
        if (target == null) {
            return noTarget(user);
        }
        return insertDisc(user, target, user.getMainHandItem());
    }

    /**
     * Dispatches on the item type, not on its data. Both insert paths check the disc's custom data
     * themselves.
     */
    public static boolean insertDisc(ServerPlayer user, LivingEntity target, ItemStack stack) {
        if (target == null || stack == null || stack.isEmpty()) {
            return noTarget(user);
        }
        if (stack.is(StandModContent.STAND_DISC.get())) {
            return insertStand(user, target, stack);
        }
        if (stack.is(StandModContent.MEMORY_DISC.get())) {
            return insertSoul(user, target, stack);
        }
        StandAbilityEngine.feedback(user, "Hold a Stand DISC or Soul DISC.", ChatFormatting.RED);
        return false;
    }

    /**
     * An entity without an expiry key reads Long.MAX_VALUE, so it never expires.
     */
    public static void tickSoulTimer(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level) || !entity.getPersistentData().getBooleanOr(SOUL_MISSING, false)) {
            return;
        }
        if (level.getGameTime() < entity.getPersistentData().getLongOr(SOUL_EXPIRES, Long.MAX_VALUE)) {
            return;
        }
        // Soul state is cleared before the lethal hit, so flight, attributes and AI are restored,
        // and the entity is no longer marked soulless when it dies.
        clearSoulState(entity);
        // Float.MAX_VALUE magic damage is meant to kill the entity outright.
        entity.hurtServer(level, level.damageSources().magic(), Float.MAX_VALUE);
    }

    /**
     * Runs every tick. A soulless entity is pinned again each tick, and an entity with a soul gets
     * any leftover snapshot restored, which does nothing when there is none.
     */
    public static void tickSoulControl(LivingEntity entity) {
        if (entity.level().isClientSide()) {
            return;
        }
        if (!entity.getPersistentData().getBooleanOr(SOUL_MISSING, false)) {
            restoreSoulControl(entity);
            return;
        }
        // Repeated calls are harmless, because the snapshot is taken only while its _SET flag is
        // absent.
        beginSoulControl(entity);
        if (entity instanceof ServerPlayer player) {
            // Movement input and flight are zeroed every tick, and movement speed and jump
            // strength are cut to zero. This is how a soulless player is held in place.
            player.zza = 0.0F;
            player.xxa = 0.0F;
            player.setSprinting(false);
            player.setJumping(false);
            // Abilities are rewritten and sent to the client only when a flight flag is actually
            // on, which avoids an update every tick.
            if (player.getAbilities().mayfly || player.getAbilities().flying) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }
            freeze(player.getAttribute(Attributes.MOVEMENT_SPEED));
            freeze(player.getAttribute(Attributes.JUMP_STRENGTH));
        } else if (entity instanceof Mob mob) {
            // The mob's own no-AI value is recorded only once, so later ticks do not overwrite it
            // with the forced true.
            if (!mob.getPersistentData().getBooleanOr(SOUL_PRIOR_NO_AI_SET, false)) {
                mob.getPersistentData().putBoolean(SOUL_PRIOR_NO_AI, mob.isNoAi());
            }
            mob.getPersistentData().putBoolean(SOUL_PRIOR_NO_AI_SET, true);
            mob.setNoAi(true);
            mob.getNavigation().stop();
            mob.setTarget(null);
            mob.setAggressive(false);
        }
    }

    public static boolean isSoulMissing(LivingEntity entity) {
        return entity != null && entity.getPersistentData().getBooleanOr(SOUL_MISSING, false);
    }

    /**
     * Carries a player's soul state across respawn, so the deadline and the flight snapshot
     * survive death. The mob-only no-AI keys are not copied.
     */
    public static void copyForRespawn(Player oldPlayer, Player newPlayer) {
        for (String key : new String[]{SOUL_MISSING, SOUL_EXPIRES, SOUL_DISC_ID, SOUL_PRIOR_MAY_FLY, SOUL_PRIOR_MAY_FLY_SET, SOUL_PRIOR_FLYING, SOUL_PRIOR_FLYING_SET}) {
            if (oldPlayer.getPersistentData().contains(key)) {
                // Each key is copied with its stored type. The expiry is a long; the _set flags,
                // the missing flag and the two prior flight flags are booleans; the only key left,
                // the disc id, is a string.
                if (key.equals(SOUL_EXPIRES)) {
                    newPlayer.getPersistentData().putLong(key, oldPlayer.getPersistentData().getLongOr(key, 0L));
                } else if (key.endsWith("_set") || key.equals(SOUL_MISSING) || key.equals(SOUL_PRIOR_MAY_FLY) || key.equals(SOUL_PRIOR_FLYING)) {
                    newPlayer.getPersistentData().putBoolean(key, oldPlayer.getPersistentData().getBooleanOr(key, false));
                } else {
                    newPlayer.getPersistentData().putString(key, oldPlayer.getPersistentData().getStringOr(key, ""));
                }
            }
        }
    }

    private static boolean insertStand(ServerPlayer user, LivingEntity target, ItemStack disc) {
        CustomData data = disc.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();
        // storedStandId is read first, with jjba_stand as the fallback. An unknown or empty id
        // maps to NONE and is rejected below. A disc without a valid flag counts as valid.
        StandType stored = StandType.byId(tag.getStringOr("storedStandId", tag.getStringOr("jjba_stand", ""))).orElse(StandType.NONE);
        if (!tag.getBooleanOr("valid", true) || stored == StandType.NONE) {
            StandAbilityEngine.feedback(user, "This Stand DISC is invalid.", ChatFormatting.RED);
            return false;
        }
        if (!StandType.canAcquire(stored, StandType.AcquisitionSource.STAND_DISC)) {
            StandAbilityEngine.feedback(user, "This Stand DISC is temporarily sealed from normal acquisition.", ChatFormatting.RED);
            return false;
        }
        // An occupied target is refused, never overwritten. A target that is neither a player nor
        // a mob fails without feedback, and the disc is kept.
        if (target instanceof ServerPlayer player) {
            if (StandData.hasStand(player)) {
                return alreadyHasStand(user);
            }
            StandData.setStand(player, stored);
            StandNetwork.sync(player);
        } else if (target instanceof Mob mob) {
            if (MobStandData.hasStand(mob)) {
                return alreadyHasStand(user);
            }
            MobStandData.setStand(mob, stored);
        } else {
            return false;
        }
        // The disc is consumed only after the Stand has been set.
        consume(user, disc);
        StandAbilityEngine.feedback(user, "STAND DISC INSERTED: " + stored.displayName(), ChatFormatting.AQUA);
        return true;
    }

    private static boolean insertSoul(ServerPlayer user, LivingEntity target, ItemStack disc) {
        CustomData data = disc.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();
        // Only soul discs that are still valid are accepted. A disc already consumed in creative
        // mode carries valid=false and is rejected here.
        if (!tag.getBooleanOr("valid", true) || !tag.getStringOr("discType", "").equals("soul")) {
            StandAbilityEngine.feedback(user, "This Soul DISC is invalid.", ChatFormatting.RED);
            return false;
        }
        String owner = tag.getStringOr("soulOwnerUUID", "");
        String discId = tag.getStringOr("discUUID", "");
        // Return to the owner needs all three checks: the owner UUID matches, the disc id matches
        // the one stored on extraction, and the soul is still missing. A stale or duplicate disc
        // fails the id check.
        if (owner.equals(target.getUUID().toString())
                && discId.equals(target.getPersistentData().getStringOr(SOUL_DISC_ID, ""))
                && isSoulMissing(target)) {
            clearSoulState(target);
            // A returned soul turns a mob into an original-soul follower, while a player simply
            // gets its soul back.
            if (target instanceof Mob mob && !WhitesnakeFollowerManager.makeOriginalSoulFollower(user, mob, discId)) {
                StandAbilityEngine.feedback(user, "This mob cannot become a follower.", ChatFormatting.RED);
                return false;
            }
            consume(user, disc);
            StandAbilityEngine.feedback(user, target instanceof Mob ? "SOUL RETURNED: MOB IS NOW YOUR FOLLOWER" : "SOUL RETURNED", ChatFormatting.AQUA);
            return true;
        }
        // A foreign soul can be put only into a mob that is not already a follower. Players and
        // existing followers fall through to the failure message.
        if (!owner.equals(target.getUUID().toString()) && target instanceof Mob mob && !mob.getPersistentData().getBooleanOr("paleSnakeFollower", false)) {
            if (!WhitesnakeFollowerManager.makeFollower(user, mob, discId)) {
                return false;
            }
            consume(user, disc);
            StandAbilityEngine.feedback(user, "SOUL DISC FORMED A FOLLOWER", ChatFormatting.LIGHT_PURPLE);
            return true;
        }
        StandAbilityEngine.feedback(user, "This Soul DISC cannot be inserted here.", ChatFormatting.RED);
        return false;
    }

    /**
     * Removes the soul flags and then restores the snapshotted control state. Once the missing
     * flag is gone, tickSoulControl pins the entity no longer.
     */
    public static void clearSoulState(LivingEntity entity) {
        entity.getPersistentData().remove(SOUL_MISSING);
        entity.getPersistentData().remove(SOUL_EXPIRES);
        entity.getPersistentData().remove(SOUL_DISC_ID);
        restoreSoulControl(entity);
    }

    private static void beginSoulControl(LivingEntity entity) {
        if (entity instanceof ServerPlayer player && !player.getPersistentData().getBooleanOr(SOUL_PRIOR_MAY_FLY_SET, false)) {
            player.getPersistentData().putBoolean(SOUL_PRIOR_MAY_FLY, player.getAbilities().mayfly);
            player.getPersistentData().putBoolean(SOUL_PRIOR_FLYING, player.getAbilities().flying);
            player.getPersistentData().putBoolean(SOUL_PRIOR_MAY_FLY_SET, true);
            player.getPersistentData().putBoolean(SOUL_PRIOR_FLYING_SET, true);
        }
    }

    /**
     * Each branch acts only if its _SET flag exists, so calling this on an untouched entity
     * changes nothing. The snapshot keys are deleted afterwards, so the next extraction takes a
     * fresh snapshot.
     */
    private static void restoreSoulControl(LivingEntity entity) {
        if (entity instanceof ServerPlayer player && player.getPersistentData().getBooleanOr(SOUL_PRIOR_MAY_FLY_SET, false)) {
            player.getAbilities().mayfly = player.getPersistentData().getBooleanOr(SOUL_PRIOR_MAY_FLY, false);
            player.getAbilities().flying = player.getPersistentData().getBooleanOr(SOUL_PRIOR_FLYING, false);
            player.onUpdateAbilities();
            player.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(SOUL_FREEZE);
            player.getAttribute(Attributes.JUMP_STRENGTH).removeModifier(SOUL_FREEZE);
            player.getPersistentData().remove(SOUL_PRIOR_MAY_FLY);
            player.getPersistentData().remove(SOUL_PRIOR_FLYING);
            player.getPersistentData().remove(SOUL_PRIOR_MAY_FLY_SET);
            player.getPersistentData().remove(SOUL_PRIOR_FLYING_SET);
        }
        if (entity instanceof Mob mob && mob.getPersistentData().getBooleanOr(SOUL_PRIOR_NO_AI_SET, false)) {
            mob.setNoAi(mob.getPersistentData().getBooleanOr(SOUL_PRIOR_NO_AI, false));
            mob.getPersistentData().remove(SOUL_PRIOR_NO_AI);
            mob.getPersistentData().remove(SOUL_PRIOR_NO_AI_SET);
        }
    }

    /**
     * ADD_MULTIPLIED_TOTAL with -1.0 multiplies the final value by (1 + -1) = 0. For example, a
     * speed of 0.1 becomes 0. The hasModifier check stops it from being added twice.
     */
    private static void freeze(AttributeInstance attribute) {
        if (attribute != null && !attribute.hasModifier(SOUL_FREEZE)) {
            attribute.addTransientModifier(new AttributeModifier(SOUL_FREEZE, -1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /**
     * When the inventory is full, the disc is dropped at the player instead of being lost.
     */
    private static void give(ServerPlayer player, ItemStack stack) {
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    /**
     * The disc is marked invalid before shrinking. In creative mode the stack is not shrunk, but
     * it still cannot be inserted again.
     */
    private static void consume(ServerPlayer player, ItemStack disc) {
        CustomData.update(DataComponents.CUSTOM_DATA, disc, tag -> tag.putBoolean("valid", false));
        if (!player.getAbilities().instabuild) {
            disc.shrink(1);
        }
    }

    private static boolean alreadyHasStand(ServerPlayer player) {
        StandAbilityEngine.feedback(player, "Target already has a Stand.", ChatFormatting.RED);
        return false;
    }

    private static boolean noTarget(ServerPlayer player) {
        StandAbilityEngine.feedback(player, "No valid target.", ChatFormatting.RED);
        return false;
    }
}
