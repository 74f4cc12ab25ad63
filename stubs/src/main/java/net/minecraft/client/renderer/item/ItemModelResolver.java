// Stand-in for the game's net.minecraft.client.renderer.item.ItemModelResolver: turns held items into models (nothing is drawn here).
package net.minecraft.client.renderer.item;

public class ItemModelResolver {
}
