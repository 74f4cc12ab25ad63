/*
 * Wires the mod together when the loader builds it with the mod event bus. The constructor
 * subscribes payload registration and the server pre-tick and stopping handlers, then calls each
 * subsystem's register. Payloads handed in through addNetworkMessage wait in a table until
 * registerNetworking passes them all to the registrar and closes it. queueServerWork fills a
 * shared queue that each pre-tick counts down and runs; stopping the server empties it.
 */
package net.mcreator.jjba;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.jjba.client.StandClient;
import net.mcreator.jjba.hamon.HamonMasterManager;
import net.mcreator.jjba.mobstand.MobStandEvents;
import net.mcreator.jjba.network.HamonNetwork;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandEvents;
import net.mcreator.jjba.system.BigDesertManager;
import net.mcreator.jjba.system.ColosseumManager;
import net.mcreator.jjba.system.JoestarMansionManager;
import net.mcreator.jjba.system.MayanTempleManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The class the game's loader constructs. It joins every part of the mod, registers the payloads
 * that the network classes hand in, and runs work queued for later server ticks.
 */
@Mod(JjbaMod.MODID)
public class JjbaMod {
	public static final Logger LOGGER = LogManager.getLogger(JjbaMod.class);
	public static final String MODID = "jjba";

	/**
	 * Insertion order is kept, so payloads reach the registrar in the order they were added;
	 * adding the same type twice keeps only the later codec and handler.
	 */
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new LinkedHashMap<>();
	/**
	 * A concurrent queue lets work be added while tick is iterating, without a
	 * ConcurrentModificationException.
	 */
	private static final ConcurrentLinkedQueue<QueuedWork> WORK_QUEUE = new ConcurrentLinkedQueue<>();
	/**
	 * Once true, addNetworkMessage throws, since a later entry would never reach the registrar.
	 */
	private static boolean networkingRegistered = false;

	public JjbaMod(IEventBus modBus) {
		modBus.addListener(JjbaMod::registerNetworking);
		NeoForge.EVENT_BUS.addListener(JjbaMod::tick);
		NeoForge.EVENT_BUS.addListener(JjbaMod::serverStopping);
		StandModContent.register(modBus);
		StandNetwork.register();
		HamonNetwork.register();
		StandEvents.register();
		MobStandEvents.register();
		HamonMasterManager.register();
		ColosseumManager.register();
		MayanTempleManager.register();
		JoestarMansionManager.register();
		BigDesertManager.register();
		// StandClient is registered only on the client distribution, so a dedicated server never
		// calls into its client code.
		if (FMLEnvironment.getDist().isClient())
			StandClient.register(modBus);
	}

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
	}

	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id, StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
		if (networkingRegistered)
			throw new IllegalStateException("Cannot register new network messages after networking has been registered");
		MESSAGES.put(id, new NetworkMessage<>(reader, handler));
	}

	/**
	 * Every handler checks its own side, so each payload is registered in both directions.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void registerNetworking(RegisterPayloadHandlersEvent event) {
		// "1" is the protocol version string given to the registrar for these payloads.
		PayloadRegistrar registrar = event.registrar("1");
		// The raw casts let each stored entry, whose payload type is only a wildcard here, match
		// the registrar's generic signature.
		MESSAGES.forEach((id, message) -> registrar.playBidirectional((CustomPacketPayload.Type) id, (StreamCodec) message.reader(), (IPayloadHandler) message.handler()));
		networkingRegistered = true;
	}

	private static final class QueuedWork {
		private final Runnable action;
		private int ticksLeft;

		private QueuedWork(Runnable action, int ticksLeft) {
			this.action = action;
			this.ticksLeft = ticksLeft;
		}
	}

	/**
	 * Runs the action on the server after that many server ticks; 0 runs it on the next tick. Work
	 * still queued when the server stops is dropped with it.
	 */
	public static void queueServerWork(int ticks, Runnable action) {
		WORK_QUEUE.add(new QueuedWork(action, ticks));
	}

	/**
	 * Each work item loses one tick per pass and runs once it reaches zero or below: ticks 3 goes
	 * 2, 1, 0 and runs on the third tick, while 0 and 1 both run on the first.
	 */
	private static void tick(ServerTickEvent.Pre event) {
		List<QueuedWork> due = new ArrayList<>();
		for (QueuedWork work : WORK_QUEUE)
			if (--work.ticksLeft <= 0)
				due.add(work);
		// Due work is removed before any of it runs, so work an action queues is not part of this
		// pass and starts counting on the next tick.
		WORK_QUEUE.removeAll(due);
		due.forEach(work -> work.action.run());
	}

	private static void serverStopping(ServerStoppingEvent event) {
		WORK_QUEUE.clear();
	}
}
