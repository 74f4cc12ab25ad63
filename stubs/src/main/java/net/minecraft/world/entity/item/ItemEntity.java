// Stand-in for the game's net.minecraft.world.entity.item.ItemEntity: a dropped stack with its pickup delay and age; falls and despawns after 6000 ticks.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
	private static final int LIFETIME = 6000;

	private ItemStack item = ItemStack.EMPTY;
	private int pickupDelay;
	private int age;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		this.setPos(x, y, z);
		this.setItem(stack);
	}

	public ItemStack getItem() {
		return this.item;
	}

	public void setItem(ItemStack stack) {
		this.item = stack;
	}

	public void setPickUpDelay(int ticks) {
		this.pickupDelay = ticks;
	}

	public int getAge() {
		return this.age;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.item.isEmpty()) {
			this.discard();
			return;
		}
		if (this.pickupDelay > 0) {
			this.pickupDelay--;
		}
		Vec3 motion = this.getDeltaMovement();
		if (!this.isNoGravity()) {
			motion = motion.add(0.0D, -0.04D, 0.0D);
		}
		this.setDeltaMovement(motion);
		this.move(MoverType.SELF, motion);
		// This stub uses 0.588 on every block; the game takes the friction of the block below
		// times 0.98, so ice slides farther.
		double friction = this.onGround() ? 0.588D : 0.98D;
		Vec3 after = this.getDeltaMovement();
		this.setDeltaMovement(after.x * friction, after.y * 0.98D, after.z * friction);
		if (++this.age >= LIFETIME && !this.level().isClientSide()) {
			this.discard();
		}
	}
}
