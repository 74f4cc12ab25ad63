// Stand-in for the game's net.neoforged.neoforge.common.NeoForge.
package net.neoforged.neoforge.common;

public final class NeoForge {
}
