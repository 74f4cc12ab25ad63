/*
 * Wraps a single press count in a custom payload keyed by jjba:barrage_clash_input.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BarrageClashInputPayload(int presses) implements CustomPacketPayload {
	public static final Type<BarrageClashInputPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "barrage_clash_input"));

	public static final StreamCodec<FriendlyByteBuf, BarrageClashInputPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		// VarInt spends one byte on counts from 0 to 127 and up to five bytes on larger values. A
		// negative count always takes five bytes.
		buf.writeVarInt(payload.presses);
	}, buf -> new BarrageClashInputPayload(buf.readVarInt()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
