/*
 * Runs a timed Stand Arrow awakening for each player. begin checks the player, rolls the Stand up
 * front, stores a Sequence and broadcasts a start payload carrying the length and impact tick.
 * tick, called per player, holds the player still, runs impact once at 32 ticks, and clears at 50.
 * impact rechecks that the player still has no Stand and still holds the arrow in the recorded
 * hand. It then grants the Stand, deals 6 magic damage, plays effects, consumes the arrow and
 * syncs. clear broadcasts a stop payload only when a sequence was actually removed.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.item.StandArrowItem;
import net.mcreator.jjba.network.StandArrowCinematicPayload;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/** The Stand Arrow awakening sequence. */
public final class StandArrowCinematicManager {
    public static final int DURATION_TICKS = 50;
    public static final int IMPACT_TICK = 32;
    private static final Map<UUID, Sequence> ACTIVE = new HashMap<>();

    private StandArrowCinematicManager() {
    }

    public static boolean begin(ServerPlayer player, InteractionHand hand) {
        // Players who already have a Stand, or are already mid-sequence, can't start another.
        if (StandData.hasStand(player) || ACTIVE.containsKey(player.getUUID()))
            return false;
        if (!(player.getItemInHand(hand).getItem() instanceof StandArrowItem))
            return false;
        List<StandType> pool = StandType.normalArrowPool();
        if (pool.isEmpty())
            return false;
        // The Stand is rolled at begin, so the result is fixed before the impact.
        StandType awakened = pool.get(player.getRandom().nextInt(pool.size()));
        Sequence sequence = new Sequence(hand, awakened, player.level().getGameTime());
        ACTIVE.put(player.getUUID(), sequence);
        // Every client is told, with the player's entity id, so all viewers can play the same
        // timed animation.
        PacketDistributor.sendToAllPlayers(
                new StandArrowCinematicPayload(player.getId(), true, DURATION_TICKS, IMPACT_TICK));
        return true;
    }

    public static void tick(ServerPlayer player) {
        Sequence sequence = ACTIVE.get(player.getUUID());
        if (sequence == null)
            return;
        // A dead player, or one not in a server level, ends the sequence without granting a Stand.
        if (!player.isAlive() || !(player.level() instanceof ServerLevel)) {
            clear(player);
            return;
        }
        // Velocity is zeroed every tick, holding the player in place for the whole sequence.
        player.setDeltaMovement(0.0, 0.0, 0.0);
        player.hurtMarked = true;
        long age = player.level().getGameTime() - sequence.startTick;
        if (!sequence.impacted && age >= IMPACT_TICK)
            impact(player, sequence);
        // impact may have cleared the sequence after a failed recheck, so nothing more is done for
        // it.
        if (!ACTIVE.containsKey(player.getUUID()))
            return;
        if (age >= DURATION_TICKS)
            clear(player);
    }

    private static void impact(ServerPlayer player, Sequence sequence) {
        // Marked before the recheck, so a failed impact is never retried.
        sequence.impacted = true;
        if (StandData.hasStand(player)
                || !(player.getItemInHand(sequence.hand).getItem() instanceof StandArrowItem)) {
            clear(player);
            return;
        }

        StandData.setStand(player, sequence.awakened);
        player.hurtServer(player.level(), player.damageSources().magic(), 6.0F);

        ServerLevel level = player.level();
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0, player.getZ(),
                45, 0.8, 1.0, 0.8, 0.08);
        level.playSound(null, player.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0F, 0.75F);
        StandArrowItem.consume(player, sequence.hand);
        player.sendSystemMessage(Component.translatable("message.jjba.awakened", sequence.awakened.displayName())
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        StandNetwork.sync(player);
    }

    public static boolean isActive(Player player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    public static void clear(ServerPlayer player) {
        // Only a real removal sends the stop payload, so repeated clears send nothing.
        if (ACTIVE.remove(player.getUUID()) != null)
            PacketDistributor.sendToAllPlayers(
                    new StandArrowCinematicPayload(player.getId(), false, 0,
                            0));
    }

    private static final class Sequence {
        private final InteractionHand hand;
        private final StandType awakened;
        private final long startTick;
        private boolean impacted;

        private Sequence(InteractionHand hand, StandType awakened, long startTick) {
            this.hand = hand;
            this.awakened = awakened;
            this.startTick = startTick;
        }
    }
}
