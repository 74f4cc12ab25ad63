// Stand-in for the game's net.minecraft.server.packs.resources.Resource.
package net.minecraft.server.packs.resources;

public class Resource {
}
