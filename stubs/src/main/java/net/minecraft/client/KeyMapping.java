// Stand-in for the game's net.minecraft.client.KeyMapping.
package net.minecraft.client;

public class KeyMapping {
}
