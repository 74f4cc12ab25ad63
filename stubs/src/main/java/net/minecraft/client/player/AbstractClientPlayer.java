// Stand-in for the game's net.minecraft.client.player.AbstractClientPlayer: a player living in a client level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	protected AbstractClientPlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}
}
