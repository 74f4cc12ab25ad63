// Stand-in for the game's net.minecraft.client.model.geom.LayerDefinitions: the vanilla layer definitions, built with the parts the stand-in's models look up.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.ArmorModelSet;

public final class LayerDefinitions {
	private LayerDefinitions() {
	}

	public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
		// This stub has only these layers, and armor stand, villager and both player layers share
		// one plain humanoid mesh. The game builds each layer from its own model's mesh and has
		// one for every entity.
		Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
		LayerDefinition humanoid = LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
		roots.put(ModelLayers.ARMOR_STAND, humanoid);
		roots.put(ModelLayers.VILLAGER, humanoid);
		roots.put(ModelLayers.PLAYER, humanoid);
		roots.put(ModelLayers.PLAYER_SLIM, humanoid);
		putArmor(roots, ModelLayers.ARMOR_STAND_ARMOR);
		putArmor(roots, ModelLayers.ARMOR_STAND_SMALL_ARMOR);
		// The game bakes goat and wolf from their own models' meshes. This stub gives both one
		// generic quadruped.
		roots.put(ModelLayers.GOAT, quadruped(10.0F, 6.0F));
		roots.put(ModelLayers.WOLF, quadruped(6.0F, 8.0F));
		return roots;
	}

	private static void putArmor(Map<ModelLayerLocation, LayerDefinition> roots, ArmorModelSet<ModelLayerLocation> set) {
		LayerDefinition outer = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32);
		LayerDefinition inner = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32);
		roots.put(set.head(), outer);
		roots.put(set.chest(), outer);
		roots.put(set.legs(), inner);
		roots.put(set.feet(), outer);
	}

	/** A head, a body and four legs; legHeight sets where the body sits. */
	private static LayerDefinition quadruped(float bodyLength, float legHeight) {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		float bodyY = 24.0F - legHeight;
		root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, -6.0F, 6.0F, 6.0F, 6.0F),
				PartPose.offset(0.0F, bodyY - 4.0F, -bodyLength / 2.0F));
		root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16).addBox(-4.0F, -bodyLength / 2.0F, -3.0F, 8.0F, bodyLength, 6.0F),
				PartPose.offsetAndRotation(0.0F, bodyY - 3.0F, 0.0F, (float) (Math.PI / 2.0), 0.0F, 0.0F));
		CubeListBuilder leg = CubeListBuilder.create().texOffs(36, 16).addBox(-1.5F, 0.0F, -1.5F, 3.0F, legHeight, 3.0F);
		root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-2.5F, bodyY, bodyLength / 2.0F - 1.0F));
		root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(2.5F, bodyY, bodyLength / 2.0F - 1.0F));
		root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-2.5F, bodyY, -bodyLength / 2.0F + 1.0F));
		root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(2.5F, bodyY, -bodyLength / 2.0F + 1.0F));
		return LayerDefinition.create(mesh, 64, 32);
	}
}
