// Stand-in for the game's net.minecraft.world.entity.monster.EnderMan.
package net.minecraft.world.entity.monster;

public class EnderMan extends Monster {
}
