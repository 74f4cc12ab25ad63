// Stand-in for the game's net.minecraft.world.entity.monster.RangedAttackMob.
package net.minecraft.world.entity.monster;

public interface RangedAttackMob {
}
