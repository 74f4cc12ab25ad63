// Stand-in for the game's net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

public class AABB {
}
