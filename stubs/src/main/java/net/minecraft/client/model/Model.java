// Stand-in for the game's net.minecraft.client.model.Model: a root part and all parts under it.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model {
	protected final ModelPart root;
	private final List<ModelPart> allParts;

	protected Model(ModelPart root) {
		this.root = root;
		this.allParts = root.getAllParts();
	}

	public final ModelPart root() {
		return root;
	}

	/** Puts every part back to the pose it was baked with. */
	public final void resetPose() {
		for (ModelPart part : allParts)
			part.resetPose();
	}
}
