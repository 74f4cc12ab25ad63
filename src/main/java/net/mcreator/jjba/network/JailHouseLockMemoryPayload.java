/*
 * Carries Jail House Lock memory state for one client: whether it is affected, a cycle counter,
 * the remaining ticks, and the inventory slot numbers and entity UUIDs that stay visible. Each
 * list is written as a count followed by its entries.
 */
package net.mcreator.jjba.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record JailHouseLockMemoryPayload(boolean affected, long cycle, long remainingTicks, List<Integer> visibleInventorySlots, List<UUID> visibleEntityObjects) implements CustomPacketPayload {
    public static final Type<JailHouseLockMemoryPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "jail_house_lock_memory"));
    public static final StreamCodec<FriendlyByteBuf, JailHouseLockMemoryPayload> STREAM_CODEC = StreamCodec.of((b, p) -> {
        // Cycle and remaining ticks are VarLongs, so small counts take only a few bytes.
        b.writeBoolean(p.affected); b.writeVarLong(p.cycle); b.writeVarLong(p.remainingTicks);
        b.writeVarInt(p.visibleInventorySlots.size());
        for (int slot : p.visibleInventorySlots) b.writeVarInt(slot);
        b.writeVarInt(p.visibleEntityObjects.size());
        for (UUID id : p.visibleEntityObjects) b.writeUUID(id);
    }, b -> {
        boolean affected = b.readBoolean(); long cycle = b.readVarLong(); long remaining = b.readVarLong();
        // The decoder reads at most 64 slots and 8 entity UUIDs and treats a negative count as
        // zero. The encoder writes full list sizes, so lists must stay within these limits for the
        // counts to match the bytes that follow.
        int slotCount = Math.min(64, Math.max(0, b.readVarInt())); List<Integer> slots = new ArrayList<>(slotCount);
        for (int i = 0; i < slotCount; i++) slots.add(b.readVarInt());
        int entityCount = Math.min(8, Math.max(0, b.readVarInt())); List<UUID> entities = new ArrayList<>(entityCount);
        for (int i = 0; i < entityCount; i++) entities.add(b.readUUID());
        // Both lists are wrapped as unmodifiable copies before the record is built.
        return new JailHouseLockMemoryPayload(affected, cycle, remaining, List.copyOf(slots), List.copyOf(entities));
    });
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
