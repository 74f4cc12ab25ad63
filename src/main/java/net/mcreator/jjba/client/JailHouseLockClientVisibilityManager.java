/*
 * Hides, on the client, what a player under the Jail House Lock effect may not remember: other
 * entities, items in their own inventory, hotbar slots and the off hand. apply copies the server's
 * payload into shared static fields. The render, tooltip, click and hand handlers read those
 * fields every frame and do nothing while affected is false. Entities are matched by UUID, with a
 * stand counted under its owner's UUID, and inventory slots are matched by their container index.
 */
package net.mcreator.jjba.client;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.network.JailHouseLockMemoryPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class JailHouseLockClientVisibilityManager {
    /**
     * Every handler returns early while this is false, and apply empties both visibility
     * collections at the same time.
     */
    private static boolean affected;
    /**
     * Last cycle number received; a different cycle while the effect is still on plays the
     * page-turn sound.
     */
    private static long cycle;
    private static long remaining;
    private static Set<Integer> visibleSlots = Set.of();
    private static List<UUID> visibleObjects = List.of();

	private JailHouseLockClientVisibilityManager() {
	}

	public static void apply(JailHouseLockMemoryPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        // True only when the effect was already on, stays on, and the cycle changes, so entering
        // or leaving the effect makes no sound; e.g. cycle 4 then 5 while affected plays it, but
        // false then true does not.
        boolean changed = payload.affected() && affected && payload.cycle() != cycle;
        affected = payload.affected();
        cycle = payload.cycle();
        remaining = payload.remainingTicks();
        // When not affected, both collections are emptied so no earlier memories carry over.
        visibleSlots = affected ? Set.copyOf(payload.visibleInventorySlots()) : Set.of();
        visibleObjects = affected ? List.copyOf(payload.visibleEntityObjects()) : List.of();
        if (changed && minecraft.player != null) {
            minecraft.player.playSound(SoundEvents.BOOK_PAGE_TURN, 0.22F, 1.35F);
        }
    }

	public static void filterEntity(RenderLivingEvent.Pre event) {
        if (!affected || event.isCanceled()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) return;
        EntityRenderState state = event.getRenderState();
        LivingEntity rendered = findRenderedEntity(state);
        if (rendered == null || rendered == minecraft.player) return;
        UUID memoryObject = rendered.getUUID();
        // A stand is looked up under its owner's UUID, so it is shown exactly when its owner is
        // remembered; an owner id that is not a UUID string leaves the stand's own UUID in place.
        if (rendered instanceof StandManifestationEntity stand) {
            try {
                memoryObject = UUID.fromString(stand.getOwnerId());
			} catch (IllegalArgumentException ignored) {
            }
            // The local player's own stand is never hidden, just as the player is never hidden
            // above.
            if (memoryObject.equals(minecraft.player.getUUID())) return;
        }
        // Only the first quota entries of visibleObjects count: three with an empty main hand, two
        // otherwise; e.g. a match at index 2 is shown only while the hand is empty.
        int quota = minecraft.player.getMainHandItem().isEmpty() ? 3 : 2;
        int position = 0;
        boolean remembered = false;
        for (UUID id : visibleObjects) {
            if (position++ >= quota) break;
            if (id.equals(memoryObject)) {
                remembered = true;
                break;
            }
        }
        // Entities not found among the counted memories, or not matched to any entity at all, are
        // handled differently: only a found but unremembered one has its render cancelled for this
        // frame.
        if (!remembered) event.setCanceled(true);
    }

	public static void filterInventory(ContainerScreenEvent.Render.Foreground event) {
        if (!affected) return;
        Minecraft minecraft = Minecraft.getInstance();
        // Only the player's own inventory screen is masked, while tooltips and clicks below are
        // filtered in any container screen.
        if (minecraft.player == null || !(event.getContainerScreen() instanceof InventoryScreen)) return;
        GuiGraphicsExtractor graphics = event.getGuiGraphics();
        for (Slot slot : event.getContainerScreen().getMenu().slots) {
            // Covers the 16x16 item area of non-empty player-inventory slots whose index is not
            // remembered; slots from other containers are left alone.
            if (slot.container == minecraft.player.getInventory() && !slot.getItem().isEmpty()
				&& !visibleSlots.contains(slot.getContainerSlot())) {
                graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xF018_1B23);
            }
        }
    }

	public static void filterTooltip(RenderTooltipEvent.GatherComponents event) {
        if (!affected) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (!(minecraft.screen instanceof AbstractContainerScreen<?> screen) || minecraft.player == null) return;
        // The tooltip of a hidden player-inventory slot is cancelled whether or not the slot holds
        // an item.
        Slot slot = screen.getHoveredSlot();
        if (slot != null && slot.container == minecraft.player.getInventory()
            && !visibleSlots.contains(slot.getContainerSlot())) {
            event.setCanceled(true);
        }
    }

	public static void blockHiddenClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!affected || !(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) return;
        // Cancelling the press before the screen handles it keeps a hidden item from being picked
        // up or moved.
        Slot slot = screen.getHoveredSlot();
        if (slot != null && slot.container == minecraft.player.getInventory()
            && !visibleSlots.contains(slot.getContainerSlot())) {
            event.setCanceled(true);
        }
    }

	public static void filterHotbar(RenderGuiEvent.Post event) {
        if (!affected) return;
        Minecraft minecraft = Minecraft.getInstance();
        // Skipped with the GUI hidden or any screen open, when the hotbar is not drawn in plain
        // gameplay.
        if (minecraft.player == null || minecraft.options.hideGui || minecraft.screen != null) return;
        GuiGraphicsExtractor graphics = event.getGuiGraphics();
        int selected = minecraft.player.getInventory().getSelectedSlot();
        // Hotbar geometry: 182 px wide and centred, 22 px tall at the bottom, slots 20 px apart
        // with a 16 px item area inset by 3; e.g. width 320 gives left 69, and slot 0 is covered
        // from x 72 to 88.
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 22;
        for (int i = 0; i < 9; i++) {
            // The selected slot stays uncovered so the held item can still be seen.
            if (i != selected) graphics.fill(left + 3 + i * 20, top + 3, left + 19 + i * 20, top + 19, 0xF018_1B23);
        }
        // A label panel in the top-left corner shows the effect's name and fixed memory text.
        graphics.fill(7, 7, 132, 31, 0xB018_1B23);
        graphics.text(minecraft.font, "JAIL HOUSE LOCK", 12, 11, 0xFF8C_B8E8);
        graphics.text(minecraft.font, "MEMORIES: 3", 12, 21, 0xFFD7_E8FA);
    }

	public static void filterHand(RenderHandEvent event) {
        // The off hand is not drawn while affected; the main hand still renders.
        if (affected && event.getHand() == InteractionHand.OFF_HAND) event.setCanceled(true);
    }

	public static boolean isAffected() {
        return affected;
    }

	// Render states carry no entity reference, so the nearest living entity of the same type is taken.
	private static LivingEntity findRenderedEntity(EntityRenderState state) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return null;
        // Searches a box reaching 1.5 blocks each way from the state's position and keeps the
        // entity of the state's type that is closest by squared distance, or null when none is
        // inside.
        AABB box = new AABB(state.x - 1.5, state.y - 1.5, state.z - 1.5,
            state.x + 1.5, state.y + 1.5, state.z + 1.5);
        return minecraft.level.getEntitiesOfClass(LivingEntity.class, box,
                entity -> entity.getType() == state.entityType).stream()
            .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(state.x, state.y, state.z)))
            .orElse(null);
    }
}
