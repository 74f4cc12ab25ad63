/*
 * Keeps one posable manifestation entity per stand owner on the server, follows the owner with it
 * and picks the animation name it plays. Ability code calls animate, animateNamed, startBarrage,
 * beginDismiss and related methods, which store timed animations and windows in static maps keyed
 * by owner UUID. tickOwner does the per-tick work: it spawns or recovers the entity through find,
 * resolves the current clip through animation(), and places, rotates and poses the entity. When
 * the owner is no longer summoned, the entity glides back over DISMISS_TICKS, and then removeOwner
 * discards it and clears every map entry. Expired entries are only removed when they are read,
 * because nothing else sweeps the maps.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.SkyHighRodEntity;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.Rotations;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.phys.Vec3;

public final class StandManifestationManager {
    /**
     * Maps an owner UUID to the UUID of that owner's manifestation entity. find uses it as a
     * cache: a stale or missing entry triggers a level scan, and only removeOwner or a failed
     * lookup deletes an entry.
     */
    private static final Map<UUID, UUID> MANIFESTATIONS = new HashMap<>();
    /**
     * Maps an owner UUID to its latest timed animation. A newer call replaces the older entry
     * outright, and animation() or stopBarrage drop the entry once it has expired or ended.
     */
    private static final Map<UUID, Animation> ANIMATIONS = new HashMap<>();
    /**
     * Maps an owner UUID to the game time at which an unsummoned manifestation finishes returning
     * and is removed. beginDismiss sets it, or tickOwner sets it lazily, and it is cleared as soon
     * as the owner is summoned again.
     */
    private static final Map<UUID, Long> DISMISS_UNTIL = new HashMap<>();
    /**
     * Maps an owner UUID to the game time at which a barrage ends. animation() checks it before
     * ANIMATIONS, so a barrage keeps playing even if another timed animation is recorded over it.
     */
    private static final Map<UUID, Long> BARRAGE_UNTIL = new HashMap<>();
    /**
     * Sets the length of the summon glide. summonProgress assumes the stored summon clip ends this
     * many ticks after it began.
     */
    private static final int SUMMON_TICKS = 6;
    /**
     * Sets how many ticks the manifestation takes to glide back into the owner before it is
     * removed.
     */
    private static final int DISMISS_TICKS = 6;
    /**
     * Sets how many blocks above the owner THE_SUN is placed; sunAnchorY caps this below the
     * level's top.
     */
    private static final double THE_SUN_HEIGHT = 40.0D;

    private StandManifestationManager() {
    }

    /**
     * Maps the owner's current stand and the used slot to a clip name, then stores it with an
     * absolute end tick based on the slot: 30 ticks for BARRAGE, 36 for ULTIMATE and 16 otherwise.
     * For example, a Killer Queen SPECIAL becomes "animation.killerqueen.block" until now + 16.
     * Stands without their own branch get the generic names for which pose() has dedicated arm
     * poses.
     */
    public static void animate(LivingEntity owner, AbilitySlot slot) {
        StandType stand = standOf(owner);
        String name = switch (stand) {
            case STAR_PLATINUM, THE_WORLD -> switch (slot) {
                case PRIMARY -> "animation.sptw.heavy";
                case SECONDARY -> "animation.sptw.block";
                case SPECIAL -> "animation.sptw.light_followup";
                case ULTIMATE -> "animation.sptw.timestop";
                case BARRAGE -> "animation.sptw.barrage";
            };
            case STONE_FREE -> switch (slot) {
                case PRIMARY -> "stone_free_grapple_cast";
                case SECONDARY -> "stone_free_entity_grab";
                case SPECIAL -> "stone_free_cocoon_spin";
                case ULTIMATE -> "stone_free_regeneration";
                case BARRAGE -> "stone_free_barrage";
            };
            // Every slot except ULTIMATE, BARRAGE included, yields the calamity start clip.
            case WONDER_OF_U -> slot == AbilitySlot.ULTIMATE ? "wonder_of_u_anvil" : "wonder_of_u_calamity_start";
            case MADE_IN_HEAVEN -> switch (slot) {
                case PRIMARY -> "made_in_heaven_speed_attack";
                case SECONDARY -> "made_in_heaven_acceleration_start";
                case SPECIAL -> "made_in_heaven_attack";
                case ULTIMATE -> "made_in_heaven_universe_reset";
                case BARRAGE -> "made_in_heaven_acceleration_loop";
            };
            case HIGHWAY_TO_HELL -> "highway_to_hell_link";
            case GOLD_EXPERIENCE -> switch (slot) {
                case PRIMARY -> "animation.ge.lifegiver";
                case SECONDARY -> "animation.ge.heal";
                case SPECIAL -> "animation.ge.light_followup";
                case ULTIMATE -> "animation.ge.heavy";
                case BARRAGE -> "animation.ge.barrage";
            };
            case GOLD_EXPERIENCE_REQUIEM -> switch (slot) {
                case PRIMARY -> "animation.ger.heavy";
                case SECONDARY -> "animation.ger.heal";
                case SPECIAL -> "animation.ger.counter";
                case ULTIMATE -> "animation.ger.airheavy";
                case BARRAGE -> "animation.ger.barrage";
            };
            case HEAVENS_DOOR -> switch (slot) {
                case PRIMARY -> "heavens_door_book";
                default -> "idle";
            };
            case WHITESNAKE -> switch (slot) {
                case PRIMARY -> "whitesnake_disc_extract";
                case SECONDARY -> "whitesnake_follower";
                case SPECIAL -> "whitesnake_illusion";
                case ULTIMATE -> "whitesnake_disc_domain";
                case BARRAGE -> "whitesnake_barrage";
            };
            case C_MOON -> switch (slot) {
                case PRIMARY -> "c_moon_gravity_strike";
                case SECONDARY -> "c_moon_gravity_field";
                case SPECIAL -> "c_moon_defense";
                case ULTIMATE -> "c_moon_gravity_ultimate";
                case BARRAGE -> "c_moon_barrage";
            };
            case KING_CRIMSON -> switch (slot) {
                case PRIMARY -> "animation.kingcrimson.heavy";
                case SECONDARY -> "animation.kingcrimson.block";
                case SPECIAL -> "animation.kingcrimson.epitaph";
                case ULTIMATE -> "animation.kingcrimson.time_erase";
                case BARRAGE -> "animation.kingcrimson.barrage";
            };
            case D4C, D4C_LOVE_TRAIN -> switch (slot) {
                case PRIMARY -> "animation.d4c.light";
                case SECONDARY -> "animation.d4c.dimhop";
                case SPECIAL -> "animation.d4c.block";
                case ULTIMATE -> "animation.d4c.flag";
                case BARRAGE -> "animation.d4c.barrage";
            };
            case KILLER_QUEEN -> switch (slot) {
                case PRIMARY -> "animation.killerqueen.light";
                case SECONDARY, SPECIAL, ULTIMATE -> "animation.killerqueen.block";
                case BARRAGE -> "animation.killerqueen.barrage";
            };
            case WEATHER_REPORT -> switch (slot) {
                case PRIMARY -> "weather_report_rain_toggle";
                case SECONDARY -> "weather_report_tornado";
                case SPECIAL -> "weather_report_atmospheric_armor";
                case ULTIMATE -> "weather_report_frog_rain";
                case BARRAGE -> "weather_report_heavy_weather";
            };
            case HEAVY_WEATHER -> switch (slot) {
                case PRIMARY -> "weather_report_rain_toggle";
                case SECONDARY -> "weather_report_tornado";
                case SPECIAL -> "weather_report_atmospheric_armor";
                case ULTIMATE -> "weather_report_frog_rain";
                case BARRAGE -> "weather_report_heavy_weather";
            };
            case DIVER_DOWN -> switch (slot) {
                case PRIMARY -> "diver_down_punch";
                case SECONDARY -> "diver_down_dive";
                case SPECIAL -> "diver_down_structure";
                case ULTIMATE -> "diver_down_interception";
                case BARRAGE -> "diver_down_barrage";
            };
            case GOO_GOO_DOLLS -> switch (slot) {
                case PRIMARY -> "goo_goo_dolls_shrink";
                case SECONDARY -> "goo_goo_dolls_shrink_field";
                case SPECIAL -> "goo_goo_dolls_shrink_focus";
                case ULTIMATE -> "goo_goo_dolls_shrink_ultimate";
                case BARRAGE -> "goo_goo_dolls_barrage";
            };
            // This is the fallback for stands without a branch, NONE included; SECONDARY and
            // SPECIAL both become "ability".
            default -> switch (slot) {
                case PRIMARY -> "punch";
                case ULTIMATE -> "ultimate";
                case BARRAGE -> "barrage";
                default -> "ability";
            };
        };
        long duration = slot == AbilitySlot.BARRAGE ? 30L : slot == AbilitySlot.ULTIMATE ? 36L : 16L;
        ANIMATIONS.put(owner.getUUID(), new Animation(name, owner.level().getGameTime() + duration));
        // Resets the manifestation's animation start marker so the new clip counts from the
        // current entity tick.
        setAnimationStart(owner);
    }

    /**
     * Records a caller-chosen clip for at least one tick, so a duration of 0 or below still ends
     * at now + 1. It does nothing for a null owner or on the client side.
     */
    public static void animateNamed(LivingEntity owner, String animation, long durationTicks) {
        if (owner == null || owner.level().isClientSide()) return;
        ANIMATIONS.put(owner.getUUID(), new Animation(animation, owner.level().getGameTime() + Math.max(1L, durationTicks)));
        setAnimationStart(owner);
    }

    /**
     * Opens a barrage window of at least 8 ticks; for example, durationTicks 3 gives now + 8. The
     * same end tick goes into BARRAGE_UNTIL and ANIMATIONS, so animation() reports the barrage and
     * isBarrageAnimationActive flags it until then.
     */
    public static void startBarrage(LivingEntity owner, StandType stand, long durationTicks) {
        long until = owner.level().getGameTime() + Math.max(8L, durationTicks);
        BARRAGE_UNTIL.put(owner.getUUID(), until);
        ANIMATIONS.put(owner.getUUID(), new Animation(namedAnimation(stand, "barrage"), until));
        setAnimationStart(owner);
        // Pushes the entity flag immediately only for player owners; tickOwner still sets the flag
        // every tick from BARRAGE_UNTIL for any owner.
        if (owner instanceof ServerPlayer && owner.level() instanceof ServerLevel level) {
            StandManifestationEntity stand_entity = find(level, owner.getUUID());
            if (stand_entity != null) stand_entity.setBarrageActive(true);
        }
    }

    public static void stopBarrage(LivingEntity owner) {
        BARRAGE_UNTIL.remove(owner.getUUID());
        // Drops the timed animation only if it is still a barrage clip, so an animation recorded
        // after the barrage began survives the stop.
        Animation active = ANIMATIONS.get(owner.getUUID());
        if (active != null && active.name.contains("barrage")) {
            ANIMATIONS.remove(owner.getUUID());
        }
        if (owner instanceof ServerPlayer && owner.level() instanceof ServerLevel level) {
            StandManifestationEntity stand = find(level, owner.getUUID());
            if (stand != null) stand.setBarrageActive(false);
        }
    }

    /**
     * Returns the point used as the stand's fist. With a live manifestation, the point is 0.52
     * blocks ahead of it along the owner's horizontal yaw, 0.34 blocks sideways and 1.25 blocks
     * up. Without one, it is 0.35 blocks ahead of the owner's eyes along the full look vector,
     * 0.25 blocks sideways and 0.25 blocks down. Off a ServerLevel, only the fallback applies.
     */
    public static Vec3 handPosition(LivingEntity owner) {
        if (owner.level() instanceof ServerLevel level) {
            StandManifestationEntity stand = find(level, owner.getUUID());
            if (stand != null) {
                float yaw = (float) Math.toRadians(owner.getYRot());
                // Builds the horizontal unit vector of the owner's yaw; (forward.z, 0, -forward.x)
                // is its perpendicular in the horizontal plane. For example, yaw 0 gives forward
                // (0, 0, 1) and side vector (1, 0, 0).
                Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
                Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
                return stand.position().add(forward.scale(0.52D)).add(right.scale(0.34D)).add(0.0D, 1.25D, 0.0D);
            }
        }
        Vec3 look = owner.getLookAngle().normalize();
        Vec3 right = new Vec3(look.z, 0.0D, -look.x).normalize();
        return owner.getEyePosition().add(look.scale(0.35D)).add(right.scale(0.25D)).add(0.0D, -0.25D, 0.0D);
    }

    /**
     * Mirrors handPosition with both sideways offsets negated, so the two points lie on opposite
     * sides.
     */
    public static Vec3 leftHandPosition(LivingEntity owner) {
        if (owner.level() instanceof ServerLevel level) {
            StandManifestationEntity stand = find(level, owner.getUUID());
            if (stand != null) {
                float yaw = (float) Math.toRadians(owner.getYRot());
                Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
                Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
                return stand.position().add(forward.scale(0.52D)).add(right.scale(-0.34D)).add(0.0D, 1.25D, 0.0D);
            }
        }
        Vec3 look = owner.getLookAngle().normalize();
        Vec3 right = new Vec3(look.z, 0.0D, -look.x).normalize();
        return owner.getEyePosition().add(look.scale(0.35D)).add(right.scale(-0.25D)).add(0.0D, -0.25D, 0.0D);
    }

    /**
     * Returns null when the level is not a ServerLevel or when find locates no live manifestation.
     */
    public static StandManifestationEntity manifestationFor(ServerPlayer owner) {
        return owner.level() instanceof ServerLevel level ? find(level, owner.getUUID()) : null;
    }

    /**
     * Stores the stand's summon clip for SUMMON_TICKS; tickOwner calls this right after spawning,
     * and summonProgress measures the emerging glide against its end tick. Unlike the other
     * animate methods, it leaves the animation start marker alone.
     */
    public static void animateSummon(LivingEntity owner) {
        String name = namedAnimation(standOf(owner), "summon");
        ANIMATIONS.put(owner.getUUID(), new Animation(name, owner.level().getGameTime() + SUMMON_TICKS));
    }

    /**
     * Only Made in Heaven and C Moon record flight clips; other stands return without changes.
     * Taking off lasts 65 ticks and landing 12. C Moon's landing stores plain "idle", which
     * animation() returns as is for those 12 ticks instead of the movement-based names from
     * cMoonMovementAnimation.
     */
    public static void animateFlight(LivingEntity owner, boolean active) {
        StandType stand = standOf(owner);
        if (stand != StandType.MADE_IN_HEAVEN && stand != StandType.C_MOON) return;
        String name = stand == StandType.MADE_IN_HEAVEN
                ? (active ? "made_in_heaven_flight" : "made_in_heaven_land")
                : (active ? "c_moon_gravity_ultimate" : "idle");
        ANIMATIONS.put(owner.getUUID(), new Animation(name, owner.level().getGameTime() + (active ? 65 : 12)));
    }

    /**
     * Starts the dismiss glide only when a manifestation is recorded for the owner. tickOwner's
     * unsummoned branch reads this end tick, and it computes its own if this method never ran.
     */
    public static void beginDismiss(LivingEntity owner) {
        if (!MANIFESTATIONS.containsKey(owner.getUUID())) return;
        long until = owner.level().getGameTime() + DISMISS_TICKS;
        DISMISS_UNTIL.put(owner.getUUID(), until);
        String name = namedAnimation(standOf(owner), "dismiss");
        ANIMATIONS.put(owner.getUUID(), new Animation(name, until));
    }

    /**
     * Handles the per-tick work for one owner. Stands flagged noPhysicalManifestation, dead
     * owners, non-server levels and NONE tear everything down through removeOwner. When not
     * summoned, the existing entity glides back and is removed once the dismiss window ends. When
     * summoned, the entity is created or reconfigured and its clip resolved. Then either a
     * controller places it, or this method chooses its position, copies rotation and spawns
     * particles. fallbackState is the clip used when nothing timed is active, and target steers
     * attack placement.
     */
    public static void tickOwner(LivingEntity owner, StandType stand, boolean summoned, String fallbackState, LivingEntity target) {
        if (stand.noPhysicalManifestation()) {
            // removeOwner accepts a null server and then only clears the maps.
            removeOwner(owner.getUUID(), owner.level().getServer());
            return;
        }
        if (!(owner.level() instanceof ServerLevel level) || !owner.isAlive() || stand == StandType.NONE) {
            removeOwner(owner.getUUID(), owner.level().getServer());
            return;
        }
        // For an unsummoned owner, only an existing manifestation is animated back; with none,
        // there is nothing to dismiss.
        if (!summoned) {
            StandManifestationEntity dismissing = find(level, owner.getUUID());
            if (dismissing == null) return;
            dismissing.setBarrageActive(false);
            long now = level.getGameTime();
            // Starts a fresh window when beginDismiss never ran; on later ticks the stored end
            // tick is reused.
            long until = DISMISS_UNTIL.computeIfAbsent(owner.getUUID(), ignored -> now + DISMISS_TICKS);
            String dismissAnimation = namedAnimation(stand, "dismiss");
            dismissing.setAnimationState(dismissAnimation);
            pose(dismissing, dismissAnimation, owner.tickCount);
            // Computes the fraction of the window left, clamped to 0..1; three ticks before until,
            // with DISMISS_TICKS at 6, it is 0.5.
            float remaining = (float) Math.max(0.0D, Math.min(1.0D, (until - now) / (double) DISMISS_TICKS));
            Vec3 body = bodyAnchor(owner);
            // Lerps from the body anchor toward the current position by remaining, so each tick
            // keeps only that share of the gap. At remaining 5/6 the entity closes one sixth of
            // the gap, and at 0 it sits on the anchor.
            Vec3 returning = body.lerp(dismissing.position(), remaining);
            dismissing.setPos(returning.x, returning.y, returning.z);
            dismissing.setYRot(owner.getYRot());
            dismissing.setYBodyRot(owner.getYRot());
            dismissing.setYHeadRot(owner.getYHeadRot());
            dismissing.setDeltaMovement(Vec3.ZERO);
            // Removes the entity only after the glide ends; until then, find keeps returning the
            // same entity.
            if (now >= until) removeOwner(owner.getUUID(), level.getServer());
            return;
        }
        // Being summoned cancels any pending dismiss, so a resummon mid-glide keeps the existing
        // entity.
        DISMISS_UNTIL.remove(owner.getUUID());
        StandManifestationEntity stand_entity = find(level, owner.getUUID());
        if (stand_entity == null) {
            // Runs configure before adding the entity, so it enters the level already carrying the
            // owner tag that find's scan matches. THE_SUN spawns at its high anchor and all other
            // stands at the body anchor. If creation or adding fails, nothing is recorded and the
            // next tick tries again.
            stand_entity = StandModContent.STAND_MANIFESTATION.get().create(level, EntitySpawnReason.EVENT);
            if (stand_entity == null) return;
            configure(stand_entity, owner, stand);
            stand_entity.snapTo(owner.getX(), stand == StandType.THE_SUN ? sunAnchorY(owner, level) : bodyAnchor(owner).y,
                    owner.getZ(), owner.getYRot(), 0.0F);
            if (!level.addFreshEntity(stand_entity)) return;
            MANIFESTATIONS.put(owner.getUUID(), stand_entity.getUUID());
            animateSummon(owner);
        } else if (!stand_entity.getPersistentData().getStringOr("jjba_stand_id", "").equals(stand.id())) {
            configure(stand_entity, owner, stand);
        }
        // Rewrites these ids every tick, whichever path above ran.
        stand_entity.setStandId(stand.id());
        stand_entity.setOwnerId(owner.getUUID().toString());
        stand_entity.getPersistentData().putString("jjba_stand_id", stand.id());
        // Clears equipment every tick for custom-visual stands; clearSlot writes only to slots
        // that are not already empty.
        if (usesCustomVisual(stand)) {
            clearEquipment(stand_entity);
        }
        String animation = animation(owner, fallbackState);
        // Sets the barrage flag from BARRAGE_UNTIL every tick, so a window that lapses without
        // stopBarrage still switches it off.
        stand_entity.setBarrageActive(isBarrageAnimationActive(owner));
        // For Gold Experience stands, the finisher manager gets the first chance to place the
        // entity, and the requiem attack manager is asked only if that returns false. If either
        // returns true, the resolved clip is still applied, but the normal placement, rotation and
        // particles below are skipped.
        if (owner instanceof ServerPlayer player
                && (stand == StandType.GOLD_EXPERIENCE || stand == StandType.GOLD_EXPERIENCE_REQUIEM)
                && (GoldExperienceFinisherManager.positionStand(player, stand_entity)
                || GoldExperienceRequiemAttackManager.positionStand(player, stand_entity))) {
            stand_entity.setAnimationState(animation);
            pose(stand_entity, animation, owner.tickCount);
            return;
        }
        // While string control or Diver Down's surf controller is active, that controller places
        // the entity. The pose then uses whatever animation state the entity already holds, not
        // the clip resolved above.
        if (owner instanceof ServerPlayer player && StoneFreeStringManager.isStringControlling(player)) {
            StoneFreeStringManager.tickStringManifestation(player, stand_entity);
            pose(stand_entity, stand_entity.getAnimationState(), owner.tickCount);
            return;
        }
        if (owner instanceof ServerPlayer player && DiverDownSurfController.isActive(player)) {
            DiverDownSurfController.positionManifestation(player, stand_entity);
            pose(stand_entity, stand_entity.getAnimationState(), owner.tickCount);
            return;
        }
        // Under automatic control the controller places the entity, but the resolved clip is still
        // applied.
        if (owner instanceof ServerPlayer player && AutomaticStandControlManager.isControlling(player)) {
            AutomaticStandControlManager.tickManifestation(player, stand_entity);
            stand_entity.setAnimationState(animation);
            pose(stand_entity, animation, owner.tickCount);
            return;
        }
        stand_entity.setAnimationState(animation);
        boolean attacking = isAttackingAnimation(animation);
        // Computes the default spot: behind the owner and offset along the side vector, raised by
        // hover.
        float yaw = (float) Math.toRadians(owner.getYRot());
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
        // Bobs between 0.17 and 0.33 blocks above the owner's feet with a period of about 52
        // ticks. Adding the owner's entity id times 7 shifts the phase per owner.
        double hover = 0.25D + Math.sin((owner.tickCount + owner.getId() * 7) * 0.12D) * 0.08D;
        // Places Wonder of U 2.6 blocks behind and 1.25 sideways while its fallback state mentions
        // calamity; every other case uses 1.2 behind and 0.48 sideways.
        double behindDistance = stand == StandType.WONDER_OF_U && fallbackState != null && fallbackState.contains("calamity") ? 2.6D : 1.2D;
        double sideDistance = stand == StandType.WONDER_OF_U && behindDistance > 2.0D ? 1.25D : 0.48D;
        Vec3 desired = owner.position().subtract(forward.scale(behindDistance)).subtract(right.scale(sideDistance)).add(0.0D, hover, 0.0D);
        // Keeps THE_SUN where it is unless it is more than 40 blocks away (1600 is 40 squared), in
        // which case it jumps back above the owner. Its yaw at first placement is stored so later
        // ticks can hold it fixed.
        if (stand == StandType.THE_SUN) {
            desired = stand_entity.position();
            if (stand_entity.distanceToSqr(owner) > 1600.0D) {
                desired = new Vec3(owner.getX(), sunAnchorY(owner, level), owner.getZ());
            }
            if (!stand_entity.getPersistentData().contains("jjba_sun_anchor_yaw")) {
                stand_entity.getPersistentData().putFloat("jjba_sun_anchor_yaw", stand_entity.getYRot());
            }
        }
        // The placement choices below run in order, and each either replaces or builds on the
        // earlier result: C Moon defense, Sky High, attack, Killer Queen touch point, the summon
        // glide, and finally guarding.
        boolean cMoonDefending = owner instanceof ServerPlayer player
                && (stand == StandType.C_MOON && CMoonDefenseManager.isHeld(player));
        if (cMoonDefending) {
            desired = owner.position().add(forward.scale(0.9D)).add(0.0D, hover + 0.08D, 0.0D);
        }
        if (stand == StandType.SKY_HIGH) {
            // Places Sky High at the owner's side at hand height. The side factor is -1 for a
            // right main arm and +1 for a left one, scaled to 0.43 blocks, with a 0.015-block bob.
            double armSide = owner.getMainArm() == HumanoidArm.RIGHT ? -1.0D : 1.0D;
            desired = owner.position().add(right.scale(armSide * 0.43D)).add(forward.scale(0.05D)).add(0.0D, 1.05D + Math.sin(owner.tickCount * 0.12D) * 0.015D, 0.0D);
        }
        if (attacking) {
            // Faces a living target horizontally by zeroing y before normalizing. A target
            // straight above or below leaves a zero or near-zero vector, which the next check
            // replaces with forward.
            Vec3 attackDirection = target != null && target.isAlive()
                    ? target.position().subtract(owner.position()).multiply(1.0D, 0.0D, 1.0D).normalize()
                    : forward;
            if (attackDirection.lengthSqr() < 0.01D) attackDirection = forward;
            // Sets the attack spot 1.05 blocks out from the owner along that direction, slightly
            // above the normal hover.
            desired = owner.position().add(attackDirection.scale(1.05D)).add(0.0D, hover + 0.05D, 0.0D);
        }
        if (stand == StandType.KILLER_QUEEN && owner instanceof ServerPlayer player) {
            Vec3 touch = KillerQueenBombManager.touchPosition(player);
            // Moves Killer Queen to the touch point only while a bomb-plant or detonate clip plays
            // and the point is not null.
            if (touch != null && (animation.contains("bombplant") || animation.contains("detonate"))) desired = touch;
        }
        // Summon clips contain "summon" or, for Wonder of U, "manifest". THE_SUN is excluded so it
        // appears at its anchor directly.
        boolean emerging = stand != StandType.THE_SUN
                && (animation.contains("summon") || animation.contains("manifest"));
        if (emerging) {
            // Glides out from the body anchor with ease-out; at progress 0.5, easeOut gives 0.875,
            // so the entity is seven eighths of the way to the target spot.
            double progress = summonProgress(owner, level.getGameTime());
            desired = bodyAnchor(owner).lerp(desired, easeOut(progress));
        }
        boolean guarding = owner instanceof ServerPlayer player
                && (CloseRangeBlockManager.isBlocking(player) || cMoonDefending);
        // Guarding uses the same front spot as C Moon defense and overrides every earlier choice,
        // the summon glide included.
        if (guarding) {
            desired = owner.position().add(forward.scale(0.9D)).add(0.0D, hover + 0.08D, 0.0D);
        }
        // Made in Heaven counts as extreme speed when its horizontal speed squared exceeds 2,
        // about 1.41 blocks per tick; this only affects particles.
        boolean extremeSpeed = ExtremeTimeAccelerationManager.isActive(owner.getUUID())
                || (stand == StandType.MADE_IN_HEAVEN && owner.getDeltaMovement().horizontalDistanceSqr() > 2.0D);
        stand_entity.setPos(desired.x, desired.y, desired.z);
        // THE_SUN keeps the yaw stored on its first placed tick, with zero pitch; other stands
        // copy the owner's yaw, head yaw and pitch.
        if (stand == StandType.THE_SUN) {
            float anchorYaw = stand_entity.getPersistentData().getFloatOr("jjba_sun_anchor_yaw", stand_entity.getYRot());
            stand_entity.setYRot(anchorYaw);
            stand_entity.setYBodyRot(anchorYaw);
            stand_entity.setYHeadRot(anchorYaw);
            stand_entity.setXRot(0.0F);
        } else {
            stand_entity.setYRot(owner.getYRot());
            stand_entity.setYBodyRot(owner.getYRot());
            stand_entity.setYHeadRot(owner.getYHeadRot());
            stand_entity.setXRot(owner.getXRot());
        }
        // Zeroes velocity and sets noPhysics every tick, so the entity holds exactly the position
        // set above.
        stand_entity.setDeltaMovement(Vec3.ZERO);
        stand_entity.noPhysics = true;
        pose(stand_entity, animation, owner.tickCount);
        // Particles are timed by the owner's tickCount: every 5 ticks for this aura, every 2 ticks
        // for barrage, string and acceleration effects, and every 3 ticks for C Moon defense.
        if ((stand == StandType.STAR_PLATINUM || stand == StandType.THE_WORLD) && owner.tickCount % 5 == 0) {
            level.sendParticles(ParticleTypes.ENCHANT, stand_entity.getX(), stand_entity.getY() + 1.0D, stand_entity.getZ(), 4, 0.45D, 0.75D, 0.45D, 0.02D);
        }
        if ((stand == StandType.STAR_PLATINUM || stand == StandType.THE_WORLD || stand == StandType.STONE_FREE)
                && animation.contains("barrage") && owner.tickCount % 2 == 0) {
            // Spawns barrage particles 0.8 blocks ahead of the entity at fist height.
            Vec3 fists = stand_entity.position().add(forward.scale(0.8D)).add(0.0D, 1.25D, 0.0D);
            level.sendParticles(stand == StandType.STAR_PLATINUM || stand == StandType.THE_WORLD ? ParticleTypes.CRIT : ParticleTypes.END_ROD,
                    fists.x, fists.y, fists.z, 5, 0.55D, 0.30D, 0.55D, 0.08D);
        }
        if (stand == StandType.STONE_FREE && animation.contains("string") && owner.tickCount % 2 == 0) {
            Vec3 hand = stand_entity.position().add(forward.scale(0.55D)).add(right.scale(0.32D)).add(0.0D, 1.20D, 0.0D);
            level.sendParticles(ParticleTypes.END_ROD, hand.x, hand.y, hand.z, 2, 0.05D, 0.05D, 0.05D, 0.01D);
        }
        if (stand == StandType.MADE_IN_HEAVEN && (extremeSpeed || animation.contains("acceleration")) && owner.tickCount % 2 == 0) {
            level.sendParticles(ParticleTypes.END_ROD, stand_entity.getX(), stand_entity.getY() + 0.9D, stand_entity.getZ(), 4, 0.5D, 0.5D, 0.5D, 0.02D);
        }
        if (cMoonDefending && owner.tickCount % 3 == 0) {
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, stand_entity.getX(), stand_entity.getY() + 1.0D, stand_entity.getZ(), 5, 0.45D, 0.65D, 0.45D, 0.02D);
        }
    }

    /**
     * Resolves the clip in priority order: C Moon defense, block, a running barrage, an unexpired
     * timed animation, then the fallback state. Expired barrage and timed entries are removed when
     * found here. A null or blank fallback becomes "idle", which maps to the stand's idle clip, to
     * Axand Echo's act-dependent idle or to C Moon's movement clip. Calamity and acceleration
     * fallbacks are remapped for Wonder of U and Made in Heaven, and any other fallback is
     * returned unchanged.
     */
    private static String animation(LivingEntity owner, String fallback) {
        StandType stand = standOf(owner);
        if (stand == StandType.C_MOON && owner instanceof ServerPlayer player && CMoonDefenseManager.isHeld(player)) {
            return "c_moon_defense";
        }
        if (owner instanceof ServerPlayer player && CloseRangeBlockManager.isBlocking(player)) {
            return namedAnimation(stand, "block");
        }
        Long barrageUntil = BARRAGE_UNTIL.get(owner.getUUID());
        if (barrageUntil != null) {
            if (barrageUntil > owner.level().getGameTime()) return namedAnimation(standOf(owner), "barrage");
            BARRAGE_UNTIL.remove(owner.getUUID());
        }
        Animation active = ANIMATIONS.get(owner.getUUID());
        // A clip counts as active only while endsAt is strictly later than the current game time.
        if (active != null && active.endsAt > owner.level().getGameTime()) return active.name;
        if (active != null) ANIMATIONS.remove(owner.getUUID());
        String normalized = fallback == null || fallback.isBlank() ? "idle" : fallback;
        if (stand == StandType.AXAND_ECHO && normalized.equals("idle")) {
            return owner instanceof Player player && AxandEchoManager.isAct3(player)
                    ? "axand_echo_act3_idle" : "axand_echo_egg_idle";
        }
        if (stand == StandType.C_MOON && normalized.equals("idle")) {
            return cMoonMovementAnimation(owner);
        }
        if (normalized.equals("idle")) return namedAnimation(stand, "idle");
        if (stand == StandType.WONDER_OF_U && normalized.contains("calamity")) return "wonder_of_u_calamity_active";
        if (stand == StandType.MADE_IN_HEAVEN && normalized.contains("acceleration")) return "made_in_heaven_acceleration_loop";
        return normalized;
    }

    /**
     * For example, an owner at y 300 in a level whose max Y is 320 gives min(340, 316) = 316.
     */
    private static double sunAnchorY(LivingEntity owner, ServerLevel level) {
        return Math.min(owner.getY() + THE_SUN_HEIGHT, level.getMaxY() - 4.0D);
    }

    private static Vec3 bodyAnchor(LivingEntity owner) {
        return owner.position().add(0.0D, 0.05D, 0.0D);
    }

    /**
     * Measures summon glide progress, assuming the stored clip is the summon clip ending
     * SUMMON_TICKS after it began. With endsAt 106 and now 103, the result is (103 - 100) / 6 =
     * 0.5. With nothing stored, the glide counts as finished (1.0), and results are clamped to
     * 0..1.
     */
    private static double summonProgress(LivingEntity owner, long now) {
        Animation active = ANIMATIONS.get(owner.getUUID());
        if (active == null) return 1.0D;
        return Math.max(0.0D, Math.min(1.0D, (now - (active.endsAt - SUMMON_TICKS)) / (double) SUMMON_TICKS));
    }

    /**
     * Applies cubic ease-out, 1 - (1 - p)^3, which is fast at first and slows toward the end; 0
     * maps to 0 and 1 maps to 1.
     */
    private static double easeOut(double progress) {
        double remaining = 1.0D - progress;
        return 1.0D - remaining * remaining * remaining;
    }

    /**
     * Returns true only inside an unexpired barrage window; unlike animation(), it leaves an
     * expired entry in place.
     */
    private static boolean isBarrageAnimationActive(LivingEntity owner) {
        Long until = BARRAGE_UNTIL.get(owner.getUUID());
        return until != null && until > owner.level().getGameTime();
    }

    /**
     * Picks C Moon's idle or movement clip by projecting the owner's velocity onto its horizontal
     * forward and side vectors. If both components are under 0.035 blocks per tick, the owner
     * counts as standing still. Otherwise the larger magnitude wins, with ties going to forward or
     * backward. For example, forward 0.1 and side -0.2 gives "c_moon_strafe_left".
     */
    private static String cMoonMovementAnimation(LivingEntity owner) {
        Vec3 velocity = owner.getDeltaMovement();
        float yaw = (float) Math.toRadians(owner.getYRot());
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
        double forwardSpeed = velocity.dot(forward);
        double strafeSpeed = velocity.dot(right);
        if (Math.abs(forwardSpeed) < 0.035D && Math.abs(strafeSpeed) < 0.035D) {
            return "animation.cmoon.idle";
        }
        if (Math.abs(forwardSpeed) >= Math.abs(strafeSpeed)) {
            return forwardSpeed > 0.0D ? "c_moon_forwards" : "c_moon_backwards";
        }
        return strafeSpeed > 0.0D ? "c_moon_strafe_right" : "c_moon_strafe_left";
    }

    /**
     * Maps a generic action such as "idle", "summon", "barrage", "block" or "dismiss" to a stand's
     * clip name. Prefix-based stands pass any action through, for example "stone_free_dismiss".
     * Table-based stands fall back to their idle clip, and stands without a branch get the action
     * unchanged.
     */
    private static String namedAnimation(StandType stand, String action) {
        return switch (stand) {
            case STAR_PLATINUM, THE_WORLD -> switch (action) {
                case "idle" -> "animation.sptw.idle";
                case "summon" -> "summon";
                case "barrage" -> "animation.sptw.barrage";
                case "block", "dismiss" -> "animation.sptw.block";
                default -> "animation.sptw.idle";
            };
            case STONE_FREE -> "stone_free_" + action;
            // Names Wonder of U's summon "manifest", which is why tickOwner's emerging check also
            // looks for that word.
            case WONDER_OF_U -> action.equals("summon") ? "wonder_of_u_manifest" : "wonder_of_u_" + action;
            case MADE_IN_HEAVEN -> "made_in_heaven_" + action;
            case GOLD_EXPERIENCE -> switch (action) {
                case "idle" -> "animation.ge.idle";
                case "summon" -> "summon";
                case "barrage" -> "animation.ge.barrage";
                case "block", "dismiss" -> "animation.ge.block";
                default -> "animation.ge.idle";
            };
            case GOLD_EXPERIENCE_REQUIEM -> switch (action) {
                case "idle" -> "animation.ger.idle";
                case "summon" -> "summon";
                case "barrage" -> "animation.ger.barrage";
                case "block", "dismiss" -> "animation.ger.block";
                default -> "animation.ger.idle";
            };
            // C Moon has no dedicated dismiss clip; the prefix rule yields "c_moon_dismiss".
            case C_MOON -> switch (action) {
                case "idle" -> "animation.cmoon.idle";
                case "summon" -> "summon";
                case "barrage" -> "c_moon_barrage";
                case "block" -> "c_moon_defense";
                default -> "c_moon_" + action;
            };
            case KING_CRIMSON -> switch (action) {
                case "idle" -> "animation.kingcrimson.idle";
                case "summon" -> "animation.kingcrimson.summon";
                case "barrage" -> "animation.kingcrimson.barrage";
                case "block", "dismiss" -> "animation.kingcrimson.block";
                default -> "animation.kingcrimson.idle";
            };
            case D4C, D4C_LOVE_TRAIN -> switch (action) {
                case "idle" -> "animation.d4c.idle";
                case "summon" -> "summon";
                case "barrage" -> "animation.d4c.barrage";
                case "block", "dismiss" -> "animation.d4c.block";
                default -> "animation.d4c.idle";
            };
            case KILLER_QUEEN -> switch (action) {
                case "idle" -> "animation.killerqueen.idle";
                case "summon" -> "summon";
                case "barrage" -> "animation.killerqueen.barrage";
                case "block", "dismiss" -> "animation.killerqueen.block";
                default -> "animation.killerqueen.idle";
            };
            // THE_SUN distinguishes only summon; barrage, block and dismiss all resolve to its
            // idle clip.
            case THE_SUN -> switch (action) {
                case "idle" -> "animation.sun.idle";
                case "summon" -> "animation.sun.summon";
                default -> "animation.sun.idle";
            };
            case AXAND_ECHO -> switch (action) {
                case "summon" -> "axand_echo_summon";
                case "barrage" -> "axand_echo_act3_barrage";
                case "block", "dismiss" -> "axand_echo_act3_block";
                default -> "axand_echo_" + action;
            };
            default -> action;
        };
    }

    /**
     * Decides by substring whether a clip counts as an attack, which moves the manifestation in
     * front of the owner toward its target. Matching uses contains, so names like
     * "animation.sptw.barrage" or "stone_free_grapple_cast" qualify, while "ability" and
     * "ultimate" must match exactly. A clip with none of these words, such as
     * "made_in_heaven_acceleration_start", keeps the normal placement.
     */
    private static boolean isAttackingAnimation(String animation) {
        return animation.contains("punch")
                || animation.contains("barrage")
                || animation.contains("finger")
                || animation.contains("bombplant")
                || animation.contains("detonate")
                || animation.equals("ability")
                || animation.equals("ultimate")
                || animation.contains("attack")
                || animation.contains("strike")
                || animation.contains("shot")
                || animation.contains("blast")
                || animation.contains("bind")
                || animation.contains("extract")
                || animation.contains("meteor")
                || animation.contains("shrink")
                || animation.contains("swing")
                || animation.contains("grapple")
                || animation.contains("entity_grab")
                || animation.contains("entity_control")
                || animation.contains("cocoon")
                || animation.contains("regeneration")
                || animation.contains("deflect")
                || animation.contains("book")
                || animation.contains("write")
                || animation.contains("nail")
                || animation.contains("hole")
                || animation.contains("wormhole")
                || animation.contains("rotation")
                || animation.contains("beatdown");
    }

    /**
     * Reads a player's stand from StandData and any other living entity's stand from MobStandData.
     */
    private static StandType standOf(LivingEntity owner) {
        return owner instanceof Player player ? StandData.getStand(player) : MobStandData.getStand(owner);
    }

    /**
     * Returns the owner's live manifestation in this level. The cached id is tried first. If the
     * entity is missing from this level, dead or of another type, the cache entry is dropped and
     * every entity in the level is scanned, matching the owner's UUID string. Sky High rod
     * entities are skipped by the scan. Each call without a live cached entity pays for a full
     * scan.
     */
    private static StandManifestationEntity find(ServerLevel level, UUID ownerId) {
        UUID manifestationId = MANIFESTATIONS.get(ownerId);
        if (manifestationId != null && level.getEntity(manifestationId) instanceof StandManifestationEntity manifestation && manifestation.isAlive()) {
            return manifestation;
        }
        MANIFESTATIONS.remove(ownerId);
        // Re-adopt the first live manifestation tagged with this owner and discard any duplicates.
        StandManifestationEntity recovered = null;
        String ownerText = ownerId.toString();
        for (Entity candidate : level.getAllEntities()) {
            if (candidate instanceof StandManifestationEntity manifestation
                    && !(manifestation instanceof SkyHighRodEntity)
                    && manifestation.isAlive()
                    && manifestation.getPersistentData().getStringOr("jjba_stand_owner", "").equals(ownerText)) {
                if (recovered == null) {
                    recovered = manifestation;
                } else {
                    manifestation.discard();
                }
            }
        }
        if (recovered != null) MANIFESTATIONS.put(ownerId, recovered.getUUID());
        return recovered;
    }

    /**
     * Sets the marker to the manifestation's own tickCount, not the level game time; without a
     * manifestation it does nothing.
     */
    private static void setAnimationStart(LivingEntity owner) {
        if (!(owner.level() instanceof ServerLevel level)) return;
        StandManifestationEntity stand = find(level, owner.getUUID());
        if (stand != null) stand.setAnimationStartTick(stand.tickCount);
    }

    /**
     * Writes the owner and stand tags both to persistent data and through the entity's setters,
     * hides the name, and turns off gravity, damage, sound and physics. Custom-visual stands end
     * with empty equipment; the others get leather armor dyed with the theme color, with darkened
     * leggings, plus per-stand head and hand items. find matches "jjba_stand_owner", and
     * isManifestation checks "jjba_stand_manifestation".
     */
    private static void configure(StandManifestationEntity entity, LivingEntity owner, StandType stand) {
        entity.setBarrageActive(false);
        entity.getPersistentData().putBoolean("jjba_stand_manifestation", true);
        entity.getPersistentData().putString("jjba_stand_owner", owner.getUUID().toString());
        entity.getPersistentData().putString("jjba_stand_id", stand.id());
        entity.setStandId(stand.id());
        entity.setOwnerId(owner.getUUID().toString());
        entity.setCustomName(Component.literal(stand.displayName()));
        entity.setCustomNameVisible(false);
        entity.setShowArms(true);
        entity.setNoBasePlate(true);
        entity.setNoGravity(true);
        entity.setInvulnerable(true);
        entity.setSilent(true);
        entity.noPhysics = true;
        if (usesCustomVisual(stand)) {
            clearEquipment(entity);
            return;
        }
        entity.setItemSlot(EquipmentSlot.CHEST, dyed(Items.LEATHER_CHESTPLATE, stand.themeColor()));
        entity.setItemSlot(EquipmentSlot.LEGS, dyed(Items.LEATHER_LEGGINGS, darken(stand.themeColor())));
        entity.setItemSlot(EquipmentSlot.FEET, dyed(Items.LEATHER_BOOTS, stand.themeColor()));
        entity.setItemSlot(EquipmentSlot.HEAD, headFor(stand));
        entity.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(mainHandFor(stand)));
        entity.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(offHandFor(stand)));
    }

    /**
     * Stands listed here are shown without equipment; a stand not listed, such as HEAVY_WEATHER or
     * KISS, gets the dyed-armor outfit from configure.
     */
    private static boolean usesCustomVisual(StandType stand) {
        return stand == StandType.STAR_PLATINUM
                || stand == StandType.THE_WORLD
                || stand == StandType.STONE_FREE
                || stand == StandType.WONDER_OF_U
                || stand == StandType.MADE_IN_HEAVEN
                || stand == StandType.HIGHWAY_TO_HELL
                || stand == StandType.GOLD_EXPERIENCE
                || stand == StandType.HEAVENS_DOOR
                || stand == StandType.WHITESNAKE
                || stand == StandType.C_MOON
                || stand == StandType.THE_WORLD_OVER_HEAVEN
                || stand == StandType.THE_HAND
                || stand == StandType.CRAZY_DIAMOND
                || stand == StandType.METALLICA
                || stand == StandType.PURPLE_HAZE
                || stand == StandType.AEROSMITH
                || stand == StandType.SHEER_HEART_ATTACK
                || stand == StandType.KILLER_QUEEN_BITES_THE_DUST
                || stand == StandType.KING_CRIMSON
                || stand == StandType.GOLD_EXPERIENCE_REQUIEM
                || stand == StandType.D4C
                || stand == StandType.D4C_LOVE_TRAIN
                || stand == StandType.KILLER_QUEEN
                || stand == StandType.WEATHER_REPORT
                || stand == StandType.DIVER_DOWN
                || stand == StandType.GOO_GOO_DOLLS
                || stand == StandType.MANHATTAN_TRANSFER
                || stand == StandType.JAIL_HOUSE_LOCK
                || stand == StandType.LIMP_BIZKIT
                || stand == StandType.PLANET_WAVES
                || stand == StandType.DRAGONS_DREAM
                || stand == StandType.YO_YO_MA
                || stand == StandType.SKY_HIGH
                || stand == StandType.DEATH_THIRTEEN
                || stand == StandType.THE_SUN
                || stand == StandType.AXAND_ECHO
                || stand == StandType.TUSK_ACT_1
                || stand == StandType.TUSK_ACT_2
                || stand == StandType.TUSK_ACT_3
                || stand == StandType.TUSK_ACT_4;
    }

    private static void clearEquipment(StandManifestationEntity entity) {
        clearSlot(entity, EquipmentSlot.HEAD);
        clearSlot(entity, EquipmentSlot.CHEST);
        clearSlot(entity, EquipmentSlot.LEGS);
        clearSlot(entity, EquipmentSlot.FEET);
        clearSlot(entity, EquipmentSlot.MAINHAND);
        clearSlot(entity, EquipmentSlot.OFFHAND);
    }

    private static void clearSlot(StandManifestationEntity entity, EquipmentSlot slot) {
        if (!entity.getItemBySlot(slot).isEmpty()) {
            entity.setItemSlot(slot, ItemStack.EMPTY);
        }
    }

    /**
     * Keeps only the low 24 bits of the color, so 0xFF336699 is stored as 0x336699.
     */
    private static ItemStack dyed(Item item, int color) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(color & 0xFFFFFF));
        return stack;
    }

    /**
     * Scales each 8-bit channel to two thirds using integer division: 0xFF8040 becomes 0xAA552A
     * (255 to 170, 128 to 85, 64 to 42). Bits above the red byte are dropped.
     */
    private static int darken(int color) {
        int r = ((color >> 16) & 255) * 2 / 3;
        int g = ((color >> 8) & 255) * 2 / 3;
        int b = (color & 255) * 2 / 3;
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Gives stands without their own case a leather helmet dyed with the theme color.
     */
    private static ItemStack headFor(StandType stand) {
        return switch (stand) {
            case STAR_PLATINUM -> new ItemStack(Items.AMETHYST_CLUSTER);
            case STONE_FREE -> new ItemStack(Items.PURPLE_WOOL);
            case WONDER_OF_U -> new ItemStack(Items.WITHER_SKELETON_SKULL);
            case MADE_IN_HEAVEN -> new ItemStack(Items.SKELETON_SKULL);
            case GOLD_EXPERIENCE, GOLD_EXPERIENCE_REQUIEM -> new ItemStack(Items.SUNFLOWER);
            case HEAVENS_DOOR -> new ItemStack(Items.PAPER);
            case WHITESNAKE -> new ItemStack(Items.QUARTZ_BLOCK);
            case C_MOON -> new ItemStack(Items.LIME_GLAZED_TERRACOTTA);
            case KING_CRIMSON -> new ItemStack(Items.RED_GLAZED_TERRACOTTA);
            case D4C, D4C_LOVE_TRAIN -> new ItemStack(Items.LIGHT_BLUE_BANNER);
            case WEATHER_REPORT, HEAVY_WEATHER -> new ItemStack(Items.WHITE_WOOL);
            case DIVER_DOWN -> new ItemStack(Items.PRISMARINE);
            case KISS -> new ItemStack(Items.MAGENTA_GLAZED_TERRACOTTA);
            default -> dyed(Items.LEATHER_HELMET, stand.themeColor());
        };
    }

    /**
     * Items.AIR gives an empty stack when configure wraps it, leaving that hand bare.
     */
    private static Item mainHandFor(StandType stand) {
        return switch (stand) {
            case STONE_FREE -> Items.STRING;
            case MADE_IN_HEAVEN -> Items.CLOCK;
            case GOLD_EXPERIENCE, GOLD_EXPERIENCE_REQUIEM -> Items.POPPY;
            case HEAVENS_DOOR -> Items.WRITABLE_BOOK;
            case WHITESNAKE -> Items.MUSIC_DISC_13;
            case D4C, D4C_LOVE_TRAIN -> Items.ENDER_PEARL;
            case WEATHER_REPORT, HEAVY_WEATHER -> Items.WIND_CHARGE;
            case KISS -> Items.PAPER;
            default -> Items.AIR;
        };
    }

    private static Item offHandFor(StandType stand) {
        return switch (stand) {
            case WONDER_OF_U -> Items.ANVIL;
            case MADE_IN_HEAVEN -> Items.FEATHER;
            case HEAVENS_DOOR -> Items.PAPER;
            case WHITESNAKE -> Items.MUSIC_DISC_CAT;
            case WEATHER_REPORT, HEAVY_WEATHER -> Items.SNOWBALL;
            case KISS -> Items.SLIME_BALL;
            default -> Items.AIR;
        };
    }

    /**
     * Sets body, arm, head and leg rotations in degrees. Only the exact names "punch", "barrage",
     * "ultimate", "ability" and "summon" get dedicated arm poses. Every other name, namespaced
     * clips such as "animation.sptw.barrage" included, gets the idle sway. wave = sin(tick * 0.45)
     * repeats about every 14 ticks and drives the sway, leg swing, head nod and which barrage arm
     * is extended.
     */
    private static void pose(StandManifestationEntity stand, String animation, int tick) {
        float wave = (float) Math.sin(tick * 0.45D);
        switch (animation) {
            case "punch" -> {
                stand.setBodyPose(new Rotations(12.0F, 0.0F, 0.0F));
                stand.setLeftArmPose(new Rotations(-20.0F, 0.0F, -20.0F));
                stand.setRightArmPose(new Rotations(-108.0F, 0.0F, 4.0F));
            }
            case "barrage" -> {
                stand.setBodyPose(new Rotations(10.0F, 0.0F, 0.0F));
                // Swaps the arms when wave changes sign, so each fist stays raised to -105 degrees
                // for about 7 ticks at a time.
                stand.setLeftArmPose(new Rotations(wave > 0.0F ? -105.0F : 15.0F, 0.0F, -8.0F));
                stand.setRightArmPose(new Rotations(wave > 0.0F ? 15.0F : -105.0F, 0.0F, 8.0F));
            }
            case "ultimate" -> {
                stand.setBodyPose(new Rotations(-6.0F, 0.0F, 0.0F));
                stand.setLeftArmPose(new Rotations(-145.0F, 0.0F, -18.0F));
                stand.setRightArmPose(new Rotations(-145.0F, 0.0F, 18.0F));
            }
            case "ability" -> {
                stand.setBodyPose(new Rotations(4.0F, wave * 4.0F, 0.0F));
                stand.setLeftArmPose(new Rotations(-70.0F, 0.0F, -35.0F));
                stand.setRightArmPose(new Rotations(-35.0F, 0.0F, 20.0F));
            }
            case "summon" -> {
                stand.setBodyPose(new Rotations(-8.0F, 0.0F, 0.0F));
                stand.setLeftArmPose(new Rotations(-75.0F, 0.0F, -30.0F));
                stand.setRightArmPose(new Rotations(-75.0F, 0.0F, 30.0F));
            }
            default -> {
                stand.setBodyPose(new Rotations(0.0F, wave * 2.0F, 0.0F));
                stand.setLeftArmPose(new Rotations(-12.0F + wave * 3.0F, 0.0F, -10.0F));
                stand.setRightArmPose(new Rotations(-15.0F - wave * 3.0F, 0.0F, 10.0F));
            }
        }
        // Head and legs get the same sway in every case, on top of the body and arm poses set
        // above.
        stand.setHeadPose(new Rotations(wave * 2.0F, 0.0F, 0.0F));
        stand.setLeftLegPose(new Rotations(-2.0F - wave * 2.0F, 0.0F, -2.0F));
        stand.setRightLegPose(new Rotations(2.0F + wave * 2.0F, 0.0F, 2.0F));
    }

    /**
     * Clears all four map entries first, so the owner's state is reset even with no server or no
     * recorded entity. The recorded entity is then searched for in every server level, not only
     * the owner's, and discarded with its barrage flag cleared. Tagged entities not recorded in
     * the map are left alone.
     */
    public static void removeOwner(UUID ownerId, MinecraftServer server) {
        ANIMATIONS.remove(ownerId);
        BARRAGE_UNTIL.remove(ownerId);
        DISMISS_UNTIL.remove(ownerId);
        UUID id = MANIFESTATIONS.remove(ownerId);
        if (server == null || id == null) return;
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(id) instanceof StandManifestationEntity stand) {
                stand.setBarrageActive(false);
                stand.discard();
            }
        }
    }

    /**
     * Recognises a manifestation either by type or by the persistent flag that configure writes.
     */
    public static boolean isManifestation(Entity entity) {
        return entity instanceof StandManifestationEntity || entity.getPersistentData().getBooleanOr("jjba_stand_manifestation", false);
    }

    /**
     * Holds a clip name and the absolute game tick at which it stops counting as active.
     */
    private record Animation(String name, long endsAt) {
    }
}
