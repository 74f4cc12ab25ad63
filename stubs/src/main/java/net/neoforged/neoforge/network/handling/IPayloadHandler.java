// Stand-in for the game's net.neoforged.neoforge.network.handling.IPayloadHandler: handles a payload that arrived, with its context.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface IPayloadHandler<T extends CustomPacketPayload> {
	void handle(T payload, IPayloadContext context);
}
