// Stand-in for the game's net.minecraft.world.entity.decoration.ArmorStand: keeps its part poses and its small / arms / base plate / marker flags.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Rotations;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	private static final Rotations DEFAULT_HEAD_POSE = new Rotations(0.0F, 0.0F, 0.0F);
	private static final Rotations DEFAULT_BODY_POSE = new Rotations(0.0F, 0.0F, 0.0F);
	private static final Rotations DEFAULT_LEFT_ARM_POSE = new Rotations(-10.0F, 0.0F, -10.0F);
	private static final Rotations DEFAULT_RIGHT_ARM_POSE = new Rotations(-15.0F, 0.0F, 10.0F);
	private static final Rotations DEFAULT_LEFT_LEG_POSE = new Rotations(-1.0F, 0.0F, -1.0F);
	private static final Rotations DEFAULT_RIGHT_LEG_POSE = new Rotations(1.0F, 0.0F, 1.0F);

	/** Game time of the last punch, for the wiggle. */
	public long lastHit;
	/**
	 * Poses and flags are plain fields in this stub; the game keeps them in synced entity data.
	 */
	private Rotations headPose = DEFAULT_HEAD_POSE;
	private Rotations bodyPose = DEFAULT_BODY_POSE;
	private Rotations leftArmPose = DEFAULT_LEFT_ARM_POSE;
	private Rotations rightArmPose = DEFAULT_RIGHT_ARM_POSE;
	private Rotations leftLegPose = DEFAULT_LEFT_LEG_POSE;
	private Rotations rightLegPose = DEFAULT_RIGHT_LEG_POSE;
	private boolean small;
	private boolean showArms;
	private boolean noBasePlate;
	private boolean marker;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	public ArmorStand(Level level, double x, double y, double z) {
		this(EntityType.ARMOR_STAND, level);
		this.setPos(x, y, z);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.createLivingAttributes();
	}

	public boolean isSmall() {
		return this.small;
	}

	public boolean showArms() {
		return this.showArms;
	}

	public void setShowArms(boolean showArms) {
		this.showArms = showArms;
	}

	public boolean showBasePlate() {
		return !this.noBasePlate;
	}

	public void setNoBasePlate(boolean noBasePlate) {
		this.noBasePlate = noBasePlate;
	}

	public boolean isMarker() {
		return this.marker;
	}

	public Rotations getHeadPose() {
		return this.headPose;
	}

	public void setHeadPose(Rotations pose) {
		this.headPose = pose;
	}

	public Rotations getBodyPose() {
		return this.bodyPose;
	}

	public void setBodyPose(Rotations pose) {
		this.bodyPose = pose;
	}

	public Rotations getLeftArmPose() {
		return this.leftArmPose;
	}

	public void setLeftArmPose(Rotations pose) {
		this.leftArmPose = pose;
	}

	public Rotations getRightArmPose() {
		return this.rightArmPose;
	}

	public void setRightArmPose(Rotations pose) {
		this.rightArmPose = pose;
	}

	public Rotations getLeftLegPose() {
		return this.leftLegPose;
	}

	public void setLeftLegPose(Rotations pose) {
		this.leftLegPose = pose;
	}

	public Rotations getRightLegPose() {
		return this.rightLegPose;
	}

	public void setRightLegPose(Rotations pose) {
		this.rightLegPose = pose;
	}

	/** Armor stands are never a mob's enemy. */
	@Override
	public boolean canBeSeenAsEnemy() {
		return false;
	}

	/** A marker has no box to click. */
	@Override
	public boolean isPickable() {
		return super.isPickable() && !this.marker;
	}

	@Override
	public boolean isPushable() {
		return false;
	}
}
