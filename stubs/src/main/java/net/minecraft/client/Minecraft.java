// Stand-in for the game's net.minecraft.client.Minecraft.
package net.minecraft.client;

public class Minecraft {
}
