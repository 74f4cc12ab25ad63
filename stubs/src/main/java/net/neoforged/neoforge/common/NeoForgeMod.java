// Stand-in for the game's net.neoforged.neoforge.common.NeoForgeMod: the attributes NeoForge adds that the mod names.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class NeoForgeMod {
	/** Above zero, the player may fly as in creative mode. */
	public static final Holder<Attribute> CREATIVE_FLIGHT = Holder.direct(new Attribute("neoforge.creative_flight", 0.0D, 0.0D, 1.0D));

	private NeoForgeMod() {
	}
}
