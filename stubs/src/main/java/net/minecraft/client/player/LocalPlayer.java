// Stand-in for the game's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
