/*
 * Drinking follows the held-use cycle. use starts it, getUseDuration fixes its length, and
 * finishUsingItem runs once the 32 ticks end. On the server, finishUsingItem hands the player and
 * the hand still in use to VampireManager.drinkBloodBottle.
 */
package net.mcreator.jjba.item;

import net.mcreator.jjba.system.VampireManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A bottle of blood, drunk over the usual 32 ticks. VampireManager.drinkBloodBottle feeds a vampire,
 * shrinks the stack and hands the glass bottle back.
 */
public class BloodBottleItem extends Item {
    private static final int DRINK_TICKS = 32;

    public BloodBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Use starts with no check of who is drinking, so anyone can start; whether the drink
        // feeds is left to VampireManager at the end.
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return DRINK_TICKS;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide() && entity instanceof ServerPlayer player) {
            // The used hand is read here, while the item still counts as in use, so the manager
            // works on the right hand.
            VampireManager.drinkBloodBottle(player, player.getUsedItemHand());
        }
        // The stack is returned unchanged, because any shrinking or bottle swap is done by
        // drinkBloodBottle on the player's hand.
        return stack;
    }
}
