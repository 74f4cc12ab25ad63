// Stand-in for the game's net.minecraft.commands.arguments.EntityArgument: an entity or a player named on the command line (by name, by UUID, or @s).
package net.minecraft.commands.arguments;

import java.util.UUID;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
	private final boolean playersOnly;

	private EntityArgument(boolean playersOnly) {
		this.playersOnly = playersOnly;
	}

	public static EntityArgument entity() {
		return new EntityArgument(false);
	}

	public static EntityArgument player() {
		return new EntityArgument(true);
	}

	public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		return context.getArgument(name, Selector.class).find(context.getSource());
	}

	public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		if (getEntity(context, name) instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("No player was found");
	}

	@Override
	public Selector parse(StringReader reader) throws CommandSyntaxException {
		String text = reader.readUnquotedString();
		if (text.isEmpty())
			throw new CommandSyntaxException("Expected an entity");
		return new Selector(text, playersOnly);
	}

	/** The written target, found when the command runs. */
	public record Selector(String text, boolean playersOnly) {
		Entity find(CommandSourceStack source) throws CommandSyntaxException {
			Entity found = null;
			// Of the selectors, only @s is handled here; the game also accepts @p, @a, @r and @e,
			// with options in brackets.
			if (text.equals("@s")) {
				found = source.getEntity();
			} else {
				for (ServerPlayer player : source.getServer().getPlayerList().getPlayers())
					if (player.getGameProfile().name().equals(text))
						found = player;
				if (found == null && !playersOnly)
					found = byUuid(source);
			}
			if (found == null || playersOnly && !(found instanceof ServerPlayer))
				throw new CommandSyntaxException(playersOnly ? "No player was found" : "No entity was found");
			return found;
		}

		private Entity byUuid(CommandSourceStack source) {
			UUID id;
			try {
				id = UUID.fromString(text);
			} catch (IllegalArgumentException e) {
				return null;
			}
			for (ServerLevel level : source.getServer().getAllLevels()) {
				Entity entity = level.getEntity(id);
				if (entity != null)
					return entity;
			}
			return null;
		}
	}
}
