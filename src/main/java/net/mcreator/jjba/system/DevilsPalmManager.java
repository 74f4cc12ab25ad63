/*
 * Applies a dehydration rule to players standing in desert biome blocks of the overworld that fall
 * in hashed 32-block regions. tick, called per player, starts a water timer on entry and then
 * warns, damages or awakens stands according to elapsed game time, while onDrink resets that timer
 * when a plain water bottle is drunk inside the zone. State lives in the player's persistent data.
 */
package net.mcreator.jjba.system;

import java.util.List;

import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;

public final class DevilsPalmManager {
    private static final String LAST_DRINK = "jjba_devils_palm_last_drink";
    private static final String STAND_AWAKENED = "jjba_devils_palm_stand_awakened";
    /**
     * Game ticks allowed between drinks, 300 seconds at 20 ticks per second.
     */
    private static final long DRINK_INTERVAL = 6_000L;
    private static final double AWAKEN_RADIUS = 20.0D;
    private static final int DEVILS_PALM_REGION_PERCENT = 60;

    private DevilsPalmManager() {
    }

    public static boolean isDevilsPalm(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) {
            return false;
        }
        return level.getBiome(player.blockPosition()).is(Biomes.DESERT)
                && isDevilsPalmDesertRegion(player.blockPosition());
    }

    private static boolean isDevilsPalmDesertRegion(BlockPos pos) {
        // Hashes 32-block regions; a fixed share of them count as Devil's Palm.
        long x = pos.getX() >> 5;
        long z = pos.getZ() >> 5;
        long hash = x * 0x9E3779B97F4A7C15L + z * -4417276706812531889L;
        hash ^= (hash >>> 30);
        hash *= 0xBF58476D1CE4E5B9L;
        hash ^= (hash >>> 27);
        // floorMod keeps the result between 0 and 99 even for a negative hash, so 60 of the 100
        // possible values qualify.
        return Math.floorMod(hash, 100L) < DEVILS_PALM_REGION_PERCENT;
    }

    public static void tick(ServerPlayer player) {
        if (!isDevilsPalm(player)) {
            // A timer that ran out while the player was away is dropped, so the next entry starts
            // it afresh.
            long now = player.level().getGameTime();
            if (now - player.getPersistentData().getLongOr(LAST_DRINK, now) >= DRINK_INTERVAL) {
                player.getPersistentData().remove(LAST_DRINK);
            }
            return;
        }

        // Fires once per player; nothing in this class clears STAND_AWAKENED afterwards.
        if (player.getHealth() <= 1.0F && !player.getPersistentData().getBooleanOr(STAND_AWAKENED, false)) {
            awakenNearby(player);
        }

        long now = player.level().getGameTime();
        // Defaults to now, so on the first tick inside, the elapsed time is 0 and the timer is
        // stored as starting now.
        long last = player.getPersistentData().getLongOr(LAST_DRINK, now);
        if (!player.getPersistentData().contains(LAST_DRINK)) {
            player.getPersistentData().putLong(LAST_DRINK, now);
        }

        // Extra exhaustion every tick spent in the desert.
        player.causeFoodExhaustion(0.02F);
        // Once 6,000 ticks have passed since the last drink, the player takes 4 damage every tick
        // until they drink.
        long remaining = DRINK_INTERVAL - (now - last);
        if (remaining <= 0L) {
            player.hurtServer(player.level(), player.damageSources().starve(), 4.0F);
            if (now % 40L == 0L) {
                player.sendSystemMessage(Component.literal("DEVIL'S PALM: DEHYDRATION").withStyle(ChatFormatting.DARK_RED));
            }
        } else if (remaining <= 600L && now % 20L == 0L) {
            player.sendSystemMessage(Component.literal("DEVIL'S PALM: DRINK A WATER BOTTLE IN " + (remaining / 20L) + "s")
                    .withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Marks the awakening first so the flag is set even if later steps assign nothing.
     */
    private static void awakenNearby(ServerPlayer player) {
        player.getPersistentData().putBoolean(STAND_AWAKENED, true);
        net.minecraft.server.level.ServerLevel level = player.level();

        // Only players without a stand get a random one from the normal arrow pool; sync runs even
        // when the pool was empty.
        if (!StandData.hasStand(player)) {
            List<StandType> pool = StandType.normalArrowPool();
            if (!pool.isEmpty()) {
                StandData.setStand(player, pool.get(level.getRandom().nextInt(pool.size())));
            }
            StandNetwork.sync(player);
        }

        int awakenedMobs = 0;
        // Considers mobs within 20 blocks of the player's bounding box that are eligible and have
        // no stand yet, counting only the ones that actually received one.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(AWAKEN_RADIUS),
                candidate -> MobStandData.isEligibleForNaturalStand(candidate) && !MobStandData.hasStand(candidate))) {
            if (MobStandData.assignRandomAiStand(mob, level)) {
                awakenedMobs++;
            }
        }

        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0D, player.getZ(),
                80, 1.0D, 1.0D, 1.0D, 0.15D);
        level.playSound(null, player.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.0F, 0.8F);
        player.sendSystemMessage(Component.literal("DEVIL'S PALM: YOUR STAND HAS AWAKENED")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        if (awakenedMobs > 0) {
            player.sendSystemMessage(Component.literal("DEVIL'S PALM: " + awakenedMobs + " nearby mobs awakened")
                    .withStyle(ChatFormatting.GOLD));
        }
    }

    /**
     * Drinking outside the zone or any other item leaves the timer untouched.
     */
    public static void onDrink(ServerPlayer player, ItemStack consumed) {
        if (!isDevilsPalm(player) || !isWaterBottle(consumed)) {
            return;
        }
        player.getPersistentData().putLong(LAST_DRINK, player.level().getGameTime());
        player.level().sendParticles(ParticleTypes.SPLASH, player.getX(), player.getY() + 1.0D, player.getZ(),
                12, 0.25D, 0.4D, 0.25D, 0.04D);
        player.sendSystemMessage(Component.literal("DEVIL'S PALM: WATER TIMER RESET").withStyle(ChatFormatting.AQUA));
    }

    /**
     * Only a potion item holding the plain water potion counts; other potions or a missing potion
     * component return false.
     */
    private static boolean isWaterBottle(ItemStack stack) {
        if (!stack.is(Items.POTION)) {
            return false;
        }
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        return potion != null && potion.potion().map(holder -> holder.is(Potions.WATER)).orElse(false);
    }
}
