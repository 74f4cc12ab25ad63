// Stand-in for the game's net.minecraft.world.entity.monster.skeleton.AbstractSkeleton.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
}
