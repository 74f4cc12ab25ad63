/*
 * Charges through the held-use cycle. use starts it, getUseDuration sets a ceiling of
 * MAX_USE_TICKS, and releaseUsing turns the ticks left back into ticks held before handing them to
 * SteelBallEntity.launch. launch's boolean becomes the release result.
 */
package net.mcreator.jjba.item;

import net.mcreator.jjba.entity.SteelBallEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Held use charges the spin; releasing throws the ball through SteelBallEntity.launch with the
 * ticks charged, which checks the Zeppeli bloodline and wears the ball.
 */
public class SteelBallItem extends Item {
    /**
     * Long enough that the charge never ends by itself in play: at 20 ticks a second, 72000 ticks
     * is one hour.
     */
    private static final int MAX_USE_TICKS = 72000;

    public SteelBallItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MAX_USE_TICKS;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level.isClientSide() || !(entity instanceof ServerPlayer player)) {
            // Nothing is thrown on the client or by non-player users.
            return false;
        }
        InteractionHand hand = player.getUsedItemHand();
        // Ticks held are the duration minus timeLeft. For example, released with timeLeft 71960
        // gives 72000 − 71960 = 40 ticks of charge.
        return SteelBallEntity.launch(player, hand, getUseDuration(stack, entity) - timeLeft);
    }
}
