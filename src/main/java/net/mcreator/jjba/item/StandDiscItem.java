package net.mcreator.jjba.item;

import net.mcreator.jjba.system.PaleSnakeDiscManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A Stand DISC made by PaleSnakeDiscManager.extract. Using it on oneself, a player or a mob hands it
 * to PaleSnakeDiscManager.insertDisc, which checks the target, sets the stand and uses the disc up.
 */
public class StandDiscItem extends Item {

    public StandDiscItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        // Self-use goes through the same insertDisc as a click on another entity, and uses the
        // held stack.
        return PaleSnakeDiscManager.insertDisc(serverPlayer, serverPlayer, player.getItemInHand(hand)) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Like the Soul DISC, a Stand DISC goes only into mobs and server players, on the server.
        if (!(player instanceof ServerPlayer serverPlayer) || (!(target instanceof Mob) && !(target instanceof ServerPlayer))) {
            // On the client the player is never a ServerPlayer, so every client-side click ends
            // here with FAIL.
            return InteractionResult.FAIL;
        }
        // insertDisc uses up the clicked stack itself, with no second look into the hand.
        return PaleSnakeDiscManager.insertDisc(serverPlayer, target, stack) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }
}
