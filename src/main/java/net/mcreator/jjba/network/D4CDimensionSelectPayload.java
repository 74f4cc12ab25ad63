/*
 * Carries one destination string, with the same 32-character bound the catalog payload uses for
 * each entry.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record D4CDimensionSelectPayload(String destination) implements CustomPacketPayload {
	public static final Type<D4CDimensionSelectPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "d4c_dimension_select"));
	public static final StreamCodec<FriendlyByteBuf, D4CDimensionSelectPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		// The buffer refuses to write a string longer than 32 characters, and the reader enforces
		// the same limit, so both sides must agree on it.
		buf.writeUtf(payload.destination(), 32);
	}, buf -> new D4CDimensionSelectPayload(buf.readUtf(32)));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
