// Stand-in for the game's net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent: adds mod key mappings (and their categories) to the options.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	private final Options options;
	private final List<KeyMapping.Category> categories = new ArrayList<>();

	public RegisterKeyMappingsEvent(Options options) {
		this.options = options;
	}

	public void registerCategory(KeyMapping.Category category) {
		if (categories.contains(category))
			throw new IllegalArgumentException("Key mapping category " + category.id() + " is already registered");
		categories.add(category);
	}

	public void register(KeyMapping key) {
		KeyMapping[] grown = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
		grown[grown.length - 1] = key;
		options.keyMappings = grown;
	}
}
