// Stand-in for the game's net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer: draws worn equipment (nothing is drawn here).
package net.minecraft.client.renderer.entity.layers;

public class EquipmentLayerRenderer {
}
