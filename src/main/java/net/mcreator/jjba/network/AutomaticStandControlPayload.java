/*
 * Packs a control update of three flags and four floats into one custom payload. The codec writes
 * the fields in declaration order and reads them back in that same order.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record AutomaticStandControlPayload(boolean toggle, float forward, float strafe, boolean up, boolean down, float yaw, float pitch)
		implements CustomPacketPayload {
	public static final Type<AutomaticStandControlPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "automatic_stand_control"));

	/**
	 * Booleans take one byte and floats four, so each payload is a fixed 19 bytes. The reader's
	 * arguments must stay in step with these writes, since Java evaluates constructor arguments
	 * left to right.
	 */
	public static final StreamCodec<FriendlyByteBuf, AutomaticStandControlPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		buf.writeBoolean(p.toggle);
		buf.writeFloat(p.forward);
		buf.writeFloat(p.strafe);
		buf.writeBoolean(p.up);
		buf.writeBoolean(p.down);
		buf.writeFloat(p.yaw);
		buf.writeFloat(p.pitch);
	}, buf -> new AutomaticStandControlPayload(buf.readBoolean(), buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readBoolean(), buf.readFloat(), buf.readFloat()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
