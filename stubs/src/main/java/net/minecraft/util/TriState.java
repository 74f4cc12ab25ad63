// Stand-in for the game's net.minecraft.util.TriState.
package net.minecraft.util;

public enum TriState {
}
