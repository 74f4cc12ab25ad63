// Stand-in for the game's net.minecraft.world.entity.animal.frog.Frog.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.world.entity.animal.Animal;

public class Frog extends Animal {
}
