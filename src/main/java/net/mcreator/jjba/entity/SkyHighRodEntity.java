/*
 * Turns a stand projection into a single rod that, unlike its parent, can be picked, attacked and
 * moved with physics, while still never colliding with other entities or being saved. configure
 * must be called after creation, because ownerId and rodIndex only read back the keys it writes
 * and otherwise yield null and -1.
 */
package net.mcreator.jjba.entity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class SkyHighRodEntity extends StandManifestationEntity {
	private static final String OWNER = "skyHighOwnerUUID";
	private static final String INDEX = "rodIndex";

	public SkyHighRodEntity(EntityType<? extends SkyHighRodEntity> type, Level level) {
		super(type, level);
		setStandId("sky_high_rod");
		setAnimationState("rod_flight");
		// Undoes the parent constructor's invulnerability and no-physics settings so the rod can
		// be damaged.
		setInvulnerable(false);
		noPhysics = false;
	}

	public void configure(UUID owner, int index) {
		getPersistentData().putString(OWNER, owner.toString());
		// The owner is stored twice: under this class's key, which ownerId reads, and under the
		// generic stand-owner key, next to a rod marker flag.
		getPersistentData().putString("jjba_stand_owner", owner.toString());
		getPersistentData().putBoolean("jjba_sky_high_rod", true);
		getPersistentData().putInt(INDEX, index);
		setStandId("sky_high_rod");
		setAnimationState("rod_flight");
		setCustomNameVisible(false);
		setNoGravity(true);
		setSilent(true);
		setInvulnerable(false);
		noPhysics = false;
	}

	public UUID ownerId() {
		try {
			// A missing or malformed string makes fromString throw, which is turned into null, so
			// callers must handle a null owner.
			return UUID.fromString(getPersistentData().getStringOr(OWNER, ""));
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}

	public int rodIndex() {
		return getPersistentData().getIntOr(INDEX, -1);
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	@Override
	public boolean attackable() {
		return true;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean shouldBeSaved() {
		return false;
	}

	@Override
	public boolean canCollideWith(Entity other) {
		return false;
	}
}
