// Stand-in for the game's net.minecraft.world.entity.npc.villager.Villager.
package net.minecraft.world.entity.npc.villager;

public class Villager extends AbstractVillager {
}
