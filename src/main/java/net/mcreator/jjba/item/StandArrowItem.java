/*
 * Stand Arrow item with two paths. Used in the air by a player without a Stand, it starts the
 * awakening cinematic through StandArrowCinematicManager. Used on another living entity, it calls
 * pierce. pierce rolls for awakening a Stand from the normal arrow pool and falls back to damage.
 * It then consumes one arrow, shows particles and reports the outcome to the attacker.
 */
package net.mcreator.jjba.item;

import java.util.List;

import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.system.StandArrowCinematicManager;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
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

public class StandArrowItem extends Item {

    public StandArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Client calls report SUCCESS without effect; the server decides the outcome.
        if (!(level instanceof ServerLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }

        // A player who already has a Stand is refused before the cinematic starts, so the arrow is
        // not spent here.
        if (StandData.hasStand(serverPlayer)) {
            serverPlayer.sendSystemMessage(Component.translatable("message.jjba.already_has_stand").withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        // On this path, this method does not consume the arrow itself; begin receives the hand.
        return StandArrowCinematicManager.begin(serverPlayer, hand) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // On the server, a server-side attacker and a target other than the user are required;
        // anything else returns PASS.
        if (player.level().isClientSide()) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer shooter && target != player && player.level() instanceof ServerLevel)
            return pierce(shooter, target, stack, hand) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        return InteractionResult.PASS;
    }

    /**
     * Overload for callers without a hand; it consumes from the main hand.
     */
    public static boolean pierce(ServerPlayer attacker, LivingEntity target, ItemStack stack) {
        return pierce(attacker, target, stack, InteractionHand.MAIN_HAND);
    }

    /**
     * Pierces a living target with the arrow.  With a 10% chance a player or mob
     * without a Stand is awakened with a random Stand; otherwise the target takes
     * 5 damage.
     */
    public static boolean pierce(ServerPlayer attacker, LivingEntity target, ItemStack stack, InteractionHand hand) {
        // Self-targeting, an empty stack or a non-server level returns false before any roll, so
        // nothing is consumed.
        if (target == attacker || stack.isEmpty() || !(attacker.level() instanceof ServerLevel level)) return false;
        boolean awakened = false;
        if (attacker.getRandom().nextFloat() < 0.10F) {
            List<StandType> pool = StandType.normalArrowPool();
            // An empty pool skips awakening, so the hit always falls back to damage.
            if (!pool.isEmpty()) {
                StandType stand = pool.get(attacker.getRandom().nextInt(pool.size()));
                // A stand is drawn before the target is checked. A target that already has one, or
                // that is neither a server player nor a mob, is not awakened and takes the damage
                // instead.
                if (target instanceof ServerPlayer targetPlayer) {
                    if (!StandData.hasStand(targetPlayer)) {
                        StandData.setStand(targetPlayer, stand);
                        StandNetwork.sync(targetPlayer);
                        targetPlayer.sendSystemMessage(Component.literal("The Stand Arrow awakened: " + stand.displayName()).withStyle(ChatFormatting.LIGHT_PURPLE));
                        awakened = true;
                    }
                } else if (target instanceof Mob mob && !MobStandData.hasStand(mob)) {
                    MobStandData.setStand(mob, stand);
                    awakened = true;
                }
            }
        }
        // The damage is attributed as a player attack by the attacker.
        if (!awakened) target.hurtServer(level, attacker.damageSources().playerAttack(attacker), 5.0F);
        // One arrow is used whatever the outcome, except in creative mode.
        consume(attacker, hand);
        // Awakening shows 35 totem particles and resisting shows 12 crit particles, centred one
        // block above the target's feet.
        level.sendParticles(awakened ? ParticleTypes.TOTEM_OF_UNDYING : ParticleTypes.CRIT, target.getX(), target.getY() + 1.0D, target.getZ(), awakened ? 35 : 12, 0.35D, 0.55D, 0.35D, 0.06D);
        attacker.sendSystemMessage(Component.literal(awakened ? "STAND ARROW: STAND AWAKENED" : "STAND ARROW: THE TARGET RESISTED (5 DAMAGE)").withStyle(awakened ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.RED));
        // Every path past the first check returns true, so interactLivingEntity reports SUCCESS
        // even when the target only took damage.
        return true;
    }

    /**
     * Creative players keep the arrow; otherwise one item is taken from the stack in the given
     * hand.
     */
    public static void consume(ServerPlayer player, InteractionHand hand) {
        if (!player.getAbilities().instabuild) player.getItemInHand(hand).shrink(1);
    }
}
