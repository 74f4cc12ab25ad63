// Stand-in for the game's net.minecraft.resources.ResourceKey.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
