// Stand-in for the game's com.mojang.brigadier.exceptions.CommandSyntaxException: a command that can't be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
