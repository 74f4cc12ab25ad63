/*
 * Acts only when used on an entity. The client reports success straight away. The server requires
 * a ServerPlayer using it on a Villager, and lets BabyFaceManager.armVillager decide: true gives
 * SUCCESS, and false sends a red refusal and gives FAIL.
 */
package net.mcreator.jjba.item;

import net.mcreator.jjba.system.BabyFaceManager;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Baby Face's laptop: used on a villager it links that villager through BabyFaceManager.armVillager;
 * eating bread afterwards creates Junior.
 */
public class BabyFaceLaptopItem extends Item {

    public BabyFaceLaptopItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The client makes no checks; the real outcome is settled on the server.
        if (player.level().isClientSide()) return InteractionResult.SUCCESS;
        // PASS for a non-villager target, or a non-server player, leaves the interaction to other
        // handlers instead of failing it.
        if (!(player instanceof ServerPlayer owner) || !(target instanceof Villager villager)) return InteractionResult.PASS;
        if (BabyFaceManager.armVillager(owner, villager)) return InteractionResult.SUCCESS;
        owner.sendSystemMessage(Component.literal("Only a Baby Face user can link the laptop.").withStyle(ChatFormatting.RED));
        return InteractionResult.FAIL;
    }
}
