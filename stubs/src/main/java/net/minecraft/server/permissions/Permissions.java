// Stand-in for the game's net.minecraft.server.permissions.Permissions.
package net.minecraft.server.permissions;

public final class Permissions {
}
