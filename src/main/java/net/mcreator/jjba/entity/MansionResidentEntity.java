/*
 * A persistent mansion NPC whose bounds and home position live in persistent data written by
 * setMansionBounds; until that call nothing keeps it in place. Each tick walks it home when it
 * leaves the bounds shrunk by 4 blocks horizontally, and teleports it home only beyond 16 blocks
 * outside. A MOVE goal runs the routine: choose a target, walk there, wait on arrival, then clear
 * the target so the next tick chooses again. Targets not reached within 200 ticks are dropped once
 * navigation has stopped. Chest and cake positions come from JoestarMansionManager, and
 * randomInteriorTarget is the fallback when no chest is returned.
 */
package net.mcreator.jjba.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.JoestarMansionManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Mansion NPC that stays inside stored mansion bounds and walks between chest targets. The
 * GEORGE_JOESTAR type instead alternates between a chest stage and a cake stage.
 */
public final class MansionResidentEntity extends PathfinderMob {
	private static final String BOUNDS = "jjba_mansion_bounds";
	/**
	 * 12000 ticks is ten minutes at 20 ticks per second; this is George's wait at a chest.
	 */
	private static final int GEORGE_CHEST_WAIT_TICKS = 12000;
	private BlockPos routineTarget;
	/**
	 * Used only by George: 0 is the chest stage, 1 the cake stage.
	 */
	private int routineStage;
	/**
	 * Game time before which the routine goal stops navigation and does nothing else.
	 */
	private long routineWaitUntil;
	/**
	 * Starting point for the 200-tick give-up check on unreached targets.
	 */
	private long routineTargetSelectedAt;
	/**
	 * Set once the arrival wait for the current target has been scheduled.
	 */
	private boolean routineAtTarget;

	public MansionResidentEntity(EntityType<? extends MansionResidentEntity> type, Level level) {
		super(type, level);
		// Prevents despawning; removeWhenFarAway also returns false.
		setPersistenceRequired();
	}

	@Override
	protected void registerGoals() {
		// Floating comes first, the routine at priority 6 claims MOVE, and the look goals at 7 and
		// 8 fill in.
		goalSelector.addGoal(0, new FloatGoal(this));
		goalSelector.addGoal(6, new MansionRoutineGoal());
		goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(8, new RandomLookAroundGoal(this));
	}

	/**
	 * Bounds are stored as a corner plus sizes. The _x key doubles as the marker that bounds
	 * exist, which tick and the routine goal both test.
	 */
	public void setMansionBounds(int x, int y, int z, int width, int height, int depth, BlockPos home) {
		CompoundTag data = getPersistentData();
		data.putInt(BOUNDS + "_x", x);
		data.putInt(BOUNDS + "_y", y);
		data.putInt(BOUNDS + "_z", z);
		data.putInt(BOUNDS + "_w", width);
		data.putInt(BOUNDS + "_h", height);
		data.putInt(BOUNDS + "_l", depth);
		data.putInt(BOUNDS + "_home_x", home.getX());
		data.putInt(BOUNDS + "_home_y", home.getY());
		data.putInt(BOUNDS + "_home_z", home.getZ());
	}

	@Override
	public void tick() {
		super.tick();
		// Without the _x key no bounds were set and the resident roams freely.
		if (!(level()instanceof ServerLevel) || !getPersistentData().contains(BOUNDS + "_x"))
			return;
		CompoundTag data = getPersistentData();
		// Missing sizes fall back to 1. With x 100 and w 30 the box spans X 100 to 130, and the
		// safe box below spans 104 to 126.
		AABB bounds = new AABB(data.getIntOr(BOUNDS + "_x", 0), data.getIntOr(BOUNDS + "_y", 0), data.getIntOr(BOUNDS + "_z", 0),
				data.getIntOr(BOUNDS + "_x", 0) + data.getIntOr(BOUNDS + "_w", 1),
				data.getIntOr(BOUNDS + "_y", 0) + data.getIntOr(BOUNDS + "_h", 1),
				data.getIntOr(BOUNDS + "_z", 0) + data.getIntOr(BOUNDS + "_l", 1));
		// The inner box is 4 blocks smaller on each horizontal side. Leaving it triggers walking home every
		// 10 ticks, and teleporting happens only beyond 16 blocks outside the full bounds.
		AABB safeBounds = bounds.inflate(-4.0D, 0.0D, -4.0D);
		if (!safeBounds.contains(position())) {
			// Missing home keys fall back to the current block, so the walk and the teleport then
			// leave the resident where it is.
			BlockPos home = new BlockPos(data.getIntOr(BOUNDS + "_home_x", blockPosition().getX()),
					data.getIntOr(BOUNDS + "_home_y", blockPosition().getY()),
					data.getIntOr(BOUNDS + "_home_z", blockPosition().getZ()));
			if (tickCount % 10 == 0)
				getNavigation().moveTo(home.getX() + 0.5D, home.getY(), home.getZ() + 0.5D, 1);
			// Last resort: teleport home only when far outside the mansion bounds.
			if (!bounds.inflate(16.0D).contains(position())) {
				// Centred on the home block; velocity and path are cleared so the resident does
				// not keep walking from where it was.
				setPos(home.getX() + 0.5D, home.getY(), home.getZ() + 0.5D);
				setDeltaMovement(Vec3.ZERO);
				getNavigation().stop();
			}
		}
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	private boolean isGeorge() {
		// George shares this class, and the registered entity type decides which routine it
		// follows.
		return getType() == StandModContent.GEORGE_JOESTAR.get();
	}

	private boolean hasMansionBounds() {
		return getPersistentData().contains(BOUNDS + "_x");
	}

	private int mansionValue(String key, int fallback) {
		return getPersistentData().getIntOr(BOUNDS + key, fallback);
	}

	private List<BlockPos> routineTargets(ServerLevel level, boolean cakes) {
		// Targets are looked up by the mansion origin alone; the sizes are not passed.
		return JoestarMansionManager.getResidentTargets(level, mansionValue("_x", 0), mansionValue("_y", 0),
				mansionValue("_z", 0), cakes);
	}

	private void chooseRoutineTarget(ServerLevel level) {
		// Stage 1 for George targets the nearest cake. With no cakes left, the stage resets to 0
		// and falls through to chests.
		if (isGeorge() && routineStage == 1) {
			List<BlockPos> cakes = routineTargets(level, true);
			if (!cakes.isEmpty()) {
				// Nearest cake by squared distance to the block's centre.
				routineTarget = cakes.stream()
						.min((a, b) -> Double.compare(
								distanceToSqr(a.getX() + 0.5D, a.getY(), a.getZ() + 0.5D),
								distanceToSqr(b.getX() + 0.5D, b.getY(), b.getZ() + 0.5D)))
						.orElse(null);
				if (routineTarget != null)
					routineTargetSelectedAt = level.getGameTime();
				return;
			}
			routineStage = 0;
		}
		// Non-George residents, and George in stage 0 or with no cakes left, pick a random chest.
		List<BlockPos> chests = routineTargets(level, false);
		if (!chests.isEmpty())
			routineTarget = chests.get(getRandom().nextInt(chests.size()));
		// Fall back to a random walkable spot inside the mansion.
		if (routineTarget == null)
			routineTarget = randomInteriorTarget(level);
		if (routineTarget != null)
			routineTargetSelectedAt = level.getGameTime();
	}

	/**
	 * Scans square rings of radius 1 to 48 around the resident for a standable spot: empty feet
	 * and head blocks above a non-empty block. If none is found it makes 160 random tries within
	 * 40 blocks horizontally and 4 vertically, then returns null.
	 */
	private BlockPos randomInteriorTarget(ServerLevel level) {
		int originX = mansionValue("_x", 0);
		int originY = mansionValue("_y", 0);
		int originZ = mansionValue("_z", 0);
		int width = mansionValue("_w", 1);
		// Vertical range is capped at 32 blocks of mansion height.
		int height = Math.min(mansionValue("_h", 1), 32);
		int depth = mansionValue("_l", 1);
		int centerX = blockPosition().getX();
		int centerY = blockPosition().getY();
		int centerZ = blockPosition().getZ();
		for (int radius = 1; radius <= 48; radius++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// Only cells on the ring's edge are kept, so each radius checks just its
					// perimeter; radius 2 yields 16 cells.
					if (Math.max(Math.abs(dx), Math.abs(dz)) != radius)
						continue;
					// Candidates are clamped 4 blocks inside each horizontal wall. With originX
					// 100 and width 30, X stays in 104 to 125, and Y stays in originY+1 to
					// originY+height-2.
					BlockPos feet = new BlockPos(Math.max(originX + 4, Math.min(originX + width - 5, centerX + dx)),
							Math.max(originY + 1, Math.min(originY + height - 2, centerY)),
							Math.max(originZ + 4, Math.min(originZ + depth - 5, centerZ + dz)));
					if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above())
							&& !level.isEmptyBlock(feet.below()))
						return feet;
				}
			}
		}
		for (int attempt = 0; attempt < 160; attempt++) {
			int y = Math.max(originY + 1, Math.min(originY + height - 2, centerY + getRandom().nextInt(9) - 4));
			BlockPos feet = new BlockPos(Math.max(originX + 4, Math.min(originX + width - 5,
					centerX + getRandom().nextInt(81) - 40)),
					y,
					Math.max(originZ + 4, Math.min(originZ + depth - 5, centerZ + getRandom().nextInt(81) - 40)));
			if (level.isEmptyBlock(feet) && level.isEmptyBlock(feet.above()) && !level.isEmptyBlock(feet.below()))
				return feet;
		}
		return null;
	}

	private boolean isAtRoutineTarget() {
		// Being within 3 blocks (9 squared) of the block centre counts as arrival.
		return routineTarget != null && distanceToSqr(routineTarget.getX() + 0.5D, routineTarget.getY(),
				routineTarget.getZ() + 0.5D) <= 9.0D;
	}

	private final class MansionRoutineGoal extends Goal {
		private MansionRoutineGoal() {
			// The MOVE flag keeps other movement goals from running at the same time; the look
			// goals still run.
			setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return level()instanceof ServerLevel && hasMansionBounds();
		}

		@Override
		public boolean canContinueToUse() {
			return level()instanceof ServerLevel && hasMansionBounds();
		}

		@Override
		public void tick() {
			if (!(level()instanceof ServerLevel serverLevel))
				return;
			long now = serverLevel.getGameTime();
			// The resident holds still for the whole wait.
			if (routineWaitUntil > now) {
				getNavigation().stop();
				return;
			}
			if (routineTarget == null)
				chooseRoutineTarget(serverLevel);
			if (routineTarget == null)
				return;
			// An unreached target is abandoned after 200 ticks once navigation has finished, such
			// as an unreachable chest; the next tick chooses again.
			if (!routineAtTarget && now - routineTargetSelectedAt > 200L && getNavigation().isDone()) {
				routineTarget = null;
				routineTargetSelectedAt = now;
				return;
			}
			if (isAtRoutineTarget()) {
				getNavigation().stop();
				if (!routineAtTarget) {
					routineAtTarget = true;
					// George waits 12000 ticks at a chest and 20 at a cake; other residents wait
					// 40 to 140 ticks, since nextInt(101) gives 0 to 100.
					routineWaitUntil = now + (isGeorge() && routineStage == 0 ? GEORGE_CHEST_WAIT_TICKS
							: isGeorge() ? 20 : 40 + getRandom().nextInt(101));
				} else if (routineWaitUntil <= now) {
					routineTarget = null;
					routineAtTarget = false;
					if (isGeorge())
						routineStage = routineStage == 0 ? 1 : 0;
					routineWaitUntil = now + 10L;
				}
				return;
			}
			// Leaving the 3-block radius clears the arrival flag, so coming back starts a fresh
			// wait and the 200-tick give-up applies again.
			routineAtTarget = false;
			// Path requests at speed 0.7 are re-issued every 10 ticks.
			if (tickCount % 10 == 0)
				getNavigation().moveTo(routineTarget.getX() + 0.5D, routineTarget.getY(),
						routineTarget.getZ() + 0.5D, 0.7D);
		}
	}
}
