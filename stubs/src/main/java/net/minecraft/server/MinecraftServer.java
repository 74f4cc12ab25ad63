// Stand-in for the game's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

public class MinecraftServer {
}
