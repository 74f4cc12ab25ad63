// Stand-in for the game's net.minecraft.sounds.SoundEvent.
package net.minecraft.sounds;

public class SoundEvent {
}
