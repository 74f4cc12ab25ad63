// Stand-in for the game's net.minecraft.commands.Commands.
package net.minecraft.commands;

public class Commands {
}
