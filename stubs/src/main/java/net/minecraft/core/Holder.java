// Stand-in for the game's net.minecraft.core.Holder.
package net.minecraft.core;

public interface Holder<T> {
}
