// Stand-in for the game's net.neoforged.api.distmarker.Dist.
package net.neoforged.api.distmarker;

public enum Dist {
}
