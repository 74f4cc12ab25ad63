// Stand-in for the game's net.minecraft.commands.arguments.EntityAnchorArgument: only its Anchor, the point of an entity a look starts from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
	public enum Anchor {
		/**
		 * Only EYES here; the game also has FEET.
		 */
		EYES
	}
}
