/*
 * Carries a set of rule edits for one Heavens Door session and target. It holds the relationship,
 * behaviour and targeting names, nine permission flags, movement and damage indices, an effect
 * action with its id, amplifier and duration, and a flag to clear the rule. The record has no
 * logic of its own. Its hand-written codec copies the twenty-one components to and from the buffer
 * one after another.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HeavensDoorApplyPayload(
        String sessionId,
        String targetId,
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
        int damageIndex,
        int effectAction,
        String effectId,
        int effectAmplifier,
        int effectDuration,
        boolean clearRule
) implements CustomPacketPayload {
    public static final Type<HeavensDoorApplyPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "heavens_door_apply"));
    /**
     * Fields are written and read in component order with no tags. A new component must go in at
     * the same position in both lambdas, or every later field is decoded from the wrong bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, HeavensDoorApplyPayload> STREAM_CODEC = StreamCodec.of(
            (b, p) -> {
                // Session and target ids are capped at 40 characters and the three mode names at
                // 24, the same limits HeavensDoorOpenPayload uses for these fields.
                b.writeUtf(p.sessionId, 40);
                b.writeUtf(p.targetId, 40);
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
                // Indices and effect numbers go out as VarInts, which keep small non-negative
                // values to one or two bytes. A negative value still decodes correctly but takes
                // five bytes.
                b.writeVarInt(p.movementIndex);
                b.writeVarInt(p.damageIndex);
                b.writeVarInt(p.effectAction);
                // The effect id may be up to 160 characters, the longest string limit in this
                // payload.
                b.writeUtf(p.effectId, 160);
                b.writeVarInt(p.effectAmplifier);
                b.writeVarInt(p.effectDuration);
                b.writeBoolean(p.clearRule);
            },
            b -> new HeavensDoorApplyPayload(
                    b.readUtf(40),
                    b.readUtf(40),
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
                    b.readVarInt(),
                    b.readVarInt(),
                    b.readUtf(160),
                    b.readVarInt(),
                    b.readVarInt(),
                    b.readBoolean()
            )
    );
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
