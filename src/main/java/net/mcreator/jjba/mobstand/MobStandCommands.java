/*
 * Registers three Brigadier command roots on the dispatcher it is given. /stand and /marilyn take
 * the calling player and pass it to the manager classes, and result turns each manager's boolean
 * into 1 or 0, adding a refusal message when one is given. /mobstand is for moderators: it sets,
 * clears or rerolls a mob's stand through MobStandData, or writes MobStandConfig's static fields
 * directly. Each command that completes returns 1 on success and 0 on failure.
 */
package net.mcreator.jjba.mobstand;

import java.util.Optional;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.jjba.stand.StandType;
import net.mcreator.jjba.stand.StandType.AcquisitionSource;
import net.mcreator.jjba.system.GoldExperienceLifeGiverManager;
import net.mcreator.jjba.system.LimpBizkitResurrectionManager;
import net.mcreator.jjba.system.MarilynMansonWagerManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * The mod's commands: the ones its messages tell players to type (/stand lifegiver, /stand
 * resurrect, /marilyn ...), and the operator's /mobstand commands over MobStandData and
 * MobStandConfig.
 */
public final class MobStandCommands {
    /**
     * The shared refusal for set, clear and reroll when the selected entity is not a Mob.
     */
    private static final String NOT_A_MOB = "Only a mob can hold a mob Stand.";

    /**
     * Only static members; never instantiated.
     */
    private MobStandCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Greedy strings take the rest of the line, so the lifegiver entity and the resurrect id
        // may contain spaces. Resurrect passes a null refusal, so a failed resurrect returns 0
        // with no message from this class.
        dispatcher.register(Commands.literal("stand")
                .then(Commands.literal("lifegiver")
                        .then(Commands.argument("entity", StringArgumentType.greedyString())
                                .executes(ctx -> result(GoldExperienceLifeGiverManager.selectEntity(ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "entity")), ctx, "LIFE GIVER: that is not a registered Mob."))))
                .then(Commands.literal("resurrect")
                        .then(Commands.argument("id", StringArgumentType.greedyString())
                                .executes(ctx -> result(LimpBizkitResurrectionManager.resurrect(ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "id")), ctx, null)))));

        // getPlayerOrException makes each /marilyn subcommand throw a command error when a
        // non-player source, such as the console, runs it. hearts must be at least 1, so Brigadier
        // rejects 0 before challenge is called. choose takes a single word, which Choice.parse
        // turns into the choice passed on with the server.
        dispatcher.register(Commands.literal("marilyn")
                .then(Commands.literal("wager")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("hearts", IntegerArgumentType.integer(1))
                                        .executes(ctx -> result(MarilynMansonWagerManager.challenge(ctx.getSource().getPlayerOrException(), EntityArgument.getPlayer(ctx, "player"), IntegerArgumentType.getInteger(ctx, "hearts")), ctx, "The wager can't be offered.")))))
                .then(Commands.literal("accept")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> result(MarilynMansonWagerManager.accept(ctx.getSource().getPlayerOrException(), EntityArgument.getPlayer(ctx, "player")), ctx, "There is no wager from that player to accept."))))
                .then(Commands.literal("decline")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> result(MarilynMansonWagerManager.decline(ctx.getSource().getPlayerOrException(), EntityArgument.getPlayer(ctx, "player")), ctx, "There is no wager from that player to decline."))))
                .then(Commands.literal("choose")
                        .then(Commands.argument("choice", StringArgumentType.word())
                                .executes(ctx -> result(MarilynMansonWagerManager.choose(ctx.getSource().getPlayerOrException(), MarilynMansonWagerManager.Choice.parse(StringArgumentType.getString(ctx, "choice")), ctx.getSource().getServer()), ctx, "Choose rock, paper, or scissors in an accepted wager.")))));

        // requires sits on the root literal, so it gates set, clear, reroll and config alike;
        // sources without moderator permission are not offered /mobstand at all.
        dispatcher.register(Commands.literal("mobstand")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_MODERATOR))
                .then(Commands.literal("set")
                        .then(Commands.argument("target", EntityArgument.entity())
                                .then(Commands.argument("stand", StringArgumentType.word())
                                        .executes(MobStandCommands::setStand))))
                .then(Commands.literal("clear")
                        .then(Commands.argument("target", EntityArgument.entity())
                                .executes(ctx -> {
                                    Mob mob = mob(ctx);
                                    if (mob == null)
                                        return failure(ctx, NOT_A_MOB);
                                    MobStandData.clearStand(mob);
                                    return success(ctx, "Cleared the Stand of " + mob.getName().getString() + ".");
                                })))
                .then(Commands.literal("reroll")
                        .then(Commands.argument("target", EntityArgument.entity())
                                .executes(ctx -> {
                                    Mob mob = mob(ctx);
                                    if (mob == null)
                                        return failure(ctx, NOT_A_MOB);
                                    // The cast holds because commands run on the server, so the
                                    // entity that was found lives in a server level. A false roll
                                    // leaves the command failed.
                                    if (!MobStandData.assignRandomAiStand(mob, (ServerLevel) mob.level()))
                                        return failure(ctx, "No Stand is available to roll.");
                                    // The stand named is read back from MobStandData after the
                                    // roll, so the message shows what was actually assigned.
                                    return success(ctx, mob.getName().getString() + " now holds " + MobStandData.getStand(mob).displayName() + ".");
                                })))
                .then(config()));
    }

    private static int setStand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Mob mob = mob(ctx);
        if (mob == null)
            return failure(ctx, NOT_A_MOB);
        // Three cases give the same Unknown Stand refusal: the id matches nothing, it is NONE, or
        // the stand may not be gained through ADMIN_COMMAND. Refusing NONE keeps clear as the only
        // way to empty a mob.
        Optional<StandType> stand = StandType.byId(StringArgumentType.getString(ctx, "stand"));
        if (stand.isEmpty() || stand.get() == StandType.NONE || !StandType.canAcquire(stand.get(), AcquisitionSource.ADMIN_COMMAND))
            return failure(ctx, "Unknown Stand: " + StringArgumentType.getString(ctx, "stand"));
        MobStandData.setStand(mob, stand.get());
        return success(ctx, mob.getName().getString() + " now holds " + stand.get().displayName() + ".");
    }

    private static LiteralArgumentBuilder<CommandSourceStack> config() {
        // Each setting becomes a child literal under /mobstand config, named after the
        // MobStandConfig field its setter writes.
        LiteralArgumentBuilder<CommandSourceStack> config = Commands.literal("config");
        // The argument type bounds the chance to 0..1, so a value of 1.5 is rejected before the
        // setter runs.
        config.then(doubleSetting("naturalMobStandChance", 0.0, 1.0, value -> MobStandConfig.naturalMobStandChance = value));
        // The multiplier accepts 0 to 100.
        config.then(doubleSetting("mobAbilityCooldownMultiplier", 0.0, 100.0, value -> MobStandConfig.mobAbilityCooldownMultiplier = value));
        config.then(boolSetting("naturalMobStandsEnabled", value -> MobStandConfig.naturalMobStandsEnabled = value));
        config.then(boolSetting("naturalMobStandAnimalsEnabled", value -> MobStandConfig.naturalMobStandAnimalsEnabled = value));
        config.then(boolSetting("naturalMobStandBossesEnabled", value -> MobStandConfig.naturalMobStandBossesEnabled = value));
        config.then(boolSetting("mobStandAbilitiesEnabled", value -> MobStandConfig.mobStandAbilitiesEnabled = value));
        config.then(boolSetting("mobStandUltimatesEnabled", value -> MobStandConfig.mobStandUltimatesEnabled = value));
        config.then(boolSetting("mobStandTimeStopEnabled", value -> MobStandConfig.mobStandTimeStopEnabled = value));
        config.then(boolSetting("requiemArrowCanEvolveMobs", value -> MobStandConfig.requiemArrowCanEvolveMobs = value));
        config.then(boolSetting("debugStandLabels", value -> MobStandConfig.debugStandLabels = value));
        return config;
    }

    /**
     * min and max are given to the argument type, so an out-of-range value fails parsing and never
     * reaches the setter.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> doubleSetting(String name, double min, double max, Consumer<Double> setter) {
        return Commands.literal(name).then(Commands.argument("value", DoubleArgumentType.doubleArg(min, max)).executes(ctx -> {
            // The setter writes a static field straight away; nothing in this class saves the
            // change, so it lasts while the loaded class keeps the value.
            setter.accept(DoubleArgumentType.getDouble(ctx, "value"));
            // The value is read again from the context for the message, so the text shows exactly
            // what was parsed.
            return success(ctx, name + " set to " + DoubleArgumentType.getDouble(ctx, "value") + ".");
        }));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> boolSetting(String name, Consumer<Boolean> setter) {
        return Commands.literal(name).then(Commands.argument("value", BoolArgumentType.bool()).executes(ctx -> {
            setter.accept(BoolArgumentType.getBool(ctx, "value"));
            return success(ctx, name + " set to " + BoolArgumentType.getBool(ctx, "value") + ".");
        }));
    }

    /**
     * A single-entity selector that matches nothing makes getEntity throw before the check. A
     * player, item or other non-Mob entity gives null, and callers turn that into NOT_A_MOB.
     */
    private static Mob mob(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Entity target = EntityArgument.getEntity(ctx, "target");
        return target instanceof Mob mob ? mob : null;
    }

    /**
     * The return code follows done alone. A failure message is sent only when done is false and a
     * refusal was given.
     */
    private static int result(boolean done, CommandContext<CommandSourceStack> ctx, String refusal) {
        if (!done && refusal != null)
            ctx.getSource().sendFailure(Component.literal(refusal));
        return done ? 1 : 0;
    }

    private static int success(CommandContext<CommandSourceStack> ctx, String message) {
        // true also echoes the feedback to other operators, besides the source.
        ctx.getSource().sendSuccess(() -> Component.literal(message), true);
        return 1;
    }

    private static int failure(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().sendFailure(Component.literal(message));
        // 0 is the failure count that callers such as performPrefixedCommand receive.
        return 0;
    }
}
