// Stand-in for the game's net.minecraft.client.renderer.entity.GoatRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.goat.GoatModel;
import net.minecraft.client.renderer.entity.state.GoatRenderState;
import net.minecraft.world.entity.animal.goat.Goat;

public class GoatRenderer extends MobRenderer<Goat, GoatRenderState, GoatModel> {
}
