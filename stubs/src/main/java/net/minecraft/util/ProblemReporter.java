// Stand-in for the game's net.minecraft.util.ProblemReporter.
package net.minecraft.util;

public interface ProblemReporter {
}
