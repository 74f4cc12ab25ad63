/*
 * Carries one selected entity id string, bounded at 180 characters like each entry of the mob
 * catalog payload.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record GoldExperienceMobSelectPayload(String entityId) implements CustomPacketPayload {
	public static final Type<GoldExperienceMobSelectPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "gold_experience_mob_select"));

	public static final StreamCodec<FriendlyByteBuf, GoldExperienceMobSelectPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		// Writer and reader share the 180 limit, and the buffer rejects a longer id rather than
		// truncating it.
		buf.writeUtf(payload.entityId(), 180);
	}, buf -> new GoldExperienceMobSelectPayload(buf.readUtf(180)));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
