// Stand-in for the game's net.minecraft.tags.DamageTypeTags: the damage type tag keys the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = create("bypasses_invulnerability");
	public static final TagKey<DamageType> IS_DROWNING = create("is_drowning");
	public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion");
	public static final TagKey<DamageType> IS_FALL = create("is_fall");
	public static final TagKey<DamageType> IS_FIRE = create("is_fire");
	public static final TagKey<DamageType> IS_FREEZING = create("is_freezing");
	public static final TagKey<DamageType> IS_PROJECTILE = create("is_projectile");
	public static final TagKey<DamageType> NO_IMPACT = create("no_impact");

	private DamageTypeTags() {
	}

	private static TagKey<DamageType> create(String name) {
		return new TagKey<>(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
	}
}
