/*
 * Connects the mod's custom payloads to their handlers and builds the per-player stand state
 * packet. register() pairs each payload's type and codec with a handler lambda. Client-to-server
 * handlers act only when the sender is a ServerPlayer. Server-to-client handlers act only on a
 * client distribution when no ServerPlayer is attached. In both cases the real work is deferred
 * with enqueueWork instead of running on the network thread. sync() reads stand, cooldown, string,
 * control and weather state into one StandSyncPayload, sends it to that player, and stores the
 * hash of the state it just sent.
 */
package net.mcreator.jjba.network;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.client.BarrageClashClientState;
import net.mcreator.jjba.client.D4CDimensionCatalogScreen;
import net.mcreator.jjba.client.DeathThirteenCatalogScreen;
import net.mcreator.jjba.client.DiverDownDisguiseClient;
import net.mcreator.jjba.client.FooFightersMorphClient;
import net.mcreator.jjba.client.GoldExperienceMobCatalogScreen;
import net.mcreator.jjba.client.GoldExperienceRequiemAfterimageClient;
import net.mcreator.jjba.client.HeavensDoorScreen;
import net.mcreator.jjba.client.JailHouseLockClientVisibilityManager;
import net.mcreator.jjba.client.KingCrimsonClientState;
import net.mcreator.jjba.client.SkyHighClientEffects;
import net.mcreator.jjba.client.StandArrowCinematicClient;
import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.client.VampireClientState;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.BarrageClashManager;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.AutomaticStandControlManager;
import net.mcreator.jjba.system.CMoonDefenseManager;
import net.mcreator.jjba.system.CloseRangeBlockManager;
import net.mcreator.jjba.system.D4CDimensionManager;
import net.mcreator.jjba.system.DreamItemCatalog;
import net.mcreator.jjba.system.GoldExperienceLifeGiverManager;
import net.mcreator.jjba.system.HeavensDoorManager;
import net.mcreator.jjba.system.PaleSnakeDiscManager;
import net.mcreator.jjba.system.SkyHighRodManager;
import net.mcreator.jjba.system.SteelBallManager;
import net.mcreator.jjba.system.StoneFreeStringManager;
import net.mcreator.jjba.system.VampireManager;
import net.mcreator.jjba.system.WeatherControlManager;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class StandNetwork {
    private StandNetwork() {}

    /**
     * Each addNetworkMessage call registers one payload type. Handlers for both directions go
     * through the same call and decide by side at receive time, so the order of registration here
     * carries no meaning.
     */
    public static void register() {
        JjbaMod.addNetworkMessage(SteelBallInputPayload.TYPE, SteelBallInputPayload.STREAM_CODEC, (payload, context) -> {
            // context.player() is a ServerPlayer only when the packet arrived on the server, so on
            // a client this handler does nothing. enqueueWork runs the manager call on the main
            // thread rather than the network thread, so game state is not touched mid-tick.
            if (context.player() instanceof ServerPlayer player) {
                context.enqueueWork(() -> SteelBallManager.setLeftClickHeld(player, payload.held()));
            }
        });

        // The raw action value from the client is passed straight to
        // StandAbilityEngine.handleAction; any checks on whether that action is allowed happen
        // there.
        JjbaMod.addNetworkMessage(StandActionPayload.TYPE, StandActionPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                context.enqueueWork(() -> StandAbilityEngine.handleAction(player, payload.action()));
            }
        });

        JjbaMod.addNetworkMessage(StoneFreeGrabDistancePayload.TYPE, StoneFreeGrabDistancePayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                context.enqueueWork(() -> {
                    // A player whose soul is missing cannot change the grab distance. The
                    // direction is clamped to -1..1, so a payload carrying 5 acts as 1, -3 acts as
                    // -1, and 0 passes through unchanged.
                    if (!PaleSnakeDiscManager.isSoulMissing(player))
                        StoneFreeStringManager.adjustGrabDistance(player, Math.max(-1, Math.min(1, payload.direction())));
                });
            }
        });

        JjbaMod.addNetworkMessage(AutomaticStandControlPayload.TYPE, AutomaticStandControlPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                context.enqueueWork(() -> {
                    // The input is routed by the player's current stand. A missing soul drops the
                    // input. Sky High takes only movement input. Stone Free uses toggle packets to
                    // switch string control and takes movement otherwise. Every other stand goes
                    // to AutomaticStandControlManager. getStand is read separately for each branch
                    // that is tested.
                    if (PaleSnakeDiscManager.isSoulMissing(player)) {
                        return;
                    } else if (StandData.getStand(player) == StandType.SKY_HIGH) {
                        // Toggle packets for Sky High are discarded here, so only movement and
                        // look values reach SkyHighRodManager.
                        if (!payload.toggle())
                            SkyHighRodManager.acceptInput(player, payload.forward(), payload.strafe(), payload.up(), payload.down(), payload.yaw(), payload.pitch());
                    } else if (StandData.getStand(player) == StandType.STONE_FREE) {
                        if (payload.toggle())
                            StoneFreeStringManager.toggleStringControl(player);
                        else
                            StoneFreeStringManager.acceptStringInput(player, payload.forward(), payload.strafe(), payload.up(), payload.down(), payload.yaw(), payload.pitch());
                    } else if (payload.toggle()) {
                        AutomaticStandControlManager.toggle(player);
                    } else
                        AutomaticStandControlManager.acceptInput(player, payload.forward(), payload.strafe(), payload.up(), payload.down(), payload.yaw(), payload.pitch());
                });
            }
        });

        JjbaMod.addNetworkMessage(DiverDownDisguisePayload.TYPE, DiverDownDisguisePayload.STREAM_CODEC, (payload, context) -> {
            // isClient() rules out a dedicated server. In single player, the ServerPlayer check
            // keeps the integrated server's side from running client code. Client classes are
            // referenced only inside the enqueued lambda, which keeps them out of the handler's
            // top level.
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> DiverDownDisguiseClient.apply(payload));
        });

        JjbaMod.addNetworkMessage(JailHouseLockMemoryPayload.TYPE, JailHouseLockMemoryPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> JailHouseLockClientVisibilityManager.apply(payload));
        });

        JjbaMod.addNetworkMessage(SkyHighFpsPayload.TYPE, SkyHighFpsPayload.STREAM_CODEC, (payload, context) -> {
            // Ticks from the packet are clamped to 0..200 before reaching the effect. For example,
            // 350 becomes 200 and -5 becomes 0.
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> SkyHighClientEffects.apply(Math.max(0, Math.min(200, payload.ticks()))));
        });

        JjbaMod.addNetworkMessage(HeavensDoorOpenPayload.TYPE, HeavensDoorOpenPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> HeavensDoorScreen.open(payload));
        });
        // Edits from the Heaven's Door screen come back from the client, and HeavensDoorManager
        // decides what to apply.
        JjbaMod.addNetworkMessage(HeavensDoorApplyPayload.TYPE, HeavensDoorApplyPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> HeavensDoorManager.apply(player, payload));
        });
        // This payload travels in both directions. From a client, the server closes that player's
        // session with the given id. From the server, the client closes the screen for that
        // session id.
        JjbaMod.addNetworkMessage(HeavensDoorClosePayload.TYPE, HeavensDoorClosePayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> HeavensDoorManager.close(player, payload.sessionId()));
            else if (FMLEnvironment.getDist().isClient())
                context.enqueueWork(() -> HeavensDoorScreen.close(payload.sessionId()));
        });
        JjbaMod.addNetworkMessage(DeathThirteenCatalogPayload.TYPE, DeathThirteenCatalogPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> DeathThirteenCatalogScreen.open(payload));
        });
        // The client sends only an item id picked in the Death Thirteen catalog screen.
        // DreamItemCatalog.request decides what the player receives.
        JjbaMod.addNetworkMessage(DeathThirteenItemPayload.TYPE, DeathThirteenItemPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> DreamItemCatalog.request(player, payload.itemId()));
        });
        JjbaMod.addNetworkMessage(GoldExperienceMobCatalogPayload.TYPE, GoldExperienceMobCatalogPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> GoldExperienceMobCatalogScreen.open(payload));
        });
        // This is the reply to the catalog opened by GoldExperienceMobCatalogPayload above. The
        // chosen entity id goes to selectAndSummon.
        JjbaMod.addNetworkMessage(GoldExperienceMobSelectPayload.TYPE, GoldExperienceMobSelectPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> GoldExperienceLifeGiverManager.selectAndSummon(player, payload.entityId()));
        });
        JjbaMod.addNetworkMessage(D4CDimensionCatalogPayload.TYPE, D4CDimensionCatalogPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> D4CDimensionCatalogScreen.open(payload));
        });
        // This is the reply to the D4C dimension catalog screen. The chosen destination is handed
        // to D4CDimensionManager.
        JjbaMod.addNetworkMessage(D4CDimensionSelectPayload.TYPE, D4CDimensionSelectPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> D4CDimensionManager.selectDestination(player, payload.destination()));
        });
        // Applies the snapshot built by sync() below to the client-side stand state.
        JjbaMod.addNetworkMessage(StandSyncPayload.TYPE, StandSyncPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> StandClientState.apply(payload));
        });

        JjbaMod.addNetworkMessage(KingCrimsonStatePayload.TYPE, KingCrimsonStatePayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> KingCrimsonClientState.apply(payload));
        });

        JjbaMod.addNetworkMessage(VampireSyncPayload.TYPE, VampireSyncPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> VampireClientState.apply(payload));
        });

        JjbaMod.addNetworkMessage(VampireFlightTogglePayload.TYPE, VampireFlightTogglePayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> {
                    // Flight toggles are ignored while the player's soul is missing.
                    if (!PaleSnakeDiscManager.isSoulMissing(player))
                        VampireManager.requestFlight(player, payload.flying());
                });
        });


        // The action and its held flag are both forwarded, so VampireManager sees presses and
        // releases through the same call.
        JjbaMod.addNetworkMessage(VampireActionPayload.TYPE, VampireActionPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> VampireManager.handleAction(player, payload.action(), payload.held()));
        });

        // The client reports a held flag, and CMoonDefenseManager receives it unchanged.
        JjbaMod.addNetworkMessage(CMoonDefensePayload.TYPE, CMoonDefensePayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> CMoonDefenseManager.setHeld(player, payload.held()));
        });

        // As with C-Moon defense, the client's held flag is forwarded unchanged to
        // CloseRangeBlockManager.
        JjbaMod.addNetworkMessage(CloseRangeBlockPayload.TYPE, CloseRangeBlockPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> CloseRangeBlockManager.setHeld(player, payload.held()));
        });

        // The client sends a count of presses for the barrage clash rather than one packet per
        // press; BarrageClashManager adds that count for the player.
        JjbaMod.addNetworkMessage(BarrageClashInputPayload.TYPE, BarrageClashInputPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player)
                context.enqueueWork(() -> BarrageClashManager.addPresses(player, payload.presses()));
        });

        // Carries the server's clash state to the client for display.
        JjbaMod.addNetworkMessage(BarrageClashPayload.TYPE, BarrageClashPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> BarrageClashClientState.apply(payload));
        });


        JjbaMod.addNetworkMessage(FooFightersMorphPayload.TYPE, FooFightersMorphPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> FooFightersMorphClient.apply(payload));
        });

        JjbaMod.addNetworkMessage(GoldExperienceRequiemAfterimagePayload.TYPE, GoldExperienceRequiemAfterimagePayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> GoldExperienceRequiemAfterimageClient.apply(payload));
        });

        JjbaMod.addNetworkMessage(StandArrowCinematicPayload.TYPE, StandArrowCinematicPayload.STREAM_CODEC, (payload, context) -> {
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer))
                context.enqueueWork(() -> StandArrowCinematicClient.apply(payload));
        });
    }

    /**
     * Builds the snapshot entirely from current server-side state on each call, so one call
     * carries everything the client needs.
     */
    public static void sync(ServerPlayer player) {
        // Read once and reused for both the control flag and the choice of controlled entity id.
        boolean skyControl = SkyHighRodManager.isControlling(player);
        // automaticControl is true when any of the three control modes is active. The controlled
        // entity id is taken with this precedence: Sky High first, then Stone Free string control,
        // then automatic control. For example, with Sky High controlling, the rod manager's id is
        // sent even if the automatic manager also reports one.
        StandSyncPayload payload = new StandSyncPayload(StandData.getStand(player).id(), StandData.isSummoned(player), StandData.resource(player), StandData.mode(player),
                StandData.cooldownRemaining(player, AbilitySlot.PRIMARY),
                StandData.cooldownRemaining(player, AbilitySlot.SECONDARY),
                StandData.cooldownRemaining(player, AbilitySlot.SPECIAL),
                StandData.cooldownRemaining(player, AbilitySlot.ULTIMATE),
                StandData.cooldownRemaining(player, AbilitySlot.BARRAGE),
                StoneFreeStringManager.grabDistance(player), StoneFreeStringManager.statusRemaining(player),
                AutomaticStandControlManager.isControlling(player) || skyControl || StoneFreeStringManager.isStringControlling(player),
                skyControl ? SkyHighRodManager.controlledEntityId(player) : StoneFreeStringManager.isStringControlling(player) ? StoneFreeStringManager.controlledEntityId(player) : AutomaticStandControlManager.controlledEntityId(player),
                WeatherControlManager.isRainActive(player.getUUID()),
                StandData.axandEchoAct(player));
        // Only the player being synced receives this packet.
        PacketDistributor.sendToPlayer(player, payload);
        // The hash is stored after sending, so it records the state the client was just sent.
        StandData.setLastSyncHash(player, StandData.syncHash(player));
    }
}
