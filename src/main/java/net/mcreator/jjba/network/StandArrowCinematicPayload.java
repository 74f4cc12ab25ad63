/*
 * Custom network payload for a stand arrow cinematic on one player entity: an active flag, a
 * duration in ticks and an impact tick.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StandArrowCinematicPayload(int playerEntityId, boolean active, int durationTicks, int impactTick) implements CustomPacketPayload {

	public static final Type<StandArrowCinematicPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "stand_arrow_cinematic"));

	/**
	 * Field order is the wire format: VarInt id, boolean, VarInt duration, VarInt impact tick. The
	 * decoder reads them in the same sequence, so reordering either side corrupts the later
	 * fields.
	 */
	public static final StreamCodec<FriendlyByteBuf, StandArrowCinematicPayload> STREAM_CODEC = StreamCodec.of((buf, p) -> {
		buf.writeVarInt(p.playerEntityId);
		buf.writeBoolean(p.active);
		buf.writeVarInt(p.durationTicks);
		buf.writeVarInt(p.impactTick);
	}, buf -> new StandArrowCinematicPayload(buf.readVarInt(), buf.readBoolean(), buf.readVarInt(), buf.readVarInt()));

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
