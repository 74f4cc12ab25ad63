// Stand-in for the game's net.neoforged.neoforge.event.level.ExplosionEvent.
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
}
