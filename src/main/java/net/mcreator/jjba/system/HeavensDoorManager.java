/*
 * Runs a server-side flow that opens a living entity as an editable "book", then enforces the
 * rules written into it. openBook raycasts a target and records an in-memory session keyed by the
 * editor, plus a reverse map from target to editor. It also flags the target's persistent data,
 * spawns a page visual and sends the client an open payload. Each server tick, tick re-pins the
 * target and ends the session on death, absence, dimension change or timeout; apply or close also
 * end it. Rules are stored per editor UUID inside the target's persistent data, and tickRules,
 * blockDamage, damageMultiplier and canUseItem read all editors' rules back and combine them
 * restrictively.
 */
package net.mcreator.jjba.system;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jjba.entity.HeavensDoorPageEntity;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.mobstand.MobStandData;
import net.mcreator.jjba.network.HeavensDoorApplyPayload;
import net.mcreator.jjba.network.HeavensDoorClosePayload;
import net.mcreator.jjba.network.HeavensDoorOpenPayload;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.StandAbilityEngine;
import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class HeavensDoorManager {
    /**
     * Reach of the targeting ray in blocks; raycast also uses its square, 100, as the farthest
     * allowed hit distance.
     */
    public static final double RANGE = 10.0;
    /**
     * SESSION_TICKS is a session's lifetime in level game-time ticks, checked by both tick and
     * validatedSession.
     */
    public static final int COOLDOWN = 300, SESSION_TICKS = 900;
    /**
     * RULES names a compound in persistent data whose keys are editor UUID strings; the other keys
     * flag a target while it is held open, and endByEditor and tickRules both clear them.
     */
    private static final String RULES = "jjba_heavens_door_rules", ACTIVE = "heavensDoorActive", EDITOR = "heavensDoorEditorUUID",
            TARGET = "heavensDoorTargetUUID", SESSION = "heavensDoorSessionUUID", START = "heavensDoorSessionStartTime";
    /**
     * A fixed modifier id lets tickRules remove and re-add the speed change every call without
     * stacking copies.
     */
    private static final Identifier SPEED_MODIFIER = Identifier.fromNamespaceAndPath("jjba", "heavens_door_movement");
    /**
     * Speed multipliers chosen by movementIndex, where index 3 (1.0) means unchanged; tickRules
     * applies value minus 1 as ADD_MULTIPLIED_TOTAL, so index 0 gives -0.75, leaving a quarter of
     * normal speed.
     */
    private static final double[] MOVEMENT_VALUES = {.25, .5, .75, 1, 1.25, 1.5, 2};
    /**
     * Damage multipliers chosen by damageIndex, where index 3 (1.0) means unchanged and index 0
     * turns the resolved attacker's damage to zero in damageMultiplier.
     */
    private static final double[] DAMAGE_VALUES = {0, .25, .5, 1, 1.5, 2};
    /**
     * Only these exact effect durations in ticks are accepted; applyEffect turns any other request
     * into the first one, 100.
     */
    private static final int[] SAFE_DURATIONS = {100, 200, 600, 1200, 3600, 6000, 120000};
    /**
     * Whitelists used by sanitize; a client string outside its set is stored as NEUTRAL or NORMAL
     * instead.
     */
    private static final Set<String> RELATIONSHIPS = Set.of("NEUTRAL", "FRIENDLY", "FOLLOWER", "PROTECTIVE", "HOSTILE", "IGNORE");
    private static final Set<String> BEHAVIORS = Set.of("NORMAL", "PASSIVE", "AGGRESSIVE", "FOLLOW_EDITOR", "GUARD", "WANDER", "STAY");
    private static final Set<String> TARGETING = Set.of("NORMAL", "NO_TARGETS", "HOSTILE_MOBS_ONLY", "PLAYERS_ONLY",
            "ANIMALS_ONLY", "ANY_LIVING_ENTITY", "DEFEND_EDITOR_ONLY");
    /**
     * SESSIONS is keyed by editor, so an editor holds at most one open book; TARGET_EDITORS maps
     * target to editor, so a target is held by at most one editor. Both live only in memory and
     * are only removed from in endByEditor, which must keep them in step.
     */
    private static final Map<UUID, EditSession> SESSIONS = new HashMap<>();
    private static final Map<UUID, UUID> TARGET_EDITORS = new HashMap<>();

    private HeavensDoorManager() {}

    /**
     * Returns true only when a new session was registered; every rejection sends red feedback and
     * changes no state.
     */
    public static boolean openBook(ServerPlayer editor) {
        if (StandData.getStand(editor) != StandType.HEAVENS_DOOR || !StandData.isSummoned(editor)) {
            StandAbilityEngine.feedback(editor, "Summon Heaven's Door first.", ChatFormatting.RED);
            return false;
        }
        var target = raycast(editor);
        if (target == null) { StandAbilityEngine.feedback(editor, "No valid living target within 10 blocks.", ChatFormatting.RED); return false; }
        if (!validTarget(editor, target, true)) return false;
        // A target already held by this same editor may be reopened; the old session is torn down
        // below and a fresh id issued.
        var occupied = TARGET_EDITORS.get(target.getUUID());
        if (occupied != null && !occupied.equals(editor.getUUID())) {
            StandAbilityEngine.feedback(editor, "That target is already open in another book.", ChatFormatting.RED);
            return false;
        }
        // Ends any earlier session of this editor first, so its target's reverse entry and flags
        // are cleared before SESSIONS.put overwrites it; false means no close payload is sent for
        // it.
        endByEditor(editor.getUUID(), editor.level().getServer(), false);
        var sessionId = UUID.randomUUID();
        // Captures the anchor position, yaw and pitch that freeze restores every tick; started
        // comes from level game time, the same clock used for expiry.
        var session = new EditSession(editor.getUUID(), target.getUUID(), sessionId,
                editor.level().dimension().identifier().toString(), editor.level().getGameTime(),
                target.position(), target.getYRot(), target.getXRot());
        SESSIONS.put(editor.getUUID(), session);
        TARGET_EDITORS.put(target.getUUID(), editor.getUUID());
        // Mirrors the session into persistent data, which isBookState also checks.
        var data = target.getPersistentData();
        data.putBoolean(ACTIVE, true); data.putString(EDITOR, editor.getUUID().toString());
        data.putString(TARGET, target.getUUID().toString()); data.putString(SESSION, sessionId.toString());
        data.putLong(START, session.started);
        if (target instanceof Mob mob) {
            mob.getNavigation().stop();
            mob.setTarget(null);
        }
        // create can return null, in which case the session runs with no visual and session.visual
        // stays null.
        HeavensDoorPageEntity pages = StandModContent.HEAVENS_DOOR_PAGES.get().create(editor.level(), EntitySpawnReason.EVENT);
        if (pages != null) {
            pages.getPersistentData().putString("jjba_hd_target", target.getUUID().toString());
            // Height is feet plus max(0.65, height - 0.45): a 1.8-tall entity gets 1.35, while
            // anything 1.1 or shorter gets the 0.65 floor.
            pages.setPos(target.getX(), target.getY() + Math.max(.65, target.getBbHeight() - .45), target.getZ());
            pages.setYRot(target.getYHeadRot());
            editor.level().addFreshEntity(pages);
            session.visual = pages.getUUID();
        }
        StandData.setTarget(editor, target.getUUID());
        StandManifestationManager.animateNamed(editor, "heavens_door_book_open", 20);
        editor.level().sendParticles(ParticleTypes.ENCHANT, target.getX(), target.getY() + target.getBbHeight() * .75,
                target.getZ(), 32, .35, .5, .35, .08);
        editor.level().playSound(null, target.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1, 1.15f);
        // The payload carries the session id, which apply and close must send back unchanged.
        PacketDistributor.sendToPlayer(editor, openPayload(editor, target, sessionId));
        StandAbilityEngine.feedback(editor, "HEAVEN'S DOOR: " + target.getName().getString() + " OPENED", ChatFormatting.WHITE);
        return true;
    }

    /**
     * Ends the session in every case that passes validation, so one opening allows exactly one
     * write or erase.
     */
    public static void apply(ServerPlayer editor, HeavensDoorApplyPayload payload) {
        var session = validatedSession(editor, payload.sessionId(), payload.targetId());
        if (session == null) return;
        var target = findLiving(editor.level().getServer(), session.target);
        // If the target vanished or is no longer valid, the session is closed with a close payload
        // and nothing is written; false keeps the check from sending feedback.
        if (target == null || !validTarget(editor, target, false)) { endByEditor(editor.getUUID(), editor.level().getServer(), true); return; }
        // Erasing removes only this editor's entry; rules written by other editors remain in
        // force.
        if (payload.clearRule()) removeRule(target, editor.getUUID());
        else {
            var safe = sanitize(payload);
            var root = rules(target);
            // Non-mob targets always store NORMAL for behavior and targeting, because those fields
            // are only read by tickMobRules for mobs.
            CompoundTag rule = new CompoundTag();
            rule.putString("relationship", safe.relationship); rule.putString("behavior", target instanceof Mob ? safe.behavior : "NORMAL");
            rule.putString("targeting", target instanceof Mob ? safe.targeting : "NORMAL");
            rule.putBoolean("canDamageEditor", safe.canDamageEditor); rule.putBoolean("canAttack", safe.canAttack);
            rule.putBoolean("canAttackPlayers", safe.canAttackPlayers); rule.putBoolean("canAttackHostileMobs", safe.canAttackHostileMobs);
            rule.putBoolean("canAttackAnimals", safe.canAttackAnimals); rule.putBoolean("canMove", safe.canMove);
            rule.putBoolean("canSprint", safe.canSprint); rule.putBoolean("canJump", safe.canJump); rule.putBoolean("canUseItem", safe.canUseItem);
            rule.putInt("movementIndex", safe.movementIndex); rule.putInt("damageIndex", safe.damageIndex);
            // The guard point is the target's position at write time, with a fixed radius of 8
            // that tickMobRules clamps to 2..16 when reading.
            rule.putString("guardDimension", target.level().dimension().identifier().toString());
            rule.putDouble("guardX", target.getX()); rule.putDouble("guardY", target.getY()); rule.putDouble("guardZ", target.getZ());
            // Replaces any earlier rule from this editor; writing root back stores it even when
            // getCompoundOrEmpty handed back a new empty tag because no rules existed.
            rule.putDouble("guardRadius", 8); root.put(editor.getUUID().toString(), rule);
            target.getPersistentData().put(RULES, root);
        }
        // Runs for both writes and erases, so an effect can be added or removed in the same
        // request.
        applyEffect(editor, target, payload);
        target.getPersistentData().remove("jjba_heavens_door_directive");
        editor.level().sendParticles(ParticleTypes.ENCHANT, target.getX(), target.getY() + 1, target.getZ(), 28, .45, .65, .45, .12);
        editor.level().playSound(null, target.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, .9f, .85f);
        StandManifestationManager.animateNamed(editor, "heavens_door_write", 18);
        StandAbilityEngine.feedback(editor, payload.clearRule() ? "WRITING ERASED" : "NEW RULES WRITTEN", ChatFormatting.WHITE);
        endByEditor(editor.getUUID(), editor.level().getServer(), true);
    }

    /**
     * A close whose id does not match the current session is ignored, so a late close from an
     * earlier book cannot end a newer one.
     */
    public static void close(ServerPlayer editor, String sessionId) {
        var session = SESSIONS.get(editor.getUUID());
        if (session != null && session.session.toString().equals(sessionId)) endByEditor(editor.getUUID(), editor.level().getServer(), false);
    }

    /**
     * Loops over a copy of the values because endByEditor removes entries from SESSIONS inside the
     * loop.
     */
    public static void tick(MinecraftServer server) {
        long now = server.getTickCount();
        for (var session : List.copyOf(SESSIONS.values())) {
            var editor = server.getPlayerList().getPlayer(session.editor);
            var target = findLiving(server, session.target);
            // Expiry uses the target level's game time against the captured start, e.g. started at
            // 1000 ends once time reaches 1900.
            if (editor == null || target == null || !editor.isAlive() || !target.isAlive()
                    || !editor.level().dimension().identifier().toString().equals(session.dimension)
                    || target.level() != editor.level() || target.level().getGameTime() - session.started >= SESSION_TICKS) {
                // A close payload is requested only when the editor is online; endByEditor also
                // skips it when the lookup fails.
                endByEditor(session.editor, server, editor != null); continue;
            }
            // Re-pins the target every tick so it stays at the anchor for the whole session.
            freeze(target, session);
            if (session.visual != null && findEntity(server, session.visual) instanceof HeavensDoorPageEntity pages) {
                pages.setPos(target.getX(), target.getY() + Math.max(.65, target.getBbHeight() - .45), target.getZ());
                pages.setYRot(target.getYHeadRot()); pages.setYHeadRot(target.getYHeadRot());
            }
            // Once every 20 server ticks, mob navigation and target are also cleared here.
            if (now % 20 == 0 && target instanceof Mob mob) { mob.getNavigation().stop(); mob.setTarget(null); }
        }
    }

    /**
     * Applies stored rules to one living entity on the server side; stand manifestations are
     * skipped.
     */
    public static void tickRules(LivingEntity entity) {
        if (entity.level().isClientSide() || entity instanceof StandManifestationEntity) return;
        // Clears open-book flags when no in-memory session holds this entity, for example after
        // the static maps were emptied while the flags persisted in saved data.
        if (entity.getPersistentData().getBooleanOr(ACTIVE, false) && !TARGET_EDITORS.containsKey(entity.getUUID())) {
            entity.getPersistentData().putBoolean(ACTIVE, false); entity.getPersistentData().remove(EDITOR);
            entity.getPersistentData().remove(TARGET); entity.getPersistentData().remove(SESSION); entity.getPersistentData().remove(START);
        }
        var entries = ruleEntries(entity);
        AttributeInstance movement = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        // With no rules left the speed modifier is removed, so erasing the last rule restores
        // normal speed.
        if (entries.isEmpty()) {
            if (movement != null) movement.removeModifier(SPEED_MODIFIER);
            return;
        }
        // Each capability is allowed only if every editor's rule allows it, and speed takes the
        // lowest multiplier. For example, indices 1 (0.5) and 5 (1.5) give 0.5, which is applied
        // as -0.5.
        boolean canMove = entries.stream().allMatch(e -> e.rule.getBooleanOr("canMove", true));
        boolean canSprint = entries.stream().allMatch(e -> e.rule.getBooleanOr("canSprint", true));
        boolean canJump = entries.stream().allMatch(e -> e.rule.getBooleanOr("canJump", true));
        boolean canUseItem = entries.stream().allMatch(e -> e.rule.getBooleanOr("canUseItem", true));
        double speed = entries.stream().mapToDouble(e -> movementValue(e.rule.getIntOr("movementIndex", 3))).min().orElse(1);
        // Removing before adding makes a changed value take effect; at 1.0 no modifier remains at
        // all.
        if (movement != null) { movement.removeModifier(SPEED_MODIFIER); if (speed != 1) movement.addOrUpdateTransientModifier(new AttributeModifier(SPEED_MODIFIER, speed - 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)); }
        if (!canSprint && entity instanceof Player player) player.setSprinting(false);
        if (!canUseItem) entity.stopUsingItem();
        // Only upward velocity is cancelled, so the entity can still fall.
        if (!canJump && entity.getDeltaMovement().y > 0) entity.setDeltaMovement(entity.getDeltaMovement().x, 0, entity.getDeltaMovement().z);
        // A STAY behavior from any editor pins the entity, just as canMove false does.
        boolean stay = entries.stream().anyMatch(e -> e.rule.getStringOr("behavior", "NORMAL").equals("STAY"));
        if (canMove && !stay) {
            // Mob AI rules run only every 10 ticks of the entity's own tickCount.
            if (entity instanceof Mob mob && entity.tickCount % 10 == 0) tickMobRules(mob, entries);
            return;
        }
        // The anchor is the first entry in editor-UUID string order that forbids movement or says
        // STAY. The entity is moved to that rule's guard point only when its dimension matches;
        // otherwise only velocity and navigation are stopped.
        RuleEntry anchor = entries.stream().filter(e -> !e.rule.getBooleanOr("canMove", true)
                || e.rule.getStringOr("behavior", "NORMAL").equals("STAY")).findFirst().orElse(entries.get(0));
        if (sameDimension(entity, anchor.rule)) entity.setPos(anchor.rule.getDoubleOr("guardX", entity.getX()),
                anchor.rule.getDoubleOr("guardY", entity.getY()), anchor.rule.getDoubleOr("guardZ", entity.getZ()));
        entity.setDeltaMovement(Vec3.ZERO);
        if (entity instanceof Mob mob) mob.getNavigation().stop();
    }

    /**
     * Returns true to cancel the hit. The attacker is resolved through projectile and stand
     * owners, and a target held open cannot damage its own editor.
     */
    public static boolean blockDamage(LivingEntity victim, DamageSource source) {
        var attacker = responsible(source, victim.level().getServer());
        if (attacker == null || attacker == victim) return false;
        var sessionEditor = TARGET_EDITORS.get(attacker.getUUID());
        if (sessionEditor != null && sessionEditor.equals(victim.getUUID())) return true;
        // Any editor's rule can block the hit. canAttack false blocks everything, while FRIENDLY,
        // FOLLOWER, PROTECTIVE, IGNORE or canDamageEditor false block hits on that rule's own
        // editor. HOSTILE and NEUTRAL allow them.
        for (var entry : ruleEntries(attacker)) {
            var rule = entry.rule; var relationship = rule.getStringOr("relationship", "NEUTRAL");
            if (entry.editor.equals(victim.getUUID()) && (!rule.getBooleanOr("canDamageEditor", true) || relationship.equals("FRIENDLY")
                    || relationship.equals("FOLLOWER") || relationship.equals("PROTECTIVE") || relationship.equals("IGNORE"))) return true;
            if (!rule.getBooleanOr("canAttack", true)) return true;
            if (victim instanceof Player && !rule.getBooleanOr("canAttackPlayers", true)) return true;
            if (victim.getType().getCategory() == MobCategory.MONSTER && !rule.getBooleanOr("canAttackHostileMobs", true)) return true;
            // This animal check is any AgeableMob, which is broader than targetMatches'
            // ANIMALS_ONLY, since that also requires the CREATURE category.
            if (victim instanceof AgeableMob && !rule.getBooleanOr("canAttackAnimals", true)) return true;
        }
        return false;
    }

    /**
     * Takes the lowest multiplier across all rules on the resolved attacker, e.g. indices 4 (1.5)
     * and 2 (0.5) give 0.5; no rules or no attacker gives 1.
     */
    public static float damageMultiplier(DamageSource source, MinecraftServer server) {
        var attacker = responsible(source, server);
        if (attacker == null) return 1;
        return (float) ruleEntries(attacker).stream().mapToDouble(e -> damageValue(e.rule.getIntOr("damageIndex", 3))).min().orElse(1);
    }

    /**
     * True while an in-memory session holds the entity, or while the persisted flag is still set
     * before tickRules clears it.
     */
    public static boolean isBookState(LivingEntity target) {
        return TARGET_EDITORS.containsKey(target.getUUID()) || target.getPersistentData().getBooleanOr(ACTIVE, false);
    }

    /**
     * Item use is refused while the player is held open or when any editor's rule disables it.
     */
    public static boolean canUseItem(Player player) {
        return !isBookState(player) && ruleEntries(player).stream().allMatch(e -> e.rule.getBooleanOr("canUseItem", true));
    }

    /**
     * Ends both the player's own session as editor and any session in which the player is the
     * target.
     */
    public static void clearFor(ServerPlayer player) {
        var server = player.level().getServer();
        endByEditor(player.getUUID(), server, true);
        var editor = TARGET_EDITORS.get(player.getUUID());
        if (editor != null) endByEditor(editor, server, true);
    }

    /**
     * Does nothing without a server; only a ServerPlayer is checked as an editor, while any living
     * entity is checked as a target.
     */
    public static void clearEntity(LivingEntity entity) {
        var server = entity.level().getServer(); if (server == null) return;
        if (entity instanceof ServerPlayer player) endByEditor(player.getUUID(), server, true);
        var editor = TARGET_EDITORS.get(entity.getUUID()); if (editor != null) endByEditor(editor, server, true);
    }

    /**
     * Copies the rules compound so the replacement player keeps every editor's rules without
     * sharing a tag with the original.
     */
    public static void copyRules(Player original, Player replacement) {
        if (original.getPersistentData().contains(RULES))
            replacement.getPersistentData().put(RULES, original.getPersistentData().getCompoundOrEmpty(RULES).copy());
    }

    /**
     * Restores the captured position and rotation and clears velocity, fall distance, item use,
     * sprinting and mob pathing, so the target stays fixed while the book is open.
     */
    private static void freeze(LivingEntity target, EditSession session) {
        target.setPos(session.anchor.x, session.anchor.y, session.anchor.z);
        target.setDeltaMovement(Vec3.ZERO); target.setYRot(session.yaw); target.setXRot(session.pitch);
        target.resetFallDistance(); target.stopUsingItem();
        if (target instanceof Player player) player.setSprinting(false);
        if (target instanceof Mob mob) { mob.getNavigation().stop(); mob.setTarget(null); }
    }

    /**
     * First drops the editor as the mob's target for any FRIENDLY, IGNORE or canDamageEditor-false
     * rule. Then a single rule drives movement and targeting: the first entry in UUID order whose
     * behavior or relationship is not the default, else the first entry.
     */
    private static void tickMobRules(Mob mob, List<RuleEntry> entries) {
        var server = mob.level().getServer(); if (server == null) return;
        for (var entry : entries) {
            var editor = server.getPlayerList().getPlayer(entry.editor);
            if (editor != null && mob.getTarget() == editor && (entry.rule.getStringOr("relationship", "NEUTRAL").equals("FRIENDLY")
                    || entry.rule.getStringOr("relationship", "NEUTRAL").equals("IGNORE") || !entry.rule.getBooleanOr("canDamageEditor", true)))
                mob.setTarget(null);
        }
        var selected = entries.stream().filter(e -> !e.rule.getStringOr("behavior", "NORMAL").equals("NORMAL")
                || !e.rule.getStringOr("relationship", "NEUTRAL").equals("NEUTRAL")).findFirst().orElse(entries.get(0));
        var rule = selected.rule; var editor = server.getPlayerList().getPlayer(selected.editor);
        String relationship = rule.getStringOr("relationship", "NEUTRAL"), behavior = rule.getStringOr("behavior", "NORMAL");
        // PASSIVE returns before the relationship and targeting steps, so nothing below can give
        // the mob a target.
        if (behavior.equals("PASSIVE")) { mob.setTarget(null); mob.getNavigation().stop(); return; }
        if (behavior.equals("STAY")) { mob.getNavigation().stop(); mob.setDeltaMovement(Vec3.ZERO); }
        else if (behavior.equals("GUARD") && sameDimension(mob, rule)) {
            Vec3 guard = new Vec3(rule.getDoubleOr("guardX", mob.getX()), rule.getDoubleOr("guardY", mob.getY()),
                    rule.getDoubleOr("guardZ", mob.getZ()));
            // Squared distances are compared, so the default radius 8 sends the mob back at speed
            // 1.1 once it is more than 8 blocks from the guard point.
            double radius = Math.max(2, Math.min(16, rule.getDoubleOr("guardRadius", 8)));
            if (mob.position().distanceToSqr(guard) > radius * radius) mob.getNavigation().moveTo(guard.x, guard.y, guard.z, 1.1);
        } else if ((relationship.equals("FOLLOWER") || behavior.equals("FOLLOW_EDITOR")) && editor != null && editor.level() == mob.level()) {
            // A follower stops within 3 blocks and uses speed 1.35 beyond 12 blocks, otherwise
            // 1.05.
            double distance = mob.distanceTo(editor);
            if (distance <= 3) mob.getNavigation().stop();
            else mob.getNavigation().moveTo(editor, distance > 12 ? 1.35 : 1.05);
        }
        // HOSTILE aims the mob at its editor unless the rule forbids damaging the editor or the
        // two are allied.
        if (editor != null && editor.level() == mob.level() && relationship.equals("HOSTILE")
                && rule.getBooleanOr("canDamageEditor", true) && !mob.isAlliedTo(editor)) mob.setTarget(editor);
        if (editor != null && relationship.equals("PROTECTIVE") && editor.getLastHurtByMob() != null
                && editor.getLastHurtByMob().isAlive()) mob.setTarget(editor.getLastHurtByMob());
        // AGGRESSIVE picks the nearest living entity only if the mob has no target; the targeting
        // policy then runs and can replace it, e.g. NO_TARGETS clears it.
        if (behavior.equals("AGGRESSIVE") && mob.getTarget() == null) applyTargetPolicy(mob, editor, "ANY_LIVING_ENTITY");
        applyTargetPolicy(mob, editor, rule.getStringOr("targeting", "NORMAL"));
    }

    /**
     * NORMAL leaves the mob's own AI alone. Otherwise a current target that fits the policy and is
     * not the editor is kept, or the nearest fitting entity within the mob's box grown by 16 is
     * chosen. Players qualify only if the editor exists and canHarmPlayer allows it.
     */
    private static void applyTargetPolicy(Mob mob, ServerPlayer editor, String policy) {
        if (policy.equals("NORMAL")) return;
        if (policy.equals("NO_TARGETS")) { mob.setTarget(null); return; }
        if (policy.equals("DEFEND_EDITOR_ONLY")) { mob.setTarget(editor == null ? null : editor.getLastHurtByMob()); return; }
        LivingEntity current = mob.getTarget();
        if (current != null && targetMatches(current, policy) && (editor == null || current != editor)) return;
        List<LivingEntity> candidates = mob.level().getEntitiesOfClass(LivingEntity.class,
                mob.getBoundingBox().inflate(16), e -> e != mob && e != editor && e.isAlive() && !mob.isAlliedTo(e)
                        && targetMatches(e, policy) && (!(e instanceof Player player) || editor != null && editor.canHarmPlayer(player)));
        mob.setTarget(candidates.stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null));
    }

    /**
     * Any policy not listed here matches nothing, so the candidate search in applyTargetPolicy
     * would find no target.
     */
    private static boolean targetMatches(LivingEntity entity, String policy) {
        return switch (policy) {
            case "HOSTILE_MOBS_ONLY" -> entity.getType().getCategory() == MobCategory.MONSTER;
            case "PLAYERS_ONLY" -> entity instanceof Player;
            case "ANIMALS_ONLY" -> entity instanceof AgeableMob && entity.getType().getCategory() == MobCategory.CREATURE;
            case "ANY_LIVING_ENTITY" -> true;
            default -> false;
        };
    }

    /**
     * A block clip first caps the distance; an entity wins only if its box, grown by 0.25, is hit
     * nearer than both that block and any earlier candidate. Without a block hit the cap is RANGE
     * squared.
     */
    private static LivingEntity raycast(ServerPlayer editor) {
        Vec3 eye = editor.getEyePosition(), end = eye.add(editor.getLookAngle().normalize().scale(RANGE));
        HitResult block = editor.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, editor));
        double best = block.getType() == HitResult.Type.MISS ? RANGE * RANGE : eye.distanceToSqr(block.getLocation());
        LivingEntity result = null;
        // The search box spans the whole ray, grown by 1 block, to collect candidates before the
        // exact box test.
        for (var candidate : editor.level().getEntitiesOfClass(LivingEntity.class, new AABB(eye, end).inflate(1),
                e -> e != editor && e.isAlive())) {
            Optional<Vec3> hit = candidate.getBoundingBox().inflate(.25).clip(eye, end);
            if (hit.isPresent()) { double distance = eye.distanceToSqr(hit.get()); if (distance < best) { best = distance; result = candidate; } }
        }
        return result;
    }

    /**
     * Rejects self, stand manifestations, armor stands and entities carrying either persistent
     * flag, plus players who are spectators, hold moderator permission or are protected by
     * canHarmPlayer. The final alive and same-level test fails without feedback.
     */
    private static boolean validTarget(ServerPlayer editor, LivingEntity target, boolean feedback) {
        if (target == editor || target instanceof StandManifestationEntity || target instanceof ArmorStand
                || target.getPersistentData().getBooleanOr("jjba_ger_loop_no_loot", false)
                || target.getPersistentData().getBooleanOr("jjba_kiss_duplicate", false)) {
            if (feedback) StandAbilityEngine.feedback(editor, "That entity cannot be opened as a book.", ChatFormatting.RED);
            return false;
        }
        if (target instanceof ServerPlayer player && (player.isSpectator() || player.permissions().hasPermission(Permissions.COMMANDS_MODERATOR)
                || !editor.canHarmPlayer(player))) {
            if (feedback) StandAbilityEngine.feedback(editor, "Server or team protection prevents editing that player.", ChatFormatting.RED);
            return false;
        }
        return target.isAlive() && target.level() == editor.level();
    }

    /**
     * A request counts only if it echoes the current session and target ids, the editor still has
     * Heaven's Door summoned, and the session has not expired.
     */
    private static EditSession validatedSession(ServerPlayer editor, String sessionId, String targetId) {
        var session = SESSIONS.get(editor.getUUID());
        if (session == null || !session.session.toString().equals(sessionId) || !session.target.toString().equals(targetId)
                || StandData.getStand(editor) != StandType.HEAVENS_DOOR || !StandData.isSummoned(editor)
                || editor.level().getGameTime() - session.started >= SESSION_TICKS) {
            StandAbilityEngine.feedback(editor, "Heaven's Door rejected an invalid or expired edit request.", ChatFormatting.RED);
            return null;
        }
        return session;
    }

    /**
     * Strings outside the whitelists fall back to defaults, and indices are clamped, e.g.
     * movementIndex 9 becomes 6 and -2 becomes 0; booleans pass through unchanged.
     */
    private static RuleSnapshot sanitize(HeavensDoorApplyPayload p) {
        return new RuleSnapshot(RELATIONSHIPS.contains(p.relationship()) ? p.relationship() : "NEUTRAL",
                BEHAVIORS.contains(p.behavior()) ? p.behavior() : "NORMAL",
                TARGETING.contains(p.targeting()) ? p.targeting() : "NORMAL",
                p.canDamageEditor(), p.canAttack(), p.canAttackPlayers(), p.canAttackHostileMobs(), p.canAttackAnimals(),
                p.canMove(), p.canSprint(), p.canJump(), p.canUseItem(),
                Math.max(0, Math.min(MOVEMENT_VALUES.length - 1, p.movementIndex())), Math.max(0, Math.min(DAMAGE_VALUES.length - 1, p.damageIndex())));
    }

    /**
     * effectAction 1 adds and 2 removes; any other value, an unparsable id or an unregistered
     * effect does nothing. The amplifier is clamped to 0..4, and a duration not in SAFE_DURATIONS,
     * e.g. 250, becomes 100.
     */
    private static void applyEffect(ServerPlayer editor, LivingEntity target, HeavensDoorApplyPayload p) {
        if (p.effectAction() < 1 || p.effectAction() > 2) return;
        Identifier id = Identifier.tryParse(p.effectId());
        if (id == null) return;
        Holder.Reference<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.get(id).orElse(null);
        if (effect == null) return;
        if (p.effectAction() == 2) { target.removeEffect(effect); return; }
        int amplifier = Math.max(0, Math.min(4, p.effectAmplifier()));
        int requested = p.effectDuration(), duration = SAFE_DURATIONS[0];
        for (int safe : SAFE_DURATIONS) if (safe == requested) duration = safe;
        target.addEffect(new MobEffectInstance(effect, duration, amplifier, false, true, true), editor);
    }

    /**
     * Current effects are sent as "id|amplifier|duration", capped at 256. The selectable id list
     * puts active effects first, then a fixed common list, then every registry id sorted.
     * LinkedHashSet keeps each id at its first position, and the list is capped at 512.
     */
    private static HeavensDoorOpenPayload openPayload(ServerPlayer editor, LivingEntity target, UUID session) {
        var rule = snapshot(target, editor.getUUID());
        var current = target.getActiveEffects().stream().map(effect -> {
            var id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value());
            return (id == null ? "unknown" : id.toString()) + "|" + effect.getAmplifier() + "|" + effect.getDuration();
        }).limit(256).toList();
        var orderedEffects = new LinkedHashSet<String>();
        // Cutting at the first '|' recovers the id part of each encoded entry.
        for (var active : current) orderedEffects.add(active.substring(0, active.indexOf('|')));
        orderedEffects.addAll(List.of("minecraft:speed", "minecraft:slowness", "minecraft:strength", "minecraft:weakness",
                "minecraft:regeneration", "minecraft:poison", "minecraft:resistance", "minecraft:fire_resistance",
                "minecraft:jump_boost", "minecraft:blindness", "minecraft:night_vision"));
        BuiltInRegistries.MOB_EFFECT.keySet().stream().map(Identifier::toString).sorted().forEach(orderedEffects::add);
        var effectIds = orderedEffects.stream().limit(512).toList();
        String stand = target instanceof Player player ? StandData.getStand(player).displayName()
                : MobStandData.hasStand(target) ? MobStandData.getStand(target).displayName() : "None";
        return new HeavensDoorOpenPayload(session.toString(), target.getUUID().toString(), target.getId(), target.getName().getString(),
                target instanceof Player, target.getHealth(), target.getMaxHealth(), target.getArmorValue(), stand, effectIds, current,
                rule.relationship, rule.behavior, rule.targeting, rule.canDamageEditor, rule.canAttack, rule.canAttackPlayers,
                rule.canAttackHostileMobs, rule.canAttackAnimals, rule.canMove, rule.canSprint, rule.canJump, rule.canUseItem,
                rule.movementIndex, rule.damageIndex);
    }

    /**
     * Reads only this editor's rule. Missing fields fall back to permissive defaults and indices
     * are clamped, so a target with no rule shows the default form.
     */
    private static RuleSnapshot snapshot(LivingEntity target, UUID editor) {
        var rule = rules(target).getCompoundOrEmpty(editor.toString());
        return new RuleSnapshot(rule.getStringOr("relationship", "NEUTRAL"), rule.getStringOr("behavior", "NORMAL"),
                rule.getStringOr("targeting", "NORMAL"), rule.getBooleanOr("canDamageEditor", true),
                rule.getBooleanOr("canAttack", true), rule.getBooleanOr("canAttackPlayers", true),
                rule.getBooleanOr("canAttackHostileMobs", true), rule.getBooleanOr("canAttackAnimals", true),
                rule.getBooleanOr("canMove", true), rule.getBooleanOr("canSprint", true), rule.getBooleanOr("canJump", true),
                rule.getBooleanOr("canUseItem", true), Math.max(0, Math.min(MOVEMENT_VALUES.length - 1, rule.getIntOr("movementIndex", 3))),
                Math.max(0, Math.min(DAMAGE_VALUES.length - 1, rule.getIntOr("damageIndex", 3))));
    }

    /**
     * Does nothing when the editor has no session. Otherwise it removes both map entries and the
     * target's flags, discards the page visual, and sends a close payload only when notify is set
     * and the editor is online.
     */
    private static void endByEditor(UUID editorId, MinecraftServer server, boolean notify) {
        var session = SESSIONS.remove(editorId); if (session == null) return;
        TARGET_EDITORS.remove(session.target);
        var target = findLiving(server, session.target);
        if (target != null) {
            target.getPersistentData().putBoolean(ACTIVE, false); target.getPersistentData().remove(EDITOR);
            target.getPersistentData().remove(TARGET); target.getPersistentData().remove(SESSION); target.getPersistentData().remove(START);
            if (target instanceof Mob mob) mob.getNavigation().stop();
        }
        if (session.visual != null) { var visual = findEntity(server, session.visual); if (visual != null) visual.discard(); }
        var editor = server == null ? null : server.getPlayerList().getPlayer(editorId);
        if (notify && editor != null) PacketDistributor.sendToPlayer(editor, new HeavensDoorClosePayload(session.session.toString()));
    }

    /**
     * Writes root back so the removal is stored even when the compound had to be created.
     */
    private static void removeRule(LivingEntity target, UUID editor) { var root = rules(target); root.remove(editor.toString()); target.getPersistentData().put(RULES, root); }
    private static CompoundTag rules(LivingEntity target) { return target.getPersistentData().getCompoundOrEmpty(RULES); }
    /**
     * Keys that are not valid UUIDs are removed from the rules compound, which is why iteration
     * runs over a copy of the key set. Sorting by UUID string fixes which entry counts as first in
     * tickRules and tickMobRules.
     */
    private static List<RuleEntry> ruleEntries(LivingEntity target) {
        var root = rules(target); List<RuleEntry> result = new ArrayList<>();
        for (var key : new HashSet<>(root.keySet())) {
            try { result.add(new RuleEntry(UUID.fromString(key), root.getCompoundOrEmpty(key))); }
            catch (IllegalArgumentException ignored) { root.remove(key); }
        }
        result.sort(Comparator.comparing(e -> e.editor.toString())); return result;
    }
    private static boolean sameDimension(LivingEntity entity, CompoundTag rule) {
        // A rule without guardDimension never matches, so such a rule neither teleports nor
        // guards.
        return entity.level().dimension().identifier().toString().equals(rule.getStringOr("guardDimension", ""));
    }
    /**
     * Out-of-range indices are clamped, e.g. 10 reads the last value.
     */
    private static double movementValue(int index) { return MOVEMENT_VALUES[Math.max(0, Math.min(MOVEMENT_VALUES.length - 1, index))]; }
    private static double damageValue(int index) { return DAMAGE_VALUES[Math.max(0, Math.min(DAMAGE_VALUES.length - 1, index))]; }
    /**
     * Searches every loaded level and returns the first match; a null server yields null.
     */
    private static Entity findEntity(MinecraftServer server, UUID id) {
        if (server == null) return null;
        for (ServerLevel level : server.getAllLevels()) { var entity = level.getEntity(id); if (entity != null) return entity; }
        return null;
    }
    private static LivingEntity findLiving(MinecraftServer server, UUID id) { return findEntity(server, id) instanceof LivingEntity living ? living : null; }
    /**
     * Prefers a projectile's owner, then the source entity, then the direct entity. An entity
     * whose jjba_stand_owner holds a UUID is swapped for that owner when found; a malformed UUID
     * is ignored, and non-living results become null.
     */
    private static LivingEntity responsible(DamageSource source, MinecraftServer server) {
        Entity entity = source.getEntity(), direct = source.getDirectEntity();
        if (direct instanceof Projectile projectile && projectile.getOwner() != null) entity = projectile.getOwner();
        if (entity == null) entity = direct;
        if (entity == null) return null;
        String owner = entity.getPersistentData().getStringOr("jjba_stand_owner", "");
        if (!owner.isBlank()) try { Entity actual = findEntity(server, UUID.fromString(owner)); if (actual != null) entity = actual; }
            catch (IllegalArgumentException ignored) { }
        return entity instanceof LivingEntity living ? living : null;
    }

    /**
     * Fixed data captured at opening; only visual is assigned afterwards, once the page entity has
     * spawned.
     */
    private static final class EditSession {
        final UUID editor, target, session; final String dimension; final long started; final Vec3 anchor; final float yaw, pitch; UUID visual;
        EditSession(UUID editor, UUID target, UUID session, String dimension, long started, Vec3 anchor, float yaw, float pitch) {
            this.editor = editor; this.target = target; this.session = session; this.dimension = dimension; this.started = started;
            this.anchor = anchor; this.yaw = yaw; this.pitch = pitch;
        }
    }
    /**
     * Pairs an editor UUID with that editor's rule compound.
     */
    private record RuleEntry(UUID editor, CompoundTag rule) { }
    /**
     * Rule values after defaults and clamping, shared by sanitize, snapshot and openPayload.
     */
    private record RuleSnapshot(String relationship, String behavior, String targeting, boolean canDamageEditor, boolean canAttack,
            boolean canAttackPlayers, boolean canAttackHostileMobs, boolean canAttackAnimals, boolean canMove, boolean canSprint,
            boolean canJump, boolean canUseItem, int movementIndex, int damageIndex) { }
}
