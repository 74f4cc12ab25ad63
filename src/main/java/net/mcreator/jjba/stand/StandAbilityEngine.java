/*
 * Routes numbered stand-action requests from a server player to the matching ability and runs the
 * shared held barrage. handleAction rejects blocked states, hands stand-specific actions to
 * per-stand handlers or manager classes, and maps actions 1 to 5 onto ability slots. A slot
 * ability that returns true starts its cooldown, adds mastery, animates the manifestation and
 * syncs the client. Barrages live in a static map keyed by player UUID: barrage() creates an entry
 * and lands the first punch, tickBarrage lands later punches, and stopBarrage removes it.
 * Single-target abilities pick victims through findTarget, and damage passes time-erase, canAffect
 * and time-stop checks.
 */
package net.mcreator.jjba.stand;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.system.AutomaticStandControlManager;
import net.mcreator.jjba.system.AxandEchoManager;
import net.mcreator.jjba.system.BabyFaceManager;
import net.mcreator.jjba.system.BarrageMiningManager;
import net.mcreator.jjba.system.BohemianRhapsodyStoryManager;
import net.mcreator.jjba.system.BurningDownHouseStorage;
import net.mcreator.jjba.system.CatchTheRainbowManager;
import net.mcreator.jjba.system.CrazyDiamondRestorationManager;
import net.mcreator.jjba.system.D4CCloneManager;
import net.mcreator.jjba.system.D4CDimensionManager;
import net.mcreator.jjba.system.DeathLoopManager;
import net.mcreator.jjba.system.DeathThirteenDreamManager;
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
import net.mcreator.jjba.system.HeavensDoorManager;
import net.mcreator.jjba.system.KillerQueenBombManager;
import net.mcreator.jjba.system.KillerQueenRewindManager;
import net.mcreator.jjba.system.KingCrimsonEpitaphManager;
import net.mcreator.jjba.system.KingCrimsonTimeEraseManager;
import net.mcreator.jjba.system.KissManager;
import net.mcreator.jjba.system.LimpBizkitResurrectionManager;
import net.mcreator.jjba.system.PaleSnakeDiscManager;
import net.mcreator.jjba.system.SidewaysGravityManager;
import net.mcreator.jjba.system.SkyHighRodManager;
import net.mcreator.jjba.system.StandManifestationManager;
import net.mcreator.jjba.system.StandShortFlightManager;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.mcreator.jjba.system.TheHandAbilityManager;
import net.mcreator.jjba.system.TheSunAbilityManager;
import net.mcreator.jjba.system.TimeStopManager;
import net.mcreator.jjba.system.TuskEvolutionManager;
import net.mcreator.jjba.system.UnderWorldMemoryManager;
import net.mcreator.jjba.system.WeatherControlManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Static-only entry point. Its own state is ACTIVE_BARRAGES; stand choice, cooldowns, modes and
 * mastery are read and written through StandData.
 */
public final class StandAbilityEngine {
    /**
     * Reach of barrage punches in blocks. findBarrageTarget accepts targets whose centre is at
     * most this far from the punch origin and searches a box one block larger, and the particle
     * trail is drawn to this length.
     */
    private static final double BARRAGE_MAX_RANGE = 6.0D;
    /**
     * Damage of each barrage punch during the first 20 ticks; performBarragePunch steps it up to
     * 8.5, 9.0 and 10.0 in the later 20-tick bands.
     */
    public static final float BARRAGE_BASE_DAMAGE = 8.0F;
    /**
     * Longest a barrage runs, in ticks. tickBarrage stops it once 80 ticks (4 seconds at 20 ticks
     * per second) have passed since startedAt, whether or not the key is still held.
     */
    public static final int BARRAGE_MAX_HOLD_TICKS = 80;
    /**
     * Ticks between barrage punches. With the first punch at tick 0 and the cap of 80, punches
     * land at 0, 4, ..., 76, which is 20 punches in a full barrage.
     */
    private static final int BARRAGE_PUNCH_INTERVAL = 4;
    /**
     * Cooldown used in place of stand.cooldown(ULTIMATE) after plain D4C's vitality ultimate: 200
     * ticks, shown as 10.0s by the cooldown messages.
     */
    private static final long D4C_VITALITY_COOLDOWN = 200L;
    /**
     * One BarrageState per player with a running barrage. barrage() adds the entry, every punch
     * replaces it and stopBarrage removes it. Its presence is what isBarrageActive reports and
     * what stops barrage() from starting a second one.
     */
    private static final Map<UUID, BarrageState> ACTIVE_BARRAGES = new HashMap<>();

    /**
     * Never instantiated; every member is static.
     */
    private StandAbilityEngine() {
    }

    /**
     * Dispatches one action number. Action 0 toggles the summon, 10 ends barrages, 1 to 5 are
     * ability slots, 6 is short flight, and 7, 8 and 9 carry stand-specific meanings. The checks
     * run top to bottom and the first match returns, so moving a branch changes which stand or
     * state wins for a given action.
     */
    public static void handleAction(ServerPlayer player, int action) {
        // While a Gold Experience finisher is running every action is swallowed here, including
        // the barrage stop on action 10.
        if (GoldExperienceFinisherManager.isActive(player)) {
            return;
        }
        if (GoldExperienceRequiemPassiveManager.blocksStandAction(player, action)) {
            return;
        }
        // Action 10 is handled before the automatic-control, missing-soul and open-book checks, so
        // a player in those states can still end a Baby Face or stand barrage.
        if (action == 10) {
            BabyFaceManager.stopBarrage(player);
            stopBarrage(player);
            return;
        }
        if (AutomaticStandControlManager.isControlling(player)) {
            return;
        }
        if (PaleSnakeDiscManager.isSoulMissing(player)) {
            feedback(player, "Your soul is missing.", ChatFormatting.RED);
            return;
        }
        if (HeavensDoorManager.isBookState(player)) {
            feedback(player, "Your body is open as a book.", ChatFormatting.RED);
            return;
        }
        // Summon toggling comes before the hasStand check because toggleSummon reports a missing
        // stand itself.
        if (action == 0) {
            toggleSummon(player);
            return;
        }
        if (!StandData.hasStand(player)) {
            return;
        }
        // Tusk stands bypass everything below; their manager receives every action number,
        // including 6.
        if (TuskEvolutionManager.isTusk(StandData.getStand(player))) {
            TuskEvolutionManager.handleAction(player, action);
            return;
        }
        if (StandData.hasStand(player, StandType.BABY_FACE) && action == 5) {
            BabyFaceManager.startBarrage(player);
            return;
        }
        // Limp Bizkit only reacts to action 7; every other action is consumed here and does
        // nothing.
        if (StandData.hasStand(player, StandType.LIMP_BIZKIT)) {
            if (action == 7) LimpBizkitResurrectionManager.resurrect(player);
            return;
        }
        // During King Crimson's temporal replay only action 4 gets through. Action 10 has already
        // returned above, so this blocks actions 1 to 3 and 5 to 9.
        if (StandData.hasStand(player, StandType.KING_CRIMSON)
                && KingCrimsonTimeEraseManager.isReplayActive(player)
                && action >= 1 && action <= 10 && action != 4) {
            feedback(player, "TEMPORAL REPLAY: ONLY V RELEASES KING CRIMSON", ChatFormatting.RED);
            return;
        }
        // Survivor returns here for every action, so no cooldown, flight or slot path runs for it.
        if (StandData.getStand(player) == StandType.SURVIVOR) return;
        // Marilyn Manson's abilities run through the wager command; every action reaching this
        // branch only shows the command hint.
        if (StandData.getStand(player) == StandType.MARILYN_MANSON) {
            if (action != 0) feedback(player, "Marilyn Manson uses consensual wagers: /marilyn wager <player> <hearts>.", ChatFormatting.GOLD);
            return;
        }
        // Action 7 is the stand-specific key for the next few stands; each branch syncs the client
        // only when its manager reports success.
        if (StandData.getStand(player) == StandType.THE_HAND && action == 7) {
            TheHandAbilityManager.activate(player);
            return;
        }
        if ((StandData.getStand(player) == StandType.GOLD_EXPERIENCE || StandData.getStand(player) == StandType.GOLD_EXPERIENCE_REQUIEM) && action == 7) {
            GoldExperienceLifeGiverManager.openSelectionMenu(player);
            return;
        }
        if (StandData.getStand(player) == StandType.THE_SUN && action == 7) {
            if (TheSunAbilityManager.volley(player)) StandNetwork.sync(player);
            return;
        }
        if (StandData.getStand(player) == StandType.CATCH_THE_RAINBOW && action == 7) {
            if (CatchTheRainbowManager.activate(player)) StandNetwork.sync(player);
            return;
        }
        if (StandData.getStand(player) == StandType.CRAZY_DIAMOND && action == 7) {
            if (CrazyDiamondRestorationManager.toggleHealMode(player)) StandNetwork.sync(player);
            return;
        }
        // Crazy Diamond's reverse craft on action 2 skips the summon and cooldown checks of the
        // slot path and grants 2 mastery when it succeeds.
        if (StandData.getStand(player) == StandType.CRAZY_DIAMOND && action == 2) {
            if (CrazyDiamondRestorationManager.reverseCraft(player)) {
                StandData.addMastery(player, 2);
                StandNetwork.sync(player);
            }
            return;
        }

        // From here whole stands are routed to their own handlers, which interpret every action
        // including 6, so these stands never reach short flight or the generic slot path.
        if (StandData.getStand(player) == StandType.FOO_FIGHTERS) {
            handleFooFightersAction(player, action);
            return;
        }

        if (StandData.getStand(player) == StandType.BURNING_DOWN_THE_HOUSE) {
            handleGhostRoomAction(player, action);
            return;
        }

        if (StandData.getStand(player) == StandType.UNDER_WORLD) {
            handleUnderWorldAction(player, action);
            return;
        }
        if (StandData.getStand(player) == StandType.SKY_HIGH) {
            handleSkyHighAction(player, action);
            return;
        }
        if (StandData.getStand(player) == StandType.HEAVENS_DOOR) {
            handleHeavensDoorAction(player, action);
            return;
        }
        if (StandData.getStand(player) == StandType.BOHEMIAN_RHAPSODY) {
            handleBohemianRhapsodyAction(player, action);
            return;
        }

        // Action 7 opens the dream item catalog only for the dream master; any other non-zero
        // action, or 7 outside the dream, shows the usage hint.
        if (StandData.getStand(player) == StandType.DEATH_THIRTEEN) {
            if (action == 7 && DeathThirteenDreamManager.isDreamMaster(player)) {
                DreamItemCatalog.open(player);
            } else if (action != 0) {
                feedback(player, "Death Thirteen activates when the vanilla sleep requirement is met. Y opens the catalog in the dream.", ChatFormatting.LIGHT_PURPLE);
            }
            return;
        }

        if (StandData.getStand(player) == StandType.WEATHER_REPORT
                || StandData.getStand(player) == StandType.HEAVY_WEATHER) {
            handleWeatherAction(player, action);
            return;
        }

        // Stone Free's action 7: while already swinging, a press toggles the zip with no cooldown
        // check so the player can let go; a new zip needs a free PRIMARY cooldown and starts a
        // 60-tick (3 s) one only when toggleGrappleZip returns true. The final sync runs even if
        // the zip fails.
        if (StandData.getStand(player) == StandType.STONE_FREE && action == 7) {
            if (!StandData.isSummoned(player)) {
                feedback(player, "Summon Stone Free first.", ChatFormatting.RED);
                return;
            }
            if (StoneFreeStringManager.isSwinging(player)) {
                StoneFreeStringManager.toggleGrappleZip(player);
                StandNetwork.sync(player);
                return;
            }
            if (!StandData.canUse(player, AbilitySlot.PRIMARY)) {
                feedback(player, String.format("STRING ZIP cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) / 20.0D), ChatFormatting.RED);
                return;
            }
            if (StoneFreeStringManager.toggleGrappleZip(player)) {
                StandData.startCooldown(player, AbilitySlot.PRIMARY, 60L);
                StandData.addMastery(player, 1);
            }
            StandNetwork.sync(player);
            return;
        }

        // Killer Queen's first bomb uses the PRIMARY slot with a 100-tick (5 s) duration set here
        // rather than taken from stand.cooldown.
        if (StandData.getStand(player) == StandType.KILLER_QUEEN && action == 7) {
            if (!StandData.isSummoned(player)) {
                feedback(player, "Summon Killer Queen first.", ChatFormatting.RED);
                return;
            }
            if (!StandData.canUse(player, AbilitySlot.PRIMARY)) {
                feedback(player, String.format("FIRST BOMB cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) / 20.0D), ChatFormatting.RED);
                return;
            }
            if (KillerQueenBombManager.start(player)) {
                StandData.startCooldown(player, AbilitySlot.PRIMARY, 100L);
                StandData.addMastery(player, 2);
                StandNetwork.sync(player);
            }
            return;
        }

        // Killer Queen's actions 2 to 4 bypass the slot cooldown table; only the managers decide
        // whether they fire. Rewind (4) gives 4 mastery, contact bomb and bomb skull give 2.
        if (StandData.getStand(player) == StandType.KILLER_QUEEN && action >= 2 && action <= 4) {
            if (!StandData.isSummoned(player)) {
                feedback(player, "Summon Killer Queen first.", ChatFormatting.RED);
                return;
            }
            boolean used = switch (action) {
                case 2 -> KillerQueenBombManager.startContact(player);
                case 3 -> KillerQueenBombManager.summonBombSkull(player);
                case 4 -> KillerQueenRewindManager.activate(player);
                default -> false;
            };
            if (used) {
                StandData.addMastery(player, action == 4 ? 4 : 2);
                StandNetwork.sync(player);
            }
            return;
        }

        // Axand Echo's punch needs the stand summoned, but no cooldown is checked at this level.
        if (StandData.getStand(player) == StandType.AXAND_ECHO && action == 7) {
            if (!StandData.isSummoned(player)) {
                feedback(player, "Summon Axand Echo first.", ChatFormatting.RED);
                return;
            }
            if (AxandEchoManager.punch(player)) StandNetwork.sync(player);
            return;
        }

        // Short flight for every stand that reached this point; stands that returned above never
        // get it from action 6.
        if (action == 6) {
            StandShortFlightManager.tryActivate(player);
            return;
        }

        // D4C's action 2 opens the dimension menu before the slot path, so it starts no SECONDARY
        // cooldown and adds no mastery here.
        if ((StandData.getStand(player) == StandType.D4C || StandData.getStand(player) == StandType.D4C_LOVE_TRAIN) && action == 2) {
            if (!StandData.isSummoned(player)) {
                feedback(player, "Summon D4C first.", ChatFormatting.RED);
                return;
            }
            D4CDimensionManager.openDestinationMenu(player);
            return;
        }

        // Only actions 1 to 5 map to slots; anything else still left, such as 7, 8 or 9 for stands
        // without a branch above, is ignored without a message.
        if (action < 1 || action > 5) return;
        if (!StandData.isSummoned(player)) {
            feedback(player, "Summon your Stand first.", ChatFormatting.RED);
            return;
        }

        // action minus one indexes the AbilitySlot constants in declaration order; the range check
        // above keeps the index within 0 to 4, and the exhaustive switch below shows the enum has
        // exactly five constants.
        AbilitySlot slot = AbilitySlot.values()[action - 1];
        StandType stand = StandData.getStand(player);
        // Stands without implemented abilities can still barrage, because the barrage logic is
        // shared by every close-range stand; The Hand also has its SPECIAL teleport.
        if (!stand.abilitiesImplemented() && slot != AbilitySlot.BARRAGE
                && !(stand == StandType.THE_HAND && slot == AbilitySlot.SPECIAL)) return;

        // These three checks let a second press end a running Stone Free swing or grab, or Diver
        // Down's surf, before the cooldown check, so ending one of them is not blocked by the
        // cooldown its start triggered.
        if (stand == StandType.STONE_FREE && slot == AbilitySlot.PRIMARY
                && StoneFreeStringManager.isSwinging(player)) {
            StoneFreeStringManager.toggleGrappleZip(player);
            StandNetwork.sync(player);
            return;
        }
        if (stand == StandType.STONE_FREE && slot == AbilitySlot.SECONDARY
                && StoneFreeStringManager.isGrabbing(player)) {
            StoneFreeStringManager.toggleGrab(player);
            StandNetwork.sync(player);
            return;
        }
        if (stand == StandType.DIVER_DOWN && slot == AbilitySlot.SECONDARY
                && DiverDownSurfController.isActive(player)) {
            DiverDownSurfController.toggle(player);
            StandNetwork.sync(player);
            return;
        }

        // Inside their own time stop, these stands may attack regardless of cooldown.
        boolean stoppedTimeCombat = (stand == StandType.STAR_PLATINUM || stand == StandType.THE_WORLD)
                && net.mcreator.jjba.system.TimeStopManager.isActive(player.getUUID())
                && (slot == AbilitySlot.PRIMARY || slot == AbilitySlot.SPECIAL || slot == AbilitySlot.BARRAGE);
        if (!StandData.canUse(player, slot) && !stoppedTimeCombat) {
            feedback(player, String.format("%s cooldown: %.1fs", slot.name(), StandData.cooldownRemaining(player, slot) / 20.0D), ChatFormatting.RED);
            return;
        }

        // The switch has no default, so adding an AbilitySlot constant requires a new case here.
        boolean used = switch (slot) {
            case PRIMARY -> primary(player, stand);
            case SECONDARY -> secondary(player, stand);
            case SPECIAL -> special(player, stand);
            case ULTIMATE -> ultimate(player, stand);
            case BARRAGE -> barrage(player, stand);
        };

        // Only a true result costs anything: the cooldown, mastery (4 for ULTIMATE, 1 otherwise),
        // the manifestation animation and the client sync. Abilities that return false, such as
        // one that found no target, leave the slot ready.
        if (used) {
            // Plain D4C gets the fixed 200-tick cooldown for its vitality ultimate; D4C Love Train
            // and every other stand use the per-slot value from StandType.
            long cooldown = stand == StandType.D4C && slot == AbilitySlot.ULTIMATE ? D4C_VITALITY_COOLDOWN : stand.cooldown(slot);
            StandData.startCooldown(player, slot, cooldown);
            StandData.addMastery(player, slot == AbilitySlot.ULTIMATE ? 4 : 1);
            StandManifestationManager.animate(player, slot);
            StandNetwork.sync(player);
        }
    }

    /**
     * Key map shared by Weather Report and Heavy Weather. Action 7 toggles the thunderstorm with
     * no summon or cooldown check; 8 begins the hurricane charge and 9 releases it; 3 to 5 go
     * through a slot path with the per-stand cooldown.
     */
    private static void handleWeatherAction(ServerPlayer player, int action) {
        if (action == 7) {
            WeatherControlManager.toggleThunderstorm(player);
            StandNetwork.sync(player);
            return;
        }
        if (action == 8) {
            if (!StandData.isSummoned(player)) {
                feedback(player, "Summon Weather Report first.", ChatFormatting.RED);
                return;
            }
            // The SECONDARY cooldown is checked when the charge begins, but the 400-tick (20 s)
            // cooldown only starts on release, and only if releaseTornadoCharge reports that a
            // charge fired.
            if (!StandData.canUse(player, AbilitySlot.SECONDARY)) {
                feedback(player, String.format("HURRICANE cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.SECONDARY) / 20.0D), ChatFormatting.RED);
                return;
            }
            WeatherControlManager.beginTornadoCharge(player);
            StandNetwork.sync(player);
            return;
        }
        if (action == 9) {
            if (WeatherControlManager.releaseTornadoCharge(player)) {
                StandData.startCooldown(player, AbilitySlot.SECONDARY, 400L);
                StandData.addMastery(player, 1);
                StandNetwork.sync(player);
            }
            return;
        }
        // Actions 1, 2 and 6 end here with the key legend; 0 stays silent.
        if (action < 3 || action > 5) {
            if (action != 0) feedback(player, "Weather Report: Y Thunderstorm, hold X Hurricane, C Armor, V Frog Rain, G Heavy Weather.", ChatFormatting.GRAY);
            return;
        }
        if (!StandData.isSummoned(player)) {
            feedback(player, "Summon Weather Report first.", ChatFormatting.RED);
            return;
        }
        // With action limited to 3 to 5, the switch below handles SPECIAL, ULTIMATE and BARRAGE
        // and treats any other slot as unused.
        AbilitySlot slot = AbilitySlot.values()[action - 1];
        if (!StandData.canUse(player, slot)) {
            feedback(player, String.format("%s cooldown: %.1fs", slot.name(), StandData.cooldownRemaining(player, slot) / 20.0D), ChatFormatting.RED);
            return;
        }
        boolean used = switch (slot) {
            case SPECIAL -> WeatherControlManager.activateAtmosphericArmor(player);
            case ULTIMATE -> WeatherControlManager.startFrogRain(player);
            case BARRAGE -> WeatherControlManager.activateHeavyWeather(player);
            default -> false;
        };
        if (used) {
            StandData.startCooldown(player, slot, StandData.getStand(player).cooldown(slot));
            StandData.addMastery(player, slot == AbilitySlot.ULTIMATE ? 4 : 1);
            StandNetwork.sync(player);
        }
    }

    /**
     * Actions 7 and 2 toggle the rod hunt and direct rod control. A failed toggle on those keys
     * stays silent, while other non-zero actions show the legend. Success adds 1 mastery and
     * starts no cooldown.
     */
    private static void handleSkyHighAction(ServerPlayer player, int action) {
        boolean used = switch (action) {
            case 7 -> SkyHighRodManager.toggleHunt(player);
            case 2 -> SkyHighRodManager.toggleControl(player);
            default -> false;
        };
        if (!used && action != 0 && action != 7 && action != 2) {
            feedback(player, "Sky High: Y Rod Hunt, X Direct Rod Control.", ChatFormatting.GRAY);
        }
        if (used) {
            StandData.addMastery(player, 1);
            StandNetwork.sync(player);
        }
    }

    /**
     * Action 7 opens the book when PRIMARY is off cooldown and, on success, starts a 300-tick (15
     * s) cooldown and adds 2 mastery; no summon check is made here.
     */
    private static void handleHeavensDoorAction(ServerPlayer player, int action) {
        if (action != 7) {
            if (action != 0) feedback(player, "Heaven's Door: Y - Open Book.", ChatFormatting.GRAY);
            return;
        }
        if (!StandData.canUse(player, AbilitySlot.PRIMARY)) {
            feedback(player, String.format("OPEN BOOK cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) / 20.0D), ChatFormatting.RED);
            return;
        }
        if (HeavensDoorManager.openBook(player)) {
            StandData.startCooldown(player, AbilitySlot.PRIMARY, 300L);
            StandData.addMastery(player, 2);
            StandNetwork.sync(player);
        }
    }

    /**
     * Action 7 activates the story when PRIMARY is off cooldown, then starts a 200-tick (10 s)
     * cooldown and adds 1 mastery on success.
     */
    private static void handleBohemianRhapsodyAction(ServerPlayer player, int action) {
        if (action != 7) {
            if (action != 0) feedback(player, "Bohemian Rhapsody: Y - Activate Story.", ChatFormatting.GRAY);
            return;
        }
        if (!StandData.canUse(player, AbilitySlot.PRIMARY)) {
            feedback(player, String.format("ACTIVATE STORY cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) / 20.0D), ChatFormatting.RED);
            return;
        }
        if (BohemianRhapsodyStoryManager.activate(player)) {
            StandData.startCooldown(player, AbilitySlot.PRIMARY, 200L);
            StandData.addMastery(player, 1);
            StandNetwork.sync(player);
        }
    }

    /**
     * Under World maps action 7 to PRIMARY, 3 to SPECIAL and 4 to ULTIMATE; other actions get the
     * legend. The entrance works while unsummoned, the two memories need the stand out.
     */
    private static void handleUnderWorldAction(ServerPlayer player, int action) {
        AbilitySlot slot = switch (action) {
            case 7 -> AbilitySlot.PRIMARY;
            case 3 -> AbilitySlot.SPECIAL;
            case 4 -> AbilitySlot.ULTIMATE;
            default -> null;
        };
        if (slot == null) {
            if (action != 0) feedback(player, "Under World: Y Memory Entrance, C Plane Memory, V Catastrophe Memory.", ChatFormatting.GRAY);
            return;
        }
        // Dead or spectating players are refused before the summon and cooldown checks.
        if (!player.isAlive() || player.isSpectator()) {
            feedback(player, "Under World cannot excavate while you are unable to act.", ChatFormatting.RED);
            return;
        }
        if (slot != AbilitySlot.PRIMARY && !StandData.isSummoned(player)) {
            feedback(player, "Summon Under World first.", ChatFormatting.RED);
            return;
        }
        if (!StandData.canUse(player, slot)) {
            feedback(player, String.format("%s cooldown: %.1fs", slot.name(), StandData.cooldownRemaining(player, slot) / 20.0D), ChatFormatting.RED);
            return;
        }

        boolean used = switch (slot) {
            case PRIMARY -> UnderWorldMemoryManager.excavateEntrance(player);
            case SPECIAL -> UnderWorldMemoryManager.startPlaneMemory(player);
            case ULTIMATE -> UnderWorldMemoryManager.startCatastropheMemory(player);
            default -> false;
        };
        if (used && slot != AbilitySlot.ULTIMATE) {
            // These cooldowns are fixed here rather than read from StandType: 400 ticks (20 s) for
            // the entrance and 1600 ticks (80 s) for the plane memory.
            long cooldown = slot == AbilitySlot.PRIMARY ? 400L : slot == AbilitySlot.SPECIAL ? 1600L : 3600L;
            StandData.startCooldown(player, slot, cooldown);
            StandData.addMastery(player, slot == AbilitySlot.ULTIMATE ? 4 : 1);
            StandManifestationManager.animate(player, slot);
            StandNetwork.sync(player);
        }
    }

    /**
     * Flips the summoned flag and runs the side effects of either direction. The flag is written
     * before the cleanup calls, so the managers called on dismissal already see the stand as
     * unsummoned.
     */
    private static void toggleSummon(ServerPlayer player) {
        if (!StandData.hasStand(player)) {
            feedback(player, "You do not possess a Stand.", ChatFormatting.RED);
            return;
        }
        // A stand without a physical body is never left summoned: the flag is forced false, any
        // manifestation the player owns is removed, and the method returns without summon effects.
        if (StandData.getStand(player).noPhysicalManifestation()) {
            StandData.setSummoned(player, false);
            StandManifestationManager.removeOwner(player.getUUID(), player.level().getServer());
            feedback(player, StandData.getStand(player).displayName() + " has no physical manifestation.", ChatFormatting.AQUA);
            StandNetwork.sync(player);
            return;
        }
        boolean summoned = !StandData.isSummoned(player);
        StandData.setSummoned(player, summoned);
        if (summoned) {
            StandManifestationManager.animateSummon(player);
        } else {
            // Dismissal ends the barrage, King Crimson's time erase, the active mode (cleared by
            // an empty mode of zero duration), Sky High rods, Heaven's Door state, the
            // manifestation, short flight, sideways gravity and extreme acceleration. A clashing
            // barrage survives stopBarrage, but tickBarrage then sees the stand unsummoned and
            // calls BarrageClashManager.cancel before stopBarrage.
            stopBarrage(player);
            if (StandData.getStand(player) == StandType.KING_CRIMSON) {
                KingCrimsonTimeEraseManager.stopFor(player);
            }
            StandData.setMode(player, "", 0L);
            if (StandData.getStand(player) == StandType.SKY_HIGH) SkyHighRodManager.clear(player, false);
            if (StandData.getStand(player) == StandType.HEAVENS_DOOR) HeavensDoorManager.clearFor(player);
            StandManifestationManager.beginDismiss(player);
            StandShortFlightManager.stop(player, false);
            SidewaysGravityManager.stopFor(player.getUUID(), player.level().getServer());
            ExtremeTimeAccelerationManager.stopFor(player.getUUID(), player.level().getServer());
        }
        // Summon and dismissal differ only in particle type, sound, pitch (0.7 for summon, 1.3 for
        // dismissal) and message colour.
        ServerLevel level = player.level();
        level.sendParticles(summoned ? ParticleTypes.REVERSE_PORTAL : ParticleTypes.POOF,
                player.getX(), player.getY() + 1.2D, player.getZ(), 35, 0.8D, 1.0D, 0.8D, 0.08D);
        level.playSound(null, player.blockPosition(), summoned ? SoundEvents.ENDERMAN_TELEPORT : SoundEvents.ARMOR_STAND_BREAK, SoundSource.PLAYERS, 0.8F, summoned ? 0.7F : 1.3F);
        feedback(player, StandData.getStand(player).displayName() + (summoned ? " summoned" : " dismissed"), summoned ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY);
        StandNetwork.sync(player);
    }

    /**
     * Action 3 opens the private storage with no checks; 7 toggles the Ghost Room and, on success,
     * starts a 40-tick PRIMARY cooldown; 2 creates a rift behind a free SECONDARY cooldown and
     * then starts a 300-tick (15 s) one. Other non-zero actions show the legend.
     */
    private static void handleGhostRoomAction(ServerPlayer player, int action) {
        if (action == 3) {
            BurningDownHouseStorage.open(player);
            return;
        }
        if (action == 7) {
            if (GhostRoomManager.toggle(player)) {
                StandData.startCooldown(player, AbilitySlot.PRIMARY, 40L);
                StandNetwork.sync(player);
            }
            return;
        }
        if (action == 2) {
            if (!StandData.canUse(player, AbilitySlot.SECONDARY)) {
                feedback(player, String.format("GHOST RIFT cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.SECONDARY) / 20.0D), ChatFormatting.RED);
                return;
            }
            if (GhostRoomManager.createRift(player)) {
                StandData.startCooldown(player, AbilitySlot.SECONDARY, 300L);
                StandNetwork.sync(player);
            }
            return;
        }
        if (action != 0) {
            feedback(player, "Use C for private storage, Y for Ghost Room or X for Ghost Rift.", ChatFormatting.GRAY);
        }
    }


    /**
     * Action 7 fires the plankton gun when PRIMARY is free and starts a 20-tick (1 s) cooldown
     * when the gun reports a shot; every other action only shows the hint.
     */
    private static void handleFooFightersAction(ServerPlayer player, int action) {
        if (action != 7) {
            if (action != 0) feedback(player, "Foo Fighters: Y is Plankton Gun. Possess weakened mobs with Sneak + Interact.", ChatFormatting.GRAY);
            return;
        }
        if (!StandData.canUse(player, AbilitySlot.PRIMARY)) {
            feedback(player, String.format("PLANKTON GUN cooldown: %.1fs", StandData.cooldownRemaining(player, AbilitySlot.PRIMARY) / 20.0D), ChatFormatting.RED);
            return;
        }
        if (FooFightersManager.fireGun(player)) {
            StandData.startCooldown(player, AbilitySlot.PRIMARY, 20L);
            StandNetwork.sync(player);
        }
    }

    /**
     * PRIMARY ability per stand. The boolean becomes the used flag in handleAction, so a case
     * returning false costs no cooldown or mastery; default also returns false.
     */
    private static boolean primary(ServerPlayer p, StandType s) {
        return switch (s) {
            case STONE_FREE -> StoneFreeStringManager.toggleGrappleZip(p);
            case DIVER_DOWN -> markTarget(p, "diver_inside", 10.0D, 300L, "DIVER DOWN ENTERED TARGET");
            // The Death Link mark lasts 12,096,000 ticks (604,800 seconds), and markTarget uses
            // the same value for the glowing effect.
            case HIGHWAY_TO_HELL -> markTarget(p, "damage_link", 16.0D, 12096000L, "DEATH LINK TARGET SELECTED");
            case MARILYN_MANSON -> markTarget(p, "wager", 16.0D, 600L, "WAGER STARTED");
            case PLANET_WAVES -> meteor(p);
            case WONDER_OF_U -> mode(p, "calamity_ready", 400L, "CALAMITY AWAITS PURSUIT");
            case MADE_IN_HEAVEN -> punch(p, 6.0D, 8.0D, 0.8D, "ACCELERATED STRIKE");
            case C_MOON -> gravityStrike(p, 18.0D, 1.6D);
            case WHITESNAKE -> extractDisc(p);
            case MANHATTAN_TRANSFER -> damageRay(p, 42.0D, 7.0D, "AIR-CURRENT RICOCHET");
            // punch takes range, damage, horizontal knockback strength and the announced name;
            // this case deals 12 damage with 1.7 knockback but reaches only 4.5 blocks.
            case STAR_PLATINUM, THE_WORLD -> punch(p, 4.5D, 12.0D, 1.7D, "POWER PUNCH");
            case BURNING_DOWN_THE_HOUSE -> false;
            // KissManager receives the findTarget result, which is null when nothing qualifies;
            // the manager's return value decides success.
            case KISS -> KissManager.apply(p, findTarget(p, 12.0D));
            case KILLER_QUEEN -> false;
            case THE_SUN -> false;
            case FOO_FIGHTERS -> resourceShot(p, 24.0D, 6.0D, 8, "PLANKTON BULLET");
            case WEATHER_REPORT, HEAVY_WEATHER, DEATH_THIRTEEN -> false;
            case JUMPIN_JACK_FLASH -> debuffTarget(p, 20.0D, MobEffects.LEVITATION, 100, 1, "ZERO GRAVITY");
            case LIMP_BIZKIT -> false;
            case HEAVENS_DOOR, UNDER_WORLD, SKY_HIGH -> false;
            case BOHEMIAN_RHAPSODY -> false;
            case GREEN_GREEN_GRASS_OF_HOME -> repelField(p, 14.0D, 1.5D);
            case YO_YO_MA -> debuffTarget(p, 24.0D, MobEffects.POISON, 160, 1, "ACID PURSUIT");
            case GOO_GOO_DOLLS -> gooGooDolls(p);
            case SURVIVOR -> rageField(p);
            case D4C, D4C_LOVE_TRAIN -> D4CCloneManager.toggle(p);
            case KING_CRIMSON -> punch(p, 5.0D, 10.0D, 1.1D, "KING CRIMSON");
            case GOLD_EXPERIENCE, GOLD_EXPERIENCE_REQUIEM -> lifeShot(p);
            case DRAGONS_DREAM -> mode(p, "lucky_direction", 200L, "LUCKY DIRECTION REVEALED");
            default -> false;
        };
    }
    /**
     * SECONDARY ability per stand. Unlike primary, the default is genericUtility, which always
     * succeeds, so a stand without its own case gets resistance and speed and a cooldown.
     */
    private static boolean secondary(ServerPlayer p, StandType s) {
        return switch (s) {
            case STONE_FREE -> StoneFreeStringManager.toggleGrab(p);
            case STAR_PLATINUM, THE_WORLD -> mode(p, "precision", 160L, "PRECISION: PROJECTILES INTERCEPTED");
            case BURNING_DOWN_THE_HOUSE -> false;
            case KISS -> KissManager.beginMerge(p);
            case KILLER_QUEEN -> false;
            case THE_SUN -> TheSunAbilityManager.beam(p);
            // Foo Fighters' repair costs 22 resource; Gold Experience's healing passes cost 0,
            // which skips both the resource check and the deduction.
            case FOO_FIGHTERS -> healWithResource(p, 22, 6.0F, "PLANKTON REPAIR");
            case WEATHER_REPORT, HEAVY_WEATHER, DEATH_THIRTEEN -> false;
            case DIVER_DOWN -> DiverDownSurfController.toggle(p);
            case WHITESNAKE -> PaleSnakeDiscManager.insertHeldDisc(p, findTarget(p, 5.0D));
            case C_MOON -> gravityField(p, 18.0D, false);
            case MADE_IN_HEAVEN -> mode(p, "acceleration", 600L, "TIME ACCELERATION");
            case GOLD_EXPERIENCE, GOLD_EXPERIENCE_REQUIEM -> healWithResource(p, 0, 6.0F, "LIFE HEALING");
            case HIGHWAY_TO_HELL -> highwayOnly(p);
            case HEAVENS_DOOR, SKY_HIGH, KING_CRIMSON -> false;
            case D4C, D4C_LOVE_TRAIN -> net.mcreator.jjba.system.D4CDimensionManager.openDestinationMenu(p);
            default -> genericUtility(p, s);
        };
    }
    /**
     * SPECIAL per stand. The default is an 8-block area hit at the stand's melee damage, which
     * only counts as used when something was hit.
     */
    private static boolean special(ServerPlayer p, StandType s) {
        return switch (s) {
            case STONE_FREE -> StoneFreeStringManager.activateCocoon(p);
            case STAR_PLATINUM -> damageRay(p, 10.0D, 9.0D, "STAR FINGER");
            case THE_WORLD -> false;
            case BURNING_DOWN_THE_HOUSE -> ghostRoomOnly(p);
            case KILLER_QUEEN -> false;
            case THE_SUN -> TheSunAbilityManager.toggleScale(p);
            case FOO_FIGHTERS -> healWithResource(p, 45, 12.0F, "BODY REPLACEMENT");
            case WEATHER_REPORT, HEAVY_WEATHER -> WeatherControlManager.activateAtmosphericArmor(p);
            case DEATH_THIRTEEN -> false;
            case DIVER_DOWN -> DiverDownAppearanceManager.transfer(p);
            case C_MOON -> false;
            case UNDER_WORLD -> UnderWorldMemoryManager.startPlaneMemory(p);
            case KING_CRIMSON -> KingCrimsonEpitaphManager.start(p);
            case D4C -> d4cClown(p);
            case D4C_LOVE_TRAIN -> mode(p, "love_train", 300L, "LOVE TRAIN ACTIVE");
            case WONDER_OF_U -> mode(p, "calamity_ready", 1000L, "CALAMITY INTENSIFIED");
            case HEAVENS_DOOR -> false;
            case GOLD_EXPERIENCE, GOLD_EXPERIENCE_REQUIEM -> debuffTarget(p, 12.0D, MobEffects.SLOWNESS, 160, 3, "LIFE SHOT: SENSORY OVERLOAD");
            case HIGHWAY_TO_HELL -> highwayOnly(p);
            case THE_HAND -> TheHandAbilityManager.teleportForward(p);
            default -> areaAttack(p, s.meleeDamage(), 8.0D, s.displayName().toUpperCase() + " SPECIAL");
        };
    }
    /**
     * ULTIMATE per stand. The default is a 12-block area hit at 1.5 times melee damage, for
     * example 15 damage for a stand whose meleeDamage is 10; every true result here earns 4
     * mastery in handleAction.
     */
    private static boolean ultimate(ServerPlayer p, StandType s) {
        return switch (s) {
            case STONE_FREE -> StoneFreeStringManager.activateRegeneration(p);
            // Star Platinum's time stop is started with 100 ticks against The World's 240, both
            // passing 48.0 as the range argument.
            case STAR_PLATINUM -> TimeStopManager.start(p, 100, 48.0D);
            case THE_WORLD -> theWorldTimeStop(p);
            case BURNING_DOWN_THE_HOUSE -> ghostRoomOnly(p);
            case KILLER_QUEEN -> false;
            case MADE_IN_HEAVEN -> ExtremeTimeAccelerationManager.activate(p);
            case WEATHER_REPORT, HEAVY_WEATHER -> WeatherControlManager.startFrogRain(p);
            case HIGHWAY_TO_HELL -> highwayOnly(p);
            case DIVER_DOWN -> DiverDownBehaviorSwapManager.quickSwap(p);
            case WHITESNAKE -> mode(p, "disc_domain", 300L, "DISC DOMAIN");
            case C_MOON -> SidewaysGravityManager.start(p);
            case UNDER_WORLD -> UnderWorldMemoryManager.startCatastropheMemory(p);
            case KING_CRIMSON -> KingCrimsonTimeEraseManager.start(p);
            case D4C -> d4cVitality(p);
            case D4C_LOVE_TRAIN -> mode(p, "love_train", 500L, "LOVE TRAIN ACTIVE");
            case WONDER_OF_U -> mode(p, "calamity_ready", 1600L, "WONDER OF U: FLOW OF CALAMITY");
            case HEAVENS_DOOR -> false;
            case GOLD_EXPERIENCE -> false;
            case GOLD_EXPERIENCE_REQUIEM -> GoldExperienceRequiemAttackManager.start(p);
            default -> areaAttack(p, s.meleeDamage() * 1.5D, 12.0D, s.displayName().toUpperCase() + " ULTIMATE");
        };
    }

    /**
     * Plays The World's time-stop sound only when TimeStopManager accepts the start, so a refused
     * start is silent and, returning false, costs no cooldown.
     */
    private static boolean theWorldTimeStop(ServerPlayer player) {
        boolean started = TimeStopManager.start(player, 240, 48.0D);
        if (started) {
            player.level().playSound(null, player.blockPosition(), StandModContent.THE_WORLD_TIME_STOP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return started;
    }

    /**
     * Starts a held barrage. In order: Axand Echo needs Act 3, King Crimson cannot barrage during
     * time erase, bodiless stands, Heaven's Door and Bohemian Rhapsody return false quietly,
     * weather stands get Heavy Weather instead, and any other stand must be close range. A true
     * result starts the BARRAGE cooldown in handleAction while tickBarrage carries the punches on.
     */
    private static boolean barrage(ServerPlayer player, StandType stand) {
        if (stand == StandType.AXAND_ECHO && !AxandEchoManager.isAct3(player)) {
            feedback(player, "AXAND ECHO: ACT 3 HAS NOT AWAKENED", ChatFormatting.GRAY);
            return false;
        }
        if (stand == StandType.KING_CRIMSON && KingCrimsonTimeEraseManager.isActive(player)) {
            feedback(player, "TIME ERASE: BARRAGE FORBIDDEN", ChatFormatting.RED);
            return false;
        }
        if (stand == StandType.HEAVENS_DOOR || stand == StandType.BOHEMIAN_RHAPSODY
                || stand.noPhysicalManifestation()) {
            return false;
        }
        if (stand == StandType.WEATHER_REPORT || stand == StandType.HEAVY_WEATHER) {
            return WeatherControlManager.activateHeavyWeather(player);
        }

        if (!stand.hasCategory(StandCategory.CLOSE_RANGE)) {
            feedback(player, "This Stand cannot perform a humanoid barrage.", ChatFormatting.RED);
            return false;
        }

        // A second press while a barrage runs returns false, so it neither restarts the timer nor
        // starts another cooldown.
        if (ACTIVE_BARRAGES.containsKey(player.getUUID())) return false;

        feedback(player, "STAND BARRAGE - HOLD G", ChatFormatting.GOLD);
        // startedAt and nextPunchAt both start at now and the first punch lands at once;
        // performBarragePunch then moves nextPunchAt four ticks ahead. The manifestation is told
        // to barrage for 84 ticks, one punch interval past the 80-tick cap.
        long now = player.level().getGameTime();
        ACTIVE_BARRAGES.put(player.getUUID(), new BarrageState(stand, now, now, 0));
        StandManifestationManager.startBarrage(player, stand, 84L);
        performBarragePunch(player, ACTIVE_BARRAGES.get(player.getUUID()), now);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.7F);
        return true;
    }

    /**
     * Advances one player's barrage per call. It ends the barrage if the player died, dismissed or
     * changed stand, or the 80-tick cap passed, cancelling the clash first because stopBarrage
     * does nothing while a clash runs. While BarrageClashManager.tick returns true, punching and
     * mining are skipped.
     */
    public static void tickBarrage(ServerPlayer player) {
        if (GoldExperienceFinisherManager.isActive(player)) return;
        BarrageState state = ACTIVE_BARRAGES.get(player.getUUID());
        if (state == null) return;
        long now = player.level().getGameTime();
        if (!player.isAlive() || !StandData.isSummoned(player) || StandData.getStand(player) != state.stand
                || now - state.startedAt >= BARRAGE_MAX_HOLD_TICKS) {
            BarrageClashManager.cancel(player);
            stopBarrage(player);
            return;
        }
        if (BarrageClashManager.tick(player)) return;
        // A punch fires once the game time reaches nextPunchAt, so one call lands at most one
        // punch and the next is scheduled four ticks after this call's time.
        if (now >= state.nextPunchAt) performBarragePunch(player, state, now);
        // After punching, Crazy Diamond in heal mode restores recent blocks; otherwise the barrage
        // mines only while no living target is in the cone, and a target appearing clears the
        // mining progress.
        if (state.stand == StandType.CRAZY_DIAMOND && CrazyDiamondRestorationManager.isHealMode(player)) {
            CrazyDiamondRestorationManager.restoreRecentBlocks(player);
        } else if (findBarrageTarget(player, barrageOrigin(player), abilityLook(player)) == null) {
            BarrageMiningManager.tick(player);
        } else {
            BarrageMiningManager.clear(player);
        }
    }

    /**
     * Ends a barrage and clears mining, except while a clash runs, when it returns with the state
     * and mining untouched. The manifestation is only told to stop if a barrage entry existed.
     */
    public static void stopBarrage(ServerPlayer player) {
        if (BarrageClashManager.isClashing(player)) return;
        BarrageState removed = ACTIVE_BARRAGES.remove(player.getUUID());
        if (removed != null) {
            StandManifestationManager.stopBarrage(player);
        }
        BarrageMiningManager.clear(player);
    }

    /**
     * Public access to the aim direction, which comes from AutomaticStandControlManager rather
     * than the player's raw look.
     */
    public static Vec3 abilityDirection(ServerPlayer player) {
        return abilityLook(player);
    }

    /**
     * A null player counts as not barraging.
     */
    public static boolean isBarrageActive(ServerPlayer player) {
        return player != null && ACTIVE_BARRAGES.containsKey(player.getUUID());
    }

    /**
     * Stand of the running barrage, or StandType.NONE for a null player or when no barrage is
     * registered.
     */
    public static net.mcreator.jjba.stand.StandType barrageStand(ServerPlayer player) {
        BarrageState state = player == null ? null : ACTIVE_BARRAGES.get(player.getUUID());
        return state == null ? net.mcreator.jjba.stand.StandType.NONE : state.stand;
    }

    public static Vec3 barrageOriginForClash(ServerPlayer player) {
        return barrageOrigin(player);
    }

    /**
     * Lands one barrage punch and schedules the next. The reference check against the map entry
     * makes a stale BarrageState, already replaced by a later punch or removed, do nothing.
     */
    private static void performBarragePunch(ServerPlayer player, BarrageState state, long now) {
        if (ACTIVE_BARRAGES.get(player.getUUID()) != state) return;
        Vec3 origin = barrageOrigin(player);
        Vec3 look = abilityLook(player);
        LivingEntity target = findBarrageTarget(player, origin, look);
        if (target != null) {
            // Damage rises with hold time: elapsed is capped at 79, then 0 to 19 ticks deal 8.0,
            // 20 to 39 deal 8.5, 40 to 59 deal 9.0 and 60 to 79 deal 10.0. A punch 44 ticks in
            // deals 9.0.
            int elapsed = (int) Math.min(BARRAGE_MAX_HOLD_TICKS - 1L, now - state.startedAt);
            float amount = elapsed < 20 ? BARRAGE_BASE_DAMAGE : elapsed < 40 ? 8.5F : elapsed < 60 ? 9.0F : 10.0F;
            // Knockback is horizontal only, normalised to length 0.18. A target practically at the
            // origin keeps the tiny raw vector, which barrageDamage's length check then ignores.
            Vec3 knockback = target.position().subtract(origin).multiply(1.0D, 0.0D, 1.0D);
            if (knockback.lengthSqr() > 0.0001D) {
                knockback = knockback.normalize().scale(0.18D);
            }
            // For Gold Experience stands a successful finisher start replaces the punch: the
            // method returns before damage, the impact visual, the trail and the nextPunchAt
            // update.
            if ((state.stand == StandType.GOLD_EXPERIENCE || state.stand == StandType.GOLD_EXPERIENCE_REQUIEM)
                    && GoldExperienceFinisherManager.tryStart(player, target)) return;
            // Crazy Diamond in heal mode heals the target by the punch amount instead of hurting
            // it.
            if (state.stand == StandType.CRAZY_DIAMOND && CrazyDiamondRestorationManager.isHealMode(player)) {
                CrazyDiamondRestorationManager.healBarrageTarget(player, target, amount);
            } else {
                barrageDamage(player, target, amount, knockback);
            }
            barrageImpactAnimation(target);
        }
        // The trail alternates by punch index: crit particles on even punches, sweep particles on
        // odd ones.
        particlesLineFrom(player, origin, look, BARRAGE_MAX_RANGE, state.punchIndex % 2 == 0 ? ParticleTypes.CRIT : ParticleTypes.SWEEP_ATTACK);
        // BarrageState is immutable, so each punch stores a new record with punchIndex one higher
        // and nextPunchAt four ticks after this punch.
        ACTIVE_BARRAGES.put(player.getUUID(), new BarrageState(state.stand, state.startedAt, now + BARRAGE_PUNCH_INTERVAL, state.punchIndex + 1));
    }

    /**
     * Punches come from the manifestation when one exists, 1.2 blocks above its position and 0.7
     * blocks along the look; otherwise from the ability origin moved 0.75 blocks along the look.
     */
    private static Vec3 barrageOrigin(ServerPlayer player) {
        Vec3 look = abilityLook(player);
        StandManifestationEntity manifestation = StandManifestationManager.manifestationFor(player);
        return manifestation == null
                ? abilityOrigin(player).add(look.scale(0.75D))
                : manifestation.position().add(0.0D, 1.2D, 0.0D).add(look.scale(0.7D));
    }

    /**
     * Nearest eligible living entity in the punch cone. Its box centre must be within 6 blocks of
     * the origin and more than 0.01 blocks from it, inside the cone (dot at least 0.62, about 52
     * degrees off the look) and not behind a block.
     */
    private static LivingEntity findBarrageTarget(ServerPlayer player, Vec3 origin, Vec3 look) {
        return player.level().getEntitiesOfClass(LivingEntity.class, new AABB(origin, origin).inflate(BARRAGE_MAX_RANGE + 1.0D),
                entity -> entity != player && entity.isAlive() && !(entity instanceof StandManifestationEntity) && canAffect(player, entity)).stream()
                .filter(entity -> {
                    Vec3 center = entity.getBoundingBox().getCenter();
                    Vec3 to = center.subtract(origin);
                    if (to.lengthSqr() > BARRAGE_MAX_RANGE * BARRAGE_MAX_RANGE || to.lengthSqr() < 0.0001D) return false;
                    if (to.normalize().dot(look) < 0.62D) return false;
                    // The block ray passes when it misses, or when its hit point's squared
                    // distance plus 0.25 reaches the centre's squared distance. With the centre 4
                    // blocks away (16), a hit at 3.97 blocks (15.76 plus 0.25) still passes, while
                    // one at 3.9 blocks (15.21 plus 0.25) blocks the punch.
                    HitResult obstruction = player.level().clip(new ClipContext(origin, center,
                            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                    return obstruction.getType() == HitResult.Type.MISS
                            || obstruction.getLocation().distanceToSqr(origin) + 0.25D >= center.distanceToSqr(origin);
                })
                .min(Comparator.comparingDouble(entity -> entity.getBoundingBox().getCenter().distanceToSqr(origin)))
                .orElse(null);
    }

    /**
     * Barrage damage is skipped during King Crimson's time erase, stored when TimeStopManager
     * accepts the hit, and otherwise dealt as a player attack with the raw amount. Knockback is
     * added only when the hurt call succeeded, unlike damage() below.
     */
    private static void barrageDamage(ServerPlayer player, LivingEntity target, float amount, Vec3 knockback) {
        if (KingCrimsonTimeEraseManager.isActive(player)) return;
        if (net.mcreator.jjba.system.TimeStopManager.storeStandHit(player, target, amount, knockback)) {
            player.level().sendParticles(ParticleTypes.ENCHANT, target.getX(), target.getY() + 1.0D, target.getZ(), 8, 0.22D, 0.28D, 0.22D, 0.02D);
            return;
        }
        if (target.hurtServer(player.level(), player.damageSources().playerAttack(player), amount)
                && knockback.lengthSqr() > 0.0001D) {
            target.setDeltaMovement(target.getDeltaMovement().add(knockback));
        }
    }

    /**
     * Public route to the impact visual; the player argument takes no part in it.
     */
    public static void playBarrageImpactVisual(ServerPlayer player, LivingEntity target) {
        barrageImpactAnimation(target);
    }

    /**
     * Spawns three small wind rings on the front face of the target as seen from its own facing.
     * Forward is its horizontal look, defaulting to +Z when that is near zero, and right is
     * forward turned a quarter on the horizontal plane. For a 0.6-wide target the rings sit 0.318
     * blocks ahead of its position and up to 0.225 blocks to either side.
     */
    private static void barrageImpactAnimation(LivingEntity target) {
        if (!(target.level() instanceof ServerLevel level) || !target.isAlive()) return;
        double scale = 0.08D;
        Vec3 forward = target.getLookAngle().multiply(1.0D, 0.0D, 1.0D);
        if (forward.lengthSqr() < 0.0001D) forward = new Vec3(0.0D, 0.0D, 1.0D);
        forward = forward.normalize();
        Vec3 right = new Vec3(forward.z, 0.0D, -forward.x);
        double frontOffset = target.getBbWidth() * 0.5D + 0.018D;
        double sideRange = Math.max(0.04D, target.getBbWidth() * 0.75D);
        for (int i = 0; i < 3; i++) {
            // Heights run from 0.08 above the feet to 0.08 below the top of the box; the 0.04
            // floor keeps the span positive for very short targets.
            double y = target.getY() + 0.08D + target.getRandom().nextDouble() * Math.max(0.04D, target.getBbHeight() - 0.16D);
            double side = (target.getRandom().nextDouble() - 0.5D) * sideRange;
            Vec3 point = target.position()
                    .add(forward.scale(frontOffset))
                    .add(right.scale(side))
                    .add(0.0D, y - target.getY(), 0.0D);
            level.sendParticles(StandModContent.SMALL_WIND_RING.get(),
                    point.x, point.y, point.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Draws particles from the given start, the first at 0.35 blocks and then every 0.75 blocks up
     * to range; the 6-block barrage range gives eight particles.
     */
    private static void particlesLineFrom(ServerPlayer player, Vec3 start, Vec3 look, double range, ParticleOptions particle) {
        for (double d = 0.35D; d <= range; d += 0.75D) {
            Vec3 point = start.add(look.scale(d));
            player.level().sendParticles(particle, point.x, point.y, point.z, 1, 0.03D, 0.03D, 0.03D, 0.01D);
        }
    }

    /**
     * Immutable snapshot of one barrage: startedAt drives the damage bands and the 80-tick cap,
     * nextPunchAt the punch timing, punchIndex the trail particle.
     */
    private record BarrageState(StandType stand, long startedAt, long nextPunchAt, int punchIndex) {
    }

    /**
     * Roots a target with slowness amplifier 4 and weakness amplifier 1 for d ticks, stores it as
     * the stand target and draws the string line over the full range.
     */
    private static boolean bind(ServerPlayer p, double r, int d) {
        LivingEntity t = findTarget(p, r);
        if (t == null) return noTarget(p);
        t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, d, 4), p);
        t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, d, 1), p);
        StandData.setTarget(p, t.getUUID());
        particlesLine(p, r, ParticleTypes.END_ROD);
        feedback(p, "STRING BIND", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Pulls the player toward the block hit within 24 blocks. Points under about 1.41 blocks away
     * are refused; speed is 0.55 plus 0.06 per block, capped at 2.1, so a 10-block pull gives 1.15
     * and a 30-block pull is capped. Resetting fall distance drops any fall built up before the
     * pull.
     */
    private static boolean grapple(ServerPlayer p) {
        var hit = p.pick(24.0D, 0.0F, false);
        if (hit instanceof BlockHitResult bh) {
            Vec3 pull = bh.getLocation().subtract(p.position());
            if (pull.lengthSqr() < 2.0D) return false;
            p.setDeltaMovement(pull.normalize().scale(Math.min(2.1D, 0.55D + pull.length() * 0.06D)));
            p.resetFallDistance();
            particlesLine(p, pull.length(), ParticleTypes.END_ROD);
            feedback(p, "STRING GRAPPLE", ChatFormatting.AQUA);
            return true;
        }
        return noTarget(p);
    }

    /**
     * Slows and marks every affectable entity within 5 blocks of a point 7 blocks ahead of the
     * eyes; the 10-block box around the player only bounds the search. Always succeeds.
     */
    private static boolean stringNet(ServerPlayer p) {
        ServerLevel level = p.level();
        Vec3 center = p.getEyePosition().add(p.getLookAngle().scale(7.0D));
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(10.0D), other -> other != p && other.distanceToSqr(center) < 25.0D && canAffect(p, other))) {
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 140, 4), p);
            e.addEffect(new MobEffectInstance(MobEffects.GLOWING, 140, 0), p);
        }
        level.sendParticles(ParticleTypes.WHITE_ASH, center.x, center.y, center.z, 90, 3.0D, 1.5D, 3.0D, 0.03D);
        feedback(p, "STRING NET", ChatFormatting.WHITE);
        return true;
    }

    /**
     * Single-target melee with a 4-tick windup. The target is chosen now, but the hit runs later
     * through queueServerWork and is dropped if either side died or the target is beyond range
     * plus 2 blocks; success is reported at once, so the cooldown starts even if the delayed hit
     * is dropped.
     */
    private static boolean punch(ServerPlayer p, double range, double amount, double knockback, String name) {
        LivingEntity t = findTarget(p, range);
        if (t == null) return noTarget(p);
        JjbaMod.queueServerWork(4, () -> {
            if (!p.isAlive() || !t.isAlive() || abilityOrigin(p).distanceToSqr(t.position()) > (range + 2.0D) * (range + 2.0D)) return;
            // Knockback is the horizontal direction from the ability origin to the target, scaled
            // to the requested strength.
            Vec3 force = t.position().subtract(abilityOrigin(p)).multiply(1.0D, 0.0D, 1.0D).normalize().scale(knockback);
            damage(p, t, (float) amount, force);
            p.level().sendParticles(ParticleTypes.CRIT, t.getX(), t.getY() + 1.0D, t.getZ(), 18, 0.35D, 0.55D, 0.35D, 0.12D);
            p.level().playSound(null, t.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1.0F, 0.7F);
        });
        feedback(p, name, ChatFormatting.GOLD);
        return true;
    }

    /**
     * Instant hit on the findTarget choice; the particle line is drawn over the full range however
     * near the target is.
     */
    private static boolean damageRay(ServerPlayer p, double range, double amount, String name) {
        LivingEntity t = findTarget(p, range);
        if (t == null) return noTarget(p);
        damage(p, t, (float) amount);
        particlesLine(p, range, ParticleTypes.ELECTRIC_SPARK);
        feedback(p, name, ChatFormatting.AQUA);
        return true;
    }

    /**
     * Spends stand resource on a damageRay; the cost is taken only when a target was hit, so a
     * miss costs nothing.
     */
    private static boolean resourceShot(ServerPlayer p, double range, double amount, int cost, String name) {
        if (StandData.resource(p) < cost) {
            feedback(p, "Not enough water.", ChatFormatting.RED);
            return false;
        }
        boolean used = damageRay(p, range, amount, name);
        if (used) StandData.setResource(p, StandData.resource(p) - cost);
        return used;
    }

    /**
     * Heals and removes poison. A positive cost must be affordable and is then deducted, while 0
     * skips both; it succeeds even at full health.
     */
    private static boolean healWithResource(ServerPlayer p, int cost, float amount, String name) {
        if (cost > 0 && StandData.resource(p) < cost) {
            feedback(p, "Not enough water.", ChatFormatting.RED);
            return false;
        }
        p.heal(amount);
        p.removeEffect(MobEffects.POISON);
        if (cost > 0) StandData.setResource(p, StandData.resource(p) - cost);
        p.level().sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX(), p.getY() + 1.0D, p.getZ(), 30, 0.6D, 0.8D, 0.6D, 0.08D);
        feedback(p, name, ChatFormatting.GREEN);
        return true;
    }

    /**
     * Pushes every affectable entity ahead (dot at least 0.45) away from the player with an extra
     * 0.25 upward, and returns true even with no targets.
     */
    private static boolean windBlast(ServerPlayer p, double range, double strength) {
        List<LivingEntity> targets = targetsInFront(p, range, 0.45D);
        for (LivingEntity target : targets) {
            target.setDeltaMovement(target.getDeltaMovement().add(target.position().subtract(p.position()).normalize().scale(strength)).add(0.0D, 0.25D, 0.0D));
        }
        particlesLine(p, range, ParticleTypes.CLOUD);
        feedback(p, "WIND BLAST", ChatFormatting.AQUA);
        return true;
    }

    /**
     * Extinguishes every living entity within 7 blocks of a point 8 blocks ahead, with no
     * canAffect filter, so allies and the user are included; each Foo Fighters user inside gains
     * 25 resource.
     */
    private static boolean rainCloud(ServerPlayer p) {
        ServerLevel level = p.level();
        Vec3 center = p.getEyePosition().add(p.getLookAngle().scale(8.0D));
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(12.0D), e -> e.distanceToSqr(center) < 49.0D)) {
            target.clearFire();
            if (target instanceof ServerPlayer sp && StandData.hasStand(sp, StandType.FOO_FIGHTERS)) {
                StandData.setResource(sp, StandData.resource(sp) + 25);
            }
        }
        level.sendParticles(ParticleTypes.FALLING_WATER, center.x, center.y + 4.0D, center.z, 160, 4.0D, 1.0D, 4.0D, 0.15D);
        feedback(p, "LOCAL RAIN CLOUD", ChatFormatting.BLUE);
        return true;
    }

    /**
     * Entities ahead (dot at least 0.2) in a 16-block box get weakness amplifier 2, nausea and a
     * 0.7 upward kick.
     */
    private static boolean pressureField(ServerPlayer p) {
        for (LivingEntity target : targetsInFront(p, 16.0D, 0.2D)) {
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 140, 2), p);
            target.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 100, 0), p);
            target.setDeltaMovement(target.getDeltaMovement().add(0.0D, 0.7D, 0.0D));
        }
        feedback(p, "AIR PRESSURE", ChatFormatting.GRAY);
        return true;
    }

    /**
     * Turns the stage into effects for 300 ticks: slowness one amplifier above the stage, mining
     * fatigue and weakness at the stage. The stored stage is capped at 3 while the message shows
     * the stage as given.
     */
    private static boolean snail(ServerPlayer p, double range, int stage) {
        LivingEntity t = findTarget(p, range);
        if (t == null) return noTarget(p);
        t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 300, stage + 1), p);
        t.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 300, stage), p);
        t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 300, stage), p);
        t.getPersistentData().putInt("jjba_snail_stage", Math.min(3, stage));
        p.level().sendParticles(ParticleTypes.WAX_ON, t.getX(), t.getY() + 1.0D, t.getZ(), 35, 0.5D, 0.7D, 0.5D, 0.05D);
        feedback(p, "SNAIL TRANSFORMATION STAGE " + stage, ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Puts every affectable entity in a 28-block box at snail stage 3 with 400-tick slowness and
     * weakness, and sets the heavy_weather mode for the same 400 ticks.
     */
    private static boolean heavyWeatherField(ServerPlayer p) {
        for (LivingEntity t : p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(28.0D), e -> e != p && canAffect(p, e))) {
            t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 400, 4), p);
            t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 400, 3), p);
            t.getPersistentData().putInt("jjba_snail_stage", 3);
        }
        StandData.setMode(p, "heavy_weather", 400L);
        p.level().sendParticles(ParticleTypes.END_ROD, p.getX(), p.getY() + 5.0D, p.getZ(), 300, 18.0D, 5.0D, 18.0D, 0.08D);
        feedback(p, "HEAVY WEATHER: RAINBOW FIELD", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * The extraction gets the nearest target within 5 blocks, possibly null, and
     * PaleSnakeDiscManager's result decides success.
     */
    private static boolean extractDisc(ServerPlayer p) {
        return PaleSnakeDiscManager.extract(p, findTarget(p, 5.0D));
    }

    /**
     * With no target in 10 blocks it heals the user by 4 health and still succeeds, so the
     * cooldown starts; with one it hands off to debuffTarget, which searches again at the same
     * range and applies 140 ticks of slowness amplifier 3.
     */
    private static boolean lifeShot(ServerPlayer p) {
        LivingEntity t = findTarget(p, 10.0D);
        if (t == null) {
            p.heal(4.0F);
            feedback(p, "LIFE GIVER", ChatFormatting.GREEN);
            return true;
        }
        return debuffTarget(p, 10.0D, MobEffects.SLOWNESS, 140, 3, "LIFE SHOT: SENSORY OVERLOAD");
    }

    /**
     * Needs a target within 5 blocks and in line of sight. The stored target and the 30-tick
     * finisher mode are set before DeathLoopManager runs and stay set even if it returns false.
     */
    private static boolean gerDeathLoop(ServerPlayer p) {
        LivingEntity t = findTarget(p, 5.0D);
        if (t == null || !p.hasLineOfSight(t)) return noTarget(p);
        net.mcreator.jjba.stand.StandData.setTarget(p, t.getUUID());
        net.mcreator.jjba.stand.StandData.setMode(p, "ger_death_loop_finisher", 30L);
        return DeathLoopManager.activate(p, t);
    }

    /**
     * Throws the target away from the player at the given strength with at least 0.8 upward speed,
     * replacing its motion, then adds 50 ticks of levitation.
     */
    private static boolean gravityStrike(ServerPlayer p, double range, double strength) {
        LivingEntity t = findTarget(p, range);
        if (t == null) return noTarget(p);
        Vec3 outward = t.position().subtract(p.position()).normalize().scale(strength);
        t.setDeltaMovement(outward.x, Math.max(0.8D, outward.y + 0.8D), outward.z);
        t.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 50, 1), p);
        feedback(p, "GRAVITY INVERSION", ChatFormatting.GREEN);
        return true;
    }

    /**
     * Radial push for every affectable entity in the box: invert sends them out at 1.15 and up
     * 0.35, otherwise pulls them in at 0.75 and down 0.15.
     */
    private static boolean gravityField(ServerPlayer p, double range, boolean invert) {
        for (LivingEntity t : p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(range), e -> e != p && canAffect(p, e))) {
            Vec3 radial = t.position().subtract(p.position()).normalize().scale(invert ? 1.15D : -0.75D);
            t.setDeltaMovement(t.getDeltaMovement().add(radial).add(0.0D, invert ? 0.35D : -0.15D, 0.0D));
        }
        feedback(p, invert ? "GRAVITY REVERSED" : "GRAVITY COLLAPSE", ChatFormatting.GREEN);
        return true;
    }

    /**
     * Flame column 8 blocks above the target, 12 damage through damage() and 4 seconds of fire.
     */
    private static boolean meteor(ServerPlayer p) {
        LivingEntity t = findTarget(p, 36.0D);
        if (t == null) return noTarget(p);
        p.level().sendParticles(ParticleTypes.FLAME, t.getX(), t.getY() + 8.0D, t.getZ(), 90, 0.5D, 4.0D, 0.5D, 0.1D);
        damage(p, t, 12.0F);
        t.igniteForSeconds(4.0F);
        feedback(p, "PLANET WAVES: METEOR IMPACT", ChatFormatting.RED);
        return true;
    }

    /**
     * Teleports the user 1.5 blocks behind the target's facing, then punch searches again within 4
     * blocks of the new position, so the punched entity can differ from the one teleported to.
     */
    private static boolean phaseStrike(ServerPlayer p) {
        LivingEntity t = findTarget(p, 12.0D);
        if (t == null) return noTarget(p);
        Vec3 behind = t.position().subtract(t.getLookAngle().scale(1.5D));
        p.teleportTo(behind.x, behind.y, behind.z);
        return punch(p, 4.0D, 9.0D, 1.0D, "PARALLEL-WORLD STRIKE");
    }

    /**
     * Cycles rain, storm, wind and back to rain; any other current mode starts at rain.
     * substring(8) drops the eight-character weather_ prefix, so weather_storm is shown as STORM.
     */
    private static boolean weatherCycle(ServerPlayer p) {
        String old = StandData.mode(p);
        String next = old.equals("weather_rain") ? "weather_storm" : old.equals("weather_storm") ? "weather_wind" : "weather_rain";
        return mode(p, next, 600L, "WEATHER MODE: " + next.substring(8).toUpperCase());
    }

    /**
     * Replaces the stand, forces it summoned and sets a 120-tick evolution mode before the
     * effects.
     */
    private static boolean evolve(ServerPlayer p, StandType next, String name) {
        StandData.setStand(p, next);
        StandData.setSummoned(p, true);
        StandData.setMode(p, "evolution", 120L);
        p.level().sendParticles(ParticleTypes.TOTEM_OF_UNDYING, p.getX(), p.getY() + 1.0D, p.getZ(), 120, 1.2D, 1.4D, 1.2D, 0.16D);
        p.level().playSound(null, p.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.0F, 1.1F);
        feedback(p, name, ChatFormatting.GOLD);
        return true;
    }

    /**
     * Sets a timed mode and announces it; always succeeds, so the caller's cooldown always starts.
     */
    private static boolean mode(ServerPlayer p, String mode, long duration, String name) {
        StandData.setMode(p, mode, duration);
        feedback(p, name, ChatFormatting.GOLD);
        p.level().sendParticles(ParticleTypes.ENCHANT, p.getX(), p.getY() + 1.0D, p.getZ(), 45, 0.8D, 1.0D, 0.8D, 0.12D);
        return true;
    }

    /**
     * Stores the nearest target and a timed mode, and makes the target glow for the mode duration
     * clamped to the int range MobEffectInstance takes.
     */
    private static boolean markTarget(ServerPlayer p, String mode, double range, long duration, String name) {
        LivingEntity t = findTarget(p, range);
        if (t == null) return noTarget(p);
        StandData.setTarget(p, t.getUUID());
        StandData.setMode(p, mode, duration);
        t.addEffect(new MobEffectInstance(MobEffects.GLOWING, (int) Math.min(Integer.MAX_VALUE, duration), 0), p);
        feedback(p, name, ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Needs the stored target alive and the mode kiss_sticker; deals 12 to it and 5 to each other
     * affectable entity within 3 blocks of it, then clears the stored target.
     */
    private static boolean kissMerge(ServerPlayer p) {
        LivingEntity t = findStoredTarget(p);
        if (t == null || !StandData.mode(p).equals("kiss_sticker")) return noTarget(p);
        damage(p, t, 12.0F);
        for (LivingEntity around : t.level().getEntitiesOfClass(LivingEntity.class, t.getBoundingBox().inflate(3.0D), e -> e != t && e != p && canAffect(p, e))) {
            damage(p, around, 5.0F);
        }
        p.level().sendParticles(ParticleTypes.EXPLOSION, t.getX(), t.getY() + 1.0D, t.getZ(), 12, 0.8D, 0.8D, 0.8D, 0.03D);
        StandData.setTarget(p, null);
        feedback(p, "KISS COPY VIOLENTLY MERGED", ChatFormatting.RED);
        return true;
    }

    /**
     * Fallback SECONDARY: 160 ticks (8 s) of resistance and speed at amplifier 0 on the user.
     */
    private static boolean genericUtility(ServerPlayer p, StandType s) {
        p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 160, 0), p);
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 160, 0), p);
        feedback(p, s.displayName().toUpperCase() + " UTILITY", ChatFormatting.AQUA);
        return true;
    }

    /**
     * Returns false after the hint, so the slot shows the message without starting a cooldown;
     * ghostRoomOnly below works the same way.
     */
    private static boolean highwayOnly(ServerPlayer p) {
        feedback(p, "Highway to Hell has only one ability: select a Death Link target.", ChatFormatting.GRAY);
        return false;
    }

    private static boolean ghostRoomOnly(ServerPlayer p) {
        feedback(p, "Burning Down the House has only one ability: Ghost Room.", ChatFormatting.GRAY);
        return false;
    }

    /**
     * Restores full health, food level 20 and saturation 20, and removes poison and wither; always
     * succeeds.
     */
    private static boolean d4cVitality(ServerPlayer p) {
        p.setHealth(p.getMaxHealth());
        p.getFoodData().setFoodLevel(20);
        p.getFoodData().setSaturation(20.0F);
        p.removeEffect(MobEffects.POISON);
        p.removeEffect(MobEffects.WITHER);
        p.level().sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX(), p.getY() + 1.0D, p.getZ(), 50, 0.7D, 1.0D, 0.7D, 0.1D);
        feedback(p, "D4C VITALITY: HEALTH AND HUNGER RESTORED", ChatFormatting.GREEN);
        return true;
    }

    /**
     * Nausea and weakness for 180 ticks, blindness for 100 and a 0.35 upward bump on the nearest
     * target within 14 blocks.
     */
    private static boolean d4cClown(ServerPlayer p) {
        LivingEntity t = findTarget(p, 14.0D);
        if (t == null) return noTarget(p);
        t.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 180, 1), p);
        t.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0), p);
        t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 180, 1), p);
        t.setDeltaMovement(t.getDeltaMovement().add(0.0D, 0.35D, 0.0D));
        p.level().sendParticles(ParticleTypes.HAPPY_VILLAGER, t.getX(), t.getY() + 1.0D, t.getZ(), 35, 0.5D, 0.8D, 0.5D, 0.08D);
        feedback(p, "D4C: CLOWNED THE TARGET", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Shared single-target effect: one effect on the findTarget choice, or the no-target message
     * and false.
     */
    private static boolean debuffTarget(ServerPlayer p, double range, Holder<MobEffect> effect, int duration, int amplifier, String name) {
        LivingEntity t = findTarget(p, range);
        if (t == null) return noTarget(p);
        t.addEffect(new MobEffectInstance(effect, duration, amplifier), p);
        feedback(p, name, ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * The target may be null; any false from GooGooDollsManager is reported as no valid target.
     */
    private static boolean gooGooDolls(ServerPlayer p) {
        LivingEntity t = findTarget(p, 18.0D);
        if (!GooGooDollsManager.apply(p, t)) return noTarget(p);
        feedback(p, "SHRINKING - GOO GOO DOLLS", ChatFormatting.LIGHT_PURPLE);
        return true;
    }

    /**
     * Strength amplifier 1 and weakness amplifier 0 for 240 ticks on every affectable entity in an
     * 18-block box; always succeeds.
     */
    private static boolean rageField(ServerPlayer p) {
        for (LivingEntity t : p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(18.0D), e -> e != p && canAffect(p, e))) {
            t.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 240, 1), p);
            t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 240, 0), p);
        }
        feedback(p, "SURVIVOR: AGGRESSION FIELD", ChatFormatting.RED);
        return true;
    }

    /**
     * Pushes each affectable entity in the box away by the given strength and adds 120 ticks of
     * slowness amplifier 2.
     */
    private static boolean repelField(ServerPlayer p, double range, double strength) {
        for (LivingEntity t : p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(range), e -> e != p && canAffect(p, e))) {
            Vec3 out = t.position().subtract(p.position()).normalize().scale(strength);
            t.setDeltaMovement(t.getDeltaMovement().add(out));
            t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 2), p);
        }
        feedback(p, "INFINITE APPROACH: TARGETS SHRINK AWAY", ChatFormatting.GREEN);
        return true;
    }

    /**
     * Hits every affectable entity in an axis-aligned box, so corners reach farther than range in
     * a straight line. The result is true only if something was hit, though particles and the name
     * are shown either way.
     */
    private static boolean areaAttack(ServerPlayer p, double amount, double range, String name) {
        boolean hit = false;
        for (LivingEntity t : p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(range), e -> e != p && !(e instanceof StandManifestationEntity) && canAffect(p, e))) {
            damage(p, t, (float) amount);
            hit = true;
        }
        p.level().sendParticles(ParticleTypes.SWEEP_ATTACK, p.getX(), p.getY() + 1.0D, p.getZ(), 35, range * 0.4D, 1.2D, range * 0.4D, 0.05D);
        feedback(p, name, ChatFormatting.GOLD);
        return hit;
    }

    /**
     * Nearest affectable living entity ahead of the ability origin. The cone narrows with
     * distance: the dot threshold is max(0.55, 1 - 1.5 / max(2, distance)), so a target 2 blocks
     * away needs 0.55, one 10 blocks away 0.85 and one 30 blocks away 0.95. Ranking uses distance
     * from the player's position, not the origin, and blocks are not checked.
     */
    private static LivingEntity findTarget(ServerPlayer p, double range) {
        Vec3 eye = abilityOrigin(p);
        Vec3 look = abilityLook(p);
        return p.level().getEntitiesOfClass(LivingEntity.class, new AABB(eye, eye).inflate(range + 2.0D), e -> e != p && e.isAlive() && !(e instanceof StandManifestationEntity) && canAffect(p, e)).stream()
                .filter(e -> {
                    Vec3 to = e.getBoundingBox().getCenter().subtract(eye);
                    return to.lengthSqr() <= range * range && to.normalize().dot(look) > Math.max(0.55D, 1.0D - 1.5D / Math.max(2.0D, to.length()));
                })
                .min(Comparator.comparingDouble(e -> p.distanceToSqr(e)))
                .orElse(null);
    }

    /**
     * Resolves the stored target UUID in the player's level; an unknown, non-living or dead entity
     * gives null.
     */
    private static LivingEntity findStoredTarget(ServerPlayer p) {
        if (StandData.target(p) == null) return null;
        return p.level().getEntity(StandData.target(p)) instanceof LivingEntity living && living.isAlive() ? living : null;
    }

    /**
     * Affectable entities in the box whose centre lies ahead by at least minimumDot, measured from
     * the player's own eyes and look rather than the ability origin; there is no distance or block
     * check beyond the box.
     */
    private static List<LivingEntity> targetsInFront(ServerPlayer p, double range, double minimumDot) {
        Vec3 eye = p.getEyePosition();
        Vec3 look = p.getLookAngle().normalize();
        return p.level().getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(range), e -> e != p && canAffect(p, e)).stream()
                .filter(e -> e.getBoundingBox().getCenter().subtract(eye).normalize().dot(look) >= minimumDot)
                .toList();
    }

    /**
     * Self and dead entities never qualify; players are judged by canHarmPlayer, other entities by
     * the alliance check.
     */
    public static boolean canAffect(ServerPlayer player, LivingEntity target) {
        if (target == player || !target.isAlive()) return false;
        if (target instanceof Player other) return player.canHarmPlayer(other);
        return !player.isAlliedTo(target);
    }

    /**
     * Damage with no knockback.
     */
    private static void damage(ServerPlayer p, LivingEntity target, float amount) {
        damage(p, target, amount, Vec3.ZERO);
    }

    /**
     * Common damage path. Time erase suppresses all damage, a hit TimeStopManager accepts is
     * stored instead of dealt, and otherwise the amount passes through StandDamage.normal.
     * Knockback is added whenever it is non-trivial, even if the hurt call was refused.
     */
    private static void damage(ServerPlayer p, LivingEntity target, float amount, Vec3 knockback) {
        if (KingCrimsonTimeEraseManager.isActive(p)) return;
        if (!canAffect(p, target)) return;
        if (net.mcreator.jjba.system.TimeStopManager.storeStandHit(p, target, amount, knockback)) {
            p.level().sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + 1.0D, target.getZ(), 8, 0.22D, 0.28D, 0.22D, 0.02D);
            return;
        }
        target.hurtServer(p.level(), p.damageSources().playerAttack(p), StandDamage.normal(amount));
        if (knockback.lengthSqr() > 0.0001D) {
            target.setDeltaMovement(target.getDeltaMovement().add(knockback));
        }
    }

    /**
     * Origin and direction of abilities come from AutomaticStandControlManager, so every helper
     * that targets through them follows its choice.
     */
    private static Vec3 abilityOrigin(ServerPlayer player) {
        return net.mcreator.jjba.system.AutomaticStandControlManager.abilityOrigin(player);
    }

    private static Vec3 abilityLook(ServerPlayer player) {
        return net.mcreator.jjba.system.AutomaticStandControlManager.abilityLook(player);
    }

    /**
     * Trail from the ability origin, first particle at 0.5 blocks then every 0.75 blocks; a
     * 10-block range gives 13 particles.
     */
    private static void particlesLine(ServerPlayer p, double range, ParticleOptions particle) {
        Vec3 start = abilityOrigin(p);
        Vec3 look = abilityLook(p);
        for (double d = 0.5D; d <= range; d += 0.75D) {
            Vec3 point = start.add(look.scale(d));
            p.level().sendParticles(particle, point.x, point.y, point.z, 1, 0.03D, 0.03D, 0.03D, 0.01D);
        }
    }

    /**
     * Returns false so callers can end with return noTarget(p) and report the ability as unused.
     */
    private static boolean noTarget(ServerPlayer p) {
        feedback(p, "No valid target.", ChatFormatting.RED);
        return false;
    }

    /**
     * Shows the message in the player's overlay rather than in chat.
     */
    public static void feedback(ServerPlayer p, String message, ChatFormatting color) {
        p.sendOverlayMessage(Component.literal(message).withStyle(color));
    }
}
