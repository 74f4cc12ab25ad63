// Stand-in for the game's net.minecraft.core.Registry.
package net.minecraft.core;

public interface Registry<T> {
}
