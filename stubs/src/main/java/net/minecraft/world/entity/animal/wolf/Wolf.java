// Stand-in for the game's net.minecraft.world.entity.animal.wolf.Wolf: keeps whether it is tame and its owner's id.
package net.minecraft.world.entity.animal.wolf;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Extends Animal, not TamableAnimal as the game's wolf does, so TamableAnimal checks miss it.
 */
public class Wolf extends Animal implements OwnableEntity {
	private boolean tame;
	private UUID ownerId;

	public Wolf(EntityType<? extends Wolf> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Animal.createAnimalAttributes().add(Attributes.MOVEMENT_SPEED, 0.3D).add(Attributes.MAX_HEALTH, 8.0D)
				.add(Attributes.ATTACK_DAMAGE, 4.0D);
	}

	/** Taming with side effects raises a wolf's max health to 40 and heals it fully, as in the game. */
	public void setTame(boolean tame, boolean applyTamingSideEffects) {
		this.tame = tame;
		if (applyTamingSideEffects && this.getAttribute(Attributes.MAX_HEALTH) != null) {
			this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(tame ? 40.0D : 8.0D);
			if (tame) {
				this.setHealth(this.getMaxHealth());
			}
		}
	}

	public void setOwner(LivingEntity owner) {
		this.ownerId = owner == null ? null : owner.getUUID();
	}

	public UUID getOwnerId() {
		return this.ownerId;
	}

	/** The owner while it is a player in this level, else null. */
	@Override
	public LivingEntity getOwner() {
		return this.ownerId == null ? null : this.level().getPlayerByUUID(this.ownerId);
	}
}
