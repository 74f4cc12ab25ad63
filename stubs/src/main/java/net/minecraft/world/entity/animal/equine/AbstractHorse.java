// Stand-in for the game's net.minecraft.world.entity.animal.equine.AbstractHorse: keeps whether it is tamed, is mounted by a right click and goes where its rider drives it.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHorse extends Animal {
	private boolean tamed;

	protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
		super(type, level);
	}

	public boolean isTamed() {
		return this.tamed;
	}

	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	/** A right click on a horse no one rides mounts it. */
	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		if (this.getFirstPassenger() != null) {
			return super.mobInteract(player, hand);
		}
		player.startRiding(this);
		return InteractionResult.SUCCESS;
	}

	/** Under a player the horse faces his way and goes by his forward input, at its movement speed in blocks per tick. */
	@Override
	protected void travel(Vec3 input) {
		// No saddle needed here; the game lets a rider steer only a saddled horse.
		if (this.getFirstPassenger() instanceof Player rider) {
			this.setYRot(rider.getYRot());
			Vec3 ahead = this.calculateViewVector(0.0F, rider.getYRot()).scale(rider.zza * this.getSpeed());
			this.setDeltaMovement(ahead.x, this.getDeltaMovement().y, ahead.z);
		}
		super.travel(input);
	}
}
