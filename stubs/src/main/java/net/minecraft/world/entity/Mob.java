// Stand-in for the game's net.minecraft.world.entity.Mob: goals and targets picked and ticked, straight-line navigation, target, AI and persistence flags.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	protected PathNavigation navigation;
	private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
	private LivingEntity target;
	private boolean noAi;
	private boolean aggressive;
	private boolean persistenceRequired;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.navigation = this.createNavigation(level);
		if (level != null && !level.isClientSide()) {
			this.registerGoals();
		}
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D);
	}

	protected PathNavigation createNavigation(Level level) {
		return new PathNavigation(this, level);
	}

	/** Where subclasses add their goals; a plain mob has none. */
	protected void registerGoals() {
	}

	public PathNavigation getNavigation() {
		return this.navigation;
	}

	public LivingEntity getTarget() {
		return this.target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public boolean isNoAi() {
		return this.noAi;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean isAggressive() {
		return this.aggressive;
	}

	public void setAggressive(boolean aggressive) {
		this.aggressive = aggressive;
	}

	public void setPersistenceRequired() {
		this.persistenceRequired = true;
	}

	/** Whether the mob may despawn with no player near; persistent mobs never do. */
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return !this.persistenceRequired;
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		this.dropChances.put(slot, chance);
	}

	public float getDropChance(EquipmentSlot slot) {
		return this.dropChances.getOrDefault(slot, 0.085F);
	}

	@Override
	protected boolean shouldDropEquipment(EquipmentSlot slot) {
		return this.getRandom().nextFloat() < this.getDropChance(slot);
	}

	/** A melee hit for the attack damage attribute. */
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		// No enchantment bonus or knockback here, unlike the game.
		float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
		boolean hurt = target.hurtServer(level, this.damageSources().mobAttack(this), damage);
		if (hurt) {
			this.setLastHurtMob(target);
		}
		return hurt;
	}

	@Override
	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		return this.mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	/** Turns body and head toward the point, as a look control would. */
	public void lookAt(Entity entity, float maxYaw, float maxPitch) {
		// maxYaw and maxPitch are ignored; the game turns at most that far per call.
		Vec3 delta = entity.getEyePosition().subtract(this.getEyePosition());
		float yaw = (float) (Math.toDegrees(Math.atan2(delta.z, delta.x)) - 90.0D);
		float pitch = (float) -Math.toDegrees(Math.atan2(delta.y, delta.horizontalDistance()));
		this.setYRot(yaw);
		this.setXRot(pitch);
		this.setYHeadRot(yaw);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putBoolean("NoAI", this.noAi);
		output.putBoolean("PersistenceRequired", this.persistenceRequired);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		this.noAi = input.getBooleanOr("NoAI", false);
		this.persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
	}

	/** The goals run on the server while the AI is on: targets, then goals, then the navigation. */
	protected void serverAiStep() {
		this.targetSelector.tick();
		this.goalSelector.tick();
		this.navigation.tick();
	}

	/** A mob with no AI stays where it is put: no goals and no movement of its own. */
	@Override
	public void aiStep() {
		if (this.noAi) {
			return;
		}
		if (!this.level().isClientSide()) {
			this.serverAiStep();
		}
		super.aiStep();
	}

	/** Readies a freshly made mob before it joins the level; the stand-in has no per-difficulty gear to hand out. */
	public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
		return spawnData;
	}
}
