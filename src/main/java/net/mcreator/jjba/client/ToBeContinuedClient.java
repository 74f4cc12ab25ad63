/*
 * Draws the to-be-continued image in the bottom-left corner of the HUD while the local player is
 * dead or dying, or while the death screen is open.
 */
package net.mcreator.jjba.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class ToBeContinuedClient {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("jjba", "textures/gui/to_be_continued.png");
	private static final int TEXTURE_WIDTH = 336;
	private static final int TEXTURE_HEIGHT = 82;
	/**
	 * The image is drawn at half its texture size, 168 by 41.
	 */
	private static final int DISPLAY_WIDTH = TEXTURE_WIDTH / 2;
	private static final int DISPLAY_HEIGHT = TEXTURE_HEIGHT / 2;

	private ToBeContinuedClient() {
	}

	public static void render(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || !minecraft.player.isDeadOrDying()
				&& !(minecraft.screen instanceof DeathScreen)) {
			return;
		}
		int x = 8;
		// The image sits 8 px from the left and bottom edges; e.g. a GUI height of 240 gives y
		// 191.
		int y = event.getGuiGraphics().guiHeight() - DISPLAY_HEIGHT - 8;
		// The whole texture is sampled and scaled down into the half-size rectangle.
		event.getGuiGraphics().blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, 0.0F, DISPLAY_WIDTH,
				DISPLAY_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
	}
}
