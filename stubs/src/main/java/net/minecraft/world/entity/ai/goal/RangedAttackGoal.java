// Stand-in for the game's net.minecraft.world.entity.ai.goal.RangedAttackGoal.
package net.minecraft.world.entity.ai.goal;

public class RangedAttackGoal extends Goal {
}
