/*
 * Moves a Tusk stand user through four acts and runs each act's abilities on the server.
 * Per-player progress is kept in one compound tag inside the player's persistent data: kill
 * counts, nail ammo, refill time, the Golden Spin window and Act 4 uses. Two static maps hold
 * timed effects, rotation locks keyed by target and beatdowns keyed by owner, and tickServer
 * advances them on each call. tick does per-player upkeep, handleAction sends action ids to the
 * ability methods, and onMobDeath, completeAct2Ability and onGoldenSpinHit move the player from
 * act to act. copyForRespawn carries the tag over to the new player object.
 */
package net.mcreator.jjba.system;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.entity.TuskHoleEntity;
import net.mcreator.jjba.entity.TuskNailEntity;
import net.mcreator.jjba.network.StandNetwork;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class TuskEvolutionManager {
    /**
     * Key of the compound under the player's persistent data; copyForRespawn copies only this key,
     * so every other key below lives inside it.
     */
    private static final String ROOT = "jjba_tusk";
    private static final String ACT1_KILLS = "act1_kills";
    private static final String ACT2_KILLS = "act2_kills";
    private static final String ACT3_READY = "act3_ready";
    private static final String NAILS = "nails";
    private static final String REFILL_AT = "refill_at";
    private static final String SPIN_UNTIL = "golden_spin_until";
    private static final String ACT4_USES = "act4_uses";
    private static final String ACT4_PERMANENT = "act4_permanent";
    private static final String ACT4_UNTIL = "act4_until";
    /**
     * Act 1 magazine size; the resource bar shows nails times 10, so a full magazine reads 100.
     */
    private static final int MAX_NAILS = 10;
    /**
     * 300 ticks, which is 15 seconds at 20 ticks per second, counted from the moment the last nail
     * is fired.
     */
    private static final int REFILL_TICKS = 15 * 20;
    /**
     * 40 ticks (2 s) in which an Act 3 primary press fires the Golden Spin nail instead of the
     * nail hole.
     */
    private static final int SPIN_WINDOW = 40;
    /**
     * 600 ticks (30 s) of Act 4 granted by each non-final Golden Spin hit.
     */
    private static final int TEMPORARY_ACT4_TICKS = 30 * 20;
    /**
     * Keyed by target UUID, so locking an already locked target replaces its entry and restarts
     * its timer; the map lives only in memory.
     */
    private static final Map<UUID, InfiniteRotation> INFINITE_ROTATIONS = new HashMap<>();
    /**
     * Keyed by owner UUID, so a player has at most one beatdown and a new one replaces the old.
     */
    private static final Map<UUID, Beatdown> BEATDOWNS = new HashMap<>();

    private TuskEvolutionManager() {}

    /**
     * True only for the four Tusk acts; every other stand is ignored by tick and onMobDeath.
     */
    public static boolean isTusk(StandType stand) {
        return stand == StandType.TUSK_ACT_1 || stand == StandType.TUSK_ACT_2 || stand == StandType.TUSK_ACT_3 || stand == StandType.TUSK_ACT_4;
    }

    /**
     * Per-player upkeep: Act 1 ammo refill and the Act 4 timeout. It returns at once for non-Tusk
     * stands, so their data is never touched.
     */
    public static void tick(ServerPlayer player) {
        StandType stand = StandData.getStand(player);
        if (!isTusk(stand)) return;
        long now = StandData.gameTime(player);
        CompoundTag data = data(player);
        if (stand == StandType.TUSK_ACT_1) {
            // Seeds a full magazine the first time Act 1 is ticked, before any nail is fired.
            if (!data.contains(NAILS)) data.putInt(NAILS, MAX_NAILS);
            // Refills only when the magazine is empty and a refill time is set and reached; e.g.
            // emptied at tick 1000 gives REFILL_AT 1300, so the refill happens on the first tick
            // at or after 1300. Resetting REFILL_AT to 0 disarms the check.
            if (data.getIntOr(NAILS, 0) == 0 && data.getLongOr(REFILL_AT, 0L) > 0L && now >= data.getLongOr(REFILL_AT, 0L)) {
                data.putInt(NAILS, MAX_NAILS);
                data.putLong(REFILL_AT, 0L);
                feedback(player, "TUSK ACT 1: 10 NAILS READY", ChatFormatting.LIGHT_PURPLE);
            }
            // Pushed every 10 player ticks to limit updates; fireAct1 also sets it straight after
            // each shot.
            if (player.tickCount % 10 == 0) StandData.setResource(player, data.getIntOr(NAILS, MAX_NAILS) * 10);
        }
        // A temporary Act 4 falls back to Act 3 once ACT4_UNTIL passes; the permanent flag or an
        // ACT4_UNTIL of 0 skips this.
        if (stand == StandType.TUSK_ACT_4 && !data.getBooleanOr(ACT4_PERMANENT, false)
                && data.getLongOr(ACT4_UNTIL, 0L) > 0L && now >= data.getLongOr(ACT4_UNTIL, 0L)) {
            StandData.setStand(player, StandType.TUSK_ACT_3);
            feedback(player, "TUSK ACT 4 faded — awaken it three times to keep it permanently.", ChatFormatting.GRAY);
            StandNetwork.sync(player);
        }
    }

    public static void tickServer(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        // Explicit iterators let expired entries be removed mid-loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, InfiniteRotation>> rotations = INFINITE_ROTATIONS.entrySet().iterator();
        while (rotations.hasNext()) {
            InfiniteRotation rotation = rotations.next().getValue();
            ServerLevel level = server.getLevel(rotation.dimension());
            Entity entity = level == null ? null : level.getEntity(rotation.target());
            // An entry is dropped when its dimension or entity can't be found, the target is dead,
            // or the lock has expired.
            if (!(entity instanceof LivingEntity target) || !target.isAlive() || now >= rotation.endsAt()) {
                rotations.remove();
                continue;
            }
            // The angles swing around the ones captured at lock time: body ±40°, head ±82° and
            // pitch ±24°, each at its own frequency. Pitch is clamped; e.g. a base of 80 with cos
            // at 1 gives 104, clamped to 89.
            float bodyYaw = rotation.bodyYaw() + (float) Math.sin(now * 0.61D) * 40F;
            float headYaw = rotation.headYaw() - (float) Math.sin(now * 1.31D + 1.4D) * 82F;
            float pitch = Math.max(-89F, Math.min(89F, rotation.pitch() + (float) Math.cos(now * 0.87D) * 24F));
            target.setYRot(bodyYaw);
            target.setYBodyRot(bodyYaw);
            target.setYHeadRot(headYaw);
            target.setXRot(pitch);
            target.hurtMarked = true;

            Vec3 anchor = rotation.anchor();
            // 16 is 4 squared, so a target up to 4 blocks from the anchor moves freely. Past 12
            // blocks (144) it is teleported back; between the two it gets 0.55 of velocity toward
            // the anchor, e.g. at 6 blocks away.
            if (target.position().distanceToSqr(anchor) > 16.0D) {
                Vec3 pull = anchor.subtract(target.position());
                if (pull.lengthSqr() > 144.0D) {
                    target.setPos(anchor.x, anchor.y, anchor.z);
                } else {
                    target.setDeltaMovement(target.getDeltaMovement().add(pull.normalize().scale(0.55D)));
                }
            }
            // 2 magic damage every 10 game ticks, so a full 2400-tick lock deals up to 240 hits.
            if (now % 10L == 0L && level != null) target.hurtServer(level, level.damageSources().magic(), 2.0F);
            // Particles on every other tick to halve the packet load.
            if (level != null && now % 2L == 0L) {
                level.sendParticles(ParticleTypes.REVERSE_PORTAL, target.getX(), target.getY() + 0.8D, target.getZ(), 8, 0.35D, 0.5D, 0.35D, 0.03D);
            }
        }

        Iterator<Map.Entry<UUID, Beatdown>> beatdowns = BEATDOWNS.entrySet().iterator();
        while (beatdowns.hasNext()) {
            Beatdown beatdown = beatdowns.next().getValue();
            ServerPlayer owner = findPlayer(server, beatdown.owner());
            LivingEntity target = findLiving(server, beatdown.target());
            // Ends when the owner is offline, the target is gone or dead, or time is up; the
            // owner's stored target is cleared when the owner is still online.
            if (owner == null || target == null || !target.isAlive() || now >= beatdown.endsAt()) {
                if (owner != null) StandData.setTarget(owner, null);
                beatdowns.remove();
                continue;
            }
            // nextHit starts at the start time and advances by 2 after each hit. With endsAt 24
            // ticks later this gives about twelve 1.5-damage hits, roughly 18 in total.
            if (now >= beatdown.nextHit()) {
                if (target.level() instanceof ServerLevel level) {
                    target.hurtServer(level, level.damageSources().playerAttack(owner), 1.5F);
                    // The sweep sound plays only on ticks divisible by 4, so about every second
                    // hit.
                    if (now % 4L == 0L) {
                        level.playSound(null, target.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.65F, 1.25F);
                    }
                    level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + 1.0D, target.getZ(), 12, 0.45D, 0.7D, 0.45D, 0.1D);
                }
                beatdown.setNextHit(now + 2L);
            }
        }
    }

    // Action ids: 7 = primary, 2 = secondary, 3 = special attack, 5 = start the Golden Spin.
    public static void handleAction(ServerPlayer player, int action) {
        // The first matching action and act pair handles the call and returns. Any other non-zero
        // action shows the control help, while action 0 is silent.
        StandType stand = StandData.getStand(player);
        if (action == 7 && stand == StandType.TUSK_ACT_1) { if (summoned(player)) fireAct1(player); return; }
        if (action == 7 && stand == StandType.TUSK_ACT_2) { if (summoned(player)) fireAct2GoldenSpin(player); return; }
        // Act 3 primary fires the Golden Spin nail while the window from startGoldenSpin is still
        // open (SPIN_UNTIL at or after now), else the nail hole.
        if (action == 7 && stand == StandType.TUSK_ACT_3) { if (summoned(player)) { if (data(player).getLongOr(SPIN_UNTIL, 0L) >= StandData.gameTime(player)) fireGoldenSpinNail(player); else fireAct3NailHole(player); } return; }
        if (action == 2 && stand == StandType.TUSK_ACT_3) { if (summoned(player)) fireWormhole(player); return; }
        // Starting the spin is the only Tusk action that doesn't require the stand to be summoned.
        if (action == 5 && stand == StandType.TUSK_ACT_3) { startGoldenSpin(player); return; }
        if (action == 7 && stand == StandType.TUSK_ACT_4) { if (summoned(player)) fireInfiniteRotationNail(player); return; }
        if (action == 2 && stand == StandType.TUSK_ACT_4) { if (summoned(player)) startBeatdown(player); return; }
        if (action == 3 && stand == StandType.TUSK_ACT_4) { if (summoned(player)) infiniteRotationPunch(player); return; }
        if (action != 0) {
            feedback(player, "Tusk: Y = primary attack, X = secondary attack, C = special attack.", ChatFormatting.GRAY);
        }
    }

    /**
     * Prints a reminder and returns false when the stand is not summoned, so callers only need to
     * return.
     */
    private static boolean summoned(ServerPlayer player) {
        if (StandData.isSummoned(player)) return true;
        feedback(player, "Summon Tusk first.", ChatFormatting.RED); return false;
    }

    private static void fireAct1(ServerPlayer player) {
        CompoundTag data = data(player); long now = StandData.gameTime(player);
        // Out of nails: if no refill time is stored, the wait shown defaults to the full 15 s, and
        // a refill time is stored then. tick does the actual refill.
        if (data.getIntOr(NAILS, MAX_NAILS) <= 0) {
            long wait = Math.max(0L, data.getLongOr(REFILL_AT, now + REFILL_TICKS) - now);
            if (data.getLongOr(REFILL_AT, 0L) == 0L) data.putLong(REFILL_AT, now + REFILL_TICKS);
            feedback(player, String.format("TUSK ACT 1: RELOADING %.1fs", wait / 20.0), ChatFormatting.RED); return;
        }
        // Takes one nail before launching, so the magazine count stays in step with the shots
        // fired.
        data.putInt(NAILS, data.getIntOr(NAILS, MAX_NAILS) - 1);
        TuskNailEntity.launch(player, false);
        StandData.setResource(player, data.getIntOr(NAILS, 0) * 10);
        StandManifestationManager.animateNamed(player, "tusk_act1_nail", 12L);
        // Emptying the magazine with this shot starts the 300-tick refill timer right away.
        if (data.getIntOr(NAILS, 0) == 0) { data.putLong(REFILL_AT, now + REFILL_TICKS); feedback(player, "TUSK ACT 1: 10 NAILS SPENT — RELOADING 15s", ChatFormatting.GOLD); }
        StandNetwork.sync(player);
    }

    private static void fireAct2GoldenSpin(ServerPlayer player) {
        if (!ready(player, AbilitySlot.PRIMARY, "GOLDEN SPIN NAIL")) return;
        // Each Act 2 shot also tries to promote to Act 3. That succeeds only once 30 Act 2 kills
        // have set ACT3_READY, so the final step is firing after the kill goal is met.
        TuskNailEntity.launch(player, 1); StandData.startCooldown(player, AbilitySlot.PRIMARY, 100L); completeAct2Ability(player);
        StandManifestationManager.animateNamed(player, "tusk_golden_spin_nail_shot", 18L); StandNetwork.sync(player);
    }

    private static void fireAct3NailHole(ServerPlayer player) {
        if (!ready(player, AbilitySlot.PRIMARY, "NAIL HOLE")) return;
        // Cooldown of 60 ticks (3 s).
        TuskNailEntity.launch(player, 2); StandData.startCooldown(player, AbilitySlot.PRIMARY, 60L);
        StandManifestationManager.animateNamed(player, "tusk_nail_hole", 16L); StandNetwork.sync(player);
    }

    private static void fireWormhole(ServerPlayer player) {
        if (!ready(player, AbilitySlot.SECONDARY, "WORMHOLE SHOT")) return;
        // Casts a ray 18 blocks from the eye along the look direction that stops at block
        // colliders and ignores fluids.
        Vec3 start = player.getEyePosition(); Vec3 end = start.add(player.getLookAngle().normalize().scale(18.0D));
        BlockHitResult block = player.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // The hole goes at the block hit, or at the ray's far end when nothing is hit.
        Vec3 holePosition = block.getType() == HitResult.Type.MISS ? end : block.getLocation();
        TuskHoleEntity.spawn(player, holePosition, 1, null);
        player.level().playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.75F, 0.65F);
        StandData.startCooldown(player, AbilitySlot.SECONDARY, 160L);
        StandManifestationManager.animateNamed(player, "tusk_wormhole_shot", 18L); StandNetwork.sync(player);
    }

    private static void fireInfiniteRotationNail(ServerPlayer player) {
        if (!ready(player, AbilitySlot.PRIMARY, "INFINITE ROTATION NAIL")) return;
        // The longest primary cooldown here, 240 ticks (12 s).
        TuskNailEntity.launch(player, 3); StandData.startCooldown(player, AbilitySlot.PRIMARY, 240L);
        StandManifestationManager.animateNamed(player, "tusk_infinite_rotation_nail", 20L); StandNetwork.sync(player);
    }

    /**
     * Shows the remaining cooldown in seconds by dividing by 20; e.g. 50 remaining shows "2.5s".
     */
    private static boolean ready(ServerPlayer player, AbilitySlot slot, String label) {
        if (StandData.canUse(player, slot)) return true;
        feedback(player, label + " cooldown: " + String.format("%.1fs", StandData.cooldownRemaining(player, slot) / 20.0), ChatFormatting.RED); return false;
    }

    private static void startBeatdown(ServerPlayer player) {
        if (!ready(player, AbilitySlot.SECONDARY, "CHUMIMIN BEATDOWN")) return;
        // Needs the nearest valid entity within 9 blocks in front, or the beatdown fails with no
        // cooldown spent.
        LivingEntity target = targetInFront(player, 9.0D);
        if (target == null) { feedback(player, "CHUMIMIN BEATDOWN needs a target in front of Tusk.", ChatFormatting.RED); return; }
        long now = StandData.gameTime(player);
        // endsAt is 24 ticks ahead and nextHit is now, so the first hit lands on the next
        // tickServer pass.
        BEATDOWNS.put(player.getUUID(), new Beatdown(player.getUUID(), target.getUUID(), now + 24L, now));
        StandData.setTarget(player, target.getUUID());
        StandData.startCooldown(player, AbilitySlot.SECONDARY, 180L);
        StandManifestationManager.animateNamed(player, "tusk_chumimin_beatdown", 24L);
        player.level().playSound(null, target.blockPosition(), SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.8F, 0.8F);
        StandNetwork.sync(player);
    }

    private static void infiniteRotationPunch(ServerPlayer player) {
        if (!ready(player, AbilitySlot.SPECIAL, "INFINITE ROTATION PUNCH")) return;
        // Range 4, shorter than the beatdown's 9. The punch deals 8 damage before the lock is
        // applied.
        LivingEntity target = targetInFront(player, 4.0D);
        if (target == null) { feedback(player, "INFINITE ROTATION PUNCH needs a target in front of Tusk.", ChatFormatting.RED); return; }
        if (target.level() instanceof ServerLevel level) target.hurtServer(level, level.damageSources().playerAttack(player), 8.0F);
        applyInfiniteRotation(player, target);
        player.level().playSound(null, target.blockPosition(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 0.55F);
        StandData.startCooldown(player, AbilitySlot.SPECIAL, 100L);
        StandManifestationManager.animateNamed(player, "tusk_infinite_rotation_punch", 16L); StandNetwork.sync(player);
    }

    private static void startGoldenSpin(ServerPlayer player) {
        // The act is checked again because this does not depend on handleAction's routing alone.
        if (StandData.getStand(player) != StandType.TUSK_ACT_3) return;
        if (!(player.getVehicle() instanceof AbstractHorse horse) || !horse.isTamed() || !isFullGallop(player, horse)) {
            feedback(player, "GOLDEN SPIN requires a tamed horse at full gallop.", ChatFormatting.RED); return;
        }
        // Opens a 40-tick window; the next Act 3 primary press inside it fires the Golden Spin
        // nail.
        data(player).putLong(SPIN_UNTIL, StandData.gameTime(player) + SPIN_WINDOW);
        player.level().playSound(null, player.blockPosition(), SoundEvents.HORSE_GALLOP, SoundSource.PLAYERS, 1.0F, 1.35F);
        if (player.level() instanceof ServerLevel level) level.sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1.0D, player.getZ(), 35, 0.6D, 0.8D, 0.6D, 0.18D);
        feedback(player, "GOLDEN SPIN TIMING: PERFECT — press Y before the window closes.", ChatFormatting.GOLD);
    }

    private static void fireGoldenSpinNail(ServerPlayer player) {
        long now = StandData.gameTime(player);
        // Horse, tame and gallop checks are run again at firing time, so dismounting or slowing
        // after starting the spin voids it.
        if (!(player.getVehicle() instanceof AbstractHorse horse) || !horse.isTamed() || !isFullGallop(player, horse)
                || data(player).getLongOr(SPIN_UNTIL, 0L) < now) {
            feedback(player, "The Golden Spin was not timed perfectly. Start it with G while galloping.", ChatFormatting.RED); return;
        }
        // Clearing the window means each spin allows only one nail.
        data(player).putLong(SPIN_UNTIL, 0L);
        TuskNailEntity.launch(player, true);
        StandManifestationManager.animateNamed(player, "tusk_golden_spin", 18L);
        StandNetwork.sync(player);
    }

    /**
     * Full gallop means the rider is sprinting and the horse moves at least 0.12 blocks per tick
     * horizontally (0.12² = 0.0144).
     */
    private static boolean isFullGallop(ServerPlayer player, AbstractHorse horse) { return player.isSprinting() && horse.getDeltaMovement().horizontalDistanceSqr() >= 0.0144D; }

    public static void onMobDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Kills of players and stand manifestations never count toward evolution.
        if (victim instanceof Player || victim instanceof StandManifestationEntity) return;
        // Credits the kill to a player killer or to the player who owns the killing nail; any
        // other source gives no credit.
        Entity source = event.getSource().getEntity(); ServerPlayer killer = source instanceof ServerPlayer player ? player : source instanceof TuskNailEntity nail && nail.getOwner() instanceof ServerPlayer nailOwner ? nailOwner : null;
        if (killer == null || !isTusk(StandData.getStand(killer))) return;
        CompoundTag data = data(killer);
        if (StandData.getStand(killer) == StandType.TUSK_ACT_1) {
            int kills = data.getIntOr(ACT1_KILLS, 0) + 1; data.putInt(ACT1_KILLS, kills);
            // At 20 Act 1 kills the stand becomes Act 2. Progress is shown at 5, 10 and 15.
            if (kills >= 20) { StandData.setStand(killer, StandType.TUSK_ACT_2); feedback(killer, "TUSK ACT 2 AWAKENED — 20 mobs defeated.", ChatFormatting.LIGHT_PURPLE); }
            else if (kills % 5 == 0) feedback(killer, "TUSK ACT 1 EVOLUTION: " + kills + "/20 mobs", ChatFormatting.GRAY);
        } else if (StandData.getStand(killer) == StandType.TUSK_ACT_2) {
            int kills = data.getIntOr(ACT2_KILLS, 0) + 1; data.putInt(ACT2_KILLS, kills);
            // At 30 Act 2 kills the ready flag is set once. Act 3 still needs completeAct2Ability,
            // which the Act 2 primary shot calls.
            if (kills >= 30 && !data.getBooleanOr(ACT3_READY, false)) { data.putBoolean(ACT3_READY, true); feedback(killer, "TUSK ACT 3 CONDITION READY — the Act 2 ability is still required.", ChatFormatting.GOLD); }
            else if (kills % 5 == 0) feedback(killer, "TUSK ACT 3 EVOLUTION: " + kills + "/30 mobs", ChatFormatting.GRAY);
        }
    }

    /**
     * Returns true only when it actually promotes the player to Act 3.
     */
    public static boolean completeAct2Ability(ServerPlayer player) {
        if (StandData.getStand(player) != StandType.TUSK_ACT_2 || !data(player).getBooleanOr(ACT3_READY, false)) return false;
        StandData.setStand(player, StandType.TUSK_ACT_3); feedback(player, "TUSK ACT 3 AWAKENED.", ChatFormatting.LIGHT_PURPLE); StandNetwork.sync(player); return true;
    }

    public static void onGoldenSpinHit(ServerPlayer player, LivingEntity target) {
        if (StandData.getStand(player) != StandType.TUSK_ACT_3 || target instanceof Player) return;
        // Uses add up across hits and are never reset here. The third hit or any later one makes
        // Act 4 permanent.
        CompoundTag data = data(player); int uses = data.getIntOr(ACT4_USES, 0) + 1; data.putInt(ACT4_USES, uses);
        // Permanent sets ACT4_UNTIL to 0 so tick never reverts it; otherwise e.g. the first use
        // lasts 600 ticks from now.
        boolean permanent = uses >= 3; data.putBoolean(ACT4_PERMANENT, permanent); data.putLong(ACT4_UNTIL, permanent ? 0L : StandData.gameTime(player) + TEMPORARY_ACT4_TICKS);
        StandData.setStand(player, StandType.TUSK_ACT_4);
        feedback(player, permanent ? "TUSK ACT 4 IS NOW PERMANENT." : "TUSK ACT 4 AWAKENED FOR 30 SECONDS (" + uses + "/3).", ChatFormatting.LIGHT_PURPLE);
        StandNetwork.sync(player);
    }

    public static void applyInfiniteRotation(ServerPlayer owner, LivingEntity target) {
        // Does nothing for the owner or for targets StandAbilityEngine.canAffect rejects.
        if (target == owner || !StandAbilityEngine.canAffect(owner, target)) return;
        long now = StandData.gameTime(owner);
        // Stores the current position as the anchor and the current angles as oscillation centers;
        // 2400 ticks is 2 minutes at 20 ticks per second.
        INFINITE_ROTATIONS.put(target.getUUID(), new InfiniteRotation(target.getUUID(), target.level().dimension(), target.position(), now + 2400L, target.yBodyRot, target.getYHeadRot(), target.getXRot()));
        owner.level().playSound(null, target.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 0.9F, 0.7F);
        feedback(owner, "INFINITE ROTATION: TARGET LOCKED", ChatFormatting.LIGHT_PURPLE);
    }

    private static LivingEntity targetInFront(ServerPlayer player, double range) {
        // Candidates come from the bounding box grown by range. They are then cut to a sphere of
        // that radius around the eye.
        Vec3 eye = player.getEyePosition(), look = player.getLookAngle().normalize(); AABB area = player.getBoundingBox().inflate(range);
        return player.level().getEntitiesOfClass(LivingEntity.class, area, entity -> entity != player && entity.isAlive() && !(entity instanceof StandManifestationEntity) && StandAbilityEngine.canAffect(player, entity)).stream()
                .filter(entity -> { Vec3 to = entity.getBoundingBox().getCenter().subtract(eye); return to.lengthSqr() <= range * range && to.normalize().dot(look) > 0.45D; })
                .min((a, b) -> Double.compare(player.distanceToSqr(a), player.distanceToSqr(b))).orElse(null);
    }

    /**
     * Linear scan of online players; null when the owner has logged off.
     */
    private static ServerPlayer findPlayer(MinecraftServer server, UUID id) { for (ServerPlayer player : server.getPlayerList().getPlayers()) if (player.getUUID().equals(id)) return player; return null; }

    /**
     * Searches every level and returns the first living entity with that UUID, or null.
     */
    private static LivingEntity findLiving(MinecraftServer server, UUID id) { for (ServerLevel level : server.getAllLevels()) if (level.getEntity(id) instanceof LivingEntity living) return living; return null; }

    /**
     * Copies the tag so the new player object gets its own compound, not one shared with the old
     * one.
     */
    public static void copyForRespawn(Player oldPlayer, Player newPlayer) { if (oldPlayer.getPersistentData().contains(ROOT)) newPlayer.getPersistentData().put(ROOT, oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT).copy()); }
    /**
     * When the key is missing, the fresh empty tag is stored under ROOT, so writes to the returned
     * tag persist.
     */
    private static CompoundTag data(Player player) { CompoundTag persistent = player.getPersistentData(); CompoundTag data = persistent.getCompoundOrEmpty(ROOT); if (persistent.getCompound(ROOT).isEmpty()) persistent.put(ROOT, data); return data; }
    private static void feedback(ServerPlayer player, String message, ChatFormatting color) { StandAbilityEngine.feedback(player, message, color); }
    /**
     * anchor is where the target is held; bodyYaw, headYaw and pitch are the centers the swings
     * oscillate around.
     */
    private record InfiniteRotation(UUID target, ResourceKey<Level> dimension, Vec3 anchor, long endsAt, float bodyYaw, float headYaw, float pitch) {}
    /**
     * Only nextHit changes; owner, target and endsAt are fixed when the beatdown starts.
     */
    private static final class Beatdown { private final UUID owner, target; private final long endsAt; private long nextHit; private Beatdown(UUID owner, UUID target, long endsAt, long nextHit) { this.owner = owner; this.target = target; this.endsAt = endsAt; this.nextHit = nextHit; } private UUID owner() { return owner; } private UUID target() { return target; } private long endsAt() { return endsAt; } private long nextHit() { return nextHit; } private void setNextHit(long value) { nextHit = value; } }
}
