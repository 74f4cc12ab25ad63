// Stand-in for the game's net.minecraft.client.gui.GuiGraphicsExtractor.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
}
