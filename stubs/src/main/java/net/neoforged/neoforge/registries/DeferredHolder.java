// Stand-in for the game's net.neoforged.neoforge.registries.DeferredHolder.
package net.neoforged.neoforge.registries;


public class DeferredHolder<R, T extends R> {
}
