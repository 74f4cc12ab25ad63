/*
 * Wraps a single held flag in a custom packet payload registered under jjba:steel_ball_input.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SteelBallInputPayload(boolean held) implements CustomPacketPayload {
	public static final Type<SteelBallInputPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "steel_ball_input"));
	/**
	 * The encoder and decoder each handle exactly one boolean, so any new field must be written
	 * and read at the same position on both sides.
	 */
	public static final StreamCodec<FriendlyByteBuf, SteelBallInputPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> buf.writeBoolean(payload.held), buf -> new SteelBallInputPayload(buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
