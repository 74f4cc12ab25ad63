/*
 * Six-shot revolver whose loaded round count lives in the stack's custom data under one int key,
 * clamped to 0..CAPACITY on every read and write. use either reloads from revolver ammunition in
 * the inventory or spawns a FooFightersBulletEntity and spends one round. The durability bar and
 * the tooltip show the same count.
 */
package net.mcreator.jjba.item;

import java.util.function.Consumer;

import net.mcreator.jjba.entity.FooFightersBulletEntity;
import net.mcreator.jjba.registry.StandModContent;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Revolver holding up to six rounds.
 * <p>
 * Sneak + right click reloads as many rounds as are missing from the revolver
 * ammunition in the inventory.  Normal right click fires one bullet.
 */
public final class RevolverItem extends Item {
    /**
     * Custom-data key for the round count; a stack without it reads as empty.
     */
    private static final String ROUNDS = "jjba_revolver_rounds";
    public static final int CAPACITY = 6;

    public RevolverItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * Clamps on read as well, so a stored 9 reports 6 and a stored -2 reports 0.
     */
    public static int rounds(ItemStack stack) {
        return Math.max(0, Math.min(CAPACITY, stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getIntOr(ROUNDS, 0)));
    }

    private static void setRounds(ItemStack stack, int rounds) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(ROUNDS, Math.max(0, Math.min(CAPACITY, rounds))));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server changes rounds or spawns bullets; the client just reports SUCCESS.
        if (!(player instanceof ServerPlayer user)) return InteractionResult.SUCCESS;
        ItemStack stack = user.getItemInHand(hand);
        if (user.isShiftKeyDown()) {
            // Example: with 2 rounds and 10 cartridges carried, missing is 4 and 4 are loaded.
            // With only 3 cartridges, 3 are loaded and the revolver ends at 5/6.
            int missing = CAPACITY - rounds(stack);
            int loaded = Math.min(missing, countAmmo(user));
            // Zero means either a full cylinder or no ammunition, and the message tells which by
            // rechecking the count.
            if (loaded <= 0) {
                user.sendSystemMessage(Component.literal(rounds(stack) == CAPACITY ? "REVOLVER ALREADY LOADED" : "NEED REVOLVER AMMUNITION").withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            // Both calls use the same loaded amount. Since countAmmo already confirmed that many
            // cartridges exist, removeAmmo takes all of them.
            removeAmmo(user, loaded);
            setRounds(stack, rounds(stack) + loaded);
            user.sendSystemMessage(Component.literal("REVOLVER LOADED: " + rounds(stack) + "/" + CAPACITY).withStyle(ChatFormatting.GOLD));
            return InteractionResult.SUCCESS;
        }

        // Firing checks the 10-tick cooldown set after each shot; reloading ignores it.
        if (user.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;
        int loaded = rounds(stack);
        if (loaded <= 0) {
            user.sendSystemMessage(Component.literal("REVOLVER EMPTY — SNEAK + RIGHT CLICK TO RELOAD").withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        FooFightersBulletEntity bullet = StandModContent.FOO_FIGHTERS_BULLET.get().create(level, EntitySpawnReason.EVENT);
        // If the entity cannot be created, the shot fails without spending a round.
        if (bullet == null) return InteractionResult.FAIL;
        Vec3 look = user.getLookAngle().normalize();
        bullet.setOwner(user);
        bullet.setRevolverShot(true);
        // Spawn the bullet slightly ahead of the shooter's eyes.
        bullet.setPos(user.getEyePosition().add(look.scale(0.65D)));
        // The bullet moves 2.8 blocks per tick along the normalized look direction.
        bullet.setDeltaMovement(look.scale(2.8D));
        level.addFreshEntity(bullet);
        // The round is spent and the cooldown started only after the bullet has been added to the
        // level.
        setRounds(stack, loaded - 1);
        user.getCooldowns().addCooldown(stack, 10);
        user.swing(hand, true);
        return InteractionResult.SUCCESS;
    }

    @Override public boolean isBarVisible(ItemStack stack) { return true; }
    /**
     * Scales rounds onto the 13-pixel bar: 3 of 6 gives round(6.5) = 7 pixels, a full cylinder
     * gives 13 and an empty one gives 0.
     */
    @Override public int getBarWidth(ItemStack stack) { return java.lang.Math.round(13f * rounds(stack) / CAPACITY); }
    @Override public int getBarColor(ItemStack stack) { return 0xD6B35A; }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.literal("Rounds: " + rounds(stack) + "/" + CAPACITY).withStyle(ChatFormatting.GOLD));
        tooltip.accept(Component.literal("Sneak + right click: reload").withStyle(ChatFormatting.GRAY));
    }

    /**
     * Sums the counts of every revolver ammunition stack across all inventory slots.
     */
    private static int countAmmo(ServerPlayer player) {
        int total = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(StandModContent.REVOLVER_AMMUNITION.get())) total += stack.getCount();
        }
        return total;
    }

    /**
     * Shrinks matching stacks in slot order until the amount is taken, so earlier slots are
     * emptied first; it stops early once left reaches zero.
     */
    private static void removeAmmo(ServerPlayer player, int amount) {
        int left = amount;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(StandModContent.REVOLVER_AMMUNITION.get())) continue;
            int removed = Math.min(left, stack.getCount());
            stack.shrink(removed);
            left -= removed;
            if (left == 0) return;
        }
    }
}
