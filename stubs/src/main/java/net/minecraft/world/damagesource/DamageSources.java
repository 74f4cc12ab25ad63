// Stand-in for the game's net.minecraft.world.damagesource.DamageSources: builds damage sources from a level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final Registry<DamageType> damageTypes;

	public DamageSources(RegistryAccess registries) {
		this.damageTypes = registries.lookupOrThrow(Registries.DAMAGE_TYPE);
	}

	public DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(damageTypes.getOrThrow(key));
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
		return new DamageSource(damageTypes.getOrThrow(key), entity);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
		return new DamageSource(damageTypes.getOrThrow(key), directEntity, causingEntity);
	}

	/**
	 * Makes a new source on each call; the game's DamageSources builds these fixed sources once
	 * and returns that same object every time.
	 */
	public DamageSource drown() {
		return source(DamageTypes.DROWN);
	}

	public DamageSource fall() {
		return source(DamageTypes.FALL);
	}

	public DamageSource freeze() {
		return source(DamageTypes.FREEZE);
	}

	public DamageSource genericKill() {
		return source(DamageTypes.GENERIC_KILL);
	}

	public DamageSource inFire() {
		return source(DamageTypes.IN_FIRE);
	}

	public DamageSource onFire() {
		return source(DamageTypes.ON_FIRE);
	}

	public DamageSource magic() {
		return source(DamageTypes.MAGIC);
	}

	public DamageSource starve() {
		return source(DamageTypes.STARVE);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return source(DamageTypes.MOB_ATTACK, mob);
	}

	public DamageSource playerAttack(Player player) {
		return source(DamageTypes.PLAYER_ATTACK, player);
	}

	public DamageSource thrown(Entity projectile, Entity thrower) {
		return source(DamageTypes.THROWN, projectile, thrower);
	}

	/** An explosion set off by the given entity (or by nothing). */
	public DamageSource explosion(Entity causingEntity) {
		return source(DamageTypes.EXPLOSION, causingEntity);
	}
}
