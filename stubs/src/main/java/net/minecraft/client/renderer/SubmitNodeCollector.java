// Stand-in for the game's net.minecraft.client.renderer.SubmitNodeCollector.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {
}
