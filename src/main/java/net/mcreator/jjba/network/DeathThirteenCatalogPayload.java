package net.mcreator.jjba.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sends a list of item ids, each capped at 180 characters. The reader caps the list at 4096
 * entries, and the writer sends at most that many.
 */
public record DeathThirteenCatalogPayload(List<String> itemIds) implements CustomPacketPayload {
	private static final int MAX_ITEMS = 4096;
	public static final Type<DeathThirteenCatalogPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "death_thirteen_catalog"));

	public static final StreamCodec<FriendlyByteBuf, DeathThirteenCatalogPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		int n = Math.min(MAX_ITEMS, p.itemIds.size());
		buf.writeVarInt(n);
		for (int i = 0; i < n; i++) buf.writeUtf(p.itemIds.get(i), 180);
	}, buf -> {
		// Clamps the count to 0..4096, which limits the initial allocation. A negative count
		// decodes to an empty list.
		int size = Math.min(MAX_ITEMS, Math.max(0, buf.readVarInt()));
		List<String> ids = new ArrayList<>(size);
		for (int i = 0; i < size; i++) ids.add(buf.readUtf(180));
		return new DeathThirteenCatalogPayload(List.copyOf(ids));
	});

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
