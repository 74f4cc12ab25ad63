/*
 * Disc item whose behavior depends on the "discType" tag. A soul disc used in the air goes to
 * PaleSnakeDiscManager for insertion into the user. Any other disc restores the user by removing
 * blindness, nausea and the stored Heaven's Door directive, and is then consumed. Used on a mob or
 * another server player, any disc is passed to the manager for insertion into that target.
 */
package net.mcreator.jjba.item;

import net.mcreator.jjba.system.PaleSnakeDiscManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class MemoryDiscItem extends Item {

    public MemoryDiscItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = player.getItemInHand(hand);
        // A stack without custom data or without discType reads as "", which takes the
        // memory-restore path below.
        String type = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getStringOr("discType", "");
        if (type.equals("soul")) {
            // Self-insertion is attempted only while isSoulMissing is false for the player.
            // Otherwise, or for a player that is not a server player, use fails and the disc is
            // kept.
            if (player instanceof ServerPlayer serverPlayer && !PaleSnakeDiscManager.isSoulMissing(serverPlayer)) {
                return PaleSnakeDiscManager.insertDisc(serverPlayer, serverPlayer, stack) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
            }
            return InteractionResult.FAIL;
        }

        player.removeEffect(MobEffects.BLINDNESS);
        player.removeEffect(MobEffects.NAUSEA);
        // Removing this persistent key clears the stored directive along with the two effects.
        player.getPersistentData().remove("jjba_heavens_door_directive");
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.literal("Your extracted memories return.").withStyle(ChatFormatting.AQUA));
        }

        // Creative players keep the disc.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Targets that are neither mobs nor server players are rejected. A client-side player is
        // also not a ServerPlayer, so the client always gets FAIL here.
        if (!(player instanceof ServerPlayer serverPlayer) || (!(target instanceof Mob) && !(target instanceof ServerPlayer))) {
            return InteractionResult.FAIL;
        }

        return PaleSnakeDiscManager.insertDisc(serverPlayer, target, stack) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }
}
