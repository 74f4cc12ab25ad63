// Stand-in for the game's net.minecraft.world.item.component.TooltipDisplay.
package net.minecraft.world.item.component;

/**
 * The game's record also lists hidden components.
 */
public record TooltipDisplay(boolean hideTooltip) {
}
