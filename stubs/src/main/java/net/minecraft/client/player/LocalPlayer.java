// Stand-in for the game's net.minecraft.client.player.LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	// The client's own player hears its sounds right where it stands; the level records them.
	public void playSound(SoundEvent sound, float volume, float pitch) {
		level().playSound(this, blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
	}
}
