// Stand-in for the game's net.minecraft.world.level.Explosion: one explosion and the blocks it breaks.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
	/**
	 * Unlike the game's explosion, nothing here returns the source entity; it is only stored.
	 */
	private final Entity source;
	private final Vec3 center;
	private final float radius;
	private final Level.ExplosionInteraction interaction;
	private final List<BlockPos> toBlow;

	public Explosion(Entity source, Vec3 center, float radius, Level.ExplosionInteraction interaction, List<BlockPos> toBlow) {
		this.source = source;
		this.center = center;
		this.radius = radius;
		this.interaction = interaction;
		this.toBlow = toBlow;
	}

	public Vec3 center() {
		return center;
	}

	public float radius() {
		return radius;
	}

	public Level.ExplosionInteraction interaction() {
		return interaction;
	}

	/** The blocks this explosion broke. */
	public List<BlockPos> getToBlow() {
		return toBlow;
	}
}
