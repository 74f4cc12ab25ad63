// Stand-in for the game's net.minecraft.client.renderer.PlayerSkinRenderCache: the skins of player heads (nothing is drawn here).
package net.minecraft.client.renderer;

public class PlayerSkinRenderCache {
}
