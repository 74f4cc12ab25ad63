/*
 * Holds a snapshot of one player's Hamon state built by HamonNetwork.sync: learned flag, mission
 * state, progress and targets, level and XP, skill points, style, energy, and the skills and
 * loadout as comma-joined strings.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HamonSyncPayload(boolean learned, boolean missionActive, String missionType, int progress, int target, int walking, int walkingTarget, int underwaterTicks, int swimmingTarget, int survivalTicks, int mobKillsTarget, int level, int xp, int nextXp, int points, String style, double energy, double maxEnergy, String skills, String loadout) implements CustomPacketPayload {
    public static final Type<HamonSyncPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "hamon_sync"));
    /**
     * The buffer carries no field names, so the write and read lambdas must list all twenty
     * components in the same order. Strings are capped at 32 characters for the ids, 512 for the
     * skill list and 256 for the loadout, and writeUtf refuses longer values.
     */
    public static final StreamCodec<FriendlyByteBuf, HamonSyncPayload> STREAM_CODEC = StreamCodec.of((b,p) -> { b.writeBoolean(p.learned); b.writeBoolean(p.missionActive); b.writeUtf(p.missionType,32); b.writeVarInt(p.progress); b.writeVarInt(p.target); b.writeVarInt(p.walking); b.writeVarInt(p.walkingTarget); b.writeVarInt(p.underwaterTicks); b.writeVarInt(p.swimmingTarget); b.writeVarInt(p.survivalTicks); b.writeVarInt(p.mobKillsTarget); b.writeVarInt(p.level); b.writeVarInt(p.xp); b.writeVarInt(p.nextXp); b.writeVarInt(p.points); b.writeUtf(p.style,32); b.writeDouble(p.energy); b.writeDouble(p.maxEnergy); b.writeUtf(p.skills,512); b.writeUtf(p.loadout,256); }, b -> new HamonSyncPayload(b.readBoolean(), b.readBoolean(), b.readUtf(32), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readVarInt(), b.readUtf(32), b.readDouble(), b.readDouble(), b.readUtf(512), b.readUtf(256)));
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
