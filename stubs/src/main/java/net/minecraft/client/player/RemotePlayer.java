// Stand-in for the game's net.minecraft.client.player.RemotePlayer.
package net.minecraft.client.player;

public class RemotePlayer extends AbstractClientPlayer {
}
