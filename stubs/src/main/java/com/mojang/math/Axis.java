// Stand-in for the game's com.mojang.math.Axis.
package com.mojang.math;

public interface Axis {
}
