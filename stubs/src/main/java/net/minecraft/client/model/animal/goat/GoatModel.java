// Stand-in for the game's net.minecraft.client.model.animal.goat.GoatModel: a goat with its head part.
package net.minecraft.client.model.animal.goat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.GoatRenderState;

public class GoatModel extends EntityModel<GoatRenderState> {
	protected final ModelPart head;

	public GoatModel(ModelPart root) {
		super(root);
		this.head = root.getChild("head");
	}
}
