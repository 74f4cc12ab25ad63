// Stand-in for the game's net.minecraft.world.level.gamerules.GameRules.
package net.minecraft.world.level.gamerules;

public class GameRules {
}
