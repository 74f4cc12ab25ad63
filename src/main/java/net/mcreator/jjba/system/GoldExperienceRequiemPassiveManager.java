/*
 * Gives players whose stand is GOLD_EXPERIENCE_REQUIEM passive protection, and keeps no state:
 * every check reads the current player list and stand data. On each tick, any mob near a user that
 * is targeting that user loses its target. blocksStandAction lets a caller stop a non-user's stand
 * action while that player shares a chunk with a user. blocksDamage cancels damage to a user from
 * mobs, from mob-owned projectiles, and from other players or their projectiles in the same chunk.
 */
package net.mcreator.jjba.system;

import net.mcreator.jjba.stand.StandData;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;

public final class GoldExperienceRequiemPassiveManager {
    private GoldExperienceRequiemPassiveManager() {
    }

    public static boolean isUser(ServerPlayer player) {
        return player != null && StandData.getStand(player) == StandType.GOLD_EXPERIENCE_REQUIEM;
    }

    public static void tick(MinecraftServer server) {
        // Every online player is checked; those without the stand are skipped.
        for (ServerPlayer user : server.getPlayerList().getPlayers()) {
            if (!isUser(user))
                continue;
            // inflate(64.0) grows the user's box by 64 blocks on each side. Only mobs whose target
            // is exactly this user match, so mobs chasing someone else keep their target.
            user.level()
                    .getEntitiesOfClass(Mob.class, user.getBoundingBox().inflate(64.0),
                            mob -> mob.getTarget() == user)
                    .forEach(mob -> {
                        mob.setTarget(null);
                        // Clearing the target alone would leave the mob walking its current path,
                        // so navigation is stopped too.
                        mob.getNavigation().stop();
                    });
        }
    }

    public static boolean blocksStandAction(ServerPlayer player, int action) {
        // Nothing is blocked for a null player, for a user's own actions, or for action ids 0 and
        // 10; everything else depends on the chunk check.
        if (player == null || isUser(player) || action == 0 || action == 10)
            return false;
        return hasUserInSameChunk(player);
    }

    public static boolean blocksDamage(Entity target, net.minecraft.world.damagesource.DamageSource source) {
        // Only a ServerPlayer user is protected, and a null source never blocks.
        if (!(target instanceof ServerPlayer gerUser) || !isUser(gerUser) || source == null)
            return false;
        Entity attacker = source.getEntity();
        Entity direct = source.getDirectEntity();
        // Mob damage is cancelled at any distance, whether the mob is the cause, the direct hitter
        // or the owner of the projectile.
        if (isMob(attacker) || isMob(direct) || projectileOwnedByMob(direct))
            return true;
        // The causing entity is tried first, then the direct one. A user hurting themselves is not
        // blocked, and players in other chunks still deal damage.
        ServerPlayer playerAttacker = asServerPlayer(attacker);
        if (playerAttacker == null)
            playerAttacker = asServerPlayer(direct);
        if (playerAttacker != null && playerAttacker != gerUser && sameChunk(playerAttacker, gerUser))
            return true;
        return projectileOwnedByPlayer(direct, gerUser);
    }

    private static boolean hasUserInSameChunk(ServerPlayer player) {
        // Without a server no other player can be found, so the action is allowed.
        MinecraftServer server = player.level().getServer();
        if (server == null)
            return false;
        for (ServerPlayer other : server.getPlayerList().getPlayers()) {
            if (other != player && isUser(other) && sameChunk(player, other))
                return true;
        }
        return false;
    }

    private static boolean sameChunk(ServerPlayer first, ServerPlayer second) {
        // Levels are compared first because chunk coordinates repeat across dimensions: chunk (0,
        // 0) exists in every level.
        return first.level() == second.level() && first.chunkPosition().equals(second.chunkPosition());
    }

    private static boolean isMob(Entity entity) {
        return entity instanceof Mob;
    }

    private static boolean projectileOwnedByMob(Entity entity) {
        return entity instanceof Projectile projectile && projectile.getOwner() instanceof Mob;
    }

    private static boolean projectileOwnedByPlayer(Entity entity, ServerPlayer gerUser) {
        return entity instanceof Projectile projectile && projectile.getOwner() instanceof ServerPlayer attacker
                && attacker != gerUser && sameChunk(attacker, gerUser);
    }

    private static ServerPlayer asServerPlayer(Entity entity) {
        return entity instanceof ServerPlayer player ? player : null;
    }
}
