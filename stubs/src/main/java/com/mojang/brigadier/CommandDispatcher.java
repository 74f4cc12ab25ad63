// Stand-in for the game's com.mojang.brigadier.CommandDispatcher: the tree of registered commands; parses a typed line and runs it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

	public CommandDispatcher() {
	}

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	/** Parses the line (a leading '/' is allowed) against the tree and runs the command it reaches. */
	public int execute(String input, S source) throws CommandSyntaxException {
		// Brigadier itself keeps a leading slash, and the game strips it first.
		StringReader reader = new StringReader(input.startsWith("/") ? input.substring(1) : input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		List<CommandSyntaxException> errors = new ArrayList<>();
		Command<S> command = parseChildren(root, reader, source, arguments, errors);
		if (command == null) {
			if (!errors.isEmpty())
				throw errors.getLast();
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return command.run(new CommandContext<>(source, arguments));
	}

	/** Tries the node's usable children, literals before arguments; returns the command at the end of the line, or null. */
	private Command<S> parseChildren(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<CommandSyntaxException> errors) {
		if (!reader.canRead())
			return node.getCommand();
		if (node != root) {
			if (reader.peek() != ' ')
				return null;
			reader.skip();
		}
		int start = reader.getCursor();
		// Brigadier tries arguments only when no literal name matches, while this backtracks
		// through all of them.
		for (boolean literals : new boolean[] { true, false }) {
			for (CommandNode<S> child : node.getChildren()) {
				if (child.isLiteral() != literals || !child.canUse(source))
					continue;
				Map<String, Object> parsed = new LinkedHashMap<>(arguments);
				try {
					child.parse(reader, parsed);
					if (!reader.canRead() || reader.peek() == ' ') {
						Command<S> command = parseChildren(child, reader, source, parsed, errors);
						if (command != null) {
							arguments.clear();
							arguments.putAll(parsed);
							return command;
						}
					}
				} catch (CommandSyntaxException e) {
					if (!literals)
						errors.add(e);
				}
				reader.setCursor(start);
			}
		}
		return null;
	}
}
