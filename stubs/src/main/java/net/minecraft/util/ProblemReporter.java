// Stand-in for the game's net.minecraft.util.ProblemReporter: where loading and saving report what went wrong.
package net.minecraft.util;

public interface ProblemReporter {
	/** Drops every report. */
	ProblemReporter DISCARDING = problem -> {
	};

	void report(String problem);
}
