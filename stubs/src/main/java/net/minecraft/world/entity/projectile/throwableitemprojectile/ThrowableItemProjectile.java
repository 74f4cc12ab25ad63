// Stand-in for the game's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile: a thrown projectile that shows an item (its default one unless set).
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
	private ItemStack item;

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	protected abstract Item getDefaultItem();

	public ItemStack getItem() {
		return this.item != null ? this.item : new ItemStack(this.getDefaultItem());
	}

	public void setItem(ItemStack stack) {
		this.item = stack.copy();
	}
}
