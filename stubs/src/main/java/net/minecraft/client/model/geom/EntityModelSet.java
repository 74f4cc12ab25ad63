// Stand-in for the game's net.minecraft.client.model.geom.EntityModelSet.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
