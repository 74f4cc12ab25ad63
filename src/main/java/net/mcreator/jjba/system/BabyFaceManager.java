/*
 * Manages the Baby Face stand: it supplies or removes the laptop item on a stand change and pairs
 * the owner with a villager. Pairing stores the villager's UUID and an expiry in the owner's
 * persistent data. A Junior spawns when the owner eats bread within that window. Owned Juniors are
 * found by scanning 48 blocks around the owner for a matching ownerId, and they are ordered to
 * barrage, to stop, or to hunt whatever the owner hits. Switching away from Baby Face clears the
 * pairing, discards nearby Juniors and removes laptops.
 */
package net.mcreator.jjba.system;

import java.util.UUID;

import net.mcreator.jjba.entity.JuniorEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/** Baby Face laptop pairing, Junior creation and group hunting. */
public final class BabyFaceManager {
	private static final String PENDING_VILLAGER = "jjba_baby_face_pending_villager";
	private static final String PENDING_EXPIRES = "jjba_baby_face_pending_expires";
	/**
	 * The pairing window is 1200 game ticks.
	 */
	private static final long PAIRING_WINDOW = 1_200L;

	private BabyFaceManager() {
	}

	public static void onStandChanged(ServerPlayer owner, StandType previous, StandType next) {
		if (next == StandType.BABY_FACE)
			ensureLaptop(owner);
		else if (previous == StandType.BABY_FACE) {
			clearOwner(owner);
			removeLaptops(owner);
		}
	}

	private static void ensureLaptop(ServerPlayer owner) {
		// Skips the gift if any slot already holds a laptop, so repeated stand changes don't stack
		// laptops.
		for (int i = 0; i < owner.getInventory().getContainerSize(); i++)
			if (owner.getInventory().getItem(i).is(StandModContent.BABY_FACE_LAPTOP.get()))
				return;
		ItemStack laptop = new ItemStack(StandModContent.BABY_FACE_LAPTOP.get());
		// When the inventory cannot take it, a fresh stack is dropped rather than the one passed
		// to add.
		if (!owner.getInventory().add(laptop))
			owner.drop(new ItemStack(StandModContent.BABY_FACE_LAPTOP.get()), false);
		owner.sendSystemMessage(Component.literal("Baby Face supplied you with a laptop.").withStyle(ChatFormatting.AQUA));
	}

	/**
	 * Empties every inventory slot holding a laptop, whole stacks included; laptops outside the
	 * inventory are untouched.
	 */
	private static void removeLaptops(ServerPlayer owner) {
		for (int i = 0; i < owner.getInventory().getContainerSize(); i++)
			if (owner.getInventory().getItem(i).is(StandModContent.BABY_FACE_LAPTOP.get()))
				owner.getInventory().setItem(i, ItemStack.EMPTY);
	}

	/**
	 * Arming overwrites any earlier pairing. Whether the villager still exists is checked only
	 * when bread is eaten.
	 */
	public static boolean armVillager(ServerPlayer owner, Villager villager) {
		if (StandData.getStand(owner) != StandType.BABY_FACE)
			return false;
		owner.getPersistentData().putString(PENDING_VILLAGER, villager.getUUID().toString());
		owner.getPersistentData().putLong(PENDING_EXPIRES, owner.level().getGameTime() + PAIRING_WINDOW);
		owner.sendSystemMessage(Component.literal("Laptop linked to the villager. Eat bread to create Junior.").withStyle(ChatFormatting.GOLD));
		return true;
	}

	public static void onBreadEaten(ServerPlayer owner) {
		if (!StandData.hasStand(owner, StandType.BABY_FACE))
			return;
		// A missing expiry reads as 0, and because the comparison is strict, an expiry equal to
		// the current tick still counts as open.
		long expires = owner.getPersistentData().getLongOr(PENDING_EXPIRES, 0L);
		if (expires < owner.level().getGameTime())
			return;
		String raw = owner.getPersistentData().getStringOr(PENDING_VILLAGER, "");
		UUID villagerId;
		// An empty or malformed id ends quietly, and the stored pairing stays until it expires.
		try { villagerId = UUID.fromString(raw); } catch (IllegalArgumentException ignored) { return; }
		Villager villager = findVillager(owner, villagerId);
		if (villager == null || !villager.isAlive())
			return;
		ServerLevel level = owner.level();
		JuniorEntity junior = StandModContent.JUNIOR.get().create(level, EntitySpawnReason.EVENT);
		if (junior == null)
			return;
		junior.configure(owner.getUUID());
		junior.setPos(owner.getX(), owner.getY(), owner.getZ() + 0.8);
		// The pairing is cleared only after a successful spawn, so a failed spawn leaves another
		// bread able to retry. The villager itself is not changed here.
		if (level.addFreshEntity(junior)) {
			clearPairing(owner);
			level.sendParticles(ParticleTypes.HAPPY_VILLAGER, junior.getX(), junior.getY() + 0.5, junior.getZ(), 18, 0.3, 0.4, 0.3, 0.03);
			owner.sendSystemMessage(Component.literal("Junior has been born. It follows you until it touches a player.").withStyle(ChatFormatting.AQUA));
		}
	}

	public static boolean startBarrage(ServerPlayer owner) {
		if (!StandData.hasStand(owner, StandType.BABY_FACE))
			return false;
		int commanded = 0;
		// Every Junior gets the same start tick.
		for (JuniorEntity junior : ownedJuniors(owner)) {
			junior.beginBarrage(owner.level().getGameTime());
			commanded++;
		}
		if (commanded == 0) {
			StandAbilityEngine.feedback(owner, "Baby Face has no Junior to command.", ChatFormatting.RED);
			return false;
		}
		StandAbilityEngine.feedback(owner, "JUNIOR BARRAGE - HOLD G", ChatFormatting.GOLD);
		return true;
	}

	public static void stopBarrage(ServerPlayer owner) {
		for (JuniorEntity junior : ownedJuniors(owner))
			junior.stopBarrage();
	}

	public static void ownerHit(ServerPlayer owner, LivingEntity target) {
		if (!StandData.hasStand(owner, StandType.BABY_FACE) || target == owner)
			return;
		for (JuniorEntity junior : ownedJuniors(owner))
			junior.setHuntTarget(target);
	}

	private static Iterable<JuniorEntity> ownedJuniors(ServerPlayer owner) {
		// Juniors beyond this box around the owner, or in other levels, are neither commanded nor
		// discarded.
		AABB scan = new AABB(owner.blockPosition()).inflate(48.0);
		return owner.level().getEntitiesOfClass(JuniorEntity.class, scan,
				junior -> owner.getUUID().equals(junior.ownerId()));
	}

	private static Villager findVillager(ServerPlayer owner, UUID id) {
		// Returns null when the level has no server, as the search needs every server level.
		if (owner.level().getServer() == null)
			return null;
		for (ServerLevel level : owner.level().getServer().getAllLevels())
			if (level.getEntity(id) instanceof Villager villager)
				return villager;
		return null;
	}

	private static void clearPairing(ServerPlayer owner) {
		owner.getPersistentData().remove(PENDING_VILLAGER);
		owner.getPersistentData().remove(PENDING_EXPIRES);
	}

	private static void clearOwner(ServerPlayer owner) {
		clearPairing(owner);
		for (JuniorEntity junior : ownedJuniors(owner))
			junior.discard();
	}
}
