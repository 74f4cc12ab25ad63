// Stand-in for the game's net.minecraft.tags.DamageTypeTags.
package net.minecraft.tags;

public final class DamageTypeTags {
}
