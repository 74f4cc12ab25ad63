/*
 * Implements a thrown steel ball that flies out for a set time, can latch onto a living entity it
 * hits while its owner holds left click, and then homes back to the owner to hand its item back.
 * launch takes the held item, keeps a copy with one more point of damage in carried, and sets
 * charge and flight time. tick handles three phases in order: attached (ride the target and deal
 * periodic damage), pending (a short window after a hit in which holding left click attaches), and
 * returning (home on the owner's eyes). The returning phase is a persistent-data flag, and
 * setLeftClickHeld lets input code start or end an attachment directly.
 */
package net.mcreator.jjba.entity;

import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.JoestarData;
import net.mcreator.jjba.system.SteelBallManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class SteelBallEntity extends ThrowableItemProjectile {
	/**
	 * Key of the returning flag; attachTo removes it so an attached ball no longer counts as
	 * returning.
	 */
	private static final String RETURNING = "jjba_steel_ball_returning";
	/**
	 * Base outbound flight length in ticks; launch adds chargeTicks / 6 to it.
	 */
	private static final int OUTBOUND_TICKS = 24;
	/**
	 * The ball's copy of the thrown item, given back on return; empty when the throw used up the
	 * item's last durability.
	 */
	private ItemStack carried = ItemStack.EMPTY;
	private int chargeTicks;
	private int blocksBroken;
	private int outboundTicks = OUTBOUND_TICKS;
	/**
	 * Target that was hit but not yet latched onto; it stays pending until tickCount reaches
	 * pendingAttachUntil.
	 */
	private LivingEntity pendingTarget;
	private Vec3 attachedOffset = Vec3.ZERO;
	private int pendingAttachUntil;
	private LivingEntity attachedTarget;

	public SteelBallEntity(EntityType<? extends SteelBallEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected Item getDefaultItem() {
		return StandModContent.STEEL_BALL.get();
	}

	/**
	 * Uses the minimum charge of 1.
	 */
	public static boolean launch(ServerPlayer owner, InteractionHand hand) {
		return launch(owner, hand, 1);
	}

	public static boolean launch(ServerPlayer owner, InteractionHand hand, int charge) {
		ItemStack held = owner.getItemInHand(hand);
		// Returns false before touching the hand unless it holds a steel ball and the owner passes
		// JoestarData.isZeppeli.
		if (!held.is(StandModContent.STEEL_BALL.get()) || !JoestarData.isZeppeli(owner)) {
			return false;
		}
		SteelBallEntity ball = StandModContent.STEEL_BALL_PROJECTILE.get().create(owner.level(), EntitySpawnReason.EVENT);
		if (ball == null) {
			return false;
		}
		// One durability point is spent per throw; if that reaches max damage the item is consumed
		// with nothing carried, e.g. max 50 at damage 49 gives 50 and an empty carried stack.
		int nextDamage = held.getDamageValue() + 1;
		if (nextDamage >= held.getMaxDamage()) {
			ball.carried = ItemStack.EMPTY;
			owner.setItemInHand(hand, ItemStack.EMPTY);
		} else {
			ball.carried = held.copyWithCount(1);
			ball.carried.setDamageValue(nextDamage);
			owner.setItemInHand(hand, ItemStack.EMPTY);
		}
		// Charge is clamped to 1..100 and extends the outbound time by charge / 6, e.g. charge 100
		// gives 24 + 16 = 40 ticks, while charge 5 gives 24.
		ball.chargeTicks = Math.max(1, Math.min(100, charge));
		ball.outboundTicks = OUTBOUND_TICKS + ball.chargeTicks / 6;
		Vec3 look = owner.getLookAngle().normalize();
		ball.setOwner(owner);
		// Spawned 0.6 blocks ahead of the eyes along the look direction, moving 1.6 blocks per
		// tick.
		ball.setPos(owner.getEyePosition().add(look.scale(0.6)));
		ball.setDeltaMovement(look.scale(1.6));
		owner.level().addFreshEntity(ball);
		owner.swing(hand, true);
		return true;
	}

	@Override
	public void tick() {
		// Flight is not affected by gravity.
		this.setNoGravity(true);

		// Attached phase: detaches and starts returning if the owner is not a server player, the
		// target died or left click was released; otherwise the ball rides the target and skips
		// the rest of tick.
		if (attachedTarget != null) {
			if (!(this.getOwner() instanceof ServerPlayer owner)
					|| !attachedTarget.isAlive()
					|| !SteelBallManager.isLeftClickHeld(owner)) {
				attachedTarget = null;
				this.beginReturn();
			} else {
				super.tick();
				// super.tick still runs for the base projectile update, then velocity is cleared
				// and the position is overwritten with the target's position plus the stored
				// offset.
				this.setDeltaMovement(Vec3.ZERO);
				this.setPos(attachedTarget.position().add(attachedOffset));
				if (!this.level().isClientSide() && this.level() instanceof ServerLevel server && this.tickCount % 5 == 0) {
					// Every 5 ticks deals a fifth of the impact damage, at least 0.5; e.g. charge
					// 100 gives (2 + 8) * 0.2 = 2, while charge 1 gives about 0.42, raised to 0.5.
					float damage = Math.max(0.5F, (2.0F + 8.0F * (this.chargeTicks / 100.0F)) * 0.2F);
					attachedTarget.hurtServer(server, this.damageSources().thrown(this, this.getOwner()), damage);
					server.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 3, 0.05, 0.05, 0.05, 0.02);
				}
				return;
			}
		}

		// Pending phase: attaches as soon as the owner holds left click, else returns when the
		// target dies or the 10-tick window from onHitEntity runs out.
		if (pendingTarget != null && !isReturning()) {
			if (!pendingTarget.isAlive()) {
				pendingTarget = null;
				this.beginReturn();
			} else if (this.getOwner() instanceof ServerPlayer owner && SteelBallManager.isLeftClickHeld(owner)) {
				this.attachTo(pendingTarget, attachedOffset);
			} else if (this.tickCount >= pendingAttachUntil) {
				pendingTarget = null;
				this.beginReturn();
			}
		}

		// Returning phase: the ball is discarded without handing anything back if the owner is not
		// a live server player in the same level.
		if (this.isReturning()) {
			Entity owner = this.getOwner();
			if (!(owner instanceof ServerPlayer player) || !player.isAlive() || player.level() != this.level()) {
				this.discard();
				return;
			}
			Vec3 delta = player.getEyePosition().subtract(this.position());
			// Within 1.5 blocks (2.25 squared) of the eyes the item goes to the inventory, or is
			// dropped at the player if it does not fit, and the ball is removed.
			if (delta.lengthSqr() <= 2.25D) {
				if (!carried.isEmpty() && !player.getInventory().add(carried.copy())) {
					player.drop(carried.copy(), false);
				}
				this.discard();
				return;
			}
			// Homes at 1.7 blocks per tick, recomputed each tick so it follows a moving owner.
			this.setDeltaMovement(delta.normalize().scale(1.7D));
		}
		super.tick();
		if (!this.level().isClientSide() && this.level() instanceof ServerLevel server) {
			int trail = this.isReturning() ? 5 : 3;
			server.sendParticles(ParticleTypes.CLOUD, this.getX(), this.getY(), this.getZ(), trail, 0.08, 0.08, 0.08, 0.015);
			server.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY(), this.getZ(), this.isReturning() ? 4 : 2, 0.03, 0.03, 0.03, 0.01);
		}
		// Free flight ends once tickCount, counted from spawn, passes outboundTicks.
		if (!this.isReturning() && attachedTarget == null && pendingTarget == null && this.tickCount > outboundTicks) {
			this.beginReturn();
		}
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (this.level().isClientSide()) {
			return;
		}
		// Only living targets other than the owner are affected: 160-tick slowness and weakness at
		// amplifier 1, damage from about 2 at charge 1 to 10 at charge 100, and 6 more if either
		// hand holds the mod's revolver.
		if (result.getEntity() instanceof LivingEntity target && target != this.getOwner()) {
			target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 160, 1), this.getOwner() instanceof LivingEntity living ? living : null);
			target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 1), this.getOwner() instanceof LivingEntity living ? living : null);
			if (this.level() instanceof ServerLevel server) {
				float damage = 2.0F + 8.0F * (this.chargeTicks / 100.0F);
				target.hurtServer(server, this.damageSources().thrown(this, this.getOwner()), damage);
				if (target.getMainHandItem().is(StandModContent.REVOLVER.get()) || target.getOffhandItem().is(StandModContent.REVOLVER.get())) {
					target.hurtServer(server, this.damageSources().thrown(this, this.getOwner()), 6.0F);
				}
			}
			pendingTarget = target;
			// Offset from the target's position to the impact point, so an attached ball sits
			// where it struck.
			attachedOffset = result.getLocation().subtract(target.position());
			// Opens a 10-tick window in which tick may attach; attaches at once if left click is
			// already held.
			pendingAttachUntil = this.tickCount + 10;
			if (this.getOwner() instanceof ServerPlayer owner && SteelBallManager.isLeftClickHeld(owner)) {
				attachTo(target, attachedOffset);
			}
		}
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (this.level().isClientSide()) {
			return;
		}
		if (result instanceof BlockHitResult blockHit) {
			breakChargedBlocks(blockHit);
		}
		// Any hit that leaves no target pending or attached turns the ball back, which covers
		// block hits and non-living entities.
		if (pendingTarget == null && attachedTarget == null) {
			this.beginReturn();
		}
	}

	private void breakChargedBlocks(BlockHitResult hit) {
		// Only a full 100 charge breaks blocks, and at most 3 over the ball's whole life.
		if (chargeTicks < 100 || blocksBroken >= 3 || !(this.level() instanceof ServerLevel level)) {
			return;
		}
		Vec3 direction = this.getDeltaMovement().normalize();
		if (direction.lengthSqr() < 0.001D)
			return;
		for (int i = 0; i < 3 && blocksBroken < 3; i++) {
			// Samples points 0.15, 1.1 and 2.05 blocks past the hit along the flight direction and
			// destroys each non-air block there with drops.
			BlockPos pos = BlockPos.containing(hit.getLocation().add(direction.scale(0.15D + i * 0.95D)));
			if (!level.getBlockState(pos).isAir() && level.destroyBlock(pos, true, this.getOwner())) {
				blocksBroken++;
			}
		}
	}

	private void beginReturn() {
		this.getPersistentData().putBoolean(RETURNING, true);
	}

	private boolean isReturning() {
		return this.getPersistentData().getBooleanOr(RETURNING, false);
	}

	/**
	 * Input hook: releasing detaches and returns; pressing while a target is pending and the ball
	 * is not returning attaches immediately.
	 */
	public void setLeftClickHeld(boolean held) {
		if (!held && attachedTarget != null) {
			attachedTarget = null;
			this.beginReturn();
		} else if (held && pendingTarget != null && !isReturning()) {
			this.attachTo(pendingTarget, attachedOffset);
		}
	}

	/**
	 * Clears the pending target, the returning flag and velocity so the next tick takes the
	 * attached branch.
	 */
	private void attachTo(LivingEntity target, Vec3 offset) {
		attachedTarget = target;
		pendingTarget = null;
		attachedOffset = offset;
		this.getPersistentData().remove(RETURNING);
		this.setDeltaMovement(Vec3.ZERO);
	}
}
