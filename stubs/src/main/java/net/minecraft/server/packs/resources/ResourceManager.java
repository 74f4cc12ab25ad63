// Stand-in for the game's net.minecraft.server.packs.resources.ResourceManager.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
