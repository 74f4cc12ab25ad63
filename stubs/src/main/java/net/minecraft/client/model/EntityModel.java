// Stand-in for the game's net.minecraft.client.model.EntityModel: a model posed from an entity's render state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<T extends EntityRenderState> extends Model {
	protected EntityModel(ModelPart root) {
		super(root);
	}

	/** Starts each frame from the baked pose. */
	public void setupAnim(T state) {
		resetPose();
	}
}
