/*
 * Manages a player whose stand is Foo Fighters: a base form with max health capped at 8,
 * possession of a weakened nearby mob whose stats, effects and look the player takes on, and a
 * plankton gun that costs health per shot. All state lives in the player's StandData tag: the
 * active flag, the possession flag, the morph type, visual NBT and size, and the player's original
 * attribute base values. The original values are saved once, before the first change, and put back
 * when the player leaves the stand. Server-side calls (tick, tryPossess, fireGun, clear) change
 * the tag and send a morph payload, which clients apply through applyClientMorphState.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.entity.FooFightersBulletEntity;
import net.mcreator.jjba.network.FooFightersMorphPayload;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class FooFightersManager {
	/**
	 * Keys inside the StandData tag; the ORIGINAL_* group is written and removed together, and
	 * ORIGINAL_MAX doubles as the marker that originals are saved.
	 */
	private static final String ACTIVE = "ff_form_active";
	private static final String POSSESSING = "ff_possessing";
	private static final String MORPH_TYPE = "ff_morph_type";
	private static final String MORPH_DATA = "ff_morph_visual_data";
	private static final String MORPH_WIDTH = "ff_morph_width";
	private static final String MORPH_HEIGHT = "ff_morph_height";
	private static final String MORPH_EYE = "ff_morph_eye_height";
	private static final String ORIGINAL_MAX = "ff_original_max_health";
	private static final String ORIGINAL_SPEED = "ff_original_move_speed";
	private static final String ORIGINAL_ARMOR = "ff_original_armor";
	private static final String ORIGINAL_TOUGHNESS = "ff_original_toughness";
	private static final String ORIGINAL_SCALE = "ff_original_scale";
	/**
	 * Pending gun swaps keyed by player UUID, shared by all players; an entry blocks a second swap
	 * until restoreGun removes it.
	 */
	private static final Map<UUID, GunVisual> GUN_VISUALS = new HashMap<>();
	private FooFightersManager() {}
	/**
	 * Switching to Foo Fighters enters the base form with a full 8 health; switching away clears
	 * and restores originals only if the active flag is set, so players who never had the form are
	 * left alone.
	 */
	public static void onStandChanged(ServerPlayer player, StandType newStand) {
		if (newStand == StandType.FOO_FIGHTERS) {
			enterBaseForm(player, true);
		} else if (StandData.tag(player).getBooleanOr(ACTIVE, false)) {
			clear(player, true);
		}
	}
	/**
	 * Each tick, non-Foo Fighters players return at once; a missing active flag puts the player
	 * back into base form without refilling health.
	 */
	public static void tick(ServerPlayer player) {
		if (StandData.getStand(player) != StandType.FOO_FIGHTERS) return;
		if (!StandData.tag(player).getBooleanOr(ACTIVE, false)) {
			enterBaseForm(player, false);
		}
		// A possession whose stored size is unusable, such as a width of 0.03, is dropped back to
		// base form for that tick.
		if (isPossessing(player) && morphDimensions(player) == null) {
			enterBaseForm(player, false);
			return;
		}
		// Regeneration lasting 220 ticks is reapplied every 100 ticks, so the effect always
		// overlaps and never lapses between refreshes.
		if (player.tickCount % 100 == 0) {
			player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 220, 0, true, false, true), player);
		}
		if (player.isInWaterOrRain() && player.tickCount % 20 == 0) {
			player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 40, 0, true, false, true), player);
		}
	}
	/**
	 * Returns false when the candidate is not something to act on (non-mob, armor stand, not
	 * sneaking, tagged stand or duplicate entities), and true when it handled the attempt,
	 * including a refusal with a message.
	 */
	public static boolean tryPossess(ServerPlayer player, Entity candidate) {
		if (!(candidate instanceof Mob target) || candidate instanceof ArmorStand) return false;
		if (!player.isShiftKeyDown()) return false;
		if (target.getPersistentData().getBooleanOr("jjba_stand_manifestation", false)
			|| target.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)
			|| target.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)) return false;
		// The squared distance of 16 means 4 blocks; the health check rejects zero max health
		// before dividing, and a 20-health mob qualifies only at 3 health or less (3/20 = 0.15).
		if (player.distanceToSqr(target) > 16.0D || target.getMaxHealth() <= 0.0F || target.getHealth() / target.getMaxHealth() > 0.15F) {
			StandAbilityEngine.feedback(player, "Possession requires a nearby mob at 15% health.", ChatFormatting.RED);
			return true;
		}
		// An earlier host is dropped first so base attributes are back in place before the new
		// body is copied.
		if (isPossessing(player)) clearPossession(player, false);
		// Originals are saved only if not already present, so stats from a former host or the base
		// form never replace them.
		rememberOriginalAttributes(player);
		copyBodyAttributes(player, target);
		for (MobEffectInstance effect : target.getActiveEffects()) {
			player.addEffect(new MobEffectInstance(effect));
		}
		EntityDimensions dimensions = target.getDimensions(target.getPose());
		TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, player.registryAccess());
		// The mob's full saved state becomes the client-side visual data. It must be captured
		// before the discard below.
		target.saveWithoutId(output);
		CompoundTag visualData = output.buildResult();
		// The baby flag is added beside the saved state so the client can rebuild a child-sized
		// mob.
		if (target instanceof AgeableMob ageable) visualData.putBoolean("jjba_ff_baby", ageable.isBaby());
		StandData.tag(player).putBoolean(POSSESSING, true);
		StandData.tag(player).putString(MORPH_TYPE, BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString());
		StandData.tag(player).put(MORPH_DATA, visualData);
		StandData.tag(player).putFloat(MORPH_WIDTH, dimensions.width());
		StandData.tag(player).putFloat(MORPH_HEIGHT, dimensions.height());
		StandData.tag(player).putFloat(MORPH_EYE, target.getEyeHeight());
		target.discard();
		player.setInvisible(true);
		player.refreshDimensions();
		// Health is filled to the host's max, so a 20-health mob taken at 3 health gives the
		// player 20.
		player.setHealth(player.getMaxHealth());
		broadcastMorph(player);
		player.level().sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 0.8D, player.getZ(), 35, 0.35D, 0.65D, 0.35D, 0.04D);
		player.level().playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8F, 0.55F);
		StandAbilityEngine.feedback(player, "FOO FIGHTERS POSSESSED " + target.getName().getString().toUpperCase(), ChatFormatting.AQUA);
		return true;
	}
	/**
	 * Acts only while possessing and when the damage would reach or pass current health, such as 5
	 * damage at 5 health; the host is lost instead of the player and true is returned.
	 */
	public static boolean preventPossessedDeath(ServerPlayer player, float incomingDamage) {
		if (!isPossessing(player) || incomingDamage < player.getHealth()) return false;
		clearPossession(player, true);
		// After clearPossession the base attributes set max health to 8, so this normally yields
		// 8.
		player.setHealth(Math.min(8.0F, player.getMaxHealth()));
		player.level().sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 0.8D, player.getZ(), 30, 0.35D, 0.65D, 0.35D, 0.04D);
		StandAbilityEngine.feedback(player, "HOST BODY LOST - FOO FIGHTERS RETURNS", ChatFormatting.AQUA);
		return true;
	}
	public static boolean fireGun(ServerPlayer player) {
		// A shot costs 1 health and is refused at 1 or less, so firing can never bring health to
		// 0.
		if (player.getHealth() <= 1.0F) {
			StandAbilityEngine.feedback(player, "Not enough health for Plankton Gun.", ChatFormatting.RED);
			return false;
		}
		player.setHealth(player.getHealth() - 1.0F);
		ServerLevel level = player.level();
		FooFightersBulletEntity bullet = StandModContent.FOO_FIGHTERS_BULLET.get().create(level, EntitySpawnReason.EVENT);
		if (bullet == null) return false;
		Vec3 look = player.getLookAngle().normalize();
		bullet.setOwner(player);
		// The bullet starts 0.45 blocks ahead of the eye along the look direction.
		bullet.setPos(player.getEyePosition().add(look.scale(0.45D)));
		// About 30% of shots get the defense-bypass flag in the bullet's persistent data.
		boolean bypass = player.getRandom().nextFloat() < 0.30F;
		bullet.getPersistentData().putBoolean("jjba_ff_defense_bypass", bypass);
		// Velocity 3.4 with a spread of 0.2 along the normalized look vector.
		bullet.shoot(look.x, look.y, look.z, 3.4F, 0.2F);
		level.addFreshEntity(bullet);
		showGun(player);
		level.sendParticles(ParticleTypes.ELECTRIC_SPARK, bullet.getX(), bullet.getY(), bullet.getZ(), 8, 0.06D, 0.06D, 0.06D, 0.02D);
		level.playSound(null, player.blockPosition(), SoundEvents.BREEZE_SHOOT, SoundSource.PLAYERS, 0.9F, 1.45F);
		StandAbilityEngine.feedback(player, bypass ? "PLANKTON GUN - DEFENSE BYPASS" : "PLANKTON GUN", ChatFormatting.AQUA);
		return true;
	}
	/**
	 * Possession is always dropped without the host-death path; originals come back only when
	 * restoreNormal is true.
	 */
	public static void clear(ServerPlayer player, boolean restoreNormal) {
		clearPossession(player, false);
		if (restoreNormal) restoreOriginalAttributes(player);
	}
	public static boolean isPossessing(Player player) {
		return StandData.tag(player).getBooleanOr(POSSESSING, false);
	}
	/**
	 * Gives null when not possessing or when width or height is at most 0.05 or eye height is not
	 * positive; the eye is clamped to height, so eye 1.7 with height 1.5 becomes 1.5.
	 */
	public static EntityDimensions morphDimensions(Player player) {
		if (!isPossessing(player)) return null;
		float width = StandData.tag(player).getFloatOr(MORPH_WIDTH, 0.0F);
		float height = StandData.tag(player).getFloatOr(MORPH_HEIGHT, 0.0F);
		float eye = StandData.tag(player).getFloatOr(MORPH_EYE, 0.0F);
		if (width <= 0.05F || height <= 0.05F || eye <= 0.0F) return null;
		return EntityDimensions.scalable(width, height).withEyeHeight(Math.min(height, eye));
	}
	public static String morphType(Player player) {
		return StandData.tag(player).getStringOr(MORPH_TYPE, "");
	}
	/**
	 * Hands out a copy, so callers cannot alter the stored tag.
	 */
	public static CompoundTag morphVisualData(Player player) {
		return StandData.tag(player).getCompoundOrEmpty(MORPH_DATA).copy();
	}
	/**
	 * Mirrors the server's possession keys on the receiving side; an inactive update removes them
	 * all and makes the player visible again.
	 */
	public static void applyClientMorphState(Player player, boolean active, String typeId, CompoundTag visualData, float width, float height, float eyeHeight) {
		if (!active) {
			StandData.tag(player).putBoolean(POSSESSING, false);
			StandData.tag(player).remove(MORPH_TYPE);
			StandData.tag(player).remove(MORPH_DATA);
			StandData.tag(player).remove(MORPH_WIDTH);
			StandData.tag(player).remove(MORPH_HEIGHT);
			StandData.tag(player).remove(MORPH_EYE);
			player.setInvisible(false);
			return;
		}
		StandData.tag(player).putBoolean(POSSESSING, true);
		StandData.tag(player).putString(MORPH_TYPE, typeId);
		StandData.tag(player).put(MORPH_DATA, visualData.copy());
		StandData.tag(player).putFloat(MORPH_WIDTH, width);
		StandData.tag(player).putFloat(MORPH_HEIGHT, height);
		StandData.tag(player).putFloat(MORPH_EYE, eyeHeight);
		player.setInvisible(true);
	}
	public static void broadcastMorph(ServerPlayer player) {
		PacketDistributor.sendToAllPlayers(morphPayload(player));
	}
	/**
	 * Sends one subject's morph state to a single recipient, unlike broadcastMorph, which sends it
	 * to every player.
	 */
	public static void syncMorphTo(ServerPlayer recipient, ServerPlayer subject) {
		PacketDistributor.sendToPlayer(recipient, morphPayload(subject));
	}
	/**
	 * When not possessing, the removed keys read back as an empty type, an empty tag and zero
	 * sizes.
	 */
	private static FooFightersMorphPayload morphPayload(ServerPlayer player) {
		return new FooFightersMorphPayload(player.getId(), isPossessing(player), morphType(player), morphVisualData(player), StandData.tag(player).getFloatOr(MORPH_WIDTH, 0.0F), StandData.tag(player).getFloatOr(MORPH_HEIGHT, 0.0F), StandData.tag(player).getFloatOr(MORPH_EYE, 0.0F));
	}
	/**
	 * Without refill, health is clamped to 8, so 14 becomes 8 while 5 stays 5.
	 */
	private static void enterBaseForm(ServerPlayer player, boolean refill) {
		clearPossession(player, false);
		rememberOriginalAttributes(player);
		setBase(player, Attributes.MAX_HEALTH, 8.0D);
		player.refreshDimensions();
		player.setInvisible(false);
		StandData.tag(player).putBoolean(ACTIVE, true);
		if (refill) player.setHealth(8.0F);
		else player.setHealth(Math.min(player.getHealth(), 8.0F));
	}
	/**
	 * The earlier state is read before the flag is reset, so a broadcast goes out only on a real
	 * change from possessing.
	 */
	private static void clearPossession(ServerPlayer player, boolean bodyDied) {
		boolean wasPossessing = isPossessing(player);
		StandData.tag(player).putBoolean(POSSESSING, false);
		StandData.tag(player).remove(MORPH_TYPE);
		StandData.tag(player).remove(MORPH_DATA);
		StandData.tag(player).remove(MORPH_WIDTH);
		StandData.tag(player).remove(MORPH_HEIGHT);
		StandData.tag(player).remove(MORPH_EYE);
		// Base attributes are reapplied only while the stand is still Foo Fighters; otherwise
		// restoreOriginalAttributes handles the stats.
		if (StandData.getStand(player) == StandType.FOO_FIGHTERS) enterBaseAttributes(player);
		player.setInvisible(false);
		player.refreshDimensions();
		if (wasPossessing) broadcastMorph(player);
	}
	/**
	 * The host's current attribute values, modifiers included, become the player's base values;
	 * scale stays at the player's original so size comes from the morph dimensions.
	 */
	private static void copyBodyAttributes(ServerPlayer player, Mob target) {
		setBase(player, Attributes.MAX_HEALTH, target.getMaxHealth());
		setBase(player, Attributes.MOVEMENT_SPEED, target.getAttributeValue(Attributes.MOVEMENT_SPEED));
		setBase(player, Attributes.ARMOR, target.getAttributeValue(Attributes.ARMOR));
		setBase(player, Attributes.ARMOR_TOUGHNESS, target.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
		setBase(player, Attributes.SCALE, stored(player, ORIGINAL_SCALE, 1.0D));
	}
	private static void enterBaseAttributes(ServerPlayer player) {
		rememberOriginalAttributes(player);
		setBase(player, Attributes.MAX_HEALTH, 8.0D);
		// Base form moves at 85% of the original speed, so 0.1 becomes 0.085.
		setBase(player, Attributes.MOVEMENT_SPEED, stored(player, ORIGINAL_SPEED, 0.1D) * 0.85D);
		setBase(player, Attributes.ARMOR, stored(player, ORIGINAL_ARMOR, 0.0D));
		setBase(player, Attributes.ARMOR_TOUGHNESS, stored(player, ORIGINAL_TOUGHNESS, 0.0D));
		setBase(player, Attributes.SCALE, stored(player, ORIGINAL_SCALE, 1.0D));
	}
	/**
	 * All five values are saved together, guarded by the presence of ORIGINAL_MAX.
	 */
	private static void rememberOriginalAttributes(ServerPlayer player) {
		if (StandData.tag(player).contains(ORIGINAL_MAX)) return;
		store(player, ORIGINAL_MAX, Attributes.MAX_HEALTH);
		store(player, ORIGINAL_SPEED, Attributes.MOVEMENT_SPEED);
		store(player, ORIGINAL_ARMOR, Attributes.ARMOR);
		store(player, ORIGINAL_TOUGHNESS, Attributes.ARMOR_TOUGHNESS);
		store(player, ORIGINAL_SCALE, Attributes.SCALE);
	}
	/**
	 * Does nothing unless originals were saved; afterwards the keys are removed so the next entry
	 * saves fresh values, and health is clamped to the restored max.
	 */
	private static void restoreOriginalAttributes(ServerPlayer player) {
		if (!StandData.tag(player).contains(ORIGINAL_MAX)) return;
		setBase(player, Attributes.MAX_HEALTH, stored(player, ORIGINAL_MAX, 20.0D));
		setBase(player, Attributes.MOVEMENT_SPEED, stored(player, ORIGINAL_SPEED, 0.1D));
		setBase(player, Attributes.ARMOR, stored(player, ORIGINAL_ARMOR, 0.0D));
		setBase(player, Attributes.ARMOR_TOUGHNESS, stored(player, ORIGINAL_TOUGHNESS, 0.0D));
		setBase(player, Attributes.SCALE, stored(player, ORIGINAL_SCALE, 1.0D));
		StandData.tag(player).remove(ORIGINAL_MAX); StandData.tag(player).remove(ORIGINAL_SPEED); StandData.tag(player).remove(ORIGINAL_ARMOR); StandData.tag(player).remove(ORIGINAL_TOUGHNESS); StandData.tag(player).remove(ORIGINAL_SCALE);
		StandData.tag(player).putBoolean(ACTIVE, false);
		player.setInvisible(false);
		player.refreshDimensions();
		player.setHealth(Math.min(player.getHealth(), player.getMaxHealth()));
	}
	/**
	 * Attributes the player lacks are skipped and leave their key unset.
	 */
	private static void store(ServerPlayer player, String key, Holder<Attribute> attribute) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null) StandData.tag(player).putDouble(key, instance.getBaseValue());
	}
	private static double stored(ServerPlayer player, String key, double fallback) {
		return StandData.tag(player).getDoubleOr(key, fallback);
	}
	/**
	 * Missing attributes and NaN or infinite values are ignored, leaving the base value unchanged.
	 */
	private static void setBase(ServerPlayer player, Holder<Attribute> attribute, double value) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null && Double.isFinite(value)) instance.setBaseValue(value);
	}
	// Briefly swaps the held item for the gun, then puts the original back a few ticks later.
	private static void showGun(ServerPlayer player) {
		int slot = player.getInventory().getSelectedSlot();
		// A swap already in progress is left alone so the gun itself is never recorded as the
		// original item.
		if (GUN_VISUALS.containsKey(player.getUUID())) return;
		ItemStack original = player.getInventory().getItem(slot).copy();
		player.getInventory().setItem(slot, new ItemStack(StandModContent.FOO_FIGHTERS_GUN.get()));
		GUN_VISUALS.put(player.getUUID(), new GunVisual(slot, original));
		// The held item is restored 6 ticks later through queued server work.
		JjbaMod.queueServerWork(6, () -> restoreGun(player));
	}
	private static void restoreGun(ServerPlayer player) {
		GunVisual visual = GUN_VISUALS.remove(player.getUUID());
		// The item is put back only if the recorded slot still holds the gun, so anything the
		// player placed there since is kept. Otherwise the original goes to the inventory or is
		// dropped. The map entry is removed either way.
		if (visual == null) return;
		if (player.isAlive() && player.getInventory().getItem(visual.slot).is(StandModContent.FOO_FIGHTERS_GUN.get())) {
			player.getInventory().setItem(visual.slot, visual.original);
			return;
		}
		// A dead player or a full inventory sends the original item to a drop.
		if (!player.isAlive() || !player.getInventory().add(visual.original)) player.drop(visual.original, false);
	}
	/**
	 * Holds the hotbar slot and a copy of the item that the gun replaced.
	 */
	private record GunVisual(int slot, ItemStack original) {}
}
