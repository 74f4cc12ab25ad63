// Stand-in for the game's net.neoforged.neoforge.network.registration.NetworkRegistry: the registered payloads and the
// one client connection of the stand-in (single player); delivers a payload by writing it to bytes and reading it back.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
	public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
	}

	private record Context(Player player) implements IPayloadContext {
		@Override
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			work.run();
			return CompletableFuture.completedFuture(null);
		}
	}

	private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new LinkedHashMap<>();
	private static Supplier<? extends ServerPlayer> connectedServerPlayer;
	private static Supplier<? extends Player> connectedClientPlayer;

	private NetworkRegistry() {
	}

	static void register(Registration<?> registration) {
		if (PAYLOADS.containsKey(registration.type()))
			throw new IllegalStateException("Payload " + registration.type() + " is already registered");
		PAYLOADS.put(registration.type(), registration);
	}

	public static boolean isRegistered(CustomPacketPayload.Type<?> type) {
		return PAYLOADS.containsKey(type);
	}

	/**
	 * The stand-in's client joins the server: payloads sent to that server player reach the client,
	 * and the client's payloads reach the server as that player. Suppliers, because respawning
	 * replaces both players.
	 */
	public static void connect(Supplier<? extends ServerPlayer> serverPlayer, Supplier<? extends Player> clientPlayer) {
		connectedServerPlayer = serverPlayer;
		connectedClientPlayer = clientPlayer;
	}

	public static void disconnect() {
		connectedServerPlayer = null;
		connectedClientPlayer = null;
	}

	/** From the client to the server; needs a connected client. */
	public static void sendToServer(CustomPacketPayload payload) {
		if (connectedServerPlayer == null)
			throw new IllegalStateException("No client is connected to a server");
		deliver(payload, connectedServerPlayer.get());
	}

	/** From the server to one player's client; a player without a connected client receives nothing. */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		// Only the client of the connected server player receives it, while NeoForge sends over
		// any player's own connection.
		if (connectedServerPlayer != null && connectedServerPlayer.get() == player)
			deliver(payload, connectedClientPlayer.get());
	}

	/** From the server to every connected client. */
	public static void sendToAllPlayers(CustomPacketPayload payload) {
		if (connectedClientPlayer != null)
			deliver(payload, connectedClientPlayer.get());
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(T payload, Player receiver) {
		Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type());
		if (registration == null)
			throw new IllegalStateException("Payload " + payload.type() + " was never registered");
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		registration.codec().encode(buf, payload);
		T received = registration.codec().decode(buf);
		// The handler runs at once on the sender's thread, while NeoForge hands the payload to the
		// connection.
		registration.handler().handle(received, new Context(receiver));
	}
}
