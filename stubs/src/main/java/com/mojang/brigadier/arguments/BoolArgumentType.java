// Stand-in for the game's com.mojang.brigadier.arguments.BoolArgumentType: true or false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
	private BoolArgumentType() {
	}

	public static BoolArgumentType bool() {
		return new BoolArgumentType();
	}

	public static boolean getBool(CommandContext<?> context, String name) {
		return context.getArgument(name, Boolean.class);
	}

	@Override
	public Boolean parse(StringReader reader) throws CommandSyntaxException {
		// Unlike Brigadier, quoted text is rejected here, and a bad word leaves the cursor after
		// it.
		String text = reader.readUnquotedString();
		return switch (text) {
			case "true" -> true;
			case "false" -> false;
			default -> throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + text + "'");
		};
	}
}
