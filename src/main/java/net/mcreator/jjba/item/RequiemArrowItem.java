/*
 * Both entry points, using it on oneself and using it on another entity, go through evolve. evolve
 * reads the target's current stand (a player's from StandData, a mob's from MobStandData,
 * otherwise NONE), looks up its requiem form, and writes it back. A player target is also synced
 * to its client and told of the change. The arrow is spent only when evolve returns true and the
 * user is not in creative mode.
 */
package net.mcreator.jjba.item;

import java.util.Optional;

import net.mcreator.jjba.mobstand.MobStandConfig;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.stand.StandType.AcquisitionSource;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
 * Evolves a stand into its requiem form (StandType.requiemEvolution: Gold Experience into Gold
 * Experience Requiem). It is no Stand Arrow: it never awakens a random stand.
 */
public class RequiemArrowItem extends Item {

    public RequiemArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client, or a non-server player, gets SUCCESS without acting; only the server
        // evolves.
        if (!(level instanceof ServerLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        return evolve(serverPlayer, serverPlayer, hand) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (player.level().isClientSide()) return InteractionResult.SUCCESS;
        // Targeting oneself through the entity path is passed over; self-evolution goes through
        // use instead.
        if (!(player instanceof ServerPlayer user) || target == player) return InteractionResult.PASS;
        return evolve(user, target, hand) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    private static boolean evolve(ServerPlayer user, LivingEntity target, InteractionHand hand) {
        // Mobs are refused first when MobStandConfig forbids it, before any stand is read or the
        // arrow is touched.
        if (target instanceof Mob && !MobStandConfig.requiemArrowCanEvolveMobs) {
            user.sendSystemMessage(Component.literal("The Requiem Arrow cannot evolve a mob's Stand.").withStyle(ChatFormatting.RED));
            return false;
        }
        // A living target that is neither a server player nor a mob is treated as holding NONE.
        StandType current = target instanceof ServerPlayer targetPlayer ? StandData.getStand(targetPlayer)
                : target instanceof Mob mob ? MobStandData.getStand(mob) : StandType.NONE;
        Optional<StandType> requiem = StandType.requiemEvolution(current);
        // Two cases give the same refusal: the stand has no requiem form, or its requiem form may
        // not be gained through EVOLUTION.
        if (requiem.isEmpty() || !StandType.canAcquire(requiem.get(), AcquisitionSource.EVOLUTION)) {
            user.sendSystemMessage(Component.literal("The Requiem Arrow reacts to nothing in this Stand.").withStyle(ChatFormatting.RED));
            return false;
        }
        if (target instanceof ServerPlayer targetPlayer) {
            StandData.setStand(targetPlayer, requiem.get());
            // Only players are synced, because the client shows the player's own stand; the mob
            // branch writes MobStandData alone.
            StandNetwork.sync(targetPlayer);
            targetPlayer.sendSystemMessage(Component.literal(current.displayName() + " has become " + requiem.get().displayName() + ".").withStyle(ChatFormatting.GOLD));
        } else {
            MobStandData.setStand((Mob) target, requiem.get());
        }
        // On self-use the target is the user, who already got the gold message above, so the
        // banner is skipped.
        if (target != user)
            user.sendSystemMessage(Component.literal("REQUIEM ARROW: " + requiem.get().displayName().toUpperCase()).withStyle(ChatFormatting.GOLD));
        // Runs only after a successful evolution, so every refusal leaves the stack whole.
        if (!user.getAbilities().instabuild) user.getItemInHand(hand).shrink(1);
        return true;
    }
}
