// Stand-in for the game's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent: adds HUD layers.
package net.neoforged.neoforge.client.event;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class RegisterGuiLayersEvent extends Event {
	private final GuiLayerManager layers;

	public RegisterGuiLayersEvent(GuiLayerManager layers) {
		this.layers = layers;
	}

	/** Puts the layer above every layer registered so far. */
	public void registerAboveAll(Identifier id, GuiLayer layer) {
		layers.add(id, layer);
	}
}
