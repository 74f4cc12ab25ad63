// Stand-in for the game's net.minecraft.world.entity.monster.ElderGuardian.
package net.minecraft.world.entity.monster;

public class ElderGuardian extends Monster {
}
