// Stand-in for the game's com.mojang.brigadier.tree.CommandNode: one word or argument of a command tree, with what runs when the line ends there.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandNode<S> {
	private final String name;
	/** Null for a literal (or the root): the node then matches its own name. */
	private final ArgumentType<?> type;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private Command<S> command;
	private Predicate<S> requirement;

	public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
		this.name = name;
		this.type = type;
		this.command = command;
		this.requirement = requirement;
	}

	public String getName() {
		return name;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public boolean isLiteral() {
		return type == null;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	/** Adds a child; a child of the same name is merged into the one already there. */
	public void addChild(CommandNode<S> child) {
		CommandNode<S> existing = children.get(child.name);
		if (existing == null) {
			children.put(child.name, child);
			return;
		}
		if (child.command != null)
			existing.command = child.command;
		// Brigadier keeps the existing requirement on a merge; this stub takes the new one.
		existing.requirement = child.requirement;
		for (CommandNode<S> grandchild : child.children.values())
			existing.addChild(grandchild);
	}

	/** Reads this node's word at the reader's cursor; an argument's value goes into the map under its name. */
	public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
		if (type == null) {
			int start = reader.getCursor();
			String word = reader.readUnquotedString();
			if (!word.equals(name)) {
				reader.setCursor(start);
				throw new CommandSyntaxException("Expected '" + name + "' but found '" + word + "'");
			}
		} else {
			arguments.put(name, type.parse(reader));
		}
	}
}
