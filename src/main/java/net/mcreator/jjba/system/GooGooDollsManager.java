/*
 * Goo Goo Dolls links each owner to one living target, shrinks that target and weakens and slows
 * it more strongly the closer the owner stands. ACTIVE maps owner UUID to a TargetState. apply
 * creates the link, tick recomputes it every call, and clear undoes it. A link ends when either
 * side is missing or dead, the owner loses the stand, the two are in different levels, or they are
 * 11 or more blocks apart. Undoing removes the scale modifier and puts back effects the target had
 * before, but only where the current effect is still the one this manager set.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class GooGooDollsManager {
    /**
     * At this distance the target is back to full size, and reaching it ends the link.
     */
    private static final double MAX_DISTANCE = 11.0;
    private static final double MIN_SCALE = 0.10;
    /**
     * Duration in ticks of each applied effect; it is renewed before it runs out as long as the
     * link lasts.
     */
    private static final int EFFECT_DURATION = 40;
    /**
     * A fixed id makes addOrUpdateTransientModifier replace the previous scale instead of stacking
     * a new one each tick.
     */
    private static final Identifier SCALE_ID = Identifier.fromNamespaceAndPath("jjba", "goo_goo_dolls_scale");
    /**
     * Keyed by owner UUID, so an owner has at most one target.
     */
    private static final Map<UUID, TargetState> ACTIVE = new HashMap<>();

    private GooGooDollsManager() {
    }

    public static boolean apply(ServerPlayer owner, LivingEntity target) {
        // Returns false and changes nothing for a null or dead target, an owner without the stand,
        // or a target in another level.
        if (target == null || !target.isAlive() || !StandData.hasStand(owner, StandType.GOO_GOO_DOLLS)
                || owner.level() != target.level())
            return false;
        // Old links of this owner, and of any owner on the same target, are undone before the
        // snapshot below. Their effects are removed first, so they are not saved as the target's
        // own.
        clearOwner(owner.getUUID(), owner.level().getServer());
        // Iterates a copy because clear removes entries from ACTIVE.
        for (TargetState state : new ArrayList<>(ACTIVE.values())) {
            if (state.target.equals(target.getUUID()))
                clear(state, owner.level().getServer());
        }
        TargetState state = new TargetState(owner.getUUID(), target.getUUID(),
                target.getEffect(MobEffects.WEAKNESS), target.getEffect(MobEffects.SLOWNESS));
        ACTIVE.put(owner.getUUID(), state);
        // Distance 0 is used at once, so the target starts at minimum scale 0.10 with amplifier 9
        // until the next tick measures the real distance.
        update(owner.level().getServer(), state, owner, target, 0.0);
        return true;
    }

    public static void tick(MinecraftServer server) {
        // A copy again, since links can be cleared inside the loop.
        for (TargetState state : new ArrayList<>(ACTIVE.values())) {
            ServerPlayer owner = server.getPlayerList().getPlayer(state.owner);
            LivingEntity target = findLiving(server, state.target);
            if (owner == null || !owner.isAlive() || !StandData.hasStand(owner, StandType.GOO_GOO_DOLLS) || target == null
                    || !target.isAlive() || target.level() != owner.level()) {
                clear(state, server);
                continue;
            }
            double distance = owner.distanceTo(target);
            if (distance >= MAX_DISTANCE) {
                clear(state, server);
                continue;
            }
            update(server, state, owner, target, distance);
        }
    }

    public static void clearOwner(UUID owner, MinecraftServer server) {
        TargetState state = ACTIVE.get(owner);
        if (state != null)
            clear(state, server);
    }

    private static void update(MinecraftServer server, TargetState state, ServerPlayer owner, LivingEntity target,
            double distance) {
        // Distance is clamped into 0..1. Example: 5.5 blocks gives progress 0.5 and scale 0.1 +
        // 0.9 * 0.5 = 0.55.
        double progress = Math.max(0.0, Math.min(1.0, distance / MAX_DISTANCE));
        double scale = MIN_SCALE + (1.0 - MIN_SCALE) * progress;
        AttributeInstance attribute = target.getAttribute(Attributes.SCALE);
        if (attribute != null) {
            // With ADD_MULTIPLIED_BASE the value scale - 1.0 multiplies the base: scale 0.55 gives
            // -0.45, leaving 55% of base size. refreshDimensions makes the hitbox follow.
            attribute.addOrUpdateTransientModifier(new AttributeModifier(SCALE_ID, scale - 1.0,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            target.refreshDimensions();
        }
        // The closer the target, the stronger the effects (amplifier 0..9)
        int amplifier = Math.max(0, Math.min(9, (int) Math.ceil((1.0 - progress) * 10.0) - 1));
        // The returned amplifier is stored so clear knows what to undo; -1 means the effect was
        // never touched.
        state.lastWeakness = refreshEffect(target, MobEffects.WEAKNESS, amplifier,
                state.originalWeakness, state.lastWeakness, owner);
        state.lastSlowness = refreshEffect(target, MobEffects.SLOWNESS, amplifier,
                state.originalSlowness, state.lastSlowness, owner);
    }

    /**
     * Returns the amplifier applied, or -1 while an effect the target already had outranks it.
     * That check applies only while lastApplied is still -1.
     */
    private static int refreshEffect(LivingEntity target, Holder<net.minecraft.world.effect.MobEffect> effect,
            int amplifier, net.minecraft.world.effect.MobEffectInstance original, int lastApplied, ServerPlayer owner) {
        net.minecraft.world.effect.MobEffectInstance current = target.getEffect(effect);
        // A stronger effect the target already had is left untouched
        if (current != null && lastApplied < 0 && current.getAmplifier() > amplifier)
            return -1;
        // The effect is re-added only when it is absent, has another amplifier, or has under 12
        // ticks left. A 40-tick effect is therefore renewed about every 28 ticks, not on every
        // call. The flags set it as ambient, with no particles but with an icon.
        if (current == null || current.getAmplifier() != amplifier || current.getDuration() < 12)
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(effect, EFFECT_DURATION, amplifier,
                    true, false, true), owner);
        return amplifier;
    }

    private static void clear(TargetState state, MinecraftServer server) {
        // The two-argument remove drops the entry only if it still maps to this state, so clearing
        // an old state cannot drop a newer link of the same owner.
        ACTIVE.remove(state.owner, state);
        LivingEntity target = findLiving(server, state.target);
        // If the target is not found in any level, only the map entry is dropped.
        if (target == null)
            return;
        AttributeInstance attribute = target.getAttribute(Attributes.SCALE);
        if (attribute != null) {
            attribute.removeModifier(SCALE_ID);
            target.refreshDimensions();
        }
        restoreEffect(target, MobEffects.WEAKNESS, state.lastWeakness, state.originalWeakness);
        restoreEffect(target, MobEffects.SLOWNESS, state.lastSlowness, state.originalSlowness);
    }

    private static void restoreEffect(LivingEntity target, Holder<net.minecraft.world.effect.MobEffect> effect,
            int lastApplied, net.minecraft.world.effect.MobEffectInstance original) {
        // -1 means this manager never applied the effect, so whatever the target has is its own.
        if (lastApplied < 0)
            return;
        net.minecraft.world.effect.MobEffectInstance current = target.getEffect(effect);
        // A different amplifier means something else changed the effect since, so it is left
        // alone.
        if (current == null || current.getAmplifier() != lastApplied)
            return;
        target.removeEffect(effect);
        if (original != null)
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(original));
    }

    private static LivingEntity findLiving(MinecraftServer server, UUID id) {
        // Every level is searched and the first LivingEntity with that UUID is returned.
        for (net.minecraft.server.level.ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(id) instanceof LivingEntity living)
                return living;
        }
        return null;
    }

    /**
     * Holds one link. The original effects are copied at construction so later changes to the
     * target's live instances leave the snapshot unchanged.
     */
    private static final class TargetState {
        final UUID owner;
        final UUID target;
        final net.minecraft.world.effect.MobEffectInstance originalWeakness;
        final net.minecraft.world.effect.MobEffectInstance originalSlowness;
        int lastWeakness = -1;
        int lastSlowness = -1;

        TargetState(UUID owner, UUID target, net.minecraft.world.effect.MobEffectInstance originalWeakness,
                net.minecraft.world.effect.MobEffectInstance originalSlowness) {
            this.owner = owner;
            this.target = target;
            this.originalWeakness = originalWeakness == null ? null
                    : new net.minecraft.world.effect.MobEffectInstance(originalWeakness);
            this.originalSlowness = originalSlowness == null ? null
                    : new net.minecraft.world.effect.MobEffectInstance(originalSlowness);
        }
    }
}
