/*
 * Shows a non-pausing menu of the dimension destinations the server sent, and sends the chosen one
 * back. open builds the screen from a catalog payload. init lays out one button per destination
 * plus a cancel button, and extractRenderState draws the panel behind those widgets. Clicking a
 * destination only sends a select payload with its raw id, and this screen does not close itself
 * when a destination is picked.
 */
package net.mcreator.jjba.client;

import java.util.List;

import net.mcreator.jjba.network.D4CDimensionCatalogPayload;
import net.mcreator.jjba.network.D4CDimensionSelectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class D4CDimensionCatalogScreen extends Screen {
    private final List<String> destinations;

    private D4CDimensionCatalogScreen(List<String> destinations) {
        super(Component.literal("D4C - DIMENSION HOP"));
        this.destinations = destinations;
    }

    public static void open(D4CDimensionCatalogPayload payload) {
        Minecraft.getInstance().setScreen(new D4CDimensionCatalogScreen(payload.destinations()));
    }

    @Override
    protected void init() {
        // init runs again on resize, so the old widgets are cleared before the layout is rebuilt
        // around the new centre.
        clearWidgets();
        int left = width / 2 - 100;
        int top = height / 2 - 70;
        // Buttons stack 25 px apart from the top, so with three destinations the cancel button
        // sits at top + 3 * 25 + 8 = top + 83.
        for (int index = 0; index < destinations.size(); index++) {
            String id = destinations.get(index);
            addRenderableWidget(Button.builder(Component.literal(label(id)),
                    button -> ClientPacketDistributor.sendToServer(new D4CDimensionSelectPayload(id)))
                    .bounds(left, top + index * 25, 200, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("CANCEL"), button -> onClose())
                .bounds(left, top + destinations.size() * 25 + 8, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - 112;
        int top = height / 2 - 84;
        graphics.fill(0, 0, width, height, 0xC00D0914);
        graphics.fill(left, top, left + 224, top + 190, 0xEE2E1939);
        graphics.outline(left, top, 224, 190, 0xFFDC9BFF);
        graphics.centeredText(font, "D4C - DIMENSION HOP", width / 2, top + 8, 0xFFFFD4FF);
        graphics.centeredText(font, "Choose where D4C should take you", width / 2, top + 174, 0xFFE6C7E8);
        // The superclass is called after the fills so the buttons are drawn over the panel.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Known ids get fixed display names, and any other id is just uppercased; flat_world reads
     * FLAT WORLD only because of its explicit case, since the default would keep the underscore.
     */
    private static String label(String id) {
        return switch (id) {
            case "overworld" -> "OVERWORLD";
            case "nether" -> "NETHER";
            case "end" -> "THE END";
            case "flat_world" -> "FLAT WORLD";
            default -> id.toUpperCase();
        };
    }
}
