/*
 * Registers the three Hamon payload handlers and turns menu requests into changes to a player's
 * Hamon data. Action packets set an ability channel, menu packets go through handleMenu, and sync
 * packets feed the client-side state. Each handler defers its work with enqueueWork so it runs on
 * the main thread, not the network thread. After every menu request handleMenu calls sync. Sync
 * takes a snapshot of the player's level, mission, energy, skills and loadout and sends it back to
 * that player alone as one HamonSyncPayload.
 */
package net.mcreator.jjba.network;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.mcreator.jjba.JjbaMod;
import net.mcreator.jjba.client.HamonClientState;
import net.mcreator.jjba.hamon.HamonAbilityManager;
import net.mcreator.jjba.hamon.HamonData;
import net.mcreator.jjba.hamon.HamonSkill;
import net.mcreator.jjba.hamon.HamonStyle;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class HamonNetwork {
    private HamonNetwork() {}

    public static void register() {
        JjbaMod.addNetworkMessage(HamonActionPayload.TYPE, HamonActionPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                // The action index is clamped into 0..6 before use, so a value of 9 becomes 6 and
                // -2 becomes 0.
                context.enqueueWork(() -> HamonAbilityManager.setChannel(player, Math.max(0, Math.min(6, payload.action())), payload.held()));
            }
        });
        JjbaMod.addNetworkMessage(HamonMenuPayload.TYPE, HamonMenuPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                context.enqueueWork(() -> handleMenu(player, payload));
            } else if (FMLEnvironment.getDist().isClient()) {
                // The menu is handled on the server only; the client has nothing to do here.
                context.enqueueWork(() -> {});
            }
        });
        JjbaMod.addNetworkMessage(HamonSyncPayload.TYPE, HamonSyncPayload.STREAM_CODEC, (payload, context) -> {
            // The payload is applied only on a client distribution and only when the context
            // player is not a server player, so a server that receives it does nothing.
            if (FMLEnvironment.getDist().isClient() && !(context.player() instanceof ServerPlayer)) context.enqueueWork(() -> HamonClientState.apply(payload));
        });
    }

    /**
     * An unrecognised action changes nothing and sends no message, but it still reaches the sync
     * call at the end.
     */
    private static void handleMenu(ServerPlayer player, HamonMenuPayload payload) {
        if ("select_style".equals(payload.action())) {
            HamonStyle style = HamonStyle.byId(payload.value());
            if (HamonData.selectStyle(player, style)) feedback(player, "Style selected: " + style.displayName(), ChatFormatting.AQUA);
            else feedback(player, "A style is already selected or Hamon is not learned.", ChatFormatting.RED);
        } else if ("unlock".equals(payload.action())) {
            HamonSkill skill = HamonSkill.byId(payload.value());
            if (HamonData.unlock(player, skill)) feedback(player, "Hamon skill unlocked: " + skill.displayName(), ChatFormatting.GOLD);
            else feedback(player, "Skill unlock rejected: check style, points and prerequisites.", ChatFormatting.RED);
        } else if ("assign_slot".equals(payload.action())) {
            // The value has the form slot:skill and is split at most once, so "1:a:b" gives slot 1
            // and skill id "a:b". With no colon the skill passed on is null.
            String[] parts = payload.value().split(":", 2);
            try {
                int slot = Integer.parseInt(parts[0]);
                HamonSkill skill = parts.length == 2 ? HamonSkill.byId(parts[1]) : null;
                // Slots are shown to the player counted from one, so slot 0 is reported as "Hamon
                // slot 1".
                if (HamonData.assignLoadout(player, slot, skill)) feedback(player, "Hamon slot " + (slot + 1) + " assigned.", ChatFormatting.AQUA);
                else feedback(player, "Loadout assignment rejected by the server.", ChatFormatting.RED);
            } catch (NumberFormatException ignored) {
                // A non-numeric slot such as "x:foo" lands here and gets the same message as an
                // assignment the data layer refused.
                feedback(player, "Loadout assignment rejected by the server.", ChatFormatting.RED);
            }
        }
        // Sync runs after every branch, rejections included, so the client always gets the
        // server's current state back.
        sync(player);
    }

    private static void feedback(ServerPlayer player, String text, ChatFormatting color) {
        player.sendSystemMessage(Component.literal(text).withStyle(color));
    }

    public static void sync(ServerPlayer player) {
        // Builds a comma-separated list of loadout slots 0 to 3, writing none for an empty slot,
        // for example "a,none,none,b".
        String loadout = IntStream.range(0, 4).mapToObj(slot -> { HamonSkill skill = HamonData.loadout(player, slot); return skill == null ? "none" : skill.id(); }).collect(Collectors.joining(","));
        // Arguments must follow HamonSyncPayload's component order. Skill ids are sorted before
        // joining so the string does not depend on set iteration order. The next-level XP is
        // computed from the current level.
        HamonSyncPayload payload = new HamonSyncPayload(HamonData.hasHamon(player), HamonData.missionActive(player), HamonData.missionType(player).id(), HamonData.missionProgress(player), HamonData.missionTarget(player), HamonData.walkingDistance(player), HamonData.walkingTarget(), HamonData.underwaterTicks(player), HamonData.swimmingTarget(), HamonData.survivalTicks(player), HamonData.mobKillsTarget(), HamonData.level(player), HamonData.xp(player), HamonData.xpToNextLevel(HamonData.level(player)), HamonData.skillPoints(player), HamonData.style(player).id(), HamonData.energy(player), HamonData.maxEnergy(player), HamonData.skillSet(player).stream().sorted().collect(Collectors.joining(",")), loadout);
        PacketDistributor.sendToPlayer(player, payload);
    }
}
