/*
 * Turns an armor stand into a floating, silent, invulnerable display body whose visual state lives
 * in synched entity data, so clients see the same stand id, animation, owner, rope and flags as
 * the server. Setters normalise input before storing: null ids and owners become defaults, blank
 * animations become idle, and rope modes are clamped. The body ignores clicks, cannot be picked,
 * attacked or pushed, and is not written out with its chunk because shouldBeSaved returns false.
 */
package net.mcreator.jjba.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class StandManifestationEntity extends ArmorStand {
	/**
	 * Each accessor is registered against this class and gets its default in defineSynchedData,
	 * which must happen before any get or set.
	 */
	private static final EntityDataAccessor<String> DATA_STAND_ID =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> DATA_ANIMATION =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Long> DATA_ANIMATION_START =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.LONG);
	private static final EntityDataAccessor<Integer> DATA_ROPE_MODE =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.INT);
	/**
	 * The rope end is synced as a float vector, so the double coordinates given to setRope are
	 * rounded, more coarsely far from the origin.
	 */
	private static final EntityDataAccessor<Vector3fc> DATA_ROPE_END =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.VECTOR3);
	private static final EntityDataAccessor<String> DATA_OWNER_ID =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Boolean> DATA_BARRAGE_ACTIVE =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> DATA_SUN_LARGE =
			SynchedEntityData.defineId(StandManifestationEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Defaults for every stand body; subclasses such as SkyHighRodEntity change invulnerability
	 * and physics after calling super.
	 */
	public StandManifestationEntity(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
		this.setShowArms(true);
		this.setNoBasePlate(true);
		this.setNoGravity(true);
		this.setInvulnerable(true);
		this.setSilent(true);
		this.noPhysics = true;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// These defaults are what clients see until a setter runs: stand id none, animation idle,
		// start tick 0, rope mode 0 at the origin, empty owner, both flags off.
		builder.define(DATA_STAND_ID, "none");
		builder.define(DATA_ANIMATION, "idle");
		builder.define(DATA_ANIMATION_START, 0L);
		builder.define(DATA_ROPE_MODE, 0);
		builder.define(DATA_ROPE_END, new Vector3f());
		builder.define(DATA_OWNER_ID, "");
		builder.define(DATA_BARRAGE_ACTIVE, false);
		builder.define(DATA_SUN_LARGE, false);
	}

	public String getStandId() {
		return this.entityData.get(DATA_STAND_ID);
	}

	public void setStandId(String standId) {
		this.entityData.set(DATA_STAND_ID, standId == null ? "none" : standId);
	}

	public String getAnimationState() {
		return this.entityData.get(DATA_ANIMATION);
	}

	public void setAnimationState(String animation) {
		// Null or blank names fall back to idle, so the synced animation is never blank.
		this.entityData.set(DATA_ANIMATION, animation == null || animation.isBlank() ? "idle" : animation);
	}

	public long getAnimationStartTick() {
		return this.entityData.get(DATA_ANIMATION_START);
	}

	public void setAnimationStartTick(long tick) {
		this.entityData.set(DATA_ANIMATION_START, tick);
	}

	public int getRopeMode() {
		return this.entityData.get(DATA_ROPE_MODE);
	}

	/**
	 * Builds a new Vec3 from the synced float vector on each call.
	 */
	public Vec3 getRopeEnd() {
		Vector3fc v = this.entityData.get(DATA_ROPE_END);
		return new Vec3(v.x(), v.y(), v.z());
	}

	public String getOwnerId() {
		return this.entityData.get(DATA_OWNER_ID);
	}

	public void setOwnerId(String owner) {
		this.entityData.set(DATA_OWNER_ID, owner == null ? "" : owner);
	}

	public boolean isBarrageActive() {
		return this.entityData.get(DATA_BARRAGE_ACTIVE);
	}

	public void setBarrageActive(boolean active) {
		this.entityData.set(DATA_BARRAGE_ACTIVE, active);
	}

	public boolean isSunLarge() {
		return this.entityData.get(DATA_SUN_LARGE);
	}

	public void setSunLarge(boolean large) {
		this.entityData.set(DATA_SUN_LARGE, large);
	}

	/**
	 * Mode is clamped into 0..3, e.g. 7 becomes 3 and -2 becomes 0; a null end is stored as the
	 * origin.
	 */
	public void setRope(int mode, Vec3 end) {
		this.entityData.set(DATA_ROPE_MODE, Math.max(0, Math.min(3, mode)));
		Vec3 safe = end == null ? Vec3.ZERO : end;
		this.entityData.set(DATA_ROPE_END, new Vector3f((float) safe.x, (float) safe.y, (float) safe.z));
	}

	/**
	 * Returning PASS skips the armor stand's own handling of player clicks.
	 */
	@Override
	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		return InteractionResult.PASS;
	}

	/**
	 * Not targetable by the crosshair, attacks or pushing; SkyHighRodEntity turns picking and
	 * attacking back on.
	 */
	@Override
	public boolean isPickable() {
		return false;
	}

	@Override
	public boolean attackable() {
		return false;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean shouldBeSaved() {
		return false;
	}
}
