// Stand-in for the game's net.minecraft.world.item.alchemy.PotionContents.
package net.minecraft.world.item.alchemy;

import java.util.Optional;
import net.minecraft.core.Holder;

/**
 * The game's record also holds a custom colour and custom effects.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
}
