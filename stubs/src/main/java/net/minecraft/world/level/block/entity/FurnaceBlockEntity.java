// Stand-in for the game's net.minecraft.world.level.block.entity.FurnaceBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

public class FurnaceBlockEntity extends BlockEntity implements Container {
}
