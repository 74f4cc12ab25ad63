// Stand-in for the game's net.minecraft.client.renderer.rendertype.RenderType: a named render type with its texture, if any.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class RenderType {
	private final String name;
	private final @Nullable Identifier texture;

	RenderType(String name, @Nullable Identifier texture) {
		this.name = name;
		this.texture = texture;
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "[" + texture + "]";
	}
}
