/*
 * Keeps a goal-less vampire mob pinned at the position and rotation it had on its first server
 * tick, recording that pose and the start tick in the entity's persistent data. Each server tick
 * re-applies the lock, then uses the world game time to schedule a heavy hit on the nearest
 * player, regeneration and sunlight damage. isDirectSunlight decides whether the sunlight damage
 * applies, from sky exposure, rain, light level and time of day.
 */
package net.mcreator.jjba.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

public final class SantanaEntity extends AncientVampireEntity {
	/**
	 * Keys for the locked pose and the tick the lock was first taken; the presence of LOCK_X is
	 * what marks the lock as already captured.
	 */
	private static final String LOCK_X = "jjba_santana_lock_x";
	private static final String LOCK_Y = "jjba_santana_lock_y";
	private static final String LOCK_Z = "jjba_santana_lock_z";
	private static final String LOCK_YAW = "jjba_santana_lock_yaw";
	private static final String LOCK_PITCH = "jjba_santana_lock_pitch";
	private static final String START_TICK = "jjba_santana_start_tick";
	/**
	 * Key of the mod's sunlight damage type, resolved through the level's damage sources each time
	 * sunlight damage is dealt.
	 */
	private static final ResourceKey<DamageType> VAMPIRE_SUNLIGHT = ResourceKey.create(
			Registries.DAMAGE_TYPE,
			Identifier.fromNamespaceAndPath("jjba", "vampire_sunlight")
	);

	public SantanaEntity(EntityType<? extends SantanaEntity> type, Level level) {
		super(type, level);
		// Marked persistence-required so the mob is not despawned like an ordinary monster.
		setPersistenceRequired();
	}

	@Override
	protected void registerGoals() {
		// No goals; position and rotation are locked in tick().
	}

	@Override
	public void tick() {
		super.tick();
		// Locking and all timers run only on the server; the client just shows the synced result.
		if (!(level() instanceof ServerLevel serverLevel)) {
			return;
		}

		CompoundTag data = getPersistentData();
		// First server tick only: the current pose and game time are captured, and later ticks
		// find LOCK_X and skip this block.
		if (!data.contains(LOCK_X)) {
			data.putDouble(LOCK_X, getX());
			data.putDouble(LOCK_Y, getY());
			data.putDouble(LOCK_Z, getZ());
			data.putFloat(LOCK_YAW, getYRot());
			data.putFloat(LOCK_PITCH, getXRot());
			data.putLong(START_TICK, serverLevel.getGameTime());
		}

		// Re-applied every tick after super.tick(), so any movement from the parent tick or from
		// pushes is undone; zeroing velocity and stopping navigation keeps the next tick from
		// drifting.
		setPos(
				data.getDoubleOr(LOCK_X, getX()),
				data.getDoubleOr(LOCK_Y, getY()),
				data.getDoubleOr(LOCK_Z, getZ())
		);
		setYRot(data.getFloatOr(LOCK_YAW, getYRot()));
		setXRot(data.getFloatOr(LOCK_PITCH, getXRot()));
		setYHeadRot(data.getFloatOr(LOCK_YAW, getYRot()));
		setYBodyRot(data.getFloatOr(LOCK_YAW, getYRot()));
		setDeltaMovement(Vec3.ZERO);
		getNavigation().stop();

		long now = serverLevel.getGameTime();
		// Attacks only after a 40-tick grace from the lock start, then on game ticks divisible by
		// 20; e.g. start at 105 makes ticks from 145 eligible, so hits land at 160, 180, 200 and
		// so on.
		if (now - data.getLongOr(START_TICK, now) >= 40L && now % 20L == 0L) {
			Player target = serverLevel.getNearestPlayer(this, 16.0);
			if (target != null && target.isAlive()) {
				target.hurtServer(serverLevel, serverLevel.damageSources().mobAttack(this), 20.0F);
			}
		}
		// Heals 2 every 5 ticks while below max health, i.e. 4 per 10 ticks.
		if (now % 5L == 0L && getHealth() < getMaxHealth()) {
			heal(2.0F);
		}
		// Sunlight deals 8 every 10 ticks; since those ticks also fall on the healing schedule, a
		// wounded mob loses a net 4 per 10 ticks in the sun.
		if (isDirectSunlight(serverLevel) && now % 10L == 0L) {
			hurtServer(
					serverLevel,
					serverLevel.damageSources().source(VAMPIRE_SUNLIGHT),
					8.0F
			);
		}
	}

	/**
	 * True only when the eye block sees the sky, is not rained on, has sky light of at least 14,
	 * and the dimension's default clock is in the first half of its 24000-tick day.
	 */
	private boolean isDirectSunlight(ServerLevel level) {
		if (!level.dimensionType().hasSkyLight()) {
			return false;
		}
		BlockPos head = BlockPos.containing(getX(), getEyeY(), getZ());
		if (!level.canSeeSky(head) || level.isRainingAt(head) || level.getBrightness(LightLayer.SKY, head) < 14) {
			return false;
		}
		Optional<Holder<WorldClock>> clock = level.dimensionType().defaultClock();
		if (clock.isEmpty()) {
			return false;
		}
		// floorMod keeps the day time in 0..23999 even for negative totals; e.g. a total of 30000
		// gives 6000, which counts as day.
		long time = Math.floorMod(level.clockManager().getTotalTicks(clock.get()), 24_000L);
		return time < 12_000L;
	}
}
