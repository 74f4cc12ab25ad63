// Stand-in for the game's net.minecraft.world.entity.ai.goal.GoalSelector: goals by priority; each tick stops the ones that can't go on, starts the usable ones whose controls are free (or held by a less important goal), and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stops, starts and ticks in a single call, with every running goal ticked on each call; the
 * game's selector also lets flags be turned off and ticks running goals in a separate call.
 */
public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		this.goals.add(new WrappedGoal(priority, goal));
		this.goals.sort(Comparator.comparingInt(WrappedGoal::priority));
	}

	public void tick() {
		for (WrappedGoal wrapped : List.copyOf(this.goals)) {
			if (wrapped.running && !wrapped.goal.canContinueToUse()) {
				this.stop(wrapped);
			}
		}
		for (WrappedGoal wrapped : List.copyOf(this.goals)) {
			if (!wrapped.running && this.flagsFreeFor(wrapped) && wrapped.goal.canUse()) {
				for (Goal.Flag flag : wrapped.goal.getFlags()) {
					WrappedGoal holder = this.lockedFlags.get(flag);
					if (holder != null) {
						this.stop(holder);
					}
					this.lockedFlags.put(flag, wrapped);
				}
				wrapped.running = true;
				wrapped.goal.start();
			}
		}
		for (WrappedGoal wrapped : List.copyOf(this.goals)) {
			if (wrapped.running) {
				wrapped.goal.tick();
			}
		}
	}

	private boolean flagsFreeFor(WrappedGoal candidate) {
		for (Goal.Flag flag : candidate.goal.getFlags()) {
			WrappedGoal holder = this.lockedFlags.get(flag);
			if (holder != null && (holder.priority <= candidate.priority || !holder.goal.isInterruptable())) {
				return false;
			}
		}
		return true;
	}

	private void stop(WrappedGoal wrapped) {
		wrapped.running = false;
		wrapped.goal.stop();
		this.lockedFlags.values().removeIf(holder -> holder == wrapped);
	}

	private static final class WrappedGoal {
		private final int priority;
		private final Goal goal;
		private boolean running;

		private WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		private int priority() {
			return this.priority;
		}

		private Goal goal() {
			return this.goal;
		}
	}
}
