// Stand-in for the game's net.minecraft.world.entity.vehicle.minecart.AbstractMinecart.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.entity.Entity;

public abstract class AbstractMinecart extends Entity {
}
