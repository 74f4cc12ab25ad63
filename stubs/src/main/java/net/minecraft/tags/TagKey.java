// Stand-in for the game's net.minecraft.tags.TagKey.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
}
