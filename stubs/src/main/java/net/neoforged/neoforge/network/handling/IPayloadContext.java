// Stand-in for the game's net.neoforged.neoforge.network.handling.IPayloadContext: the receiving side's player and its work queue.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	/** On the server the ServerPlayer who sent the payload; on the client the client's own player. */
	Player player();

	/** Runs the work on the receiving side's main thread (the stand-in has one thread, so it runs now). */
	CompletableFuture<Void> enqueueWork(Runnable work);
}
