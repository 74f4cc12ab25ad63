// Stand-in for the game's net.minecraft.world.entity.animal.goat.Goat.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.animal.Animal;

public class Goat extends Animal {
}
