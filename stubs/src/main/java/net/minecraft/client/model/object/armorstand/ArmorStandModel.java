// Stand-in for the game's net.minecraft.client.model.object.armorstand.ArmorStandModel.
package net.minecraft.client.model.object.armorstand;

public class ArmorStandModel extends ArmorStandArmorModel {
}
