/*
 * Hooks mob stands into NeoForge's game event bus. On first join, an entity gets its one-time
 * natural roll. On each server-side mob tick, follower and survivor upkeep runs, and mobs with
 * stands also run projectile defense and the AI controller. Incoming damage records a combat
 * target and may trigger a stand's defensive reaction. Death shuts down the stand effects the mob
 * owned. register() must be called to subscribe the handler instance, and that same subscription
 * registers the mob-stand commands.
 */
package net.mcreator.jjba.mobstand;

import java.util.List;

import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.CalamityManager;
import net.mcreator.jjba.system.CloseRangeProjectileDefense;
import net.mcreator.jjba.system.ExtremeTimeAccelerationManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.SurvivorManager;
import net.mcreator.jjba.system.TimeStopManager;
import net.mcreator.jjba.system.WeatherControlManager;
import net.mcreator.jjba.system.WhitesnakeFollowerManager;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class MobStandEvents {
    /**
     * Set on the first call to register(). Without it, a second subscribed instance would run
     * every handler twice.
     */
    private static boolean registered;
    // Guards against re-entry while redirected damage is being dealt
    private static boolean redirecting;

    private MobStandEvents() {
    }

    public static void register() {
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.register(new MobStandEvents());
    }

    @SubscribeEvent
    public void entityJoin(EntityJoinLevelEvent event) {
        // Only server levels and living entities are handled. loadedFromDisk is passed along so
        // that reloaded mobs do not roll.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof LivingEntity living)) return;
        MobStandData.processNaturalRoll(living, level, event.loadedFromDisk());
    }

    @SubscribeEvent
    public void entityTick(EntityTickEvent.Post event) {
        // Client-side ticks are skipped. The follower and survivor ticks run for every mob, with
        // or without a stand.
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()) return;
        WhitesnakeFollowerManager.tick(mob);
        SurvivorManager.tickAffectedMob(mob);
        if (!MobStandData.hasStand(mob)) return;
        CloseRangeProjectileDefense.tick(mob);
        MobStandAIController.tick(mob);
    }

    @SubscribeEvent
    public void incomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || !MobStandData.hasStand(mob)) return;
        Entity source = event.getSource().getEntity();
        LivingEntity attacker = source instanceof LivingEntity living ? living : null;
        // Self-inflicted damage and allies do not count as combat. A valid attacker becomes the
        // stored target, the combat time is marked and the stand is summoned.
        if (attacker != null && attacker != mob && !mob.isAlliedTo(attacker)) {
            MobStandData.setTarget(mob, attacker.getUUID());
            MobStandData.markCombat(mob);
            MobStandData.setSummoned(mob, true);
            // The attacker is only adopted when the mob has no current target, so an existing
            // target is kept.
            if (mob.getTarget() == null) {
                if (mob.canAttack(attacker)) mob.setTarget(attacker);
            }
        }
        StandType stand = MobStandData.getStand(mob);
        // A valid hit has already set summoned above, so the first such hit can trigger these
        // reactions.
        if (stand == StandType.KING_CRIMSON && MobStandData.isSummoned(mob)) {
            // While the "time_erase" state is active, every incoming hit is cancelled.
            if (MobStandData.state(mob).equals("time_erase")) {
                event.setCanceled(true);
                return;
            }
            // When the secondary slot is off cooldown, a hit has a 30% chance to be cancelled. The
            // mob then enters a 60-tick "epitaph" state and may sidestep.
            if (MobStandData.canUse(mob, AbilitySlot.SECONDARY) && mob.getRandom().nextDouble() < 0.30D) {
                MobStandData.startCooldown(mob, AbilitySlot.SECONDARY, stand.cooldown(AbilitySlot.SECONDARY));
                MobStandData.setState(mob, "epitaph", 60L);
                event.setCanceled(true);
                if (attacker != null) {
                    // Builds a horizontal vector perpendicular to the attacker's direction. For
                    // example, an attacker 4 blocks east gives (0, 0, 4), which becomes (0, 0,
                    // 2.5), so the mob moves 2.5 blocks along +z.
                    Vec3 side = new Vec3(-(attacker.getZ() - mob.getZ()), 0.0D, attacker.getX() - mob.getX()).normalize().scale(2.5D);
                    mob.teleportTo(mob.getX() + side.x, mob.getY(), mob.getZ() + side.z);
                }
                return;
            }
        }
        // Cancels one hit from a living attacker per 600-tick base cooldown, which startCooldown
        // scales. The attacker is stopped in place and given Slowness at amplifier 6 for 60 ticks.
        if (stand == StandType.GOLD_EXPERIENCE_REQUIEM && MobStandData.isSummoned(mob) && attacker != null && MobStandData.canUse(mob, AbilitySlot.ULTIMATE)) {
            MobStandData.startCooldown(mob, AbilitySlot.ULTIMATE, 600L);
            event.setCanceled(true);
            attacker.setDeltaMovement(Vec3.ZERO);
            attacker.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 6), mob);
            ((ServerLevel) mob.level()).sendParticles(ParticleTypes.TOTEM_OF_UNDYING, mob.getX(), mob.getY() + 1.0D, mob.getZ(), 60, 1.0D, 1.0D, 1.0D, 0.1D);
            return;
        }
        // During "love_train", the hit is passed as magic damage of the same amount to a random
        // non-allied entity within 16 blocks, excluding the mob and the attacker. If no such
        // entity exists, the original damage goes through.
        if (stand == StandType.D4C_LOVE_TRAIN && MobStandData.state(mob).equals("love_train") && !redirecting) {
            List<LivingEntity> targets = ((ServerLevel) mob.level()).getEntitiesOfClass(LivingEntity.class, mob.getBoundingBox().inflate(16.0D), e -> e != mob && e != attacker && !mob.isAlliedTo(e));
            if (!targets.isEmpty()) {
                event.setCanceled(true);
                redirecting = true;
                try {
                    targets.get(mob.getRandom().nextInt(targets.size())).hurtServer((ServerLevel) mob.level(), mob.damageSources().magic(), event.getAmount());
                } finally {
                    redirecting = false;
                }
            }
        }
    }

    @SubscribeEvent
    public void death(LivingDeathEvent event) {
        // Survivor data is cleared for every dying entity, before the check for a stand.
        SurvivorManager.clearEntity(event.getEntity());
        // The remaining cleanup ends effects owned by the mob's UUID and runs only for mobs with a
        // stand on a server.
        if (!(event.getEntity() instanceof Mob mob) || !MobStandData.hasStand(mob) || mob.level().getServer() == null) return;
        TimeStopManager.stopFor(mob.getUUID(), mob.level().getServer());
        ExtremeTimeAccelerationManager.stopFor(mob.getUUID(), mob.level().getServer());
        WeatherControlManager.stopFor(mob.getUUID(), mob.level().getServer());
        SurvivorManager.stopFor(mob.getUUID(), mob.level().getServer());
        CalamityManager.clearOwner(mob.getUUID());
        StandManifestationManager.removeOwner(mob.getUUID(), mob.level().getServer());
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent event) {
        MobStandCommands.register(event.getDispatcher());
    }
}
