// Stand-in for the game's net.minecraft.world.entity.monster.piglin.AbstractPiglin.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractPiglin extends Monster {
}
