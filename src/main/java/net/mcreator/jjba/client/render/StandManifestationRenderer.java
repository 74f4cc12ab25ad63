/*
 * Draws the stand manifestation entity on top of the armor stand render state, swapping the active
 * model and texture by stand id. extractRenderState copies the entity's armor stand poses into the
 * render state. It also stores the stand-specific data as a VisualState in a weak map keyed by
 * that render state: id, animation, look angles, barrage flag, rope, sun flag and position.
 * getTextureLocation, submit, setupRotations, getModelTint and getRenderType read that data back
 * through visual(). submit pushes the visual data into every stand model, assigns one to the
 * inherited model field, renders through the superclass, then draws the rope when ropeMode is
 * above zero. Extraction must run before submission for the same state object, or the FALLBACK
 * visual is used.
 */
package net.mcreator.jjba.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.jjba.client.StandClientState;
import net.mcreator.jjba.entity.StandManifestationEntity;
import net.mcreator.jjba.stand.StandType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.model.object.armorstand.ArmorStandModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The model type parameter is ArmorStandArmorModel, and submit assigns each stand model to the
 * inherited model field, so every selectable stand model must be a subtype of it.
 */
public final class StandManifestationRenderer
        extends LivingEntityRenderer<StandManifestationEntity, ArmorStandRenderState, ArmorStandArmorModel> {
    /**
     * Vanilla armor stand texture, returned when no profile, reference id or switch case matches
     * the stand id.
     */
    private static final Identifier FALLBACK_TEXTURE =
            Identifier.withDefaultNamespace("textures/entity/armorstand/armorstand.png");
    /**
     * These two paths are written out in full instead of going through standTexture; the Highway
     * to Hell file has no default subfolder.
     */
    private static final Identifier MADE_IN_HEAVEN_TEXTURE =
            Identifier.fromNamespaceAndPath("jjba", "textures/entity/stands/made_in_heaven/default.png");
    private static final Identifier HIGHWAY_TO_HELL_TEXTURE =
            Identifier.fromNamespaceAndPath("jjba", "textures/entity/stands/highway_to_hell.png");
    /**
     * Built by standTexture, so each resolves to jjba:textures/entity/stands/<path>.png; for
     * example c_moon/default becomes textures/entity/stands/c_moon/default.png.
     */
    private static final Identifier C_MOON_TEXTURE = standTexture("c_moon/default");
    private static final Identifier STAR_PLATINUM_TEXTURE = standTexture("star_platinum/default");
    private static final Identifier KING_CRIMSON_TEXTURE = standTexture("king_crimson/default");
    private static final Identifier GOLD_EXPERIENCE_TEXTURE = standTexture("gold_experience/default");
    private static final Identifier GER_TEXTURE = standTexture("gold_experience_requiem/default");
    private static final Identifier D4C_TEXTURE = standTexture("d4c/default");
    private static final Identifier KILLER_QUEEN_TEXTURE = standTexture("killer_queen/default");
    private static final Identifier WHITESNAKE_TEXTURE = standTexture("whitesnake/default");
    private static final Identifier THE_WORLD_OVER_HEAVEN_TEXTURE = standTexture("the_world_over_heaven/default");
    private static final Identifier THE_WORLD_TEXTURE = standTexture("the_world/default");
    private static final Identifier THE_HAND_TEXTURE = standTexture("the_hand/default");
    private static final Identifier CRAZY_DIAMOND_TEXTURE = standTexture("crazy_diamond/default");
    private static final Identifier METALLICA_TEXTURE = standTexture("metallica/default");
    private static final Identifier PURPLE_HAZE_TEXTURE = standTexture("purple_haze/default");
    private static final Identifier AEROSMITH_TEXTURE = standTexture("aerosmith/default");
    private static final Identifier SHEER_HEART_ATTACK_TEXTURE = standTexture("sheer_heart_attack/default");
    private static final Identifier KILLER_QUEEN_BITES_THE_DUST_TEXTURE =
            standTexture("killer_queen_bites_the_dust/default");
    private static final Identifier THE_SUN_TEXTURE = standTexture("the_sun/default");
    /**
     * Reference stand textures use flat file names with no default subfolder; referenceTexture
     * maps stand ids to them.
     */
    private static final Identifier MANHATTAN_TRANSFER_TEXTURE = standTexture("manhattan_transfer");
    private static final Identifier JAIL_HOUSE_LOCK_TEXTURE = standTexture("jail_house_lock");
    private static final Identifier LIMP_BIZKIT_TEXTURE = standTexture("limp_bizkit");
    private static final Identifier SURVIVOR_TEXTURE = standTexture("survivor");
    private static final Identifier PLANET_WAVES_TEXTURE = standTexture("planet_waves");
    private static final Identifier DRAGONS_DREAM_TEXTURE = standTexture("dragons_dream");
    private static final Identifier YO_YO_MA_TEXTURE = standTexture("yo_yo_ma");
    private static final Identifier SKY_HIGH_TEXTURE = standTexture("sky_high_rods");
    private static final Identifier HEAVENS_DOOR_PAGES_TEXTURE = standTexture("heavens_door_pages");
    /**
     * Vanilla egg texture, shown for axand_echo until its animation name contains act3.
     */
    private static final Identifier EGG_TEXTURE = Identifier.withDefaultNamespace("textures/item/egg.png");

    /**
     * Captured from getModel() in the constructor, because submit overwrites the inherited model
     * field on every call and the original armor stand model would otherwise be lost.
     */
    private final ArmorStandArmorModel fallbackModel;
    private final BlockbenchImportedModel madeInHeavenModel;
    private final HighwayToHellModel highwayToHellModel;
    private final StandardSkinStandModel standardSkinModel;
    private final CMoonModel cMoonModel;
    private final StarPlatinumModel starPlatinumModel;
    private final KingCrimsonModel kingCrimsonModel;
    private final GoldExperienceModel goldExperienceModel;
    private final GoldExperienceRequiemModel goldExperienceRequiemModel;
    private final D4CModel d4cModel;
    private final KillerQueenModel killerQueenModel;
    private final BlockbenchImportedModel whitesnakeModel;
    /**
     * This is the model submit selects for the star_platinum id.
     */
    private final BlockbenchImportedModel starPlatinumImportedModel;
    private final BlockbenchImportedModel theWorldOverHeavenModel;
    private final BlockbenchImportedModel theWorldModel;
    private final BlockbenchImportedModel theHandModel;
    private final BlockbenchImportedModel crazyDiamondModel;
    private final BlockbenchImportedModel metallicaModel;
    private final BlockbenchImportedModel purpleHazeModel;
    private final BlockbenchImportedModel aerosmithModel;
    private final BlockbenchImportedModel sheerHeartAttackModel;
    private final BlockbenchImportedModel killerQueenBitesTheDustModel;
    private final BlockbenchImportedModel theSunModel;
    private final AxandEchoEggModel axandEchoEggModel;
    private final ReferenceStandModel referenceStandModel;
    /**
     * Side data written by extractRenderState and read by submit and visual(); the weak keys let
     * an entry be dropped once its render state is no longer referenced elsewhere.
     */
    private final Map<ArmorStandRenderState, VisualState> visualStates = new WeakHashMap<>();

    /**
     * Bakes every stand model once here, so submit only swaps references; the armor stand model
     * passed to super becomes fallbackModel, and the shadow radius is 0.
     */
    public StandManifestationRenderer(EntityRendererProvider.Context context) {
        super(context, new ArmorStandModel(context.bakeLayer(ModelLayers.ARMOR_STAND)), 0F);
        fallbackModel = getModel();
        madeInHeavenModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.MADE_IN_HEAVEN_LAYER),
                ImportedStandModelConfig.forStandId("made_in_heaven"));
        highwayToHellModel = new HighwayToHellModel(context.bakeLayer(HighwayToHellModel.LAYER_LOCATION));
        standardSkinModel = new StandardSkinStandModel(context.bakeLayer(StandardSkinStandModel.LAYER_LOCATION));
        cMoonModel = new CMoonModel(context.bakeLayer(CMoonModel.LAYER_LOCATION));
        starPlatinumModel = new StarPlatinumModel(context.bakeLayer(StarPlatinumModel.LAYER_LOCATION));
        kingCrimsonModel = new KingCrimsonModel(context.bakeLayer(KingCrimsonModel.LAYER_LOCATION));
        goldExperienceModel = new GoldExperienceModel(context.bakeLayer(GoldExperienceModel.LAYER_LOCATION));
        goldExperienceRequiemModel =
                new GoldExperienceRequiemModel(context.bakeLayer(GoldExperienceRequiemModel.LAYER_LOCATION));
        d4cModel = new D4CModel(context.bakeLayer(D4CModel.LAYER_LOCATION));
        killerQueenModel = new KillerQueenModel(context.bakeLayer(KillerQueenModel.LAYER_LOCATION));
        whitesnakeModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.WHITESNAKE_LAYER),
                ImportedStandModelConfig.forStandId("whitesnake"));
        starPlatinumImportedModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.STAR_PLATINUM_LAYER),
                ImportedStandModelConfig.forStandId("star_platinum"));
        theWorldOverHeavenModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.THE_WORLD_OVER_HEAVEN_LAYER),
                ImportedStandModelConfig.forStandId("the_world_over_heaven"));
        theWorldModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.THE_WORLD_LAYER),
                ImportedStandModelConfig.forStandId("the_world"));
        theHandModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.THE_HAND_LAYER),
                ImportedStandModelConfig.forStandId("the_hand"));
        // The hand model is the only one given this profile switch, and the only one whose
        // setVisualState also receives the animation start tick.
        theHandModel.setTheHandProfile(true);
        crazyDiamondModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.CRAZY_DIAMOND_LAYER),
                ImportedStandModelConfig.forStandId("crazy_diamond"));
        metallicaModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.METALLICA_LAYER),
                ImportedStandModelConfig.forStandId("metallica"));
        purpleHazeModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.PURPLE_HAZE_LAYER),
                ImportedStandModelConfig.forStandId("purple_haze"));
        aerosmithModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.AEROSMITH_LAYER),
                ImportedStandModelConfig.forStandId("aerosmith"));
        sheerHeartAttackModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.SHEER_HEART_ATTACK_LAYER),
                ImportedStandModelConfig.forStandId("sheer_heart_attack"));
        killerQueenBitesTheDustModel =
                new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.KILLER_QUEEN_BITES_THE_DUST_LAYER),
                        ImportedStandModelConfig.forStandId("killer_queen_bites_the_dust"));
        theSunModel = new BlockbenchImportedModel(context.bakeLayer(BlockbenchImportedModel.THE_SUN_LAYER),
                ImportedStandModelConfig.forStandId("the_sun"));
        axandEchoEggModel = new AxandEchoEggModel(context.bakeLayer(AxandEchoEggModel.LAYER_LOCATION));
        referenceStandModel = new ReferenceStandModel(context.bakeLayer(ReferenceStandModel.LAYER_LOCATION));
        // Standard armor stand layers attached to this renderer: worn armor in both normal and
        // small armor stand sizes, held items, wings and head items.
        addLayer(new HumanoidArmorLayer<>(this,
                ArmorModelSet.bake(ModelLayers.ARMOR_STAND_ARMOR, context.getModelSet(),
                        ArmorStandArmorModel::new),
                ArmorModelSet.bake(ModelLayers.ARMOR_STAND_SMALL_ARMOR, context.getModelSet(),
                        ArmorStandArmorModel::new),
                context.getEquipmentRenderer()));
        addLayer(new ItemInHandLayer<>(this));
        addLayer(new WingsLayer<>(this, context.getModelSet(), context.getEquipmentRenderer()));
        addLayer(new CustomHeadLayer<>(this, context.getModelSet(), context.getPlayerSkinRenderCache()));
    }

    @Override
    public Identifier getTextureLocation(ArmorStandRenderState renderState) {
        // Checked first: axand_echo shows the egg until its animation contains act3, then falls
        // through. The lookup order after that is profile texture, then reference texture, then
        // the switch, so an id with a StandVisualProfile entry never reaches the switch.
        if (visual(renderState).standId().equals("axand_echo") && !visual(renderState).animation().contains("act3")) return EGG_TEXTURE;
        StandVisualProfile standardSkin = standardSkinProfile(renderState);
        if (standardSkin != null) return standardSkin.texture();
        Identifier referenceTexture = referenceTexture(visual(renderState).standId());
        if (referenceTexture != null) return referenceTexture;
        // d4c_love_train shares the D4C texture; any id not listed gets the vanilla armor stand
        // texture.
        return switch (visual(renderState).standId()) {
            case "whitesnake" -> WHITESNAKE_TEXTURE;
            case "the_world_over_heaven" -> THE_WORLD_OVER_HEAVEN_TEXTURE;
            case "the_world" -> THE_WORLD_TEXTURE;
            case "the_hand" -> THE_HAND_TEXTURE;
            case "crazy_diamond" -> CRAZY_DIAMOND_TEXTURE;
            case "metallica" -> METALLICA_TEXTURE;
            case "purple_haze" -> PURPLE_HAZE_TEXTURE;
            case "aerosmith" -> AEROSMITH_TEXTURE;
            case "sheer_heart_attack" -> SHEER_HEART_ATTACK_TEXTURE;
            case "killer_queen_bites_the_dust" -> KILLER_QUEEN_BITES_THE_DUST_TEXTURE;
            case "the_sun" -> THE_SUN_TEXTURE;
            case "star_platinum" -> STAR_PLATINUM_TEXTURE;
            case "king_crimson" -> KING_CRIMSON_TEXTURE;
            case "gold_experience" -> GOLD_EXPERIENCE_TEXTURE;
            case "gold_experience_requiem" -> GER_TEXTURE;
            case "d4c", "d4c_love_train" -> D4C_TEXTURE;
            case "killer_queen" -> KILLER_QUEEN_TEXTURE;
            case "c_moon" -> C_MOON_TEXTURE;
            case "made_in_heaven" -> MADE_IN_HEAVEN_TEXTURE;
            case "highway_to_hell" -> HIGHWAY_TO_HELL_TEXTURE;
            default -> FALLBACK_TEXTURE;
        };
    }

    @Override
    public ArmorStandRenderState createRenderState() {
        return new ArmorStandRenderState();
    }

    @Override
    public boolean shouldRender(StandManifestationEntity entity, Frustum frustum, double camX, double camY,
            double camZ) {
        // Stands render only while a local player exists and the client-side stand is not NONE;
        // the superclass frustum test runs last, so it is skipped when either check fails.
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player != null && StandClientState.stand() != StandType.NONE
                && super.shouldRender(entity, frustum, camX, camY, camZ);
    }

    @Override
    public void extractRenderState(StandManifestationEntity entity, ArmorStandRenderState state, float partialTick) {
        // super fills the living-entity fields, then the humanoid extractor adds the equipment and
        // item data that the attached layers draw from.
        super.extractRenderState(entity, state, partialTick);
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTick, itemModelResolver);
        // Body yaw interpolated the short way around: yRotO 350 and yRot 10 at partialTick 0.5
        // gives 360, not 180.
        state.yRot = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        state.isMarker = entity.isMarker();
        state.isSmall = entity.isSmall();
        state.showArms = entity.showArms();
        state.showBasePlate = entity.showBasePlate();
        state.bodyPose = entity.getBodyPose();
        state.headPose = entity.getHeadPose();
        state.leftArmPose = entity.getLeftArmPose();
        state.rightArmPose = entity.getRightArmPose();
        state.leftLegPose = entity.getLeftLegPose();
        state.rightLegPose = entity.getRightLegPose();
        // Ticks since the last hit plus the frame fraction; setupRotations shakes the model only
        // while this value stays under 5.
        state.wiggle = entity.level().getGameTime() - entity.lastHit + partialTick;
        // lookYaw is head yaw relative to body yaw, wrapped into -180..180; for example head 350
        // and body 10 gives 340, which wraps to -20. The entity position is kept so the rope end
        // can later be made relative to the entity.
        visualStates.put(state, new VisualState(entity.getStandId(), entity.getAnimationState(),
                Mth.wrapDegrees(entity.getYHeadRot() - entity.getYRot()), entity.getXRot(), entity.isBarrageActive(),
                entity.getAnimationStartTick(), entity.getRopeMode(), entity.getRopeEnd(), entity.isSunLarge(), entity.position()));
    }

    @Override
    public void submit(ArmorStandRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        // Falls back to FALLBACK when extraction stored nothing for this state.
        VisualState visual = visualStates.getOrDefault(state, VisualState.FALLBACK);
        // Every model is updated on each call, whichever one is selected below.
        madeInHeavenModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch());
        highwayToHellModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch());
        standardSkinModel.setVisualState(visual.standId(), visual.animation(), visual.lookYaw(), visual.lookPitch(),
                visual.barrageActive());
        cMoonModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        starPlatinumModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        kingCrimsonModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        goldExperienceModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        goldExperienceRequiemModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        d4cModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        killerQueenModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        whitesnakeModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        starPlatinumImportedModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        theWorldOverHeavenModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        theWorldModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        theHandModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive(),
                visual.animationStartTick());
        crazyDiamondModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        metallicaModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        purpleHazeModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        aerosmithModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        sheerHeartAttackModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        killerQueenBitesTheDustModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), visual.barrageActive());
        // The sun model always receives false for the barrage flag.
        theSunModel.setVisualState(visual.animation(), visual.lookYaw(), visual.lookPitch(), false);
        // The egg model reads the render state directly instead of a visual state.
        axandEchoEggModel.setupAnim(state);
        referenceStandModel.setVisualState(visual.standId(), visual.animation());
        // Explicit ids are matched before StandVisualProfile here, the reverse of
        // getTextureLocation, so a listed id keeps its dedicated model even if a profile exists
        // for it. axand_echo switches to the standard skin model once its animation contains act3,
        // the same rule that drops the egg texture.
        model = switch (visual.standId()) {
            case "axand_echo" -> visual.animation().contains("act3") ? standardSkinModel : axandEchoEggModel;
            case "whitesnake" -> whitesnakeModel;
            case "the_world_over_heaven" -> theWorldOverHeavenModel;
            case "the_world" -> theWorldModel;
            case "the_hand" -> theHandModel;
            case "crazy_diamond" -> crazyDiamondModel;
            case "metallica" -> metallicaModel;
            case "purple_haze" -> purpleHazeModel;
            case "aerosmith" -> aerosmithModel;
            case "sheer_heart_attack" -> sheerHeartAttackModel;
            case "killer_queen_bites_the_dust" -> killerQueenBitesTheDustModel;
            case "the_sun" -> theSunModel;
            case "star_platinum" -> starPlatinumImportedModel;
            case "king_crimson" -> kingCrimsonModel;
            case "gold_experience" -> goldExperienceModel;
            case "gold_experience_requiem" -> goldExperienceRequiemModel;
            case "d4c", "d4c_love_train" -> d4cModel;
            case "killer_queen" -> killerQueenModel;
            case "c_moon" -> cMoonModel;
            default -> {
                // Remaining ids try the standard skin model if a profile exists, then the
                // reference model, then made_in_heaven, highway_to_hell, and finally the vanilla
                // armor stand model.
                if (StandVisualProfile.byId(visual.standId()) != null) yield standardSkinModel;
                if (isReferenceStand(visual.standId())) yield referenceStandModel;
                yield switch (visual.standId()) {
                    case "made_in_heaven" -> madeInHeavenModel;
                    case "highway_to_hell" -> highwayToHellModel;
                    default -> fallbackModel;
                };
            }
        };
        // Renders with the model just assigned, so that assignment has to happen before this call.
        super.submit(state, poseStack, submitNodeCollector, camera);
        // The rope is drawn after the body for any positive mode; ropeMode 0, which FALLBACK uses,
        // draws nothing.
        if (visual.ropeMode() > 0) submitBlueRope(visual, state, poseStack, submitNodeCollector);
    }

    @Override
    protected void setupRotations(ArmorStandRenderState state, PoseStack poseStack, float bodyRot, float entityScale) {
        // Imported-basis stands face -bodyRot, while the rest use the armor stand's 180 - bodyRot,
        // a half turn apart; for example bodyRot 30 gives -30 versus 150.
        float facing = usesImportedBodyBasis(visual(state).standId()) ? -bodyRot : 180F - bodyRot;
        poseStack.mulPose(Axis.YP.rotationDegrees(facing));
        // Hit shake: for the first 5 ticks after a hit this adds sin(wiggle / 1.5 * pi) * 3
        // degrees of yaw, so wiggle 0.75 gives sin(pi/2) * 3 = 3 degrees.
        if (state.wiggle < 5.0F) {
            poseStack.mulPose(Axis.YP.rotationDegrees(Mth.sin(state.wiggle / 1.5F * 3.1415927F) * 3.0F));
        }
        StandVisualProfile standardSkin = standardSkinProfile(state);
        // A profile scale takes priority over the reference scale; reference ids at exactly 1.0
        // skip the scale call.
        if (standardSkin != null) {
            poseStack.scale(standardSkin.scale(), standardSkin.scale(), standardSkin.scale());
        } else {
            float reference = referenceScale(visual(state).standId());
            if (reference != 1.0F) poseStack.scale(reference, reference, reference);
        }
        // Multiplies on top of any earlier scale, so a profile scale of 0.9 becomes 1.8.
        if (visual(state).sunLarge()) poseStack.scale(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected boolean shouldShowName(StandManifestationEntity entity, double distanceToCameraSq) {
        // Name tags depend only on the custom-name-visible flag, whatever the camera distance.
        return entity.isCustomNameVisible();
    }

    @Override
    protected int getModelTint(ArmorStandRenderState state) {
        // ARGB tint with white color: rope mode 3 uses alpha 0, and every other case uses alpha
        // 0xBF, which is 191 of 255.
        return visual(state).ropeMode() == 3 ? 0x00FFFFFF : 0xBFFFFFFF;
    }

    @Override
    protected @Nullable RenderType getRenderType(ArmorStandRenderState state, boolean visible, boolean semiTransparent,
            boolean glowing) {
        // Visible or semi-transparent states use the translucent entity render type with the
        // texture chosen by getTextureLocation; all other states defer to super.
        if (visible || semiTransparent) return RenderTypes.entityTranslucent(getTextureLocation(state), false);
        return super.getRenderType(state, visible, semiTransparent, glowing);
    }

    /**
     * True for the explicitly listed ids, any id with a profile, any reference id, and
     * made_in_heaven or highway_to_hell.
     */
    private boolean isCustomStand(ArmorStandRenderState state) {
        return switch (visual(state).standId()) {
            case "whitesnake", "the_world", "the_world_over_heaven", "the_hand", "crazy_diamond", "metallica",
                    "purple_haze", "aerosmith", "sheer_heart_attack", "killer_queen_bites_the_dust", "c_moon", "star_platinum", "king_crimson",
                    "gold_experience", "gold_experience_requiem", "d4c", "d4c_love_train", "killer_queen", "the_sun" -> true;
            default -> standardSkinProfile(state) != null || isReferenceStand(visual(state).standId()) || switch (visual(state).standId()) {
                case "made_in_heaven", "highway_to_hell" -> true;
                default -> false;
            };
        };
    }

    /**
     * These ids get the -bodyRot facing in setupRotations; the list matches the explicitly named
     * ids in isCustomStand.
     */
    private static boolean usesImportedBodyBasis(String standId) {
        return switch (standId) {
            case "whitesnake", "the_world", "the_world_over_heaven", "the_hand", "crazy_diamond",
                    "metallica", "purple_haze", "aerosmith", "sheer_heart_attack",
                    "killer_queen_bites_the_dust", "c_moon", "star_platinum", "king_crimson", "gold_experience",
                    "gold_experience_requiem", "d4c", "d4c_love_train", "killer_queen", "the_sun" -> true;
            default -> false;
        };
    }

    /**
     * Every reader goes through here, so a state with no stored entry gets FALLBACK, whose
     * ropeMode 0 and sunLarge false add no rope and no extra scale.
     */
    private VisualState visual(ArmorStandRenderState state) {
        return visualStates.getOrDefault(state, VisualState.FALLBACK);
    }

    /**
     * Returns null when StandVisualProfile has no entry for the id; callers treat null as not
     * being a standard-skin stand.
     */
    private StandVisualProfile standardSkinProfile(ArmorStandRenderState state) {
        return StandVisualProfile.byId(visual(state).standId());
    }

    private static Identifier standTexture(String path) {
        return Identifier.fromNamespaceAndPath("jjba", "textures/entity/stands/" + path + ".png");
    }

    /**
     * Null marks an id as not being a reference stand; sky_high and sky_high_rod share one
     * texture.
     */
    private static Identifier referenceTexture(String standId) {
        return switch (standId) {
            case "manhattan_transfer" -> MANHATTAN_TRANSFER_TEXTURE;
            case "jail_house_lock" -> JAIL_HOUSE_LOCK_TEXTURE;
            case "limp_bizkit" -> LIMP_BIZKIT_TEXTURE;
            case "survivor" -> SURVIVOR_TEXTURE;
            case "planet_waves" -> PLANET_WAVES_TEXTURE;
            case "dragons_dream" -> DRAGONS_DREAM_TEXTURE;
            case "yo_yo_ma" -> YO_YO_MA_TEXTURE;
            case "sky_high", "sky_high_rod" -> SKY_HIGH_TEXTURE;
            case "heavens_door_pages" -> HEAVENS_DOOR_PAGES_TEXTURE;
            default -> null;
        };
    }

    /**
     * Membership is defined by referenceTexture, so adding an id there also routes it to
     * referenceStandModel in submit.
     */
    private static boolean isReferenceStand(String standId) {
        return referenceTexture(standId) != null;
    }

    /**
     * Uniform multiplier applied in setupRotations only when no profile exists; for example
     * survivor at 0.55 draws at just over half size. Unlisted ids get 1.0, which means no scale
     * call.
     */
    private static float referenceScale(String standId) {
        return switch (standId) {
            case "manhattan_transfer" -> 0.78F;
            case "jail_house_lock" -> 1.0F;
            case "limp_bizkit" -> 1.02F;
            case "survivor" -> 0.55F;
            case "planet_waves" -> 1.08F;
            case "dragons_dream" -> 0.82F;
            case "yo_yo_ma" -> 1.10F;
            case "sky_high" -> 0.55F;
            case "sky_high_rod" -> 0.40F;
            case "heavens_door_pages" -> 0.85F;
            default -> 1.0F;
        };
    }

    /**
     * Draws in the entity's current pose space. The start sits above the entity origin, lower in
     * mode 3, and the end is ropeEnd minus the stored entity position, so both points are relative
     * to the entity. Mode 3 draws three strands; the width is the window's line width, but at
     * least 2.
     */
    private static void submitBlueRope(VisualState visual, ArmorStandRenderState state, PoseStack poseStack,
            SubmitNodeCollector collector) {
        Vec3 start = visual.ropeMode() == 3 ? new Vec3(0.0, 0.72, 0.0) : new Vec3(0.0, 1.18, 0.0);
        Vec3 end = visual.ropeEnd().subtract(visual.entityPosition());
        int strands = visual.ropeMode() == 3 ? 3 : 1;
        float width = Math.max(2.0F, Minecraft.getInstance().gameRenderer.getGameRenderState().windowRenderState.appropriateLineWidth);
        for (int strand = 0; strand < strands; strand++) {
            // The loop variable is copied because the lambda below can capture only effectively
            // final locals.
            int strandIndex = strand;
            // Each strand is 24 segments, and each segment emits two vertices, its start and its
            // end. Both carry the segment direction as their normal, because the second call's
            // next point is pointB plus the same offset; that makes 48 vertices per strand.
            collector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, buffer) -> {
                for (int i = 0; i < 24; i++) {
                    // a and b step by 1/24, so the first segment covers t from 0 to about 0.0417
                    // and the last ends exactly at 1.
                    float a = i / 24.0F;
                    float b = (i + 1) / 24.0F;
                    Vec3 pointA = point(start, end, a, visual.ropeMode(), strandIndex);
                    Vec3 pointB = point(start, end, b, visual.ropeMode(), strandIndex);
                    ropeVertex(buffer, pose, pointA, pointB, width);
                    ropeVertex(buffer, pose, pointB, pointB.add(pointB.subtract(pointA)), width);
                }
            });
        }
    }

    /**
     * Point at fraction t along the straight line, lowered by a parabola that is zero at both ends
     * and equals sag at t = 0.5, since 4 * 0.5 * 0.5 = 1. Mode 1 hangs straight, mode 2 dips 0.10
     * in the middle, and any other mode dips 0.18.
     */
    private static Vec3 point(Vec3 start, Vec3 end, float t, int mode, int strand) {
        double sag = mode == 1 ? 0.0 : mode == 2 ? 0.10 : 0.18;
        // Mode 3 only: x takes the sine and z the cosine of the same angle, which traces a circle
        // of radius 0.055 around the line. The angle runs 8*pi over t from 0 to 1, so four turns,
        // and the strands are 2*pi/3 apart; strand 0 at t 0 sits at x 0, z 0.055.
        double wave = mode == 3 ? Math.sin(t * Math.PI * 8.0 + strand * Math.PI * 2.0 / 3.0) * 0.055 : 0.0;
        return start.lerp(end, t).add(wave, -sag * 4.0 * t * (1.0F - t),
                Math.cos(t * Math.PI * 8.0 + strand * Math.PI * 2.0 / 3.0) * (mode == 3 ? 0.055 : 0.0));
    }

    /**
     * The normal is the unit direction from point toward next. Near-zero segments, with a
     * squared length under 1e-6, use straight up to avoid normalizing a zero vector.
     */
    private static void ropeVertex(VertexConsumer buffer, PoseStack.Pose pose, Vec3 point, Vec3 next, float width) {
        Vec3 normal = next.subtract(point);
        if (normal.lengthSqr() < 1.0e-6) normal = new Vec3(0.0, 1.0, 0.0);
        else normal = normal.normalize();
        // Fixed opaque blue, RGB 45/150/255 with alpha 255, drawn at the width passed in.
        buffer.addVertex(pose, (float) point.x, (float) point.y, (float) point.z)
                .setColor(45, 150, 255, 255)
                .setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z)
                .setLineWidth(width);
    }

    /**
     * Stand data captured for one render state by extractRenderState.
     */
    private record VisualState(String standId, String animation, float lookYaw, float lookPitch,
            boolean barrageActive, long animationStartTick, int ropeMode, Vec3 ropeEnd, boolean sunLarge,
            Vec3 entityPosition) {
        /**
         * Used when a render state has no stored entry: idle animation, start tick -1, no rope,
         * normal size, and both vectors at zero.
         */
        private static final VisualState FALLBACK =
                new VisualState("", "idle", 0.0F, 0.0F, false, -1L, 0, Vec3.ZERO, false, Vec3.ZERO);
    }
}
