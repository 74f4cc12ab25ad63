/*
 * Sends an integer direction in a custom packet payload registered under
 * jjba:stone_free_grab_distance.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StoneFreeGrabDistancePayload(int direction) implements CustomPacketPayload {
	public static final Type<StoneFreeGrabDistancePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "stone_free_grab_distance"));
	/**
	 * The direction travels as one signed byte, so only values from -128 to 127 round-trip intact;
	 * for example 1 and -1 arrive unchanged.
	 */
	public static final StreamCodec<FriendlyByteBuf, StoneFreeGrabDistancePayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> buf.writeByte(payload.direction), buf -> new StoneFreeGrabDistancePayload(buf.readByte()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
