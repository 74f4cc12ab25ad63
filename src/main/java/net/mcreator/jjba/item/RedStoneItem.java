package net.mcreator.jjba.item;

import net.mcreator.jjba.system.VampireManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The Red Stone of Aja: VampireManager.setRedStoneVampire grants the upgrade to a vampire, and the
 * stone is used up only when it did.
 */
public class RedStoneItem extends Item {

    public RedStoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            // The client reports success without checking; only the server grants anything.
            return InteractionResult.SUCCESS;
        }
        // FAIL leaves the stone in hand when the upgrade is refused.
        if (!VampireManager.setRedStoneVampire(serverPlayer, true)) {
            return InteractionResult.FAIL;
        }
        // Creative players keep the stone.
        if (!serverPlayer.getAbilities().instabuild) {
            serverPlayer.getItemInHand(hand).shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
