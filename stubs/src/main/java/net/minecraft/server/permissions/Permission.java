// Stand-in for the game's net.minecraft.server.permissions.Permission: a permission needing a command level.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
