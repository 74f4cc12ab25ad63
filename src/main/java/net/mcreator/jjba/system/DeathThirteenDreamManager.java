/*
 * Runs a timed, shared dream session that begins when overworld sleepers include a Death Thirteen
 * user and ends at a set server tick or when that user dies, leaves or vanishes. onSleepFinished
 * creates the single static Session, builds the arena and teleports every sleeper into the dream
 * dimension, saving where each came from in persistent data. tick, driven once per server tick,
 * keeps the master's flight, drops players who left the dimension and updates the countdown bar.
 * collapse, the login, logout and respawn hooks all go through recover, which returns players to
 * their saved position and clears the saved keys.
 */
package net.mcreator.jjba.system;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;

public final class DeathThirteenDreamManager {
    public static final ResourceKey<Level> DREAM_DIMENSION = ResourceKey.create(Registries.DIMENSION,
            Identifier.fromNamespaceAndPath("jjba", "death_thirteen_dream"));

    /**
     * Session length in server ticks; at 20 ticks per second this is 600 seconds.
     */
    public static final int DURATION_TICKS = 12_000;

    private static final BlockPos CENTER = new BlockPos(0, 80, 0);
    private static final String IN_DREAM = "jjba_death13_in_dream";
    private static final String RETURN_DIM = "jjba_death13_return_dim";
    private static final String RETURN_X = "jjba_death13_return_x";
    private static final String RETURN_Y = "jjba_death13_return_y";
    private static final String RETURN_Z = "jjba_death13_return_z";
    private static final String STARTED_FLYING = "jjba_death13_started_flying";
    private static final Identifier FLIGHT_ID =
            Identifier.fromNamespaceAndPath("jjba", "death_thirteen_dream_flight");
    private static final AttributeModifier FLIGHT_MODIFIER =
            new AttributeModifier(FLIGHT_ID, 1.0, AttributeModifier.Operation.ADD_VALUE);

    /**
     * Only one dream runs at a time; null means no session, and onSleepFinished returns early
     * while one exists.
     */
    private static Session session;
    /**
     * Stays true for the life of the process, so later sessions reuse the blocks already placed,
     * unless the arena's centre block is missing from the given dream level.
     */
    private static boolean arenaBuilt;

    private DeathThirteenDreamManager() {
    }

    /**
     * Picks as master the first sleeper who has the Death Thirteen stand; if none qualify, nothing
     * happens and the sleep ends normally.
     */
    public static void onSleepFinished(SleepFinishedTimeEvent event) {
        if (!(event.getLevel() instanceof ServerLevel source)
                || source.dimension() != Level.OVERWORLD || session != null) {
            return;
        }

        List<ServerPlayer> sleepers = source.players().stream()
                .filter(candidate -> !candidate.isSpectator() && candidate.isSleepingLongEnough())
                .toList();
        ServerPlayer master = sleepers.stream()
                .filter(candidate -> StandData.hasStand(candidate, StandType.DEATH_THIRTEEN))
                .findFirst()
                .orElse(null);
        if (master == null) {
            return;
        }

        ServerLevel dream = source.getServer().getLevel(DREAM_DIMENSION);
        if (dream == null) {
            StandAbilityEngine.feedback(master, "Death Thirteen's dream dimension is unavailable.", ChatFormatting.RED);
            return;
        }

        // Keeping the current time is meant to keep the night from being skipped while the dream runs.
        // collapse advances the clock itself when the dream ends.
        source.dimensionType().defaultClock()
                .ifPresent(clock -> event.setTimeAddition(source.clockManager().getTotalTicks(clock)));
        // The arena is built before anyone is teleported, so players land on existing blocks.
        buildArena(dream);
        long now = source.getServer().getTickCount();
        session = new Session(master.getUUID(), now + DURATION_TICKS);
        for (ServerPlayer player : sleepers) {
            enter(player, dream, player == master);
        }
    }

    /**
     * Ends the session when the master is offline, dead or out of time; otherwise enforces
     * per-player rules for each participant.
     */
    public static void tick(MinecraftServer server) {
        if (session == null) {
            return;
        }
        ServerPlayer master = server.getPlayerList().getPlayer(session.master);
        if (master == null || !master.isAlive() || server.getTickCount() >= session.endsAt) {
            collapse(server, master == null ? "The Dream Master vanished." : "The dream reaches morning.");
            return;
        }

        // Iterates a copy because non-masters who left the dimension are removed from the live set
        // inside the loop.
        for (UUID id : new HashSet<>(session.participants)) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player == null) {
                continue;
            }
            if (player.level().dimension() != DREAM_DIMENSION) {
                // A master outside the dream only loses flight and stays master, so the session
                // keeps running until its timeout or death.
                if (id.equals(session.master)) {
                    clearMasterFlight(player);
                } else {
                    recover(player);
                    session.participants.remove(id);
                }
                continue;
            }
            if (id.equals(session.master)) {
                maintainMaster(player);
            }
            DreamItemCatalog.removeDreamItemsFromNonMaster(player, id.equals(session.master));
        }
        long left = session.endsAt - server.getTickCount();
        // Progress falls from 1 to 0, for example 6,000 ticks left gives 0.5.
        session.bar.setProgress(Math.max(0.0F, left / (float) DURATION_TICKS));
        // Adding 19 before dividing rounds the seconds up, so 21 ticks left shows 2 and 1 tick
        // shows 1.
        session.bar.setName(Component.literal("DEATH THIRTEEN - DREAM WORLD  " + ((left + 19) / 20)));
    }

    /**
     * Saves the return dimension and coordinates before teleporting, because recover reads them
     * later to send the player back.
     */
    private static void enter(ServerPlayer player, ServerLevel dream, boolean master) {
        player.getPersistentData().putBoolean(IN_DREAM, true);
        player.getPersistentData().putString(RETURN_DIM, player.level().dimension().identifier().toString());
        player.getPersistentData().putDouble(RETURN_X, player.getX());
        player.getPersistentData().putDouble(RETURN_Y, player.getY());
        player.getPersistentData().putDouble(RETURN_Z, player.getZ());
        player.stopSleepInBed(false, false);
        session.participants.add(player.getUUID());
        session.bar.addPlayer(player);
        // The index is taken after the player is added, so the first entrant gets 0.
        int index = session.participants.size() - 1;
        // Spaces players at eight points around a circle; index 2 gives an angle of pi/2, placing
        // that player at (0, 81, 8), and a ninth player shares the first point.
        double angle = index * Math.PI * 2 / Math.max(1, 8);
        player.teleportTo(dream, CENTER.getX() + Math.cos(angle) * 8, CENTER.getY() + 1,
                CENTER.getZ() + Math.sin(angle) * 8, Set.of(), player.getYRot(), player.getXRot(), true);
        if (master) {
            maintainMaster(player);
            StandAbilityEngine.feedback(player, "DREAM MASTER: Y opens the dream item catalog. Flight is active; you are still mortal.", ChatFormatting.LIGHT_PURPLE);
        } else {
            StandAbilityEngine.feedback(player, "You have entered Death Thirteen's dream. Kill the Dream Master to escape early.", ChatFormatting.DARK_PURPLE);
        }
    }

    /**
     * Called on entry and every tick; the changed flag keeps abilities from being resent when
     * nothing differs.
     */
    private static void maintainMaster(ServerPlayer player) {
        if (isDreamMaster(player) && !player.isSpectator()) {
            AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
            boolean changed = false;
            if (flight != null && !flight.hasModifier(FLIGHT_ID)) {
                flight.addTransientModifier(FLIGHT_MODIFIER);
                changed = true;
            }
            // Creative players already fly, so STARTED_FLYING is recorded only when this code
            // itself turns flying on.
            if (!player.getAbilities().instabuild) {
                if (!player.getAbilities().flying) {
                    player.getPersistentData().putBoolean(STARTED_FLYING, true);
                    player.getAbilities().flying = true;
                    changed = true;
                }
            }
            if (changed) {
                player.onUpdateAbilities();
            }
            // Keeps the master killable, since killing the master is the early way out of the
            // dream.
            player.setInvulnerable(false);
        } else {
            clearMasterFlight(player);
        }
    }

    /**
     * Removes the flight modifier, then turns flying off only if this manager turned it on and no
     * other flight source leaves the attribute above zero.
     */
    private static void clearMasterFlight(ServerPlayer player) {
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        boolean changed = flight != null && flight.hasModifier(FLIGHT_ID);
        if (changed) {
            flight.removeModifier(FLIGHT_ID);
        }
        boolean startedFlying = player.getPersistentData().getBooleanOr(STARTED_FLYING, false);
        player.getPersistentData().remove(STARTED_FLYING);
        if (startedFlying
                && !player.getAbilities().instabuild
                && !player.isSpectator()
                && (flight == null || flight.getValue() <= 0.0)
                && player.getAbilities().flying) {
            player.getAbilities().flying = false;
            // Fall distance is reset so the player does not take damage built up while airborne.
            player.resetFallDistance();
            changed = true;
        }
        if (changed) {
            player.onUpdateAbilities();
        }
    }

    public static boolean isDreamMaster(ServerPlayer player) {
        return session != null && session.master.equals(player.getUUID())
                && player.level().dimension() == DREAM_DIMENSION;
    }

    /**
     * Only the master's death ends the session; other deaths are handled by onRespawn through the
     * IN_DREAM flag.
     */
    public static void onDeath(ServerPlayer player) {
        if (session != null && session.master.equals(player.getUUID())) {
            collapse(player.level().getServer(), "The Dream Master was slain.");
        }
    }

    /**
     * A non-master is recovered at logout so they are saved outside the dream.
     */
    public static void onLogout(ServerPlayer player) {
        if (session != null && session.master.equals(player.getUUID())) {
            collapse(player.level().getServer(), "The Dream Master left the dream.");
        } else {
            if (session != null) {
                session.participants.remove(player.getUUID());
            }
            recover(player);
        }
    }

    /**
     * Recovers a player still flagged as dreaming but not in the current session, such as when the
     * static session was lost while the player was offline.
     */
    public static void onLogin(ServerPlayer player) {
        if (player.getPersistentData().getBooleanOr(IN_DREAM, false)
                && (session == null || !session.participants.contains(player.getUUID()))) {
            recover(player);
        }
    }

    public static void onRespawn(ServerPlayer player) {
        if (player.getPersistentData().getBooleanOr(IN_DREAM, false)) {
            recover(player);
        }
    }

    /**
     * Sends each online participant the reason and recovers them before clearing the session;
     * participants who are offline are handled by onLogin later.
     */
    private static void collapse(MinecraftServer server, String reason) {
        if (session == null) {
            return;
        }
        for (UUID id : new HashSet<>(session.participants)) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player != null) {
                player.sendSystemMessage(Component.literal(reason).withStyle(ChatFormatting.LIGHT_PURPLE));
                recover(player);
            }
        }
        session.bar.removeAllPlayers();
        session = null;

        ServerLevel overworld = server.overworld();
        overworld.dimensionType().defaultClock().ifPresent(clock -> {
            long day = overworld.clockManager().getTotalTicks(clock);
            // Rounds the clock up to the next multiple of 24,000 ticks, for example 30,000 becomes
            // 48,000 and exactly 24,000 becomes 48,000.
            overworld.clockManager().setTotalTicks(clock, (day / 24_000L + 1L) * 24_000L);
        });
        if (!WeatherControlManager.hasActiveWeather(Level.OVERWORLD)) {
            overworld.resetWeatherCycle();
        }
    }

    /**
     * Always strips master flight first, even for players without the IN_DREAM flag, then returns
     * early for them.
     */
    private static void recover(ServerPlayer player) {
        clearMasterFlight(player);
        if (!player.getPersistentData().getBooleanOr(IN_DREAM, false)) {
            return;
        }
        DreamItemCatalog.removeAllDreamItems(player);
        ResourceKey<Level> key = Level.OVERWORLD;
        String raw = player.getPersistentData().getStringOr(RETURN_DIM, "minecraft:overworld");
        Identifier id = Identifier.tryParse(raw);
        if (id != null) {
            key = ResourceKey.create(Registries.DIMENSION, id);
        }
        ServerLevel destination = player.level().getServer().getLevel(key);
        // An unknown dimension or a saved return into the dream itself falls back to the
        // overworld.
        if (destination == null || destination.dimension() == DREAM_DIMENSION) {
            destination = player.level().getServer().overworld();
        }
        // The spawn point is used only when saved coordinates are missing.
        BlockPos spawn = destination.getRespawnData().pos();
        double x = player.getPersistentData().getDoubleOr(RETURN_X, spawn.getX() + 0.5);
        double y = player.getPersistentData().getDoubleOr(RETURN_Y, spawn.getY() + 1.0);
        double z = player.getPersistentData().getDoubleOr(RETURN_Z, spawn.getZ() + 0.5);
        player.teleportTo(destination, x, y, z, Relative.DELTA, player.getYRot(), player.getXRot(), true);
        player.getPersistentData().remove(IN_DREAM);
        player.getPersistentData().remove(RETURN_DIM);
        player.getPersistentData().remove(RETURN_X);
        player.getPersistentData().remove(RETURN_Y);
        player.getPersistentData().remove(RETURN_Z);
        player.getPersistentData().remove("jjba_death13_had_mayfly");
    }

    /**
     * Rebuilds unless the flag is set and the centre block is still magenta concrete.
     */
    private static void buildArena(ServerLevel level) {
        if (arenaBuilt && level.getBlockState(CENTER).is(Blocks.MAGENTA_CONCRETE)) {
            return;
        }
        // Loads chunks -2 to 2 on each axis so block placement out to radius 42 lands in loaded
        // chunks.
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) {
                level.getChunk(cx, cz);
            }
        }
        for (int x = -42; x <= 42; x++) {
            for (int z = -42; z <= 42; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d > 42) {
                    continue;
                }
                // Six-block checkerboard; integer division truncates toward zero, so x from -5 to
                // 5 all map to 0, and x=7, z=0 gives 1, which is odd and so cyan.
                Block block = ((x / 6 + z / 6) & 1) == 0 ? Blocks.MAGENTA_CONCRETE : Blocks.CYAN_CONCRETE;
                level.setBlock(new BlockPos(x, CENTER.getY(), z), block.defaultBlockState(), 2);
            }
        }
        for (int i = 0; i < 16; i++) {
            double a = Math.PI * 2 * i / 16;
            // Sixteen pillars sit at radius 30, each nine blocks tall from y 81, alternating
            // purple and lime glass.
            BlockPos p = CENTER.offset((int) (Math.cos(a) * 30), 1, (int) (Math.sin(a) * 30));
            for (int y = 0; y < 9; y++) {
                level.setBlock(p.above(y), (i & 1) == 0 ? Blocks.PURPLE_STAINED_GLASS.defaultBlockState()
                        : Blocks.LIME_STAINED_GLASS.defaultBlockState(), 2);
            }
        }
        arenaBuilt = true;
    }

    private static final class Session {
        final UUID master;
        final long endsAt;
        final Set<UUID> participants = new HashSet<>();
        /**
         * Each session gets a fresh boss bar, which collapse empties before the session is
         * dropped.
         */
        final ServerBossEvent bar = new ServerBossEvent(UUID.randomUUID(),
                Component.literal("DEATH THIRTEEN - DREAM WORLD"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

        Session(UUID master, long endsAt) {
            this.master = master;
            this.endsAt = endsAt;
            this.bar.setDarkenScreen(true);
        }
    }
}
