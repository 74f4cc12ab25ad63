// Stand-in for the game's net.minecraft.client.gui.GuiGraphicsExtractor: the GUI canvas; shapes and images draw nothing, texts are recorded in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
	private final int guiWidth;
	private final int guiHeight;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final List<String> drawnTexts = new ArrayList<>();

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return guiWidth;
	}

	public int guiHeight() {
		return guiHeight;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
	}

	public void outline(int x, int y, int width, int height, int color) {
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int textureWidth, int textureHeight) {
	}

	/** Draws the region of uWidth by vHeight at (u, v) scaled to width by height; the stand-in draws nothing. */
	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int uWidth, int vHeight, int textureWidth, int textureHeight) {
	}

	public void text(Font font, String text, int x, int y, int color) {
		drawnTexts.add(text);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		drawnTexts.add(text);
	}

	public void textWithWordWrap(Font font, Component text, int x, int y, int lineWidth, int color) {
		drawnTexts.add(text.getString());
	}

	/** Every text drawn on this canvas so far, in drawing order. */
	public List<String> drawnTexts() {
		return List.copyOf(drawnTexts);
	}
}
