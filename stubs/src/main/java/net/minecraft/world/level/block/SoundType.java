// Stand-in for the game's net.minecraft.world.level.block.SoundType: a block's volume and pitch.
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType STONE = new SoundType(1.0F, 1.0F);
	public static final SoundType SCULK = new SoundType(1.0F, 1.0F);

	public final float volume;
	public final float pitch;

	public SoundType(float volume, float pitch) {
		this.volume = volume;
		this.pitch = pitch;
	}
}
