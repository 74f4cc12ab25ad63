// Stand-in for the game's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
}
