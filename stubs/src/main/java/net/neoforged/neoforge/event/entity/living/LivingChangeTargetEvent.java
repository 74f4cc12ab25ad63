// Stand-in for the game's net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent.
package net.neoforged.neoforge.event.entity.living;

import net.neoforged.bus.api.ICancellableEvent;

public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
}
