// Stand-in for the game's net.neoforged.neoforge.network.registration.PayloadRegistrar: puts each payload's codec and handler into NetworkRegistry.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	private final String version;

	public PayloadRegistrar(String version) {
		this.version = version;
	}

	/** The payload may travel both ways; one handler serves both sides. */
	public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		// The version is only stored, while NeoForge checks it against the other side when a
		// client connects.
		NetworkRegistry.register(new NetworkRegistry.Registration<>(type, codec, handler, version));
		return this;
	}
}
