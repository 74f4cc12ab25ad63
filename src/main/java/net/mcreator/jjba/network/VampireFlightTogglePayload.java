/*
 * Wraps a single flying flag in a custom packet payload registered under
 * jjba:vampire_flight_toggle, encoded and decoded as one boolean.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record VampireFlightTogglePayload(boolean flying) implements CustomPacketPayload {
	public static final Type<VampireFlightTogglePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "vampire_flight_toggle"));
	/**
	 * Both codec lambdas touch only this one boolean, so a field added to the record needs
	 * matching writes and reads here.
	 */
	public static final StreamCodec<FriendlyByteBuf, VampireFlightTogglePayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> buf.writeBoolean(payload.flying), buf -> new VampireFlightTogglePayload(buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
