package net.mcreator.jjba.hamon;

import java.util.UUID;

import net.mcreator.jjba.entity.HamonBubbleEntity;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;

/**
 * Server-side Hamon logic driven by a per-player tick, client input actions and game events, with
 * all persistent state kept in HamonData. tick first tracks an active mission, then charges energy
 * for each held channel (fists, defense, legs) and turns off any channel it cannot pay for. It
 * then recovers energy, syncs the armor and speed modifiers with the channel flags, and applies
 * sparks and wall climbing. setChannel turns input into channel flags or technique casts.
 * useTechniqueSlot spends energy and runs the loadout skill in that slot. The event handlers
 * restore energy after sleep, count mission kills and add the fists melee bonus. The attribute
 * modifiers are transient and are removed on login and whenever the player lacks Hamon.
 */
public final class HamonAbilityManager {
	/**
	 * Damage type jjba:hamon, used by damage() for every technique hit.
	 */
	public static final ResourceKey<DamageType> HAMON_DAMAGE = ResourceKey.create(
			Registries.DAMAGE_TYPE,
			Identifier.fromNamespaceAndPath("jjba", "hamon"));
	private static final Identifier DEFENSE_ID = Identifier.fromNamespaceAndPath("jjba", "hamon_defense");
	private static final Identifier LEGS_ID = Identifier.fromNamespaceAndPath("jjba", "hamon_legs");
	/**
	 * Fixed ids let ensureModifier detect an existing copy and removeModifier strip it without
	 * holding the instance.
	 */
	private static final AttributeModifier DEFENSE = new AttributeModifier(
			DEFENSE_ID, HamonConfig.DEFENSE_ARMOR_BONUS, AttributeModifier.Operation.ADD_VALUE);
	private static final AttributeModifier LEGS = new AttributeModifier(
			LEGS_ID, HamonConfig.LEGS_SPEED_BONUS, AttributeModifier.Operation.ADD_VALUE);

	private HamonAbilityManager() {
	}

	public static void tick(ServerPlayer player) {
		if (HamonData.missionActive(player)) {
			// A 40-tick effect refreshed every tick, so it stays up while the mission runs and
			// shows particles and an icon.
			player.addEffect(new MobEffectInstance(StandModContent.MISSION, 40, 0, false, true, true));
			trackMission(player);
		}
		// Players without Hamon lose both modifiers each tick, which also covers losing Hamon
		// mid-channel.
		if (!HamonData.hasHamon(player)) {
			clearModifiers(player);
			return;
		}

		// Costs are charged in fists, defense, legs order before recovery. A channel that cannot
		// be paid is switched off this tick.
		if (HamonData.activeFists(player) && !HamonData.consumeEnergy(player, HamonConfig.FISTS_COST_PER_TICK)) {
			HamonData.setActiveFists(player, false);
		}
		if (HamonData.activeDefense(player) && !HamonData.consumeEnergy(player, HamonConfig.DEFENSE_COST_PER_TICK)) {
			HamonData.setActiveDefense(player, false);
		}
		if (HamonData.activeLegs(player) && !HamonData.consumeEnergy(player, HamonConfig.LEGS_COST_PER_TICK)) {
			HamonData.setActiveLegs(player, false);
		}
		HamonData.recoverEnergy(player);
		// Modifiers follow the flags after payment, so a channel dropped for lack of energy loses
		// its bonus in the same tick.
		if (HamonData.activeDefense(player)) {
			ensureModifier(player, Attributes.ARMOR, DEFENSE);
		} else {
			removeModifier(player, Attributes.ARMOR, DEFENSE_ID);
		}
		if (HamonData.activeLegs(player)) {
			ensureModifier(player, Attributes.MOVEMENT_SPEED, LEGS);
		} else {
			removeModifier(player, Attributes.MOVEMENT_SPEED, LEGS_ID);
		}
		// Sparks only on every third tick.
		if (HamonData.activeFists(player) && player.level() instanceof ServerLevel level && player.tickCount % 3 == 0) {
			level.sendParticles(ParticleTypes.ELECTRIC_SPARK, player.getX(), player.getY() + 0.9,
					player.getZ(), 3, 0.25, 0.45, 0.25, 0.03);
		}
		// Wall climbing needs active legs, a horizontal collision, the skill, and a paid per-tick
		// cost.
		if (HamonData.activeLegs(player) && player.horizontalCollision
				&& HamonData.hasSkill(player, HamonSkill.WALL_CLIMB)
				&& HamonData.consumeEnergy(player, HamonConfig.WALL_CLIMB_COST_PER_TICK)) {
			Vec3 velocity = player.getDeltaMovement();
			// Horizontal speed is cut to 80% and vertical speed is clamped to 0.20 to 0.42. For
			// example, falling at -0.5 becomes rising at 0.20, and 0.6 is capped at 0.42.
			player.setDeltaMovement(velocity.x * 0.80,
					Math.min(0.42, Math.max(velocity.y, 0.20)), velocity.z * 0.80);
		}
	}

	/**
	 * Called only while a mission is active. Spectators add neither survival nor underwater ticks,
	 * and any non-spectator out of water resets the underwater streak.
	 */
	private static void trackMission(ServerPlayer player) {
		if (player.isAlive() && !player.isSpectator()) {
			HamonData.addSurvivalTick(player);
		}
		if (player.isUnderWater() && !player.isSpectator()) {
			HamonData.addUnderwaterTick(player);
		} else if (!player.isSpectator()) {
			HamonData.resetUnderwaterTicks(player);
		}
		HamonData.clearTransient(player);
		// The mission state is read again after the counters update, so the effect and message
		// happen on the tick the completed mission ends.
		if (!HamonData.missionActive(player) && HamonData.missionCompleted(player)) {
			player.removeEffect(StandModContent.MISSION);
			player.sendSystemMessage(Component.literal("Hamon learned permanently.")
					.withStyle(ChatFormatting.GOLD));
		}
	}

	/**
	 * Actions 0 to 2 set a channel to held-and-skilled, so releasing the key clears it. Technique
	 * actions fire only on press, and action 3 maps to slot 0.
	 */
	public static void setChannel(ServerPlayer player, int action, boolean held) {
		if (!HamonData.hasHamon(player)) {
			return;
		}
		if (action == 0) {
			HamonData.setActiveFists(player, held && HamonData.hasSkill(player, HamonSkill.HAMON_FISTS));
		}
		if (action == 1) {
			HamonData.setActiveDefense(player, held && HamonData.hasSkill(player, HamonSkill.HAMON_DEFENSE));
		}
		if (action == 2) {
			HamonData.setActiveLegs(player, held && HamonData.hasSkill(player, HamonSkill.HAMON_LEGS));
		}
		// actions 3..6 (technique slots 1-4)
		if (action >= 3 && action <= 6 && held) {
			useTechniqueSlot(player, action - 3);
		}
	}

	public static boolean useTechnique(ServerPlayer player) {
		return useTechniqueSlot(player, 0);
	}

	/**
	 * Fails without Hamon, a style, an elapsed cooldown, a loadout skill in the slot, or enough
	 * energy. The energy cost is the skill cost times 5, so a cost of 4 drains 20.
	 */
	public static boolean useTechniqueSlot(ServerPlayer player, int slot) {
		if (!HamonData.hasHamon(player)
				|| HamonData.style(player) == HamonStyle.NONE
				|| !HamonData.techniqueReady(player, player.level().getGameTime())) {
			return false;
		}
		HamonSkill skill = HamonData.loadout(player, slot);
		if (skill == null || !HamonData.consumeEnergy(player, skill.cost() * 5.0)) {
			return false;
		}
		// Energy and an 8-tick cooldown are spent before any target is checked, so a strike with
		// nobody in front still pays and returns false.
		HamonData.startTechniqueCooldown(player, player.level().getGameTime() + 8L);
		LivingEntity target = nearestTarget(player, 4.5);
		boolean used = false;
		// A loadout skill with no case here still pays energy and earns XP but returns false.
		switch (skill) {
			case LISA_SCARF_STRIKE -> {
				if (target != null) {
					damage(player, target, 8.0F);
					used = true;
				}
			}
			case LISA_SCARF_SWEEP -> {
				// The sweep hits every affectable entity in a 4.5-block box, with no facing or
				// alive check, unlike nearestTarget.
				for (LivingEntity nearby : player.level().getEntitiesOfClass(
						LivingEntity.class, player.getBoundingBox().inflate(4.5),
						entity -> entity != player && StandAbilityEngine.canAffect(player, entity))) {
					damage(player, nearby, 6.0F);
					used = true;
				}
			}
			case LISA_SCARF_BIND -> {
				if (target != null) {
					damage(player, target, 5.0F);
					// Slowness amplifier 2 (level III) for 60 ticks, credited to the player.
					target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2), player);
					used = true;
				}
			}
			case CAESAR_BUBBLE -> {
				spawnBubble(player, 1.0F, 7.0F);
				used = true;
			}
			case CAESAR_BUBBLE_BARRAGE -> {
				// Five bubbles at speeds 1.00, 1.04, 1.08, 1.12 and 1.16, each carrying 6 damage.
				for (int i = 0; i < 5; i++) {
					spawnBubble(player, 1.0F + i * 0.04F, 6.0F);
				}
				used = true;
			}
			case CAESAR_BUBBLE_CUTTER -> {
				spawnBubble(player, 1.35F, 12.0F);
				used = true;
			}
			case RAW_HEAVY_STRIKE -> {
				if (target != null) {
					damage(player, target, 14.0F);
					used = true;
				}
			}
			case RAW_KNOCKBACK -> {
				if (target != null) {
					damage(player, target, 10.0F);
					// Adds 1.6 times the player's look vector to the target's current velocity.
					target.setDeltaMovement(target.getDeltaMovement().add(player.getLookAngle().scale(1.6)));
					used = true;
				}
			}
			case RAW_OVERDRIVE -> {
				if (target != null) {
					damage(player, target, 20.0F);
					used = true;
				}
			}
		}
		// XP is granted whenever the energy was paid, even when no skill case hit anything.
		HamonData.addXp(player, 3);
		return used;
	}

	public static void onSleepFinished(SleepFinishedTimeEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) {
			return;
		}
		for (ServerPlayer player : level.players()) {
			// Only players who slept long enough, with Hamon, get energy refilled to their
			// maximum.
			if (HamonData.hasHamon(player) && player.isSleepingLongEnough()) {
				HamonData.setEnergy(player, HamonData.maxEnergy(player));
				player.sendSystemMessage(Component.literal("A successful sleep fully restored your Hamon.")
						.withStyle(ChatFormatting.AQUA));
			}
		}
	}

	public static void trackMobKill(LivingDeathEvent event) {
		// Mobs carrying any of these persistent flags never count as mission kills.
		if (!(event.getEntity() instanceof Mob mob)
				|| mob.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)
				|| mob.getPersistentData().getBooleanOr("jjba_death_loop_copy", false)
				|| mob.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)
				|| mob.getPersistentData().getBooleanOr("jjba_story_hunter", false)
				|| mob.getPersistentData().getBooleanOr("jjba_weather_report_frog", false)
				|| mob.getPersistentData().getBooleanOr("jjba_highway_mirrored", false)) {
			return;
		}
		ServerPlayer owner = null;
		if (event.getSource().getEntity() instanceof ServerPlayer player) {
			owner = player;
		} else if (event.getSource().getEntity() instanceof StandManifestationEntity manifestation) {
			// The manifestation stores its owner as a UUID string; a malformed string throws
			// IllegalArgumentException and leaves owner null.
			String raw = manifestation.getOwnerId();
			try {
				if (mob.level().getServer() != null) {
					owner = mob.level().getServer().getPlayerList().getPlayer(UUID.fromString(raw));
				}
			} catch (IllegalArgumentException ignored) {
			}
		} else if (event.getSource().getDirectEntity() instanceof Projectile projectile
				&& projectile.getOwner() instanceof ServerPlayer player) {
			owner = player;
		}
		if (owner != null && missionActiveFor(owner)) {
			HamonData.addMobKill(owner);
		}
	}

	private static boolean missionActiveFor(ServerPlayer player) {
		return HamonData.missionActive(player);
	}

	private static void spawnBubble(
			ServerPlayer player,
			float speed,
			float damage) {
		// Bubbles are spawned only on a server level.
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		HamonBubbleEntity bubble = StandModContent.HAMON_BUBBLE.get()
				.create(level, EntitySpawnReason.EVENT);
		if (bubble == null) {
			return;
		}
		// The bubble is fired from just below eye height along the player's rotation, with zero
		// inaccuracy.
		bubble.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
		bubble.setOwner(player);
		bubble.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, speed, 0.0F);
		// The damage rides on the bubble's persistent data, and bubbleDamage reads it back.
		bubble.getPersistentData().putFloat("jjba_hamon_bubble_damage", damage);
		level.addFreshEntity(bubble);
	}

	public static float bubbleDamage(HamonBubbleEntity bubble) {
		// Falls back to 7 when the bubble has no stored damage.
		return bubble.getPersistentData().getFloatOr("jjba_hamon_bubble_damage", 7.0F);
	}

	/**
	 * Nearest affectable living entity inside a box inflated by range, limited to a forward cone.
	 * The dot product of the look vector and the eye-to-feet direction must exceed 0.55, about 57
	 * degrees off-axis.
	 */
	private static LivingEntity nearestTarget(ServerPlayer player, double range) {
		Vec3 eye = player.getEyePosition();
		return player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(range),
				entity -> entity != player && entity.isAlive()
						&& StandAbilityEngine.canAffect(player, entity)).stream()
				.filter(entity -> entity.position().subtract(eye).normalize()
						.dot(player.getLookAngle()) > 0.55)
				.min((a, b) -> Double.compare(a.distanceToSqr(player),
						b.distanceToSqr(player)))
				.orElse(null);
	}

	private static void damage(ServerPlayer player, LivingEntity target, float amount) {
		// Sparks appear only when hurtServer reports the damage took effect.
		if (target.hurtServer(player.level(), player.damageSources().source(HAMON_DAMAGE, player), amount)) {
			player.level().sendParticles(ParticleTypes.ELECTRIC_SPARK, target.getX(),
					target.getY() + target.getBbHeight() * 0.5,
					target.getZ(), 12, 0.25, 0.35, 0.25, 0.05);
		}
	}

	public static void modifyIncomingDamage(LivingIncomingDamageEvent event) {
		if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)
				|| !(event.getEntity() instanceof LivingEntity victim)) {
			return;
		}
		// Bare-handed direct melee only, because a projectile's direct entity is not the attacker.
		// Each boosted hit gives 1 XP.
		if (attacker.getMainHandItem().isEmpty()
				&& HamonData.activeFists(attacker)
				&& HamonData.hasSkill(attacker, HamonSkill.HAMON_FISTS)
				&& victim != attacker
				&& event.getSource().getDirectEntity() == attacker) {
			event.setAmount(event.getAmount() + (float) HamonConfig.FISTS_DAMAGE_BONUS);
			HamonData.addXp(attacker, 1);
		}
	}

	private static void ensureModifier(
			ServerPlayer player,
			Holder<Attribute> attribute,
			AttributeModifier modifier) {
		AttributeInstance instance = player.getAttribute(attribute);
		// Added only when missing, and as transient, so the per-tick call never stacks copies.
		if (instance != null && !instance.hasModifier(modifier.id())) {
			instance.addTransientModifier(modifier);
		}
	}

	private static void removeModifier(
			ServerPlayer player,
			Holder<Attribute> attribute,
			Identifier id) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null) {
			instance.removeModifier(id);
		}
	}

	private static void clearModifiers(ServerPlayer player) {
		removeModifier(player, Attributes.ARMOR, DEFENSE_ID);
		removeModifier(player, Attributes.MOVEMENT_SPEED, LEGS_ID);
		// Also clears HamonData's transient state, so login and lost-Hamon cases both start
		// without channel leftovers.
		HamonData.clearTransient(player);
	}

	public static void clearTransient(ServerPlayer player) {
		clearModifiers(player);
	}

	/**
	 * Clears modifiers left from an earlier session before the first tick re-derives them.
	 */
	public static void onLogin(ServerPlayer player) {
		clearModifiers(player);
	}
}
