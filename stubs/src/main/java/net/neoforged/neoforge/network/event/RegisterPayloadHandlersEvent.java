// Stand-in for the game's net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent: posted on the mod bus at load; hands out registrars.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
	public PayloadRegistrar registrar(String version) {
		return new PayloadRegistrar(version);
	}
}
