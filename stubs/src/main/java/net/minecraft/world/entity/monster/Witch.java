// Stand-in for the game's net.minecraft.world.entity.monster.Witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.raid.Raider;

public class Witch extends Raider implements RangedAttackMob {
}
