/*
 * Carries only a Heavens Door session id, capped at 40 characters like the session id in the open
 * and apply payloads, so any id that fits those also fits here.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeavensDoorClosePayload(String sessionId) implements CustomPacketPayload {
    public static final Type<HeavensDoorClosePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "heavens_door_close"));
    public static final StreamCodec<FriendlyByteBuf, HeavensDoorClosePayload> STREAM_CODEC = StreamCodec.of(
            (b, p) -> b.writeUtf(p.sessionId, 40),
            b -> new HeavensDoorClosePayload(b.readUtf(40))
    );
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
