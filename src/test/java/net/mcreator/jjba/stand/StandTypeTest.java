/*
 * Exercises StandType's static rules without starting a game. It covers which acquisition sources
 * may grant a disabled stand, what the arrow pool may contain, and lookups by id and by Requiem
 * evolution. A null stand is refused even to an admin, and a null id comes back as an empty
 * Optional.
 */
package net.mcreator.jjba.stand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.mcreator.jjba.stand.StandType.AcquisitionSource;

class StandTypeTest {
	@Test
	void disabledStandsAreRefusedExceptToAdminsAndDebug() {
		assertFalse(StandType.canAcquire(StandType.DRAGONS_DREAM, AcquisitionSource.STAND_ARROW));
		assertFalse(StandType.canAcquire(StandType.HEAVY_WEATHER, AcquisitionSource.EVOLUTION));
		assertTrue(StandType.canAcquire(StandType.DRAGONS_DREAM, AcquisitionSource.ADMIN_COMMAND));
		assertTrue(StandType.canAcquire(StandType.DRAGONS_DREAM, AcquisitionSource.DEBUG));
		// Null is refused even for the admin command, which otherwise bypasses the disabled check.
		assertFalse(StandType.canAcquire(null, AcquisitionSource.ADMIN_COMMAND));
		assertTrue(StandType.canAcquire(StandType.STAR_PLATINUM, AcquisitionSource.STAND_ARROW));
	}

	@Test
	void arrowPoolHoldsOnlyEnabledBaseStands() {
		assertFalse(StandType.normalArrowPool().isEmpty());
		for (StandType stand : StandType.normalArrowPool()) {
			// Passing the stand id as the failure message names whichever stand broke the rule.
			assertTrue(stand.arrowObtainable() && !stand.evolution(), stand.id());
			assertTrue(StandType.normalAcquisitionEnabled(stand), stand.id());
		}
		assertFalse(StandType.normalArrowPool().contains(StandType.DRAGONS_DREAM));
		assertFalse(StandType.normalArrowPool().contains(StandType.GOLD_EXPERIENCE_REQUIEM));
		// The Joestar birth pool is the same list as the normal arrow pool.
		assertEquals(StandType.normalArrowPool(), StandType.joestarBirthPool());
	}

	@Test
	void lookupAndRequiemEvolution() {
		assertEquals(Optional.of(StandType.KING_CRIMSON), StandType.byId("KING_CRIMSON"));
		assertEquals(Optional.empty(), StandType.byId(null));
		assertEquals(Optional.of(StandType.GOLD_EXPERIENCE_REQUIEM), StandType.requiemEvolution(StandType.GOLD_EXPERIENCE));
		// A stand without a Requiem form yields an empty Optional rather than itself.
		assertEquals(Optional.empty(), StandType.requiemEvolution(StandType.STAR_PLATINUM));
	}
}
