/*
 * Consumable item that, when used on the server, tries to evolve the holder's Stand to C-Moon
 * through MadeInHeavenProgression. It then syncs the Stand data so the client sees the change.
 */
package net.mcreator.jjba.item;

import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.MadeInHeavenProgression;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class GreenBabyItem extends Item {
    public GreenBabyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // On the client, or for a player that is not a server player, it reports SUCCESS and does
        // nothing; the server call does the real work.
        if (!(level instanceof ServerLevel) || !(player instanceof ServerPlayer serverPlayer)) return InteractionResult.SUCCESS;
        // C-Moon and Made in Heaven are refused with a message before the evolution attempt, so no
        // item is spent on them.
        if (StandData.getStand(serverPlayer) == StandType.C_MOON || StandData.getStand(serverPlayer) == StandType.MADE_IN_HEAVEN) {
            serverPlayer.sendSystemMessage(Component.literal("The Green Baby cannot evolve this Stand any further.").withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        // The item is spent only after evolveToCMoon succeeds, and never in creative mode. The
        // sync follows the change so the client state matches.
        if (!MadeInHeavenProgression.evolveToCMoon(serverPlayer)) return InteractionResult.FAIL;
        ItemStack stack = serverPlayer.getItemInHand(hand);
        if (!serverPlayer.getAbilities().instabuild) stack.shrink(1);
        StandNetwork.sync(serverPlayer);
        return InteractionResult.SUCCESS;
    }
}
