// Stand-in for the game's net.minecraft.client.renderer.rendertype.RenderTypes: makes the render types the mod asks for.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	private static final RenderType LINES = new RenderType("lines", null);

	private RenderTypes() {
	}

	public static RenderType entityTranslucent(Identifier texture, boolean affectsOutline) {
		return new RenderType(affectsOutline ? "entity_translucent" : "entity_translucent_no_outline", texture);
	}

	public static RenderType lines() {
		return LINES;
	}
}
