// Stand-in for the game's net.minecraft.client.gui.Font: the font text is drawn with (the stand-in has no glyphs).
package net.minecraft.client.gui;

public class Font {
}
