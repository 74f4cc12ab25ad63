// Stand-in for the game's net.minecraft.client.renderer.entity.ArmorModelSet.
package net.minecraft.client.renderer.entity;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
}
