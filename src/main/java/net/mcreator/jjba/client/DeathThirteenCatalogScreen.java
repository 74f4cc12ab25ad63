/*
 * Presents the server's dream item catalog as a paged two-column grid and sends the clicked item
 * id back to the server. open builds the screen from the payload's id list. rebuild recreates
 * every widget for the current page whenever init runs or a page button changes the page field.
 * extractRenderState draws the panel, captions and page counter, then lets the superclass draw the
 * buttons on top, and the screen does not pause the game.
 */
package net.mcreator.jjba.client;

import java.util.List;

import net.mcreator.jjba.network.DeathThirteenCatalogPayload;
import net.mcreator.jjba.network.DeathThirteenItemPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class DeathThirteenCatalogScreen extends Screen {
    /**
     * Twelve items per page, laid out as six rows of two.
     */
    private static final int PAGE_SIZE = 12;
    private final List<String> items;
    /**
     * Zero-based page index; it is kept across init, so resizing stays on the current page.
     */
    private int page;

    private DeathThirteenCatalogScreen(List<String> items) {
        super(Component.literal("DEATH THIRTEEN - DREAM CATALOG"));
        this.items = items;
    }

    public static void open(DeathThirteenCatalogPayload payload) {
        Minecraft.getInstance().setScreen(new DeathThirteenCatalogScreen(payload.itemIds()));
    }

    @Override
    protected void init() {
        rebuild();
    }

    private void rebuild() {
        clearWidgets();
        int left = width / 2 - 170;
        int top = height / 2 - 118;
        int begin = page * PAGE_SIZE;
        // Column is slot % 2 and row is slot / 2, so slot 5 lands in column 1, row 2, at x = left
        // + 174 and y = top + 28 + 50 = top + 78.
        for (int slot = 0; slot < PAGE_SIZE && begin + slot < items.size(); slot++) {
            String item = items.get(begin + slot);
            int x = left + (slot % 2) * 174;
            int y = top + 28 + (slot / 2) * 25;
            addRenderableWidget(Button.builder(Component.literal(pretty(item)),
                    button -> ClientPacketDistributor.sendToServer(new DeathThirteenItemPayload(item)))
                    .bounds(x, y, 166, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("< PREV"), button -> {
            page = Math.max(0, page - 1);
            rebuild();
        }).bounds(left, top + 188, 78, 20).build());
        addRenderableWidget(Button.builder(Component.literal("NEXT >"), button -> {
            // The last page is (size - 1) / 12, floored at zero, so 25 items allow pages 0 to 2
            // and an empty list stays on page 0.
            page = Math.min(Math.max(0, (items.size() - 1) / PAGE_SIZE), page + 1);
            rebuild();
        }).bounds(left + 270, top + 188, 78, 20).build());
        addRenderableWidget(Button.builder(Component.literal("DONE"), button -> onClose())
                .bounds(width / 2 - 38, top + 188, 76, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - 178;
        int top = height / 2 - 126;
        graphics.fill(0, 0, width, height, 0xC018061F);
        graphics.fill(left, top, left + 356, top + 222, 0xEE35124A);
        graphics.outline(left, top, 356, 222, 0xFFFF73DC);
        graphics.centeredText(font, "DEATH THIRTEEN - DREAM CATALOG", width / 2, top + 8, 0xFFFFD2FA);
        graphics.centeredText(font, "Dream items vanish on exit and cannot enter containers", width / 2, top + 211,
                0xFFDBA8D5);
        // The page total is a ceiling division shown as at least 1, so 25 items read as 3 and an
        // empty list as 1.
        graphics.centeredText(font, "PAGE " + (page + 1) + " / " + Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                width / 2, top + 194, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Drops any namespace before the colon, turns underscores into spaces and uppercases; names
     * longer than 23 characters are cut to 22 plus three dots.
     */
    private static String pretty(String id) {
        int separator = id.indexOf(':');
        if (separator >= 0) {
            id = id.substring(separator + 1);
        }
        id = id.replace('_', ' ').toUpperCase();
        return id.length() > 23 ? id.substring(0, 22) + "..." : id;
    }
}
