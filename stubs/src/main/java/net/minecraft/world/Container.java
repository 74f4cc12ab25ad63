// Stand-in for the game's net.minecraft.world.Container.
package net.minecraft.world;

public interface Container {
}
