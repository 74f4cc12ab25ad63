/*
 * Server-side hub that receives NeoForge game events and hands them to the mod's many static
 * stand, Hamon and vampire managers. One instance is put on the global event bus, and its handlers
 * do three kinds of work: tick the managers each server, player and entity tick; veto or reshape
 * events such as damage, interaction, teleport and block changes by asking those managers; and run
 * cleanup or sync passes on login, respawn, death, dimension change, logout and server stop. Most
 * veto handlers return at the first rule that cancels, so the order of checks decides which
 * manager wins. Several handlers subscribe to the same event type, and each may cancel it on its
 * own. Two static flags stop the damage redirect and the death mirror from setting themselves off
 * again inside their own nested damage calls.
 */
package net.mcreator.jjba.stand;

import java.util.List;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.hamon.HamonAbilityManager;
import net.mcreator.jjba.hamon.HamonData;
import net.mcreator.jjba.item.StandArrowItem;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.network.HamonNetwork;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.network.VampireNetwork;
import net.mcreator.jjba.system.AutomaticStandControlManager;
import net.mcreator.jjba.system.AxandEchoManager;
import net.mcreator.jjba.system.BabyFaceManager;
import net.mcreator.jjba.system.BohemianRhapsodyStoryManager;
import net.mcreator.jjba.system.BurningDownHouseStorage;
import net.mcreator.jjba.system.CMoonDefenseManager;
import net.mcreator.jjba.system.CalamityManager;
import net.mcreator.jjba.system.CatchTheRainbowManager;
import net.mcreator.jjba.system.CloseRangeBlockManager;
import net.mcreator.jjba.system.CloseRangeProjectileDefense;
import net.mcreator.jjba.system.CrazyDiamondRestorationManager;
import net.mcreator.jjba.system.D4CCloneManager;
import net.mcreator.jjba.system.DeathLoopManager;
import net.mcreator.jjba.system.DeathThirteenDreamManager;
import net.mcreator.jjba.system.DevilsPalmManager;
import net.mcreator.jjba.system.DiverDownAppearanceManager;
import net.mcreator.jjba.system.DiverDownBehaviorSwapManager;
import net.mcreator.jjba.system.DiverDownSurfController;
import net.mcreator.jjba.system.DreamItemCatalog;
import net.mcreator.jjba.system.ExtremeTimeAccelerationManager;
import net.mcreator.jjba.system.FooFightersManager;
import net.mcreator.jjba.system.GhostRoomManager;
import net.mcreator.jjba.system.GoldExperienceFinisherManager;
import net.mcreator.jjba.system.GoldExperienceLifeGiverManager;
import net.mcreator.jjba.system.GoldExperienceRequiemAttackManager;
import net.mcreator.jjba.system.GoldExperienceRequiemPassiveManager;
import net.mcreator.jjba.system.GooGooDollsManager;
import net.mcreator.jjba.system.GreenBabyRitualManager;
import net.mcreator.jjba.system.HeavensDoorManager;
import net.mcreator.jjba.system.JailHouseLockEffectManager;
import net.mcreator.jjba.system.JoestarData;
import net.mcreator.jjba.system.KillerQueenBombManager;
import net.mcreator.jjba.system.KillerQueenRewindManager;
import net.mcreator.jjba.system.KingCrimsonTimeEraseManager;
import net.mcreator.jjba.system.KissManager;
import net.mcreator.jjba.system.LimpBizkitResurrectionManager;
import net.mcreator.jjba.system.MadeInHeavenProgression;
import net.mcreator.jjba.system.MadeInHeavenResetManager;
import net.mcreator.jjba.system.MarilynMansonWagerManager;
import net.mcreator.jjba.system.PaleSnakeDiscManager;
import net.mcreator.jjba.system.SidewaysGravityManager;
import net.mcreator.jjba.system.SkyHighRodManager;
import net.mcreator.jjba.system.StandArrowCinematicManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.StandShortFlightManager;
import net.mcreator.jjba.system.SteelBallManager;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.mcreator.jjba.system.SurvivorManager;
import net.mcreator.jjba.system.TheHandAbilityManager;
import net.mcreator.jjba.system.TheSunAbilityManager;
import net.mcreator.jjba.system.TimeStopManager;
import net.mcreator.jjba.system.TuskEvolutionManager;
import net.mcreator.jjba.system.UnderWorldMemoryManager;
import net.mcreator.jjba.system.VampireData;
import net.mcreator.jjba.system.VampireManager;
import net.mcreator.jjba.system.WeatherControlManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.PistonEvent;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Final, with a private constructor, so register is the only shown place an instance is created
 * and subscribed.
 */
public final class StandEvents {
    /**
     * Makes register idempotent. Each call would otherwise subscribe a new instance, and every
     * handler would then run once per registration.
     */
    private static boolean registered;

    /**
     * Set only while Love Train pushes damage onto another entity. The nested hurtServer call
     * comes back through incomingDamage, and this flag stops a second redirect there. The flag is
     * static, so it applies to any victim hurt during that call, not only the original one.
     */
    private static boolean redirectingDamage;
    /**
     * Set only while a Highway to Hell user's linked target is being killed. A death caused by
     * that hit cannot then start another mirror, for example when the target is itself a Highway
     * to Hell user linked back.
     */
    private static boolean mirroringHighwayDeath;

    private StandEvents() {
    }

    /**
     * Registers the single listener instance. Later calls do nothing, so callers may invoke it
     * more than once.
     */
    public static void register() {
        if (registered)
            return;
        registered = true;
        NeoForge.EVENT_BUS.register(new StandEvents());
    }

    /**
     * Runs after each server tick and calls every global manager's tick in the order listed. Then,
     * for every loaded level, including levels with no players, it resolves projectile defense
     * that was deferred during the tick.
     */
    @SubscribeEvent
    public void serverTick(ServerTickEvent.Post event) {
        MadeInHeavenResetManager.tick(event.getServer());
        TimeStopManager.tick(event.getServer());
        SidewaysGravityManager.tick(event.getServer());
        ExtremeTimeAccelerationManager.tick(event.getServer());
        WeatherControlManager.tick(event.getServer());
        CalamityManager.tick(event.getServer());
        KissManager.tick(event.getServer());
        DeathLoopManager.tick(event.getServer());
        GhostRoomManager.tick(event.getServer());
        SurvivorManager.tick(event.getServer());
        UnderWorldMemoryManager.tick(event.getServer());
        GooGooDollsManager.tick(event.getServer());
        HeavensDoorManager.tick(event.getServer());
        DeathThirteenDreamManager.tick(event.getServer());
        DiverDownAppearanceManager.tick(event.getServer());
        DiverDownBehaviorSwapManager.tick(event.getServer());
        BohemianRhapsodyStoryManager.tick(event.getServer());
        JailHouseLockEffectManager.tickServer(event.getServer());
        KingCrimsonTimeEraseManager.tick(event.getServer());
        KillerQueenBombManager.tick(event.getServer());
        KillerQueenRewindManager.tick(event.getServer());
        TheSunAbilityManager.tick(event.getServer());
        MadeInHeavenProgression.tick(event.getServer());
        AxandEchoManager.tick(event.getServer());
        MarilynMansonWagerManager.tick(event.getServer());
        GreenBabyRitualManager.tick(event.getServer());
        TuskEvolutionManager.tickServer(event.getServer());
        GoldExperienceFinisherManager.tick(event.getServer());
        GoldExperienceRequiemAttackManager.tick(event.getServer());
        GoldExperienceRequiemPassiveManager.tick(event.getServer());
        CrazyDiamondRestorationManager.tick(event.getServer());
        SteelBallManager.tick(event.getServer());
        for (ServerLevel level : event.getServer().getAllLevels())
            CloseRangeProjectileDefense.tickPending(level);
    }

    /**
     * Stops or clears runtime state held by the managers that keep it across ticks. King Crimson
     * and the Killer Queen bomb get the server so they can act on the world while stopping. The
     * other managers clear without it.
     */
    @SubscribeEvent
    public void serverStopping(ServerStoppingEvent event) {
        MadeInHeavenResetManager.clearForServerStop();
        KingCrimsonTimeEraseManager.stopAll(event.getServer());
        KillerQueenBombManager.stopAll(event.getServer());
        KillerQueenRewindManager.stopAll();
        GoldExperienceFinisherManager.clearForServerStop();
        CrazyDiamondRestorationManager.clearForServerStop();
    }

    @SubscribeEvent
    public void sleepFinished(SleepFinishedTimeEvent event) {
        // Death Thirteen runs first: the sleepers it takes into the dream have left this level, so
        // Hamon's sleep handling only reaches those who stayed.
        DeathThirteenDreamManager.onSleepFinished(event);
        HamonAbilityManager.onSleepFinished(event);
    }

    /**
     * Runs before the player's own tick update, so the Gold Experience finisher, the Requiem
     * attack and Pale Snake soul control act before vanilla movement and AI are applied.
     * Non-server players are ignored.
     */
    @SubscribeEvent
    public void playerTickPre(PlayerTickEvent.Pre event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GoldExperienceFinisherManager.tickPlayer(player);
            GoldExperienceRequiemAttackManager.tickPlayer(player);
            PaleSnakeDiscManager.tickSoulControl(player);
        }
    }

    /**
     * Per-player work after the player's tick, in two stages. First come managers that apply to
     * every server player, stand or not. Then, once hasStand passes, stand-specific managers, the
     * five-tick passive effects and change-gated stand syncing.
     */
    @SubscribeEvent
    public void playerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        GoldExperienceFinisherManager.tickPlayer(player);
        GoldExperienceRequiemAttackManager.tickPlayer(player);
        LimpBizkitResurrectionManager.tickPlayer(player);
        TheHandAbilityManager.tick(player);
        DevilsPalmManager.tick(player);
        StandArrowCinematicManager.tick(player);
        HamonAbilityManager.tick(player);
        AxandEchoManager.tick(player);
        TuskEvolutionManager.tick(player);
        CatchTheRainbowManager.tick(player);
        MarilynMansonWagerManager.applyHearts(player);
        PaleSnakeDiscManager.tickSoulControl(player);
        DeathLoopManager.tick(player);
        StandShortFlightManager.tick(player);
        GhostRoomManager.tickPlayer(player);
        SurvivorManager.tickControlledPlayer(player);
        UnderWorldMemoryManager.tickPlayer(player);
        SkyHighRodManager.tickPlayer(player);
        VampireManager.tick(player);
        CMoonDefenseManager.tick(player);
        StandAbilityEngine.tickBarrage(player);
        GoldExperienceFinisherManager.tickPlayer(player);
        BohemianRhapsodyStoryManager.tickPlayer(player);
        // Uses the entity's own tickCount, not game time, so Hamon syncs are spread across players
        // by when each entity was created. A player whose tickCount is 30 syncs this tick, and
        // again at 40, 50 and so on, twice a second at 20 ticks per second.
        if (player.tickCount % 10 == 0)
            HamonNetwork.sync(player);
        // Players without a stand stop here. They get no passive effects, no manifestation update
        // and no periodic StandNetwork sync from this handler.
        if (!StandData.hasStand(player))
            return;
        StandType stand = StandData.getStand(player);
        // Game time from StandData drives the 5-tick and 20-tick gates below, so every stand user
        // passes those gates on the same ticks.
        long now = StandData.gameTime(player);
        FooFightersManager.tick(player);
        SurvivorManager.tickOwner(player);
        StoneFreeStringManager.tick(player);
        StoneFreeStringManager.tickStringPlayer(player);
        DiverDownSurfController.tick(player);
        AutomaticStandControlManager.tickPlayer(player);
        CloseRangeBlockManager.tick(player);
        CloseRangeProjectileDefense.tick(player);
        // The target UUID is looked up only in the player's current level. A target in another
        // dimension, unloaded, or not a LivingEntity resolves to null, and the manifestation is
        // ticked with no target.
        LivingEntity target = StandData.target(player) != null
                && player.level().getEntity(StandData.target(player)) instanceof LivingEntity living ? living : null;
        // The manifestation manager receives the summoned flag, mode string and resolved target
        // fresh each tick, so mode or target changes show up on the next tick.
        StandManifestationManager.tickOwner(player, stand, StandData.isSummoned(player), StandData.mode(player),
                target);
        // Passive stand effects run every fifth game tick, four times a second at 20 ticks per
        // second. That is why their per-pass amounts are larger than a per-tick effect would need.
        if (now % 5L == 0L)
            tickPassive(player, stand);
        // Checks once a second, and syncs only when the current data hash differs from the last
        // one sent. Changes made between checks go out together, at most one second later. Login,
        // respawn and dimension change call StandNetwork.sync directly instead.
        if (now % 20L == 0L && StandData.lastSyncHash(player) != StandData.syncHash(player))
            StandNetwork.sync(player);
    }

    /**
     * Adjusts mining speed in two steps that stack. Vampire blood mode doubles the speed first.
     * Then an Under World user mining an excavatable block in the Overworld is raised to at least
     * 80. Example: base 4 in blood mode gives 8, then max(8, 80) = 80. Base 50 in blood mode gives
     * 100, which stays 100 because max keeps the higher value.
     */
    @SubscribeEvent
    public void underWorldExcavationSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getEntity() instanceof ServerPlayer player && VampireData.bloodMode(player))
            event.setNewSpeed(event.getNewSpeed() * 2.0F);
        // Uses the event entity directly, so the Under World boost is not limited to ServerPlayer
        // instances the way the blood-mode check is.
        if (event.getEntity().level().dimension() == Level.OVERWORLD
                && StandData.hasStand(event.getEntity(), StandType.UNDER_WORLD)
                && event.getState().is(UnderWorldMemoryManager.EXCAVATABLE))
            event.setNewSpeed(Math.max(event.getNewSpeed(), 80.0F));
    }

    /**
     * A memory-locked entity cannot teleport by thrown ender pearl.
     */
    @SubscribeEvent
    public void memoryLockPearl(EntityTeleportEvent.EnderPearl event) {
        if (UnderWorldMemoryManager.isMemoryLocked(event.getEntity()))
            event.setCanceled(true);
    }

    /**
     * A memory-locked entity cannot teleport through item consumption, such as eating chorus
     * fruit.
     */
    @SubscribeEvent
    public void memoryLockItem(EntityTeleportEvent.ItemConsumption event) {
        if (UnderWorldMemoryManager.isMemoryLocked(event.getEntity()))
            event.setCanceled(true);
    }

    /**
     * For a memory-locked player, a command teleport either releases the lock or is refused.
     * Moderators are released and their teleport goes ahead because the event is left uncanceled.
     * Everyone else is blocked. Unlocked players and non-player entities are not touched.
     */
    @SubscribeEvent
    public void memoryLockCommand(EntityTeleportEvent.TeleportCommand event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !UnderWorldMemoryManager.isMemoryLocked(player))
            return;
        // The lock is released before the teleport completes, so the player lands at the
        // destination already unlocked.
        if (player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR))
            UnderWorldMemoryManager.adminRelease(player);
        else
            event.setCanceled(true);
    }

    /**
     * Called every fifth game tick for stand users. Foo Fighters returns at once. Every other
     * stand falls through independent if-blocks, and only the branch that matches the stand does
     * anything. Each branch scans entities in a box around the player, so its cost grows with how
     * crowded the area is.
     */
    private static void tickPassive(ServerPlayer player, StandType stand) {
        ServerLevel level = player.level();
        long now = StandData.gameTime(player);
        if (stand == StandType.FOO_FIGHTERS) {
            return;
        }
        // Star Platinum in precision mode deletes incoming projectiles within 7 blocks that the
        // player is facing. Projectiles owned by the player are skipped, and ownerless ones are
        // included. Both vectors have unit length, so a dot product above 0.2 means the projectile
        // lies within about 78 degrees of the look direction. A projectile directly behind or
        // beside the player is left alone.
        if (stand == StandType.STAR_PLATINUM && StandData.mode(player).equals("precision")) {
            for (Projectile projectile : level.getEntitiesOfClass(Projectile.class,
                    player.getBoundingBox().inflate(7.0D), p -> p.getOwner() != player)) {
                Vec3 to = projectile.position().subtract(player.getEyePosition()).normalize();
                if (to.dot(player.getLookAngle()) > 0.2D) {
                    level.sendParticles(ParticleTypes.CRIT, projectile.getX(), projectile.getY(),
                            projectile.getZ(), 12, 0.2D, 0.2D, 0.2D, 0.05D);
                    projectile.discard();
                }
            }
        }
        // Summoned C-Moon pushes every affectable living entity within 12 blocks away from the
        // user, unless the user's sideways-gravity ability is running. Each pass adds 0.08 to the
        // target's velocity along the line from the user, so the push builds up across passes
        // rather than setting a speed.
        if (stand == StandType.C_MOON && StandData.isSummoned(player)
                && !SidewaysGravityManager.isActive(player.getUUID())) {
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class,
                    player.getBoundingBox().inflate(12.0D), e -> e != player && StandAbilityEngine.canAffect(player, e))) {
                Vec3 outward = target.position().subtract(player.position()).normalize().scale(0.08D);
                target.setDeltaMovement(target.getDeltaMovement().add(outward));
            }
        }
        // Made in Heaven's acceleration is kept in the stand resource. While summoned it gains 1
        // each pass, capped at 100, so it goes from 0 to 100 in 100 passes, or 500 ticks. While
        // unsummoned it loses 5 only on passes where game time is a multiple of 20, one pass in
        // four. That is 5 per second, floored at 0, so it drains from 100 to 0 in 20 seconds.
        if (stand == StandType.MADE_IN_HEAVEN && StandData.isSummoned(player)) {
            int acceleration = Math.min(100, StandData.resource(player) + 1);
            StandData.setResource(player, acceleration);
        } else if (stand == StandType.MADE_IN_HEAVEN && !StandData.isSummoned(player) && now % 20L == 0L) {
            StandData.setResource(player, Math.max(0, StandData.resource(player) - 5));
        }
        // Wonder of U marks every mob within 28 blocks that is currently targeting the user as a
        // calamity attacker. This happens each pass, so a mob that keeps targeting the user is
        // marked again.
        if (stand == StandType.WONDER_OF_U)
            for (Mob hostile : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(28.0D),
                    mob -> mob.getTarget() == player))
                CalamityManager.markAttacker(player, hostile);
    }

    /**
     * A mob can never take a Gold Experience Requiem user as its target. Any attempt to set such a
     * player is replaced with null, and the mob ends up with no target rather than its previous
     * one.
     */
    @SubscribeEvent
    public void goldExperienceRequiemBlocksTarget(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Mob && event.getNewAboutToBeSetTarget() instanceof ServerPlayer player
                && GoldExperienceRequiemPassiveManager.isUser(player))
            event.setNewAboutToBeSetTarget(null);
    }

    /**
     * Damage chain for every living victim. Checks run in a fixed priority order, and the first
     * rule that cancels also returns, so later managers never see that hit. Changes to the amount
     * made by Hamon and Heaven's Door carry forward to every later rule. TimeStopManager can end
     * the chain without canceling. Checks from the Foo Fighters rule onward apply only to player
     * victims.
     */
    @SubscribeEvent
    public void incomingDamage(LivingIncomingDamageEvent event) {
        if (GoldExperienceRequiemPassiveManager.blocksDamage(event.getEntity(), event.getSource())) {
            event.setCanceled(true);
            return;
        }
        if (GoldExperienceRequiemAttackManager.blocksDamage(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (GoldExperienceFinisherManager.blocksDamage(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (BarrageClashManager.blocksDamage(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        // Hamon sees the event after the four absolute blocks above. The chain continues afterward
        // whatever Hamon changed, so its amount is the one later rules read.
        HamonAbilityManager.modifyIncomingDamage(event);
        LivingEntity victim = event.getEntity();
        // Catch the Rainbow checks the direct entity, meaning the projectile or melee attacker
        // itself, not the entity that fired it.
        if (victim instanceof ServerPlayer player && CatchTheRainbowManager.blocksProjectile(player, event.getSource().getDirectEntity())) {
            event.setCanceled(true);
            return;
        }
        // A player's own Limp Bizkit creatures cannot hurt their owner. Only damage whose
        // responsible entity is a living creature owned by the victim is dropped.
        if (victim instanceof ServerPlayer owner && event.getSource().getEntity() instanceof LivingEntity attacker && LimpBizkitResurrectionManager.isOwnedBy(attacker, owner)) {
            event.setCanceled(true);
            return;
        }
        // A timeline-locked entity takes no damage from any source. The fall distance it has built
        // up is cleared too, so that fall is not applied later when it lands.
        if (KingCrimsonTimeEraseManager.isTimelineLocked(victim)) {
            event.setCanceled(true);
            victim.resetFallDistance();
            return;
        }
        // The player who is erasing time is likewise immune while the erase is active, with the
        // same fall-distance reset.
        if (victim instanceof ServerPlayer erased && KingCrimsonTimeEraseManager.isActive(erased)) {
            event.setCanceled(true);
            erased.resetFallDistance();
            return;
        }

        // Jail House Lock can forbid a given attacker from hurting a given victim. This needs a
        // living responsible entity, so sourceless damage passes through.
        if (event.getSource().getEntity() instanceof LivingEntity attacker && JailHouseLockEffectManager.blocksAttack(attacker, victim)) {
            event.setCanceled(true);
            return;
        }
        // Heaven's Door can block the hit outright. Otherwise it returns a multiplier that
        // rescales the amount, and a multiplier of exactly 1 leaves it untouched. Example: a
        // 6-point hit with multiplier 2 becomes 12, and every later rule, including the Love Train
        // redirect, works with 12.
        if (HeavensDoorManager.blockDamage(victim, event.getSource())) {
            event.setCanceled(true);
            return;
        }
        float heavensDoorMultiplier = HeavensDoorManager.damageMultiplier(event.getSource(),
                victim.level().getServer());
        if (heavensDoorMultiplier != 1.0F)
            event.setAmount(event.getAmount() * heavensDoorMultiplier);
        // Sky High's rod gets the direct entity and can absorb the hit for the player it protects.
        if (victim instanceof ServerPlayer player && SkyHighRodManager.interceptDamage(player, event.getSource().getDirectEntity())) {
            event.setCanceled(true);
            return;
        }
        // The responsible entity is captured once here, for example the shooter of an arrow. The
        // Gold Experience Requiem and Love Train rules below use it. It is null for environmental
        // damage.
        Entity sourceEntity = event.getSource().getEntity();
        // C-Moon's defense and the close-range block each get a chance to stop the hit, C-Moon
        // first. Both are limited to player victims.
        if (victim instanceof ServerPlayer defending && CMoonDefenseManager.intercept(defending, event.getSource())) {
            event.setCanceled(true);
            return;
        }
        if (victim instanceof ServerPlayer defending && CloseRangeBlockManager.intercept(defending, event.getSource())) {
            event.setCanceled(true);
            return;
        }
        // When time stop captures the damage, the handler returns without canceling, so what
        // happens to the hit is left entirely to TimeStopManager.
        if (TimeStopManager.captureDamage(event))
            return;
        if (victim instanceof ServerPlayer player) {
            // Foo Fighters receives the amount after the Hamon and Heaven's Door changes, so its
            // check for preventing a possessed death uses the scaled damage.
            if (FooFightersManager.preventPossessedDeath(player, event.getAmount())) {
                event.setCanceled(true);
                return;
            }
            // Five separate fall-damage exemptions follow. Each cancels only fall damage and also
            // resets the fall distance.
            if (event.getSource().is(DamageTypes.FALL) && StandShortFlightManager.hasFallImmunity(player)) {
                event.setCanceled(true);
                player.resetFallDistance();
                return;
            }
            if (event.getSource().is(DamageTypes.FALL) && VampireManager.hasFallProtection(player)) {
                event.setCanceled(true);
                player.resetFallDistance();
                return;
            }
            // Weather fall grace keeps an absolute game time in persistent data, and fall damage
            // is ignored until then. A missing key reads 0, which is never in the future. Example:
            // a stored value of 1200 at game time 1100 cancels the fall, while at 1200 it no
            // longer does because the comparison is strict.
            if (event.getSource().is(DamageTypes.FALL)
                    && player.getPersistentData().getLongOr("jjba_weather_fall_grace", 0L) > player.level().getGameTime()) {
                event.setCanceled(true);
                player.resetFallDistance();
                return;
            }
            if (event.getSource().is(DamageTypes.FALL) && StoneFreeStringManager.hasFallGrace(player)) {
                event.setCanceled(true);
                player.resetFallDistance();
                return;
            }
            if (event.getSource().is(DamageTypes.FALL) && DiverDownSurfController.hasFallGrace(player)) {
                event.setCanceled(true);
                player.resetFallDistance();
                return;
            }
            // A Stone Free cocoon blocks damage of every type, not only falls. It also freezes the
            // player in place and shows sparks.
            if (StoneFreeStringManager.hasCocoon(player)) {
                event.setCanceled(true);
                player.setDeltaMovement(Vec3.ZERO);
                player.level().sendParticles(ParticleTypes.ELECTRIC_SPARK, player.getX(),
                        player.getY() + 1.0D, player.getZ(), 12, 0.3D, 0.55D, 0.3D, 0.03D);
                return;
            }
            // The stand is read only after every earlier exemption, so the two stand rules below
            // see only hits that got through all of them.
            StandType stand = StandData.getStand(player);
            // Return to Zero applies only while Gold Experience Requiem is summoned and some other
            // entity caused the hit. Environmental and self-inflicted damage is not covered. In
            // the return_to_zero mode every such hit is blocked at no cost. Outside that mode, a
            // hit is blocked only when the ultimate is ready, which then starts a 600-tick
            // (30-second) cooldown.
            if (stand == StandType.GOLD_EXPERIENCE_REQUIEM && StandData.isSummoned(player) && sourceEntity != null
                    && sourceEntity != player) {
                boolean active = StandData.mode(player).equals("return_to_zero");
                if (active || StandData.canUse(player, AbilitySlot.ULTIMATE)) {
                    event.setCanceled(true);
                    if (!active)
                        StandData.startCooldown(player, AbilitySlot.ULTIMATE, 600L);
                    if (sourceEntity instanceof LivingEntity attacker) {
                        attacker.setDeltaMovement(Vec3.ZERO);
                        // The attacker is stopped and given Slowness with amplifier 6, shown as
                        // level VII, for 60 ticks, which is 3 seconds.
                        attacker.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 6), player);
                    }
                    StandAbilityEngine.feedback(player, "RETURN TO ZERO", ChatFormatting.GOLD);
                    return;
                }
            }
            // Love Train pushes the whole hit onto a random nearby entity. Candidates are living
            // entities within 18 blocks, excluding the user, the attacker and stand
            // manifestations, that the user may affect. This rule does not need a source entity,
            // so environmental damage is redirected too. With no candidates, the hit lands on the
            // user as normal.
            if (stand == StandType.D4C_LOVE_TRAIN && StandData.mode(player).equals("love_train") && !redirectingDamage) {
                List<LivingEntity> candidates = player.level().getEntitiesOfClass(
                        LivingEntity.class, player.getBoundingBox().inflate(18.0D),
                        e -> (e != player && e != sourceEntity && !(e instanceof StandManifestationEntity) && StandAbilityEngine.canAffect(player, e)));
                if (!candidates.isEmpty()) {
                    // nextInt(size) picks uniformly from the list, so with 3 candidates each has a
                    // one-in-three chance.
                    LivingEntity redirected = candidates.get(player.getRandom().nextInt(candidates.size()));
                    event.setCanceled(true);
                    // The flag goes up just before the nested hurtServer call and is cleared in
                    // finally, even if that call throws. A Love Train user hit by the redirected
                    // damage therefore cannot redirect it again.
                    redirectingDamage = true;
                    try {
                        // The redirected hit is sent as magic damage from the level's damage
                        // sources, not as the original source.
                        redirected.hurtServer(player.level(), player.level().damageSources().magic(), event.getAmount());
                    } finally {
                        redirectingDamage = false;
                    }
                    StandAbilityEngine.feedback(player, "LOVE TRAIN REDIRECTED MISFORTUNE", ChatFormatting.GOLD);
                    return;
                }
            }
        }
    }

    /**
     * Vetoes entity interaction for players whose body is busy: remote-controlling an automatic
     * stand, or in a King Crimson replay or deviation. Also vetoes it for players whose soul is
     * missing or whom Heaven's Door forbids from using items. After that, a Foo Fighters user who
     * is sneaking tries to possess the clicked entity, and the interaction is canceled only if
     * possession succeeds.
     */
    @SubscribeEvent
    public void possessMob(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity() instanceof ServerPlayer player
                && (AutomaticStandControlManager.isControlling(player)
                || KingCrimsonTimeEraseManager.isReplayActive(player)
                || KingCrimsonTimeEraseManager.isDeviationActive(player))) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player
                && PaleSnakeDiscManager.isSoulMissing(player)) {
            event.setCanceled(true);
            return;
        }
        if (!HeavensDoorManager.canUseItem(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player) || StandData.getStand(player) != StandType.FOO_FIGHTERS
                || !player.isShiftKeyDown())
            return;
        if (FooFightersManager.tryPossess(player, event.getTarget()))
            event.setCanceled(true);
    }

    /**
     * Lets a vampire take blood from a living entity. Filling a blood bottle is tried first. Only
     * if that fails, and the main hand is empty while sneaking, is drinking directly tried. Either
     * success reports SUCCESS and cancels, so the vanilla interaction with the target does not
     * also happen.
     */
    @SubscribeEvent
    public void vampireBloodInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity target)
                || !VampireData.isVampire(player))
            return;
        if (VampireManager.fillBloodBottle(player, target, event.getHand())
                || (event.getHand() == InteractionHand.MAIN_HAND && player.isShiftKeyDown()
                && player.getItemInHand(event.getHand()).isEmpty() && VampireManager.drinkBlood(player, target))) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }

    /**
     * While remote-controlling an automatic stand, the player's own right-click item use is
     * suppressed.
     */
    @SubscribeEvent
    public void remoteControlRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer player && AutomaticStandControlManager.isControlling(player))
            event.setCanceled(true);
    }

    /**
     * The same suppression for right-clicking blocks.
     */
    @SubscribeEvent
    public void remoteControlRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && AutomaticStandControlManager.isControlling(player))
            event.setCanceled(true);
    }

    /**
     * Gold Experience growth triggers only on a sneaking, main-hand right-click of a block. When
     * the manager reports a successful growth, the event is canceled with SUCCESS so the block's
     * normal use does not also run.
     */
    @SubscribeEvent
    public void goldExperienceInstantPlantGrowth(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND || !event.getEntity().isShiftKeyDown())
            return;
        if (event.getEntity() instanceof ServerPlayer player) {
            if (GoldExperienceLifeGiverManager.tryInstantGrow(player, event.getPos())) {
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }

    /**
     * While remote-controlling, left-clicking blocks is suppressed as well, which stops the player
     * from starting to mine.
     */
    @SubscribeEvent
    public void remoteControlLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && AutomaticStandControlManager.isControlling(player))
            event.setCanceled(true);
    }

    /**
     * While SteelBallManager reports the player as a forging target, every left-click on a block
     * is canceled. The clicked position is not consulted.
     */
    @SubscribeEvent
    public void steelBallForging(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && SteelBallManager.isForgingTarget(player))
            event.setCanceled(true);
    }

    /**
     * The checks here do not return early, so each may cancel on its own. BabyFaceManager.ownerHit
     * still runs for any living target even after a cancel. damageApplied reports hits that
     * actually deal health damage separately.
     */
    @SubscribeEvent
    public void soulBlocksAttack(AttackEntityEvent event) {
        if (PaleSnakeDiscManager.isSoulMissing(event.getEntity())) {
            event.setCanceled(true);
        }
        if (event.getEntity() instanceof ServerPlayer player && (KingCrimsonTimeEraseManager.isReplayActive(player)
                || AutomaticStandControlManager.isControlling(player)))
            event.setCanceled(true);
        if (event.getEntity() instanceof ServerPlayer player && event.getTarget() instanceof LivingEntity target)
            BabyFaceManager.ownerHit(player, target);
    }

    /**
     * Starting to use an item such as food or a bow is blocked while the soul is missing, during a
     * King Crimson replay, or while remote-controlling.
     */
    @SubscribeEvent
    public void soulBlocksItemUse(LivingEntityUseItemEvent.Start event) {
        if (PaleSnakeDiscManager.isSoulMissing(event.getEntity())) {
            event.setCanceled(true);
        }
        if (event.getEntity() instanceof ServerPlayer player && (KingCrimsonTimeEraseManager.isReplayActive(player)
                || AutomaticStandControlManager.isControlling(player)))
            event.setCanceled(true);
    }

    /**
     * Projectiles cannot hit a timeline-locked entity. Only entity hits are checked, so block
     * impacts go ahead.
     */
    @SubscribeEvent
    public void timeEraseProjectileImpact(ProjectileImpactEvent event) {
        if (event.getRayTraceResult() instanceof EntityHitResult hit
                && KingCrimsonTimeEraseManager.isTimelineLocked(hit.getEntity()))
            event.setCanceled(true);
    }

    /**
     * During a King Crimson replay the player cannot pick up item entities. This forces the pickup
     * decision to false rather than canceling the event.
     */
    @SubscribeEvent
    public void temporalPickup(ItemEntityPickupEvent.Pre event) {
        if (event.getPlayer() instanceof ServerPlayer player && KingCrimsonTimeEraseManager.isReplayActive(player))
            event.setCanPickup(TriState.FALSE);
    }

    /**
     * A replaying player cannot mount entities.
     */
    @SubscribeEvent
    public void temporalMount(EntityMountEvent event) {
        if (event.getEntityMounting() instanceof ServerPlayer player && KingCrimsonTimeEraseManager.isReplayActive(player))
            event.setCanceled(true);
    }

    /**
     * Runs after damage has been applied. getHealthDamage is the health actually lost, so hits
     * that took no health skip everything here. Jail House Lock, Survivor combat links and Baby
     * Face see each such hit. Wonder of U then marks the attacker when the victim holds that
     * stand, either as a player's stand or as a mob's stand. Self-inflicted and sourceless damage
     * is excluded.
     */
    @SubscribeEvent
    public void damageApplied(LivingDamageEvent.Post event) {
        if (event.getHealthDamage() > 0.0F)
            JailHouseLockEffectManager.onHurt(event.getEntity(), event.getSource());
        if (event.getHealthDamage() > 0.0F)
            SurvivorManager.linkCombat(event.getEntity(), event.getSource().getEntity());
        if (event.getHealthDamage() > 0.0F && event.getSource().getEntity() instanceof ServerPlayer player)
            BabyFaceManager.ownerHit(player, event.getEntity());
        if (event.getHealthDamage() <= 0.0F)
            return;
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker) || attacker == event.getEntity())
            return;
        LivingEntity owner = event.getEntity();
        // Here owner is the damaged entity, as the holder of Wonder of U. Players are checked
        // through StandData and every other entity through MobStandData.
        boolean wonder = owner instanceof ServerPlayer player ? StandData.hasStand(player, StandType.WONDER_OF_U)
                : MobStandData.hasStand(owner, StandType.WONDER_OF_U);
        if (wonder)
            CalamityManager.markAttacker(owner, attacker);
    }

    /**
     * Runs after every entity's tick. The falling-block check is not limited to the server side,
     * unlike every check below it.
     */
    @SubscribeEvent
    public void entityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof FallingBlockEntity anvil)
            CalamityManager.tickAnvil(anvil);
        Entity entity = event.getEntity();
        // Pale Snake, Limp Bizkit, Heaven's Door and Jail House Lock updates run every tick for
        // every living entity on the server, so their cost grows with the number of loaded living
        // entities.
        if (entity instanceof LivingEntity living && !entity.level().isClientSide()) {
            PaleSnakeDiscManager.tickSoulControl(living);
            PaleSnakeDiscManager.tickSoulTimer(living);
        }
        if (entity instanceof LivingEntity living && !entity.level().isClientSide())
            LimpBizkitResurrectionManager.tickEntity(living);
        if (entity instanceof LivingEntity living && !entity.level().isClientSide())
            HeavensDoorManager.tickRules(living);
        if (entity instanceof LivingEntity living && !entity.level().isClientSide()) {
            JailHouseLockEffectManager.checkBarsContact(living);
            JailHouseLockEffectManager.tickEntity(living);
        }
        if (entity instanceof Mob mob && !entity.level().isClientSide())
            GoldExperienceLifeGiverManager.tickTemporaryMob(mob);
        // A dream item is removed the first tick it exists as a dropped item, so it cannot stay on
        // the ground.
        if (entity instanceof ItemEntity item && !entity.level().isClientSide()
                && DreamItemCatalog.isDreamItem(item.getItem()))
            item.discard();
        if (entity instanceof ItemEntity item && !entity.level().isClientSide())
            GreenBabyRitualManager.tickBone(item);
        // Kiss duplicates are removed once game time reaches their stored expiry. A duplicate with
        // no expiry key reads Long.MAX_VALUE and is never removed here. Example: an expiry of 5000
        // discards the entity on its first tick at game time 5000 or later.
        if (entity.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)
                && entity.level() instanceof ServerLevel level
                && level.getGameTime() >= entity.getPersistentData().getLongOr("jjba_kiss_expire", Long.MAX_VALUE))
            entity.discard();
    }

    /**
     * Handles every living death. Hamon and Tusk always see it first. A dead player then has their
     * story-related state cleared. Jail House Lock, Survivor and Heaven's Door forget the entity.
     * After that, Highway to Hell, the Gold Experience Requiem death loop, and a final cleanup
     * pass for players run.
     */
    @SubscribeEvent
    public void death(LivingDeathEvent event) {
        HamonAbilityManager.trackMobKill(event);
        TuskEvolutionManager.onMobDeath(event);
        if (event.getEntity() instanceof ServerPlayer storyPlayer && storyPlayer.level().getServer() != null) {
            HamonData.failMission(storyPlayer);
            BarrageClashManager.cancel(storyPlayer);
            LimpBizkitResurrectionManager.onOwnerDeath(storyPlayer);
            UnderWorldMemoryManager.onDeath(storyPlayer);
            GooGooDollsManager.clearOwner(storyPlayer.getUUID(), storyPlayer.level().getServer());
            BohemianRhapsodyStoryManager.clearOwner(storyPlayer.getUUID(), storyPlayer.level().getServer());
            BohemianRhapsodyStoryManager.clearVictim(storyPlayer.getUUID(), storyPlayer.level().getServer());
        }
        JailHouseLockEffectManager.clearVictim(event.getEntity());
        SurvivorManager.clearEntity(event.getEntity());
        HeavensDoorManager.clearEntity(event.getEntity());
        // A Highway to Hell user's death kills their linked target with the same source. The link
        // is cleared before the target is hurt, and it is cleared even when the target is gone or
        // dead. The flag test comes first, so a death caused by the mirrored hit cannot mirror
        // again.
        if (!mirroringHighwayDeath && event.getEntity() instanceof ServerPlayer highwayUser
                && StandData.hasStand(highwayUser, StandType.HIGHWAY_TO_HELL)
                && StandData.target(highwayUser) != null) {
            // Searched across every level, so a linked target in another dimension is still found.
            LivingEntity linked = findLiving(highwayUser, StandData.target(highwayUser));
            StandData.setTarget(highwayUser, null);
            StandData.setMode(highwayUser, "", 0L);
            if (linked != null && linked.isAlive() && linked.level() instanceof ServerLevel targetLevel) {
                mirroringHighwayDeath = true;
                // The target gets a persistent marker before the killing hit, so its own death
                // processing can already see that the death was mirrored.
                linked.getPersistentData().putBoolean("jjba_highway_mirrored", true);
                try {
                    // Float.MAX_VALUE damage, sent through the original death source, with the
                    // flag cleared in finally even if hurtServer throws.
                    linked.hurtServer(targetLevel, event.getSource(), Float.MAX_VALUE);
                } finally {
                    mirroringHighwayDeath = false;
                }
            }
        }
        // A kill made while Gold Experience Requiem is in ger_finisher mode starts the death loop
        // for a player victim. A non-player victim is instead flagged so drops and experience
        // treat it as lootless.
        Entity source = event.getSource().getEntity();
        if (source instanceof ServerPlayer killer && StandData.hasStand(killer, StandType.GOLD_EXPERIENCE_REQUIEM)
                && StandData.mode(killer).equals("ger_finisher")) {
            if (event.getEntity() instanceof ServerPlayer victim)
                DeathLoopManager.begin(victim);
            else
                event.getEntity().getPersistentData().putBoolean("jjba_ger_loop_no_loot", true);
            StandAbilityEngine.feedback(killer, "INFINITE DEATH LOOP ACTIVATED", ChatFormatting.DARK_RED);
        }
        // Final runtime cleanup for dead players, after the Highway and Requiem handling above,
        // which still read the dying player's stand target and mode.
        if (event.getEntity() instanceof ServerPlayer player && player.level().getServer() != null) {
            StandArrowCinematicManager.clear(player);
            D4CCloneManager.clear(player);
            DeathThirteenDreamManager.onDeath(player);
            HamonAbilityManager.clearTransient(player);
            cleanupRuntime(player);
        }
    }

    /**
     * Returns the first living entity with the UUID found across all loaded levels. It returns
     * null when there is no server or no match. An entity that has the UUID but is not living is
     * skipped, and the search goes on to the next level.
     */
    private static LivingEntity findLiving(ServerPlayer player, UUID id) {
        if (player.level().getServer() == null)
            return null;
        for (ServerLevel level : player.level().getServer().getAllLevels())
            if (level.getEntity(id) instanceof LivingEntity living)
                return living;
        return null;
    }

    /**
     * Suppresses all loot for entities the mod treats as temporary or summoned. That means Sky
     * High rods, Requiem loop victims, Kiss duplicates, weather frogs, story hunters and Limp
     * Bizkit resurrections. Each persistent flag reads false when absent.
     */
    @SubscribeEvent
    public void drops(LivingDropsEvent event) {
        if (SkyHighRodManager.isRod(event.getEntity()) || event.getEntity().getPersistentData().getBooleanOr("jjba_ger_loop_no_loot", false) || event.getEntity().getPersistentData().getBooleanOr("jjba_kiss_duplicate", false) || event.getEntity().getPersistentData().getBooleanOr("jjba_weather_report_frog", false) || event.getEntity().getPersistentData().getBooleanOr("jjba_story_hunter", false) || LimpBizkitResurrectionManager.isResurrected(event.getEntity()))
            event.setCanceled(true);
    }

    /**
     * Zeroes experience for the same set of entities that drops suppresses, with rods checked in
     * their own branch. The result is 0 either way.
     */
    @SubscribeEvent
    public void experience(LivingExperienceDropEvent event) {
        if (SkyHighRodManager.isRod(event.getEntity()))
            event.setDroppedExperience(0);
        else if (event.getEntity().getPersistentData().getBooleanOr("jjba_ger_loop_no_loot", false) || event.getEntity().getPersistentData().getBooleanOr("jjba_kiss_duplicate", false) || event.getEntity().getPersistentData().getBooleanOr("jjba_weather_report_frog", false) || event.getEntity().getPersistentData().getBooleanOr("jjba_story_hunter", false)
                || LimpBizkitResurrectionManager.isResurrected(event.getEntity()))
            event.setDroppedExperience(0);
    }

    /**
     * Runs when a player finishes using an item. Devil's Palm sees every finished item. Honey or
     * milk ends the Bohemian Rhapsody story effect, and bread notifies Baby Face.
     */
    @SubscribeEvent
    public void finishStoryCure(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer waterPlayer)
            DevilsPalmManager.onDrink(waterPlayer, event.getItem());
        if (event.getEntity() instanceof ServerPlayer player && (event.getItem().is(Items.HONEY_BOTTLE) || event.getItem().is(Items.MILK_BUCKET)))
            BohemianRhapsodyStoryManager.cure(player);
        if (event.getEntity() instanceof ServerPlayer player && event.getItem().is(Items.BREAD))
            BabyFaceManager.onBreadEaten(player);
    }

    /**
     * Runs when the server builds a new player entity, on death respawn or on return from the End.
     * It copies each system's stored data from the old entity to the new one. The casts to
     * ServerPlayer rely on Clone being a server-side event.
     */
    @SubscribeEvent
    public void clone(PlayerEvent.Clone event) {
        StandData.copyForRespawn(event.getOriginal(), event.getEntity());
        BurningDownHouseStorage.copyForRespawn(event.getOriginal(), event.getEntity());
        MadeInHeavenProgression.copyForRespawn((ServerPlayer) event.getOriginal(), (ServerPlayer) event.getEntity());
        MarilynMansonWagerManager.copyForRespawn((ServerPlayer) event.getOriginal(), (ServerPlayer) event.getEntity());
        PaleSnakeDiscManager.copyForRespawn(event.getOriginal(), event.getEntity());
        JoestarData.copyForRespawn(event.getOriginal(), event.getEntity());
        VampireData.copyForRespawn(event.getOriginal(), event.getEntity());
        HamonData.copyForRespawn(event.getOriginal(), event.getEntity());
        TuskEvolutionManager.copyForRespawn(event.getOriginal(), event.getEntity());
        HeavensDoorManager.copyRules(event.getOriginal(), event.getEntity());
    }

    /**
     * Sets up a joining player. The one-time birth roll comes first. Transient stand state is then
     * reset, so a player never logs in with a stand summoned or a remote control running. Finally,
     * each online player's Foo Fighters morph and vampire state are sent to the newcomer,
     * including their own, followed by the player's own stand, Hamon and King Crimson state.
     */
    @SubscribeEvent
    public void loggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            initializeJoestarBirth(player);
            MadeInHeavenProgression.onLogin(player);
            MarilynMansonWagerManager.applyHearts(player);
            BohemianRhapsodyStoryManager.clearOwner(player.getUUID(), player.level().getServer());
            BohemianRhapsodyStoryManager.clearVictim(player.getUUID(), player.level().getServer());
            CMoonDefenseManager.stop(player);
            UnderWorldMemoryManager.onLogin(player);
            DeathThirteenDreamManager.onLogin(player);
            VampireManager.onLogin(player);
            LimpBizkitResurrectionManager.onLoginOrRespawn(player);
            HamonAbilityManager.onLogin(player);
            StoneFreeStringManager.clear(player, true);
            FooFightersManager.clear(player, false);
            AutomaticStandControlManager.clear(player);
            StandData.setSummoned(player, false);
            // The Marilyn Manson wager's runtime entry is cleared before resumeReward is called.
            MarilynMansonWagerManager.clearPlayer(player.getUUID());
            MarilynMansonWagerManager.resumeReward(player);
            for (ServerPlayer subject : player.level().getServer().getPlayerList().getPlayers())
                FooFightersManager.syncMorphTo(player, subject);
            for (ServerPlayer subject : player.level().getServer().getPlayerList().getPlayers())
                VampireNetwork.syncTo(player, subject);
            StandNetwork.sync(player);
            HamonNetwork.sync(player);
            KingCrimsonTimeEraseManager.syncActiveTo(player);
        }
    }

    /**
     * Decides each player's bloodline once. A pending birth stand is finished first, and an
     * already-rolled player is skipped. Zeppeli is rolled at 10%. Joestar is rolled at 10% only
     * when not Zeppeli, which is about 9% overall, so the two never coincide. A Joestar gets a
     * uniform pick from the birth pool, and an empty pool would make nextInt(0) throw.
     */
    private static void initializeJoestarBirth(ServerPlayer player) {
        if (JoestarData.finishPendingBirthStand(player))
            return;
        if (JoestarData.birthRolled(player))
            return;
        ServerLevel level = player.level();
        boolean bornZeppeli = level.getRandom().nextDouble() < 0.10D;
        boolean bornJoestar = !bornZeppeli && level.getRandom().nextDouble() < 0.10D;
        StandType birthStand = bornJoestar
                ? StandType.joestarBirthPool()
                .get(level.getRandom().nextInt(StandType.joestarBirthPool().size()))
                : StandType.NONE;
        JoestarData.persistBirth(bornJoestar, bornZeppeli, birthStand, player);
        if (bornZeppeli) {
            player.sendSystemMessage(Component.literal("You were born into the Zeppeli bloodline. Steel Balls can now be crafted and used.")
                    .withStyle(ChatFormatting.GREEN));
        }
        if (!bornJoestar)
            return;
        // An existing stand is never replaced. The birth stand is granted only to stand-less
        // Joestars, but the birth is marked handled either way.
        if (!StandData.hasStand(player)) {
            StandData.setStand(player, birthStand);
            JoestarData.markBirthStandHandled(player);
            player.sendSystemMessage(
                    Component.literal("You were born into the Joestar bloodline.").withStyle(ChatFormatting.GOLD));
            player.sendSystemMessage(Component.literal("Your Stand awakened: " + birthStand.displayName())
                    .withStyle(ChatFormatting.GOLD));
        } else {
            JoestarData.markBirthStandHandled(player);
        }
        StandNetwork.sync(player);
    }

    /**
     * Resets a respawned player's transient state in a fixed order. It stops barrage clashes, The
     * Hand, King Crimson, Killer Queen bombs, story links, C-Moon defense and remote control, and
     * forces the stand unsummoned. Then Ghost Room recovery runs and the stand and Hamon state are
     * resynced.
     */
    @SubscribeEvent
    public void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            BarrageClashManager.cancel(player);
            TheHandAbilityManager.clear(player);

            KingCrimsonTimeEraseManager.stopFor(player);
            KillerQueenBombManager.clearOwner(player.getUUID(), player.level().getServer());
            BohemianRhapsodyStoryManager.clearOwner(player.getUUID(), player.level().getServer());
            BohemianRhapsodyStoryManager.clearVictim(player.getUUID(), player.level().getServer());
            CMoonDefenseManager.stop(player);
            UnderWorldMemoryManager.onRespawn(player);
            DeathThirteenDreamManager.onRespawn(player);
            VampireManager.onRespawn(player);
            LimpBizkitResurrectionManager.onLoginOrRespawn(player);
            HamonAbilityManager.clearTransient(player);
            StandArrowCinematicManager.clear(player);
            StoneFreeStringManager.clear(player, true);
            FooFightersManager.clear(player, false);
            AutomaticStandControlManager.clear(player);
            StandData.setSummoned(player, false);
            MarilynMansonWagerManager.clearPlayer(player.getUUID());
            DeathLoopManager.onRespawn(player);
            GhostRoomManager.recoverAfterRespawn(player);
            StandNetwork.sync(player);
            HamonNetwork.sync(player);
        }
    }

    /**
     * Block-break vetoes in priority order. A remote-controlling player cannot break blocks.
     * During a Killer Queen rewind, every player break is refused. Ghost Room and Under World
     * positions are protected. Where Under World suppresses drops, the event is canceled and the
     * block is set straight to air, so it disappears without dropping items.
     */
    @SubscribeEvent
    public void protectGhostRoom(BreakBlockEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && AutomaticStandControlManager.isControlling(player)) {
            event.setCanceled(true);
            return;
        }
        if (KillerQueenRewindManager.isRestoring())
            event.setCanceled(true);
        else if (GhostRoomManager.isProtected(event.getPlayer().level(), event.getPos())
                || UnderWorldMemoryManager.protectsBreak(event.getPlayer(), event.getPos()))
            event.setCanceled(true);
        else if (UnderWorldMemoryManager.suppressesDrops(event.getPlayer().level(), event.getPos())) {
            event.setCanceled(true);
            event.getPlayer().level().setBlockAndUpdate(event.getPos(), Blocks.AIR.defaultBlockState());
        }
    }

    /**
     * During a rewind, explosions destroy no blocks. Otherwise Crazy Diamond records the full
     * affected list before protected positions are removed from it, so the record can include
     * blocks that the explosion then leaves standing.
     */
    @SubscribeEvent
    public void protectGhostRoomFromExplosions(ExplosionEvent.Detonate event) {
        if (KillerQueenRewindManager.isRestoring()) {
            event.getAffectedBlocks().clear();
            return;
        }
        if (event.getLevel() instanceof ServerLevel level)
            CrazyDiamondRestorationManager.recordDestroyedBlocks(level, event.getAffectedBlocks());
        event.getAffectedBlocks()
                .removeIf(pos -> GhostRoomManager.isProtected(event.getLevel(), pos)
                || UnderWorldMemoryManager.protectsExplosion(event.getLevel(), pos));
    }

    /**
     * Blocks placed by entities are refused while their player is remote-controlling, during a
     * rewind, or at Ghost Room or Under World protected positions.
     */
    @SubscribeEvent
    public void protectGhostRoomPlacement(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && AutomaticStandControlManager.isControlling(player)) {
            event.setCanceled(true);
            return;
        }
        if (KillerQueenRewindManager.isRestoring()) {
            event.setCanceled(true);
            return;
        }
        if (event.getLevel() instanceof Level level && (GhostRoomManager.isProtected(level, event.getPos())
                || UnderWorldMemoryManager.protectsExplosion(level, event.getPos())))
            event.setCanceled(true);
    }

    /**
     * Records every uncanceled break in level storage for Crazy Diamond, the Killer Queen rewind
     * (old state to air) and the Made in Heaven reset. Events already canceled by another listener
     * are skipped.
     */
    @SubscribeEvent
    public void recordKillerQueenBlockBreak(BreakBlockEvent event) {
        if (!event.isCanceled() && event.getLevel() instanceof ServerLevel level) {
            CrazyDiamondRestorationManager.recordDestroyedBlock(level, event.getPos(), event.getState());
            KillerQueenRewindManager.recordBlockChange(level, event.getPos(), event.getState(),
                    Blocks.AIR.defaultBlockState());
            MadeInHeavenResetManager.recordBlockChange(level, event.getPos(), event.getState());
        }
    }

    /**
     * Records every uncanceled placement as a change from air to the placed block for the rewind.
     * Made in Heaven records air as the state that was there before.
     */
    @SubscribeEvent
    public void recordKillerQueenBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            if (!event.isCanceled()) {
                KillerQueenRewindManager.recordBlockChange(level, event.getPos(), Blocks.AIR.defaultBlockState(),
                        event.getPlacedBlock());
                MadeInHeavenResetManager.recordBlockChange(level, event.getPos(), Blocks.AIR.defaultBlockState());
            }
        }
    }

    /**
     * Fluid spread is refused when either the target position or the source liquid position is
     * protected.
     */
    @SubscribeEvent
    public void protectGhostRoomFromFluids(BlockEvent.FluidPlaceBlockEvent event) {
        if (event.getLevel() instanceof Level level && (GhostRoomManager.isProtected(level, event.getPos())
                || GhostRoomManager.isProtected(level, event.getLiquidPos())
                || UnderWorldMemoryManager.protectsExplosion(level, event.getPos())
                || UnderWorldMemoryManager.protectsExplosion(level, event.getLiquidPos())))
            event.setCanceled(true);
    }

    /**
     * A piston move is refused when the piston itself, any block it would push, or any block it
     * would destroy is protected by Ghost Room or Under World.
     */
    @SubscribeEvent
    public void protectGhostRoomFromPistons(PistonEvent.Pre event) {
        if (event.getLevel() instanceof Level level) {
            if (GhostRoomManager.isProtected(level, event.getPos())
                    || event.getStructureHelper().getToPush().stream()
                    .anyMatch(pos -> GhostRoomManager.isProtected(level, pos))
                    || event.getStructureHelper().getToDestroy().stream()
                    .anyMatch(pos -> GhostRoomManager.isProtected(level, pos))
                    || UnderWorldMemoryManager.protectsExplosion(level, event.getPos())
                    || event.getStructureHelper().getToPush().stream()
                    .anyMatch(pos -> UnderWorldMemoryManager.protectsExplosion(level, pos))
                    || event.getStructureHelper().getToDestroy().stream()
                    .anyMatch(pos -> UnderWorldMemoryManager.protectsExplosion(level, pos)))
                event.setCanceled(true);
        }
    }

    /**
     * A Foo Fighters morph replaces the player's hitbox size. A null result leaves the normal
     * size.
     */
    @SubscribeEvent
    public void fooFightersMorphSize(EntityEvent.Size event) {
        if (event.getEntity() instanceof Player player) {
            EntityDimensions dimensions = FooFightersManager.morphDimensions(player);
            if (dimensions != null)
                event.setNewSize(dimensions);
        }
    }

    /**
     * Cleans up after a dimension change. The first group runs for every player. A Burning Down
     * the House user is only unsummoned and synced before returning, so their Stone Free strings,
     * time stop, barrage, manifestation and other stand state are kept. Every other player gets
     * that state cleared as well.
     */
    @SubscribeEvent
    public void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            D4CCloneManager.clear(player);
            KingCrimsonTimeEraseManager.stopFor(player);
            UnderWorldMemoryManager.onDimensionChanged(player);
            BohemianRhapsodyStoryManager.clearOwner(player.getUUID(), player.level().getServer());
            BohemianRhapsodyStoryManager.clearVictim(player.getUUID(), player.level().getServer());
            CMoonDefenseManager.stop(player);
            DiverDownSurfController.stop(player, false);
            DiverDownAppearanceManager.clearOwner(player.getUUID(), player.level().getServer());
            DiverDownBehaviorSwapManager.clearOwner(player.getUUID(), player.level().getServer());
            VampireManager.refreshVampireAttributes(player);
            VampireNetwork.sync(player);
            HamonAbilityManager.clearTransient(player);
            StandArrowCinematicManager.clear(player);
            HeavensDoorManager.clearFor(player);
            SkyHighRodManager.clear(player, false);
            if (StandData.getStand(player) == StandType.BURNING_DOWN_THE_HOUSE) {
                StandData.setSummoned(player, false);
                StandNetwork.sync(player);
                return;
            }
            StoneFreeStringManager.clear(player, true);
            AutomaticStandControlManager.clear(player);
            FooFightersManager.clear(player, false);
            TimeStopManager.stopFor(player.getUUID(), player.level().getServer());
            SidewaysGravityManager.stopFor(player.getUUID(), player.level().getServer());
            TheHandAbilityManager.clear(player);

            StandAbilityEngine.stopBarrage(player);
            ExtremeTimeAccelerationManager.stopFor(player.getUUID(), player.level().getServer());
            WeatherControlManager.stopFor(player.getUUID(), player.level().getServer());
            SurvivorManager.removeFieldsFor(player.getUUID());
            CalamityManager.clearOwner(player.getUUID());
            GhostRoomManager.clearOwner(player.getUUID());
            StandManifestationManager.removeOwner(player.getUUID(), player.level().getServer());
            StandShortFlightManager.stop(player, false);
            StandData.setSummoned(player, false);
            StandNetwork.sync(player);
            HamonNetwork.sync(player);
        }
    }

    /**
     * Broad cleanup on logout, stopping every per-player ability and clearing ownership across the
     * managers. No network sync is sent here.
     */
    @SubscribeEvent
    public void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            D4CCloneManager.clear(player);
            BarrageClashManager.cancel(player);
            KingCrimsonTimeEraseManager.stopFor(player);
            KillerQueenBombManager.clearOwner(player.getUUID(), player.level().getServer());
            BohemianRhapsodyStoryManager.clearOwner(player.getUUID(), player.level().getServer());
            BohemianRhapsodyStoryManager.clearVictim(player.getUUID(), player.level().getServer());
            CMoonDefenseManager.clear(player.getUUID());
            JailHouseLockEffectManager.clearVictim(player);
            JailHouseLockEffectManager.clearOwner(player.getUUID(), player.level().getServer());
            DiverDownSurfController.stop(player, false);
            DiverDownAppearanceManager.clearOwner(player.getUUID(), player.level().getServer());
            DiverDownAppearanceManager.clearTarget(player.getUUID(), player.level().getServer());
            DiverDownBehaviorSwapManager.clearOwner(player.getUUID(), player.level().getServer());
            HeavensDoorManager.clearFor(player);
            SkyHighRodManager.clear(player, false);
            UnderWorldMemoryManager.onLogout(player);
            GooGooDollsManager.clearOwner(player.getUUID(), player.level().getServer());
            DeathThirteenDreamManager.onLogout(player);
            VampireManager.onLogout(player);
            HamonAbilityManager.clearTransient(player);
            StandArrowCinematicManager.clear(player);
            AutomaticStandControlManager.clear(player);
            FooFightersManager.clear(player, false);
            TimeStopManager.stopFor(player.getUUID(), player.level().getServer());
            SidewaysGravityManager.stopFor(player.getUUID(), player.level().getServer());
            TheHandAbilityManager.clear(player);

            StandAbilityEngine.stopBarrage(player);
            ExtremeTimeAccelerationManager.stopFor(player.getUUID(), player.level().getServer());
            WeatherControlManager.stopFor(player.getUUID(), player.level().getServer());
            SurvivorManager.removeFieldsFor(player.getUUID());
            CalamityManager.clearOwner(player.getUUID());
            GhostRoomManager.clearOwner(player.getUUID());
            StandManifestationManager.removeOwner(player.getUUID(), player.level().getServer());
            StandShortFlightManager.stop(player, false);
            StandData.setSummoned(player, false);
            MarilynMansonWagerManager.clearPlayer(player.getUUID());
        }
    }

    /**
     * When a player starts tracking another player, the tracked player's vampire state is sent to
     * the tracker. Non-player targets are ignored.
     */
    @SubscribeEvent
    public void startTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer recipient && event.getTarget() instanceof ServerPlayer subject)
            VampireNetwork.syncTo(recipient, subject);
    }

    /**
     * Death-time teardown called at the end of death. It mostly matches the logout list, but
     * Survivor is stopped with stopFor rather than having its fields removed, and Stone Free
     * strings are cleared here too.
     */
    private static void cleanupRuntime(ServerPlayer player) {
        KingCrimsonTimeEraseManager.stopFor(player);
        BohemianRhapsodyStoryManager.clearOwner(player.getUUID(), player.level().getServer());
        BohemianRhapsodyStoryManager.clearVictim(player.getUUID(), player.level().getServer());
        CMoonDefenseManager.stop(player);
        JailHouseLockEffectManager.clearVictim(player);
        JailHouseLockEffectManager.clearOwner(player.getUUID(), player.level().getServer());
        DiverDownSurfController.stop(player, false);
        DiverDownAppearanceManager.clearOwner(player.getUUID(), player.level().getServer());
        DiverDownAppearanceManager.clearTarget(player.getUUID(), player.level().getServer());
        DiverDownBehaviorSwapManager.clearOwner(player.getUUID(), player.level().getServer());
        HeavensDoorManager.clearFor(player);
        SkyHighRodManager.clear(player, false);
        UnderWorldMemoryManager.onDeath(player);
        StoneFreeStringManager.clear(player, true);
        FooFightersManager.clear(player, false);
        AutomaticStandControlManager.clear(player);
        StandShortFlightManager.stop(player, false);
        TimeStopManager.stopFor(player.getUUID(), player.level().getServer());
        SidewaysGravityManager.stopFor(player.getUUID(), player.level().getServer());
        TheHandAbilityManager.clear(player);

        StandAbilityEngine.stopBarrage(player);
        ExtremeTimeAccelerationManager.stopFor(player.getUUID(), player.level().getServer());
        WeatherControlManager.stopFor(player.getUUID(), player.level().getServer());
        SurvivorManager.stopFor(player.getUUID(), player.level().getServer());
        CalamityManager.clearOwner(player.getUUID());
        GhostRoomManager.clearOwner(player.getUUID());
        StandManifestationManager.removeOwner(player.getUUID(), player.level().getServer());
    }

    /**
     * While the Stand Arrow cinematic runs, the player cannot interact with entities, use items,
     * use or break blocks, or attack.
     */
    @SubscribeEvent
    public void standArrowLockEntity(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity() instanceof ServerPlayer player && StandArrowCinematicManager.isActive(player))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void standArrowLockItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer player && StandArrowCinematicManager.isActive(player))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void standArrowLockBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && StandArrowCinematicManager.isActive(player))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void standArrowLockBreak(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && StandArrowCinematicManager.isActive(player))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void standArrowLockAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && StandArrowCinematicManager.isActive(player))
            event.setCanceled(true);
    }

    /**
     * Attacking a living entity with a Stand Arrow in the main hand tries to pierce it. A
     * successful pierce cancels the normal melee hit.
     */
    @SubscribeEvent
    public void standArrowEntityAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity target))
            return;
        if (!(player.getMainHandItem().getItem() instanceof StandArrowItem))
            return;
        if (StandArrowItem.pierce(player, target, player.getMainHandItem(), InteractionHand.MAIN_HAND))
            event.setCanceled(true);
    }

    /**
     * Entity interaction vetoes in order: King Crimson replay, missing soul, then Heaven's Door
     * item restriction.
     */
    @SubscribeEvent
    public void heavensDoorBlockEntityUse(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity() instanceof ServerPlayer player && KingCrimsonTimeEraseManager.isReplayActive(player)) {
            event.setCanceled(true);
            return;
        }
        if (PaleSnakeDiscManager.isSoulMissing(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (!HeavensDoorManager.canUseItem(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void heavensDoorBlockItemUse(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer player && KingCrimsonTimeEraseManager.isReplayActive(player)) {
            event.setCanceled(true);
            return;
        }
        if (PaleSnakeDiscManager.isSoulMissing(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (!HeavensDoorManager.canUseItem(event.getEntity()))
            event.setCanceled(true);
    }

    /**
     * Block use adds a dream-container check before the Heaven's Door rule. The clicked block
     * entity is passed as fetched and is null for blocks that have none.
     */
    @SubscribeEvent
    public void heavensDoorBlockBlockUse(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && KingCrimsonTimeEraseManager.isReplayActive(player)) {
            event.setCanceled(true);
            return;
        }
        if (PaleSnakeDiscManager.isSoulMissing(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player
                && DreamItemCatalog.shouldBlockContainer(player, event.getLevel().getBlockEntity(event.getPos()))) {
            event.setCanceled(true);
            return;
        }
        if (!HeavensDoorManager.canUseItem(event.getEntity()))
            event.setCanceled(true);
    }

    /**
     * Left-clicking blocks is refused during a replay, while the soul is missing, or while
     * Heaven's Door has the entity in book state.
     */
    @SubscribeEvent
    public void heavensDoorBlockBreaking(PlayerInteractEvent.LeftClickBlock event) {
        if ((event.getEntity() instanceof ServerPlayer player && KingCrimsonTimeEraseManager.isReplayActive(player))
                || PaleSnakeDiscManager.isSoulMissing(event.getEntity())
                || HeavensDoorManager.isBookState(event.getEntity()))
            event.setCanceled(true);
    }
}
