/*
 * Lets a player make a temporary duplicate of an aimed mob, an aimed dropped item or the held
 * item, then later pull the pair back together. apply clears any earlier pair, makes the copy and
 * records a Pair in ACTIVE under the owner's UUID. beginMerge then either deletes a carried item
 * duplicate at once or queues a Merge, which tick advances each server tick until the copy reaches
 * the original or a deadline passes. Both maps live only in memory, so recover rebuilds a lost
 * Pair from the stored stand target and the pair tags on entities and stacks.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandDamage;
import net.mcreator.jjba.stand.StandData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

public final class KissManager {
    /**
     * One pair per owner: a new apply replaces any existing entry, and finish or an instant merge
     * removes it.
     */
    private static final Map<UUID, Pair> ACTIVE = new HashMap<>();
    /**
     * Merges in progress, keyed by owner UUID; tick removes each entry once it impacts or once its
     * copy or original is gone.
     */
    private static final Map<UUID, Merge> MERGING = new HashMap<>();
    /**
     * The four armor slots plus both hands, so a mob copy carries the same gear as its original.
     */
    private static final EquipmentSlot[] COPY_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};

    private KissManager() {}

    /**
     * Picks the target in a fixed order: aimed mob, aimed player (refused), a dropped item in the
     * view cone, then the main-hand stack. clearExisting runs first, so even a refused attempt
     * ends the previous pair and any pending merge. Returns true only when a duplicate was made.
     */
    public static boolean apply(ServerPlayer owner, LivingEntity aimedLiving) {
        clearExisting(owner);
        if (aimedLiving instanceof Mob original) return duplicateMob(owner, original);
        if (aimedLiving instanceof Player) {
            StandAbilityEngine.feedback(owner, "Kiss does not create unsafe ServerPlayer copies.", ChatFormatting.RED);
            return false;
        }
        ItemEntity item = findItem(owner);
        if (item != null) return duplicateItemEntity(owner, item);
        ItemStack held = owner.getMainHandItem();
        // Stacks tagged by tagItemPair carry kissDuplicate, which stops a copy from being copied
        // again.
        if (!held.isEmpty() && held.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBooleanOr("kissDuplicate", false)) {
            StandAbilityEngine.feedback(owner, "A Kiss duplicate cannot be duplicated again.", ChatFormatting.RED);
            return false;
        }
        if (!held.isEmpty()) return duplicateHeldItem(owner, held);
        StandAbilityEngine.feedback(owner, "Aim at a mob/item or hold an item.", ChatFormatting.RED);
        return false;
    }

    /**
     * Spawns a fresh mob of the same type 1.1 blocks along X from the original. Returns false if
     * the type does not create a Mob or the level refuses the entity.
     */
    private static boolean duplicateMob(ServerPlayer owner, Mob original) {
        if (!(original.getType().create(owner.level(), EntitySpawnReason.EVENT) instanceof Mob copy)) return false;
        copy.snapTo(original.getX() + 1.1D, original.getY(), original.getZ(), original.getYRot(), original.getXRot());
        copy.setCustomName(original.getCustomName());
        copy.setCustomNameVisible(original.isCustomNameVisible());
        for (EquipmentSlot slot : COPY_SLOTS) copy.setItemSlot(slot, original.getItemBySlot(slot).copy());
        // Clamped to the copy's own max: an original at 30 health whose copy has a max of 20 gives
        // the copy 20.
        copy.setHealth(Math.min(copy.getMaxHealth(), original.getHealth()));
        UUID pairId = UUID.randomUUID();
        // Both sides share one random pair id; only the copy is flagged as the duplicate.
        tagPair(original, owner, pairId, false);
        tagPair(copy, owner, pairId, true);
        // Expiry tick stored on the copy: 1200 ticks ahead, one minute at 20 ticks per second,
        // matching the stand mode timer below.
        copy.getPersistentData().putLong("jjba_kiss_expire", owner.level().getGameTime() + 1200L);
        if (!owner.level().addFreshEntity(copy)) return false;
        Pair pair = new Pair(pairId, original.getUUID(), copy.getUUID(), PairKind.MOB);
        ACTIVE.put(owner.getUUID(), pair);
        // The original's UUID is saved as the stand target so recover can find the pair after
        // ACTIVE is lost.
        StandData.setTarget(owner, original.getUUID());
        StandData.setMode(owner, "kiss_sticker", 1200L);
        owner.level().sendParticles(ParticleTypes.WAX_ON, original.getX(), original.getY() + 1.0D, original.getZ(), 35, 0.5D, 0.8D, 0.5D, 0.04D);
        StandAbilityEngine.feedback(owner, "KISS STICKER | MOB DUPLICATED", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Tags the dropped original, then tries to put the copy stack in the owner's inventory; only
     * if that fails is the copy dropped as its own entity 0.8 blocks away.
     */
    private static boolean duplicateItemEntity(ServerPlayer owner, ItemEntity original) {
        UUID pairId = UUID.randomUUID();
        tagPair(original, owner, pairId, false);
        ItemStack copyStack = original.getItem().copy();
        tagItemPair(copyStack, owner, pairId);
        if (owner.getInventory().add(copyStack)) {
            // With the copy in the inventory there is no copy entity, so a random UUID fills
            // copyId; find never matches it, and beginMerge locates the stack by pair id instead.
            ACTIVE.put(owner.getUUID(), new Pair(pairId, original.getUUID(), UUID.randomUUID(), PairKind.ITEM_ENTITY));
        } else {
            ItemEntity copy = new ItemEntity(owner.level(), original.getX() + 0.8D, original.getY() + 0.2D, original.getZ(), copyStack);
            tagPair(copy, owner, pairId, true);
            copy.getPersistentData().putLong("jjba_kiss_expire", owner.level().getGameTime() + 1200L);
            owner.level().addFreshEntity(copy);
            ACTIVE.put(owner.getUUID(), new Pair(pairId, original.getUUID(), copy.getUUID(), PairKind.ITEM_ENTITY));
        }
        StandData.setTarget(owner, original.getUUID());
        StandData.setMode(owner, "kiss_sticker", 1200L);
        StandAbilityEngine.feedback(owner, "KISS STICKER | ITEM DUPLICATED", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Same inventory-first flow as duplicateItemEntity, but the owner stands as the original and
     * the source stack is not tagged. A dropped copy appears 1.2 blocks along the look direction
     * from the eyes.
     */
    private static boolean duplicateHeldItem(ServerPlayer owner, ItemStack held) {
        UUID pairId = UUID.randomUUID();
        ItemStack copyStack = held.copy();
        tagItemPair(copyStack, owner, pairId);
        if (owner.getInventory().add(copyStack)) {
            ACTIVE.put(owner.getUUID(), new Pair(pairId, owner.getUUID(), UUID.randomUUID(), PairKind.HELD_ITEM));
        } else {
            Vec3 pos = owner.getEyePosition().add(owner.getLookAngle().scale(1.2D));
            ItemEntity copy = new ItemEntity(owner.level(), pos.x, pos.y, pos.z, copyStack);
            tagPair(copy, owner, pairId, true);
            copy.getPersistentData().putLong("jjba_kiss_expire", owner.level().getGameTime() + 1200L);
            owner.level().addFreshEntity(copy);
            ACTIVE.put(owner.getUUID(), new Pair(pairId, owner.getUUID(), copy.getUUID(), PairKind.HELD_ITEM));
        }
        // The owner is their own target, which recover uses to recognise a held-item pair.
        StandData.setTarget(owner, owner.getUUID());
        StandData.setMode(owner, "kiss_sticker", 1200L);
        StandAbilityEngine.feedback(owner, "KISS STICKER | HELD ITEM DUPLICATED", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Falls back to recover when ACTIVE has no entry. A duplicate still in the inventory merges at
     * once: the original stack takes damageItem wear, the whole duplicate stack is emptied and the
     * pair ends. Otherwise the pair is queued with a deadline 24 ticks ahead for tick to animate.
     */
    public static boolean beginMerge(ServerPlayer owner) {
        Pair pair = ACTIVE.get(owner.getUUID());
        if (pair == null) pair = recover(owner);
        if (pair == null) {
            StandAbilityEngine.feedback(owner, "No active Kiss sticker pair.", ChatFormatting.RED);
            return false;
        }
        ItemStack carried = findInventoryDuplicate(owner, pair.pairId);
        if (!carried.isEmpty()) {
            if (pair.kind == PairKind.ITEM_ENTITY && find(owner.level().getServer(), pair.originalId) instanceof ItemEntity item) damageItem(item.getItem());
            else if (pair.kind == PairKind.HELD_ITEM) damageItem(owner.getMainHandItem());
            carried.shrink(carried.getCount());
            ACTIVE.remove(owner.getUUID());
            StandData.setMode(owner, "", 0L);
            StandAbilityEngine.feedback(owner, "KISS STICKER REMOVED | ITEM MERGED", ChatFormatting.RED);
            return true;
        }
        MERGING.put(owner.getUUID(), new Merge(pair, owner.level().getGameTime() + 24L));
        StandAbilityEngine.feedback(owner, "KISS STICKER REMOVED | MERGE", ChatFormatting.RED);
        return true;
    }

    /**
     * An entry ends without impact when either entity is missing or dead, discarding the copy if
     * it exists; for HELD_ITEM the owner player counts as the original.
     */
    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Merge>> iterator = MERGING.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Merge> entry = iterator.next();
            Merge merge = entry.getValue();
            Entity copy = find(server, merge.pair.copyId);
            Entity original = merge.pair.kind == PairKind.HELD_ITEM ? find(server, entry.getKey()) : find(server, merge.pair.originalId);
            if (copy == null || original == null || !copy.isAlive() || !original.isAlive()) {
                if (copy != null) copy.discard();
                finish(entry.getKey(), merge.pair);
                iterator.remove();
                continue;
            }
            Vec3 delta = original.position().subtract(copy.position());
            // delta points from copy to original, so each tick the original is nudged 0.22 toward
            // the copy and the copy 0.45 toward the original; the owner is never pushed.
            if (merge.pair.kind != PairKind.HELD_ITEM) original.setDeltaMovement(original.getDeltaMovement().add(delta.normalize().scale(-0.22D)));
            copy.setDeltaMovement(copy.getDeltaMovement().add(delta.normalize().scale(0.45D)));
            // Impact when the squared distance drops below 1.8, about 1.34 blocks, or when the
            // overworld clock reaches the deadline set in beginMerge.
            if (delta.lengthSqr() < 1.8D || server.overworld().getGameTime() >= merge.finishAt) {
                impact(server, entry.getKey(), original, copy, merge.pair.kind);
                finish(entry.getKey(), merge.pair);
                iterator.remove();
            }
        }
    }

    /**
     * Effects play only on a server level. A mob original takes 14 damage, and living entities in
     * its box grown by 3 blocks, except the owner, take 5 and are knocked away from it; this needs
     * the owner online, since the damage is credited to them. Item and held-item originals take
     * damageItem wear instead. The copy is always discarded.
     */
    private static void impact(MinecraftServer server, UUID ownerId, Entity original, Entity copy, PairKind kind) {
        ServerPlayer owner = server.getPlayerList().getPlayer(ownerId);
        if (original.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.EXPLOSION, original.getX(), original.getY() + 0.7D, original.getZ(), 14, 0.8D, 0.8D, 0.8D, 0.04D);
            level.playSound(null, original.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 1.2F, 0.75F);
            if (kind == PairKind.MOB && original instanceof LivingEntity living && owner != null) {
                living.hurtServer(level, owner.damageSources().playerAttack(owner), StandDamage.normal(14.0F));
                for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class, living.getBoundingBox().inflate(3.0D), e -> e != living && e != owner)) {
                    nearby.hurtServer(level, owner.damageSources().playerAttack(owner), StandDamage.normal(5.0F));
                    nearby.knockback(1.1D, original.getX() - nearby.getX(), original.getZ() - nearby.getZ());
                }
            } else if (kind == PairKind.ITEM_ENTITY && original instanceof ItemEntity item) damageItem(item.getItem());
            else if (kind == PairKind.HELD_ITEM && original instanceof ServerPlayer player) damageItem(player.getMainHandItem());
        }
        copy.discard();
    }

    /**
     * Removes a fifth of max durability, at least 1, but never breaks the item: with max 250 and
     * current damage 230, 230 + 50 is clamped to 249. A max of 3 gives 3 / 5 = 0, raised to 1.
     */
    private static void damageItem(ItemStack stack) {
        if (!stack.isDamageableItem()) return;
        int amount = Math.max(1, stack.getMaxDamage() / 5);
        stack.setDamageValue(Math.min(stack.getMaxDamage() - 1, stack.getDamageValue() + amount));
    }

    /**
     * Persistent-data tags; recover matches the copy by jjba_kiss_duplicate plus the pair string,
     * and findItem skips any duplicate.
     */
    private static void tagPair(Entity entity, ServerPlayer owner, UUID pairId, boolean duplicate) {
        entity.getPersistentData().putString("jjba_kiss_pair", pairId.toString());
        entity.getPersistentData().putString("jjba_kiss_owner", owner.getUUID().toString());
        entity.getPersistentData().putBoolean("jjba_kiss_duplicate", duplicate);
        if (duplicate) entity.getPersistentData().putBoolean("jjba_temporary_ability_entity", true);
    }

    /**
     * Custom-data tags on the stack, read by apply, findInventoryDuplicate and recover.
     */
    private static void tagItemPair(ItemStack stack, ServerPlayer owner, UUID pairId) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putBoolean("kissDuplicate", true);
            tag.putBoolean("kissStickerActive", true);
            tag.putString("kissPairUUID", pairId.toString());
            tag.putString("kissOwnerUUID", owner.getUUID().toString());
        });
    }

    /**
     * Returns the stack held in the matching slot itself, so callers shrink it in place;
     * ItemStack.EMPTY when no slot matches.
     */
    private static ItemStack findInventoryDuplicate(ServerPlayer owner, UUID pairId) {
        for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
            ItemStack stack = owner.getInventory().getItem(i);
            CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            if (data.getBooleanOr("kissDuplicate", false) && data.getStringOr("kissPairUUID", "").equals(pairId.toString())) return stack;
        }
        return ItemStack.EMPTY;
    }

    /**
     * Takes non-duplicate dropped items within 12 blocks of the owner's box, keeps those whose
     * direction from the eyes has a dot product above 0.82 with the look vector (a cone of about
     * 35 degrees), and returns the nearest, or null.
     */
    private static ItemEntity findItem(ServerPlayer owner) {
        Vec3 eye = owner.getEyePosition();
        Vec3 look = owner.getLookAngle();
        return owner.level().getEntitiesOfClass(ItemEntity.class, owner.getBoundingBox().inflate(12.0D), item -> !item.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)).stream().filter(item -> item.position().subtract(eye).normalize().dot(look) > 0.82D).min((a, b) -> Double.compare(owner.distanceToSqr(a), owner.distanceToSqr(b))).orElse(null);
    }

    /**
     * An original with no pair tag, as with the owner in a held-item pair, is matched to an
     * inventory duplicate owned by this player, skipping any whose pair id does not parse.
     * Otherwise every entity in every level is scanned for the duplicate with the same pair
     * string. A rebuilt pair is stored in ACTIVE.
     */
    private static Pair recover(ServerPlayer owner) {
        UUID originalId = StandData.target(owner);
        if (originalId == null || owner.level().getServer() == null) return null;
        Entity original = find(owner.level().getServer(), originalId);
        if (original == null) return null;
        String pairRaw = original.getPersistentData().getStringOr("jjba_kiss_pair", "");
        if (pairRaw.isBlank()) {
            for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
                CompoundTag data = owner.getInventory().getItem(i).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
                if (data.getBooleanOr("kissDuplicate", false) && data.getStringOr("kissOwnerUUID", "").equals(owner.getUUID().toString())) {
                    try {
                        // The copy sits in the inventory here, so copyId is again a placeholder;
                        // the kind is HELD_ITEM only when the target is the owner.
                        Pair pair = new Pair(UUID.fromString(data.getStringOr("kissPairUUID", "")), originalId, UUID.randomUUID(), original == owner ? PairKind.HELD_ITEM : PairKind.ITEM_ENTITY);
                        ACTIVE.put(owner.getUUID(), pair);
                        return pair;
                    } catch (IllegalArgumentException ignored) {}
                }
            }
        }
        for (ServerLevel level : owner.level().getServer().getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false) && entity.getPersistentData().getStringOr("jjba_kiss_pair", "").equals(pairRaw)) {
                    Pair pair = new Pair(UUID.fromString(pairRaw), originalId, entity.getUUID(), original instanceof ItemEntity ? PairKind.ITEM_ENTITY : PairKind.MOB);
                    ACTIVE.put(owner.getUUID(), pair);
                    return pair;
                }
            }
        }
        return null;
    }

    /**
     * Removes the previous pair's copy entity and any carried duplicate stack, then cancels a
     * pending merge.
     */
    private static void clearExisting(ServerPlayer owner) {
        Pair old = ACTIVE.remove(owner.getUUID());
        if (old != null && owner.level().getServer() != null) {
            Entity copy = find(owner.level().getServer(), old.copyId);
            if (copy != null) copy.discard();
        }
        if (old != null) {
            ItemStack carried = findInventoryDuplicate(owner, old.pairId);
            if (!carried.isEmpty()) carried.shrink(carried.getCount());
        }
        MERGING.remove(owner.getUUID());
    }

    /**
     * Ends the owner's active pair; called after both impacts and abandoned merges.
     */
    private static void finish(UUID ownerId, Pair pair) {
        ACTIVE.remove(ownerId);
        if (pair.kind != PairKind.HELD_ITEM) return;
    }

    /**
     * Checks each loaded level in turn and returns the first match, or null.
     */
    private static Entity find(MinecraftServer server, UUID id) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(id);
            if (entity != null) return entity;
        }
        return null;
    }

    private enum PairKind { MOB, ITEM_ENTITY, HELD_ITEM }
    /**
     * originalId is the owner's UUID for HELD_ITEM pairs; copyId is random when the copy went into
     * the inventory.
     */
    private record Pair(UUID pairId, UUID originalId, UUID copyId, PairKind kind) {}
    /**
     * finishAt is the game tick at which tick forces the impact.
     */
    private record Merge(Pair pair, long finishAt) {}
}
