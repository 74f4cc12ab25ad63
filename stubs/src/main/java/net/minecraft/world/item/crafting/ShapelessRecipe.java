// Stand-in for the game's net.minecraft.world.item.crafting.ShapelessRecipe.
package net.minecraft.world.item.crafting;

public class ShapelessRecipe implements CraftingRecipe {
}
