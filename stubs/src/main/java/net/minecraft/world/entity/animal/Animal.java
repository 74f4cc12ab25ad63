// Stand-in for the game's net.minecraft.world.entity.animal.Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
	protected Animal(EntityType<? extends Animal> type, Level level) {
		super(type, level);
	}

	/**
	 * Unlike the game, which adds a tempt range here, this stub returns plain mob attributes.
	 */
	public static AttributeSupplier.Builder createAnimalAttributes() {
		return Mob.createMobAttributes();
	}
}
