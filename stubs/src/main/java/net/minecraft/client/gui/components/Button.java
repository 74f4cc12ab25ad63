// Stand-in for the game's net.minecraft.client.gui.components.Button.
package net.minecraft.client.gui.components;

public class Button {
}
