/*
 * Describes an afterimage effect for a target entity under the id jjba:ger_afterimages. It carries
 * an on/off flag, a count, an anchor position and a facing, serialized in declaration order.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record GoldExperienceRequiemAfterimagePayload(int targetEntityId, boolean active, int count, double anchorX, double anchorY, double anchorZ, float yaw, float pitch)
		implements CustomPacketPayload {
	public static final Type<GoldExperienceRequiemAfterimagePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "ger_afterimages"));

	public static final StreamCodec<FriendlyByteBuf, GoldExperienceRequiemAfterimagePayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		// The entity id and count are VarInts, so a count under 128 costs one byte. The reader
		// below must consume the fields in this same sequence.
		buf.writeVarInt(payload.targetEntityId);
		buf.writeBoolean(payload.active);
		buf.writeVarInt(payload.count);
		// The anchor coordinates go as full 8-byte doubles, while yaw and pitch use 4-byte floats.
		buf.writeDouble(payload.anchorX);
		buf.writeDouble(payload.anchorY);
		buf.writeDouble(payload.anchorZ);
		buf.writeFloat(payload.yaw);
		buf.writeFloat(payload.pitch);
	}, buf -> new GoldExperienceRequiemAfterimagePayload(
			buf.readVarInt(),
			buf.readBoolean(),
			buf.readVarInt(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readDouble(),
			buf.readFloat(),
			buf.readFloat()
	));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
