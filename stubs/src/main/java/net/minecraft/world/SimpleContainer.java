// Stand-in for the game's net.minecraft.world.SimpleContainer.
package net.minecraft.world;

public class SimpleContainer implements Container {
}
