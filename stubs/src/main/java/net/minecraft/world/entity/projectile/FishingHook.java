// Stand-in for the game's net.minecraft.world.entity.projectile.FishingHook.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Only a constructor here: unlike the game's hook, it neither bobs nor reels anything in.
 */
public class FishingHook extends Projectile {
	public FishingHook(EntityType<? extends FishingHook> type, Level level) {
		super(type, level);
	}
}
