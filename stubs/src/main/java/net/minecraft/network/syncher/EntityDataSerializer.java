// Stand-in for the game's net.minecraft.network.syncher.EntityDataSerializer: the kind of value a synched slot holds.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
