/*
 * Carries one menu request from the Hamon screen as two short strings, an action name capped at 32
 * characters and its value capped at 64. HamonNetwork's handler reads the action to choose between
 * style selection, skill unlock and loadout assignment.
 */
package net.mcreator.jjba.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record HamonMenuPayload(String action, String value) implements CustomPacketPayload {
    public static final Type<HamonMenuPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("jjba", "hamon_menu"));
    public static final StreamCodec<FriendlyByteBuf, HamonMenuPayload> STREAM_CODEC = StreamCodec.of((b, p) -> { b.writeUtf(p.action, 32); b.writeUtf(p.value, 64); }, b -> new HamonMenuPayload(b.readUtf(32), b.readUtf(64)));
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
