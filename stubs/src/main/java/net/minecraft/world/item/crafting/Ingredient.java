// Stand-in for the game's net.minecraft.world.item.crafting.Ingredient.
package net.minecraft.world.item.crafting;

public final class Ingredient {
}
