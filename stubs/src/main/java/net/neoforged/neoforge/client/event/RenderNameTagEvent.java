// Stand-in for the game's net.neoforged.neoforge.client.event.RenderNameTagEvent: lets mods change an entity's name tag and whether it shows.
package net.neoforged.neoforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public abstract class RenderNameTagEvent extends Event {
	private final Entity entity;
	private Component content;

	protected RenderNameTagEvent(Entity entity, Component content) {
		this.entity = entity;
		this.content = content;
	}

	public Entity getEntity() {
		return entity;
	}

	/** Asks whether the name tag shows; DEFAULT leaves it to the game's own rule. */
	public static class CanRender extends RenderNameTagEvent {
		private TriState canRender = TriState.DEFAULT;

		public CanRender(Entity entity, Component content) {
			super(entity, content);
		}

		public void setContent(Component content) {
			((RenderNameTagEvent) this).content = content;
		}

		public void setCanRender(TriState canRender) {
			this.canRender = canRender;
		}
	}
}
