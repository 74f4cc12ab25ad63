// Stand-in for the game's net.minecraft.client.model.geom.builders.PartDefinition.
package net.minecraft.client.model.geom.builders;

public class PartDefinition {
}
