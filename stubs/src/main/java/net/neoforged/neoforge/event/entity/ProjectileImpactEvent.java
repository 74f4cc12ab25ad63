// Stand-in for the game's net.neoforged.neoforge.event.entity.ProjectileImpactEvent: the projectile and what it hit.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.ICancellableEvent;

public class ProjectileImpactEvent extends EntityEvent implements ICancellableEvent {
	private final HitResult rayTraceResult;

	public ProjectileImpactEvent(Projectile projectile, HitResult rayTraceResult) {
		super(projectile);
		this.rayTraceResult = rayTraceResult;
	}

	public HitResult getRayTraceResult() {
		return rayTraceResult;
	}
}
