// Stand-in for the game's net.neoforged.neoforge.network.handling.IPayloadContext.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
