// Stand-in for the game's net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent: the experience to drop, which listeners may change.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingExperienceDropEvent extends LivingEvent implements ICancellableEvent {
	private final Player attackingPlayer;
	private int droppedExperience;

	public LivingExperienceDropEvent(LivingEntity entity, Player attackingPlayer, int originalExperience) {
		super(entity);
		this.attackingPlayer = attackingPlayer;
		this.droppedExperience = originalExperience;
	}

	/**
	 * Kept but never read here; the game drops the set amount instead.
	 */
	public void setDroppedExperience(int droppedExperience) {
		this.droppedExperience = droppedExperience;
	}
}
