// Stand-in for the game's net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

public final class BuiltInRegistries {
}
