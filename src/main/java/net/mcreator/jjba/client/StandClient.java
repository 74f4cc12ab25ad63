/*
 * Wires the mod's client side into NeoForge: register() adds registration handlers on the mod bus
 * and tick, turn, scroll and render handlers on the game bus. Each client tick turns key mapping
 * state into server payloads. A key sends either one payload per queued click or, for held keys, a
 * payload on each change that repeats every fifth tick while held. Static flags remember what was
 * last sent, so a release or an interruption (no player, an open screen, the arrow cinematic) can
 * send the matching release. While the synced stand state reports automatic control, the camera
 * moves to the controlled entity, mouse turning goes to a client-held yaw and pitch, and the
 * player's own rotation is frozen until control ends.
 */
package net.mcreator.jjba.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.jjba.client.render.AncientVampireRenderer;
import net.mcreator.jjba.client.render.AxandEchoEggModel;
import net.mcreator.jjba.client.render.BlockbenchImportedModel;
import net.mcreator.jjba.client.render.CMoonModel;
import net.mcreator.jjba.client.render.D4CModel;
import net.mcreator.jjba.client.render.DioModel;
import net.mcreator.jjba.client.render.DioRenderer;
import net.mcreator.jjba.client.render.DioTheWorldRenderer;
import net.mcreator.jjba.client.render.GermanSoldierRenderer;
import net.mcreator.jjba.client.render.GoldExperienceModel;
import net.mcreator.jjba.client.render.GoldExperienceRequiemModel;
import net.mcreator.jjba.client.render.HighwayToHellModel;
import net.mcreator.jjba.client.render.JuniorRenderer;
import net.mcreator.jjba.client.render.KillerQueenBombSkullModel;
import net.mcreator.jjba.client.render.KillerQueenBombSkullRenderer;
import net.mcreator.jjba.client.render.KillerQueenModel;
import net.mcreator.jjba.client.render.KingCrimsonModel;
import net.mcreator.jjba.client.render.MansionResidentRenderer;
import net.mcreator.jjba.client.render.ReferenceStandModel;
import net.mcreator.jjba.client.render.SantanaRenderer;
import net.mcreator.jjba.client.render.ScissorsModel;
import net.mcreator.jjba.client.render.StandManifestationRenderer;
import net.mcreator.jjba.client.render.StandardSkinStandModel;
import net.mcreator.jjba.client.render.StarPlatinumModel;
import net.mcreator.jjba.client.render.StoneMaskModel;
import net.mcreator.jjba.client.render.StoryGoatRenderer;
import net.mcreator.jjba.client.render.VampireCosmeticLayer;
import net.mcreator.jjba.client.render.VampireWingModel;
import net.mcreator.jjba.network.AutomaticStandControlPayload;
import net.mcreator.jjba.network.BarrageClashInputPayload;
import net.mcreator.jjba.network.CMoonDefensePayload;
import net.mcreator.jjba.network.CloseRangeBlockPayload;
import net.mcreator.jjba.network.HamonActionPayload;
import net.mcreator.jjba.network.HamonSyncPayload;
import net.mcreator.jjba.network.StandActionPayload;
import net.mcreator.jjba.network.SteelBallInputPayload;
import net.mcreator.jjba.network.StoneFreeGrabDistancePayload;
import net.mcreator.jjba.network.VampireActionPayload;
import net.mcreator.jjba.network.VampireFlightTogglePayload;
import net.mcreator.jjba.registry.StandModContent;
import net.mcreator.jjba.stand.AbilitySlot;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.particle.GustParticle;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/**
 * Holds only static state and static handlers, so the fields are shared between the tick, turn,
 * scroll and render handlers that register() wires in.
 */
public final class StandClient {
    /**
     * Shared category for every mapping built by key(); registerKeys registers it together with
     * the mappings.
     */
    private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("jjba", "stands"));
    /**
     * Defaults are GLFW key codes that the player can rebind. The third key() argument is passed
     * as the mapping's ordering value within the category, so the vampire mappings (17, 18) come
     * after the Hamon slot mappings (14 to 16) even though they are declared earlier.
     */
    private static final KeyMapping SUMMON = key("key.jjba.summon", GLFW.GLFW_KEY_R, 0);
    private static final KeyMapping PRIMARY = key("key.jjba.primary", GLFW.GLFW_KEY_Z, 1);
    private static final KeyMapping SECONDARY = key("key.jjba.secondary", GLFW.GLFW_KEY_X, 2);
    private static final KeyMapping SPECIAL = key("key.jjba.special", GLFW.GLFW_KEY_C, 3);
    private static final KeyMapping ULTIMATE = key("key.jjba.ultimate", GLFW.GLFW_KEY_V, 4);
    private static final KeyMapping BARRAGE = key("key.jjba.barrage", GLFW.GLFW_KEY_G, 5);
    private static final KeyMapping MOBILITY = key("key.jjba.mobility", GLFW.GLFW_KEY_H, 6);
    private static final KeyMapping AUTOMATIC_CONTROL = key("key.jjba.automatic_control", GLFW.GLFW_KEY_P, 7);
    private static final KeyMapping Y_ABILITY = key("key.jjba.y_ability", GLFW.GLFW_KEY_Y, 8);
    private static final KeyMapping HAMON_MENU = key("key.jjba.hamon_menu", GLFW.GLFW_KEY_K, 9);
    private static final KeyMapping HAMON_TECHNIQUE = key("key.jjba.hamon_technique", GLFW.GLFW_KEY_J, 10);
    private static final KeyMapping HAMON_FISTS = key("key.jjba.hamon_fists", GLFW.GLFW_KEY_B, 11);
    private static final KeyMapping HAMON_DEFENSE = key("key.jjba.hamon_defense", GLFW.GLFW_KEY_N, 12);
    private static final KeyMapping HAMON_LEGS = key("key.jjba.hamon_legs", GLFW.GLFW_KEY_M, 13);
    private static final KeyMapping VAMPIRE_MODE = key("key.jjba.vampire_mode", GLFW.GLFW_KEY_T, 17);
    private static final KeyMapping VAMPIRE_LASER = key("key.jjba.vampire_laser", GLFW.GLFW_KEY_U, 18);
    private static final KeyMapping HAMON_SLOT_2 = key("key.jjba.hamon_slot_2", GLFW.GLFW_KEY_O, 14);
    private static final KeyMapping HAMON_SLOT_3 = key("key.jjba.hamon_slot_3", GLFW.GLFW_KEY_L, 15);
    private static final KeyMapping HAMON_SLOT_4 = key("key.jjba.hamon_slot_4", GLFW.GLFW_KEY_COMMA, 16);
    /**
     * Non-null while the camera has been moved to a controlled entity; it is set the first time
     * control starts, and restoreControlledCamera checks it to know the camera needs resetting.
     */
    private static Entity previousCamera;
    /**
     * True once initializeSkyHighLook has captured a look for skyHighLookEntityId; while true, the
     * yaw and pitch below, not the entity's own rotation, decide where the controlled entity
     * faces.
     */
    private static boolean skyHighLookActive;
    /**
     * -1 means nothing is captured. A different entity id forces a fresh capture, so moving
     * control to another entity starts from that entity's rotation.
     */
    private static int skyHighLookEntityId = -1;
    private static float skyHighLookYaw;
    /**
     * Clamped to -89..89 degrees on every write.
     */
    private static float skyHighLookPitch;
    /**
     * Player yaw and pitch captured when control begins. They are reapplied to the player every
     * controlled tick and once more on restore, so mouse movement during control never turns the
     * player's body.
     */
    private static float preControlBodyYaw;
    private static float preControlBodyPitch;
    /**
     * The held flags from here down mirror the last held state sent to the server for each
     * hold-style input. They let a release path send a single false payload, and send nothing when
     * the input was not held.
     */
    private static boolean weatherXHeld;
    /**
     * Drives press code 5 and release code 10 in updateBarrageInput.
     */
    private static boolean barrageHeld;
    /**
     * Largest gap in ticks between two jump presses that still counts as a double jump; at 20
     * ticks a second this is 0.35 s.
     */
    private static final int RED_STONE_DOUBLE_JUMP_WINDOW_TICKS = 7;
    /**
     * Jump key state from the previous tick, so only the press edge is counted rather than the
     * whole hold.
     */
    private static boolean jumpWasDown;
    /**
     * Tick of the first press of a pending double jump; Integer.MIN_VALUE means none is pending.
     */
    private static int lastJumpPressTick = Integer.MIN_VALUE;
    private static boolean cMoonDefenseHeld;
    private static boolean closeRangeBlockHeld;
    /**
     * One flag per Hamon hold action, matching indices 0 (fists), 1 (defense) and 2 (legs) in
     * HamonActionPayload.
     */
    private static boolean hamonFistsHeld;
    private static boolean hamonDefenseHeld;
    private static boolean hamonLegsHeld;
    private static boolean steelBallLeftHeld;
    private static boolean vampireLaserHeld;

    private StandClient() {}

    /**
     * Builds a keyboard (KEYSYM) mapping in CATEGORY. The mappings are static, so the same
     * instances are registered in registerKeys and polled in clientTick.
     */
    private static KeyMapping key(String name, int glfwKey, int order) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, glfwKey, CATEGORY, order);
    }

    /**
     * Must be called once with the mod event bus during client setup, since calling it again adds
     * every listener a second time. Registration events go to the mod bus; tick, turn, scroll and
     * render events go to NeoForge.EVENT_BUS.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(StandClient::registerKeys);
        modBus.addListener(StandClient::registerGui);
        modBus.addListener(StandClient::registerRenderers);
        modBus.addListener(StandClient::registerParticles);
        modBus.addListener(StandClient::registerLayers);
        modBus.addListener(StandClient::addPlayerLayers);
        NeoForge.EVENT_BUS.addListener(StandClient::clientTick);
        // The listeners from here on belong to other client classes; this class only wires them to
        // the game bus.
        NeoForge.EVENT_BUS.addListener(StandArrowCinematicClient::tick);
        NeoForge.EVENT_BUS.addListener(StandArrowCinematicClient::blockTurn);
        NeoForge.EVENT_BUS.addListener(VampireFlightPoseClient::apply);
        // Called for each player turn calculation; while automatic control is active it steers the
        // controlled entity instead of the player.
        NeoForge.EVENT_BUS.addListener(StandClient::calculatePlayerTurn);
        NeoForge.EVENT_BUS.addListener(StandClient::onMouseScroll);
        NeoForge.EVENT_BUS.addListener(ToBeContinuedClient::render);
        NeoForge.EVENT_BUS.addListener(MobHealthDisplayClient::renderHealth);
        NeoForge.EVENT_BUS.addListener(JailHouseLockClientVisibilityManager::filterEntity);
        NeoForge.EVENT_BUS.addListener(FooFightersMorphClient::renderPlayer);
        NeoForge.EVENT_BUS.addListener(GoldExperienceRequiemAfterimageClient::renderPlayer);
        NeoForge.EVENT_BUS.addListener(JailHouseLockClientVisibilityManager::filterInventory);
        NeoForge.EVENT_BUS.addListener(JailHouseLockClientVisibilityManager::filterTooltip);
        NeoForge.EVENT_BUS.addListener(JailHouseLockClientVisibilityManager::blockHiddenClick);
        NeoForge.EVENT_BUS.addListener(JailHouseLockClientVisibilityManager::filterHotbar);
        NeoForge.EVENT_BUS.addListener(JailHouseLockClientVisibilityManager::filterHand);
        NeoForge.EVENT_BUS.addListener(DiverDownDisguiseClient::render);
        NeoForge.EVENT_BUS.addListener(KingCrimsonClientState::renderPlayer);
        NeoForge.EVENT_BUS.addListener(KingCrimsonClientState::renderLevel);
        NeoForge.EVENT_BUS.addListener(KingCrimsonClientState::renderOverlay);
        NeoForge.EVENT_BUS.addListener(LimpBizkitClientVisibility::hideResurrected);
    }

    private static void registerParticles(RegisterParticleProvidersEvent event) {
        // The small wind ring reuses the vanilla gust particle with this registered sprite set,
        // drawn at 0.2 of its normal size.
        event.registerSpriteSet(StandModContent.SMALL_WIND_RING.get(), sprites ->
                (options, level, x, y, z, xd, yd, zd, random) -> new GustParticle(level, x, y, z, sprites).scale(0.2F));
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The manifestation, rod and page entity types share one renderer class.
        event.registerEntityRenderer(StandModContent.STAND_MANIFESTATION.get(), StandManifestationRenderer::new);
        event.registerEntityRenderer(StandModContent.SKY_HIGH_ROD.get(), StandManifestationRenderer::new);
        event.registerEntityRenderer(StandModContent.HEAVENS_DOOR_PAGES.get(), StandManifestationRenderer::new);
        // Projectile-style entities are drawn as their item through ThrownItemRenderer. The float
        // is the item scale (0.35 here, 0.52 for the steel ball, 0.28 for the nail), and true
        // draws them at full brightness regardless of light level.
        event.registerEntityRenderer(StandModContent.FOO_FIGHTERS_BULLET.get(), context -> new ThrownItemRenderer(context, 0.35F, true));
        event.registerEntityRenderer(StandModContent.STORY_GOAT.get(), StoryGoatRenderer::new);
        event.registerEntityRenderer(StandModContent.BIG_BAD_WOLF.get(), WolfRenderer::new);
        event.registerEntityRenderer(StandModContent.KILLER_QUEEN_BOMB_SKULL.get(), KillerQueenBombSkullRenderer::new);
        event.registerEntityRenderer(StandModContent.HAMON_MASTER.get(), VillagerRenderer::new);
        event.registerEntityRenderer(StandModContent.HAMON_BUBBLE.get(), context -> new ThrownItemRenderer(context, 0.35F, true));
        event.registerEntityRenderer(StandModContent.STEEL_BALL_PROJECTILE.get(), context -> new ThrownItemRenderer(context, 0.52F, true));
        event.registerEntityRenderer(StandModContent.TUSK_NAIL_PROJECTILE.get(), context -> new ThrownItemRenderer(context, 0.28F, true));
        event.registerEntityRenderer(StandModContent.TUSK_HOLE.get(), context -> new ThrownItemRenderer(context, 0.46F, true));
        event.registerEntityRenderer(StandModContent.JUNIOR.get(), JuniorRenderer::new);
        event.registerEntityRenderer(StandModContent.DIO.get(), DioRenderer::new);
        event.registerEntityRenderer(StandModContent.DIO_THE_WORLD.get(), DioTheWorldRenderer::new);
        // The humanoid NPC types get a renderer with a fixed texture under the jjba namespace, so
        // one renderer class serves several types that differ only in skin.
        event.registerEntityRenderer(StandModContent.KARS.get(), context -> new AncientVampireRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampires/kars.png")));
        event.registerEntityRenderer(StandModContent.WAMUU.get(), context -> new AncientVampireRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampires/wamuu.png")));
        event.registerEntityRenderer(StandModContent.ESIDISI.get(), context -> new AncientVampireRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampires/esidisi.png")));
        event.registerEntityRenderer(StandModContent.GEORGE_JOESTAR.get(), context -> new MansionResidentRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/mansion/george.png")));
        event.registerEntityRenderer(StandModContent.JOESTAR_MAID.get(), context -> new MansionResidentRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/mansion/maid.png")));
        event.registerEntityRenderer(StandModContent.STROHEIM.get(), context -> new AncientVampireRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampires/stroheim.png")));
        event.registerEntityRenderer(StandModContent.SANTANA.get(), context -> new SantanaRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampires/santana.png")));
        event.registerEntityRenderer(StandModContent.GERMAN_SOLDIER.get(), context -> new GermanSoldierRenderer(context,
                Identifier.fromNamespaceAndPath("jjba", "textures/entity/vampires/german_soldier.png")));
    }

    /**
     * Each model layer the renderers look up needs a definition registered here, or that layer
     * cannot be baked.
     */
    private static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(HighwayToHellModel.LAYER_LOCATION, HighwayToHellModel::createBodyLayer);
        event.registerLayerDefinition(StandardSkinStandModel.LAYER_LOCATION, StandardSkinStandModel::createBodyLayer);
        event.registerLayerDefinition(AxandEchoEggModel.LAYER_LOCATION, AxandEchoEggModel::createBodyLayer);
        event.registerLayerDefinition(CMoonModel.LAYER_LOCATION, CMoonModel::createBodyLayer);
        event.registerLayerDefinition(StarPlatinumModel.LAYER_LOCATION, StarPlatinumModel::createBodyLayer);
        event.registerLayerDefinition(KingCrimsonModel.LAYER_LOCATION, KingCrimsonModel::createBodyLayer);
        event.registerLayerDefinition(GoldExperienceModel.LAYER_LOCATION, GoldExperienceModel::createBodyLayer);
        event.registerLayerDefinition(GoldExperienceRequiemModel.LAYER_LOCATION, GoldExperienceRequiemModel::createBodyLayer);
        event.registerLayerDefinition(D4CModel.LAYER_LOCATION, D4CModel::createBodyLayer);
        event.registerLayerDefinition(KillerQueenModel.LAYER_LOCATION, KillerQueenModel::createBodyLayer);
        event.registerLayerDefinition(KillerQueenBombSkullModel.LAYER_LOCATION, KillerQueenBombSkullModel::createBodyLayer);
        event.registerLayerDefinition(ReferenceStandModel.LAYER_LOCATION, ReferenceStandModel::createBodyLayer);
        event.registerLayerDefinition(VampireWingModel.LAYER, VampireWingModel::createLayer);
        event.registerLayerDefinition(StoneMaskModel.LAYER, StoneMaskModel::createLayer);
        event.registerLayerDefinition(DioModel.LAYER, DioModel::createBodyLayer);
        event.registerLayerDefinition(ScissorsModel.LAYER_LOCATION, ScissorsModel::createBodyLayer);
        // Blockbench layers are built by parsing the bundled .bbmodel resource at the given
        // classpath path. The supplier defers the parse until the definition is requested.
        event.registerLayerDefinition(BlockbenchImportedModel.WHITESNAKE_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/white_snake.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.STAR_PLATINUM_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/star_platinum.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.THE_WORLD_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/the_world.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.THE_WORLD_OVER_HEAVEN_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/the_world_over_heaven.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.THE_HAND_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/the_hand.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.CRAZY_DIAMOND_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/crazy_diamond.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.METALLICA_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/metallica.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.PURPLE_HAZE_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/purple_haze.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.AEROSMITH_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/aerosmith.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.SHEER_HEART_ATTACK_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/sha.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.KILLER_QUEEN_BITES_THE_DUST_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/killer_queen_bites_the_dust.geo.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.THE_SUN_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/the_sun.bbmodel"));
        event.registerLayerDefinition(BlockbenchImportedModel.MADE_IN_HEAVEN_LAYER,
            () -> BlockbenchImportedModel.createBodyLayer("/assets/jjba/blockbench/stands/made_in_heaven.geo.bbmodel"));
    }

    /**
     * Adds the vampire cosmetic layer to the player renderer of each skin model type the event
     * reports; a type with no renderer is skipped instead of failing.
     */
    private static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerModelType skin : event.getSkins()) {
            var renderer = event.getPlayerRenderer(skin);
            if (renderer != null) renderer.addLayer(new VampireCosmeticLayer(renderer, event.getEntityModels()));
        }
    }

    /**
     * Registers the shared category and each of the nineteen mappings declared above.
     */
    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(SUMMON);
        event.register(PRIMARY);
        event.register(SECONDARY);
        event.register(SPECIAL);
        event.register(ULTIMATE);
        event.register(BARRAGE);
        event.register(MOBILITY);
        event.register(AUTOMATIC_CONTROL);
        event.register(Y_ABILITY);
        event.register(HAMON_MENU);
        event.register(HAMON_TECHNIQUE);
        event.register(HAMON_FISTS);
        event.register(HAMON_DEFENSE);
        event.register(HAMON_LEGS);
        event.register(VAMPIRE_MODE);
        event.register(VAMPIRE_LASER);
        event.register(HAMON_SLOT_2);
        event.register(HAMON_SLOT_3);
        event.register(HAMON_SLOT_4);
    }

    /**
     * All three layers draw above every vanilla layer. Each one returns early when the GUI is
     * hidden; the vampire and Hamon layers also return when there is no player.
     */
    private static void registerGui(RegisterGuiLayersEvent event) {
        event.registerAboveAll(Identifier.fromNamespaceAndPath("jjba", "stand_hud"), StandClient::renderHud);
        event.registerAboveAll(Identifier.fromNamespaceAndPath("jjba", "vampire_hud"), StandClient::renderVampireHud);
        event.registerAboveAll(Identifier.fromNamespaceAndPath("jjba", "hamon_hud"), StandClient::renderHamonHud);
    }

    /**
     * Hamon panel in the top-right corner. It shows only once Hamon is learned or while the trial
     * mission runs, and the mission adds a third line, growing the panel from 28 to 38 pixels.
     */
    private static void renderHamonHud(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui) return;
        HamonSyncPayload state = HamonClientState.get();
        if (!state.learned() && !state.missionActive()) return;
        int panelWidth = 205;
        int panelHeight = state.missionActive() ? 38 : 28;
        // Anchored 10 pixels from the right edge but never left of x = 8; a GUI width of 427 gives
        // 427 - 205 - 10 = 212.
        int x = Math.max(8, graphics.guiWidth() - panelWidth - 10);
        int y = 10;
        graphics.fill(x - 5, y - 4, x + panelWidth, y + panelHeight, 0xB0102025);
        graphics.outline(x - 5, y - 4, panelWidth + 5, panelHeight + 4, 0xFF5DE6D2);
        // Before Hamon is learned, the two lines show the mission title instead of level, style
        // and energy.
        graphics.text(minecraft.font, state.learned()
                ? "HAMON Lv." + state.level() + " " + state.style() : "MISSION", x, y, 0xFF6DE6D2);
        graphics.text(minecraft.font, state.learned()
                ? "Energy: " + Math.round(state.energy()) + "/" + Math.round(state.maxEnergy())
                : "HAMON TRIAL", x, y + 12, 0xFFFFFFFF);
        // Survival ticks are divided by 24000, the length of one game day in ticks, so only
        // completed days count toward the target of 2; 36000 ticks shows 1.
        if (state.missionActive()) {
            // The underwater ticks are divided by 20 to turn them into seconds.
            graphics.text(minecraft.font,
                    "U " + state.underwaterTicks() / 20 + "/120s  D " + state.survivalTicks() / 24000 + "/2",
                    x, y + 24, 0xFFFFD36D);
        }
    }

    /**
     * Vampire panel at the top right, drawn from the local player's synced vampire state. Red
     * Stone adds a wings line, grows the panel by 10 pixels and switches to a brighter red
     * palette.
     */
    private static void renderVampireHud(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui) return;
        VampireClientState.State state = VampireClientState.get(minecraft.player.getId());
        if (!state.vampire()) return;
        // The 138-pixel outline starts at x - 5, so its right edge lands at guiWidth - 9.
        int x = graphics.guiWidth() - 142;
        int y = 9;
        graphics.fill(x - 5, y - 4, x + 133, y + (state.redStone() ? 38 : 28), 0xB018060A);
        graphics.outline(x - 5, y - 4, 138, state.redStone() ? 42 : 32,
                state.redStone() ? 0xFFFF303F : 0xFF8B1025);
        graphics.text(minecraft.font, state.redStone() ? "VAMPIRE - RED STONE" : "VAMPIRE", x, y,
                state.redStone() ? 0xFFFF5361 : 0xFFE63B4B);
        // Three outcomes: Red Stone always reads as immune; otherwise the synced sunlight flag
        // chooses burning over merely dangerous.
        graphics.text(minecraft.font,
                state.redStone() ? "SUNLIGHT: IMMUNE" : state.sunlight() ? "SUNLIGHT! BURNING" : "SUNLIGHT: DANGEROUS",
                x, y + 12, state.redStone() ? 0xFFFFD25A : state.sunlight() ? 0xFFFF6A28 : 0xFFD5A0A6);
        if (state.redStone()) graphics.text(minecraft.font, "WINGS: " + (state.flying() ? "FLYING" : "READY"),
                x, y + 24, state.flying() ? 0xFFFF9DCA : 0xFFDFB4D8);
    }

    /**
     * Runs once per client tick and fans out to the input handlers. The early returns release held
     * inputs, so a held action is let go on the server when input stops being polled.
     */
    private static void clientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Sky High effects tick before the player check, so they advance even when no player is
        // loaded.
        SkyHighClientEffects.tick();
        // With no player, the C-Moon and block flags are only cleared, without sending a release.
        // The Hamon, steel ball and vampire helpers send a false payload for anything still held.
        if (minecraft.player == null) {
            cMoonDefenseHeld = false;
            closeRangeBlockHeld = false;
            releaseHamon();
            releaseSteelBallInput();
            releaseVampireInput();
            return;
        }
        // During the arrow cinematic no mapping clicks are consumed here. The C-Moon defense and
        // steel ball flags keep their current state.
        if (StandArrowCinematicClient.active()) {
            if (closeRangeBlockHeld) {
                ClientPacketDistributor.sendToServer(new CloseRangeBlockPayload(false));
                closeRangeBlockHeld = false;
            }
            releaseHamon();
            releaseVampireInput();
            return;
        }
        while (HAMON_MENU.consumeClick()) HamonScreen.open();
        // Any open screen, including the Hamon screen opened just above, releases every held input
        // and skips all polling for this tick.
        if (minecraft.screen != null) {
            if (cMoonDefenseHeld) {
                ClientPacketDistributor.sendToServer(new CMoonDefensePayload(false));
                cMoonDefenseHeld = false;
            }
            if (closeRangeBlockHeld) {
                ClientPacketDistributor.sendToServer(new CloseRangeBlockPayload(false));
                closeRangeBlockHeld = false;
            }
            releaseHamon();
            releaseSteelBallInput();
            releaseVampireInput();
            return;
        }
        // Order matters here. updateHamonInput drains HAMON_SLOT_2 only when no barrage clash is
        // active, and updateBarrageClashInput, called next, drains it only when one is, so the key
        // feeds exactly one of them each tick.
        updateSteelBallInput(minecraft);
        updateHamonInput(minecraft);
        updateBarrageClashInput();
        // The stand and King Crimson client states advance before the checks below read
        // StandClientState.stand().
        StandClientState.clientTick();
        KingCrimsonClientState.tick();
        updateRedStoneDoubleJump(minecraft);
        updateVampireInput(minecraft);
        // sendClicks action codes: 0 summon, 1 primary, 2 secondary, 3 special, 4 ultimate, 6
        // mobility, 7 Y ability. Codes 5 and 10 come from the barrage hold, and 8 and 9 from the
        // Weather Report hold.
        sendClicks(SUMMON, 0);
        sendClicks(PRIMARY, 1);
        // For Weather Report and Heavy Weather the secondary key is a hold. For any other stand, a
        // hold left over from before a stand change is closed with code 9 before X goes back to
        // sending clicks.
        if (StandClientState.stand() == StandType.WEATHER_REPORT || StandClientState.stand() == StandType.HEAVY_WEATHER) updateWeatherCharge();
        else {
            if (weatherXHeld) {
                ClientPacketDistributor.sendToServer(new StandActionPayload(9));
                weatherXHeld = false;
            }
            sendClicks(SECONDARY, 2);
        }
        // C-Moon turns the special key into a hold the same way. Other stands close a leftover
        // hold with a false payload and use C as a click.
        if (StandClientState.stand() == StandType.C_MOON) updateCMoonDefense();
        else {
            if (cMoonDefenseHeld) {
                ClientPacketDistributor.sendToServer(new CMoonDefensePayload(false));
                cMoonDefenseHeld = false;
            }
            sendClicks(SPECIAL, 3);
        }
        // Block follows the vanilla use key as a hold, whatever the stand.
        updateCloseRangeBlock(minecraft);
        sendClicks(ULTIMATE, 4);
        updateBarrageInput();
        sendClicks(MOBILITY, 6);
        sendClicks(Y_ABILITY, 7);
        // A press of the automatic control key sends the payload with its first field true and
        // zeroed movement. updateAutomaticControl sends the same payload type with the first field
        // false and live movement on each controlled tick.
        while (AUTOMATIC_CONTROL.consumeClick()) ClientPacketDistributor.sendToServer(
                new AutomaticStandControlPayload(true, 0.0F, 0.0F, false, false, 0.0F, 0.0F));
        // Runs last, so the camera and controlled entity follow this tick's synced automatic
        // control state.
        updateAutomaticControl(minecraft);
    }

    /**
     * For a non-vampire, mode clicks are drained and discarded, so presses made while human do not
     * fire later.
     */
    private static void updateVampireInput(Minecraft minecraft) {
        VampireClientState.State state = VampireClientState.get(minecraft.player.getId());
        if (!state.vampire()) {
            while (VAMPIRE_MODE.consumeClick()) {}
            releaseVampireInput();
            return;
        }
        while (VAMPIRE_MODE.consumeClick()) ClientPacketDistributor.sendToServer(new VampireActionPayload(0, false));
        // Laser hold: a payload on every change, then again every fifth tick while held. Held from
        // tick 12, it sends true at ticks 12, 15 and 20, and false on the tick it is released.
        boolean held = VAMPIRE_LASER.isDown();
        if (held != vampireLaserHeld || held && minecraft.player.tickCount % 5 == 0) {
            ClientPacketDistributor.sendToServer(new VampireActionPayload(1, held));
        }
        vampireLaserHeld = held;
    }

    /**
     * Sends one release only if the laser was last reported as held.
     */
    private static void releaseVampireInput() {
        if (vampireLaserHeld) ClientPacketDistributor.sendToServer(new VampireActionPayload(1, false));
        vampireLaserHeld = false;
    }

    /**
     * Follows the vanilla attack key with the same rule of sending on change and every fifth tick
     * while held. It runs whatever the current stand is.
     */
    private static void updateSteelBallInput(Minecraft minecraft) {
        boolean held = minecraft.options.keyAttack.isDown();
        if (held != steelBallLeftHeld || held && minecraft.player.tickCount % 5 == 0) {
            ClientPacketDistributor.sendToServer(new SteelBallInputPayload(held));
        }
        steelBallLeftHeld = held;
    }

    private static void releaseSteelBallInput() {
        if (steelBallLeftHeld) ClientPacketDistributor.sendToServer(new SteelBallInputPayload(false));
        steelBallLeftHeld = false;
    }

    /**
     * Sends a release for each Hamon hold last reported as down, then clears all three flags.
     */
    private static void releaseHamon() {
        if (hamonFistsHeld) ClientPacketDistributor.sendToServer(new HamonActionPayload(0, false));
        if (hamonDefenseHeld) ClientPacketDistributor.sendToServer(new HamonActionPayload(1, false));
        if (hamonLegsHeld) ClientPacketDistributor.sendToServer(new HamonActionPayload(2, false));
        hamonLegsHeld = false;
        hamonDefenseHeld = false;
        hamonFistsHeld = false;
    }

    /**
     * The three hold keys are tracked independently; each sends on change and repeats every fifth
     * tick while down, so several can be held together.
     */
    private static void updateHamonInput(Minecraft minecraft) {
        boolean fists = HAMON_FISTS.isDown();
        boolean defense = HAMON_DEFENSE.isDown();
        boolean legs = HAMON_LEGS.isDown();
        if (fists != hamonFistsHeld || fists && minecraft.player.tickCount % 5 == 0) {
            ClientPacketDistributor.sendToServer(new HamonActionPayload(0, fists));
        }
        if (defense != hamonDefenseHeld || defense && minecraft.player.tickCount % 5 == 0) {
            ClientPacketDistributor.sendToServer(new HamonActionPayload(1, defense));
        }
        if (legs != hamonLegsHeld || legs && minecraft.player.tickCount % 5 == 0) {
            ClientPacketDistributor.sendToServer(new HamonActionPayload(2, legs));
        }
        hamonFistsHeld = fists;
        hamonDefenseHeld = defense;
        hamonLegsHeld = legs;
        while (HAMON_TECHNIQUE.consumeClick()) ClientPacketDistributor.sendToServer(new HamonActionPayload(3, true));
        // The technique key and slot keys 3 and 4 send one payload per queued click. Slot 2 is
        // handled here only outside a barrage clash; during a clash its clicks stay queued for
        // updateBarrageClashInput.
        if (!BarrageClashClientState.active()) while (HAMON_SLOT_2.consumeClick()) {
            ClientPacketDistributor.sendToServer(new HamonActionPayload(4, true));
        }
        while (HAMON_SLOT_3.consumeClick()) ClientPacketDistributor.sendToServer(new HamonActionPayload(5, true));
        while (HAMON_SLOT_4.consumeClick()) ClientPacketDistributor.sendToServer(new HamonActionPayload(6, true));
    }

    /**
     * During a barrage clash, presses of Hamon slot 2 are counted instead of acted on. One payload
     * carries the count for the tick, capped at 20, and nothing is sent when there were no
     * presses.
     */
    private static void updateBarrageClashInput() {
        if (!BarrageClashClientState.active()) return;
        int presses = 0;
        while (HAMON_SLOT_2.consumeClick() && presses < 20) presses++;
        if (presses > 0) ClientPacketDistributor.sendToServer(new BarrageClashInputPayload(presses));
    }

    /**
     * C-Moon defense drains the key's queued clicks, so holding it never also fires click action
     * 3. It sends true on press and every fifth tick while held, and false once on release.
     */
    private static void updateCMoonDefense() {
        boolean held = SPECIAL.isDown();
        while (SPECIAL.consumeClick()) {}
        if (held && (!cMoonDefenseHeld || Minecraft.getInstance().player.tickCount % 5 == 0)) {
            ClientPacketDistributor.sendToServer(new CMoonDefensePayload(true));
        } else if (!held && cMoonDefenseHeld) {
            ClientPacketDistributor.sendToServer(new CMoonDefensePayload(false));
        }
        cMoonDefenseHeld = held;
    }

    /**
     * Same hold rule as C-Moon, driven by the use key: pressed at tick 7, it sends true at ticks
     * 7, 10 and 15, and false when let go.
     */
    private static void updateCloseRangeBlock(Minecraft minecraft) {
        boolean held = minecraft.options.keyUse.isDown();
        if (held && (!closeRangeBlockHeld || minecraft.player.tickCount % 5 == 0)) {
            ClientPacketDistributor.sendToServer(new CloseRangeBlockPayload(true));
        } else if (!held && closeRangeBlockHeld) {
            ClientPacketDistributor.sendToServer(new CloseRangeBlockPayload(false));
        }
        closeRangeBlockHeld = held;
    }

    /**
     * A Red Stone vampire toggles flight by pressing jump twice within
     * RED_STONE_DOUBLE_JUMP_WINDOW_TICKS. Without Red Stone, the edge tracker still follows the
     * key and any pending first press is cleared, so becoming Red Stone mid-hold does not count as
     * a press.
     */
    private static void updateRedStoneDoubleJump(Minecraft minecraft) {
        VampireClientState.State state = VampireClientState.get(minecraft.player.getId());
        boolean down = minecraft.options.keyJump.isDown();
        if (!state.redStone()) {
            jumpWasDown = down;
            lastJumpPressTick = Integer.MIN_VALUE;
            return;
        }
        // Only the press edge counts, so holding jump down counts as a single press.
        if (down && !jumpWasDown) {
            int now = minecraft.player.tickCount;
            // The explicit MIN_VALUE check avoids computing now - Integer.MIN_VALUE, which would
            // overflow. A press at tick 100 opens the window, and a second press at 105 (gap 5,
            // within 7) toggles flight and clears the window. If the second press comes at 110
            // instead (gap 10), it opens a new window.
            if (lastJumpPressTick == Integer.MIN_VALUE || now - lastJumpPressTick > RED_STONE_DOUBLE_JUMP_WINDOW_TICKS) {
                lastJumpPressTick = now;
            } else {
                // Asks for the opposite of the synced flying state: off while flying, on
                // otherwise.
                ClientPacketDistributor.sendToServer(new VampireFlightTogglePayload(!state.flying()));
                lastJumpPressTick = Integer.MIN_VALUE;
            }
        }
        jumpWasDown = down;
    }

    /**
     * Weather Report hold: code 8 on press, code 9 on release, nothing while held. Queued clicks
     * are discarded, so click action 2 is not also sent.
     */
    private static void updateWeatherCharge() {
        boolean held = SECONDARY.isDown();
        while (SECONDARY.consumeClick()) {}
        if (held && !weatherXHeld) {
            ClientPacketDistributor.sendToServer(new StandActionPayload(8));
        } else if (!held && weatherXHeld) {
            ClientPacketDistributor.sendToServer(new StandActionPayload(9));
        }
        weatherXHeld = held;
    }

    /**
     * Barrage is a hold for every stand: code 5 on press and code 10 on release, with no repeat
     * while held.
     */
    private static void updateBarrageInput() {
        boolean held = BARRAGE.isDown();
        while (BARRAGE.consumeClick()) {}
        if (held && !barrageHeld) ClientPacketDistributor.sendToServer(new StandActionPayload(5));
        else if (!held && barrageHeld) ClientPacketDistributor.sendToServer(new StandActionPayload(10));
        barrageHeld = held;
    }

    /**
     * Each tick that control is active and the controlled entity is loaded, the camera stays on
     * that entity and a movement payload is sent. In every other case, including a controlled id
     * that is not loaded, control is torn down through restoreControlledCamera.
     */
    private static void updateAutomaticControl(Minecraft minecraft) {
        if (StandClientState.automaticControl()) {
            Entity stand = minecraft.level == null ? null : minecraft.level.getEntity(StandClientState.controlledEntityId());
            if (stand != null) {
                if (previousCamera == null) previousCamera = minecraft.player;
                minecraft.setCameraEntity(stand);
                // Opposite keys cancel out: forward and back together give 0, forward alone 1,
                // back alone -1.
                float forward = (minecraft.options.keyUp.isDown() ? 1 : 0) - (minecraft.options.keyDown.isDown() ? 1 : 0);
                float strafe = (minecraft.options.keyRight.isDown() ? 1 : 0) - (minecraft.options.keyLeft.isDown() ? 1 : 0);
                // The look and player rotation are captured once per controlled entity; after
                // that, the stored look is applied to the entity every tick so it faces where the
                // mouse last turned it.
                initializeSkyHighLook(minecraft, stand);
                stand.setYRot(skyHighLookYaw);
                stand.setXRot(skyHighLookPitch);
                // Pinning the player's yaw, head yaw, body yaw and pitch keeps the body still
                // while the mouse drives the entity.
                minecraft.player.setYRot(preControlBodyYaw);
                minecraft.player.setYHeadRot(preControlBodyYaw);
                minecraft.player.setYBodyRot(preControlBodyYaw);
                minecraft.player.setXRot(preControlBodyPitch);
                float yaw = skyHighLookYaw;
                float pitch = skyHighLookPitch;
                // Movement, jump, sneak and the client-held look are sent on every controlled
                // tick, not only when they change.
                ClientPacketDistributor.sendToServer(new AutomaticStandControlPayload(false, forward, strafe,
                        minecraft.options.keyJump.isDown(), minecraft.options.keyShift.isDown(), yaw, pitch));
                return;
            }
        }
        restoreControlledCamera(minecraft);
    }

    /**
     * Does nothing for an entity that is already captured. Otherwise it snapshots the entity's
     * rotation, with pitch clamped to -89..89, and the player's current rotation. Both
     * updateAutomaticControl and calculatePlayerTurn call it, so whichever runs first makes the
     * capture.
     */
    private static void initializeSkyHighLook(Minecraft minecraft, Entity rod) {
        if (skyHighLookActive && skyHighLookEntityId == rod.getId()) return;
        skyHighLookActive = true;
        skyHighLookEntityId = rod.getId();
        skyHighLookYaw = rod.getYRot();
        skyHighLookPitch = Math.max(-89.0F, Math.min(89.0F, rod.getXRot()));
        preControlBodyYaw = minecraft.player.getYRot();
        preControlBodyPitch = minecraft.player.getXRot();
    }

    /**
     * Redirects mouse turning while control is active. The mouse delta is scaled the way vanilla
     * turning scales it and applied to the controlled entity; the event is then changed so the
     * player's own turn comes out as zero.
     */
    private static void calculatePlayerTurn(CalculatePlayerTurnEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!StandClientState.automaticControl() || minecraft.player == null || minecraft.level == null) return;
        Entity rod = minecraft.level.getEntity(StandClientState.controlledEntityId());
        if (rod == null) return;
        initializeSkyHighLook(minecraft, rod);
        // Vanilla's sensitivity curve: s * 0.6 + 0.2, cubed, times 8. At the default slider value
        // 0.5 this gives 0.5^3 * 8 = 1.0, so the delta equals the mouse velocity; at 1.0 it gives
        // 0.8^3 * 8 ≈ 4.1.
        double sensitivity = event.getMouseSensitivity() * 0.6 + 0.2;
        double scale = sensitivity * sensitivity * sensitivity * 8.0;
        // Each axis flips sign when the player's matching invert option is on.
        double yawDelta = minecraft.mouseHandler.getXVelocity() * scale * (minecraft.options.invertMouseX().get() ? -1 : 1);
        double pitchDelta = minecraft.mouseHandler.getYVelocity() * scale * (minecraft.options.invertMouseY().get() ? -1 : 1);
        // The turn starts from the stored look rather than the entity's current rotation, and the
        // result is read back and clamped. This keeps the stored look the single value carried
        // across frames and ticks.
        rod.setYRot(skyHighLookYaw);
        rod.setXRot(skyHighLookPitch);
        rod.turn(yawDelta, pitchDelta);
        skyHighLookYaw = rod.getYRot();
        // The clamped pitch is written back so the entity matches the stored value even when the
        // turn went past ±89.
        skyHighLookPitch = Math.max(-89.0F, Math.min(89.0F, rod.getXRot()));
        rod.setXRot(skyHighLookPitch);
        // -1/3 makes the vanilla turn factor (sensitivity * 0.6 + 0.2) zero, so the player's own view stays still
        event.setMouseSensitivity(-1.0 / 3.0);
        event.setCinematicCameraEnabled(false);
    }

    /**
     * Called on every tick without control, so it only acts when a camera switch or capture is
     * recorded. It returns the camera to the player, restores the captured player rotation, and
     * resets the capture so the next control session starts fresh.
     */
    private static void restoreControlledCamera(Minecraft minecraft) {
        if (previousCamera != null || skyHighLookActive) minecraft.setCameraEntity(minecraft.player);
        if (skyHighLookActive && minecraft.player != null) {
            minecraft.player.setYRot(preControlBodyYaw);
            minecraft.player.setYHeadRot(preControlBodyYaw);
            minecraft.player.setYBodyRot(preControlBodyYaw);
            minecraft.player.setXRot(preControlBodyPitch);
        }
        previousCamera = null;
        skyHighLookActive = false;
        skyHighLookEntityId = -1;
    }

    /**
     * Sends one StandActionPayload per queued click, so two presses within one tick send two
     * payloads; a key held down with no new presses sends nothing.
     */
    private static void sendClicks(KeyMapping mapping, int action) {
        while (mapping.consumeClick()) ClientPacketDistributor.sendToServer(new StandActionPayload(action));
    }

    /**
     * While Stone Free is holding something, each wheel event moves the string grab distance one
     * step, +1 or -1, in the scroll direction. Cancelling the event stops the scroll from also
     * changing the selected hotbar slot; zero-delta events pass through.
     */
    private static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (!StandClientState.isStoneFreeHolding()) return;
        int direction = (int) Math.signum(event.getScrollDeltaY());
        if (direction == 0) return;
        ClientPacketDistributor.sendToServer(new StoneFreeGrabDistancePayload(direction));
        event.setCanceled(true);
    }

    /**
     * Draws the stand panel at two-thirds scale. Several stands get their own layout and return
     * early; the rest get one cooldown row per hudAbilities entry plus a status line.
     */
    private static void renderHud(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        StandType stand = StandClientState.stand();
        Minecraft minecraft = Minecraft.getInstance();
        if (stand == StandType.NONE || minecraft.options.hideGui) return;
        List<HudAbility> abilities = hudAbilities(stand);
        float hudScale = 2.0F / 3.0F;
        graphics.pose().pushMatrix();
        // Translating by guiHeight / 3 before scaling by 2/3 keeps the bottom edge in place, since
        // a y of guiHeight maps to guiHeight/3 + guiHeight*2/3 = guiHeight.
        graphics.pose().translate(0.0F, graphics.guiHeight() * (1.0F - hudScale));
        graphics.pose().scale(hudScale, hudScale);
        // The try/finally pops the pose matrix on every early return below, so pushes and pops
        // stay balanced for the layers drawn after this one.
        try {
        Font font = minecraft.font;
        int x = 8;
        // After the transform, a y of guiHeight - 83 lands about 55 screen pixels above the bottom
        // (guiHeight - 83 * 2/3).
        int y = graphics.guiHeight() - 83;
        // OR-ing in 0xFF000000 makes the theme color fully opaque whatever its top byte is.
        int color = 0xFF000000 | stand.themeColor();
        // The panel grows with the row count but never drops below 73: 6 rows give 30 + 60 = 90,
        // while 0 or 1 rows give 40, which is raised to 73.
        int panelHeight = Math.max(73, 30 + Math.max(1, abilities.size()) * 10);
        graphics.fill(x - 3, y - 3, x + 176, y + panelHeight - 3, 0xB0101018);
        graphics.outline(x - 3, y - 3, 179, panelHeight, color);
        graphics.text(font, stand.displayName(), x, y, color);
        // These layouts draw their own label and rows and then return, so the generic rows and
        // status line never run for them.
        if (stand == StandType.FOO_FIGHTERS) {
            graphics.text(font, "SELF-MANIFESTED", x + 98, y, 0xFF55CC99);
            fooFightersHud(graphics, font, x, y, color);
            return;
        }
        if (stand == StandType.BURNING_DOWN_THE_HOUSE) {
            graphics.text(font, "NON-PHYSICAL STAND", x + 74, y, 0xFF7FD8E7);
            ghostRoomHud(graphics, font, x, y, color);
            return;
        }
        if (stand == StandType.SURVIVOR) {
            graphics.text(font, "PASSIVE STAND", x + 92, y, 0xFFF3BA65);
            survivorHud(graphics, font, minecraft, x, y, color);
            return;
        }
        if (stand == StandType.BOHEMIAN_RHAPSODY) {
            graphics.text(font, "NON-PHYSICAL STAND", x + 74, y, 0xFFE2A55D);
            bohemianRhapsodyHud(graphics, font, x, y);
            return;
        }
        if (stand == StandType.SKY_HIGH) {
            graphics.text(font, StandClientState.summoned() ? "ARM STAND ACTIVE" : "DISMISSED", x + 92, y,
                    StandClientState.summoned() ? 0xFF55DDD0 : 0xFFA0A0A0);
            skyHighHud(graphics, font, minecraft, x, y, color);
            return;
        }
        if (stand == StandType.HEAVENS_DOOR) {
            graphics.text(font, StandClientState.summoned() ? "SUMMONED" : "DISMISSED", x + 108, y,
                    StandClientState.summoned() ? 0xFFF2EAD1 : 0xFFA0A0A0);
            heavensDoorHud(graphics, font, x, y);
            return;
        }
        // Weather Report draws no summon label; King Crimson and Killer Queen draw their own
        // inside their layouts.
        if (stand == StandType.WEATHER_REPORT || stand == StandType.HEAVY_WEATHER) { weatherReportHud(graphics, font, x, y, color); return; }
        if (stand == StandType.KING_CRIMSON) { kingCrimsonHud(graphics, font, x, y, color); return; }
        if (stand == StandType.KILLER_QUEEN) { killerQueenHud(graphics, font, x, y, color); return; }
        graphics.text(font, StandClientState.summoned() ? "SUMMONED" : "DISMISSED", x + 108, y,
                StandClientState.summoned() ? 0xFF63E86F : 0xFFA0A0A0);
        // Stands whose list is empty, such as Baby Face or Death Thirteen, get a single line
        // instead of rows.
        if (abilities.isEmpty()) {
            graphics.text(font, "NO ACTIVE ATTACKS", x, y + 18, 0xFFCCCCCC);
        } else {
            for (int i = 0; i < abilities.size(); i++) {
                HudAbility ability = abilities.get(i);
                // Cooldowns are read by slot number, so rows that share a slot, such as Gold
                // Experience's Z and Y rows on slot 0, show the same timer.
                long ticks = StandClientState.cooldown(ability.slot());
                int rowY = y + 14 + i * 10;
                graphics.text(font, ability.key(), x, rowY, 0xFFFFFFFF);
                graphics.fill(x + 13, rowY + 1, x + 145, rowY + 7, 0xFF303039);
                // A maxTicks of 0 or less falls back to the stand's own slot cooldown.
                // Math.max(1, …) keeps the division below from being by zero.
                int max = ability.maxTicks() > 0 ? ability.maxTicks()
                        : Math.max(1, stand.cooldown(AbilitySlot.values()[ability.slot()]));
                // The bar fills as the cooldown drains: 50 ticks left out of 100 gives 132 * (1 -
                // 0.5) = 66 pixels, and 0 ticks gives the full 132. Ticks above max are capped, so
                // the width never goes negative.
                int readyWidth = (int)(132.0D * (1.0D - Math.min(1.0D, (double)ticks / (double)max)));
                graphics.fill(x + 13, rowY + 1, x + 13 + readyWidth, rowY + 7, color);
                // Remaining ticks are shown in seconds at 20 ticks each, so 50 ticks reads 2.5s.
                graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D), x + 149, rowY,
                        ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
            }
        }
        if (stand == StandType.FOO_FIGHTERS) {
            graphics.text(font, "WATER " + StandClientState.resource() + "/100", x + 72, y + 60, 0xFF55BBFF);
        } else if (StandClientState.isStoneFreeHolding()) {
            graphics.text(font, String.format("STRING HOLD %.1fm", StandClientState.stringHoldDistance()), x + 46, y + 60, 0xFF62BAFF);
        } else if (stand == StandType.STONE_FREE && StandClientState.mode().equals("stone_free_cocoon")) {
            graphics.text(font, String.format("COCOON %.1fs", StandClientState.stoneFreeStatus() / 20.0D), x + 46, y + 60, 0xFF62BAFF);
        } else if (stand == StandType.STONE_FREE && StandClientState.mode().equals("stone_free_regen")) {
            // Regen ticks are split into minutes (1200 ticks each) and leftover seconds, so 1500
            // ticks reads 01:15.
            graphics.text(font, String.format("REGEN %02d:%02d", StandClientState.stoneFreeStatus() / 1200L,
                    StandClientState.stoneFreeStatus() / 20L % 60L), x + 46, y + 60, 0xFFFFD35A);
        } else if (!StandClientState.mode().isBlank()) {
            graphics.text(font, StandClientState.mode().replace('_', ' ').toUpperCase(), x + 46, y + 60, 0xFFFFD35A);
        }
        // The automatic control hint sits on its own line below the status line.
        if (StandClientState.automaticControl()) graphics.text(font, "P: AUTOMATIC CONTROL", x + 46, y + 70, 0xFF62EAFF);
        } finally { graphics.pose().popMatrix(); }
    }

    /**
     * Per-stand HUD rows. Each entry pairs a key label with a cooldown slot and a bar maximum in
     * ticks, where -1 uses the stand's own slot cooldown; stands not listed fall back to
     * genericHudAbilities.
     */
    private static List<HudAbility> hudAbilities(StandType stand) {
        return switch (stand) {
            case SURVIVOR, BABY_FACE, DEATH_THIRTEEN -> List.of();
            case CATCH_THE_RAINBOW -> List.of(ability("Y", "RAIN FLIGHT / STEEL BALL", 0, -1));
            // Axand Echo shows rows only from act 3 on; earlier acts get the empty-list message.
            case AXAND_ECHO -> StandClientState.axandEchoAct() >= 3
                    ? List.of(ability("Y", "PUNCH", 0, 12), ability("G", "BARRAGE", 4, 140))
                    : List.of();
            case TUSK_ACT_1 -> List.of(ability("Y", "NAIL SHOT", 0, 300));
            case TUSK_ACT_2 -> List.of(ability("Y", "GOLDEN SPIN NAIL", 0, 100));
            case TUSK_ACT_3 -> List.of(ability("Y", "NAIL HOLE", 0, 60), ability("X", "WORMHOLE SHOT", 1, 160));
            case TUSK_ACT_4 -> List.of(ability("Y", "INFINITE ROTATION", 0, 240),
                    ability("X", "CHUMIMIN BEATDOWN", 1, 180), ability("C", "INFINITE ROTATION PUNCH", 2, 100));
            case THE_HAND -> List.of(ability("C", "TELEPORT", 2, 40), ability("Y", "ERASURE SWIPE", 0, 60),
                    ability("G", "BARRAGE", 4, -1));
            case CRAZY_DIAMOND -> List.of(ability("Y", "TOGGLE HEAL MODE", 0, -1),
                    ability("X", "REVERSE CRAFT", 1, 40), ability("G", "BARRAGE", 4, -1));
            case GOLD_EXPERIENCE -> List.of(ability("Z", "LIFE SHOT", 0, 100), ability("X", "LIFE HEALING", 1, 240),
                    ability("C", "SENSORY OVERLOAD", 2, 400), ability("Y", "LIFE GIVER", 0, 20),
                    ability("G", "BARRAGE", 4, -1));
            case GOLD_EXPERIENCE_REQUIEM -> List.of(ability("Z", "LIFE SHOT", 0, 100), ability("X", "LIFE HEALING", 1, 240),
                    ability("C", "SENSORY OVERLOAD", 2, 400), ability("Y", "LIFE GIVER", 0, 20),
                    ability("V", "RETURN TO ZERO", 3, 2400), ability("G", "BARRAGE", 4, -1));
            case THE_SUN -> List.of(ability("Y", "FIRE VOLLEY", 0, 100), ability("X", "SUN BEAM", 1, 120),
                    ability("C", "CHANGE SIZE", 2, 20));
            default -> genericHudAbilities(stand);
        };
    }

    /**
     * Adds a Z/X/C/V/G row, in slot order, for each of the first five ability slots whose cooldown
     * is positive; a stand with none gets an empty list. Indexing AbilitySlot.values() up to 4
     * requires at least five slots.
     */
    private static List<HudAbility> genericHudAbilities(StandType stand) {
        String[] keys = { "Z", "X", "C", "V", "G" };
        String[] names = { "PRIMARY", "SECONDARY", "SPECIAL", "ULTIMATE", "BARRAGE" };
        List<HudAbility> abilities = new ArrayList<>();
        for (int slot = 0; slot < keys.length; slot++) {
            if (stand.cooldown(AbilitySlot.values()[slot]) > 0) {
                abilities.add(ability(keys[slot], names[slot], slot, -1));
            }
        }
        return abilities;
    }

    /**
     * A bar maximum of -1 from the callers selects the slot cooldown fallback in renderHud.
     */
    private static HudAbility ability(String key, String name, int slot, int maxTicks) {
        return new HudAbility(key, slot, maxTicks);
    }

    /**
     * Returns the text before the first double space, so "Z  KING CRIMSON" gives "Z". With no
     * double space, or one at index 0, the whole label comes back.
     */
    private static String hudKey(String label) {
        int separator = label.indexOf("  ");
        return separator > 0 ? label.substring(0, separator) : label;
    }

    /**
     * King Crimson rows skip slot 1 and show timers without bars. The bottom line reports the
     * current Epitaph, replay or erase mode, or a key hint when none of those is active.
     */
    private static void kingCrimsonHud(GuiGraphicsExtractor graphics, Font font, int x, int y, int color) {
        graphics.text(font, StandClientState.summoned() ? "SUMMONED" : "DISMISSED", x + 108, y,
                StandClientState.summoned() ? 0xFFEF5364 : 0xFFA0A0A0);
        String[] labels = { "Z  KING CRIMSON", "C  EPITAPH", "V  TIME ERASE", "G  BARRAGE" };
        int[] slots = { 0, 2, 3, 4 };
        for (int i = 0; i < labels.length; i++) {
            long ticks = StandClientState.cooldown(slots[i]);
            int rowY = y + 14 + i * 10;
            graphics.text(font, hudKey(labels[i]), x, rowY, 0xFFFFFFFF);
            graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D), x + 149, rowY,
                    ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        }
        if (StandClientState.mode().equals("epitaph_recording")) {
            graphics.text(font, "EPITAPH: RECORDING 10.0s FUTURE", x + 46, y + 60, 0xFFFF3045);
        } else if (StandClientState.mode().equals("epitaph_rewind")) {
            graphics.text(font, "EPITAPH: REWINDING TO BASELINE", x + 46, y + 60, 0xFFFF3045);
        } else if (StandClientState.mode().equals("temporal_replay")) {
            graphics.text(font, "REPLAY: DETERMINISTIC FUTURE", x + 46, y + 60, 0xFFFF3045);
        } else if (StandClientState.mode().equals("time_erase")) {
            graphics.text(font, "TIME ERASE: MOVE - NO ATTACK", x + 46, y + 60, 0xFFFF3045);
        } else {
            graphics.text(font, "C = FUTURE SIGHT / V = SKIP TIME", x + 46, y + 60, color);
        }
    }

    /**
     * Killer Queen shows five timer-only rows for slots 0 to 4 in order.
     */
    private static void killerQueenHud(GuiGraphicsExtractor graphics, Font font, int x, int y, int color) {
        graphics.text(font, StandClientState.summoned() ? "SUMMONED" : "DISMISSED", x + 108, y,
                StandClientState.summoned() ? 0xFFE29BC6 : 0xFFA0A0A0);
        String[] labels = { "Y  FIRST BOMB", "X  CONTACT BOMB", "C  BOMB SKULL", "V  10 MINUTE REWIND",
                "G  BARRAGE" };
        for (int i = 0; i < labels.length; i++) {
            long ticks = StandClientState.cooldown(i);
            int rowY = y + 14 + i * 10;
            graphics.text(font, hudKey(labels[i]), x, rowY, 0xFFFFFFFF);
            graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D), x + 145,
                    rowY, ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        }
    }

    /**
     * Sky High rows sit 19 pixels apart. The rod count is shown against 13, and during control the
     * distance to the controlled rod is added, reading 0 when the rod or player is missing.
     */
    private static void skyHighHud(GuiGraphicsExtractor graphics, Font font, Minecraft minecraft,
            int x, int y, int color) {
        String[] labels = { "Y  ROD HUNT", "X  CONTROL ROD" };
        for (int i = 0; i < labels.length; i++) {
            long ticks = StandClientState.cooldown(i);
            int rowY = y + 17 + i * 19;
            graphics.text(font, hudKey(labels[i]), x, rowY, 0xFFFFFFFF);
            graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D),
                    x + 126, rowY, ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        }
        graphics.text(font, "RODS: " + StandClientState.resource() + " / 13", x, y + 56, 0xFF70E8FF);
        if (StandClientState.automaticControl()) {
            Entity rod = minecraft.level == null ? null : minecraft.level.getEntity(StandClientState.controlledEntityId());
            double distance = rod == null || minecraft.player == null ? 0.0 : rod.distanceTo(minecraft.player);
            graphics.text(font, "CONTROLLED ROD ACTIVE", x + 72, y + 46, 0xFFFFD76A);
            graphics.text(font, String.format("DISTANCE: %.0fm", distance), x + 92, y + 56, 0xFFA8EDFF);
        }
    }

    /**
     * Heaven's Door shows only the slot 0 timer and a fixed caption.
     */
    private static void heavensDoorHud(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        long ticks = StandClientState.cooldown(0);
        graphics.text(font, "Y", x, y + 22, 0xFFFFFFFF);
        graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D),
                x + 126, y + 22, ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        graphics.text(font, "EDIT LIVING RULES", x, y + 48, 0xFFEEE2C2);
    }

    /**
     * Same single slot 0 timer as Heaven's Door, with a different caption.
     */
    private static void bohemianRhapsodyHud(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        long ticks = StandClientState.cooldown(0);
        graphics.text(font, "Y", x, y + 22, 0xFFFFFFFF);
        graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D),
                x + 126, y + 22, ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        graphics.text(font, "NO PHYSICAL MANIFESTATION", x, y + 48, 0xFFE2A55D);
    }

    /**
     * This bar is measured against a fixed 20 ticks: 10 ticks left gives 66 pixels, and any
     * cooldown of 20 ticks or more shows an empty bar.
     */
    private static void fooFightersHud(GuiGraphicsExtractor graphics, Font font, int x, int y, int color) {
        long ticks = StandClientState.cooldown(0);
        graphics.text(font, "Y", x, y + 22, 0xFFFFFFFF);
        graphics.fill(x, y + 32, x + 132, y + 38, 0xFF303039);
        graphics.fill(x, y + 32, x + (int)(132.0D * (1.0D - Math.min(1.0D, ticks / 20.0D))), y + 38, color);
        graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D), x + 138, y + 29,
                ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        graphics.text(font, "POSSESS: SNEAK + INTERACT", x, y + 54, 0xFF55BBFF);
        graphics.text(font, "TARGET MUST BE AT 15% HP", x, y + 64, 0xFFA0D8FF);
    }

    /**
     * Ghost Room bars use fixed maximums of 40 ticks for slot 0 and 300 for slot 1; 150 ticks left
     * on slot 1 gives a 66-pixel bar.
     */
    private static void ghostRoomHud(GuiGraphicsExtractor graphics, Font font, int x, int y, int color) {
        String[] labels = { "Y  GHOST ROOM", "X  GHOST RIFT" };
        for (int i = 0; i < labels.length; i++) {
            long ticks = StandClientState.cooldown(i == 0 ? 0 : 1);
            int rowY = y + 20 + i * 22;
            graphics.text(font, hudKey(labels[i]), x, rowY, 0xFFFFFFFF);
            graphics.fill(x, rowY + 10, x + 132, rowY + 16, 0xFF303039);
            int max = i == 0 ? 40 : 300;
            graphics.fill(x, rowY + 10, x + (int)(132.0D * (1.0D - Math.min(1.0D, (double)ticks / max))), rowY + 16, color);
            graphics.text(font, ticks == 0L ? "READY" : String.format("%.1fs", ticks / 20.0D), x + 138, rowY + 7,
                    ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD);
        }
    }

    /**
     * Weather rows cover slots 0 to 4, with 62-pixel bars scaled to the current stand's slot
     * cooldown (at least 1). Row 0 shows the synced rain state as ON or OFF instead of a timer;
     * the other rows show whole seconds.
     */
    private static void weatherReportHud(GuiGraphicsExtractor graphics, Font font, int x, int y, int color) {
        String[] labels = { "Y  THUNDER TOGGLE", "X  HOLD HURRICANE", "C  ATMOSPHERIC ARMOR", "V  FROG RAIN", "G  HEAVY WEATHER" };
        for (int i = 0; i < labels.length; i++) {
            long ticks = StandClientState.cooldown(i);
            int rowY = y + 13 + i * 11;
            graphics.text(font, hudKey(labels[i]), x, rowY, 0xFFFFFFFF);
            graphics.fill(x + 104, rowY + 1, x + 166, rowY + 7, 0xFF303039);
            int max = Math.max(1, StandClientState.stand().cooldown(AbilitySlot.values()[i]));
            int width = (int)(62.0D * (1.0D - Math.min(1.0D, (double)ticks / (double)max)));
            graphics.fill(x + 104, rowY + 1, x + 104 + width, rowY + 7, color);
            graphics.text(font, i == 0 ? (StandClientState.weatherRainActive() ? "ON" : "OFF")
                            : (ticks == 0L ? "READY" : String.format("%.0fs", ticks / 20.0D)),
                    x + 169, rowY, i == 0 && StandClientState.weatherRainActive() ? 0xFF70DFFF : (ticks == 0L ? 0xFF70F078 : 0xFFDDDDDD));
        }
        // Only the armor and frog rain modes add a status line.
        if (StandClientState.mode().equals("atmospheric_armor")) graphics.text(font, "ATMOSPHERIC ARMOR ACTIVE", x + 46, y + 69, 0xFFB8EAFF);
        else if (StandClientState.mode().equals("frog_rain")) graphics.text(font, "FROG RAIN ACTIVE", x + 57, y + 69, 0xFF73E875);
    }

    /**
     * The Survivor stage is the highest stage effect present, checked from 3 down, and 0 when
     * there is none or no player. Below stage 3 the panel says nothing is active; at stage 3 it
     * adds the berserk line and the health list to the right of the panel.
     */
    private static void survivorHud(GuiGraphicsExtractor graphics, Font font, Minecraft minecraft,
                                    int x, int y, int color) {
        int stage = minecraft.player != null && minecraft.player.hasEffect(StandModContent.SURVIVOR_STAGE_3) ? 3
                : minecraft.player != null && minecraft.player.hasEffect(StandModContent.SURVIVOR_STAGE_2) ? 2
                : minecraft.player != null && minecraft.player.hasEffect(StandModContent.SURVIVOR_STAGE_1) ? 1 : 0;

        graphics.text(font, "WATER FIELD: " + (minecraft.player != null && minecraft.player.isInWaterOrRain()
                ? "CHARGING" : "STANDBY"), x, y + 20, 0xFF72CFE8);
        graphics.text(font, "SELF EXPOSURE: " + (stage == 0 ? "CLEAR" : "SURVIVOR " + roman(stage)),
                x, y + 34, stage == 3 ? 0xFFEF4052 : stage == 2 ? 0xFFFFBA48 : stage == 1 ? 0xFFE47C40
                        : 0xFFA0A0A0);
        if (stage < 3) {
            graphics.text(font, "NO ACTIVE ABILITIES", x, y + 52, 0xFFCCCCCC);
            graphics.text(font, "R / P: NO MANIFESTATION", x, y + 64, 0xFFA0A0A0);
            return;
        }
        graphics.text(font, "BERSERK - BODY CONTROL LOST", x, y + 50, 0xFFFF5865);
        // x + 188 places the list past the 179-pixel-wide panel border.
        renderHealthVision(graphics, font, minecraft, x + 188, y + 14);
    }

    /**
     * Lists up to six living entities other than the player within 28 blocks of the player's
     * bounding box, nearest first by squared distance. Each gets a 72-pixel health bar and
     * current/max numbers.
     */
    private static void renderHealthVision(GuiGraphicsExtractor graphics, Font font,
                                           Minecraft minecraft, int x, int y) {
        if (minecraft.player == null || minecraft.level == null) return;
        List<LivingEntity> nearby = minecraft.level.getEntitiesOfClass(LivingEntity.class,
                        minecraft.player.getBoundingBox().inflate(28.0),
                        candidate -> candidate != minecraft.player && candidate.isAlive())
                .stream().sorted(Comparator.comparingDouble(minecraft.player::distanceToSqr)).limit(6).toList();
        graphics.text(font, "BERSERK VISION", x, y, 0xFFFFC25A);
        for (int i = 0; i < nearby.size(); i++) {
            LivingEntity entity = nearby.get(i);
            int row = y + 12 + i * 11;
            // The health fraction is clamped to 0..1 so the bar stays within its 72 pixels; half
            // health gives 36.
            int width = (int)(72.0F * Math.max(0.0F, Math.min(1.0F, entity.getHealth() / entity.getMaxHealth())));
            graphics.text(font, entity.getDisplayName().getString(), x, row, 0xFFFFFFFF);
            graphics.fill(x, row + 8, x + 72, row + 11, 0xFF3B2025);
            graphics.fill(x, row + 8, x + width, row + 11, 0xFFE1434D);
            graphics.text(font, String.format("%.0f/%.0f", entity.getHealth(), entity.getMaxHealth()),
                    x + 76, row + 2, 0xFFFFD2D2);
        }
    }

    /**
     * Any value other than 2 or 3 gives I; the caller reaches this only for stages 1 to 3, since
     * stage 0 shows CLEAR.
     */
    private static String roman(int stage) {
        return stage == 3 ? "III" : stage == 2 ? "II" : "I";
    }

    /**
     * A maxTicks of 0 or less means the bar length is taken from the stand's configured cooldown
     * for that slot.
     */
    private record HudAbility(String key, int slot, int maxTicks) {}
}
