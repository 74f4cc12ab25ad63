// Stand-in for the game's net.minecraft.util.TriState: yes, no, or leave it to the default.
package net.minecraft.util;

public enum TriState {
	TRUE, FALSE, DEFAULT
}
