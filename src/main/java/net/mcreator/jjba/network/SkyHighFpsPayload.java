/*
 * Custom network payload that holds one int tick count. The codec writes it as a single VarInt,
 * and type() returns the shared TYPE that the packet is matched by.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Carries a tick count for the sky high FPS effect, encoded as a VarInt.
public record SkyHighFpsPayload(int ticks) implements CustomPacketPayload {

	public static final Type<SkyHighFpsPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "sky_high_fps"));

	/**
	 * The writer and reader stay symmetric at one VarInt each way, so small counts take fewer
	 * bytes on the wire.
	 */
	public static final StreamCodec<FriendlyByteBuf, SkyHighFpsPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> buf.writeVarInt(p.ticks), buf -> new SkyHighFpsPayload(buf.readVarInt()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
