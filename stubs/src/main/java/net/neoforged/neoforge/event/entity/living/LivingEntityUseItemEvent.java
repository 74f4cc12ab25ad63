// Stand-in for the game's net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.
package net.neoforged.neoforge.event.entity.living;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
}
