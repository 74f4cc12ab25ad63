/*
 * Edits the rules for one target entity, starting from the values in a HeavensDoorOpenPayload and
 * sending them back in one HeavensDoorApplyPayload. Each setting is copied into a mutable field;
 * the tab buttons rebuild the widget list so only the current page's controls exist, and each
 * cycle button writes its choice back into its field. The session id ties the exchange together:
 * APPLY sends the apply payload, while CANCEL or closing sends a close payload, and the static
 * close method dismisses only a screen with a matching session. The submitted flag lets at most
 * one of these messages go out.
 */
package net.mcreator.jjba.client;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.jjba.network.HeavensDoorApplyPayload;
import net.mcreator.jjba.network.HeavensDoorClosePayload;
import net.mcreator.jjba.network.HeavensDoorOpenPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class HeavensDoorScreen extends Screen {
    /**
     * A tab's index in this array is the page number that rebuildPage and renderPageText switch
     * on; labels are cut to five characters when drawn.
     */
    private static final String[] TABS = {"EFFECTS","RELATIONSHIP","COMBAT","BEHAVIOR","MOVEMENT","ORDERS","TARGETING","INFORMATION"};
    private static final List<String> RELATIONSHIPS = List.of("NEUTRAL","FRIENDLY","FOLLOWER","PROTECTIVE","HOSTILE","IGNORE");
    private static final List<String> BEHAVIORS = List.of("NORMAL","PASSIVE","AGGRESSIVE","FOLLOW_EDITOR","GUARD","WANDER","STAY");
    private static final List<String> TARGETING = List.of("NORMAL","NO_TARGETS","HOSTILE_MOBS_ONLY","PLAYERS_ONLY","ANIMALS_ONLY","ANY_LIVING_ENTITY","DEFEND_EDITOR_ONLY");
    private static final List<String> BOOLS = List.of("YES","NO");
    /**
     * Movement and damage choices are sent as indexes into these lists, so the order of entries is
     * part of the message.
     */
    private static final List<String> MOVE_VALUES = List.of("0.25x","0.50x","0.75x","1.00x","1.25x","1.50x","2.00x");
    private static final List<String> DAMAGE_VALUES = List.of("0.00x","0.25x","0.50x","1.00x","1.50x","2.00x");
    private static final List<String> LEVELS = List.of("I","II","III","IV","V");
    /**
     * DURATIONS and DURATION_TICKS are parallel: one index picks both the label and the tick
     * count, e.g. index 3 is "1 minute", 1200 ticks at 20 per second.
     */
    private static final List<String> DURATIONS = List.of("5 seconds","10 seconds","30 seconds","1 minute","3 minutes","5 minutes","Until Removed");
    private static final int[] DURATION_TICKS = {100,200,600,1200,3600,6000,120000};
    private static final List<String> EFFECT_ACTIONS = List.of("NO CHANGE","ADD / UPDATE","REMOVE");
    /**
     * Kept for the session id, target id, effect list and the read-only details shown on the
     * INFORMATION page.
     */
    private final HeavensDoorOpenPayload data;

    /**
     * Current page index, 0 to 7; it starts at 0, so the screen opens on EFFECTS.
     */
    private int tab;
    private String relationship;
    private String behavior;
    private String targeting;
    private boolean canDamageEditor, canAttack, canAttackPlayers, canAttackHostileMobs, canAttackAnimals,
            canMove, canSprint, canJump, canUseItem;
    private int movementIndex;
    private int damageIndex;
    /**
     * The effect draft fields are indexes into the effect list, LEVELS, DURATIONS and
     * EFFECT_ACTIONS; each starts at 0, the first entry.
     */
    private int effectIndex;
    private int effectLevel;
    private int effectDuration;
    private int effectAction;
    /**
     * Flipped by the ERASE WRITING button and sent unchanged as the last field of the apply
     * payload.
     */
    private boolean clearRule;
    /**
     * Set once the screen has sent its result or been dismissed, so onClose sends the close
     * payload no more than once.
     */
    private boolean submitted;
    /**
     * Book geometry computed in init and shared by the page builders and the renderer.
     */
    private int left, top, bookWidth, bookHeight;

    private HeavensDoorScreen(HeavensDoorOpenPayload data) {
        super(Component.literal("HEAVEN'S DOOR"));
        this.data = data;
        this.relationship = data.relationship();
        this.behavior = data.behavior();
        this.targeting = data.targeting();
        this.canDamageEditor = data.canDamageEditor();
        this.canAttack = data.canAttack();
        this.canAttackPlayers = data.canAttackPlayers();
        this.canAttackHostileMobs = data.canAttackHostileMobs();
        this.canAttackAnimals = data.canAttackAnimals();
        this.canMove = data.canMove();
        this.canSprint = data.canSprint();
        this.canJump = data.canJump();
        this.canUseItem = data.canUseItem();
        // Incoming indexes are clamped into list range, e.g. 9 for MOVE_VALUES becomes 6 ("2.00x")
        // and -1 becomes 0.
        this.movementIndex = clamp(data.movementIndex(), MOVE_VALUES.size());
        this.damageIndex = clamp(data.damageIndex(), DAMAGE_VALUES.size());
    }

    public static void open(HeavensDoorOpenPayload payload) { Minecraft.getInstance().setScreen(new HeavensDoorScreen(payload)); }
    /**
     * Acts only if this session's screen is still showing; setting submitted first keeps a later
     * onClose from sending a close payload.
     */
    public static void close(String sessionId) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen instanceof HeavensDoorScreen door && door.data.sessionId().equals(sessionId)) {
            door.submitted = true;
            minecraft.setScreen(null);
        }
    }

    @Override protected void init() {
        // The book is at most 470 by 280 and shrinks to leave a 9-pixel margin on each side of a
        // small window, then is centred.
        bookWidth = Math.min(470, this.width - 18);
        bookHeight = Math.min(280, this.height - 18);
        left = (this.width - bookWidth) / 2;
        top = (this.height - bookHeight) / 2;
        rebuildPage();
    }

    private void rebuildPage() {
        // Every tab switch or erase toggle rebuilds all widgets from the fields, so the fields,
        // not the widgets, keep the choices across pages.
        clearWidgets();
        // Tabs share the width evenly but are never narrower than 38 px; with bookWidth 470 each
        // gets (470 - 8) / 8 = 57 px.
        int tabWidth = Math.max(38, (bookWidth - 8) / TABS.length);
        for (int i = 0; i < TABS.length; i++) {
            final int selected = i;
            String label = (i == tab ? "> " : "") + TABS[i].substring(0, Math.min(5, TABS[i].length()));
            addRenderableWidget(Button.builder(Component.literal(label), button -> { tab = selected; rebuildPage(); })
                    .bounds(left + 4 + i * tabWidth, top + 25, tabWidth - 2, 18).build());
        }
        // x1 and x2 are the left and right page columns, each w wide; y is the first control row
        // below the tab strip and target line.
        int x1 = left + 18, x2 = left + bookWidth / 2 + 10, y = top + 61, w = bookWidth / 2 - 34;
        switch (tab) {
            case 0 -> effectsPage(x1,x2,y,w);
            case 1 -> relationshipPage(x1,x2,y,w);
            case 2 -> combatPage(x1,x2,y,w);
            case 3 -> behaviorPage(x1,x2,y,w);
            case 4 -> movementPage(x1,x2,y,w);
            case 5 -> ordersPage(x1,x2,y,w);
            case 6 -> targetingPage(x1,x2,y,w);
            // The INFORMATION page (7) adds no controls; renderPageText draws its contents.
            default -> {}
        }
        // The label shows clearRule, so each toggle needs a rebuild to update it.
        addRenderableWidget(Button.builder(Component.literal(clearRule ? "ERASE WRITING: YES" : "ERASE WRITING"), b -> {
            clearRule = !clearRule; rebuildPage();
        }).bounds(left + 12, top + bookHeight - 28, 126, 20).build());
        addRenderableWidget(Button.builder(Component.literal("CANCEL"), b -> onClose()).bounds(left + bookWidth - 151, top + bookHeight - 28, 66, 20).build());
        addRenderableWidget(Button.builder(Component.literal("APPLY"), b -> submit()).bounds(left + bookWidth - 79, top + bookHeight - 28, 66, 20).build());
    }

    private void effectsPage(int x1, int x2, int y, int w) {
        // An empty effect list falls back to a single speed entry so the button always has a
        // value; submit uses the same fallback.
        List<String> effects = data.effectIds().isEmpty() ? List.of("minecraft:speed") : data.effectIds();
        // Keeps effectIndex inside the list before get, e.g. 0 for a one-entry list.
        effectIndex = clamp(effectIndex, effects.size());
        // indexOf turns the chosen string back into the stored index.
        cycle(effects, effects.get(effectIndex), "EFFECT", x1, y, w, v -> effectIndex = effects.indexOf(v));
        cycle(LEVELS, LEVELS.get(effectLevel), "LEVEL", x1, y + 28, w, v -> effectLevel = LEVELS.indexOf(v));
        cycle(DURATIONS, DURATIONS.get(effectDuration), "DURATION", x1, y + 56, w, v -> effectDuration = DURATIONS.indexOf(v));
        cycle(EFFECT_ACTIONS, EFFECT_ACTIONS.get(effectAction), "DRAFT ACTION", x1, y + 84, w, v -> effectAction = EFFECT_ACTIONS.indexOf(v));
    }

    private void relationshipPage(int x1, int x2, int y, int w) {
        cycle(RELATIONSHIPS, relationship, "RELATIONSHIP", x1, y, w, v -> relationship = v);
        cycle(BOOLS, yesNo(canDamageEditor), "CAN DAMAGE ME", x1, y + 34, w, v -> canDamageEditor = v.equals("YES"));
    }

    private void combatPage(int x1, int x2, int y, int w) {
        cycle(BOOLS, yesNo(canAttack), "CAN ATTACK", x1, y, w, v -> canAttack = v.equals("YES"));
        cycle(BOOLS, yesNo(canAttackPlayers), "ATTACK PLAYERS", x1, y + 28, w, v -> canAttackPlayers = v.equals("YES"));
        cycle(BOOLS, yesNo(canAttackHostileMobs), "ATTACK HOSTILES", x1, y + 56, w, v -> canAttackHostileMobs = v.equals("YES"));
        cycle(BOOLS, yesNo(canAttackAnimals), "ATTACK ANIMALS", x2, y, w, v -> canAttackAnimals = v.equals("YES"));
        cycle(DAMAGE_VALUES, DAMAGE_VALUES.get(damageIndex), "DAMAGE", x2, y + 28, w, v -> damageIndex = DAMAGE_VALUES.indexOf(v));
    }

    private void behaviorPage(int x1, int x2, int y, int w) {
        // Player targets get no control here; renderPageText shows a note instead.
        if (!data.playerTarget()) cycle(BEHAVIORS, behavior, "MOB BEHAVIOR", x1, y, w, v -> behavior = v);
    }

    private void movementPage(int x1, int x2, int y, int w) {
        cycle(BOOLS, yesNo(canMove), "CAN MOVE", x1, y, w, v -> canMove = v.equals("YES"));
        cycle(BOOLS, yesNo(canSprint), "CAN SPRINT", x1, y + 28, w, v -> canSprint = v.equals("YES"));
        cycle(BOOLS, yesNo(canJump), "CAN JUMP", x1, y + 56, w, v -> canJump = v.equals("YES"));
        cycle(BOOLS, yesNo(canUseItem), "CAN USE ITEM", x2, y, w, v -> canUseItem = v.equals("YES"));
        cycle(MOVE_VALUES, MOVE_VALUES.get(movementIndex), "MOVE SPEED", x2, y + 28, w, v -> movementIndex = MOVE_VALUES.indexOf(v));
    }

    private void ordersPage(int x1, int x2, int y, int w) {
        if (data.playerTarget()) return;
        List<String> orders = List.of("NORMAL","FOLLOW_EDITOR","STAY","GUARD","PASSIVE","AGGRESSIVE");
        // Orders are a subset of BEHAVIORS and write the same behavior field, so a choice here
        // also changes the behavior page; WANDER or an unknown value shows as NORMAL without
        // changing the field.
        String initial = orders.contains(behavior) ? behavior : "NORMAL";
        cycle(orders, initial, "WRITTEN ORDER", x1, y, w, v -> behavior = v);
    }

    private void targetingPage(int x1, int x2, int y, int w) {
        if (!data.playerTarget()) cycle(TARGETING, targeting, "TARGET POLICY", x1, y, w, v -> targeting = v);
    }

    private void cycle(List<String> values, String initial, String label, int x, int y, int width, Consumer<String> changed) {
        // An initial value missing from the list shows the first entry; the field keeps its old
        // value until the user clicks, since changed runs only on a change.
        String safe = values.contains(initial) ? initial : values.get(0);
        // Values are shown through pretty, so "minecraft:speed" reads as "SPEED"; label is the
        // button's caption.
        addRenderableWidget(CycleButton.builder((String value) -> Component.literal(pretty(value)), safe)
                .withValues(values).create(x, y, width, 20, Component.literal(label), (b, v) -> changed.accept(v)));
    }

    private void submit() {
        // Same fallback as effectsPage, so the index resolves against the list the user saw.
        List<String> effects = data.effectIds().isEmpty() ? List.of("minecraft:speed") : data.effectIds();
        ClientPacketDistributor.sendToServer(new HeavensDoorApplyPayload(data.sessionId(), data.targetId(),
                relationship, behavior, targeting, canDamageEditor, canAttack, canAttackPlayers, canAttackHostileMobs,
                canAttackAnimals, canMove, canSprint, canJump, canUseItem, movementIndex, damageIndex,
                effectAction, effects.get(clamp(effectIndex, effects.size())), effectLevel,
                DURATION_TICKS[clamp(effectDuration, DURATION_TICKS.length)], clearRule));
        // Set before closing so a later onClose does not also send a close payload.
        submitted = true;
        minecraft.setScreen(null);
    }

    /**
     * Leaving without applying sends the close payload with the session id; setting submitted
     * makes repeat calls send nothing.
     */
    @Override public void onClose() { if (!submitted) ClientPacketDistributor.sendToServer(new HeavensDoorClosePayload(data.sessionId())); submitted = true; super.onClose(); }
    /**
     * Returning false keeps the game running while the book is open.
     */
    @Override public boolean isPauseScreen() { return false; }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        g.fill(0, 0, this.width, this.height, 0xB008080A);
        // Two cream pages with a 4-pixel dark spine between them; super draws the widgets over
        // them at the end.
        g.fill(left, top, left + bookWidth / 2 - 2, top + bookHeight, 0xFFF0E5C6);
        g.fill(left + bookWidth / 2 + 2, top, left + bookWidth, top + bookHeight, 0xFFF0E5C6);
        g.fill(left + bookWidth / 2 - 2, top, left + bookWidth / 2 + 2, top + bookHeight, 0xFF6E5739);
        g.outline(left, top, bookWidth, bookHeight, 0xFF3E2C1E);
        g.centeredText(this.font, "HEAVEN'S DOOR", left + bookWidth / 2, top + 7, 0xFF26180F);
        g.text(this.font, "TARGET: " + data.targetName(), left + 12, top + 47, 0xFF2A1A10);
        g.text(this.font, data.playerTarget() ? "PLAYER" : "LIVING ENTITY", left + bookWidth - 105, top + 47, 0xFF5A3E25);
        renderPageText(g);
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    private void renderPageText(GuiGraphicsExtractor g) {
        int x1 = left + 18, x2 = left + bookWidth / 2 + 10, y = top + 61;
        if (tab == 0) {
            g.text(this.font, "ACTIVE EFFECTS", x2, y, 0xFF26180F);
            int row = 0;
            for (String effect : data.currentEffects()) {
                // At most ten effects are listed; an ellipsis takes the eleventh row.
                if (row >= 10) { g.text(this.font, "...", x2, y + 14 + row * 11, 0xFF4A3525); break; }
                // Entries look like "id|amplifier" with a zero-based amplifier, so
                // "minecraft:speed|1" shows "SPEED II"; an entry without a bar shows the name
                // only.
                String[] parts = effect.split("\\|");
                String label = pretty(parts[0]) + (parts.length > 1 ? " " + roman(Integer.parseInt(parts[1]) + 1) : "");
                g.text(this.font, label, x2, y + 14 + row++ * 11, 0xFF3A281B);
            }
        } else if (tab == 3 && data.playerTarget()) {
            g.textWithWordWrap(this.font, Component.literal("Mob-only AI settings are hidden for player targets."), x1, y, bookWidth - 36, 0xFF3A281B);
        } else if (tab == 5 && data.playerTarget()) {
            g.textWithWordWrap(this.font, Component.literal("Players receive only safe movement, combat, item-use and relationship rules."), x1, y, bookWidth - 36, 0xFF3A281B);
        } else if (tab == 6 && data.playerTarget()) {
            g.textWithWordWrap(this.font, Component.literal("Target-selector AI is not available for real players."), x1, y, bookWidth - 36, 0xFF3A281B);
        } else if (tab == 7) {
            // Health, armor and stand come from the open payload, while relationship, behavior and
            // targeting come from the edited fields and so show unsent choices.
            g.text(this.font, "NAME: " + data.targetName(), x1, y, 0xFF26180F);
            g.text(this.font, String.format("HEALTH: %.1f / %.1f", data.health(), data.maxHealth()), x1, y + 16, 0xFF3A281B);
            g.text(this.font, String.format("ARMOR: %.1f", data.armor()), x1, y + 32, 0xFF3A281B);
            g.text(this.font, "STAND: " + data.standName(), x1, y + 48, 0xFF3A281B);
            g.text(this.font, "RELATIONSHIP: " + pretty(relationship), x2, y, 0xFF3A281B);
            g.text(this.font, "BEHAVIOR: " + pretty(behavior), x2, y + 16, 0xFF3A281B);
            g.text(this.font, "TARGETING: " + pretty(targeting), x2, y + 32, 0xFF3A281B);
            g.textWithWordWrap(this.font, Component.literal("UUID, NBT, size, skin, hitbox, inventory, game mode and permissions are never editable."), x2, y + 55, bookWidth / 2 - 30, 0xFF5A3E25);
        }
    }

    private static String yesNo(boolean value) { return value ? "YES" : "NO"; }
    /**
     * Clamps into 0..size-1, e.g. clamp(7, 6) = 5 and clamp(-2, 6) = 0; a size of 0 gives 0.
     */
    private static int clamp(int value, int size) { return Math.max(0, Math.min(size - 1, value)); }
    /**
     * Drops everything up to the first colon, turns underscores into spaces and upper-cases:
     * "minecraft:night_vision" becomes "NIGHT VISION".
     */
    private static String pretty(String value) { int split = value.indexOf(':'); if (split >= 0) value = value.substring(split + 1); return value.replace('_', ' ').toUpperCase(); }
    /**
     * 1 to 4 map to their numerals; every other value, 0 included, shows V.
     */
    private static String roman(int value) { return value == 1 ? "I" : value == 2 ? "II" : value == 3 ? "III" : value == 4 ? "IV" : "V"; }
}
