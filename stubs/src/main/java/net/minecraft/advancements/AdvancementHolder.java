// Stand-in for the game's net.minecraft.advancements.AdvancementHolder.
package net.minecraft.advancements;

public class AdvancementHolder {
}
