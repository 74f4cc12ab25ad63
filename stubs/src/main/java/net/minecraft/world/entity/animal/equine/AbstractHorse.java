// Stand-in for the game's net.minecraft.world.entity.animal.equine.AbstractHorse: keeps whether it is tamed.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
	private boolean tamed;

	protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
		super(type, level);
	}

	public boolean isTamed() {
		return this.tamed;
	}
}
