// Stand-in for the game's net.minecraft.client.model.Model.
package net.minecraft.client.model;

public abstract class Model {
}
