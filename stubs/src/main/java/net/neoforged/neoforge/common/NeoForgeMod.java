// Stand-in for the game's net.neoforged.neoforge.common.NeoForgeMod.
package net.neoforged.neoforge.common;

public final class NeoForgeMod {
}
