// Stand-in for the game's net.minecraft.world.item.crafting.ShapedRecipe.
package net.minecraft.world.item.crafting;

public class ShapedRecipe implements CraftingRecipe {
}
