// Stand-in for the game's net.minecraft.core.registries.Registries.
package net.minecraft.core.registries;

public final class Registries {
}
