// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityEvent.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;

public abstract class EntityEvent extends Event {
}
