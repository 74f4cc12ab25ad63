// Stand-in for the game's net.minecraft.client.renderer.entity.VillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.npc.villager.Villager;

public class VillagerRenderer extends MobRenderer<Villager, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
}
