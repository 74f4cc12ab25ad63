/*
 * Declares a harmful mob effect whose colour each constructing caller supplies.
 */
package net.mcreator.jjba.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class StoryRoleEffect extends MobEffect {
    public StoryRoleEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
    }
}
