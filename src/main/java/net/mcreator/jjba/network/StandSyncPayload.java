/*
 * Carries one player's stand snapshot from server to client. The codec writes the fields in a
 * fixed order, and the reader consumes them in constructor parameter order. Any added field must
 * be placed at the same position in both the writer and the reader.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StandSyncPayload(String standId, boolean summoned, int resource, String mode,
                               long primary, long secondary, long special, long ultimate, long barrage,
                               float stringHoldDistance, long stoneFreeStatus, boolean automaticControl,
                               int controlledEntityId, boolean weatherRainActive, int axandEchoAct) implements CustomPacketPayload {
    /**
     * The id jjba:stand_sync tags this payload on the wire; sender and receiver must register the
     * same id.
     */
    public static final Type<StandSyncPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "stand_sync"));
    public static final StreamCodec<FriendlyByteBuf, StandSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // The stand id is capped at 80 characters. FriendlyByteBuf refuses longer strings
                // on write and on read, and the mode string below has the same cap.
                buf.writeUtf(payload.standId, 80);
                buf.writeBoolean(payload.summoned);
                // VarInt and VarLong encodings use fewer bytes for small non-negative values;
                // negative values take the full width.
                buf.writeVarInt(payload.resource);
                buf.writeUtf(payload.mode, 80);
                buf.writeVarLong(payload.primary);
                buf.writeVarLong(payload.secondary);
                buf.writeVarLong(payload.special);
                buf.writeVarLong(payload.ultimate);
                buf.writeVarLong(payload.barrage);
                // The grab distance is written as a fixed four-byte float.
                buf.writeFloat(payload.stringHoldDistance);
                buf.writeVarLong(payload.stoneFreeStatus);
                buf.writeBoolean(payload.automaticControl);
                buf.writeVarInt(payload.controlledEntityId);
                buf.writeBoolean(payload.weatherRainActive);
                buf.writeVarInt(payload.axandEchoAct);
            },
            buf -> new StandSyncPayload(buf.readUtf(80), buf.readBoolean(), buf.readVarInt(), buf.readUtf(80),
                    buf.readVarLong(), buf.readVarLong(), buf.readVarLong(), buf.readVarLong(), buf.readVarLong(), buf.readFloat(), buf.readVarLong(), buf.readBoolean(), buf.readVarInt(),
                    buf.readBoolean(), buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
