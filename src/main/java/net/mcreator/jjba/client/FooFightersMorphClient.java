/*
 * Makes morphed players render as another entity type on this client. apply stores or removes a
 * MorphState keyed by the player's entity id and pushes the same data into FooFightersManager and
 * the player's dimensions. renderPlayer runs on the player render event: it looks up that state,
 * builds or reuses a fake mob of the morph type, copies the player's position, rotation and motion
 * onto it, submits the mob's render state and cancels the player's own render.
 */
package net.mcreator.jjba.client;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.jjba.network.FooFightersMorphPayload;
import net.mcreator.jjba.system.FooFightersManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.TagValueInput;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/** Renders morphed players as the entity they are morphed into. */
public final class FooFightersMorphClient {
    /**
     * Player entity id to morph state; an entry stays until an inactive payload for that id
     * arrives.
     */
    private static final Map<Integer, MorphState> MORPHS = new HashMap<>();

    private FooFightersMorphClient() {}

    public static void apply(FooFightersMorphPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!payload.active()) {
            MORPHS.remove(payload.playerEntityId());
        } else {
            // The visual tag is copied so the stored state does not share the payload's tag.
            MORPHS.put(payload.playerEntityId(), new MorphState(payload.entityTypeId(), payload.visualData().copy(),
                    payload.width(), payload.height(), payload.eyeHeight()));
        }
        // The player's morph data and hitbox are refreshed too; refreshPlayer does nothing while
        // that player is not loaded yet.
        refreshPlayer(minecraft, payload);
    }

    private static void refreshPlayer(Minecraft minecraft, FooFightersMorphPayload payload) {
        if (minecraft.level != null && minecraft.level.getEntity(payload.playerEntityId()) instanceof Player player) {
            FooFightersManager.applyClientMorphState(player, payload.active(), payload.entityTypeId(), payload.visualData(),
                    payload.width(), payload.height(), payload.eyeHeight());
            // refreshDimensions makes the player recompute its size after the morph width, height
            // and eye height have been passed to the manager.
            player.refreshDimensions();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderPlayer(RenderPlayerEvent.Pre<?> event) {
        if (event.isCanceled()) {
            return;
        }
        // The render state's id is the player's entity id, the same key that apply used.
        MorphState state = MORPHS.get(((AvatarRenderState) event.getRenderState()).id);
        Minecraft minecraft = Minecraft.getInstance();
        if (state == null || minecraft.level == null
                || !(minecraft.level.getEntity(((AvatarRenderState) event.getRenderState()).id) instanceof Player player)) {
            return;
        }
        Mob fake = state.fake(minecraft.level);
        // A null fake means the type id is unknown or does not create a mob; the event is left
        // uncancelled, so the normal player model is drawn.
        if (fake == null) {
            return;
        }
        syncFake(fake, player, state);
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        EntityRenderer renderer = dispatcher.getRenderer(fake);
        EntityRenderState renderState = renderer.createRenderState(fake, event.getPartialTick());
        renderer.submit(renderState, event.getPoseStack(), event.getSubmitNodeCollector(),
                minecraft.gameRenderer.getGameRenderState().levelRenderState.cameraRenderState);
        // Cancelling keeps the player model from being drawn underneath the fake.
        event.setCanceled(true);
    }

    private static void syncFake(Mob fake, Player player, MorphState state) {
        fake.setPos(player.getX(), player.getY(), player.getZ());
        fake.setYRot(player.getYRot());
        fake.setYHeadRot(player.getYHeadRot());
        fake.setYBodyRot(player.getYRot());
        fake.setXRot(player.getXRot());
        fake.yRotO = player.yRotO;
        fake.yHeadRotO = player.yHeadRotO;
        fake.yBodyRotO = player.yBodyRotO;
        fake.xRotO = player.xRotO;
        fake.tickCount = player.tickCount;
        fake.setDeltaMovement(player.getDeltaMovement());
        fake.walkAnimation.update((float) player.getDeltaMovement().horizontalDistance() * 3.6F, 0.55F, 1F);
        fake.setInvisible(false);
        // The baby flag is read from the stored tag, defaults to false and only affects ageable
        // mobs.
        if (fake instanceof AgeableMob ageable && state.visualData.getBooleanOr("jjba_ff_baby", false)) {
            ageable.setBaby(true);
        }
    }

    /**
     * Holds one morph's type id, visual tag and sizes, plus a fake mob that is built lazily from
     * them.
     */
    private static final class MorphState {
        private final String typeId;
        private final CompoundTag visualData;
        private final float width;
        private final float height;
        private final float eyeHeight;
        private Mob fake;

        private MorphState(String typeId, CompoundTag visualData, float width, float height, float eyeHeight) {
            this.typeId = typeId;
            this.visualData = visualData;
            this.width = width;
            this.height = height;
            this.eyeHeight = eyeHeight;
        }

        private Mob fake(ClientLevel level) {
            // The cached mob is reused while it belongs to the current level; a different level
            // forces a rebuild.
            if (fake != null && fake.level() == level) {
                return fake;
            }
            EntityType<?> type = EntityType.byString(typeId).orElse(null);
            // Types that don't resolve or don't create a Mob return null without caching anything,
            // so creation is tried again on the next render.
            if (type == null || !(type.create(level, EntitySpawnReason.LOAD) instanceof Mob mob)) {
                return null;
            }
            try {
                // A fresh copy of the tag is loaded, so the stored tag is never handed to load,
                // and load problems are discarded.
                mob.load(TagValueInput.create(ProblemReporter.DISCARDING,
                        level.registryAccess(), visualData.copy()));
            } catch (RuntimeException ignored) {
                // Keep the fake with its default data if the tag fails to load.
            }
            // The fake gets no AI, no physics and no sounds; it is only used for its render state.
            mob.setNoAi(true);
            mob.noPhysics = true;
            mob.setSilent(true);
            fake = mob;
            return fake;
        }
    }
}
