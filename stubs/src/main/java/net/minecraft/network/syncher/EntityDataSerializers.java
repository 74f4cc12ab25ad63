// Stand-in for the game's net.minecraft.network.syncher.EntityDataSerializers.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
}
