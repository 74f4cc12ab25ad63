// Stand-in for the game's net.minecraft.client.renderer.entity.state.ArmorStandRenderState: an armor stand's flags, part poses (degrees) and hit wiggle.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.core.Rotations;

public class ArmorStandRenderState extends HumanoidRenderState {
	public float wiggle;
	public boolean isMarker;
	public boolean isSmall;
	public boolean showArms;
	public boolean showBasePlate;
	public Rotations headPose = new Rotations(0.0F, 0.0F, 0.0F);
	public Rotations bodyPose = new Rotations(0.0F, 0.0F, 0.0F);
	public Rotations leftArmPose = new Rotations(0.0F, 0.0F, 0.0F);
	public Rotations rightArmPose = new Rotations(0.0F, 0.0F, 0.0F);
	public Rotations leftLegPose = new Rotations(0.0F, 0.0F, 0.0F);
	public Rotations rightLegPose = new Rotations(0.0F, 0.0F, 0.0F);
}
