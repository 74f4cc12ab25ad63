// Stand-in for the game's net.minecraft.world.item.CreativeModeTabs.
package net.minecraft.world.item;

public final class CreativeModeTabs {
}
