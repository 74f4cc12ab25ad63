/*
 * Bundles an active flag with a remaining tick count, written flag first and read back in the same
 * order.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BarrageClashPayload(boolean active, int remainingTicks) implements CustomPacketPayload {
	public static final Type<BarrageClashPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "barrage_clash"));

	public static final StreamCodec<FriendlyByteBuf, BarrageClashPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeBoolean(payload.active);
		// The count is encoded as a VarInt, so a value under 128 costs one byte. Negative values
		// still round-trip but take five bytes.
		buf.writeVarInt(payload.remainingTicks);
	}, buf -> new BarrageClashPayload(buf.readBoolean(), buf.readVarInt()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
