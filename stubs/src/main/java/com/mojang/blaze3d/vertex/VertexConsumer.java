// Stand-in for the game's com.mojang.blaze3d.vertex.VertexConsumer: the vertex sink a custom geometry writes to.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

	VertexConsumer setColor(int red, int green, int blue, int alpha);

	VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

	VertexConsumer setLineWidth(float width);
}
