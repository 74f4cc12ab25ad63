/*
 * Lets a player who has the Limp Bizkit stand turn the item in their main hand into a mob.
 * resurrect looks up the item's registry id in a fixed drop-to-mob table and asks the player to
 * choose when several mobs match. spawn then creates, places, tags and adds the mob, and consumes
 * one item. Each spawned mob carries a boolean marker and its owner's UUID as text in its
 * persistent data; tickEntity reads these on each call to keep the mob invisible and to aim it at
 * the owner's recent fights. A separate flag in the player's stand tag is set by onOwnerDeath;
 * tickPlayer then keeps the player invisible while they hold the stand and clears the flag
 * otherwise.
 */
package net.mcreator.jjba.system;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class LimpBizkitResurrectionManager {
    /**
     * Boolean key written on each spawned mob; isResurrected reads it with false as the default,
     * so tickEntity ignores any mob without it.
     */
    public static final String RESURRECTED_TAG = "jjba_limp_bizkit_resurrection";
    /**
     * Key that holds the owner's UUID as text; owner parses it back and gives null when it is
     * missing or malformed.
     */
    public static final String OWNER_TAG = "jjba_limp_bizkit_owner";
    /**
     * Boolean key in the player's stand tag; onOwnerDeath sets it and clearRevivedInvisibility
     * removes it.
     */
    private static final String REVIVED_OWNER_TAG = "limpBizkitRevivedInvisible";
    /**
     * The effect lasts 40 ticks; tickEntity checks every 20 ticks and renews it once it has
     * lapsed.
     */
    private static final int INVISIBILITY_DURATION_TICKS = 40;

    /**
     * Maps an item registry id to the entity ids that item may become. A list with one entry is
     * used without asking; longer lists are offered to the player in the order shown. Items not in
     * the table give no candidates, and so does an empty hand, whose id is the empty string.
     */
    private static final Map<String, List<String>> DROP_TO_MOBS = Map.ofEntries(Map.entry("minecraft:bone",List.of("minecraft:skeleton","minecraft:wither_skeleton","minecraft:stray")), Map.entry("minecraft:rotten_flesh",List.of("minecraft:zombie","minecraft:husk","minecraft:drowned","minecraft:zombified_piglin")), Map.entry("minecraft:string",List.of("minecraft:spider","minecraft:cave_spider")), Map.entry("minecraft:spider_eye",List.of("minecraft:spider","minecraft:cave_spider","minecraft:witch")), Map.entry("minecraft:gunpowder",List.of("minecraft:creeper","minecraft:ghast","minecraft:witch")), Map.entry("minecraft:arrow",List.of("minecraft:skeleton","minecraft:stray")), Map.entry("minecraft:bow",List.of("minecraft:skeleton","minecraft:stray")), Map.entry("minecraft:coal",List.of("minecraft:wither_skeleton")), Map.entry("minecraft:wither_skeleton_skull",List.of("minecraft:wither_skeleton")), Map.entry("minecraft:blaze_rod",List.of("minecraft:blaze")), Map.entry("minecraft:ghast_tear",List.of("minecraft:ghast")), Map.entry("minecraft:ender_pearl",List.of("minecraft:enderman")), Map.entry("minecraft:phantom_membrane",List.of("minecraft:phantom")), Map.entry("minecraft:shulker_shell",List.of("minecraft:shulker")), Map.entry("minecraft:slime_ball",List.of("minecraft:slime")), Map.entry("minecraft:magma_cream",List.of("minecraft:magma_cube")), Map.entry("minecraft:prismarine_shard",List.of("minecraft:guardian","minecraft:elder_guardian")), Map.entry("minecraft:prismarine_crystals",List.of("minecraft:guardian","minecraft:elder_guardian")), Map.entry("minecraft:ink_sac",List.of("minecraft:squid")), Map.entry("minecraft:glow_ink_sac",List.of("minecraft:glow_squid")), Map.entry("minecraft:feather",List.of("minecraft:chicken","minecraft:parrot")), Map.entry("minecraft:leather",List.of("minecraft:cow","minecraft:horse","minecraft:donkey","minecraft:mule","minecraft:llama","minecraft:rabbit","minecraft:hoglin")), Map.entry("minecraft:rabbit_hide",List.of("minecraft:rabbit")), Map.entry("minecraft:rabbit_foot",List.of("minecraft:rabbit")), Map.entry("minecraft:beef",List.of("minecraft:cow")), Map.entry("minecraft:porkchop",List.of("minecraft:pig")), Map.entry("minecraft:chicken",List.of("minecraft:chicken")), Map.entry("minecraft:mutton",List.of("minecraft:sheep")), Map.entry("minecraft:rabbit",List.of("minecraft:rabbit")), Map.entry("minecraft:cod",List.of("minecraft:cod")), Map.entry("minecraft:salmon",List.of("minecraft:salmon")), Map.entry("minecraft:tropical_fish",List.of("minecraft:tropical_fish")), Map.entry("minecraft:pufferfish",List.of("minecraft:pufferfish")), Map.entry("minecraft:scute",List.of("minecraft:turtle")), Map.entry("minecraft:gold_nugget",List.of("minecraft:zombified_piglin","minecraft:piglin")), Map.entry("minecraft:iron_ingot",List.of("minecraft:iron_golem")), Map.entry("minecraft:emerald",List.of("minecraft:evoker","minecraft:vindicator","minecraft:vex")), Map.entry("minecraft:redstone",List.of("minecraft:witch")), Map.entry("minecraft:glowstone_dust",List.of("minecraft:witch")), Map.entry("minecraft:sugar",List.of("minecraft:witch")), Map.entry("minecraft:glass_bottle",List.of("minecraft:witch")), Map.entry("minecraft:stick",List.of("minecraft:witch")), Map.entry("minecraft:trident",List.of("minecraft:drowned")), Map.entry("minecraft:totem_of_undying",List.of("minecraft:evoker")), Map.entry("minecraft:nether_star",List.of("minecraft:wither")));

    private LimpBizkitResurrectionManager() {}

    /**
     * Passes no selection, so an item with one candidate spawns at once and an item with several
     * only lists the choices.
     */
    public static boolean resurrect(ServerPlayer player) {
        return resurrect(player, null);
    }

    /**
     * Candidate entity ids for the held item, or an empty list when the item has no entry; it does
     * not check which stand the player has.
     */
    public static List<String> choices(ServerPlayer player) {
        return DROP_TO_MOBS.getOrDefault(itemId(player.getMainHandItem()), List.of());
    }

    /**
     * Returns true only when a mob was really added. Example: gunpowder with no selection lists
     * creeper, ghast and witch and returns false; a blaze rod spawns a blaze; selecting a zombie
     * while holding a bone is refused.
     */
    public static boolean resurrect(ServerPlayer player, String selectedEntityId) {
        if (!StandData.hasStand(player, StandType.LIMP_BIZKIT)) return false;
        ItemStack source = player.getMainHandItem();
        String itemId = itemId(source);
        List<String> candidates = DROP_TO_MOBS.get(itemId);
        if (candidates == null || candidates.isEmpty()) {
            StandAbilityEngine.feedback(player, "LIMP BIZKIT: hold a legitimate mob drop in your main hand.", ChatFormatting.RED);
            return false;
        }

        String chosen = selectedEntityId;
        if (chosen == null) {
            if (candidates.size() > 1) {
                // With an arrow held this gives "/stand resurrect minecraft:skeleton | /stand
                // resurrect minecraft:stray".
                String choices = candidates.stream()
                        .map(id -> "/stand resurrect " + id)
                        .reduce((a,b) -> a + " | " + b)
                        .orElse("");
                player.sendSystemMessage(Component.literal(
                        "LIMP BIZKIT: choose the mob to resurrect: " + choices)
                        .withStyle(ChatFormatting.YELLOW));
                return false;
            }
            chosen = candidates.get(0);
        } else if (!candidates.contains(chosen)) {
            StandAbilityEngine.feedback(player,
                    "LIMP BIZKIT: that mob is not a valid match for the held drop.",
                    ChatFormatting.RED);
            return false;
        }

        // The held stack is passed along so that spawn takes from it only after the mob is in the
        // world.
        return spawn(player, source, chosen);
    }

    /**
     * Every failure returns before the item is consumed or mastery is granted. The steps run in
     * order: create, place, check space, tag, finalize, add.
     */
    private static boolean spawn(ServerPlayer player, ItemStack source, String entityId) {
        // Creating the entity and sending particles need a server level; on any other level the
        // method returns false with no message.
        if (!(player.level() instanceof ServerLevel level)) return false;
        EntityType<?> type = EntityType.byString(entityId).orElse(null);
        // A type that cannot be created, or that does not create a Mob, is refused, because the
        // persistence, targeting and navigation calls later on need a Mob.
        if (type == null || !(type.create(level, EntitySpawnReason.EVENT) instanceof Mob mob)) {
            StandAbilityEngine.feedback(player,
                    "LIMP BIZKIT: the mapped mob cannot be created here.",
                    ChatFormatting.RED);
            return false;
        }

        Vec3 look = player.getLookAngle().normalize();
        // The spawn point is two blocks along the normalized look direction from the eyes, then
        // lowered by 0.8. Looking straight ahead, it lands 2 blocks out and 0.8 below eye level.
        Vec3 spawn = player.getEyePosition().add(look.scale(2.0)).add(0, -0.8, 0);
        mob.setPos(spawn.x, spawn.y, spawn.z);
        mob.setYRot(player.getYRot());
        // The position must be set first, because noCollision tests the mob's box where it stands
        // now; the border check uses the block that contains the spawn point.
        if (!level.noCollision(mob)
                || !level.getWorldBorder().isWithinBounds(BlockPos.containing(spawn))) {
            StandAbilityEngine.feedback(player,
                    "LIMP BIZKIT: no safe space exists in front of you.",
                    ChatFormatting.RED);
            return false;
        }

        // Persistence stops the mob from despawning like a natural spawn, so the tags set next
        // stay with it.
        mob.setPersistenceRequired();
        mob.getPersistentData().putBoolean(RESURRECTED_TAG, true);
        mob.getPersistentData().putString(OWNER_TAG, player.getUUID().toString());

        // Resurrected mobs stay invisible; the owner tag keeps them from
        // targeting the owner and its allies.
        mob.setInvisible(true);
        // The three false flags make the effect not ambient, with no particles and no icon.
        mob.addEffect(new MobEffectInstance(
                MobEffects.INVISIBILITY,
                INVISIBILITY_DURATION_TICKS,
                0,
                false,
                false,
                false));

        // finalizeSpawn runs the type's spawn-time setup using the local difficulty at the spawn
        // block.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(BlockPos.containing(spawn)), EntitySpawnReason.EVENT, null);
        if (!level.addFreshEntity(mob)) {
            StandAbilityEngine.feedback(player, "LIMP BIZKIT: the server rejected the resurrection.", ChatFormatting.RED);
            return false;
        }

        // Creative players keep the item; everyone else loses one from the held stack, and only
        // after the add has succeeded.
        if (!player.getAbilities().instabuild) source.shrink(1);
        StandData.addMastery(player, 2);
        level.sendParticles(ParticleTypes.SMOKE,
                spawn.x, spawn.y + 0.7, spawn.z,
                18, 0.35, 0.5, 0.35, 0.03);
        // Shows the mob's translated name in upper case, for example "LIMP BIZKIT: BLAZE
        // RESURRECTED".
        StandAbilityEngine.feedback(player,
                "LIMP BIZKIT: " + Component.translatable(mob.getType().getDescriptionId()).getString().toUpperCase() + " RESURRECTED",
                ChatFormatting.DARK_PURPLE);
        return true;
    }

    /**
     * Entities without the marker return at once. For marked ones the invisible flag is set again
     * on every call, separately from the potion effect.
     */
    public static void tickEntity(LivingEntity entity) {
        if (!isResurrected(entity)) return;
        entity.setInvisible(true);
        // The effect is added only on game times divisible by 20, and only when it is absent, so a
        // running effect is not replaced.
        if (entity.level().getGameTime() % 20L == 0L
                && !entity.hasEffect(MobEffects.INVISIBILITY)) {
            entity.addEffect(new MobEffectInstance(
                    MobEffects.INVISIBILITY,
                    INVISIBILITY_DURATION_TICKS,
                    0,
                    false,
                    false,
                    false));
        }

        // Targeting needs a Mob and a server in order to find the owner. If the owner is offline,
        // dead or cannot be parsed, the mob drops its target and stops its path.
        if (!(entity instanceof Mob mob)
                || entity.level().getServer() == null) return;
        UUID ownerId = owner(entity);
        ServerPlayer owner = ownerId == null
                ? null
                : entity.level().getServer().getPlayerList().getPlayer(ownerId);
        if (owner == null || !owner.isAlive()) {
            mob.setTarget(null);
            mob.getNavigation().stop();
            return;
        }

        // Prefers whoever last hurt the owner and falls back to whatever the owner last hurt. The
        // fallback is checked on the next line, so a dead target, the owner, an ally, a spectator
        // or something the mob cannot attack becomes null.
        LivingEntity desired = validTarget(mob, owner.getLastHurtByMob(), owner)
                ? owner.getLastHurtByMob()
                : owner.getLastHurtMob();
        if (desired != null && !validTarget(mob, desired, owner)) desired = null;
        mob.setTarget(desired);
        // The 16 is a squared distance. With no target and more than 4 blocks away, the mob walks
        // to the owner at speed 1.08; within 4 blocks it gets no new path.
        if (mob.getTarget() == null && mob.distanceToSqr(owner) > 16.0D) {
            mob.getNavigation().moveTo(owner, 1.08D);
        }
    }

    public static boolean isResurrected(LivingEntity entity) {
        return entity.getPersistentData().getBooleanOr(RESURRECTED_TAG, false);
    }

    /**
     * Empty or malformed text makes UUID.fromString throw IllegalArgumentException, which is
     * turned into null here.
     */
    public static UUID owner(LivingEntity entity) {
        try {
            return UUID.fromString(entity.getPersistentData().getStringOr(OWNER_TAG, ""));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Compares against the parsed UUID, so a mob with no readable owner never matches.
     */
    public static boolean isOwnedBy(LivingEntity entity, ServerPlayer player) {
        return isResurrected(entity) && player != null && player.getUUID().equals(owner(entity));
    }

    /**
     * Only sets the flag; tickPlayer applies the invisibility itself.
     */
    public static void onOwnerDeath(ServerPlayer player) {
        if (StandData.hasStand(player, StandType.LIMP_BIZKIT)) {
            StandData.tag(player).putBoolean(REVIVED_OWNER_TAG, true);
        }
    }

    /**
     * While the flag is set, holding the stand keeps the player invisible on each call, and losing
     * the stand clears the flag and the invisibility. Without the flag, the player's visibility is
     * left alone.
     */
    public static void tickPlayer(ServerPlayer player) {
        if (StandData.hasStand(player, StandType.LIMP_BIZKIT) && revivedOwner(player)) {
            player.setInvisible(true);
        } else if (revivedOwner(player)) {
            clearRevivedInvisibility(player);
        }
    }

    public static void onLoginOrRespawn(ServerPlayer player) {
        // Do not touch a normal user's permanent invisibility. Apply it only while
        // their Limp Bizkit identity is currently revived.
        tickPlayer(player);
    }

    public static boolean revivedOwner(Player player) {
        return StandData.tag(player).getBooleanOr(REVIVED_OWNER_TAG, false);
    }

    /**
     * Once the tag is removed, later tickPlayer calls leave this player alone.
     */
    public static void clearRevivedInvisibility(ServerPlayer player) {
        StandData.tag(player).remove(REVIVED_OWNER_TAG);
        player.setInvisible(false);
    }

    /**
     * Rejects null, dead targets, the owner, spectating players, the owner's allies, and anything
     * the mob's own canAttack refuses.
     */
    private static boolean validTarget(Mob mob, LivingEntity target, ServerPlayer owner) {
        return target != null && target.isAlive() && target != owner
                && (!(target instanceof Player player) || !player.isSpectator())
                && !owner.isAlliedTo(target) && mob.canAttack(target);
    }

    /**
     * Gives the full namespaced id, such as minecraft:bone, which is the form the table keys use.
     */
    private static String itemId(ItemStack stack) {
        return stack.isEmpty() ? ""
                : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }
}
