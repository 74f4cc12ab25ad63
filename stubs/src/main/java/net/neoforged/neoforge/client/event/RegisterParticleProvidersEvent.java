// Stand-in for the game's net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
}
