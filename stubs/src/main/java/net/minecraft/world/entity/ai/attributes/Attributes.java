// Stand-in for the game's net.minecraft.world.entity.ai.attributes.Attributes: the attributes the mod names, with the game's defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
	public static final Holder<Attribute> ARMOR = register("armor", new Attribute("attribute.name.armor", 0.0D, 0.0D, 30.0D));
	public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", new Attribute("attribute.name.armor_toughness", 0.0D, 0.0D, 20.0D));
	public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", new Attribute("attribute.name.attack_damage", 2.0D, 0.0D, 2048.0D));
	public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", new Attribute("attribute.name.attack_speed", 4.0D, 0.0D, 1024.0D));
	public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", new Attribute("attribute.name.follow_range", 32.0D, 0.0D, 2048.0D));
	public static final Holder<Attribute> JUMP_STRENGTH = register("jump_strength", new Attribute("attribute.name.jump_strength", 0.42D, 0.0D, 32.0D));
	public static final Holder<Attribute> MAX_HEALTH = register("max_health", new Attribute("attribute.name.max_health", 20.0D, 1.0D, 1024.0D));
	public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", new Attribute("attribute.name.movement_speed", 0.7D, 0.0D, 1024.0D));
	public static final Holder<Attribute> SCALE = register("scale", new Attribute("attribute.name.scale", 1.0D, 0.0625D, 16.0D));

	private Attributes() {
	}

	/**
	 * The name is ignored and nothing is registered: a direct holder comes back, unlike the game,
	 * which registers the attribute under the name and returns a registry reference.
	 */
	private static Holder<Attribute> register(String name, Attribute attribute) {
		return Holder.direct(attribute);
	}
}
