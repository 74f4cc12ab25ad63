// Stand-in for the game's net.neoforged.neoforge.client.gui.GuiLayerManager: the HUD layers by id, drawn bottom to top.
package net.neoforged.neoforge.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class GuiLayerManager {
	private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

	/** Puts the layer on top of those added before it. */
	public void add(Identifier id, GuiLayer layer) {
		if (layers.containsKey(id))
			throw new IllegalArgumentException("GUI layer " + id + " is already registered");
		layers.put(id, layer);
	}

	/**
	 * Unlike NeoForge, this posts no RenderGuiEvent around the layers.
	 */
	public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		for (GuiLayer layer : layers.values())
			layer.render(graphics, deltaTracker);
	}
}
