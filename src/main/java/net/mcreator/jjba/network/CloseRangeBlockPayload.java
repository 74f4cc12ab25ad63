/*
 * Sends a single held flag under the id jjba:close_range_block. Its encoding is one boolean byte,
 * written and read by the codec below.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CloseRangeBlockPayload(boolean held) implements CustomPacketPayload {
	public static final Type<CloseRangeBlockPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "close_range_block"));

	public static final StreamCodec<FriendlyByteBuf, CloseRangeBlockPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeBoolean(payload.held);
	}, buf -> new CloseRangeBlockPayload(buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
