/*
 * Custom network payload that holds one int stand action id. The codec writes it as a single
 * VarInt, and type() returns the shared TYPE that the packet is matched by.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Carries a stand action id, encoded as a VarInt.
public record StandActionPayload(int action) implements CustomPacketPayload {

	public static final Type<StandActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "stand_action"));

	/**
	 * Decoding reads exactly one VarInt to mirror the encoder, so both sides must keep this
	 * layout.
	 */
	public static final StreamCodec<FriendlyByteBuf, StandActionPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> buf.writeVarInt(p.action), buf -> new StandActionPayload(buf.readVarInt()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
