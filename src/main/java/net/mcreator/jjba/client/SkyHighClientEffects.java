/*
 * Temporarily caps the client frame-rate limit at 20 and later puts back the player's own setting.
 * apply saves the original limit only once and only lengthens the timer. tick counts the timer
 * down. restore runs when the timer reaches zero, when no player exists, or when apply gets a
 * non-positive tick count.
 */
package net.mcreator.jjba.client;

import net.minecraft.client.Minecraft;

public final class SkyHighClientEffects {
    private static int remainingTicks;
    private static Integer originalLimit;

	private SkyHighClientEffects() {
	}

	public static void apply(int ticks) {
        Minecraft minecraft = Minecraft.getInstance();
        if (ticks <= 0) {
            restore();
            return;
        }
        if (originalLimit == null) originalLimit = minecraft.options.framerateLimit().get();
        remainingTicks = Math.max(remainingTicks, ticks);
        minecraft.options.framerateLimit().set(20);
    }

	public static void tick() {
        if (remainingTicks > 0 && --remainingTicks == 0) restore();
        if (Minecraft.getInstance().player == null && originalLimit != null) restore();
    }

	public static void restore() {
        if (originalLimit != null) Minecraft.getInstance().options.framerateLimit().set(originalLimit);
        originalLimit = null;
        remainingTicks = 0;
    }
}
