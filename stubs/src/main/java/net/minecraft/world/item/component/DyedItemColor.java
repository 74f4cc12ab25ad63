// Stand-in for the game's net.minecraft.world.item.component.DyedItemColor.
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb) {
}
