// Stand-in for the game's net.minecraft.client.gui.screens.DeathScreen.
package net.minecraft.client.gui.screens;

public class DeathScreen extends Screen {
}
