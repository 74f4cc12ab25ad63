/*
 * Runs the Crazy Diamond stand's restoring powers on the server. A heal-mode toggle makes barrage
 * hits heal their targets and lets the player rebuild blocks that broke recently. The primary
 * ability fully heals an entity the player aims at, or repairs a damaged item. The secondary
 * ability undoes one shaped or shapeless crafting recipe. Broken blocks are kept in a static
 * per-dimension map: recordDestroyedBlock(s) fill it, restoreRecentBlocks uses it, tick prunes it
 * and clearForServerStop empties it. Both abilities first pass ready, then start a StandData
 * cooldown and play the shared particle and sound effect.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CrazyDiamondRestorationManager {
    public static final int ENTITY_HEAL_COOLDOWN = 100;
    public static final int REPAIR_COOLDOWN = 40;
    public static final int REVERSE_CRAFT_COOLDOWN = 40;
    private static final double REACH = 5.0D;
    /**
     * Measured as a difference of level game times, so 20 * 20 = 400. A block recorded at game
     * time 1000 can be restored up to time 1400, and tick drops it from time 1401 on.
     */
    private static final long BLOCK_RESTORE_WINDOW_TICKS = 20L * 20L;
    /**
     * Compared as a squared distance, 8 * 8 = 64, from the block's centre to the player's
     * position.
     */
    private static final double BLOCK_RESTORE_RANGE = 8.0D;
    /**
     * Caps the blocks placed by one restoreRecentBlocks call; the nearest blocks are taken first.
     */
    private static final int MAX_BLOCK_RESTORES_PER_BARRAGE_TICK = 64;
    private static final long HEAL_MODE_DURATION_TICKS = 1_000_000_000L;
    private static final String HEAL_MODE = "crazy_diamond_heal";

    /**
     * Keyed by dimension, then by immutable position. A later record at the same position
     * overwrites the earlier one, so the last destroyed state wins. The map is shared by all
     * players. An entry lives until it is restored, expires, stops being air, or the server stops.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, RestorableBlock>> RECENT_BLOCKS = new HashMap<>();

    private CrazyDiamondRestorationManager() {
    }

    /**
     * True only while the current stand is still Crazy Diamond. After a stand change this turns
     * false even if the mode string is still stored.
     */
    public static boolean isHealMode(ServerPlayer player) {
        return StandData.getStand(player) == StandType.CRAZY_DIAMOND && StandData.mode(player).equals(HEAL_MODE);
    }

    /**
     * Needs a summoned Crazy Diamond. It switches between the heal mode string with its long
     * duration and an empty mode with zero duration. It returns true whenever a switch happened,
     * not the new state.
     */
    public static boolean toggleHealMode(ServerPlayer player) {
        if (StandData.getStand(player) != StandType.CRAZY_DIAMOND || !StandData.isSummoned(player)) {
            StandAbilityEngine.feedback(player, "Summon Crazy Diamond first.", ChatFormatting.RED);
            return false;
        }
        boolean next = !isHealMode(player);
        StandData.setMode(player, next ? HEAL_MODE : "", next ? HEAL_MODE_DURATION_TICKS : 0L);
        StandAbilityEngine.feedback(
                player,
                next ? "CRAZY DIAMOND: HEAL MODE" : "CRAZY DIAMOND: NORMAL MODE",
                next ? ChatFormatting.AQUA : ChatFormatting.GRAY
        );
        return true;
    }

    /**
     * Adds the hit's damage back as health, clamped to max health, and treats negative damage as
     * zero. Example: 14/20 health with 8 damage gives 20. The player themself and dead targets are
     * skipped.
     */
    public static void healBarrageTarget(ServerPlayer player, LivingEntity target, float damage) {
        if (!isHealMode(player) || target == player || !target.isAlive()) {
            return;
        }
        target.setHealth(Math.min(target.getMaxHealth(), target.getHealth() + Math.max(0.0F, damage)));
    }

    public static void recordDestroyedBlock(ServerLevel level, BlockPos pos, BlockState state) {
        // Air is ignored because there is nothing to put back.
        if (level == null || pos == null || state == null || state.isAir()) {
            return;
        }
        // The position is made immutable so that a mutable position the caller reuses cannot shift
        // the map key.
        RECENT_BLOCKS
                .computeIfAbsent(level.dimension(), ignored -> new HashMap<>())
                .put(pos.immutable(), new RestorableBlock(state, level.getGameTime()));
    }

    /**
     * Reads each position's current state, so it must run before the blocks are removed.
     * Afterwards they read as air and are skipped.
     */
    public static void recordDestroyedBlocks(ServerLevel level, Iterable<BlockPos> positions) {
        if (level == null || positions == null) {
            return;
        }
        for (BlockPos pos : positions) {
            recordDestroyedBlock(level, pos, level.getBlockState(pos));
        }
    }

    /**
     * Keeps records that are inside the time window, within 8 blocks, and still air, so blocks
     * placed there since are never overwritten. It sorts them nearest first, places up to 64, and
     * deletes each placed record. It returns how many blocks were restored, or 0 outside heal mode
     * or on a client level.
     */
    public static int restoreRecentBlocks(ServerPlayer player) {
        if (!isHealMode(player) || !(player.level() instanceof ServerLevel level)) {
            return 0;
        }
        Map<BlockPos, RestorableBlock> records = RECENT_BLOCKS.get(level.dimension());
        if (records == null || records.isEmpty()) {
            return 0;
        }
        long now = level.getGameTime();
        List<Map.Entry<BlockPos, RestorableBlock>> candidates = records.entrySet().stream()
                .filter(entry -> now - entry.getValue().destroyedAt <= BLOCK_RESTORE_WINDOW_TICKS)
                .filter(entry -> entry.getKey().getCenter().distanceToSqr(player.position()) <= BLOCK_RESTORE_RANGE * BLOCK_RESTORE_RANGE)
                .filter(entry -> level.getBlockState(entry.getKey()).isAir())
                .sorted(Map.Entry.comparingByKey((a, b) -> Double.compare(
                        a.getCenter().distanceToSqr(player.position()),
                        b.getCenter().distanceToSqr(player.position())
                )))
                .limit(MAX_BLOCK_RESTORES_PER_BARRAGE_TICK)
                .toList();
        for (Map.Entry<BlockPos, RestorableBlock> entry : candidates) {
            // Flag 3 combines the vanilla flags for neighbour updates and for sending the change
            // to clients.
            level.setBlock(entry.getKey(), entry.getValue().state, 3);
            records.remove(entry.getKey());
        }
        if (!candidates.isEmpty()) {
            level.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    player.getX(),
                    player.getY() + 1.0D,
                    player.getZ(),
                    Math.min(16, candidates.size()),
                    0.4D,
                    0.6D,
                    0.4D,
                    0.04D
            );
            level.playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS,
                    0.6F,
                    1.5F
            );
        }
        return candidates.size();
    }

    /**
     * Iterates over a copy of the entry set, so whole dimensions can be removed inside the loop.
     * It drops dimensions whose level is no longer loaded, records past the window, and positions
     * that are no longer air, then drops dimensions that end up empty.
     */
    public static void tick(MinecraftServer server) {
        for (Map.Entry<ResourceKey<Level>, Map<BlockPos, RestorableBlock>> dimension : new ArrayList<>(RECENT_BLOCKS.entrySet())) {
            ServerLevel level = server.getLevel(dimension.getKey());
            if (level == null) {
                RECENT_BLOCKS.remove(dimension.getKey());
                continue;
            }
            long now = level.getGameTime();
            dimension.getValue().entrySet().removeIf(entry ->
                    now - entry.getValue().destroyedAt > BLOCK_RESTORE_WINDOW_TICKS
                            || !level.getBlockState(entry.getKey()).isAir());
            if (dimension.getValue().isEmpty()) {
                RECENT_BLOCKS.remove(dimension.getKey());
            }
        }
    }

    /**
     * The map is static, so it outlives a server instance. Clearing it keeps one world's positions
     * out of the next.
     */
    public static void clearForServerStop() {
        RECENT_BLOCKS.clear();
    }

    /**
     * A living target takes priority. Failing that, a damaged dropped item on the look line is
     * used, then a damaged main-hand item. An entity gets full health and the entity-heal
     * cooldown; an item gets damage 0 and the repair cooldown. With no target it returns false and
     * starts no cooldown.
     */
    public static boolean restore(ServerPlayer player) {
        if (!ready(player, AbilitySlot.PRIMARY)) {
            return false;
        }
        LivingEntity target = targetEntity(player);
        if (target != null) {
            target.setHealth(target.getMaxHealth());
            StandData.startCooldown(player, AbilitySlot.PRIMARY, ENTITY_HEAL_COOLDOWN);
            feedback(player, "CRAZY DIAMOND: FULL RESTORATION", ChatFormatting.AQUA);
            effects(player, target.position());
            StandManifestationManager.animateNamed(player, "block", 18L);
            return true;
        }
        // The stack held by an ItemEntity is edited in place, so the dropped item on the ground is
        // repaired where it lies.
        ItemStack repair = targetedDroppedItem(player);
        if (repair == null) {
            repair = heldDamagedItem(player);
        }
        if (repair == null) {
            feedback(player, "Aim at a living target or a damaged item.", ChatFormatting.RED);
            return false;
        }
        repair.setDamageValue(0);
        StandData.startCooldown(player, AbilitySlot.PRIMARY, REPAIR_COOLDOWN);
        feedback(player, "CRAZY DIAMOND: ITEM RESTORED", ChatFormatting.AQUA);
        // Effects appear 2 blocks along the look direction, because the item may be held or on the
        // ground.
        effects(player, player.position().add(player.getLookAngle().scale(2.0)));
        StandManifestationManager.animateNamed(player, "block", 18L);
        return true;
    }

    /**
     * Takes the main-hand stack only if it has no damage, enchantment, custom name, custom data or
     * lore. It scans every recipe and keeps the plans whose output has the same item and
     * components, with a count no higher than the held count. Exactly one plan must match.
     * Example: a plan yields 4 from two single-choice inputs, and the player holds 10. The held
     * stack drops to 6 and the two inputs are added.
     */
    public static boolean reverseCraft(ServerPlayer player) {
        if (!ready(player, AbilitySlot.SECONDARY)) {
            return false;
        }
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty() || held.isDamaged() || held.isEnchanted()
                || held.hasNonDefault(DataComponents.CUSTOM_NAME)
                || held.hasNonDefault(DataComponents.CUSTOM_DATA)
                || held.hasNonDefault(DataComponents.LORE)) {
            feedback(player, "Reverse crafting requires an unmodified recipe output.", ChatFormatting.RED);
            return false;
        }
        List<RecipePlan> plans = new ArrayList<>();
        if (player.level() instanceof ServerLevel level) {
            for (RecipeHolder<?> holder : level.getServer().getRecipeManager().getRecipes()) {
                if (!(holder.value() instanceof ShapedRecipe) && !(holder.value() instanceof ShapelessRecipe)) {
                    continue;
                }
                // This only binds the CraftingRecipe variable; the check above has already limited
                // recipes to shaped or shapeless ones.
                if (!(holder.value() instanceof CraftingRecipe recipe)) {
                    continue;
                }
                RecipePlan plan = plan(recipe, level);
                // The held count must cover at least one full output batch.
                if (plan != null && ItemStack.isSameItemSameComponents(held, plan.output()) && held.getCount() >= plan.output().getCount()) {
                    plans.add(plan);
                }
            }
            RecipePlan plan = null;
            // Several matching recipes mean the inputs to return cannot be chosen, so they are
            // rejected just like no match.
            if (plans.size() == 1) {
                plan = plans.get(0);
            } else {
                feedback(player, plans.isEmpty() ? "No safe shaped/shapeless recipe matches this output." : "Reverse craft rejected: recipe is ambiguous.", ChatFormatting.RED);
                return false;
            }
            // The fit is checked before shrink, so a rejection leaves the held stack untouched.
            if (!canFitAll(player, plan.ingredients())) {
                feedback(player, "Reverse craft rejected: inventory has no safe room.", ChatFormatting.RED);
                return false;
            }
            held.shrink(plan.output().getCount());
            for (ItemStack input : plan.ingredients()) {
                // The return value of add is not used; canFitAll has already simulated room for
                // every input.
                player.getInventory().add(input.copy());
            }
            StandData.startCooldown(player, AbilitySlot.SECONDARY, REVERSE_CRAFT_COOLDOWN);
            feedback(player, "CRAZY DIAMOND: REVERSE CRAFT COMPLETE", ChatFormatting.AQUA);
            effects(player, player.position().add(player.getLookAngle().scale(1.5)));
            StandManifestationManager.animateNamed(player, "block", 18L);
            return true;
        }
        // Reached only on a client-side level, with no cooldown started.
        return false;
    }

    /**
     * Each ingredient becomes a count-1 stack. It gives up with null if any ingredient is empty,
     * custom, or allows anything other than exactly one item. It then rebuilds a crafting grid and
     * assembles it, so the output carries the recipe's real result and count. It returns null if
     * that output is empty.
     */
    private static RecipePlan plan(CraftingRecipe recipe, ServerLevel level) {
        List<Ingredient> ingredients = recipe.placementInfo().ingredients();
        if (ingredients.isEmpty()) {
            return null;
        }
        List<ItemStack> concrete = new ArrayList<>();
        for (Ingredient ingredient : ingredients) {
            if (ingredient.isEmpty() || ingredient.isCustom()) {
                return null;
            }
            List<Holder<Item>> choices = ingredient.items().toList();
            if (choices.size() != 1) {
                return null;
            }
            concrete.add(new ItemStack(choices.get(0), 1));
        }
        int width = 3;
        int height = 3;
        List<ItemStack> grid = new ArrayList<>();
        if (recipe instanceof ShapedRecipe shaped) {
            width = shaped.getWidth();
            height = shaped.getHeight();
            int index = 0;
            // Present cells take the next concrete stack in order, and absent cells stay empty.
            // Example: a 2x2 pattern of A, blank, B, C gives the grid a, EMPTY, b, c.
            for (Optional<Ingredient> optional : shaped.getIngredients()) {
                grid.add(optional.isPresent() ? concrete.get(index++) : ItemStack.EMPTY);
            }
        } else {
            // A shapeless recipe's inputs are laid out in order across the default 3x3 grid.
            grid.addAll(concrete);
        }
        // Pads the grid to width times height cells.
        while (grid.size() < width * height) {
            grid.add(ItemStack.EMPTY);
        }
        ItemStack output = recipe.assemble(CraftingInput.of(width, height, grid));
        return output.isEmpty() ? null : new RecipePlan(output.copy(), concrete);
    }

    /**
     * Needs Crazy Diamond, summoned, and a slot that StandData.canUse allows.
     */
    private static boolean ready(ServerPlayer player, AbilitySlot slot) {
        return StandData.hasStand(player, StandType.CRAZY_DIAMOND)
                && StandData.isSummoned(player)
                && StandData.canUse(player, slot);
    }

    /**
     * The broad phase is the box from the eye to 5 blocks along the look, grown by 0.45. Then each
     * candidate's box, grown by 0.2, must cross that line segment. It skips the player, dead
     * entities, armor stands, and entities with either persistent tag, plus any that canAffect
     * rejects. The candidate nearest the eye wins, or null if there is none.
     */
    private static LivingEntity targetEntity(ServerPlayer player) {
        Vec3 origin = player.getEyePosition();
        Vec3 end = origin.add(player.getLookAngle().scale(REACH));
        return player.level()
                .getEntitiesOfClass(
                        LivingEntity.class,
                        new AABB(origin, end).inflate(0.45D),
                        entity -> entity != player
                                && entity.isAlive()
                                && !(entity instanceof ArmorStand)
                                && !entity.getPersistentData().getBooleanOr("jjba_temporary_ability_entity", false)
                                && !entity.getPersistentData().getBooleanOr("jjba_death_loop_copy", false)
                                && StandAbilityEngine.canAffect(player, entity)
                                && entity.getBoundingBox().inflate(0.2D).clip(origin, end).isPresent()
                )
                .stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(origin), b.distanceToSqr(origin)))
                .orElse(null);
    }

    /**
     * Same ray test as targetEntity, but only for dropped stacks that are damageable and damaged,
     * with smaller margins of 0.35 and 0.15.
     */
    private static ItemStack targetedDroppedItem(ServerPlayer player) {
        Vec3 origin = player.getEyePosition();
        Vec3 end = origin.add(player.getLookAngle().scale(REACH));
        return player.level()
                .getEntitiesOfClass(
                        ItemEntity.class,
                        new AABB(origin, end).inflate(0.35D),
                        entity -> entity.getItem().isDamageableItem()
                                && entity.getItem().isDamaged()
                                && entity.getBoundingBox().inflate(0.15D).clip(origin, end).isPresent()
                )
                .stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(origin), b.distanceToSqr(origin)))
                .map(ItemEntity::getItem)
                .orElse(null);
    }

    /**
     * Returns the live main-hand stack, so restore repairs it in place.
     */
    private static ItemStack heldDamagedItem(ServerPlayer player) {
        return player.getMainHandItem().isDamageableItem() && player.getMainHandItem().isDamaged()
                ? player.getMainHandItem()
                : null;
    }

    /**
     * Works on copies of the non-equipment slots. It first tops up matching stacks, then opens
     * empty slots, keeping each input's placement so later inputs see it. It returns false as soon
     * as one input has no room. Example: three identical count-1 inputs and one matching stack at
     * 63/64. The first input fills that stack to 64, the second takes an empty slot, and the third
     * joins it for a count of 2.
     */
    private static boolean canFitAll(ServerPlayer player, List<ItemStack> inputs) {
        List<ItemStack> simulated = player.getInventory().getNonEquipmentItems().stream()
                .map(ItemStack::copy)
                .collect(Collectors.toCollection(ArrayList::new));
        for (ItemStack input : inputs) {
            int remaining = input.getCount();
            for (ItemStack existing : simulated) {
                if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, input)) {
                    continue;
                }
                // The limit is the smaller of the item's and the inventory's stack maximum; a full
                // stack gives 0 space.
                int space = Math.min(existing.getMaxStackSize(), player.getInventory().getMaxStackSize()) - existing.getCount();
                int moved = Math.min(space, remaining);
                existing.grow(moved);
                remaining -= moved;
                if (remaining == 0) {
                    break;
                }
            }
            while (remaining > 0) {
                int slot = -1;
                for (int i = 0; i < simulated.size(); i++) {
                    if (simulated.get(i).isEmpty()) {
                        slot = i;
                        break;
                    }
                }
                if (slot < 0) {
                    return false;
                }
                int moved = Math.min(Math.min(input.getMaxStackSize(), player.getInventory().getMaxStackSize()), remaining);
                simulated.set(slot, input.copyWithCount(moved));
                remaining -= moved;
            }
        }
        // Every new stack has taken an empty slot, so everything fits.
        return true;
    }

    /**
     * Particles rise 0.5 above the given position, while the chime plays at the player. Nothing
     * happens off a server level.
     */
    private static void effects(ServerPlayer player, Vec3 pos) {
        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.x, pos.y + 0.5D, pos.z, 18, 0.4D, 0.6D, 0.4D, 0.05D);
            level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

    private static void feedback(ServerPlayer player, String text, ChatFormatting color) {
        player.sendSystemMessage(Component.literal(text).withStyle(color));
    }

    /**
     * destroyedAt is the level game time at recording, compared against the window in
     * restoreRecentBlocks and tick.
     */
    private record RestorableBlock(BlockState state, long destroyedAt) {
    }

    /**
     * output is the assembled result, count included. ingredients holds one count-1 stack per
     * present recipe cell.
     */
    private record RecipePlan(ItemStack output, List<ItemStack> ingredients) {
    }
}
