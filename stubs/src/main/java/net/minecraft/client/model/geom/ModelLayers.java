// Stand-in for the game's net.minecraft.client.model.geom.ModelLayers.
package net.minecraft.client.model.geom;

public final class ModelLayers {
}
