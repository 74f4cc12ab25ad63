/*
 * Lets a dream master, as decided by DeathThirteenDreamManager, browse item registry ids and
 * receive those items with a custom-data marker. ITEMS is built once at class load from the item
 * registry minus DENIED, and open sends it to the client. request rechecks master status and the
 * id before giving a marked stack. isDreamItem reads the marker that request writes, and the
 * removal methods use it to clear marked stacks from inventory slots and the cursor.
 */
package net.mcreator.jjba.system;

import java.util.List;
import java.util.Set;

import net.mcreator.jjba.network.DeathThirteenCatalogPayload;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class DreamItemCatalog {
    private static final String TAG = "jjba_death13_dream_item";
    /**
     * Matched against full namespaced ids. request checks both the raw string and the parsed id,
     * so a bare "air" parses to minecraft:air and is caught by the second check.
     */
    private static final Set<String> DENIED = Set.of(
            "minecraft:air", "minecraft:command_block", "minecraft:chain_command_block",
            "minecraft:repeating_command_block", "minecraft:structure_block", "minecraft:jigsaw",
            "minecraft:barrier", "minecraft:debug_stick", "minecraft:knowledge_book",
            "minecraft:light", "minecraft:structure_void"
    );

    /**
     * Computed once when the class initializes, sorted as strings.
     */
    private static final List<String> ITEMS = BuiltInRegistries.ITEM.keySet().stream()
            .map(Object::toString)
            .filter(DreamItemCatalog::allowed)
            .sorted()
            .toList();

    private DreamItemCatalog() {
    }

    public static void open(ServerPlayer player) {
        if (DeathThirteenDreamManager.isDreamMaster(player)) {
            PacketDistributor.sendToPlayer(player, new DeathThirteenCatalogPayload(ITEMS));
        }
    }

    public static void request(ServerPlayer player, String rawId) {
        if (!DeathThirteenDreamManager.isDreamMaster(player) || !allowed(rawId)) {
            return;
        }

        Identifier id = Identifier.tryParse(rawId);
        if (id == null || !allowed(id.toString())) {
            return;
        }

        // An unknown id gives null and nothing is handed out; request does not require the id to
        // appear in ITEMS.
        Holder.Reference<Item> holder = BuiltInRegistries.ITEM.get(id).orElse(null);
        if (holder == null || holder.value() == Items.AIR) {
            return;
        }

        ItemStack stack = new ItemStack(holder.value());
        // The boolean marker is the only thing that isDreamItem tests later.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(TAG, true));
        // If the inventory is full, the stack is dropped into the world still carrying its marker.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    private static boolean allowed(String id) {
        return id != null && !DENIED.contains(id);
    }

    public static boolean isDreamItem(ItemStack stack) {
        return !stack.isEmpty()
                && stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag()
                .getBooleanOr(TAG, false);
    }

    public static void removeAllDreamItems(ServerPlayer player) {
        // Marked stacks are cleared whole, not reduced, across every inventory slot.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (isDreamItem(player.getInventory().getItem(i))) {
                player.getInventory().setItem(i, ItemStack.EMPTY);
            }
        }
        // The stack held on the cursor in an open menu is not in an inventory slot, so it is
        // checked separately.
        if (isDreamItem(player.containerMenu.getCarried())) {
            player.containerMenu.setCarried(ItemStack.EMPTY);
        }
    }

    public static void removeDreamItemsFromNonMaster(ServerPlayer player, boolean master) {
        if (!master) {
            removeAllDreamItems(player);
        }
    }

    /**
     * True for a dream master facing any block entity that is a Container.
     */
    public static boolean shouldBlockContainer(ServerPlayer player, BlockEntity blockEntity) {
        return DeathThirteenDreamManager.isDreamMaster(player) && blockEntity instanceof Container;
    }
}
