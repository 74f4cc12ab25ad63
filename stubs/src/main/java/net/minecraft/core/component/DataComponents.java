// Stand-in for the game's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

public final class DataComponents {
}
