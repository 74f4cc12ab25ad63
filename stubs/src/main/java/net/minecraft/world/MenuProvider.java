// Stand-in for the game's net.minecraft.world.MenuProvider.
package net.minecraft.world;

public interface MenuProvider {
}
