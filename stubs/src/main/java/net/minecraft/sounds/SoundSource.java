// Stand-in for the game's net.minecraft.sounds.SoundSource: the volume channel a sound plays on.
package net.minecraft.sounds;

public enum SoundSource {
	WEATHER, BLOCKS, HOSTILE, PLAYERS, AMBIENT
}
