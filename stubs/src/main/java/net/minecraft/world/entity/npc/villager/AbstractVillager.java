// Stand-in for the game's net.minecraft.world.entity.npc.villager.AbstractVillager.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.AgeableMob;

public abstract class AbstractVillager extends AgeableMob {
}
