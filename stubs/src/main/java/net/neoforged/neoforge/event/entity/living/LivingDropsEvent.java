// Stand-in for the game's net.neoforged.neoforge.event.entity.living.LivingDropsEvent.
package net.neoforged.neoforge.event.entity.living;

import net.neoforged.bus.api.ICancellableEvent;

public class LivingDropsEvent extends LivingEvent implements ICancellableEvent {
}
