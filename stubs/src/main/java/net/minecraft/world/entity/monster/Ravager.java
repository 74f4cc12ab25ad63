// Stand-in for the game's net.minecraft.world.entity.monster.Ravager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.raid.Raider;

public class Ravager extends Raider {
}
