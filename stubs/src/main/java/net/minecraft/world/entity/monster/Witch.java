// Stand-in for the game's net.minecraft.world.entity.monster.Witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Witch extends Raider implements RangedAttackMob {
	public Witch(EntityType<? extends Witch> type, Level level) {
		super(type, level);
	}

	/** The stand-in's witch has no potions to throw. */
	@Override
	public void performRangedAttack(LivingEntity target, float distanceFactor) {
	}
}
