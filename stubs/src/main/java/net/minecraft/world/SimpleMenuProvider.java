// Stand-in for the game's net.minecraft.world.SimpleMenuProvider.
package net.minecraft.world;

public final class SimpleMenuProvider implements MenuProvider {
}
