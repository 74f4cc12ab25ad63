/*
 * Sends a list of entity id strings as a VarInt count followed by the strings, each up to 180
 * characters.
 */
package net.mcreator.jjba.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record GoldExperienceMobCatalogPayload(List<String> entityIds) implements CustomPacketPayload {
	public static final Type<GoldExperienceMobCatalogPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "gold_experience_mob_catalog"));

	public static final StreamCodec<FriendlyByteBuf, GoldExperienceMobCatalogPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		// The writer caps the list at 4096, so 5000 ids send only the first 4096. This keeps the
		// count within what the reader accepts.
		int size = Math.min(4096, payload.entityIds().size());
		buf.writeVarInt(size);
		for (int i = 0; i < size; i++) buf.writeUtf(payload.entityIds().get(i), 180);
	}, buf -> {
		// A negative count becomes 0, and the decoded ids are wrapped by List.copyOf into an
		// unmodifiable list.
		int size = Math.min(4096, Math.max(0, buf.readVarInt()));
		List<String> ids = new ArrayList<>(size);

		for (int i = 0; i < size; i++)
			ids.add(buf.readUtf(180));

		return new GoldExperienceMobCatalogPayload(List.copyOf(ids));
	});

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
