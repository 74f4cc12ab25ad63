// Stand-in for the game's net.minecraft.client.renderer.entity.WolfRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {
}
