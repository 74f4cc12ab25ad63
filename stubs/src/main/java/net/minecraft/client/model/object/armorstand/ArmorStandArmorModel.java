// Stand-in for the game's net.minecraft.client.model.object.armorstand.ArmorStandArmorModel: a humanoid posed by the armor stand's part rotations.
package net.minecraft.client.model.object.armorstand;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.core.Rotations;

public class ArmorStandArmorModel extends HumanoidModel<ArmorStandRenderState> {
	public ArmorStandArmorModel(ModelPart root) {
		super(root);
	}

	/** Head, body, arms and legs take the stand's pose rotations (degrees). */
	@Override
	public void setupAnim(ArmorStandRenderState state) {
		super.setupAnim(state);
		pose(head, state.headPose);
		pose(body, state.bodyPose);
		pose(leftArm, state.leftArmPose);
		pose(rightArm, state.rightArmPose);
		pose(leftLeg, state.leftLegPose);
		pose(rightLeg, state.rightLegPose);
	}

	private static void pose(ModelPart part, Rotations rotations) {
		part.xRot = (float) Math.toRadians(rotations.x());
		part.yRot = (float) Math.toRadians(rotations.y());
		part.zRot = (float) Math.toRadians(rotations.z());
	}
}
