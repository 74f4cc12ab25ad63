// Stand-in for the game's net.minecraft.world.item.TooltipFlag: whether a tooltip shows its advanced lines.
package net.minecraft.world.item;

/**
 * This stub has only NORMAL; the game also offers ADVANCED.
 */
public interface TooltipFlag {
	TooltipFlag NORMAL = () -> false;

	boolean isAdvanced();
}
