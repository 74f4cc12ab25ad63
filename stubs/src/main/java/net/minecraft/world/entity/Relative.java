// Stand-in for the game's net.minecraft.world.entity.Relative.
package net.minecraft.world.entity;

public enum Relative {
}
