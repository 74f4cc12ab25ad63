/*
 * Describes a disguise as five fields written in declaration order: the target's entity id and
 * UUID, the UUID and name of the skin owner, and an on/off flag.
 */
package net.mcreator.jjba.network;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record DiverDownDisguisePayload(int targetEntityId, UUID targetId, UUID skinOwnerId, String skinOwnerName, boolean active) implements CustomPacketPayload {
	public static final Type<DiverDownDisguisePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "diver_down_disguise"));

	public static final StreamCodec<FriendlyByteBuf, DiverDownDisguisePayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		// The entity id goes as a VarInt, while each UUID that follows takes a fixed 16 bytes.
		buf.writeVarInt(p.targetEntityId);
		buf.writeUUID(p.targetId);
		buf.writeUUID(p.skinOwnerId);
		// A name longer than 64 characters is rejected on both write and read.
		buf.writeUtf(p.skinOwnerName, 64);
		buf.writeBoolean(p.active);
	}, buf -> new DiverDownDisguisePayload(buf.readVarInt(), buf.readUUID(), buf.readUUID(), buf.readUtf(64), buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
