// Stand-in for the game's net.minecraft.world.entity.vehicle.boat.Boat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;

public class Boat extends Entity {
}
