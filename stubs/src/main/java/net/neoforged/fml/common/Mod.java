// Stand-in for the game's net.neoforged.fml.common.Mod.
package net.neoforged.fml.common;

public @interface Mod {
}
