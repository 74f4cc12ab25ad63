/*
 * Single-stack scarf whose use, on the server only, tells a Hamon user that the scarf style is
 * chosen in the Hamon menu. It changes no state.
 */
package net.mcreator.jjba.item;

import net.mcreator.jjba.hamon.HamonData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class HamonScarfItem extends Item {
    public HamonScarfItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide() && HamonData.hasHamon(player)) {
            player.sendSystemMessage(Component.literal("Lisa Lisa's scarf style is selected in the Hamon menu.").withStyle(ChatFormatting.AQUA));
        }
        // Reports success on both sides, even for players without Hamon who get no message.
        return InteractionResult.SUCCESS;
    }
}
