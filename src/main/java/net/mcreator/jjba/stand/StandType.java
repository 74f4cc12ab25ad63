/*
 * A fixed catalogue of stands in which each constant carries an id, a display name, one or two
 * categories, acquisition flags, an optional base id and combat numbers: melee damage, attack
 * speed, summon range, a theme colour and five cooldowns. The four shorter constructors wrap their
 * categories in an array and pass everything to the array-based constructor, which stores the
 * values. The static helpers filter the constants through isBaseRollEligible and canAcquire to
 * build roll pools for arrows, births and mobs, and byId maps a stored id string back to a
 * constant. All of these helpers consult the shared TEMPORARILY_DISABLED set, and only
 * ADMIN_COMMAND and DEBUG sources bypass it.
 */
package net.mcreator.jjba.stand;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * Rows that end with an extra false set abilitiesImplemented to false, and every other row
 * defaults it to true. Rows that name two categories go through the two-category constructors. For
 * example, C_MOON is CLOSE_RANGE and EVOLVED, cannot be rolled from an arrow, and records
 * "whitesnake" as its base id. The last five numbers in each row are the primary, secondary,
 * special, ultimate and barrage cooldowns, in that order.
 */
public enum StandType {
	NONE("none", "No Stand", StandCategory.PHENOMENON, false, false, null, 0, 0, 0, 0x808080, 0, 0, 0, 0, 0),
	STONE_FREE("stone_free", "Stone Free", StandCategory.CLOSE_RANGE, true, false, null, 7.0, 1.6, 16.0, 0x9D64C7, 80, 160, 600, 4800, 180),
	STAR_PLATINUM("star_platinum", "Star Platinum", StandCategory.CLOSE_RANGE, true, false, null, 12.0, 2.0, 8.0, 0x6646A3, 80, 180, 240, 2400, 160),
	BURNING_DOWN_THE_HOUSE("burning_down_the_house", "Burning Down the House", StandCategory.PHENOMENON, true, false, null, 3.0, 1.0, 24.0, 0x77C7D9, 100, 300, 500, 1200, 240),
	KISS("kiss", "Kiss", StandCategory.CLOSE_RANGE, true, false, null, 7.0, 1.4, 8.0, 0xF05E9F, 120, 160, 360, 700, 180),
	KILLER_QUEEN("killer_queen", "Killer Queen", StandCategory.CLOSE_RANGE, true, false, null, 8.0, 1.5, 10.0, 0xD889B8, 100, 0, 0, 0, 180),
	FOO_FIGHTERS("foo_fighters", "Foo Fighters", StandCategory.COLONY, true, false, null, 5.0, 1.4, 22.0, 0x4BBF77, 60, 160, 300, 800, 200),
	WEATHER_REPORT("weather_report", "Weather Report", StandCategory.LONG_RANGE, true, false, null, 6.0, 1.2, 24.0, 0xB8D7EF, 0, 400, 1000, 3600, 4800),
	CATCH_THE_RAINBOW("catch_the_rainbow", "Catch the Rainbow", StandCategory.PHENOMENON, true, false, null, 0, 1.0, 24.0, 0x6BC7D8, 0, 0, 0, 0, 0, false),
	DEATH_THIRTEEN("death_thirteen", "Death Thirteen", StandCategory.LONG_RANGE, true, false, null, 6.0, 1.1, 32.0, 0x7B3FA0, 0, 0, 0, 0, 0),
	HEAVY_WEATHER("heavy_weather", "Heavy Weather", StandCategory.EVOLVED, false, true, "weather_report", 8.0, 1.2, 32.0, 0xFF8FD8, 0, 400, 1000, 3600, 4800),
	DIVER_DOWN("diver_down", "Diver Down", StandCategory.CLOSE_RANGE, true, false, null, 7.0, 1.3, 10.0, 0x3AA4C8, 100, 200, 300, 800, 180),
	WHITESNAKE("whitesnake", "Whitesnake", StandCategory.CLOSE_RANGE, true, false, null, 6.0, 1.2, 10.0, 0xEEEEEE, 140, 240, 400, 1200, 220),
	C_MOON("c_moon", "C-MOON", StandCategory.CLOSE_RANGE, StandCategory.EVOLVED, false, true, "whitesnake", 9.0, 1.5, 24.0, 0x73D66D, 100, 220, 400, 1500, 180),
	MADE_IN_HEAVEN("made_in_heaven", "Made in Heaven", StandCategory.CLOSE_RANGE, StandCategory.EVOLVED, false, true, "c_moon", 8.0, 2.4, 16.0, 0xE8E8E8, 80, 200, 400, 2400, 140),
	GOO_GOO_DOLLS("goo_goo_dolls", "Goo Goo Dolls", StandCategory.LONG_RANGE, true, false, null, 4.0, 1.1, 20.0, 0x8A7EC7, 100, 240, 500, 900, 240),
	MANHATTAN_TRANSFER("manhattan_transfer", "Manhattan Transfer", StandCategory.AUTOMATIC, true, false, null, 5.0, 1.0, 40.0, 0xB89B63, 80, 200, 360, 900, 260),
	HIGHWAY_TO_HELL("highway_to_hell", "Highway to Hell", StandCategory.PHENOMENON, true, false, null, 4.0, 1.0, 16.0, 0x8C2E2E, 120, 220, 500, 1000, 260),
	MARILYN_MANSON("marilyn_manson", "Marilyn Manson", StandCategory.AUTOMATIC, true, false, null, 3.0, 1.0, 18.0, 0xD6B54B, 160, 260, 500, 1200, 280),
	JUMPIN_JACK_FLASH("jumpin_jack_flash", "Jumpin' Jack Flash", StandCategory.LONG_RANGE, true, false, null, 6.0, 1.3, 22.0, 0x8D8D99, 100, 220, 380, 1000, 220),
	LIMP_BIZKIT("limp_bizkit", "Limp Bizkit", StandCategory.AUTOMATIC, true, false, null, 5.0, 1.0, 26.0, 0x4F4F62, 140, 260, 500, 1200, 260),
	SURVIVOR("survivor", "Survivor", StandCategory.AUTOMATIC, true, false, null, 2.0, 1.0, 28.0, 0xC74E3B, 140, 260, 600, 1400, 300),
	PLANET_WAVES("planet_waves", "Planet Waves", StandCategory.CLOSE_RANGE, StandCategory.PHENOMENON, true, false, null, 8.0, 0.8, 40.0, 0xDD6A32, 160, 280, 500, 1300, 280),
	DRAGONS_DREAM("dragons_dream", "Dragon's Dream", StandCategory.AUTOMATIC, true, false, null, 5.0, 1.1, 20.0, 0x68BD71, 100, 200, 400, 900, 220),
	YO_YO_MA("yo_yo_ma", "Yo-Yo Ma", StandCategory.AUTOMATIC, true, false, null, 5.0, 0.9, 28.0, 0x9AC856, 120, 260, 500, 1100, 280),
	GREEN_GREEN_GRASS_OF_HOME("green_green_grass_of_home", "Green, Green Grass of Home", StandCategory.AUTOMATIC, true, false, null, 3.0, 0.8, 18.0, 0x72B73D, 120, 260, 500, 1200, 280),
	JAIL_HOUSE_LOCK("jail_house_lock", "Jail House Lock", StandCategory.PHENOMENON, true, false, null, 4.0, 1.0, 18.0, 0x6090C8, 120, 240, 500, 1100, 260),
	BOHEMIAN_RHAPSODY("bohemian_rhapsody", "Bohemian Rhapsody", StandCategory.PHENOMENON, true, false, null, 4.0, 0.8, 32.0, 0xE2A55D, 160, 300, 600, 1600, 300),
	SKY_HIGH("sky_high", "Sky High", StandCategory.COLONY, true, false, null, 0, 1.3, 35.0, 0x38BFC5, 0, 0, 0, 0, 0),
	UNDER_WORLD("under_world", "Under World", StandCategory.LONG_RANGE, true, false, null, 6.0, 1.0, 30.0, 0x73503D, 140, 260, 500, 1200, 260),
	KING_CRIMSON("king_crimson", "King Crimson", StandCategory.CLOSE_RANGE, true, false, null, 10.0, 1.7, 9.0, 0xBE2535, 80, 220, 300, 800, 160),
	D4C("d4c", "Dirty Deeds Done Dirt Cheap / D4C", StandCategory.CLOSE_RANGE, true, false, null, 8.0, 1.5, 12.0, 0x6DAEE8, 100, 240, 500, 1600, 180),
	D4C_LOVE_TRAIN("d4c_love_train", "D4C: Love Train", StandCategory.CLOSE_RANGE, StandCategory.EVOLVED, false, true, "d4c", 9.0, 1.5, 16.0, 0xF5DB62, 100, 240, 500, 1800, 180),
	WONDER_OF_U("wonder_of_u", "Wonder of U", StandCategory.AUTOMATIC, true, false, null, 5.0, 1.0, 40.0, 0x2B486D, 120, 280, 600, 1800, 260),
	HEAVENS_DOOR("heavens_door", "Heaven's Door", StandCategory.CLOSE_RANGE, true, false, null, 0, 1.3, 10.0, 0xF3F3F3, 300, 0, 0, 0, 0),
	GOLD_EXPERIENCE("gold_experience", "Gold Experience", StandCategory.CLOSE_RANGE, true, false, null, 7.0, 1.5, 10.0, 0xE0BA3E, 100, 240, 400, 1000, 180),
	BABY_FACE("baby_face", "Baby Face", StandCategory.AUTOMATIC, true, false, null, 0, 1.0, 24.0, 0x9AB6C8, 0, 0, 0, 0, 0),
	AXAND_ECHO("axand_echo", "Axand Echo", StandCategory.CLOSE_RANGE, true, false, null, 7.0, 1.4, 18.0, 0x88C98D, 12, 0, 0, 0, 140),
	TUSK_ACT_1("tusk_act_1", "Tusk ACT 1", StandCategory.LONG_RANGE, true, false, null, 6.0, 1.2, 24.0, 0xD978B8, 0, 0, 0, 0, 0, false),
	TUSK_ACT_2("tusk_act_2", "Tusk ACT 2", StandCategory.LONG_RANGE, false, true, "tusk_act_1", 7.0, 1.3, 26.0, 0xF08CBD, 100, 0, 0, 0, 0, false),
	TUSK_ACT_3("tusk_act_3", "Tusk ACT 3", StandCategory.LONG_RANGE, false, true, "tusk_act_2", 8.0, 1.4, 28.0, 0xF2A2D0, 60, 160, 0, 0, 0, false),
	TUSK_ACT_4("tusk_act_4", "Tusk ACT 4", StandCategory.LONG_RANGE, false, true, "tusk_act_3", 12.0, 1.5, 30.0, 0xFFB7EB, 240, 180, 100, 0, 0, false),
	GOLD_EXPERIENCE_REQUIEM("gold_experience_requiem", "Gold Experience Requiem", StandCategory.CLOSE_RANGE, StandCategory.REQUIEM, false, true, "gold_experience", 11.0, 1.8, 14.0, 0xF4E36B, 80, 220, 600, 2400, 160),
	THE_WORLD("the_world", "The World", StandCategory.CLOSE_RANGE, false, false, null, 12.0, 2.0, 8.0, 0xF4D35E, 80, 180, 0, 2400, 160),
	THE_WORLD_OVER_HEAVEN("the_world_over_heaven", "The World Over Heaven", StandCategory.CLOSE_RANGE, StandCategory.EVOLVED, false, true, null, 0, 1.0, 12.0, 0xF4D35E, 0, 0, 0, 0, 0, false),
	THE_HAND("the_hand", "The Hand", StandCategory.CLOSE_RANGE, true, false, null, 0, 1.0, 10.0, 0x8DA9E8, 0, 0, 40, 0, 0, false),
	CRAZY_DIAMOND("crazy_diamond", "Crazy Diamond", StandCategory.CLOSE_RANGE, true, false, null, 0, 1.0, 10.0, 0x8EB7DF, 0, 0, 0, 0, 0, false),
	METALLICA("metallica", "Metallica", StandCategory.CLOSE_RANGE, true, false, null, 0, 1.0, 10.0, 0x626879, 0, 0, 0, 0, 0, false),
	PURPLE_HAZE("purple_haze", "Purple Haze", StandCategory.CLOSE_RANGE, true, false, null, 0, 1.0, 10.0, 0x8C59BA, 0, 0, 0, 0, 0, false),
	AEROSMITH("aerosmith", "Aerosmith", StandCategory.COLONY, true, false, null, 0, 1.0, 18.0, 0x6D7F9E, 0, 0, 0, 0, 0, false),
	SHEER_HEART_ATTACK("sheer_heart_attack", "Sheer Heart Attack", StandCategory.AUTOMATIC, false, false, null, 0, 1.0, 12.0, 0xC44B42, 0, 0, 0, 0, 0, false),
	KILLER_QUEEN_BITES_THE_DUST("killer_queen_bites_the_dust", "Killer Queen: Bites the Dust", StandCategory.CLOSE_RANGE, StandCategory.EVOLVED, false, true, "killer_queen", 0, 1.0, 10.0, 0xD889B8, 0, 0, 0, 0, 0, false),
	THE_SUN("the_sun", "The Sun", StandCategory.LONG_RANGE, true, false, null, 0, 1.0, 40.0, 0xFFB43B, 100, 120, 20, 0, 0);

	/**
	 * Immutable set of stands that canAcquire rejects for every source except ADMIN_COMMAND and
	 * DEBUG, and that normalAcquisitionEnabled rejects with no exceptions. It is returned as is by
	 * temporarilyDisabled.
	 */
	private static final Set<StandType> TEMPORARILY_DISABLED = Set.of(
		DRAGONS_DREAM,
		GREEN_GREEN_GRASS_OF_HOME,
		HIGHWAY_TO_HELL,
		HEAVY_WEATHER,
		JAIL_HOUSE_LOCK,
		JUMPIN_JACK_FLASH
	);

	/**
	 * In this enum only ADMIN_COMMAND and DEBUG are treated specially, by canAcquire, and every
	 * other source goes through the disabled-set check the same way.
	 */
	public enum AcquisitionSource {
		STAND_ARROW,
		JOESTAR_BIRTH,
		MOB_RANDOM,
		HAMON_MASTER,
		STAND_DISC,
		EVOLUTION,
		ADMIN_COMMAND,
		DEBUG
	}

	/**
	 * Lower-case key that byId compares against after it lower-cases its input.
	 */
	private final String id;
	private final String displayName;
	private final Set<StandCategory> categories;
	private final boolean arrowObtainable;
	/**
	 * Marks a stand reached by evolving another, and isBaseRollEligible excludes such stands from
	 * the base rolls.
	 */
	private final boolean evolution;
	/**
	 * Id of the stand this one evolves from, in the same form as id and so usable with byId. It is
	 * null for the base rows.
	 */
	private final String baseId;
	private final double meleeDamage;
	private final double attackSpeed;
	private final double summonRange;
	private final int themeColor;
	/**
	 * Holds five entries that cooldown indexes by AbilitySlot ordinal, so an AbilitySlot whose
	 * ordinal is 5 or more would throw ArrayIndexOutOfBoundsException.
	 */
	private final int[] cooldowns;
	private final boolean abilitiesImplemented;

	/**
	 * Single-category form that defaults abilitiesImplemented to true.
	 */
	StandType(String id, String displayName, StandCategory category, boolean arrowObtainable, boolean evolution,
			String baseId, double meleeDamage, double attackSpeed, double summonRange, int themeColor,
			int primary, int secondary, int special, int ultimate, int barrage) {
		this(id, displayName, new StandCategory[] {category}, arrowObtainable, evolution, baseId,
				meleeDamage, attackSpeed, summonRange, themeColor, primary, secondary, special, ultimate,
				barrage, true);
	}

	StandType(String id, String displayName, StandCategory category, boolean arrowObtainable, boolean evolution,
			String baseId, double meleeDamage, double attackSpeed, double summonRange, int themeColor,
			int primary, int secondary, int special, int ultimate, int barrage, boolean abilitiesImplemented) {
		this(id, displayName, new StandCategory[] {category}, arrowObtainable, evolution, baseId,
				meleeDamage, attackSpeed, summonRange, themeColor, primary, secondary, special, ultimate,
				barrage, abilitiesImplemented);
	}

	/**
	 * Two-category form that defaults abilitiesImplemented to true.
	 */
	StandType(String id, String displayName, StandCategory firstCategory, StandCategory secondCategory,
			boolean arrowObtainable, boolean evolution, String baseId, double meleeDamage,
			double attackSpeed, double summonRange, int themeColor, int primary, int secondary, int special,
			int ultimate, int barrage) {
		this(id, displayName, new StandCategory[] {firstCategory, secondCategory}, arrowObtainable, evolution,
				baseId, meleeDamage, attackSpeed, summonRange, themeColor, primary, secondary, special,
				ultimate, barrage, true);
	}

	StandType(String id, String displayName, StandCategory firstCategory, StandCategory secondCategory,
			boolean arrowObtainable, boolean evolution, String baseId, double meleeDamage,
			double attackSpeed, double summonRange, int themeColor, int primary, int secondary, int special,
			int ultimate, int barrage, boolean abilitiesImplemented) {
		this(id, displayName, new StandCategory[] {firstCategory, secondCategory}, arrowObtainable, evolution,
				baseId, meleeDamage, attackSpeed, summonRange, themeColor, primary, secondary, special,
				ultimate, barrage, abilitiesImplemented);
	}

	/**
	 * Every other constructor ends here, so any new field must be set in this constructor.
	 */
	StandType(String id, String displayName, StandCategory[] categories, boolean arrowObtainable,
			boolean evolution, String baseId, double meleeDamage, double attackSpeed, double summonRange,
			int themeColor, int primary, int secondary, int special, int ultimate, int barrage,
			boolean abilitiesImplemented) {
		this.id = id;
		this.displayName = displayName;
		// EnumSet.copyOf throws on an empty collection, which is why an empty array is handled
		// separately. Duplicate categories collapse into one, and the result is an immutable set.
		this.categories = categories.length == 0 ? Set.of() : Set.copyOf(EnumSet.copyOf(Arrays.asList(categories)));
		this.arrowObtainable = arrowObtainable;
		this.evolution = evolution;
		this.baseId = baseId;
		this.meleeDamage = meleeDamage;
		this.attackSpeed = attackSpeed;
		this.summonRange = summonRange;
		this.themeColor = themeColor;
		// This array order fixes what each AbilitySlot ordinal means. For example, STAR_PLATINUM
		// stores {80, 180, 240, 2400, 160}, so ordinal 3 reads 2400.
		this.cooldowns = new int[] {primary, secondary, special, ultimate, barrage};
		this.abilitiesImplemented = abilitiesImplemented;
	}

	public String id() {
		return this.id;
	}

	public String displayName() {
		return this.displayName;
	}

	/**
	 * Takes whatever element the set's iterator yields first. Set.copyOf sets have no defined
	 * iteration order, so only single-category stands give a predictable answer here. Every
	 * constant supplies at least one category, so next() does not throw.
	 */
	public StandCategory category() {
		return this.categories.iterator().next();
	}

	public Set<StandCategory> categories() {
		return this.categories;
	}

	public boolean hasCategory(StandCategory category) {
		return this.categories.contains(category);
	}

	public boolean arrowObtainable() {
		return this.arrowObtainable;
	}

	public boolean evolution() {
		return this.evolution;
	}

	/**
	 * A stand qualifies only if it is arrow-obtainable, not an evolution, and has neither the
	 * EVOLVED nor the REQUIEM category. For example, STONE_FREE passes, while NONE and THE_WORLD
	 * fail because their arrowObtainable flag is false.
	 */
	public boolean isBaseRollEligible() {
		return this.arrowObtainable && !this.evolution
				&& !this.hasCategory(StandCategory.EVOLVED) && !this.hasCategory(StandCategory.REQUIEM);
	}

	public String baseId() {
		return this.baseId;
	}

	public double meleeDamage() {
		return this.meleeDamage;
	}

	public double attackSpeed() {
		return this.attackSpeed;
	}

	public double summonRange() {
		return this.summonRange;
	}

	public int themeColor() {
		return this.themeColor;
	}

	public int cooldown(AbilitySlot slot) {
		return this.cooldowns[slot.ordinal()];
	}

	public boolean abilitiesImplemented() {
		return this.abilitiesImplemented;
	}

	/**
	 * A null stand is refused for every source. A null source matches neither bypass, so it falls
	 * through to the disabled-set check. For example, DRAGONS_DREAM gives false for STAND_ARROW
	 * and true for ADMIN_COMMAND.
	 */
	public static boolean canAcquire(StandType stand, AcquisitionSource source) {
		if (stand == null) {
			return false;
		}
		return source == AcquisitionSource.ADMIN_COMMAND || source == AcquisitionSource.DEBUG
				|| !TEMPORARILY_DISABLED.contains(stand);
	}

	/**
	 * Gives the same answer as canAcquire with any source other than ADMIN_COMMAND or DEBUG.
	 */
	public static boolean normalAcquisitionEnabled(StandType stand) {
		return stand != null && !TEMPORARILY_DISABLED.contains(stand);
	}

	public static Set<StandType> temporarilyDisabled() {
		return TEMPORARILY_DISABLED;
	}

	/**
	 * A fixed list of eight constants, checked by identity, with no link to the category set.
	 */
	public boolean noPhysicalManifestation() {
		return this == BURNING_DOWN_THE_HOUSE
				|| this == FOO_FIGHTERS
				|| this == SURVIVOR
				|| this == BOHEMIAN_RHAPSODY
				|| this == MARILYN_MANSON
				|| this == LIMP_BIZKIT
				|| this == BABY_FACE
				|| this == CATCH_THE_RAINBOW;
	}

	/**
	 * A null id gives an empty result instead of throwing.
	 */
	public static Optional<StandType> byId(String id) {
		if (id == null) {
			return Optional.empty();
		}

		// Locale.ROOT keeps the lower-casing the same under every default locale, so "KISS" still
		// matches "kiss". Whitespace is not trimmed, so " kiss" finds nothing.
		String normalized = id.toLowerCase(Locale.ROOT);
		// Scans values() in declaration order and returns the earliest constant whose id matches.
		return Arrays.stream(values()).filter(type -> type.id.equals(normalized)).findFirst();
	}

	/**
	 * Rebuilt on every call as an unmodifiable list in declaration order. For example,
	 * JUMPIN_JACK_FLASH is eligible for base rolls but is dropped because it is in the disabled
	 * set.
	 */
	public static List<StandType> normalArrowPool() {
		return Arrays.stream(values())
				.filter(StandType::isBaseRollEligible)
				.filter(type -> canAcquire(type, AcquisitionSource.STAND_ARROW))
				.toList();
	}

	/**
	 * Reuses the arrow pool. canAcquire treats JOESTAR_BIRTH the same as STAND_ARROW, so filtering
	 * by either source would give the same list.
	 */
	public static List<StandType> joestarBirthPool() {
		return normalArrowPool();
	}

	/**
	 * A hand-picked list of 18 stands that does not use isBaseRollEligible. None of the 18 is in
	 * the disabled set, so all of them currently survive the MOB_RANDOM filter, and adding one to
	 * that set would drop it from this pool.
	 */
	public static List<StandType> naturalMobPool() {
		return List.of(
				STONE_FREE,
				STAR_PLATINUM,
				BURNING_DOWN_THE_HOUSE,
				KISS,
				KILLER_QUEEN,
				FOO_FIGHTERS,
				WEATHER_REPORT,
				DIVER_DOWN,
				WHITESNAKE,
				GOO_GOO_DOLLS,
				MANHATTAN_TRANSFER,
				SURVIVOR,
				PLANET_WAVES,
				YO_YO_MA,
				KING_CRIMSON,
				D4C,
				WONDER_OF_U,
				GOLD_EXPERIENCE
		).stream()
				.filter(type -> canAcquire(type, AcquisitionSource.MOB_RANDOM))
				.toList();
	}

	/**
	 * Only GOLD_EXPERIENCE maps to a requiem form, and every other input, including null, gives an
	 * empty result. canAcquire is not consulted here.
	 */
	public static Optional<StandType> requiemEvolution(StandType current) {
		return current == GOLD_EXPERIENCE ? Optional.of(GOLD_EXPERIENCE_REQUIEM) : Optional.empty();
	}
}
