/*
 * Takes over the villager's right-click. On the server, a ServerPlayer's click is handed with this
 * villager to HamonMasterManager.interact. The parent's mobInteract is never called, so no trading
 * path runs.
 */
package net.mcreator.jjba.entity;

import net.mcreator.jjba.hamon.HamonMasterManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A villager that teaches Hamon instead of trading: right-clicking it asks HamonMasterManager for
 * the player's mission.
 */
public final class HamonMasterVillagerEntity extends Villager {
    public HamonMasterVillagerEntity(EntityType<? extends HamonMasterVillagerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!level().isClientSide() && player instanceof ServerPlayer serverPlayer)
            HamonMasterManager.interact(serverPlayer, this);
        // Returns SUCCESS on both sides and for any player type, so the click always counts as
        // handled, even when nothing was sent to the manager.
        return InteractionResult.SUCCESS;
    }
}
