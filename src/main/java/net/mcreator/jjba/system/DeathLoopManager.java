/*
 * Runs a timed death loop on a victim. A player victim keeps its loop in the StandData tag (end
 * time, next death, count), and the per-player tick kills it again and again with rotating damage
 * until the window ends, with onRespawn pushing the next death back. A non-player victim is
 * snapshotted into MOB_LOOPS, and the server tick spawns a dressed copy of it every 55 ticks. Each
 * copy is recorded in TEMP_COPIES, then killed and discarded 16 ticks later. Both maps are static,
 * in memory and keyed by UUID.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandDamage;
import net.mcreator.jjba.stand.StandData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DeathLoopManager {
    /**
     * 4800 ticks at 20 per second is 240 seconds, matching the 04:00 in the feedback text.
     */
    public static final long DURATION_TICKS = 4_800L;
    private static final String UNTIL = "death_loop_until", NEXT = "death_loop_next", COUNT = "death_loop_count";
    private static final EquipmentSlot[] SNAPSHOT_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    /**
     * Keyed by the original mob's UUID, so activating again on the same mob replaces its loop.
     */
    private static final Map<UUID, MobLoop> MOB_LOOPS = new HashMap<>();
    /**
     * Maps each spawned copy's UUID to the overworld game time at which it is removed.
     */
    private static final Map<UUID, Long> TEMP_COPIES = new HashMap<>();

    private DeathLoopManager() {}

    /**
     * The loop is set up before the 14-damage hit, so a mob snapshot records the victim's position
     * and gear before that hit lands.
     */
    public static boolean activate(ServerPlayer attacker, LivingEntity target) {
        if (target instanceof ServerPlayer player) begin(player);
        else beginMob(attacker, target);
        target.hurtServer(attacker.level(), attacker.damageSources().playerAttack(attacker),
                StandDamage.normal(14F));
        StandAbilityEngine.feedback(attacker, "GER | INFINITE DEATH LOOP | 04:00", ChatFormatting.DARK_RED);
        return true;
    }

    public static void begin(ServerPlayer victim) {
        long now = StandData.gameTime(victim);
        StandData.tag(victim).putLong(UNTIL, now + DURATION_TICKS);
        // The first death comes 35 ticks after activation.
        StandData.tag(victim).putLong(NEXT, now + 35L);
        // Count resets so the messages restart at "Death 1".
        StandData.tag(victim).putInt(COUNT, 0);
        StandData.markDirty(victim);
        StandAbilityEngine.feedback(victim, "INFINITE DEATH LOOP | 04:00", ChatFormatting.DARK_RED);
    }

    private static void beginMob(ServerPlayer attacker, LivingEntity victim) {
        List<ItemStack> equipment = new ArrayList<>();
        // Copies are stored so each spawned representation gets its own stacks, and the list order
        // matches SNAPSHOT_SLOTS.
        for (EquipmentSlot slot : SNAPSHOT_SLOTS) equipment.add(victim.getItemBySlot(slot).copy());
        // Mob timing uses overworld game time, because the server tick, tick(MinecraftServer), compares
        // against the same clock.
        long now = attacker.level().getServer().overworld().getGameTime();
        MobLoop loop = new MobLoop(victim.getType(), victim.getName(), equipment, victim.level().dimension(),
                victim.position(), now + DURATION_TICKS, now + 30L);
        MOB_LOOPS.put(victim.getUUID(), loop);
        victim.getPersistentData().putBoolean("jjba_ger_loop_no_loot", true);
        victim.getPersistentData().putBoolean("jjba_death_loop_copy", true);
    }

    public static boolean active(ServerPlayer player) {
        // A missing key reads as 0, so the loop counts as inactive once tick removes UNTIL.
        return StandData.tag(player).getLongOr(UNTIL, 0L) > StandData.gameTime(player);
    }

    public static void onRespawn(ServerPlayer player) {
        if (active(player)) {
            // nextInt(25) gives 0..24, so after a respawn the next death waits 35 to 59 ticks.
            StandData.tag(player).putLong(NEXT, StandData.gameTime(player) + 35L
                    + player.getRandom().nextInt(25));
        }
    }

    public static void tick(ServerPlayer player) {
        long now = StandData.gameTime(player);
        long until = StandData.tag(player).getLongOr(UNTIL, 0L);
        // No loop was ever started, or it already ended and UNTIL was removed.
        if (until <= 0L) return;
        if (now >= until) {
            // Removing UNTIL makes later ticks leave at the check above; COUNT is kept.
            StandData.tag(player).remove(UNTIL); StandData.tag(player).remove(NEXT);
            player.getPersistentData().putBoolean("jjba_ger_loop_no_loot", false);
            StandAbilityEngine.feedback(player, "The four-minute death loop has ended.", ChatFormatting.GRAY);
            return;
        }
        // A missing NEXT reads as Long.MAX_VALUE, so no death fires; a dead player also waits for
        // onRespawn.
        if (!player.isAlive() || now < StandData.tag(player).getLongOr(NEXT, Long.MAX_VALUE)) return;
        int count = StandData.tag(player).getIntOr(COUNT, 0) + 1;
        StandData.tag(player).putInt(COUNT, count);
        // The next death comes 45 to 80 ticks later.
        StandData.tag(player).putLong(NEXT, now + 45L + player.getRandom().nextInt(36));
        String[] deaths = {"You drown in an ocean that is not there.", "You burn in an impossible fire.",
                "The ground vanishes beneath you.", "Time freezes your body.", "Your own heartbeat stops."};
        // count starts at 1, so the first death shows "You burn in an impossible fire." and the
        // switch below picks onFire for the same index.
        player.sendSystemMessage(Component.literal("Death " + count + ": "
                + deaths[count % deaths.length]).withStyle(ChatFormatting.DARK_RED));
        player.level().sendParticles(ParticleTypes.SOUL_FIRE_FLAME, player.getX(),
                player.getY() + 1.0D, player.getZ(), 80, 1.0D, 1.4D, 1.0D, 0.12D);
        player.getPersistentData().putBoolean("jjba_ger_loop_no_loot", true);
        // The damage type follows the death message picked above
        DamageSource source = switch (count % 5) {
            case 0 -> player.damageSources().drown();
            case 1 -> player.damageSources().onFire();
            case 2 -> player.damageSources().fall();
            case 3 -> player.damageSources().freeze();
            default -> player.damageSources().genericKill();
        };
        // Float.MAX_VALUE is meant to kill outright whatever the remaining health.
        player.hurtServer(player.level(), source, Float.MAX_VALUE);
    }

    public static void tick(net.minecraft.server.MinecraftServer server) {
        long now = server.overworld().getGameTime();
        Iterator<Map.Entry<UUID, MobLoop>> loops = MOB_LOOPS.entrySet().iterator();
        while (loops.hasNext()) {
            MobLoop loop = loops.next().getValue();
            // Entries are removed through the iterator so the map can shrink while it is being
            // walked.
            if (now >= loop.until) { loops.remove(); continue; }
            if (now < loop.nextSpawn) continue;
            // Spawns repeat every 55 ticks until the loop's end time.
            loop.nextSpawn = now + 55L;
            spawnRepresentation(server, loop, now);
        }
        Iterator<Map.Entry<UUID, Long>> copies = TEMP_COPIES.entrySet().iterator();
        while (copies.hasNext()) {
            Map.Entry<UUID, Long> entry = copies.next();
            if (now < entry.getValue()) continue;
            // find searches every loaded level; if the copy is not found it gets a null, and the
            // entry is still dropped below.
            Entity entity = find(server, entry.getKey());
            if (entity instanceof LivingEntity living && living.level() instanceof ServerLevel level
                    && living.isAlive()) living.hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
            // discard removes the copy even when the lethal damage did not kill it.
            if (entity != null) entity.discard();
            copies.remove();
        }
    }

    private static void spawnRepresentation(net.minecraft.server.MinecraftServer server, MobLoop loop, long now) {
        ServerLevel level = server.getLevel(loop.dimension); if (level == null) return;
        // Types that do not create a LivingEntity are skipped, but the loop stays scheduled and
        // tries again in 55 ticks.
        Entity spawned = loop.type.create(level, EntitySpawnReason.EVENT); if (!(spawned instanceof LivingEntity copy)) return;
        copy.snapTo(loop.position.x, loop.position.y, loop.position.z, level.getRandom().nextFloat() * 360F, 0F);
        copy.setCustomName(loop.name);
        // Index i pairs each slot with the stack snapshotted for it in beginMob.
        for (int i = 0; i < SNAPSHOT_SLOTS.length; i++) copy.setItemSlot(SNAPSHOT_SLOTS[i], loop.equipment.get(i).copy());
        copy.getPersistentData().putBoolean("jjba_ger_loop_no_loot", true);
        copy.getPersistentData().putBoolean("jjba_death_loop_copy", true);
        copy.getPersistentData().putBoolean("jjba_temporary_ability_entity", true);
        if (level.addFreshEntity(copy)) {
            // A copy is tracked for removal only if the level actually added it.
            TEMP_COPIES.put(copy.getUUID(), now + 16L);
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, copy.getX(), copy.getY() + 1.0D, copy.getZ(),
                    30, 0.7D, 0.9D, 0.7D, 0.08D);
        }
    }

    private static Entity find(net.minecraft.server.MinecraftServer server, UUID id) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(id); if (entity != null) return entity;
        } return null;
    }

    /**
     * Every field is fixed at snapshot time except nextSpawn, which the server tick moves forward
     * after each spawn.
     */
    private static final class MobLoop {
        private final EntityType<?> type; private final Component name; private final List<ItemStack> equipment;
        private final ResourceKey<Level> dimension; private final Vec3 position; private final long until; private long nextSpawn;
        private MobLoop(EntityType<?> type, Component name, List<ItemStack> equipment, ResourceKey<Level> dimension,
                Vec3 position, long until, long nextSpawn) {
            this.type = type; this.name = name; this.equipment = equipment; this.dimension = dimension;
            this.position = position; this.until = until; this.nextSpawn = nextSpawn;
        }
    }
}
