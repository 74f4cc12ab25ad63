/*
 * Describes a morph of a player entity. It holds an on/off flag, an entity type id string, an NBT
 * compound of visual data, and width, height and eye-height floats, and the codec keeps these
 * fields in this exact order.
 */
package net.mcreator.jjba.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record FooFightersMorphPayload(int playerEntityId, boolean active, String entityTypeId,
		CompoundTag visualData, float width, float height, float eyeHeight)
		implements CustomPacketPayload {
	public static final Type<FooFightersMorphPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("jjba", "foo_fighters_morph"));

	public static final StreamCodec<FriendlyByteBuf, FooFightersMorphPayload> STREAM_CODEC =
			StreamCodec.of((buf, payload) -> {
				buf.writeVarInt(payload.playerEntityId);
				buf.writeBoolean(payload.active);
				// The type id is limited to 160 characters on both sides.
				buf.writeUtf(payload.entityTypeId, 160);
				buf.writeNbt(payload.visualData);
				buf.writeFloat(payload.width);
				buf.writeFloat(payload.height);
				buf.writeFloat(payload.eyeHeight);
			}, buf -> {
				int id = buf.readVarInt();
				boolean active = buf.readBoolean();
				String type = buf.readUtf(160);
				CompoundTag data = buf.readNbt();
				// A null from readNbt is replaced with an empty CompoundTag, so visualData is
				// never null after decoding. The three floats are read inline, and Java's
				// left-to-right argument evaluation returns them as width, height and eyeHeight,
				// matching the write order.
				return new FooFightersMorphPayload(
						id,
						active,
						type,
						data == null ? new CompoundTag() : data,
						buf.readFloat(),
						buf.readFloat(),
						buf.readFloat()
				);
			});

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
