// Stand-in for the game's net.minecraft.client.model.object.armorstand.ArmorStandModel: the armor stand's own body model.
package net.minecraft.client.model.object.armorstand;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Adds no sticks or base plate, unlike the game's model.
 */
public class ArmorStandModel extends ArmorStandArmorModel {
	public ArmorStandModel(ModelPart root) {
		super(root);
	}
}
