// Stand-in for the game's net.minecraft.world.item.alchemy.Potions.
package net.minecraft.world.item.alchemy;

public final class Potions {
}
