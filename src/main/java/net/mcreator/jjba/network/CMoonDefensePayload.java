/*
 * Carries one held flag as a one-byte payload. The codec writes and reads that boolean, and type()
 * returns the shared TYPE so the payload is keyed by jjba:c_moon_defense.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CMoonDefensePayload(boolean held) implements CustomPacketPayload {
	public static final Type<CMoonDefensePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "c_moon_defense"));

	public static final StreamCodec<FriendlyByteBuf, CMoonDefensePayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeBoolean(payload.held);
	}, buf -> new CMoonDefensePayload(buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
