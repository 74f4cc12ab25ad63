// Stand-in for the game's net.minecraft.world.phys.shapes.VoxelShape: a block's collision boxes, in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
	private final List<AABB> boxes;

	public VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public List<AABB> toAabbs() {
		// Gives the same unmodifiable list each call, unlike the game, which builds a new mutable
		// list.
		return boxes;
	}
}
