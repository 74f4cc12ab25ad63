/*
 * Carries King Crimson state for one owner: whether time erase is on, its phase name and remaining
 * ticks, whether to move the real entity and a final position, and a copy with its own position
 * and facing. The codec writes the fifteen components in declaration order with no tags, so reader
 * and writer must stay aligned field by field.
 */
package net.mcreator.jjba.network;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record KingCrimsonStatePayload(
        UUID ownerId,
        boolean timeErase,
        String phase,
        int remainingTicks,
        boolean moveReal,
        double finalX,
        double finalY,
        double finalZ,
        boolean copyActive,
        double copyX,
        double copyY,
        double copyZ,
        float copyYaw,
        float copyPitch,
        String ownerName
) implements CustomPacketPayload {
    public static final Type<KingCrimsonStatePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "king_crimson_state"));
    public static final StreamCodec<FriendlyByteBuf, KingCrimsonStatePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeUUID(payload.ownerId);
                buf.writeBoolean(payload.timeErase);
                // Phase and owner name are both capped at 64 characters.
                buf.writeUtf(payload.phase, 64);
                buf.writeVarInt(payload.remainingTicks);
                buf.writeBoolean(payload.moveReal);
                // Positions are sent as full doubles, so coordinates arrive unchanged. The copy
                // position and angles are written even when copyActive is false, which keeps the
                // payload a fixed shape.
                buf.writeDouble(payload.finalX);
                buf.writeDouble(payload.finalY);
                buf.writeDouble(payload.finalZ);
                buf.writeBoolean(payload.copyActive);
                buf.writeDouble(payload.copyX);
                buf.writeDouble(payload.copyY);
                buf.writeDouble(payload.copyZ);
                // Yaw comes before pitch. Swapping these two floats would still decode without
                // error but would exchange the two angles.
                buf.writeFloat(payload.copyYaw);
                buf.writeFloat(payload.copyPitch);
                buf.writeUtf(payload.ownerName, 64);
            },
            buf -> new KingCrimsonStatePayload(
                    buf.readUUID(),
                    buf.readBoolean(),
                    buf.readUtf(64),
                    buf.readVarInt(),
                    buf.readBoolean(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readBoolean(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readUtf(64)
            )
    );
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
