// Stand-in for the game's net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
}
