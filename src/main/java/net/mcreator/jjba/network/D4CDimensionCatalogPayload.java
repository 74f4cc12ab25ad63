/*
 * Sends a list of destination strings as a VarInt count followed by the strings, each at most 32
 * characters.
 */
package net.mcreator.jjba.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record D4CDimensionCatalogPayload(List<String> destinations) implements CustomPacketPayload {
	public static final Type<D4CDimensionCatalogPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "d4c_dimension_catalog"));
	public static final StreamCodec<FriendlyByteBuf, D4CDimensionCatalogPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeVarInt(payload.destinations().size());

		for (String destination : payload.destinations())
			buf.writeUtf(destination, 32);
	}, buf -> {
		// The count is clamped to 0..8, so a negative count yields an empty list and a count of 12
		// reads only 8 strings.
		int size = Math.min(8, Math.max(0, buf.readVarInt()));
		ArrayList<String> values = new ArrayList<>(size);

		for (int i = 0; i < size; i++)
			values.add(buf.readUtf(32));

		// List.copyOf returns an unmodifiable list, so receivers cannot alter the decoded
		// destinations.
		return new D4CDimensionCatalogPayload(List.copyOf(values));
	});

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
