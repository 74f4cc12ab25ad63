/*
 * Carries a snapshot of a Heavens Door target for one session. It holds the target's identity and
 * entity id, display name, health, max health and armor, stand name, a list of effect ids, the
 * target's current effects, and the current relationship, behaviour, targeting, permission flags
 * and indices. The two string lists pass through writeList and readList, which put a count before
 * the entries and cap both the number of entries and each entry's length. All other fields are
 * written inline in component order.
 */
package net.mcreator.jjba.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeavensDoorOpenPayload(
        String sessionId,
        String targetId,
        int targetEntityId,
        String targetName,
        boolean playerTarget,
        float health,
        float maxHealth,
        float armor,
        String standName,
        List<String> effectIds,
        List<String> currentEffects,
        String relationship,
        String behavior,
        String targeting,
        boolean canDamageEditor,
        boolean canAttack,
        boolean canAttackPlayers,
        boolean canAttackHostileMobs,
        boolean canAttackAnimals,
        boolean canMove,
        boolean canSprint,
        boolean canJump,
        boolean canUseItem,
        int movementIndex,
        int damageIndex
) implements CustomPacketPayload {
    public static final Type<HeavensDoorOpenPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "heavens_door_open"));
    public static final StreamCodec<FriendlyByteBuf, HeavensDoorOpenPayload> STREAM_CODEC = StreamCodec.of(
            (b, p) -> {
                b.writeUtf(p.sessionId, 40);
                b.writeUtf(p.targetId, 40);
                b.writeVarInt(p.targetEntityId);
                // The target name may be up to 160 characters, and the stand name further down up
                // to 80.
                b.writeUtf(p.targetName, 160);
                b.writeBoolean(p.playerTarget);
                b.writeFloat(p.health);
                b.writeFloat(p.maxHealth);
                b.writeFloat(p.armor);
                b.writeUtf(p.standName, 80);
                // At most 512 effect ids and 256 current effects are sent. These limits must match
                // the ones given to readList below, or the decoder stops early and misreads every
                // field after the list.
                writeList(b, p.effectIds, 512);
                writeList(b, p.currentEffects, 256);
                b.writeUtf(p.relationship, 24);
                b.writeUtf(p.behavior, 24);
                b.writeUtf(p.targeting, 24);
                b.writeBoolean(p.canDamageEditor);
                b.writeBoolean(p.canAttack);
                b.writeBoolean(p.canAttackPlayers);
                b.writeBoolean(p.canAttackHostileMobs);
                b.writeBoolean(p.canAttackAnimals);
                b.writeBoolean(p.canMove);
                b.writeBoolean(p.canSprint);
                b.writeBoolean(p.canJump);
                b.writeBoolean(p.canUseItem);
                b.writeVarInt(p.movementIndex);
                b.writeVarInt(p.damageIndex);
            },
            b -> new HeavensDoorOpenPayload(
                    b.readUtf(40),
                    b.readUtf(40),
                    b.readVarInt(),
                    b.readUtf(160),
                    b.readBoolean(),
                    b.readFloat(),
                    b.readFloat(),
                    b.readFloat(),
                    b.readUtf(80),
                    readList(b, 512),
                    readList(b, 256),
                    b.readUtf(24),
                    b.readUtf(24),
                    b.readUtf(24),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readBoolean(),
                    b.readVarInt(),
                    b.readVarInt()
            )
    );

    /**
     * Sends only the first limit entries and writes that reduced count, so the count always agrees
     * with the entries that follow. For example, a 600-item list with limit 512 goes out as 512
     * entries. Each entry is capped at 180 characters.
     */
    private static void writeList(FriendlyByteBuf buffer, List<String> values, int limit) {
        int size = Math.min(limit, values.size());
        buffer.writeVarInt(size);
        for (int i = 0; i < size; i++) buffer.writeUtf(values.get(i), 180);
    }

    private static List<String> readList(FriendlyByteBuf buffer, int limit) {
        // The count is clamped into 0..limit, so a negative VarInt yields an empty list and the
        // preallocated capacity never exceeds the limit.
        int size = Math.min(limit, Math.max(0, buffer.readVarInt()));
        List<String> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) values.add(buffer.readUtf(180));
        // Returned as an unmodifiable copy, so the record's list cannot be changed after decoding.
        return List.copyOf(values);
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
