/*
 * Shows the server's list of mob ids as a paged two-column grid, and clicking one sends a select
 * payload with that id to the server. rebuild recreates all buttons for the current page on init
 * and after each PREV or NEXT click. maxPage bounds both the NEXT button and the page counter
 * drawn by extractRenderState, and the screen does not pause the game.
 */
package net.mcreator.jjba.client;

import java.util.List;

import net.mcreator.jjba.network.GoldExperienceMobCatalogPayload;
import net.mcreator.jjba.network.GoldExperienceMobSelectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class GoldExperienceMobCatalogScreen extends Screen {
    /**
     * Sixteen mobs per page, in eight rows of two.
     */
    private static final int PAGE_SIZE = 16;
    private final List<String> entityIds;
    private int page;

    private GoldExperienceMobCatalogScreen(List<String> entityIds) {
        super(Component.literal("GOLD EXPERIENCE - LIFE GIVER"));
        this.entityIds = entityIds;
    }

    public static void open(GoldExperienceMobCatalogPayload payload) {
        Minecraft.getInstance().setScreen(new GoldExperienceMobCatalogScreen(payload.entityIds()));
    }

    @Override
    protected void init() {
        rebuild();
    }

    private void rebuild() {
        clearWidgets();
        int left = width / 2 - 176;
        int top = height / 2 - 128;
        int pageStart = page * PAGE_SIZE;
        for (int slot = 0; slot < PAGE_SIZE && pageStart + slot < entityIds.size(); slot++) {
            String entityId = entityIds.get(pageStart + slot);
            int x = left + (slot % 2) * 174;
            // Column is slot % 2 and row is slot / 2 with 24 px row spacing, so slot 5 goes to x =
            // left + 174 and y = top + 76.
            int y = top + 28 + (slot / 2) * 24;
            addRenderableWidget(Button.builder(Component.literal(pretty(entityId)),
                    button -> ClientPacketDistributor.sendToServer(
                            new GoldExperienceMobSelectPayload(entityId))).bounds(x, y, 166, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("< PREV"), button -> {
            page = Math.max(0, page - 1);
            // Widgets are fixed once built, so a page change must rebuild them to show the new
            // slice.
            rebuild();
        }).bounds(left, top + 224, 78, 20).build());
        addRenderableWidget(Button.builder(Component.literal("NEXT >"), button -> {
            page = Math.min(maxPage(), page + 1);
            rebuild();
        }).bounds(left + 274, top + 224, 78, 20).build());
        addRenderableWidget(Button.builder(Component.literal("CLOSE"), button -> onClose())
                .bounds(width / 2 - 38, top + 224, 76, 20).build());
    }

    /**
     * Zero-based index of the last page: 33 ids give 32 / 16 = 2, and an empty list gives 0
     * because -1 / 16 truncates to 0.
     */
    private int maxPage() {
        return Math.max(0, (entityIds.size() - 1) / PAGE_SIZE);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - 184;
        int top = height / 2 - 136;
        graphics.fill(0, 0, width, height, 0xC008140A);
        graphics.fill(left, top, left + 368, top + 264, 0xEE263D22);
        graphics.outline(left, top, 368, 264, 0xFFB7E36C);
        graphics.centeredText(font, "GOLD EXPERIENCE - LIFE GIVER", width / 2, top + 8, 0xFFE8FFB0);
        graphics.centeredText(font, "Click a mob to summon it using items equal to its max health",
                width / 2, top + 246, 0xFFD4E8C2);
        graphics.centeredText(font, "PAGE " + (page + 1) + " / " + Math.max(1, maxPage() + 1), width / 2,
                top + 258, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Strips a namespace before the colon, swaps underscores for spaces and uppercases, so
     * minecraft:zombie_villager shows as ZOMBIE VILLAGER; names over 23 characters become their
     * first 22 plus three dots.
     */
    private static String pretty(String entityId) {
        int separator = entityId.indexOf(':');
        if (separator >= 0) {
            entityId = entityId.substring(separator + 1);
        }
        entityId = entityId.replace('_', ' ').toUpperCase();
        return entityId.length() > 23 ? entityId.substring(0, 22) + "..." : entityId;
    }
}
