// Stand-in for the game's com.mojang.datafixers.util.Pair: two values.
package com.mojang.datafixers.util;

/**
 * Unlike DataFixerUpper's Pair, this stub has no getSecond, equals or hashCode.
 */
public class Pair<F, S> {
	private final F first;
	private final S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
