// Stand-in for the game's com.mojang.serialization.Codec.
package com.mojang.serialization;

public interface Codec<A> {
}
