/*
 * Snapshots one entity's vampire state, keyed by entity id, as a custom payload registered under
 * jjba:vampire_sync, holding vampire, red stone, sunlight and flying flags.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record VampireSyncPayload(int entityId, boolean vampire, boolean redStone, boolean sunlight, boolean flying) implements CustomPacketPayload {
	public static final Type<VampireSyncPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "vampire_sync"));
	/**
	 * The entity id goes first as a VarInt, followed by four booleans in component order; the
	 * decoder reads them back in exactly that order, so reordering either side swaps the flags.
	 */
	public static final StreamCodec<FriendlyByteBuf, VampireSyncPayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeVarInt(payload.entityId);
		buf.writeBoolean(payload.vampire);
		buf.writeBoolean(payload.redStone);
		buf.writeBoolean(payload.sunlight);
		buf.writeBoolean(payload.flying);
	}, buf -> new VampireSyncPayload(buf.readVarInt(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
