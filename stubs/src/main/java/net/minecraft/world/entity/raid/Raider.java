// Stand-in for the game's net.minecraft.world.entity.raid.Raider.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.monster.Monster;

public abstract class Raider extends Monster {
}
