// Stand-in for the game's net.minecraft.world.entity.LivingEntity: health, attributes, effects that tick down, equipment, and the damage path with its events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private float absorptionAmount;
	private int airSupply = 300;
	private LivingEntity lastHurtByMob;
	private LivingEntity lastHurtMob;
	private DamageSource lastDamageSource;
	private boolean dead;
	private boolean jumping;
	private InteractionHand swingingArm = InteractionHand.MAIN_HAND;
	private boolean swinging;
	private ItemStack useItem = ItemStack.EMPTY;
	private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
	private int useItemRemaining;

	public float yBodyRot;
	public float yBodyRotO;
	public float yHeadRot;
	public float yHeadRotO;
	public float xxa;
	public float yya;
	public float zza;
	public int hurtTime;
	public int deathTime;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
		for (Holder<Attribute> attribute : supplier.attributes()) {
			this.attributes.put(attribute, supplier.createInstance(attribute, this::onAttributeUpdated));
		}
		this.health = this.getMaxHealth();
		this.refreshDimensions();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder()
				.add(Attributes.MAX_HEALTH)
				.add(Attributes.MOVEMENT_SPEED)
				.add(Attributes.JUMP_STRENGTH)
				.add(Attributes.ARMOR)
				.add(Attributes.ARMOR_TOUGHNESS)
				.add(Attributes.SCALE);
	}

	// --- attributes ---

	/** The entity's instance of the attribute, or null when its type has no such attribute. */
	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return this.attributes.get(attribute);
	}

	/** A new scale resizes the entity; a lower max health lowers the health with it. */
	protected void onAttributeUpdated(AttributeInstance instance) {
		if (instance.getAttribute() == Attributes.SCALE) {
			this.refreshDimensions();
		} else if (instance.getAttribute() == Attributes.MAX_HEALTH && this.getHealth() > this.getMaxHealth()) {
			this.setHealth(this.getMaxHealth());
		}
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		AttributeInstance instance = this.attributes.get(attribute);
		return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
	}

	public float getScale() {
		return (float) this.getAttributeValue(Attributes.SCALE);
	}

	/** The type's size times the scale attribute. */
	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return super.getDimensions(pose).scale(this.getScale());
	}

	public int getArmorValue() {
		return (int) Math.floor(this.getAttributeValue(Attributes.ARMOR));
	}

	// --- health ---

	public float getHealth() {
		return this.health;
	}

	/** Clamped to 0..max health. */
	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
	}

	public float getMaxHealth() {
		return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void heal(float amount) {
		// No LivingHealEvent is fired here, unlike NeoForge.
		if (this.getHealth() > 0.0F) {
			this.setHealth(this.getHealth() + amount);
		}
	}

	public float getAbsorptionAmount() {
		return this.absorptionAmount;
	}

	public void setAbsorptionAmount(float amount) {
		// Clamped only at zero; the game also caps it at the max absorption attribute.
		this.absorptionAmount = Math.max(0.0F, amount);
	}

	public int getAirSupply() {
		return this.airSupply;
	}

	public void setAirSupply(int air) {
		this.airSupply = air;
	}

	public int getMaxAirSupply() {
		return 300;
	}

	@Override
	public boolean isAlive() {
		return !this.isRemoved() && this.getHealth() > 0.0F;
	}

	public boolean isDeadOrDying() {
		return this.getHealth() <= 0.0F;
	}

	// --- effects ---

	public Collection<MobEffectInstance> getActiveEffects() {
		return List.copyOf(this.activeEffects.values());
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return this.activeEffects.containsKey(effect);
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return this.activeEffects.get(effect);
	}

	public boolean addEffect(MobEffectInstance effect) {
		return this.addEffect(effect, null);
	}

	/**
	 * Adds the effect; an effect already present is replaced only by a stronger one, or by an equal
	 * one that lasts longer.
	 */
	public boolean addEffect(MobEffectInstance effect, Entity source) {
		// No MobEffectEvent fires and the source is ignored, unlike the game.
		MobEffectInstance current = this.activeEffects.get(effect.getEffect());
		if (current != null && (effect.getAmplifier() < current.getAmplifier()
				|| effect.getAmplifier() == current.getAmplifier() && effect.getDuration() <= current.getDuration())) {
			return false;
		}
		this.activeEffects.put(effect.getEffect(), effect);
		return true;
	}

	public void forceAddEffect(MobEffectInstance effect, Entity source) {
		this.activeEffects.put(effect.getEffect(), effect);
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return this.activeEffects.remove(effect) != null;
	}

	public boolean removeAllEffects() {
		boolean any = !this.activeEffects.isEmpty();
		this.activeEffects.clear();
		return any;
	}

	/** Each tick every timed effect loses a tick; at zero it ends. Infinite ones (-1) stay. */
	protected void tickEffects() {
		for (Map.Entry<Holder<MobEffect>, MobEffectInstance> entry : new ArrayList<>(this.activeEffects.entrySet())) {
			MobEffectInstance effect = entry.getValue();
			// Only the duration counts down here; the game also applies each effect's tick.
			if (effect.getDuration() == -1) {
				continue;
			}
			int remaining = effect.getDuration() - 1;
			if (remaining <= 0) {
				this.activeEffects.remove(entry.getKey());
			} else {
				this.activeEffects.put(entry.getKey(), new MobEffectInstance(effect.getEffect(), remaining, effect.getAmplifier(),
						effect.isAmbient(), effect.isVisible(), effect.showIcon()));
			}
		}
	}

	// --- equipment ---

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		this.equipment.put(slot, stack);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack getMainHandItem() {
		return this.getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return this.getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public HumanoidArm getMainArm() {
		// Always RIGHT in this stub; in the game, subclasses decide.
		return HumanoidArm.RIGHT;
	}

	public void swing(InteractionHand hand) {
		this.swing(hand, false);
	}

	public void swing(InteractionHand hand, boolean updateSelf) {
		this.swingingArm = hand;
		this.swinging = true;
	}

	public boolean isSwinging() {
		return this.swinging;
	}

	/**
	 * Starts using the held item for as long as the item says: LivingEntityUseItemEvent.Start first
	 * (cancellable, may change the duration). Nothing happens with an empty hand or while already
	 * using an item.
	 */
	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = this.getItemInHand(hand);
		if (stack.isEmpty() || this.isUsingItem()) {
			return;
		}
		LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.getItem().getUseDuration(stack, this));
		if (NeoForge.EVENT_BUS.post(start).isCanceled() || start.getDuration() <= 0) {
			return;
		}
		this.useItem = stack;
		this.useItemRemaining = start.getDuration();
		this.usedItemHand = hand;
	}

	/** The hand of the item being used, or of the last one used. */
	public InteractionHand getUsedItemHand() {
		return this.usedItemHand;
	}

	public boolean isUsingItem() {
		return !this.useItem.isEmpty();
	}

	/** Stops the use without finishing or releasing it. */
	public void stopUsingItem() {
		this.useItem = ItemStack.EMPTY;
		this.useItemRemaining = 0;
	}

	/** The player lets go of the use key: the item's releaseUsing gets the ticks left, then the use stops. */
	public void releaseUsingItem() {
		// No LivingEntityUseItemEvent.Stop is posted, so the release cannot be cancelled as in
		// NeoForge.
		if (!this.useItem.isEmpty()) {
			ItemStack stack = this.useItem;
			stack.getItem().releaseUsing(stack, this.level(), this, this.useItemRemaining);
		}
		this.stopUsingItem();
	}

	/**
	 * The use ran out: the item's finishUsingItem, then LivingEntityUseItemEvent.Finish with a copy of
	 * the item as it was; the hand takes the result when it is another stack. A stack that left the
	 * hand in the meantime is released instead.
	 */
	protected void completeUsingItem() {
		if (this.useItem.isEmpty()) {
			return;
		}
		InteractionHand hand = this.usedItemHand;
		if (this.getItemInHand(hand) != this.useItem) {
			this.releaseUsingItem();
			return;
		}
		ItemStack used = this.useItem;
		ItemStack before = used.copy();
		ItemStack result = used.getItem().finishUsingItem(used, this.level(), this);
		LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, before, this.useItemRemaining, result);
		NeoForge.EVENT_BUS.post(finish);
		result = finish.getResultStack();
		if (result != used) {
			this.setItemInHand(hand, result);
		}
		this.stopUsingItem();
	}

	/**
	 * Each tick of use: the item must still be the one in the hand (else the use stops); the ticks
	 * left count down, and at zero the server finishes the use.
	 */
	protected void updatingUsingItem() {
		if (!this.isUsingItem()) {
			return;
		}
		// The game keeps the use while the same item type is held, and posts a Tick event each
		// tick.
		if (this.getItemInHand(this.usedItemHand) != this.useItem) {
			this.stopUsingItem();
			return;
		}
		if (--this.useItemRemaining <= 0 && !this.level().isClientSide()) {
			this.completeUsingItem();
		}
	}

	/** Drops a copy of the stack as an item entity at the entity's feet. */
	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		if (stack.isEmpty()) {
			return null;
		}
		ItemEntity item = new ItemEntity(level, this.getX(), this.getY(), this.getZ(), stack.copy());
		item.setPickUpDelay(10);
		level.addFreshEntity(item);
		return item;
	}

	// --- rotation: living entities keep a head and a body of their own ---

	@Override
	public float getYHeadRot() {
		return this.yHeadRot;
	}

	@Override
	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	@Override
	public void setYBodyRot(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	// --- combat ---

	public LivingEntity getLastHurtByMob() {
		return this.lastHurtByMob;
	}

	public void setLastHurtByMob(LivingEntity mob) {
		this.lastHurtByMob = mob;
	}

	public LivingEntity getLastHurtMob() {
		return this.lastHurtMob;
	}

	public void setLastHurtMob(Entity entity) {
		if (entity instanceof LivingEntity living) {
			this.lastHurtMob = living;
		}
	}

	public DamageSource getLastDamageSource() {
		return this.lastDamageSource;
	}

	public boolean canAttack(LivingEntity target) {
		return target.canBeSeenAsEnemy();
	}

	public boolean canBeSeenAsEnemy() {
		return !this.isInvulnerable() && this.isAlive() && !this.isSpectator();
	}

	@Override
	public boolean isPickable() {
		return this.isAlive();
	}

	@Override
	public boolean isPushable() {
		return this.isAlive() && !this.isSpectator();
	}

	/**
	 * True when no solid block stands on the straight line between the two eyes (checked every
	 * quarter block) and both are in the same level.
	 */
	public boolean hasLineOfSight(Entity other) {
		if (other.level() != this.level()) {
			return false;
		}
		Vec3 from = this.getEyePosition();
		Vec3 to = other.getEyePosition();
		Vec3 step = to.subtract(from);
		double length = step.length();
		if (length > 128.0D) {
			return false;
		}
		int steps = (int) Math.ceil(length / 0.25D);
		for (int i = 1; i < steps; i++) {
			BlockPos pos = BlockPos.containing(from.add(step.scale((double) i / steps)));
			// Any non-air block blocks the view, fluids and plants included; the game traces
			// collision shapes instead.
			if (!this.level().getBlockState(pos).isAir()) {
				return false;
			}
		}
		return true;
	}

	/** Pushes the entity away from (x, z) by the strength, as a hit does. */
	public void knockback(double strength, double x, double z) {
		// No knockback resistance or LivingKnockBackEvent here, unlike the game.
		if (strength <= 0.0D) {
			return;
		}
		this.hurtMarked = true;
		double length = Math.sqrt(x * x + z * z);
		if (length < 1.0E-5D) {
			return;
		}
		Vec3 motion = this.getDeltaMovement();
		double nx = x / length * strength;
		double nz = z / length * strength;
		this.setDeltaMovement(motion.x / 2.0D - nx, this.onGround() ? Math.min(0.4D, motion.y / 2.0D + strength) : motion.y,
				motion.z / 2.0D - nz);
	}

	/**
	 * The damage path: LivingIncomingDamageEvent (cancellable, may change the amount), absorption
	 * first, then health; LivingDamageEvent.Post; and at zero health the death.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (this.isInvulnerableTo(level, source) || this.isDeadOrDying()) {
			return false;
		}
		LivingIncomingDamageEvent incoming = new LivingIncomingDamageEvent(this, source, amount);
		if (NeoForge.EVENT_BUS.post(incoming).isCanceled()) {
			return false;
		}
		float damage = incoming.getAmount();
		if (damage <= 0.0F) {
			return false;
		}
		if (source.getEntity() instanceof LivingEntity attacker) {
			this.setLastHurtByMob(attacker);
			attacker.setLastHurtMob(this);
		}
		this.lastDamageSource = source;
		// No armor, enchantment, hurt cooldown or LivingDamageEvent.Pre here; the game applies
		// them.
		float absorbed = Math.min(this.absorptionAmount, damage);
		this.setAbsorptionAmount(this.absorptionAmount - absorbed);
		float toHealth = damage - absorbed;
		this.setHealth(this.getHealth() - toHealth);
		this.hurtTime = 10;
		this.hurtMarked = true;
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage, toHealth));
		if (this.isDeadOrDying()) {
			this.die(source);
		}
		return true;
	}

	/**
	 * Death: LivingDeathEvent (cancelling it keeps the entity alive at its current health), then the
	 * drops through LivingDropsEvent and the experience through LivingExperienceDropEvent.
	 */
	public void die(DamageSource source) {
		if (this.isRemoved() || this.dead) {
			return;
		}
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
			return;
		}
		this.dead = true;
		if (this.level() instanceof ServerLevel server) {
			this.dropAllDeathLoot(server, source);
		}
	}

	protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
		List<ItemEntity> drops = new ArrayList<>();
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = this.getItemBySlot(slot);
			if (!stack.isEmpty() && this.shouldDropEquipment(slot)) {
				drops.add(new ItemEntity(level, this.getX(), this.getY(), this.getZ(), stack.copy()));
				this.setItemSlot(slot, ItemStack.EMPTY);
			}
		}
		LivingDropsEvent dropsEvent = new LivingDropsEvent(this, source, drops);
		if (!NeoForge.EVENT_BUS.post(dropsEvent).isCanceled()) {
			for (ItemEntity item : dropsEvent.getDrops()) {
				level.addFreshEntity(item);
			}
		}
		// Only equipment drops; there is no loot table, and no experience orbs spawn.
		int reward = this.getBaseExperienceReward(level);
		Player attacker = source.getEntity() instanceof Player player ? player : null;
		LivingExperienceDropEvent experience = new LivingExperienceDropEvent(this, attacker, reward);
		NeoForge.EVENT_BUS.post(experience);
	}

	/** Whether the equipment in the slot is dropped on death; every slot by default. */
	protected boolean shouldDropEquipment(EquipmentSlot slot) {
		return true;
	}

	protected int getBaseExperienceReward(ServerLevel level) {
		return 0;
	}

	/** Kills the entity outright through the damage path, bypassing invulnerability. */
	@Override
	public void kill(ServerLevel level) {
		// The game calls hurtServer with genericKill for Float.MAX_VALUE; here no damage events
		// fire.
		this.setHealth(0.0F);
		this.die(level.damageSources().genericKill());
	}

	// --- save and load: health, absorption, air and the death state (effects and attributes are not written) ---

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putFloat("Health", this.health);
		output.putFloat("AbsorptionAmount", this.absorptionAmount);
		output.putInt("Air", this.airSupply);
		output.putInt("DeathTime", this.deathTime);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		this.setHealth(input.getFloatOr("Health", this.getMaxHealth()));
		this.setAbsorptionAmount(input.getFloatOr("AbsorptionAmount", 0.0F));
		this.airSupply = input.getIntOr("Air", this.getMaxAirSupply());
		this.deathTime = input.getIntOr("DeathTime", 0);
	}

	// --- movement ---

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public void jumpFromGround() {
		Vec3 motion = this.getDeltaMovement();
		// The game also adds jump boost and the block's jump factor, and posts LivingJumpEvent.
		this.setDeltaMovement(motion.x, this.getAttributeValue(Attributes.JUMP_STRENGTH), motion.z);
		this.hurtMarked = true;
	}

	public float getSpeed() {
		return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED);
	}

	// --- ticking ---

	/**
	 * One tick: base tick, effects tick down, an item in use counts down, then the movement step (aiStep). Dead entities are
	 * removed 20 ticks after death.
	 */
	@Override
	public void tick() {
		this.yBodyRotO = this.yBodyRot;
		this.yHeadRotO = this.yHeadRot;
		super.tick();
		this.swinging = false;
		if (this.hurtTime > 0) {
			this.hurtTime--;
		}
		if (!this.level().isClientSide()) {
			this.tickEffects();
		}
		this.updatingUsingItem();
		if (this.isDeadOrDying()) {
			this.deathTime++;
			// Removal happens on the client too; the game removes only on the server.
			if (this.deathTime >= 20 && !this.isRemoved()) {
				this.remove(RemovalReason.KILLED);
			}
			return;
		}
		this.aiStep();
	}

	/**
	 * Jumps when asked, moves by the motion, then applies gravity and slows it down for the next tick. A passenger
	 * doesn't move itself: its vehicle carries it.
	 */
	public void aiStep() {
		if (this.jumping && this.onGround()) {
			this.jumpFromGround();
		}
		if (!this.isPassenger()) {
			this.travel(new Vec3(this.xxa, this.yya, this.zza));
		}
	}

	protected void travel(Vec3 input) {
		Vec3 motion = this.getDeltaMovement();
		if (input.lengthSqr() > 1.0E-7D) {
			double speed = this.getSpeed() * 0.1D;
			double sin = Math.sin(Math.toRadians(this.getYRot()));
			double cos = Math.cos(Math.toRadians(this.getYRot()));
			motion = motion.add(input.x * cos * speed - input.z * sin * speed, 0.0D, input.z * cos * speed + input.x * sin * speed);
		}
		this.setDeltaMovement(motion);
		this.move(MoverType.SELF, this.getDeltaMovement());
		Vec3 after = this.getDeltaMovement();
		double friction = this.onGround() ? 0.546D : 0.91D;
		double fall = this.isNoGravity() ? after.y : after.y - 0.08D;
		this.setDeltaMovement(after.x * friction, fall * 0.98D, after.z * friction);
		this.walkAnimation.update((float) Math.min(after.horizontalDistance() * 4.0D, 1.0D), 0.4F, 1.0F);
	}
}
