/*
 * Declares a beneficial mob effect with one fixed colour and no custom behaviour.
 */
package net.mcreator.jjba.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class MissionEffect extends MobEffect {
    public MissionEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x6DE6D2);
    }
}
