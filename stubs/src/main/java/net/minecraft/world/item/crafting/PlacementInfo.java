// Stand-in for the game's net.minecraft.world.item.crafting.PlacementInfo: a recipe's filled ingredient slots in order.
package net.minecraft.world.item.crafting;

import java.util.List;

public record PlacementInfo(List<Ingredient> ingredients) {
}
