/*
 * Drives stand behaviour for non-player mobs on the server, with tick called once per mob tick.
 * tick finds a hostile target, summons the stand when combat starts and dismisses it after 400
 * quiet ticks, keeps the manifestation and the Foo Fighters resource in step, then every 5 to 10
 * ticks lets decide pick one ability. decide rolls a single random number and tries, in order, a
 * defensive move at low health, an ultimate, then close or ranged abilities chosen by distance,
 * and walks toward the target if none fires. Each ability helper checks its slot cooldown through
 * MobStandData, applies its effect, and usually ends in activate, which starts the cooldown, sets
 * a named state and plays the animation and particles.
 */
package net.mcreator.jjba.mobstand;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandCategory;
import net.mcreator.jjba.stand.StandDamage;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.ExtremeTimeAccelerationManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.SurvivorManager;
import net.mcreator.jjba.system.TimeStopManager;
import net.mcreator.jjba.system.WeatherControlManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class MobStandAIController {
    private MobStandAIController() {
    }

    public static void tick(Mob mob) {
        // Client copies and mobs without a stand are skipped, so every later cast of mob.level()
        // to ServerLevel in this class relies on this guard.
        if (!(mob.level() instanceof ServerLevel level) || !MobStandData.hasStand(mob)) {
            return;
        }
        // Survivor mobs are handed to SurvivorManager alone and return before summoning,
        // manifestation or decisions run.
        if (MobStandData.getStand(mob) == StandType.SURVIVOR) {
            SurvivorManager.tickOwner(mob);
            return;
        }
        long now = level.getGameTime();
        LivingEntity target = combatTarget(mob);
        // Combat time and the stored target UUID are refreshed on every tick that has a target,
        // which keeps the 400-tick dismissal timer from running during a fight.
        if (target != null) {
            MobStandData.markCombat(mob);
            MobStandData.setTarget(mob, target.getUUID());
            if (!MobStandData.isSummoned(mob)) {
                summon(mob);
            }
        } else if (MobStandData.isSummoned(mob) && now - MobStandData.lastCombat(mob) > 400) {
            MobStandData.setSummoned(mob, false);
            MobStandData.setState(mob, "idle", 0);
        }
        // Manifestation is ticked before the config and decision checks, so the visible stand
        // follows the summoned flag even when mob abilities are turned off.
        StandManifestationManager.tickOwner(mob, MobStandData.getStand(mob), MobStandData.isSummoned(mob), MobStandData.state(mob), target);
        passiveResources(mob);
        if (!MobStandConfig.mobStandAbilitiesEnabled || target == null || !MobStandData.isSummoned(mob) || now < MobStandData.nextDecision(mob)) {
            return;
        }
        // The next decision is scheduled 5 to 10 ticks ahead, because nextInt(6) yields 0 to 5; at
        // game time 1000 the mob decides again at some tick from 1005 to 1010.
        MobStandData.setNextDecision(mob, now + 5 + level.getRandom().nextInt(6));
        decide(mob, target);
    }

    /**
     * Prefers the mob's current attack target and falls back to whatever last hurt it; a dead,
     * allied or unattackable candidate yields null instead of trying the other source.
     */
    private static LivingEntity combatTarget(Mob mob) {
        LivingEntity target = mob.getTarget();
        if (target == null) target = mob.getLastHurtByMob();
        return target != null && target.isAlive() && !mob.isAlliedTo(target) && mob.canAttack(target) ? target : null;
    }

    /**
     * One roll is shared by every branch, so the thresholds overlap: a roll of 0.05 at low health
     * first tries the defensive move, then the ultimate, then the distance-based abilities,
     * stopping at the first that returns true.
     */
    private static void decide(Mob mob, LivingEntity target) {
        ServerLevel level = (ServerLevel) mob.level();
        StandType stand = MobStandData.getStand(mob);
        double distance = mob.distanceTo(target);
        // Low health means at most 30% of max; a mob with 20 max health qualifies at 6 health or
        // less.
        boolean lowHealth = mob.getHealth() <= mob.getMaxHealth() * 0.30F;
        // Counts attackable living entities in the bounding box grown by 7 blocks each way, a cube
        // rather than a sphere; the count gates the group-oriented defensive moves and ultimates.
        int nearbyEnemies = level.getEntitiesOfClass(LivingEntity.class, mob.getBoundingBox().inflate(7.0), entity -> entity != mob && !mob.isAlliedTo(entity) && mob.canAttack(entity)).size();
        double roll = level.getRandom().nextDouble();
        if (lowHealth && roll < 0.55 && useDefensive(mob, target, stand, nearbyEnemies)) return;
        if (MobStandConfig.mobStandUltimatesEnabled && roll < 0.10 && useUltimate(mob, target, stand, nearbyEnemies)) return;
        // Within 4.5 blocks a roll under 0.35 tries a barrage and a roll under 0.78 tries a close
        // ability; farther away a roll under 0.72 tries a ranged ability.
        if (distance <= 4.5) {
            if (roll < 0.35 && useBarrage(mob, target, stand)) return;
            if (roll < 0.78 && useCloseAbility(mob, target, stand)) return;
        } else if (roll < 0.72 && useRangedAbility(mob, target, stand)) {
            return;
        }
        // Reached when nothing fired, including every high roll, so the mob walks in at speed 1.05
        // unless it is already within 3 blocks.
        if (distance > 3.0) mob.getNavigation().moveTo(target, 1.05);
    }

    /**
     * Returning false lets decide go on to the other abilities; heal helpers return false at full
     * health, so a defensive pick never wastes the turn in that case.
     */
    private static boolean useDefensive(Mob mob, LivingEntity target, StandType stand, int nearbyEnemies) {
        return switch (stand) {
            case GOLD_EXPERIENCE -> heal(mob, 6.0F, AbilitySlot.SECONDARY, "life_healing");
            case HEAVENS_DOOR -> false;
            case STONE_FREE -> heal(mob, 3.0F, AbilitySlot.SECONDARY, "stitch");
            case STAR_PLATINUM, THE_WORLD -> nearbyEnemies >= 2 && MobStandConfig.mobStandTimeStopEnabled && timeStop(mob);
            case KING_CRIMSON -> timeErase(mob, target);
            case D4C -> reposition(mob, target, "parallel_phase");
            case WEATHER_REPORT, HEAVY_WEATHER -> nearbyEnemies >= 3 && heavyWeather(mob);
            // The 25 resource check comes before healing, and healWithWater only subtracts it
            // after the heal succeeds.
            case FOO_FIGHTERS -> MobStandData.resource(mob) >= 25 && healWithWater(mob);
            default -> false;
        };
    }

    /**
     * The ultimate cooldown is checked once up front, yet the King Crimson branch runs timeErase,
     * which checks and starts the special slot cooldown instead.
     */
    private static boolean useUltimate(Mob mob, LivingEntity target, StandType stand, int nearbyEnemies) {
        if (!MobStandData.canUse(mob, AbilitySlot.ULTIMATE)) return false;
        if ((stand == StandType.STAR_PLATINUM || stand == StandType.THE_WORLD)
                && MobStandConfig.mobStandTimeStopEnabled
                && (nearbyEnemies >= 2 || mob.getHealth() < mob.getMaxHealth() * 0.40F)) {
            return timeStop(mob);
        }
        if (stand == StandType.KING_CRIMSON) return timeErase(mob, target);
        if (stand == StandType.C_MOON) return radialGravity(mob, 14.0, 1.2, AbilitySlot.ULTIMATE);
        // Made in Heaven only accelerates when hurt below 45%, facing two or more enemies, or more
        // than 18 blocks from the target, and uses a fixed 2400-tick cooldown rather than the
        // stand's table.
        if (stand == StandType.MADE_IN_HEAVEN && (mob.getHealth() < mob.getMaxHealth() * 0.45F || nearbyEnemies >= 2 || mob.distanceTo(target) > 18.0F)) {
            if (!ExtremeTimeAccelerationManager.activateMob(mob)) return false;
            MobStandData.startCooldown(mob, AbilitySlot.ULTIMATE, 2_400L);
            StandManifestationManager.animate(mob, AbilitySlot.ULTIMATE);
            return true;
        }
        // Frog rain needs at least two nearby enemies, and the cooldown and animation only start
        // if WeatherControlManager accepts the request.
        if ((stand == StandType.WEATHER_REPORT || stand == StandType.HEAVY_WEATHER) && nearbyEnemies >= 2) {
            if (!WeatherControlManager.startFrogRain(mob)) return false;
            MobStandData.startCooldown(mob, AbilitySlot.ULTIMATE, stand.cooldown(AbilitySlot.ULTIMATE));
            StandManifestationManager.animate(mob, AbilitySlot.ULTIMATE);
            return true;
        }
        return false;
    }

    private static boolean useCloseAbility(Mob mob, LivingEntity target, StandType stand) {
        return switch (stand) {
            case STAR_PLATINUM -> hit(mob, target, 10.0, 1.4, AbilitySlot.PRIMARY, "power_punch");
            case THE_WORLD -> meleeHit(mob, target, 10.0, 1.4, AbilitySlot.PRIMARY, "power_punch");
            case KING_CRIMSON -> meleeHit(mob, target, 10.0, 1.2, AbilitySlot.PRIMARY, "time_chop");
            case D4C -> reposition(mob, target, "parallel_strike");
            case STONE_FREE -> bind(mob, target);
            case KISS -> meleeHit(mob, target, 8.0, 1.0, AbilitySlot.PRIMARY, "kiss_merge");
            case GOLD_EXPERIENCE -> applyEffect(mob, target, MobEffects.SLOWNESS, 120, 2, AbilitySlot.PRIMARY, "life_shot");
            case DIVER_DOWN -> meleeHit(mob, target, 8.0, 0.8, AbilitySlot.PRIMARY, "diver_strike");
            case WHITESNAKE -> applyEffect(mob, target, MobEffects.BLINDNESS, 120, 1, AbilitySlot.PRIMARY, "disc_attack");
            case C_MOON -> gravityHit(mob, target);
            case HIGHWAY_TO_HELL -> link(mob, target);
            case BURNING_DOWN_THE_HOUSE -> ghostDefense(mob);
            case HEAVENS_DOOR -> false;
            default -> meleeHit(mob, target, Math.max(4.0, stand.meleeDamage()), 0.5, AbilitySlot.PRIMARY, "stand_punch");
        };
    }

    /**
     * Stands with no ranged entry fall back to their close ability; those are mostly meleeHit,
     * which refuses beyond 5 blocks, so past that range decide usually ends up walking in.
     */
    private static boolean useRangedAbility(Mob mob, LivingEntity target, StandType stand) {
        return switch (stand) {
            case STONE_FREE -> bind(mob, target);
            case FOO_FIGHTERS -> planktonShot(mob, target);
            case STAR_PLATINUM -> hit(mob, target, 7.0, 0.5, AbilitySlot.SPECIAL, "star_finger");
            case WEATHER_REPORT, HEAVY_WEATHER -> tornado(mob, target);
            case C_MOON -> gravityHit(mob, target);
            case GOO_GOO_DOLLS -> applyEffect(mob, target, MobEffects.SLOWNESS, 180, 3, AbilitySlot.PRIMARY, "shrink");
            case MANHATTAN_TRANSFER -> hit(mob, target, 7.0, 0.3, AbilitySlot.PRIMARY, "ricochet");
            case JUMPIN_JACK_FLASH -> applyEffect(mob, target, MobEffects.LEVITATION, 80, 1, AbilitySlot.PRIMARY, "zero_gravity");
            case LIMP_BIZKIT -> false;
            case SURVIVOR -> applyEffect(mob, target, MobEffects.WEAKNESS, 120, 1, AbilitySlot.PRIMARY, "aggression");
            case PLANET_WAVES -> meteor(mob, target);
            case DRAGONS_DREAM -> luckyStrike(mob, target);
            case YO_YO_MA -> applyEffect(mob, target, MobEffects.POISON, 140, 1, AbilitySlot.PRIMARY, "acid");
            case GREEN_GREEN_GRASS_OF_HOME -> repel(mob, target);
            case SKY_HIGH -> applyEffect(mob, target, MobEffects.BLINDNESS, 100, 0, AbilitySlot.PRIMARY, "rods");
            case WONDER_OF_U -> false;
            default -> useCloseAbility(mob, target, stand);
        };
    }

    /**
     * Only close-range stands barrage; the cooldown, 28-tick state and animation start at once,
     * even if every queued hit later misses.
     */
    private static boolean useBarrage(Mob mob, LivingEntity target, StandType stand) {
        if (!MobStandData.canUse(mob, AbilitySlot.BARRAGE) || !stand.hasCategory(StandCategory.CLOSE_RANGE)) return false;
        MobStandData.startCooldown(mob, AbilitySlot.BARRAGE, stand.cooldown(AbilitySlot.BARRAGE));
        MobStandData.setState(mob, "barrage", 28);
        StandManifestationManager.animate(mob, AbilitySlot.BARRAGE);
        // Eight hits are queued 3 ticks apart, at delays 0 to 21, which fits inside the 28-tick
        // barrage state.
        for (int i = 0; i < 8; i++) {
            final int delay = i * 3;
            JjbaMod.queueServerWork(delay, () -> {
                // Each delayed hit re-checks life, a 5-block reach and affectability, because the
                // mob or target may have moved or died since the barrage began.
                if (mob.isAlive() && target.isAlive() && mob.distanceTo(target) <= 5.0F && canAffect(mob, target)) {
                    // Each hit deals 22% of the stand's melee damage with a floor of 1; melee
                    // damage 10 gives 2.2 per hit, 17.6 if all eight land.
                    damage(mob, target, (float) Math.max(1.0, stand.meleeDamage() * 0.22));
                }
            });
        }
        ((ServerLevel) mob.level()).playSound(null, mob.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 1.0F, 1.6F);
        return true;
    }

    private static boolean bind(Mob mob, LivingEntity target) {
        if (!ready(mob, AbilitySlot.PRIMARY, 18.0)) return false;
        target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 4), mob);
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 1), mob);
        activate(mob, AbilitySlot.PRIMARY, "string_bind");
        return true;
    }

    private static boolean planktonShot(Mob mob, LivingEntity target) {
        // The resource is spent before hit runs; hit's own range check is distance plus one to the
        // target, so it only fails if the mob's current combat target is a different entity.
        if (MobStandData.resource(mob) < 8 || !ready(mob, AbilitySlot.PRIMARY, 26.0)) return false;
        MobStandData.setResource(mob, MobStandData.resource(mob) - 8);
        return hit(mob, target, 6.0, 0.4, AbilitySlot.PRIMARY, "plankton_bullet");
    }

    private static boolean healWithWater(Mob mob) {
        if (!heal(mob, 8.0F, AbilitySlot.SECONDARY, "plankton_repair")) return false;
        MobStandData.setResource(mob, MobStandData.resource(mob) - 25);
        return true;
    }

    private static boolean windBlast(Mob mob, LivingEntity target) {
        if (!ready(mob, AbilitySlot.PRIMARY, 22.0)) return false;
        Vec3 push = target.position().subtract(mob.position()).normalize().scale(1.5);
        target.setDeltaMovement(target.getDeltaMovement().add(push).add(0.0, 0.25, 0.0));
        activate(mob, AbilitySlot.PRIMARY, "wind_blast");
        return true;
    }

    private static boolean tornado(Mob mob, LivingEntity target) {
        // The tornado's range and cooldown are checked before asking WeatherControlManager, and
        // nothing is activated if the launch is refused.
        if (!ready(mob, AbilitySlot.SECONDARY, 40.0)) return false;
        if (!WeatherControlManager.launchTornado(mob)) return false;
        activate(mob, AbilitySlot.SECONDARY, "weather_report_tornado");
        return true;
    }

    /**
     * Heavy weather shares the barrage slot and cooldown, so using it also blocks barrages until
     * that cooldown ends.
     */
    private static boolean heavyWeather(Mob mob) {
        if (!MobStandData.canUse(mob, AbilitySlot.BARRAGE) || !WeatherControlManager.activateHeavyWeather(mob)) return false;
        MobStandData.startCooldown(mob, AbilitySlot.BARRAGE, MobStandData.getStand(mob).cooldown(AbilitySlot.BARRAGE));
        MobStandData.setState(mob, "heavy_weather", 40);
        StandManifestationManager.animate(mob, AbilitySlot.BARRAGE);
        return true;
    }

    private static boolean timeStop(Mob mob) {
        if (!MobStandData.canUse(mob, AbilitySlot.ULTIMATE)) return false;
        StandType stand = MobStandData.getStand(mob);
        // The World stops time for 240 ticks and any other caller for 100; the cooldown and the
        // sound are only applied once TimeStopManager accepts the start.
        int duration = stand == StandType.THE_WORLD ? 240 : 100;
        if (!TimeStopManager.startMob(mob, duration, 40.0)) return false;
        MobStandData.startCooldown(mob, AbilitySlot.ULTIMATE, MobStandData.getStand(mob).cooldown(AbilitySlot.ULTIMATE));
        StandManifestationManager.animate(mob, AbilitySlot.ULTIMATE);
        if (stand == StandType.THE_WORLD) ((ServerLevel) mob.level()).playSound(null, mob.blockPosition(), StandModContent.THE_WORLD_TIME_STOP.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        return true;
    }

    /**
     * Spends the special slot cooldown and then always succeeds through reposition, which returns
     * true without any further check.
     */
    private static boolean timeErase(Mob mob, LivingEntity target) {
        if (!MobStandData.canUse(mob, AbilitySlot.SPECIAL)) return false;
        MobStandData.startCooldown(mob, AbilitySlot.SPECIAL, MobStandData.getStand(mob).cooldown(AbilitySlot.SPECIAL));
        MobStandData.setState(mob, "time_erase", 100);
        return reposition(mob, target, "time_erase");
    }

    // Teleports the mob to a random flank just behind the target.
    private static boolean reposition(Mob mob, LivingEntity target, String state) {
        // With the mob at (0,0,0) and the target at (10,0,0), away is (-1,0,0), side is (0,0,-2.5)
        // or (0,0,2.5), and the destination is (11.8, 0, ±2.5).
        Vec3 away = mob.position().subtract(target.position()).normalize();
        Vec3 side = new Vec3(-away.z, 0.0, away.x).scale(mob.getRandom().nextBoolean() ? 2.5 : -2.5);
        Vec3 destination = target.position().add(away.scale(-1.8)).add(side);
        mob.teleportTo(destination.x, destination.y, destination.z);
        MobStandData.setState(mob, state, 80);
        return true;
    }

    /**
     * Only the cooldown is checked, since the effect lands on the mob itself and needs no range.
     */
    private static boolean ghostDefense(Mob mob) {
        if (!MobStandData.canUse(mob, AbilitySlot.SECONDARY)) return false;
        mob.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 140, 1), mob);
        activate(mob, AbilitySlot.SECONDARY, "ghost_restoration");
        return true;
    }

    private static boolean link(Mob mob, LivingEntity target) {
        if (!ready(mob, AbilitySlot.PRIMARY, 16.0)) return false;
        // Stores the target UUID as tick already does; the link itself is carried by the
        // "damage_link" state.
        MobStandData.setTarget(mob, target.getUUID());
        activate(mob, AbilitySlot.PRIMARY, "damage_link");
        return true;
    }

    private static boolean gravityHit(Mob mob, LivingEntity target) {
        if (!ready(mob, AbilitySlot.PRIMARY, 18.0)) return false;
        Vec3 out = target.position().subtract(mob.position()).normalize().scale(1.5);
        // Sets the velocity outright instead of adding to it, so the target's current motion is
        // replaced by a 1.5-block outward shove and a 0.9 upward lift.
        target.setDeltaMovement(out.x, 0.9, out.z);
        target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 45, 1), mob);
        activate(mob, AbilitySlot.PRIMARY, "gravity_inversion");
        return true;
    }

    private static boolean radialGravity(Mob mob, double range, double strength, AbilitySlot slot) {
        if (!MobStandData.canUse(mob, slot)) return false;
        // Every affectable entity in the inflated box is pushed, not just the target, and each
        // gets an extra 0.35 upward on top of the outward push.
        for (LivingEntity target : ((ServerLevel) mob.level()).getEntitiesOfClass(LivingEntity.class, mob.getBoundingBox().inflate(range), entity -> canAffect(mob, entity))) {
            target.setDeltaMovement(target.getDeltaMovement().add(target.position().subtract(mob.position()).normalize().scale(strength)).add(0.0, 0.35, 0.0));
        }
        activate(mob, slot, "gravity_field");
        return true;
    }

    private static boolean windField(Mob mob, double range, double strength, AbilitySlot slot) {
        if (!MobStandData.canUse(mob, slot)) return false;
        for (LivingEntity target : ((ServerLevel) mob.level()).getEntitiesOfClass(LivingEntity.class, mob.getBoundingBox().inflate(range), entity -> canAffect(mob, entity))) {
            target.setDeltaMovement(target.getDeltaMovement().add(target.position().subtract(mob.position()).normalize().scale(strength)));
        }
        activate(mob, slot, "weather_field");
        return true;
    }

    private static boolean meteor(Mob mob, LivingEntity target) {
        if (!ready(mob, AbilitySlot.PRIMARY, 38.0)) return false;
        ServerLevel level = (ServerLevel) mob.level();
        // The anvil is placed 8 blocks above the target's block and only if that block is empty,
        // yet the cooldown and state start either way.
        BlockPos pos = target.blockPosition().above(8);
        if (level.isEmptyBlock(pos)) FallingBlockEntity.fall(level, pos, Blocks.ANVIL.defaultBlockState());
        activate(mob, AbilitySlot.PRIMARY, "meteor");
        return true;
    }

    private static boolean luckyStrike(Mob mob, LivingEntity target) {
        if (!MobStandData.canUse(mob, AbilitySlot.PRIMARY)) return false;
        // Resistance is applied to the mob before hit runs its range check.
        mob.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 80, 1), mob);
        return hit(mob, target, 7.0, 0.8, AbilitySlot.PRIMARY, "lucky_direction");
    }

    private static boolean repel(Mob mob, LivingEntity target) {
        if (!ready(mob, AbilitySlot.PRIMARY, 18.0)) return false;
        // Adds a 1.8-block push away from the mob to the target's current motion rather than
        // replacing it.
        target.setDeltaMovement(target.getDeltaMovement().add(target.position().subtract(mob.position()).normalize().scale(1.8)));
        target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 2), mob);
        activate(mob, AbilitySlot.PRIMARY, "infinite_approach");
        return true;
    }

    private static boolean hit(Mob mob, LivingEntity target, double damage, double knockback, AbilitySlot slot, String state) {
        // Reach is the distance to the target plus one block, never under 5, so the range part of
        // ready always passes when the passed target is the current combat target.
        if (!ready(mob, slot, Math.max(5.0F, mob.distanceTo(target) + 1.0F))) return false;
        damage(mob, target, (float) damage);
        // Passing the mob-minus-target offset makes the vanilla knockback push the target away
        // from the mob.
        target.knockback(knockback, mob.getX() - target.getX(), mob.getZ() - target.getZ());
        activate(mob, slot, state);
        return true;
    }

    private static boolean meleeHit(Mob mob, LivingEntity target, double damage, double knockback, AbilitySlot slot, String state) {
        // Gates hit behind a fixed 5-block reach, so melee abilities fail rather than strike at
        // range.
        return mob.distanceTo(target) <= 5.0F && hit(mob, target, damage, knockback, slot, state);
    }

    private static boolean applyEffect(Mob mob, LivingEntity target, Holder<MobEffect> effect, int duration, int amplifier, AbilitySlot slot, String state) {
        // Every status effect ability shares a 28-block range, and the mob is passed as the effect
        // source.
        if (!ready(mob, slot, 28.0)) return false;
        target.addEffect(new MobEffectInstance(effect, duration, amplifier), mob);
        activate(mob, slot, state);
        return true;
    }

    private static boolean heal(Mob mob, float amount, AbilitySlot slot, String state) {
        // Refuses at full health so the cooldown is not spent for nothing.
        if (!MobStandData.canUse(mob, slot) || mob.getHealth() >= mob.getMaxHealth()) return false;
        mob.heal(amount);
        activate(mob, slot, state);
        return true;
    }

    /**
     * Range is measured to the mob's current combat target, not to any entity passed by the
     * caller; with no combat target only the cooldown is checked.
     */
    private static boolean ready(Mob mob, AbilitySlot slot, double range) {
        return MobStandData.canUse(mob, slot) && (combatTarget(mob) == null || mob.distanceTo(combatTarget(mob)) <= range);
    }

    private static void activate(Mob mob, AbilitySlot slot, String state) {
        MobStandData.startCooldown(mob, slot, MobStandData.getStand(mob).cooldown(slot));
        // Barrage states last 28 ticks and every other state 16, matching the barrage's 21-tick
        // hit span.
        MobStandData.setState(mob, state, slot == AbilitySlot.BARRAGE ? 28 : 16);
        StandManifestationManager.animate(mob, slot);
        ((ServerLevel) mob.level()).sendParticles(ParticleTypes.CRIT, mob.getX(), mob.getY() + 1.0, mob.getZ(), 12, 0.5, 0.7, 0.5, 0.06);
    }

    private static boolean canAffect(Mob mob, LivingEntity target) {
        // Shared by barrages, damage and area pushes so that the mob never hits itself, dead
        // entities or allies.
        return target != mob && target.isAlive() && !mob.isAlliedTo(target) && mob.canAttack(target);
    }

    private static void damage(Mob mob, LivingEntity target, float amount) {
        // Re-checks affectability at the moment of damage, which matters for the delayed barrage
        // hits.
        if (canAffect(mob, target)) target.hurtServer((ServerLevel) mob.level(), mob.damageSources().mobAttack(mob), StandDamage.normal(amount));
    }

    /**
     * Only sets the summoned flag and plays effects; tick calls it once when combat begins and the
     * stand is not out.
     */
    private static void summon(Mob mob) {
        MobStandData.setSummoned(mob, true);
        MobStandData.setState(mob, "summoning", 16);
        StandManifestationManager.animateSummon(mob);
        ServerLevel level = (ServerLevel) mob.level();
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, mob.getX(), mob.getY() + 1.0, mob.getZ(), 35, 0.8, 1.0, 0.8, 0.08);
        level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 0.8F, 0.7F);
    }

    private static void passiveResources(Mob mob) {
        if (!MobStandData.hasStand(mob, StandType.FOO_FIGHTERS)) return;
        // A Foo Fighters mob gains 1 resource every tick in water or rain; otherwise it loses 1
        // every 100 ticks, and only while its stand is summoned.
        if (mob.isInWaterOrRain()) MobStandData.setResource(mob, MobStandData.resource(mob) + 1);
        else if (mob.tickCount % 100 == 0 && MobStandData.isSummoned(mob)) MobStandData.setResource(mob, MobStandData.resource(mob) - 1);
    }
}
