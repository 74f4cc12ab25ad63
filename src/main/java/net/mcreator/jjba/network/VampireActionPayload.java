/*
 * Carries a numeric action code plus a held flag in a custom packet payload registered under
 * jjba:vampire_action.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record VampireActionPayload(int action, boolean held) implements CustomPacketPayload {
	public static final Type<VampireActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "vampire_action"));
	/**
	 * The action is written as a VarInt, so small codes take one byte, and the flag follows it;
	 * the decoder must read them in that same order.
	 */
	public static final StreamCodec<FriendlyByteBuf, VampireActionPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeVarInt(payload.action);
		buf.writeBoolean(payload.held);
	}, buf -> new VampireActionPayload(buf.readVarInt(), buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
