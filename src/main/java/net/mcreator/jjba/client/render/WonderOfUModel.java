/*
 * Builds and animates a humanoid model with a hat, lapels, three coat flaps, cuffs and boots on a
 * 64x64 texture. createBodyLayer defines the mesh, and the constructor caches the three coat flaps
 * found under body. setVisualState stores an animation key and look angles. setupAnim reads them
 * every frame after the superclass has posed the parts. It adds a slow sine drift, a clamped head
 * turn, coat sway and a pose picked by the animation key. Stored values stay in effect for every
 * later frame until setVisualState is called again.
 */
package net.mcreator.jjba.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class WonderOfUModel extends ArmorStandArmorModel {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("jjba", "wonder_of_u"), "main");

    /**
     * Cached once in the constructor so setupAnim can overwrite their xRot every frame without
     * looking them up again.
     */
    private final ModelPart coatLeft;
    private final ModelPart coatRight;
    private final ModelPart coatBack;

    /**
     * Any key that matches no case in setupAnim, including this idle default, gets the default arm
     * sway.
     */
    private String animation = "wonder_of_u_idle";
    /**
     * Both look angles are in degrees; setupAnim converts them to radians and clamps them.
     */
    private float lookYaw;
    private float lookPitch;

    public WonderOfUModel(ModelPart root) {
        super(root);
        // These names must match the children that createBodyLayer adds under body, or the lookup
        // fails.
        this.coatLeft = body.getChild("coat_left");
        this.coatRight = body.getChild("coat_right");
        this.coatBack = body.getChild("coat_back");
    }

    /**
     * No checks are made here; a null animation makes the switch in setupAnim throw a
     * NullPointerException.
     */
    public void setVisualState(String animation, float lookYaw, float lookPitch) {
        this.animation = animation;
        this.lookYaw = lookYaw;
        this.lookPitch = lookPitch;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.5F, -9.2F, -3.3F, 7.0F, 9.2F, 6.6F, new CubeDeformation(0.05F))
                .texOffs(28, 0).addBox(-2.5F, -5.8F, -3.75F, 5.0F, 1.4F, 0.7F), PartPose.offset(0.0F, -0.4F, 0.0F));
        // A child of head with a zero pose, so it follows every head rotation set in setupAnim.
        head.addOrReplaceChild("hat", CubeListBuilder.create()
                .texOffs(0, 16).addBox(-5.2F, -10.4F, -4.7F, 10.4F, 2.0F, 9.4F)
                .texOffs(38, 0).addBox(-3.8F, -13.0F, -3.5F, 7.6F, 3.0F, 7.0F), PartPose.ZERO);

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 28).addBox(-4.0F, -0.5F, -2.2F, 8.0F, 7.0F, 4.4F)
                .texOffs(25, 28).addBox(-3.3F, 6.5F, -1.8F, 6.6F, 5.5F, 3.6F), PartPose.ZERO);
        body.addOrReplaceChild("lapels", CubeListBuilder.create()
                .texOffs(44, 22).addBox(-4.3F, -0.8F, -2.65F, 8.6F, 5.4F, 0.7F), PartPose.ZERO);
        // The flap's pivot is offset to y 11, at the top edge of a box that hangs 10 units down,
        // so xRot swings it from that top edge.
        body.addOrReplaceChild("coat_left", CubeListBuilder.create()
                .texOffs(0, 40).addBox(-3.6F, 0.0F, -2.1F, 3.4F, 10.0F, 4.2F), PartPose.offset(0.0F, 11.0F, 0.0F));
        body.addOrReplaceChild("coat_right", CubeListBuilder.create()
                .texOffs(15, 40).addBox(0.2F, 0.0F, -2.1F, 3.4F, 10.0F, 4.2F), PartPose.offset(0.0F, 11.0F, 0.0F));
        // The back flap pivots slightly higher, at 10.8, and sits behind the body at z 1.5.
        body.addOrReplaceChild("coat_back", CubeListBuilder.create()
                .texOffs(30, 40).addBox(-3.7F, 0.0F, 1.5F, 7.4F, 10.5F, 1.0F), PartPose.offset(0.0F, 10.8F, 0.0F));

        PartDefinition rightArm = root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(48, 30).addBox(-3.0F, -1.8F, -1.7F, 3.2F, 11.8F, 3.4F), PartPose.offset(-4.0F, 1.5F, 0.0F));
        rightArm.addOrReplaceChild("right_cuff", CubeListBuilder.create()
                .texOffs(46, 47).addBox(-3.2F, 7.2F, -1.9F, 3.6F, 2.0F, 3.8F), PartPose.ZERO);
        PartDefinition leftArm = root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(48, 30).mirror().addBox(-0.2F, -1.8F, -1.7F, 3.2F, 11.8F, 3.4F), PartPose.offset(4.0F, 1.5F, 0.0F));
        leftArm.addOrReplaceChild("left_cuff", CubeListBuilder.create()
                .texOffs(46, 47).mirror().addBox(-0.4F, 7.2F, -1.9F, 3.6F, 2.0F, 3.8F), PartPose.ZERO);

        PartDefinition rightLeg = root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 55).addBox(-1.8F, 0.0F, -1.7F, 3.5F, 12.5F, 3.4F), PartPose.offset(-1.8F, 12.0F, 0.0F));
        rightLeg.addOrReplaceChild("right_boot", CubeListBuilder.create()
                .texOffs(30, 53).addBox(-2.0F, 9.2F, -2.3F, 3.9F, 3.8F, 4.4F), PartPose.ZERO);
        PartDefinition leftLeg = root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(0, 55).mirror().addBox(-1.7F, 0.0F, -1.7F, 3.5F, 12.5F, 3.4F), PartPose.offset(1.8F, 12.0F, 0.0F));
        leftLeg.addOrReplaceChild("left_boot", CubeListBuilder.create()
                .texOffs(30, 53).mirror().addBox(-1.9F, 9.2F, -2.3F, 3.9F, 3.8F, 4.4F), PartPose.ZERO);

        // Every texOffs above must fit inside this 64 by 64 texture.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(ArmorStandRenderState state) {
        // The superclass pose is set first; the += lines below build on it, while the plain =
        // lines replace it.
        super.setupAnim(state);
        float time = state.ageInTicks;
        // drift runs from -1 to 1 with a period of about 78.5 ticks (2π / 0.08), so the body bobs
        // by up to 0.1 units.
        float drift = Mth.sin(time * 0.08F);
        body.y += drift * 0.1F;
        // Example: lookYaw 45 gives 0.785 rad, which is clamped to 0.55. Pitch is clamped to 0.4
        // rad the same way.
        head.yRot += Mth.clamp(lookYaw * (float) (Math.PI / 180.0), -0.55F, 0.55F);
        head.xRot += Mth.clamp(lookPitch * (float) (Math.PI / 180.0), -0.4F, 0.4F);
        // The left and right flaps sway in opposite phase around 0.03 rad, with an amplitude of
        // 0.025. The back flap swings around 0.05 rad by 0.02.
        coatLeft.xRot = 0.03F + drift * 0.025F;
        coatRight.xRot = 0.03F - drift * 0.025F;
        coatBack.xRot = 0.05F + drift * 0.02F;

        // Keys must match exactly; several keys can share one pose.
        switch (animation) {
            case "wonder_of_u_dismiss" -> {
                // The whole model pulses between 0.79 and 0.93 of its size, ten times faster than
                // the drift.
                float shrink = 0.86F + Mth.sin(time * 0.8F) * 0.07F;
                root.xScale = shrink;
                root.yScale = shrink;
                root.zScale = shrink;
            }
            case "wonder_of_u_manifest" -> {
                // Both arms are set forward to a fixed -0.55 rad, and the head's pitch is lowered
                // by 0.18 on top of the clamped look.
                leftArm.xRot = -0.55F;
                rightArm.xRot = -0.55F;
                head.xRot -= 0.18F;
            }
            case "wonder_of_u_walk", "wonder_of_u_walk_or_float" -> {
                // Example: at peak, step is 0.38, so the left leg is at 0.38, the right leg at
                // -0.38, and the arms counter-swing at -0.114 and 0.114.
                float step = Mth.sin(time * 0.45F) * 0.38F;
                leftLeg.xRot = step;
                rightLeg.xRot = -step;
                leftArm.xRot = -step * 0.3F;
                rightArm.xRot = step * 0.3F;
            }
            case "wonder_of_u_calamity_start", "wonder_of_u_calamity_active", "wonder_of_u_calamity" -> {
                leftArm.xRot = -0.85F;
                rightArm.xRot = -0.85F;
                // The opposite zRot values spread the raised arms symmetrically away from the
                // body.
                leftArm.zRot = -0.22F;
                rightArm.zRot = 0.22F;
            }
            case "wonder_of_u_anvil", "wonder_of_u_anvil_calamity" -> {
                // The right arm is raised far, to -2.4 rad, while the left arm stays only slightly
                // forward.
                rightArm.xRot = -2.4F;
                leftArm.xRot = -0.35F;
                head.xRot -= 0.25F;
            }
            default -> {
                // The arms keep the superclass pose and gain a small sway in opposite phase.
                leftArm.xRot += 0.04F + drift * 0.015F;
                rightArm.xRot += 0.04F - drift * 0.015F;
            }
        }
    }
}
