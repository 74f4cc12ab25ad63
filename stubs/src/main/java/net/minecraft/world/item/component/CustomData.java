// Stand-in for the game's net.minecraft.world.item.component.CustomData.
package net.minecraft.world.item.component;

public final class CustomData {
}
