/*
 * Carries a single item id string capped at 180 characters, the same per-entry limit the item
 * catalog payload uses.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DeathThirteenItemPayload(String itemId) implements CustomPacketPayload {
	public static final Type<DeathThirteenItemPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "death_thirteen_item"));

	public static final StreamCodec<FriendlyByteBuf, DeathThirteenItemPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		// Writer and reader both pass 180, and changing one without the other breaks decoding of
		// longer ids.
		buf.writeUtf(p.itemId, 180);
	}, buf -> new DeathThirteenItemPayload(buf.readUtf(180)));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
