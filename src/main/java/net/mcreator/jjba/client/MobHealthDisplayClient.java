/*
 * Replaces a living mob's name tag with a ten-slot heart bar and its health in hearts. It does
 * this only while the crosshair rests on that mob and the mob is not invisible to the local
 * player. colorFor picks the text colour from the mob's maximum hearts.
 */
package net.mcreator.jjba.client;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

public final class MobHealthDisplayClient {
    private static final int BAR_SLOTS = 10;

	private MobHealthDisplayClient() {
	}

	public static void renderHealth(RenderNameTagEvent.CanRender event) {
        if (!(event.getEntity() instanceof Mob mob) || !mob.isAlive()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && mob.isInvisibleTo(minecraft.player)) return;
        if (!(minecraft.hitResult instanceof EntityHitResult hit) || hit.getEntity() != mob) return;
        double maxHealth = mob.getMaxHealth();
        // A non-finite or non-positive maximum would break the ratio below, so the tag is left as
        // it was.
        if (!Double.isFinite(maxHealth) || maxHealth <= 0.0) return;
        double health = Mth.clamp(mob.getHealth(), 0.0, maxHealth);
        // Rounding up means any health above zero fills at least one slot; e.g. 7 of 20 health
        // gives 3.5, so four filled and six empty, labelled 3.5/10.0.
        int filled = (int) Math.ceil((health / maxHealth) * BAR_SLOTS);
        StringBuilder bar = new StringBuilder(BAR_SLOTS);
        for (int i = 0; i < BAR_SLOTS; i++) {
            bar.append(i < filled ? '♥' : '♡');
        }
        double currentHearts = health / 2.0;
        double maximumHearts = maxHealth / 2.0;
        String label = bar + String.format(Locale.ROOT, " %.1f/%.1f", currentHearts, maximumHearts);
        event.setContent(Component.literal(label).withStyle(colorFor(maximumHearts)));
        // Forces the tag to render even for mobs that would otherwise show none.
        event.setCanRender(TriState.TRUE);
    }

	private static ChatFormatting colorFor(double maximumHearts) {
        // Thresholds are in hearts, half the health value; e.g. a mob with 40 maximum health has
        // 20 hearts and shows gold.
        if (maximumHearts <= 10.0) return ChatFormatting.GREEN;
        if (maximumHearts <= 20.0) return ChatFormatting.GOLD;
        if (maximumHearts <= 30.0) return ChatFormatting.YELLOW;
        if (maximumHearts <= 40.0) return ChatFormatting.RED;
        return ChatFormatting.DARK_RED;
    }
}
