// Stand-in for the game's net.minecraft.world.entity.monster.zombie.Zombie.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.monster.Monster;

public class Zombie extends Monster {
}
