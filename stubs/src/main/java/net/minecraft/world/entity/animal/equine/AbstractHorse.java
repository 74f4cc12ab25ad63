// Stand-in for the game's net.minecraft.world.entity.animal.equine.AbstractHorse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.animal.Animal;

public abstract class AbstractHorse extends Animal {
}
