// Stand-in for the game's net.minecraft.world.entity.animal.golem.IronGolem.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.PathfinderMob;

public class IronGolem extends PathfinderMob {
}
