// Stand-in for the game's net.minecraft.world.damagesource.DamageTypes: keys of the vanilla damage types the mod and DamageSources name.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
	public static final ResourceKey<DamageType> DRAGON_BREATH = key("dragon_breath");
	public static final ResourceKey<DamageType> DROWN = key("drown");
	public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
	public static final ResourceKey<DamageType> FALL = key("fall");
	public static final ResourceKey<DamageType> FREEZE = key("freeze");
	public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
	public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
	public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
	public static final ResourceKey<DamageType> MAGIC = key("magic");
	public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
	public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
	public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
	public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");
	public static final ResourceKey<DamageType> STARVE = key("starve");
	public static final ResourceKey<DamageType> THORNS = key("thorns");
	public static final ResourceKey<DamageType> THROWN = key("thrown");

	private DamageTypes() {
	}

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
	}

	// Fills a world's damage type registry with the vanilla types above and binds the vanilla tags the mod checks
	// (data packs add the mod's own types).
	public static void bootstrap(MappedRegistry<DamageType> registry) {
		// Each type here carries only a message id and exhaustion; the game's types also carry
		// damage scaling and effects, so explosion damage there scales with difficulty.
		Registry.register(registry, DRAGON_BREATH.identifier(), new DamageType("dragonBreath", 0.0F));
		Registry.register(registry, DROWN.identifier(), new DamageType("drown", 0.0F));
		Registry.register(registry, EXPLOSION.identifier(), new DamageType("explosion", 0.1F));
		Registry.register(registry, FALL.identifier(), new DamageType("fall", 0.0F));
		Registry.register(registry, FREEZE.identifier(), new DamageType("freeze", 0.0F));
		Registry.register(registry, GENERIC_KILL.identifier(), new DamageType("genericKill", 0.0F));
		Registry.register(registry, IN_FIRE.identifier(), new DamageType("inFire", 0.1F));
		Registry.register(registry, INDIRECT_MAGIC.identifier(), new DamageType("indirectMagic", 0.0F));
		Registry.register(registry, MAGIC.identifier(), new DamageType("magic", 0.0F));
		Registry.register(registry, MOB_ATTACK.identifier(), new DamageType("mob", 0.1F));
		Registry.register(registry, ON_FIRE.identifier(), new DamageType("onFire", 0.0F));
		Registry.register(registry, PLAYER_ATTACK.identifier(), new DamageType("player", 0.1F));
		Registry.register(registry, SONIC_BOOM.identifier(), new DamageType("sonic_boom", 0.0F));
		Registry.register(registry, STARVE.identifier(), new DamageType("starve", 0.0F));
		Registry.register(registry, THORNS.identifier(), new DamageType("thorns", 0.1F));
		Registry.register(registry, THROWN.identifier(), new DamageType("thrown", 0.1F));
		// Tags here hold only the listed types, bound in code; the game loads them from tag files
		// with more members, such as lava in is_fire.
		tag(registry, DamageTypeTags.IS_FALL, FALL);
		tag(registry, DamageTypeTags.IS_EXPLOSION, EXPLOSION);
		tag(registry, DamageTypeTags.IS_FIRE, IN_FIRE, ON_FIRE);
		tag(registry, DamageTypeTags.IS_DROWNING, DROWN);
		tag(registry, DamageTypeTags.NO_IMPACT, DROWN);
		tag(registry, DamageTypeTags.IS_FREEZING, FREEZE);
		tag(registry, DamageTypeTags.IS_PROJECTILE, THROWN);
		tag(registry, DamageTypeTags.BYPASSES_INVULNERABILITY, GENERIC_KILL);
	}

	@SafeVarargs
	private static void tag(MappedRegistry<DamageType> registry, TagKey<DamageType> tag, ResourceKey<DamageType>... members) {
		for (ResourceKey<DamageType> member : members)
			registry.bindTag(tag, registry.getOrThrow(member).value());
	}
}
