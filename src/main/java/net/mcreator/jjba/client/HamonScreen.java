/*
 * Builds the Hamon menu from the last synchronized snapshot held by HamonClientState and turns
 * clicks into HamonMenuPayload requests sent to the server, without changing that snapshot itself.
 * init lays out one of three states: no buttons while a training mission runs for a player who has
 * not learned Hamon, three style choices while no style is set, or a grid of technique unlock
 * buttons plus four loadout slot buttons. Choosing a style takes two clicks on the same button,
 * tracked in pendingStyle, which extractRenderState also reads to show a confirmation hint. The
 * level, progress and energy text is redrawn from the snapshot every frame.
 */
package net.mcreator.jjba.client;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.mcreator.jjba.hamon.HamonSkill;
import net.mcreator.jjba.hamon.HamonStyle;
import net.mcreator.jjba.network.HamonMenuPayload;
import net.mcreator.jjba.network.HamonSyncPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class HamonScreen extends Screen {
    /**
     * Id of a style clicked once and awaiting its second click; empty means nothing is pending. It
     * belongs to this screen instance, so reopening the menu resets it.
     */
    private String pendingStyle = "";

    private HamonScreen() { super(Component.literal("Hamon")); }
    /**
     * Each call builds a fresh screen, so the buttons reflect the snapshot held at the moment of
     * opening.
     */
    public static void open() { Minecraft.getInstance().setScreen(new HamonScreen()); }

    @Override protected void init() {
        HamonSyncPayload s = HamonClientState.get();
        // The content column starts 190 pixels left of centre, matching the panel that
        // extractRenderState draws.
        int left = this.width / 2 - 190, top = 18;
        // With a mission running and Hamon not yet learned, no buttons are added and only the
        // mission text drawn in extractRenderState is shown.
        if (!s.learned() && s.missionActive()) return;
        HamonStyle style = HamonStyle.byId(s.style());
        // Until a style is chosen, only the three style buttons appear, 128 px apart; the early
        // return keeps technique and slot buttons off this page.
        if (style == HamonStyle.NONE) {
            addRenderableWidget(Button.builder(Component.literal("Lisa Lisa Scarf"), b -> style("lisa_lisa_scarf")).bounds(left, top + 54, 120, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Caesar Bubble"), b -> style("caesar_bubbles")).bounds(left + 128, top + 54, 120, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Raw Force"), b -> style("raw_force")).bounds(left + 256, top + 54, 120, 20).build());
            return;
        }
        // Learned skill ids arrive as one comma-joined string; a set gives a quick membership
        // check for each button.
        Set<String> skills = new HashSet<>(Arrays.asList(s.skills().split(",")));
        int y = top + 58, n = 0;
        for (HamonSkill skill : HamonSkill.values()) {
            if (skill.shared() || skill.style() == style) {
                // Buttons fill a three-column grid in enum order, e.g. the fifth shown skill (n =
                // 4) lands at column 1, row 1, so at left + 128 and y + 24. n counts only shown
                // skills, so filtered-out ones leave no gaps.
                int x = left + n % 3 * 128, buttonY = y + n / 3 * 24; n++;
                boolean learned = skills.contains(skill.id());
                Button button = Button.builder(Component.literal((learned ? "Unlocked: " : "Unlock: ") + skill.displayName()), b -> unlock(skill.id()))
                        .bounds(x, buttonY, 124, 20).build();
                // Learned techniques stay visible but disabled, so an unlock request can only be
                // sent for a locked one.
                button.active = !learned;
                addRenderableWidget(button);
            }
        }
        // Slot buttons sit 70 px above the bottom edge, below the hint lines drawn at height - 96
        // and height - 86.
        int loadoutY = this.height - 70;
        addLoadoutButtons(left, loadoutY, style, skills, s.loadout());
    }

    private void addLoadoutButtons(int left, int y, HamonStyle style, Set<String> skills, String loadoutText) {
        // The -1 limit keeps trailing empty fields; any slot beyond the parsed entries reads as
        // "none".
        String[] loadout = loadoutText.split(",", -1);
        for (int slot = 0; slot < 4; slot++) {
            final int slotIndex = slot;
            String current = loadout.length > slot ? loadout[slot] : "none";
            int x = left + slot * 96;
            // The label is fixed when the button is built, so a click sends a request but the slot
            // text only changes when init runs again.
            addRenderableWidget(Button.builder(Component.literal("Slot " + (slot + 1) + ": " + shortName(current)), b -> {
                HamonSkill next = nextLoadoutSkill(style, skills, current);
                if (next != null) ClientPacketDistributor.sendToServer(new HamonMenuPayload("assign_slot", slotIndex + ":" + next.id()));
            }).bounds(x, y, 92, 20).build());
        }
    }

    /**
     * Steps through the techniques of this style the player has learned, in enum order, wrapping
     * around; shared skills are left out. With learned A, B, C: current B gives C, current C gives
     * A, and "none" or an unknown id gives A. With nothing learned it returns null and the click
     * sends nothing.
     */
    private static HamonSkill nextLoadoutSkill(HamonStyle style, Set<String> skills, String current) {
        HamonSkill[] available = Arrays.stream(HamonSkill.values()).filter(skill -> skill.style() == style && skills.contains(skill.id())).toArray(HamonSkill[]::new);
        if (available.length == 0) return null;
        for (int i = 0; i < available.length; i++) if (available[i].id().equals(current)) return available[(i + 1) % available.length];
        return available[0];
    }

    private static String shortName(String id) {
        // Turns an id into a label by replacing underscores with spaces, e.g. "a_b" becomes "a b";
        // null or "none" shows as Empty.
        return id == null || id.equals("none") ? "Empty" : id.replace('_', ' ');
    }

    // The first click only marks the style as pending; a second click on the same style confirms it.
    private void style(String id) {
        // Sending clears the pending mark, so a third click starts over; clicking a different
        // style just moves the mark.
        if (id.equals(pendingStyle)) {
            ClientPacketDistributor.sendToServer(new HamonMenuPayload("select_style", id));
            pendingStyle = "";
        } else pendingStyle = id;
    }

    /**
     * No local check of points or prerequisites is made before the request is sent.
     */
    private void unlock(String id) { ClientPacketDistributor.sendToServer(new HamonMenuPayload("unlock", id)); }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        int left = this.width / 2 - 190, top = 18;
        HamonSyncPayload s = HamonClientState.get();
        // The dimmed backdrop and the panel are painted first so the widgets drawn by super at the
        // end sit on top.
        g.fill(0, 0, this.width, this.height, 0xB0101420);
        g.fill(left - 8, top - 8, left + 388, this.height - 12, 0xEE202A38);
        g.outline(left - 8, top - 8, 396, this.height - 4, 0xFF5DE6D2);
        g.centeredText(this.font, "HAMON", this.width / 2, top, 0xFF6DE6D2);
        g.text(this.font, "Level " + s.level() + "  XP " + s.xp() + "/" + s.nextXp() + "  Points " + s.points(), left, top + 18, 0xFFFFFFFF);
        if (s.missionActive()) {
            g.text(this.font, "Training mission (both required)", left, top + 32, 0xFFFFD36D);
            // Both counters are tick counts, so the underwater ticks divide by 20 ticks per second
            // and the survival ticks by 24000 ticks per day.
            g.text(this.font, "Underwater: " + (s.underwaterTicks() / 20) + "/120s", left, top + 40, 0xFFFFFFFF);
            // Integer division floors, so 47999 survived ticks still shows 1/2 days.
            g.text(this.font, "Survive: " + (s.survivalTicks() / 24000) + "/2 days", left + 170, top + 40, 0xFFFFFFFF);
        } else { g.text(this.font, "Style: " + s.style(), left, top + 38, 0xFFBDEFE7); g.text(this.font, "Energy: " + Math.round(s.energy()) + "/" + Math.round(s.maxEnergy()), left + 190, top + 38, 0xFFBDEFE7); }
        // Shown only while a style is waiting for its confirming click.
        if (!pendingStyle.isBlank()) g.text(this.font, "Click " + pendingStyle + " again to confirm", left, this.height - 96, 0xFFFFD36D);
        // Caption only; it appears when Hamon is learned and no mission is running.
        if (s.learned() && !s.missionActive()) g.text(this.font, "Technique slots (click to cycle unlocked style techniques)", left, this.height - 86, 0xFF6DE6D2);
        super.extractRenderState(g, mouseX, mouseY, delta);
    }
}
