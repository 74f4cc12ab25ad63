// Stand-in for the game's net.minecraft.world.entity.animal.wolf.Wolf.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;

public class Wolf extends Animal implements OwnableEntity {
}
