/*
 * Runs the vampire state of a server-side player: a per-tick update, switches for becoming a
 * vampire and for the red stone, blood feeding, eye lasers, and the login, respawn and logout
 * hooks. The vampire, red stone and blood mode flags are read and set through VampireData. This
 * class keeps its own records under string keys in the tag that VampireData.tag returns: sunlight
 * exposure, fall grace, flight ownership, laser hold, feeding cooldown, last sync hash and logout
 * health. Attribute modifiers are added as transient ones and are put back by
 * refreshVampireAttributes, which tick, the switches, onLogin and onRespawn call. Changes reach
 * the client through VampireNetwork.sync, either directly or when syncIfChanged in tick sees one
 * of its tracked flags change.
 */
package net.mcreator.jjba.system;

import java.util.Optional;

import net.mcreator.jjba.network.VampireNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;

@SuppressWarnings({"unused", "null", "removal", "deprecation"})
public final class VampireManager {
    public static final double VAMPIRE_MAX_HEALTH = 40.0D;
    public static final float SUNLIGHT_DAMAGE = 4.0F;
    // Sunlight damage is applied on server ticks that are multiples of this, so once a second at
    // 20 ticks per second.
    public static final int SUNLIGHT_DAMAGE_INTERVAL = 20;
    // Effects last 220 ticks and are renewed every 100, so a renewal always lands while about 120
    // ticks remain and the effects never lapse.
    public static final int RED_STONE_EFFECT_REFRESH_TICKS = 100;
    public static final int RED_STONE_EFFECT_DURATION_TICKS = 220;

    // Fixed ids let the code test for, add and remove its own modifiers without touching others on
    // the same attribute.
    private static final Identifier HEALTH_ID = Identifier.fromNamespaceAndPath("jjba", "vampire_max_health");
    private static final Identifier FLIGHT_ID = Identifier.fromNamespaceAndPath("jjba", "red_stone_flight");
    private static final Identifier MODE_SPEED_ID = Identifier.fromNamespaceAndPath("jjba", "vampire_blood_speed");
    private static final Identifier MODE_DAMAGE_ID = Identifier.fromNamespaceAndPath("jjba", "vampire_blood_damage");
    // Adds 20 to the maximum health attribute, so a base of 20 becomes 40.
    private static final AttributeModifier HEALTH_MODIFIER = new AttributeModifier(HEALTH_ID, 20.0D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier FLIGHT_MODIFIER = new AttributeModifier(FLIGHT_ID, 1.0D, AttributeModifier.Operation.ADD_VALUE);
    // Flat additions: 0.22 to movement speed and 6 to attack damage while blood mode is on.
    private static final AttributeModifier MODE_SPEED_MODIFIER = new AttributeModifier(MODE_SPEED_ID, 0.22D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier MODE_DAMAGE_MODIFIER = new AttributeModifier(MODE_DAMAGE_ID, 6.0D, AttributeModifier.Operation.ADD_VALUE);
    private static final ResourceKey<DamageType> SUNLIGHT = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("jjba", "vampire_sunlight"));

    // Keys in the VampireData tag; FALL_GRACE holds a server tick count up to which fall damage is
    // waived.
    private static final String EXPOSED = "sunlight_exposed";
    private static final String LAST_SYNC = "last_sync";
    private static final String FALL_GRACE = "fall_grace_until";

    private static final String RED_STONE_FLIGHT_GRANTED = "red_stone_flight_granted";
    private static final String RED_STONE_PREVIOUS_MAYFLY = "red_stone_previous_mayfly";
    private static final String BLOOD_LASER_HELD = "blood_laser_held";
    private static final String LAST_BLOOD_DRINK = "last_blood_drink";
    private static final String LOGOUT_HEALTH = "logout_health";

    private VampireManager() {
    }

    // Called once per server tick for each player. The modulo checks on the server tick count set
    // the rhythm: at a tick such as 40, exposure is recomputed first, then sunlight damage,
    // healing, blood mode upkeep, laser upkeep and firing all run in that order.
    public static void tick(ServerPlayer player) {
        // Wearing the stone mask on the head turns a living non-vampire into one, after which the
        // usual vampire logic runs this same tick.
        if (!VampireData.isVampire(player) && player.isAlive() && player.getItemBySlot(EquipmentSlot.HEAD).is(StandModContent.STONE_MASK.get()))
            setVampire(player, true);
        if (!VampireData.isVampire(player)) {
            // Non-vampires still have any leftover vampire modifiers and red stone flight removed
            // every tick.
            clearVampireModifiers(player);
            syncIfChanged(player);
            return;
        }

        refreshVampireAttributes(player);
        long now = player.level().getServer().getTickCount();
        // The sky and clock test runs only every 10 ticks; between runs the stored flag is used,
        // so exposure can lag by up to 9 ticks.
        if (now % 10L == 0L) VampireData.tag(player).putBoolean(EXPOSED, isDirectSunlight(player));
        boolean exposed = isSunlightExposed(player);

        if (exposed && !VampireData.hasRedStone(player)) {
            // Keeps the player burning for at least 60 ticks while exposed, on top of the periodic
            // sunlight damage below.
            player.setRemainingFireTicks(Math.max(player.getRemainingFireTicks(), 60));
            if (now % SUNLIGHT_DAMAGE_INTERVAL == 0L && player.level() instanceof ServerLevel level)
                player.hurtServer(level, level.damageSources().source(SUNLIGHT), SUNLIGHT_DAMAGE);
        }

        if (VampireData.hasRedStone(player)) {
            enableFlight(player);
            // A missing resistance effect, for example after it is cleared, forces an immediate
            // refresh instead of waiting for the next 100-tick boundary.
            if (now % RED_STONE_EFFECT_REFRESH_TICKS == 0L || !player.hasEffect(MobEffects.RESISTANCE))
                refreshBeneficialEffects(player);
            if (player.getAbilities().flying) {
                player.resetFallDistance();
                // While flying the grace keeps moving 60 ticks ahead, so landing or losing flight
                // still leaves three seconds without fall damage.
                VampireData.tag(player).putLong(FALL_GRACE, now + 60L);
            }
        } else disableFlight(player);

        // Once a second a wounded vampire trades 1 food point for 2 health; with no food left
        // there is no regeneration here.
        if (now % 20L == 0L && player.getHealth() < player.getMaxHealth() && player.getFoodData().getFoodLevel() > 0) {
            player.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel() - 1);
            player.heal(2.0F);
        }

        maintainWaterWalking(player);
        if (VampireData.bloodMode(player) && now % 40L == 0L) consumeBloodForMode(player);

        if (VampireData.tag(player).getBooleanOr(BLOOD_LASER_HELD, false)) {
            // Laser upkeep costs 1 food every 10 ticks and the beam fires every 4 ticks. The flag
            // is read again because the upkeep step can clear it when food is empty, which stops
            // the shot on that same tick.
            if (now % 10L == 0L) consumeBloodForLaser(player);
            if (now % 4L == 0L && VampireData.tag(player).getBooleanOr(BLOOD_LASER_HELD, false))
                fireEyeLasers(player);
        }

        // Runs last so the sync hash sees the state after every change made this tick.
        syncIfChanged(player);
    }

    // Returns true only when the vampire state actually changed. A call with the current value
    // still reapplies attributes and resyncs, so it also works as a repair call.
    public static boolean setVampire(ServerPlayer player, boolean value) {
        if (VampireData.isVampire(player) == value) {
            refreshVampireAttributes(player);
            VampireNetwork.sync(player);
            return false;
        }

        VampireData.setRawVampire(player, value);
        if (value) {
            refreshVampireAttributes(player);
            // The health modifier is already applied, so a new vampire starts at the raised
            // maximum.
            player.setHealth(player.getMaxHealth());
            ServerLevel level = player.level();
            level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, player.getX(), player.getY() + 1.0D, player.getZ(), 90, 1.1D, 1.1D, 1.1D, 0.18D);
            level.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 1.0D, player.getZ(), 70, 0.8D, 1.0D, 0.8D, 0.08D);
            level.playSound(null, player.blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 1.1F, 0.55F);
            player.sendSystemMessage(Component.literal("THE STONE MASK HAS AWAKENED YOUR VAMPIRIC POWER").withStyle(ChatFormatting.DARK_RED));
        } else {
            // Turning blood mode and the laser hold off first means the modifier cleanup below
            // leaves no mode bonuses and the laser stops firing.
            VampireData.setBloodMode(player, false);
            VampireData.tag(player).putBoolean(BLOOD_LASER_HELD, false);
            clearVampireModifiers(player);
            player.removeEffect(MobEffects.RESISTANCE);
            // Health is clamped down to the maximum, which has lost the vampire bonus.
            player.setHealth(Math.min(player.getHealth(), player.getMaxHealth()));
        }

        VampireNetwork.sync(player);
        return true;
    }

    // Turning the red stone on needs an existing vampire; turning it off is always allowed. It
    // returns false when nothing changed, after a reapply and resync.
    public static boolean setRedStoneVampire(ServerPlayer player, boolean value) {
        if (value && !VampireData.isVampire(player)) return false;
        if (VampireData.hasRedStone(player) == value) {
            refreshVampireAttributes(player);
            VampireNetwork.sync(player);
            return false;
        }

        VampireData.setRawRedStone(player, value);
        if (value) {
            enableFlight(player);
            refreshBeneficialEffects(player);
            ServerLevel level = player.level();
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0D, player.getZ(), 180, 1.5D, 1.8D, 1.5D, 0.22D);
            level.sendParticles(ParticleTypes.FLAME, player.getX(), player.getY() + 1.0D, player.getZ(), 100, 1.1D, 1.2D, 1.1D, 0.12D);
            level.playSound(null, player.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.4F, 0.72F);
            Component announcement = Component.literal(player.getGameProfile().name() + " he has no weaknesses now , he is 1 and he knows it")
                    .withStyle(ChatFormatting.GOLD);
            // The announcement goes to every player on the server, not only the one who changed.
            player.level().getServer().getPlayerList().broadcastSystemMessage(announcement, false);
        } else {
            disableFlight(player);
            player.removeEffect(MobEffects.RESISTANCE);
        }

        VampireNetwork.sync(player);
        return true;
    }

    // Idempotent: each modifier is added only when absent and removed when its condition fails, so
    // calling it every tick is harmless. The health bonus needs vampirism and no
    // FooFightersManager possession, the speed and damage bonuses need only blood mode, and flight
    // follows the red stone flag.
    public static void refreshVampireAttributes(ServerPlayer player) {
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            if (VampireData.isVampire(player) && !FooFightersManager.isPossessing(player)) {
                if (!health.hasModifier(HEALTH_ID)) health.addTransientModifier(HEALTH_MODIFIER);
            } else health.removeModifier(HEALTH_ID);
        }

        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        AttributeInstance damage = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (speed != null) {
            if (VampireData.bloodMode(player) && !speed.hasModifier(MODE_SPEED_ID)) speed.addTransientModifier(MODE_SPEED_MODIFIER);
            else if (!VampireData.bloodMode(player)) speed.removeModifier(MODE_SPEED_ID);
        }

        if (damage != null) {
            if (VampireData.bloodMode(player) && !damage.hasModifier(MODE_DAMAGE_ID)) damage.addTransientModifier(MODE_DAMAGE_MODIFIER);
            else if (!VampireData.bloodMode(player)) damage.removeModifier(MODE_DAMAGE_ID);
        }

        if (VampireData.hasRedStone(player)) enableFlight(player);
        else disableFlight(player);
    }

    // Strips every modifier this class adds, ends red stone flight and resets the stored exposure
    // flag.
    public static void clearVampireModifiers(ServerPlayer player) {
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) health.removeModifier(HEALTH_ID);

        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.removeModifier(MODE_SPEED_ID);

        AttributeInstance damage = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) damage.removeModifier(MODE_DAMAGE_ID);

        disableFlight(player);
        VampireData.tag(player).putBoolean(EXPOSED, false);
    }

    // Exposure needs a sky-lit dimension, a clear view of the sky at the eye block, no rain at
    // that block, sky light of at least 14 there and daytime on the dimension's default clock. A
    // red stone vampire is never exposed.
    private static boolean isDirectSunlight(ServerPlayer player) {
        if (VampireData.hasRedStone(player) || !(player.level() instanceof ServerLevel level) || !level.dimensionType().hasSkyLight()) return false;
        BlockPos head = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        if (!level.canSeeSky(head) || level.isRainingAt(head) || level.getBrightness(LightLayer.SKY, head) < 14) return false;
        Optional<Holder<WorldClock>> clock = level.dimensionType().defaultClock();
        if (clock.isEmpty()) return false;
        // Daytime is the first half of the 24000-tick day cycle
        long time = Math.floorMod(level.clockManager().getTotalTicks(clock.get()), 24000L);
        return time < 12000L;
    }

    // Spectators are left alone, and creative players keep their own mayfly.
    private static void enableFlight(ServerPlayer player) {
        if (player.isSpectator()) return;
        boolean changed = false;
        // Remember mayfly only on the first grant, which also starts flight; after it a double
        // jump turns flight off and on. Later calls must not overwrite it with the mayfly this
        // method set itself, because disableFlight restores this value.
        if (!player.getAbilities().instabuild && !VampireData.tag(player).getBooleanOr(RED_STONE_FLIGHT_GRANTED, false)) {
            VampireData.tag(player).putBoolean(RED_STONE_PREVIOUS_MAYFLY, player.getAbilities().mayfly);
            VampireData.tag(player).putBoolean(RED_STONE_FLIGHT_GRANTED, true);
            player.getAbilities().flying = true;
            changed = true;
        }

        // Runs on every call and also restores mayfly if something else cleared it, for example a
        // game mode change.
        if (!player.getAbilities().instabuild && !player.getAbilities().mayfly) {
            player.getAbilities().mayfly = true;
            changed = true;
        }

        // The creative flight attribute gains +1, as a second way the platform allows flight.
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (flight != null && !flight.hasModifier(FLIGHT_ID)) {
            flight.addTransientModifier(FLIGHT_MODIFIER);
            changed = true;
        }

        // Ability updates reach the client only when something actually changed, which avoids a
        // packet every tick.
        if (changed) player.onUpdateAbilities();
    }

    // Applies each beneficial, non-instant effect in the minecraft namespace except invisibility,
    // at level I, with resistance at amplifier 3. Effects are hidden ambient ones with an icon and
    // last 220 ticks.
    private static void refreshBeneficialEffects(ServerPlayer player) {
        for (Identifier id : BuiltInRegistries.MOB_EFFECT.keySet()) {
            if (!id.getNamespace().equals("minecraft")) continue;
            Holder.Reference<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.get(id).orElse(null);
            if (holder == null || holder.value().getCategory() != MobEffectCategory.BENEFICIAL || holder.value().isInstantenous() || holder.equals(MobEffects.INVISIBILITY))
                continue;
            int amplifier = holder.equals(MobEffects.RESISTANCE) ? 3 : 0;
            MobEffectInstance current = player.getEffect(holder);
            // A stronger effect is never replaced. An equal one is renewed only when 120 ticks or
            // fewer remain. For example Speed II (amplifier 1) is skipped, while resistance at
            // amplifier 3 with 100 ticks left is renewed to 220.
            if ((current == null || current.getAmplifier() <= amplifier) && (current == null || current.getAmplifier() < amplifier || current.getDuration() <= RED_STONE_EFFECT_REFRESH_TICKS + 20))
                player.addEffect(new MobEffectInstance(holder, RED_STONE_EFFECT_DURATION_TICKS, amplifier, true, false, true), player);
        }
    }

    // Handles a client's request to start or stop flying. A refused request is answered with a
    // sync so the client drops its own flight state; an accepted one first makes sure flight is
    // allowed, then sets the flying flag.
    public static boolean requestFlight(ServerPlayer player, boolean flying) {
        if (!player.isAlive() || player.isSpectator() || !VampireData.isVampire(player) || !VampireData.hasRedStone(player)) {
            VampireNetwork.sync(player);
            return false;
        }

        enableFlight(player);
        if (player.getAbilities().flying == flying) {
            VampireNetwork.sync(player);
            return true;
        }

        player.getAbilities().flying = flying;
        // Resets fall distance so a flight toggled off in mid-air starts the fall count from here.
        player.resetFallDistance();
        player.onUpdateAbilities();
        VampireNetwork.sync(player);
        return true;
    }

    // A dead or non-vampire sender only has its laser hold cleared. Action values other than 0 and
    // 1 are ignored.
    public static void handleAction(ServerPlayer player, int action, boolean held) {
        if (!player.isAlive() || !VampireData.isVampire(player)) {
            VampireData.tag(player).putBoolean(BLOOD_LASER_HELD, false);
            return;
        }

        // Action 0 toggles blood mode on release, action 1 holds the eye laser
        if (action == 0 && !held) {
            // Turning blood mode on needs at least 4 food and costs 4, so food 5 leaves 1 and food
            // 3 is refused; turning it off is free.
            if (!VampireData.bloodMode(player) && player.getFoodData().getFoodLevel() < 4) {
                player.sendOverlayMessage(Component.literal("Not enough blood for vampiric mode.").withStyle(ChatFormatting.DARK_RED));
                return;
            }
            VampireData.setBloodMode(player, !VampireData.bloodMode(player));
            if (VampireData.bloodMode(player)) player.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel() - 4);
            refreshVampireAttributes(player);
            player.sendOverlayMessage(Component.literal(VampireData.bloodMode(player) ? "VAMPIRIC BLOOD MODE: ON" : "VAMPIRIC BLOOD MODE: OFF").withStyle(ChatFormatting.DARK_RED));
        } else if (action == 1) VampireData.tag(player).putBoolean(BLOOD_LASER_HELD, held);
    }

    // Feeds from a living non-player target within 4 blocks (squared distance 16), at most once
    // every 10 game ticks and only while food is below 20. The cooldown time is shared with
    // fillBloodBottle.
    public static boolean drinkBlood(ServerPlayer player, LivingEntity target) {
        if (!VampireData.isVampire(player) || target == player || target instanceof Player || !target.isAlive() || player.distanceToSqr(target) > 16.0D) return false;

        long now = player.level().getGameTime();
        if (now < VampireData.tag(player).getLongOr(LAST_BLOOD_DRINK, 0L) + 10L || player.getFoodData().getFoodLevel() >= 20) return false;
        // Damage is capped at 2 and never takes the target below 1 health: a target with 1.5
        // health takes 0.5, and one with 1 health cannot be fed on.
        float amount = Math.min(2.0F, Math.max(0.0F, target.getHealth() - 1.0F));
        if (amount <= 0.0F || !(player.level() instanceof ServerLevel level)) return false;
        // Food and the cooldown are granted only if the damage went through; a rejected hit costs
        // nothing.
        if (target.hurtServer(level, level.damageSources().playerAttack(player), amount)) {
            // Adds 4 food points and no saturation.
            player.getFoodData().eat(4, 0.0F);
            VampireData.tag(player).putLong(LAST_BLOOD_DRINK, now);
            level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 0.55F, 0.65F);
            return true;
        }

        return false;
    }

    // Same target, range and shared cooldown rules as drinkBlood, but with no food limit, at most
    // 1 damage, and a glass bottle needed in the given hand.
    public static boolean fillBloodBottle(ServerPlayer player, LivingEntity target, InteractionHand hand) {
        if (!VampireData.isVampire(player) || target == player || target instanceof Player || !target.isAlive() || player.distanceToSqr(target) > 16.0D) return false;

        ItemStack held = player.getItemInHand(hand);
        if (!held.is(Items.GLASS_BOTTLE)) return false;
        long now = player.level().getGameTime();
        if (now < VampireData.tag(player).getLongOr(LAST_BLOOD_DRINK, 0L) + 10L) return false;
        float amount = Math.min(1.0F, Math.max(0.0F, target.getHealth() - 1.0F));
        if (amount <= 0.0F || !(player.level() instanceof ServerLevel level)) return false;

        if (target.hurtServer(level, level.damageSources().playerAttack(player), amount)) {
            ItemStack blood = new ItemStack(StandModContent.BLOOD_BOTTLE.get());
            // A single bottle is swapped in place. From a larger stack one bottle is removed and
            // the blood bottle goes to the inventory, or is dropped when the inventory is full.
            if (held.getCount() == 1) player.setItemInHand(hand, blood);
            else {
                held.shrink(1);
                if (!player.getInventory().add(blood)) player.drop(blood, false);
            }

            VampireData.tag(player).putLong(LAST_BLOOD_DRINK, now);
            level.playSound(null, player.blockPosition(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 0.8F, 0.8F);
            return true;
        }

        return false;
    }

    // The caller supplies the hand holding the blood bottle; this method does not check the item
    // itself. One item is used up, an empty glass bottle is given back (dropped if there is no
    // room), and the player gains 6 food, 0.2 saturation factor and 6 health.
    public static boolean drinkBloodBottle(ServerPlayer player, InteractionHand hand) {
        if (!VampireData.isVampire(player)) return false;

        ItemStack held = player.getItemInHand(hand);
        held.shrink(1);
        ItemStack empty = new ItemStack(Items.GLASS_BOTTLE);
        if (!player.getInventory().add(empty)) player.drop(empty, false);
        player.getFoodData().eat(6, 0.2F);
        player.heal(6.0F);
        if (player.level() instanceof ServerLevel level)
            level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1.0F, 0.7F);
        return true;
    }

    // Sneaking or already being in water turns this off, which lets the player sink on purpose.
    private static void maintainWaterWalking(ServerPlayer player) {
        if (player.isShiftKeyDown() || player.isInWater() || !(player.level() instanceof ServerLevel level)) return;
        // Samples the block just under the feet; 0.08 down reaches the water surface block while
        // the player stands on it.
        BlockPos below = BlockPos.containing(player.getX(), player.getY() - 0.08D, player.getZ());
        if (!level.getFluidState(below).is(FluidTags.WATER)) return;

        Vec3 motion = player.getDeltaMovement();
        // Only downward motion is cancelled, so jumping off the surface still works.
        if (motion.y < 0.0D) player.setDeltaMovement(motion.x, 0.0D, motion.z);
        player.resetFallDistance();
        player.setOnGround(true);
        // A short hidden dolphin's grace is renewed each tick while standing on water.
        player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 40, 0, true, false, false), player);
    }

    // Traces a 32-block beam along the view direction and draws a particle every 2 blocks, 16 in
    // all.
    private static void fireEyeLasers(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) return;

        Vec3 start = player.getEyePosition();
        Vec3 direction = player.getViewVector(1.0F).normalize();
        Vec3 end = start.add(direction.scale(32.0D));
        for (int i = 1; i <= 16; i++) {
            Vec3 point = start.add(direction.scale(i * 2.0D));
            level.sendParticles(ParticleTypes.CRIT, point.x, point.y, point.z, 1, 0.03D, 0.03D, 0.03D, 0.01D);
        }

        // The inflated box around the whole segment gathers candidates cheaply. The clip test
        // against each slightly enlarged target box then keeps only entities the line really
        // passes through, each taking 4 magic damage per shot.
        AABB beam = new AABB(start, end).inflate(0.8D);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, beam, living -> living != player && living.isAlive())) {
            if (target.getBoundingBox().inflate(0.25D).clip(start, end).isEmpty()) continue;
            target.hurtServer(level, level.damageSources().magic(), 4.0F);
            level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, target.getX(), target.getY() + target.getBbHeight() * 0.55D, target.getZ(), 4, 0.2D, 0.3D, 0.2D, 0.02D);
        }
    }

    // Runs every 40 ticks, so blood mode costs 1 food every two seconds. With no food left it
    // switches itself off and drops the bonuses.
    private static void consumeBloodForMode(ServerPlayer player) {
        if (player.getFoodData().getFoodLevel() <= 0) {
            VampireData.setBloodMode(player, false);
            refreshVampireAttributes(player);
            player.sendOverlayMessage(Component.literal("Your vampiric blood mode has run dry.").withStyle(ChatFormatting.DARK_RED));
        } else player.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel() - 1);
    }

    // With no food left it releases the laser hold, which stops firing even while the key is still
    // held.
    private static void consumeBloodForLaser(ServerPlayer player) {
        if (player.getFoodData().getFoodLevel() <= 0) {
            VampireData.tag(player).putBoolean(BLOOD_LASER_HELD, false);
            player.sendOverlayMessage(Component.literal("Your eye laser has run dry.").withStyle(ChatFormatting.DARK_RED));
        } else player.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel() - 1);
    }

    // Undoes enableFlight. Flying is stopped only when this class granted flight or its attribute
    // modifier was present, and mayfly goes back to the value saved at the grant. Creative
    // players, spectators and weather outfit flight keep flying.
    private static void disableFlight(ServerPlayer player) {
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        boolean hadModifier = flight != null && flight.hasModifier(FLIGHT_ID);
        if (hadModifier) flight.removeModifier(FLIGHT_ID);

        boolean granted = VampireData.tag(player).getBooleanOr(RED_STONE_FLIGHT_GRANTED, false);
        boolean previousMayfly = VampireData.tag(player).getBooleanOr(RED_STONE_PREVIOUS_MAYFLY, false);
        // Flight granted by the weather outfit must not be taken away here
        boolean weatherFlight = player.getPersistentData().getBooleanOr("jjba_weather_granted_flight", false);
        boolean changed = hadModifier;
        if (!player.getAbilities().instabuild && !player.isSpectator() && !weatherFlight) {
            if (player.getAbilities().flying && (granted || hadModifier)) {
                // Landing from a cancelled flight gets 60 ticks of fall grace, checked by
                // hasFallProtection.
                VampireData.tag(player).putLong(FALL_GRACE, player.level().getServer().getTickCount() + 60);
                player.getAbilities().flying = false;
                changed = true;
            }

            if (granted && player.getAbilities().mayfly != previousMayfly) {
                player.getAbilities().mayfly = previousMayfly;
                changed = true;
            }
        }

        // The bookkeeping keys are always cleared, so the next grant records the mayfly value
        // current at that time.
        VampireData.tag(player).remove(RED_STONE_FLIGHT_GRANTED);
        VampireData.tag(player).remove(RED_STONE_PREVIOUS_MAYFLY);
        if (changed) player.onUpdateAbilities();
    }

    public static boolean isSunlightExposed(ServerPlayer player) {
        return VampireData.tag(player).getBooleanOr(EXPOSED, false);
    }

    // True for any red stone vampire, or while the server tick count has not passed the stored
    // grace tick.
    public static boolean hasFallProtection(ServerPlayer player) {
        return VampireData.hasRedStone(player) || VampireData.tag(player).getLongOr(FALL_GRACE, 0L) >= player.level().getServer().getTickCount();
    }

    // Combines the five client-visible flags. Boolean hash codes are 1231 or 1237, so every result
    // is positive and below the int limit, for example about 1.18 billion when all are false.
    private static int syncHash(ServerPlayer player) {
        int h = Boolean.hashCode(VampireData.isVampire(player));
        h = 31 * h + Boolean.hashCode(VampireData.hasRedStone(player));
        h = 31 * h + Boolean.hashCode(VampireData.bloodMode(player));
        h = 31 * h + Boolean.hashCode(isSunlightExposed(player));
        h = 31 * h + Boolean.hashCode(player.getAbilities().flying);
        return h;
    }

    // Since no hash equals the Integer.MIN_VALUE default, the first call for a player always sends
    // a sync. Later calls send only when one of the five flags changed.
    private static void syncIfChanged(ServerPlayer player) {
        int hash = syncHash(player);
        if (VampireData.tag(player).getIntOr(LAST_SYNC, Integer.MIN_VALUE) != hash) {
            VampireData.tag(player).putInt(LAST_SYNC, hash);
            VampireNetwork.sync(player);
        }
    }

    // Attributes are reapplied first, because transient modifiers are not saved with the player.
    public static void onLogin(ServerPlayer player) {
        refreshVampireAttributes(player);
        // Restore the health recorded at logout, now that the raised maximum is applied again.
        if (VampireData.tag(player).contains(LOGOUT_HEALTH)) {
            player.setHealth(Math.min(VampireData.tag(player).getFloatOr(LOGOUT_HEALTH, player.getHealth()), player.getMaxHealth()));
            VampireData.tag(player).remove(LOGOUT_HEALTH);
        }
        VampireNetwork.sync(player);
    }

    public static void onRespawn(ServerPlayer player) {
        refreshVampireAttributes(player);
        player.setHealth(Math.min(player.getHealth(), player.getMaxHealth()));
        VampireNetwork.sync(player);
    }

    // Health is stored before the health bonus is removed, since removing it can clamp current
    // health down to the lower maximum.
    public static void onLogout(ServerPlayer player) {
        VampireData.tag(player).putFloat(LOGOUT_HEALTH, player.getHealth());
        clearTransientOnly(player);
    }

    // Removes the health bonus and hands back red stone flight before the player is saved. Blood
    // mode and the vampire flags stay set, and onLogin applies everything again.
    private static void clearTransientOnly(ServerPlayer player) {
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) health.removeModifier(HEALTH_ID);

        disableFlight(player);
    }
}
