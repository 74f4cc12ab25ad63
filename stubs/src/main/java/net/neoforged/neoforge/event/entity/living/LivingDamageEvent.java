// Stand-in for the game's net.neoforged.neoforge.event.entity.living.LivingDamageEvent: Post tells what damage reached the health.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
	private final DamageSource source;

	protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
		super(entity);
		this.source = source;
	}

	public DamageSource getSource() {
		return source;
	}

	/** Posted after the damage was applied: the whole damage and the part that reached the health. */
	public static class Post extends LivingDamageEvent {
		private final float newDamage;
		private final float healthDamage;

		public Post(LivingEntity entity, DamageSource source, float newDamage, float healthDamage) {
			super(entity, source);
			this.newDamage = newDamage;
			this.healthDamage = healthDamage;
		}

		public float getHealthDamage() {
			return healthDamage;
		}
	}
}
