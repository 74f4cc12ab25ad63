// Stand-in for the game's net.minecraft.client.model.animal.goat.GoatModel.
package net.minecraft.client.model.animal.goat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.GoatRenderState;

public class GoatModel extends EntityModel<GoatRenderState> {
}
