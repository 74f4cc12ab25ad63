/*
 * Pairs an integer action code with a held flag, written and read as a VarInt followed by a
 * boolean.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HamonActionPayload(int action, boolean held) implements CustomPacketPayload {
	public static final Type<HamonActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "hamon_action"));

	public static final StreamCodec<FriendlyByteBuf, HamonActionPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		// An action code from 0 to 127 fits in one VarInt byte. A negative code still decodes
		// correctly but always takes five bytes.
		buf.writeVarInt(p.action);
		buf.writeBoolean(p.held);
	}, buf -> new HamonActionPayload(buf.readVarInt(), buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
