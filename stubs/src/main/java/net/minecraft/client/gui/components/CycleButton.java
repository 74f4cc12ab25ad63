// Stand-in for the game's net.minecraft.client.gui.components.CycleButton.
package net.minecraft.client.gui.components;

public class CycleButton<T> {
}
