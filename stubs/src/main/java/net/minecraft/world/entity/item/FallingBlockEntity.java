// Stand-in for the game's net.minecraft.world.entity.item.FallingBlockEntity: a block that falls, hurts what it lands on when told to, and sets itself down.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {
	private BlockState blockState = Blocks.AIR.defaultBlockState();
	public boolean dropItem = true;
	private boolean cancelDrop;
	private boolean hurtEntities;
	private float fallDamagePerDistance;
	private int fallDamageMax = 40;
	public int time;

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	/** Takes the block out of the level at the position and makes it fall from the block's centre. */
	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
		entity.blockState = state;
		entity.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
		// Leaves air; the game leaves the block's fluid here, so a waterlogged block leaves water.
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		level.addFreshEntity(entity);
		return entity;
	}

	public BlockState getBlockState() {
		return this.blockState;
	}

	public void disableDrop() {
		this.cancelDrop = true;
	}

	public void setHurtsEntities(float damagePerDistance, int maxDamage) {
		this.hurtEntities = true;
		this.fallDamagePerDistance = damagePerDistance;
		this.fallDamageMax = maxDamage;
	}

	/**
	 * Falls with gravity; on landing hurts the living entities it lands in (damage per block fallen,
	 * up to the maximum) when told to, then sets its block down where it stopped if that spot is
	 * empty, unless its drop was cancelled.
	 */
	@Override
	public void tick() {
		super.tick();
		this.time++;
		Vec3 motion = this.getDeltaMovement();
		if (!this.isNoGravity()) {
			motion = motion.add(0.0D, -0.04D, 0.0D);
		}
		this.setDeltaMovement(motion);
		double fallen = this.fallDistance;
		this.move(MoverType.SELF, motion);
		this.setDeltaMovement(this.getDeltaMovement().scale(0.98D));
		if (this.level().isClientSide() || !this.onGround()) {
			return;
		}
		if (this.hurtEntities && this.level() instanceof ServerLevel server) {
			int blocks = (int) Math.ceil(fallen - 1.0D);
			if (blocks > 0) {
				float damage = Math.min((float) Math.floor(blocks * this.fallDamagePerDistance), this.fallDamageMax);
				for (LivingEntity hit : server.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(0.0D, 0.5D, 0.0D),
						living -> living.isAlive())) {
					hit.hurtServer(server, this.damageSources().source(DamageTypes.FALL, this), damage);
				}
			}
		}
		BlockPos pos = this.blockPosition();
		// Only an empty spot takes the block, and nothing drops otherwise; the game also fills
		// replaceable spots and can drop an item.
		if (!this.cancelDrop && this.level().isEmptyBlock(pos)) {
			this.level().setBlock(pos, this.blockState, 3);
		}
		this.discard();
	}
}
