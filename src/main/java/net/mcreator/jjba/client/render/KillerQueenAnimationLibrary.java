/*
 * Poses the bones of a ModelPart hierarchy from keyframe tables written into the code, with one
 * table for each animation name string. apply asks tracks for the table that matches the name,
 * looks up each track's bone in the caller's map, samples that track's rotation, position and
 * scale channels at the current time through sample, and writes the results onto the part. Time
 * arrives in ticks and is turned into seconds before sampling, because every key time in the
 * tables is in seconds. Rotation and scale replace the part's values, while position is added to
 * the part's current offset. So the class keeps no state between calls; the only state is whatever
 * the caller's parts hold.
 */
package net.mcreator.jjba.client.render;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The class is final and has only a private constructor, so it cannot be subclassed or
 * instantiated. It has no fields: every call rebuilds its data inside tracks and writes its output
 * only to the parts passed in.
 */
public final class KillerQueenAnimationLibrary {
	private KillerQueenAnimationLibrary() {
	}

	/**
	 * One keyframe. t is seconds from the animation's start. x, y and z are degrees in a rotation
	 * array, offsets in a position array and factors in a scale array. sample also builds new Keys
	 * while blending, and those carry the query time as t, not a table time.
	 */
	private record Key(float t, float x, float y, float z) {
	}

	/**
	 * Holds all keyframes for one bone, found by the exact bone string, in three channels that are
	 * sampled independently at the same time. An empty array means that channel of the part is
	 * left as it was. Each non-empty array must be in ascending t, or sample pairs the wrong keys.
	 */
	private record Track(String bone, Key[] rotation, Key[] position, Key[] scale) {
	}

	// age is in ticks; keyframe times are in seconds
	public static void apply(Map<String, ModelPart> bones, String animation, float age) {
		// Each switch arm in tracks is a new-array expression, so every call builds every Key and
		// Track of the chosen table again. Nothing is cached, and the arrays a call gets are its
		// own.
		Track[] tracks = tracks(animation);
		// A null or unrecognised name arrives here as null. The method then returns before
		// touching any part, so the parts keep their previous pose and are not reset to a rest
		// pose.
		if (tracks == null)
			return;
		// Each track writes only to its own part. The order of tracks would matter only if two
		// tracks named the same bone: the later rotation and scale would replace the earlier ones,
		// and both position offsets would add up.
		for (Track track : tracks) {
			// The lookup uses the bone string exactly as written in the table, such as
			// lower_armRight, barrage_left_arm3 or BAM. If a model's map uses different keys, that
			// track has no effect on the model.
			ModelPart part = bones.get(track.bone());
			// A bone the table names but the map lacks is skipped without error, so one table can
			// drive a model that has only some of its bones. Parts that no track of the current
			// table names are never written.
			if (part == null)
				continue;
			// age / 20 turns ticks into seconds at 20 ticks to the second, so age 4 gives 0.2 s.
			// In light's torso rotation, 0.2 s falls between the keys at 0.12 s (y -25) and 0.32 s
			// (y 35). The fraction is 0.08 / 0.2 = 0.4, so y = -25 + 60 × 0.4 = -1.
			Key rotKey = sample(track.rotation(), age / 20.0F);
			// A null here means the rotation array was empty, as for eyeRight and eyeLeft in
			// several tables. The part then keeps its current xRot, yRot and zRot.
			if (rotKey != null) {
				// Key angles are degrees and the part's fields are radians. x keeps its stored
				// sign, so lower_armRight's 42.5 at light's first key becomes about 0.742 rad.
				part.xRot = (float) Math.toRadians(rotKey.x());
				// y is negated before conversion. The -1 from the torso example above becomes +1
				// degree, about 0.0175 rad, and head's y of 12.5 at light's first key gives about
				// -0.218 rad.
				part.yRot = (float) Math.toRadians(-rotKey.y());
				// z is negated like y, while x is not. Changing the sign on any one of these three
				// lines mirrors that axis in every table at once, because all tables share this
				// single read-out.
				part.zRot = (float) Math.toRadians(-rotKey.z());
			}
			// Position is sampled at the same time in seconds as rotation. Unlike rotation, the
			// sampled value is an offset applied on top of the part's current x, y and z, not an
			// absolute placement.
			Key posKey = sample(track.position(), age / 20.0F);
			// A null here means the position array was empty, which is the case for most limb
			// tracks in these tables. The part's x, y and z are then left as they were.
			if (posKey != null) {
				// x is added, so the part's x on entry is the origin the offset is measured from.
				// At 0.2 s, light's armRight position x lies 0.4 of the way from -1 (0.12 s) to 0
				// (0.32 s), giving -0.6, so x falls by 0.6.
				part.x += posKey.x();
				// y is subtracted, so the table's y runs opposite to the part's y. At 0.2 s,
				// light's armRight position y is -1 + (-1.5 + 1) × 0.4 = -1.2, and part.y
				// therefore rises by 1.2.
				part.y -= posKey.y();
				// z is added with its stored sign. light's torso position z goes from 4 at 0.12 s
				// to -2 at 0.32 s, so at 0.2 s it is 4 - 6 × 0.4 = 1.6, and part.z grows by 1.6.
				part.z += posKey.z();
			}
			// Few tracks carry scale keys: BAM in every table except barrage, eyeRight and eyeLeft
			// in low and summon, and the six barrage_*_arm bones. Every other track leaves the
			// part's scale untouched.
			Key scaleKey = sample(track.scale(), age / 20.0F);
			// A null here means the scale array was empty, so the part's current scale stays.
			if (scaleKey != null) {
				// Scale replaces the current factor rather than multiplying it. In summon,
				// eyeRight's x goes from 0.4 at 0.3 s to 1.0 at 0.7 s. At 0.5 s (age 10) xScale is
				// 0.4 + 0.6 × 0.5 = 0.7, and before 0.3 s it stays at 0.4.
				part.xScale = scaleKey.x();
				// In low, eyeRight's scale y is 1.0 at 0.24 s and 0.8 at 0.48 s. At 0.36 s (age
				// 7.2) the fraction is 0.5 and yScale is 0.9.
				part.yScale = scaleKey.y();
				// barrage_right_arm has scale z 2 at 0.125 s and 1.5 at 0.2083 s. Near 0.1667 s
				// the fraction is about 0.5, so zScale is about 1.75 while x and y stay at 1.
				part.zScale = scaleKey.z();
			}
		}
	}

	// Linear interpolation between keyframes, clamped to the first and last key
	private static Key sample(Key[] keys, float time) {
		// null and empty arrays both mean there is no channel. apply reads the null return as an
		// instruction not to touch that channel of the part.
		if (keys == null || keys.length == 0)
			return null;
		// With one key, or at or before the first key's time, the first key itself is returned,
		// with its own t rather than the query time. light's body track starts at 0.12 s, so it
		// holds that first pose for ages up to 2.4 ticks.
		if (keys.length == 1 || time <= keys[0].t())
			return keys[0];
		// After the last key the final pose is held, and nothing here wraps time back to zero.
		// When two or more keys share the same t, as in the many tracks with all keys at 0.0, any
		// time after zero lands here, so those tracks show only their last key after the first
		// instant.
		if (time >= keys[keys.length - 1].t())
			return keys[keys.length - 1];
		// The loop pairs the first key whose t is at or after the query time with the key before
		// it. Times at or before the first key and at or after the last one have already returned,
		// so for ascending keys a match is always found inside the array.
		for (int i = 1; i < keys.length; i++) {
			// Because the test is <=, a time exactly equal to a key's t picks the segment that
			// ends at that key. The fraction is then 1 and the result has that key's values.
			if (time <= keys[i].t()) {
				Key prev = keys[i - 1];
				Key next = keys[i];
				// The denominator is never zero for ascending keys. If keys[i-1] had the same t as
				// keys[i], the time would also be at or before keys[i-1].t, so an earlier pass of
				// the loop or the first-key check would already have returned. Example: low's
				// armRight at 0.32 s lies between its keys at 0.24 and 0.40 s, so the fraction is
				// (0.32 - 0.24) / 0.16 = 0.5.
				float fraction = (time - prev.t()) / (next.t() - prev.t());
				// Each axis is blended separately along a straight line, so rotations are blended
				// per Euler angle in degrees, not along the shortest turn. Continuing the low
				// example, x = 34.82 + (69.88190 - 34.82) × 0.5 ≈ 52.35. The returned Key takes
				// the query time as its t.
				return new Key(time, prev.x() + (next.x() - prev.x()) * fraction, prev.y() + (next.y() - prev.y()) * fraction,
						prev.z() + (next.z() - prev.z()) * fraction);
			}
		}
		return keys[keys.length - 1];
	}

	/**
	 * Maps an animation name to its tracks, or to null when the name is not known. Matching is an
	 * exact, case-sensitive String switch. Each call returns newly built arrays, so changes a
	 * caller makes to one result never reach later calls.
	 */
	private static Track[] tracks(String animation) {

		// The null check must come before the switch, because a switch on a null String throws
		// NullPointerException.
		if (animation == null)
			return null;
		// In every arm below, key times are seconds from the animation's start and rotation values
		// are degrees. apply converts both, so the tables can be edited in those units directly.
		return switch (animation) {
		// light: the latest keys are at 0.96 s (19.2 ticks), on armRight, head and body. Many
		// other bones, including torso, armLeft and both legs, repeat the same values at 0.32 and
		// 0.48 s and so hold still in that span. The base, Stand and eye tracks have both keys at
		// t 0, so they take their second key after age 0.
		case "animation.killerqueen.light" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.12f, 0.0f, -25.0f, 0.0f), new Key(0.32f, 0.0f, 35.0f, 0.0f), new Key(0.48f, 0.0f, 35.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 1.0f), new Key(0.12f, 0.0f, 0.0f, 4.0f), new Key(0.32f, 0.0f, 0.0f, -2.0f), new Key(0.48f, 0.0f, 0.0f, -2.0f)}, new Key[0]),
				new Track("armRight",
						new Key[]{new Key(0.0f, -17.42507f, -5.6888f, 27.48621f), new Key(0.12f, -20.41429f, 5.11653f, 81.17495f), new Key(0.32f, 66.00639f, 1.60692f, 86.17274f), new Key(0.48f, 66.00639f, 1.60692f, 86.17274f),
								new Key(0.96f, 75.76593f, -14.71051f, 46.52021f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.12f, -1.0f, -1.0f, 0.0f), new Key(0.32f, 0.0f, -1.5f, -0.25f), new Key(0.48f, 0.0f, -1.5f, -0.25f)}, new Key[0]),
				new Track("armLeft",
						new Key[]{new Key(0.0f, -0.00398f, 7.98002f, -27.70210f), new Key(0.12f, 30.18268f, 1.34585f, -60.25500f), new Key(0.32f, -22.20433f, -8.49755f, -92.95304f), new Key(0.48f, -22.20433f, -8.49755f, -92.95304f)},
						new Key[]{new Key(0.0f, -0.5f, -0.5f, 0.25f), new Key(0.32f, -1.0f, -1.42f, 1.0f), new Key(0.48f, -1.0f, -1.42f, 1.0f)}, new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -20.28356f, -9.39129f, 3.45118f), new Key(0.12f, -12.78356f, -9.39129f, 3.45118f), new Key(0.32f, -8.91002f, -40.09426f, 9.96556f), new Key(0.48f, -8.91002f, -40.09426f, 9.96556f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 19.85955f, 5.55150f, -0.64522f), new Key(0.12f, 9.65349f, 11.10102f, -1.31351f), new Key(0.32f, 7.72575f, 9.29141f, -5.70506f), new Key(0.48f, 7.72575f, 9.29141f, -5.70506f)}, new Key[]{new Key(0.0f, 0.0f, -1.0f, 1.0f), new Key(0.32f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 0.0f, 12.5f, 0.0f), new Key(0.12f, 0.0f, 25.0f, 0.0f), new Key(0.32f, 7.5f, -55.0f, 0.0f), new Key(0.48f, 7.5f, -55.0f, 0.0f), new Key(0.96f, 4.96624f, -30.13730f, 3.65709f)}, new Key[0], new Key[0]), new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("body", new Key[]{new Key(0.12f, 2.5f, -7.5f, 0.0f), new Key(0.44f, -7.69241f, 14.80755f, -2.96157f), new Key(0.96f, -7.46284f, 4.89442f, -1.62481f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -20.00004f, -4.99053f, -0.43564f), new Key(0.12f, -6.00941f, -12.65524f, 6.03647f), new Key(0.44f, -15.67195f, 19.64166f, -2.50887f), new Key(0.92f, -14.80010f, 5.16278f, 1.51657f)}, new Key[0], new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 42.5f, 0.0f, 0.0f), new Key(0.12f, 79.9f, 0.0f, 0.0f), new Key(0.32f, 22.5f, 0.0f, 0.0f), new Key(0.48f, 22.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 40.0f, 0.0f, 0.0f), new Key(0.32f, 100.71f, 0.0f, 0.0f), new Key(0.48f, 100.71f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -17.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -10.0f, 0.0f, 0.0f), new Key(0.12f, -20.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("eyes", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("eyeLeft", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("eyeRight", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.light
		// light_followup: its first keys repeat poses that light holds from 0.32 to 0.48 s. These
		// are torso rotation y 35 with position z -2, head (7.5, -55, 0), and armRight and armLeft
		// rounded to two places. The latest keys are at 0.72 s (14.4 ticks), on armLeft and
		// lower_armLeft.
		case "animation.killerqueen.light_followup" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, 35.0f, 0.0f), new Key(0.20f, 0.0f, 0.0f, 0.0f), new Key(0.44f, 0.0f, -45.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, -2.0f), new Key(0.20f, 0.0f, 0.0f, 4.0f), new Key(0.32f, 0.0f, 0.0f, -2.0f)}, new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, -7.69241f, 14.80755f, -2.96157f), new Key(0.20f, -7.69241f, 14.80755f, -2.96157f), new Key(0.32f, -7.44284f, -2.54240f, -0.65246f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -15.67195f, 19.64166f, -2.50887f), new Key(0.20f, -15.67195f, 19.64166f, -2.50887f), new Key(0.52f, -14.84946f, -6.92426f, 4.70931f)}, new Key[0], new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 66.01f, 1.61f, 86.17f), new Key(0.20f, 54.84758f, -5.31740f, 62.00104f), new Key(0.32f, -38.20661f, -22.39042f, 27.44207f), new Key(0.44f, 34.82275f, -7.04390f, 12.34579f)}, new Key[]{new Key(0.0f, 0.0f, -1.5f, -0.25f), new Key(0.20f, 0.0f, 0.0f, 0.0f), new Key(0.44f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 22.5f, 0.0f, 0.0f), new Key(0.20f, 92.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, -22.2f, -8.5f, -92.95f), new Key(0.20f, -22.20433f, -8.49755f, -92.95304f), new Key(0.32f, 79.48705f, -0.86527f, -87.13104f), new Key(0.72f, 35.00954f, 4.99523f, -14.78135f)}, new Key[]{new Key(0.0f, -1.0f, -1.42f, 1.0f), new Key(0.20f, -1.0f, -1.42f, 1.0f), new Key(0.32f, -2.0f, -2.0f, -1.0f), new Key(0.72f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 100.71f, 0.0f, 0.0f), new Key(0.20f, 112.04f, 0.0f, 0.0f), new Key(0.32f, 10.0f, 0.0f, 0.0f), new Key(0.72f, 68.44387f, 6.60796f, 16.24074f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 7.5f, -55.0f, 0.0f), new Key(0.20f, 13.08979f, -19.75303f, -2.28867f), new Key(0.60f, 20.39042f, 24.93269f, 1.07654f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 7.73f, 9.29f, -5.71f), new Key(0.20f, 27.5f, 0.0f, 0.0f), new Key(0.32f, 20.26266f, 35.43280f, -1.07133f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -17.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -8.91f, -40.09f, 9.97f), new Key(0.20f, -15.0f, 0.0f, 0.0f), new Key(0.32f, -12.51972f, -8.14682f, 9.48231f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -20.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("eyeRight", new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.44f, -0.6f, 0.0f, 0.0f)}, new Key[0]),
				new Track("eyeLeft", new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.44f, -0.4f, 0.0f, 0.0f)}, new Key[0]),
				new Track("eyes", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.light_followup
		// low: it opens on light_followup's last keys, shortened to two places: torso y -45, body
		// (-7.44, -2.54, -0.65) and armRight (34.82, -7.04, 12.35). It runs to 1.0 s (20 ticks).
		// lower_armRight has keys at 0.24 and 0.28 s, only 0.04 s apart, so that swing passes
		// within a single tick.
		case "animation.killerqueen.low" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, -45.0f, 0.0f), new Key(0.36f, -0.36f, -16.42000f, 2.07f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, -2.0f), new Key(0.24f, 0.0f, -1.0f, 1.0f), new Key(0.64f, 0.0f, -1.0f, -7.0f)}, new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, -7.44f, -2.54f, -0.65f), new Key(0.24f, 0.06141f, -12.53999f, -0.66067f), new Key(0.64f, -23.72010f, 22.14768f, -15.18970f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -14.85f, -6.92f, 4.71f), new Key(0.24f, -24.28579f, -23.76358f, 5.54658f), new Key(0.64f, -28.56047f, 38.06210f, -23.30953f)}, new Key[0], new Key[0]),
				new Track("armRight",
						new Key[]{new Key(0.0f, 34.82f, -7.04f, 12.35f), new Key(0.24f, 34.82f, -7.04f, 12.35f), new Key(0.40f, 69.88190f, -54.12593f, 3.81811f), new Key(0.56f, 70.57282f, -44.28022f, 5.57637f), new Key(1.0f, 28.15162f, -46.56283f, 19.46864f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 92.5f, 0.0f, 0.0f), new Key(0.24f, 92.04831f, 1.43364f, -34.97437f), new Key(0.28f, 83.85530f, 5.96450f, -71.32258f), new Key(0.64f, 72.51386f, -18.15489f, -44.68491f)}, new Key[0], new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, 35.01f, 5.0f, -14.78f), new Key(0.24f, 64.12f, 1.16f, -62.13f), new Key(1.0f, 34.12f, 1.16f, -62.13f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 68.44f, 6.61f, 16.24f), new Key(0.24f, 76.85f, 3.88f, 9.55f), new Key(1.0f, 31.85f, 3.88f, 9.55f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 20.39f, 24.93f, 1.08f), new Key(0.24f, 16.25915f, 58.42231f, 23.21581f), new Key(0.64f, 13.12857f, -49.79779f, -0.83804f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 20.26f, 35.43f, -1.07f), new Key(0.24f, 40.26f, 35.43f, -1.07f), new Key(0.64f, 25.26f, 35.43f, -1.07f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -17.5f, 0.0f, 0.0f), new Key(0.24f, -35.0f, 0.0f, 0.0f), new Key(0.64f, -65.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -12.52f, -8.15f, 9.48f), new Key(0.24f, -27.52f, -8.15f, 9.48f), new Key(0.64f, -40.02f, -8.15f, 9.48f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -20.0f, 0.0f, 0.0f), new Key(0.24f, -17.5f, 0.0f, 0.0f), new Key(0.64f, -22.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("eyeRight", new Key[0], new Key[]{new Key(0.0f, -0.6f, 0.0f, 0.0f), new Key(0.24f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 0.2f, 0.0f)}, new Key[]{new Key(0.24f, 1.0f, 1.0f, 1.0f), new Key(0.48f, 1.0f, 0.8f, 1.0f)}),
				new Track("eyeLeft", new Key[0], new Key[]{new Key(0.0f, -0.4f, 0.0f, 0.0f), new Key(0.24f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 0.2f, 0.0f)}, new Key[]{new Key(0.24f, 1.0f, 1.0f, 1.0f), new Key(0.48f, 1.0f, 0.8f, 1.0f)}),
				new Track("eyes", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.low
		// summon: this is the only case string without the animation.killerqueen. prefix, so
		// callers must pass exactly summon. It lasts 1.0 s, and its final keys for armRight,
		// armLeft, head, body, upperBody, legLeft, lower_armRight, lower_legLeft, lower_legRight
		// and the eye positions equal idle's first keys. So moving from summon after 1.0 s to idle
		// at age 0 gives those bones no jump.
		case "summon" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, -10.59752f, 56.60721f, 0.56948f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 2.0f, -2.0f, 2.0f), new Key(1.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, 30.0f, 0.0f, 0.0f), new Key(1.0f, 10.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -70.0f, 0.0f, 0.0f), new Key(1.0f, 32.5f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, -0.5f, -0.5f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 22.5f, 25.0f, 0.0f), new Key(1.0f, 72.5f, 25.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, -2.0f, -2.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 37.5f, 0.0f, 0.0f), new Key(1.0f, 85.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, 94.96848f, -59.71720f, -129.76860f), new Key(1.0f, 103.48495f, -27.30095f, -143.76540f)}, new Key[]{new Key(0.0f, -3.0f, -1.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 79.84892f, -9.84655f, 1.75378f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, -24.93883f, -46.09835f, 9.15622f), new Key(1.0f, -15.12880f, -28.90746f, -5.29599f)}, new Key[0], new Key[0]),
				new Track("eyeRight", new Key[0], new Key[]{new Key(0.0f, -1.0f, 0.0f, 0.0f), new Key(1.0f, 0.475f, 0.0f, 0.0f)}, new Key[]{new Key(0.3f, 0.4f, 1.0f, 1.0f), new Key(0.7f, 1.0f, 1.0f, 1.0f)}),
				new Track("eyeLeft", new Key[0], new Key[]{new Key(0.0f, -1.0f, 0.0f, 0.0f), new Key(1.0f, 0.65f, 0.0f, 0.0f)}, new Key[]{new Key(0.3f, 0.4f, 1.0f, 1.0f), new Key(0.7f, 1.0f, 1.0f, 1.0f)}),
				new Track("legLeft", new Key[]{new Key(0.0f, 12.5f, 0.0f, 0.0f), new Key(1.0f, 85.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -55.0f, 0.0f, 0.0f), new Key(1.0f, -92.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -10.77268f, -25.14165f, 19.83140f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -62.5f, 0.0f, 0.0f), new Key(1.0f, -22.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // summon
		// idle: every bone with a key at 1.64 s returns at 3.12 s (62.4 ticks) to exactly its 0 s
		// values, so the two ends match. Since sample holds the last key, any repetition has to
		// come from how the caller feeds age. Torso position y goes 0, 0.25, 0, -0.25, 0; at 0.38
		// s (age 7.6) it is 0.125, and part.y drops by 0.125.
		case "animation.killerqueen.idle" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, -10.59752f, 56.60721f, 0.56948f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.76f, 0.0f, 0.25f, 0.0f), new Key(1.64f, 0.0f, 0.0f, 0.0f), new Key(2.48f, 0.0f, -0.25f, 0.0f), new Key(3.12f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 72.5f, 25.0f, 0.0f), new Key(1.64f, 73.0f, 25.0f, 0.0f), new Key(3.12f, 72.5f, 25.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, -2.0f, -2.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, 103.48495f, -27.30095f, -143.76540f), new Key(1.64f, 90.98495f, -27.30095f, -143.76540f), new Key(3.12f, 103.48495f, -27.30095f, -143.76540f)}, new Key[]{new Key(0.0f, -1.48996f, -1.34012f, -0.21001f), new Key(3.12f, -1.48996f, -1.34012f, -0.21001f)}, new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -10.77268f, -25.14165f, 19.83140f), new Key(1.64f, -1.91046f, -24.64991f, 22.53372f), new Key(3.12f, -10.77268f, -25.14165f, 19.83140f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 85.0f, 0.0f, 0.0f), new Key(1.64f, 77.5f, 0.0f, 0.0f), new Key(3.12f, 85.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, -15.12880f, -28.90746f, -5.29599f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, 10.0f, 0.0f, 0.0f), new Key(1.64f, 7.5f, 0.0f, 0.0f), new Key(3.12f, 10.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, 32.5f, 0.0f, 0.0f), new Key(1.64f, 28.0f, 0.0f, 0.0f), new Key(3.12f, 32.5f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, -0.5f, -0.5f), new Key(3.12f, 0.0f, -0.5f, -0.5f)}, new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 85.0f, 0.0f, 0.0f), new Key(1.64f, 79.0f, 0.0f, 0.0f), new Key(3.12f, 85.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 79.84892f, -9.84655f, 1.75378f), new Key(1.64f, 84.84892f, -9.84655f, 1.75378f), new Key(3.12f, 79.84892f, -9.84655f, 1.75378f)}, new Key[0], new Key[0]),
				new Track("eyeRight", new Key[0], new Key[]{new Key(0.0f, 0.475f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("eyeLeft", new Key[0], new Key[]{new Key(0.0f, 0.65f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -92.5f, 0.0f, 0.0f), new Key(1.64f, -82.5f, 0.0f, 0.0f), new Key(3.12f, -92.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -22.5f, 0.0f, 0.0f), new Key(1.64f, -32.5f, 0.0f, 0.0f), new Key(3.12f, -22.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.idle
		// block: this has the same 3.12 s shape as idle, but its middle keys sit at 1.56 s and its
		// torso position keys at 0.76, 1.56 and 2.32 s. Each bone with a 1.56 s key returns at
		// 3.12 s to its 0 s values. The torso rotation keeps one fixed angle from the start to the
		// end.
		case "animation.killerqueen.block" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, -11.83562f, -42.14664f, 5.57892f), new Key(3.12f, -11.83562f, -42.14664f, 5.57892f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.76f, 0.0f, 0.25f, 0.0f), new Key(1.56f, 0.0f, 0.0f, 0.0f), new Key(2.32f, 0.0f, -0.25f, 0.0f), new Key(3.12f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 93.87779f, 53.26549f, 52.82334f), new Key(1.56f, 79.58655f, 60.02217f, 33.59488f), new Key(3.12f, 93.87779f, 53.26549f, 52.82334f)}, new Key[]{new Key(0.0f, -1.0f, 0.0f, -1.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, 49.47884f, -19.11695f, -1.07790f), new Key(1.56f, 64.26573f, -23.88018f, -7.30738f), new Key(3.12f, 49.47884f, -19.11695f, -1.07790f)}, new Key[]{new Key(0.0f, 1.0f, -1.0f, 0.0f), new Key(3.12f, 1.0f, -1.0f, 0.0f)}, new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -3.65468f, -12.21667f, 5.66508f), new Key(1.56f, 3.84532f, -12.21667f, 5.66508f), new Key(3.12f, -3.65468f, -12.21667f, 5.66508f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 27.74854f, 13.76401f, -4.75314f), new Key(1.56f, 35.24854f, 13.76401f, -4.75314f), new Key(3.12f, 27.74854f, 13.76401f, -4.75314f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, -3.48303f, 40.45672f, 3.48303f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]), new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("body", new Key[]{new Key(0.0f, 10.0f, 0.0f, 0.0f), new Key(1.56f, 12.5f, 0.0f, 0.0f), new Key(3.12f, 10.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -12.5f, 0.0f, 0.0f), new Key(1.56f, -10.0f, 0.0f, 0.0f), new Key(3.12f, -12.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 70.0f, 0.0f, 0.0f), new Key(1.56f, 80.0f, 0.0f, 0.0f), new Key(3.12f, 70.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 70.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -27.5f, 0.0f, 0.0f), new Key(1.56f, -45.0f, 0.0f, 0.0f), new Key(3.12f, -27.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -32.5f, 0.0f, 0.0f), new Key(1.56f, -45.0f, 0.0f, 0.0f), new Key(3.12f, -32.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.block
		// heavy: it runs to 1.2 s (24 ticks). armRight's keys at 0.64 and 0.68 s are less than one
		// tick apart, with z going from about 68.9 to 98.8, so a sample lands in that segment only
		// when age falls between 12.8 and 13.6. Eye position x goes from 0 to 0.6 between 0.64 and
		// 0.84 s, giving 0.3 at 0.74 s.
		case "animation.killerqueen.heavy" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.64f, 20.0f, -27.5f, 0.0f), new Key(0.84f, -5.0f, 45.0f, 0.0f), new Key(1.2f, 7.5f, 45.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.64f, 0.0f, 0.0f, 5.0f), new Key(0.84f, 0.0f, 0.0f, -7.0f), new Key(1.2f, 0.0f, 0.0f, -4.0f)}, new Key[0]),
				new Track("armRight",
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 10.0f), new Key(0.64f, -4.10905f, -1.50113f, 68.90473f), new Key(0.68f, 22.09353f, -14.28506f, 98.84424f), new Key(0.96f, 56.26282f, -8.75379f, 87.33760f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.64f, -0.25f, -1.75f, 1.0f), new Key(0.96f, 0.0f, -2.0f, -0.5f)}, new Key[0]),
				new Track("armLeft",
						new Key[]{new Key(0.0f, 0.0f, 0.0f, -15.0f), new Key(0.44f, 71.07290f, -0.14497f, -48.44170f), new Key(0.8f, -39.83074f, 18.66589f, -56.13072f), new Key(1.2f, 15.82587f, 35.49178f, -27.99301f)},
						new Key[]{new Key(0.0f, -0.25f, 0.0f, 0.25f), new Key(0.44f, -1.0f, -2.0f, -1.0f), new Key(0.8f, -1.0f, -2.0f, 0.0f), new Key(1.2f, 0.0f, -1.0f, -1.0f)}, new Key[0]),
				new Track("legRight",
						new Key[]{new Key(0.0f, -10.65266f, -8.51694f, 5.82222f), new Key(0.64f, -11.57881f, -23.47701f, 11.57881f), new Key(0.8f, -26.39218f, -18.05776f, 8.74472f), new Key(1.2f, -16.11005f, -13.79641f, 6.44771f)}, new Key[0],
						new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 9.72526f, 7.88652f, -1.82833f), new Key(0.64f, 35.71980f, 18.62164f, -3.80606f), new Key(0.8f, 24.91643f, 2.11089f, -4.53359f), new Key(1.2f, 0.81993f, 17.18601f, -6.01677f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.64f, -17.5f, 35.0f, 0.0f), new Key(0.92f, 0.0f, -47.5f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("upperBody",
						new Key[]{new Key(0.0f, -5.00474f, 2.49048f, -0.21803f), new Key(0.64f, -37.54292f, -7.47130f, 0.65740f), new Key(0.8f, -25.65994f, 14.25091f, -3.92535f)}, new Key[0], new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 5.0f, 0.0f, 0.0f), new Key(0.64f, 72.5f, 0.0f, 0.0f), new Key(0.8f, 25.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 10.0f, 0.0f, 0.0f), new Key(0.64f, 93.29908f, 19.35460f, 57.99794f), new Key(0.8f, 50.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -15.0f, 0.0f, 0.0f), new Key(0.64f, -37.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -12.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("body",
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.64f, 25.0f, 0.0f, 0.0f), new Key(0.84f, -20.76926f, 13.56626f, -6.46066f)}, new Key[0], new Key[0]),
				new Track("eyeRight", new Key[0], new Key[]{new Key(0.64f, 0.0f, 0.0f, 0.0f), new Key(0.84f, 0.6f, 0.0f, 0.0f)}, new Key[0]),
				new Track("eyeLeft", new Key[0], new Key[]{new Key(0.64f, 0.0f, 0.0f, 0.0f), new Key(0.84f, 0.6f, 0.0f, 0.0f)}, new Key[0])}; // animation.killerqueen.heavy
		// barrage: its keys are about 0.0417 s apart, closer than one tick's 0.05 s, and end at
		// 0.9583 s (about 19.2 ticks). Some keys therefore sit between two whole-tick sample times
		// and are reached exactly only through the fractional part of age. Its BAM track has
		// rotation and position but no scale, and its position z stays at 3 at every key, so
		// part.z gains 3 each call.
		case "animation.killerqueen.barrage" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 2.5f, 0.0f, 0.0f), new Key(0.25f, 2.5f, 0.0f, 0.0f), new Key(0.5f, 2.5f, 0.0f, 0.0f), new Key(0.7083f, 2.5f, 0.0f, 0.0f), new Key(0.9583f, 2.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("body",
						new Key[]{new Key(0.0f, -20.0f, 0.0f, 0.0f), new Key(0.0417f, -20.65411f, 40.11485f, -15.40534f), new Key(0.0833f, -24.88122f, 49.16840f, -21.39959f), new Key(0.125f, -20.0f, 0.0f, 0.0f),
								new Key(0.1667f, -28.52045f, -37.94691f, 20.12742f), new Key(0.2083f, -32.65373f, -48.29884f, 29.77972f), new Key(0.25f, -20.0f, 0.0f, 0.0f), new Key(0.2917f, -20.65411f, 40.11485f, -15.40534f),
								new Key(0.3333f, -24.88122f, 49.16840f, -21.39959f), new Key(0.375f, -20.0f, 0.0f, 0.0f), new Key(0.4167f, -28.52045f, -37.94691f, 20.12742f), new Key(0.4583f, -32.65373f, -48.29884f, 29.77972f),
								new Key(0.5f, -20.65411f, 40.11485f, -15.40534f), new Key(0.5417f, -24.88122f, 49.16840f, -21.39959f), new Key(0.5833f, -20.0f, 0.0f, 0.0f), new Key(0.6250f, -28.52045f, -37.94691f, 20.12742f),
								new Key(0.6667f, -32.65373f, -48.29884f, 29.77972f), new Key(0.7083f, -20.0f, 0.0f, 0.0f), new Key(0.75f, -20.65411f, 40.11485f, -15.40534f), new Key(0.7917f, -24.88122f, 49.16840f, -21.39959f),
								new Key(0.8333f, -20.0f, 0.0f, 0.0f), new Key(0.8750f, -28.52045f, -37.94691f, 20.12742f), new Key(0.9167f, -32.65373f, -48.29884f, 29.77972f), new Key(0.9583f, -20.0f, 0.0f, 0.0f)}, new Key[0],
						new Key[0]),
				new Track("upperBody",
						new Key[]{new Key(0.0f, -10.0f, 0.0f, 0.0f), new Key(0.0417f, -12.5f, 0.0f, 0.0f), new Key(0.0833f, -19.17f, 0.0f, 0.0f), new Key(0.125f, -10.0f, 0.0f, 0.0f), new Key(0.1667f, -20.0f, 0.0f, 0.0f),
								new Key(0.2083f, -27.5f, 0.0f, 0.0f), new Key(0.25f, -10.0f, 0.0f, 0.0f), new Key(0.2917f, -12.5f, 0.0f, 0.0f), new Key(0.3333f, -19.17f, 0.0f, 0.0f), new Key(0.375f, -10.0f, 0.0f, 0.0f),
								new Key(0.4167f, -20.0f, 0.0f, 0.0f), new Key(0.4583f, -27.5f, 0.0f, 0.0f), new Key(0.5f, -12.5f, 0.0f, 0.0f), new Key(0.5417f, -19.17f, 0.0f, 0.0f), new Key(0.5833f, -10.0f, 0.0f, 0.0f),
								new Key(0.6250f, -20.0f, 0.0f, 0.0f), new Key(0.6667f, -27.5f, 0.0f, 0.0f), new Key(0.7083f, -10.0f, 0.0f, 0.0f), new Key(0.75f, -12.5f, 0.0f, 0.0f), new Key(0.7917f, -19.17f, 0.0f, 0.0f),
								new Key(0.8333f, -10.0f, 0.0f, 0.0f), new Key(0.8750f, -20.0f, 0.0f, 0.0f), new Key(0.9167f, -27.5f, 0.0f, 0.0f), new Key(0.9583f, -10.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("armRight",
						new Key[]{new Key(0.0f, -25.54142f, -19.89996f, 78.64642f), new Key(0.0417f, 30.92769f, -32.68694f, 102.31782f), new Key(0.0833f, 20.91229f, -35.76417f, 98.40957f),
								new Key(0.1250f, -25.54142f, -19.89996f, 78.64642f), new Key(0.1667f, -43.04709f, -16.09083f, 78.01726f), new Key(0.2083f, 2.15817f, -34.24216f, 62.92251f),
								new Key(0.2500f, -25.54142f, -19.89996f, 78.64642f), new Key(0.2917f, 39.31235f, -21.07160f, 83.99233f), new Key(0.3333f, 29.62493f, -29.31258f, 82.31215f),
								new Key(0.3750f, -25.54142f, -19.89996f, 78.64642f), new Key(0.4167f, -43.04709f, -16.09083f, 78.01726f), new Key(0.4583f, 2.15817f, -34.24216f, 62.92251f),
								new Key(0.5000f, 30.92769f, -32.68694f, 102.31782f), new Key(0.5417f, 20.91229f, -35.76417f, 98.40957f), new Key(0.5833f, -25.54142f, -19.89996f, 78.64642f),
								new Key(0.6250f, -43.04709f, -16.09083f, 78.01726f), new Key(0.6667f, 2.15817f, -34.24216f, 62.92251f), new Key(0.7083f, -25.54142f, -19.89996f, 78.64642f),
								new Key(0.7500f, 39.31235f, -21.07160f, 83.99233f), new Key(0.7917f, 29.62493f, -29.31258f, 82.31215f), new Key(0.8333f, -25.54142f, -19.89996f, 78.64642f),
								new Key(0.8750f, -43.04709f, -16.09083f, 78.01726f), new Key(0.9167f, 2.15817f, -34.24216f, 62.92251f), new Key(0.9583f, -25.54142f, -19.89996f, 78.64642f)},
						new Key[]{new Key(0.0f, 0.0f, -1.77402f, -0.92350f), new Key(0.9583f, 0.0f, -1.77402f, -0.92350f)}, new Key[0]),
				new Track("lower_armRight",
						new Key[]{new Key(0.0f, 112.5f, -2.5f, -15.0f), new Key(0.0417f, 20.0f, 0.0f, 0.0f), new Key(0.0833f, 40.0f, 0.0f, 0.0f), new Key(0.1250f, 112.5f, -2.5f, -15.0f),
								new Key(0.1667f, 114.81197f, -3.16220f, 6.80423f), new Key(0.2083f, 75.0f, 0.0f, 0.0f), new Key(0.2500f, 112.5f, -2.5f, -15.0f), new Key(0.2917f, 20.0f, 0.0f, 0.0f),
								new Key(0.3333f, 40.0f, 0.0f, 0.0f), new Key(0.3750f, 112.5f, -2.5f, -15.0f), new Key(0.4167f, 114.81197f, -3.16220f, 6.80423f), new Key(0.4583f, 75.0f, 0.0f, 0.0f),
								new Key(0.5000f, 20.0f, 0.0f, 0.0f), new Key(0.5417f, 40.0f, 0.0f, 0.0f), new Key(0.5833f, 112.5f, -2.5f, -15.0f), new Key(0.6250f, 114.81197f, -3.16220f, 6.80423f),
								new Key(0.6667f, 75.0f, 0.0f, 0.0f), new Key(0.7083f, 112.5f, -2.5f, -15.0f), new Key(0.7500f, 20.0f, 0.0f, 0.0f), new Key(0.7917f, 40.0f, 0.0f, 0.0f),
								new Key(0.8333f, 112.5f, -2.5f, -15.0f), new Key(0.8750f, 114.81197f, -3.16220f, 6.80423f), new Key(0.9167f, 75.0f, 0.0f, 0.0f), new Key(0.9583f, 112.5f, -2.5f, -15.0f)},
						new Key[0], new Key[0]),
				new Track("armLeft",
						new Key[]{new Key(0.0f, -25.54142f, 19.89996f, -78.64642f), new Key(0.0417f, -43.04709f, 16.09083f, -78.01726f), new Key(0.0833f, -41.02543f, 34.12078f, -67.45640f),
								new Key(0.1250f, -25.54142f, 19.89996f, -78.64642f), new Key(0.1667f, 36.75400f, 25.69773f, -90.42717f), new Key(0.2083f, 10.80967f, 38.85727f, -104.98968f),
								new Key(0.2500f, -25.54142f, 19.89996f, -78.64642f), new Key(0.2917f, -43.04709f, 16.09083f, -78.01726f), new Key(0.3333f, -41.02543f, 34.12078f, -67.45640f),
								new Key(0.3750f, -25.54142f, 19.89996f, -78.64642f), new Key(0.4167f, 22.93032f, 38.37976f, -116.01820f), new Key(0.4583f, 4.70149f, 39.87224f, -114.60627f),
								new Key(0.5000f, -43.04709f, 16.09083f, -78.01726f), new Key(0.5417f, -41.02543f, 34.12078f, -67.45640f), new Key(0.5833f, -25.54142f, 19.89996f, -78.64642f),
								new Key(0.6250f, 36.75400f, 25.69773f, -90.42717f), new Key(0.6667f, 10.80967f, 38.85727f, -104.98968f), new Key(0.7083f, -25.54142f, 19.89996f, -78.64642f),
								new Key(0.7500f, -43.04709f, 16.09083f, -78.01726f), new Key(0.7917f, -41.02543f, 34.12078f, -67.45640f), new Key(0.8333f, -25.54142f, 19.89996f, -78.64642f),
								new Key(0.8750f, 22.93032f, 38.37976f, -116.01820f), new Key(0.9167f, 4.70149f, 39.87224f, -114.60627f), new Key(0.9583f, -25.54142f, 19.89996f, -78.64642f)},
						new Key[]{new Key(0.0f, 0.0f, -1.77402f, -0.92350f), new Key(0.9583f, 0.0f, -1.77402f, -0.92350f)}, new Key[0]),
				new Track("lower_armLeft",
						new Key[]{new Key(0.0f, 112.5f, 2.5f, 15.0f), new Key(0.0417f, 114.81197f, -3.16220f, 6.80423f), new Key(0.0833f, 109.14314f, -5.90316f, 16.50371f), new Key(0.1250f, 112.5f, 2.5f, 15.0f),
								new Key(0.1667f, 20.0f, 0.0f, 0.0f), new Key(0.2083f, 40.0f, 0.0f, 0.0f), new Key(0.2500f, 112.5f, 2.5f, 15.0f), new Key(0.2917f, 114.81197f, -3.16220f, 6.80423f),
								new Key(0.3333f, 109.14314f, -5.90316f, 16.50371f), new Key(0.3750f, 112.5f, 2.5f, 15.0f), new Key(0.4167f, 20.0f, 0.0f, 0.0f), new Key(0.4583f, 40.0f, 0.0f, 0.0f),
								new Key(0.5000f, 114.81197f, -3.16220f, 6.80423f), new Key(0.5417f, 109.14314f, -5.90316f, 16.50371f), new Key(0.5833f, 112.5f, 2.5f, 15.0f), new Key(0.6250f, 20.0f, 0.0f, 0.0f),
								new Key(0.6667f, 40.0f, 0.0f, 0.0f), new Key(0.7083f, 112.5f, 2.5f, 15.0f), new Key(0.7500f, 114.81197f, -3.16220f, 6.80423f), new Key(0.7917f, 109.14314f, -5.90316f, 16.50371f),
								new Key(0.8333f, 112.5f, 2.5f, 15.0f), new Key(0.8750f, 20.0f, 0.0f, 0.0f), new Key(0.9167f, 40.0f, 0.0f, 0.0f), new Key(0.9583f, 112.5f, 2.5f, 15.0f)}, new Key[0], new Key[0]),
				new Track("head",
						new Key[]{new Key(0.0f, 22.5f, 0.0f, 0.0f), new Key(0.0417f, 18.34821f, -41.58276f, -9.49577f), new Key(0.0833f, 38.51871f, -45.47506f, -21.87189f), new Key(0.1250f, 22.5f, 0.0f, 0.0f),
								new Key(0.1667f, 47.29544f, 45.22157f, 23.82932f), new Key(0.2083f, 51.34417f, 48.48398f, 29.37430f), new Key(0.2500f, 22.5f, 0.0f, 0.0f), new Key(0.2917f, 18.34821f, -41.58276f, -9.49577f),
								new Key(0.3333f, 38.51871f, -45.47506f, -21.87189f), new Key(0.3750f, 22.5f, 0.0f, 0.0f), new Key(0.4167f, 47.29544f, 45.22157f, 23.82932f), new Key(0.4583f, 51.34417f, 48.48398f, 29.37430f),
								new Key(0.5000f, 18.34821f, -41.58276f, -9.49577f), new Key(0.5417f, 38.51871f, -45.47506f, -21.87189f), new Key(0.5833f, 22.5f, 0.0f, 0.0f), new Key(0.6250f, 47.29544f, 45.22157f, 23.82932f),
								new Key(0.6667f, 51.34417f, 48.48398f, 29.37430f), new Key(0.7083f, 22.5f, 0.0f, 0.0f), new Key(0.7500f, 18.34821f, -41.58276f, -9.49577f), new Key(0.7917f, 38.51871f, -45.47506f, -21.87189f),
								new Key(0.8333f, 22.5f, 0.0f, 0.0f), new Key(0.8750f, 47.29544f, 45.22157f, 23.82932f), new Key(0.9167f, 51.34417f, 48.48398f, 29.37430f), new Key(0.9583f, 22.5f, 0.0f, 0.0f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, -1.0f), new Key(0.125f, 0.0f, 0.0f, -1.0f), new Key(0.25f, 0.0f, 0.0f, -1.0f), new Key(0.375f, 0.0f, 0.0f, -1.0f), new Key(0.5f, 0.0f, 0.0f, -1.0f),
								new Key(0.5833f, 0.0f, 0.0f, -1.0f), new Key(0.7083f, 0.0f, 0.0f, -1.0f), new Key(0.8333f, 0.0f, 0.0f, -1.0f), new Key(0.9583f, 0.0f, 0.0f, -1.0f)}, new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -25.0f, 0.0f, 0.0f), new Key(0.0833f, -45.0f, 0.0f, 0.0f), new Key(0.1667f, -45.0f, 0.0f, 0.0f), new Key(0.25f, -25.0f, 0.0f, 0.0f),
						new Key(0.3333f, -45.0f, 0.0f, 0.0f), new Key(0.4167f, -45.0f, 0.0f, 0.0f), new Key(0.5f, -25.0f, 0.0f, 0.0f), new Key(0.5417f, -45.0f, 0.0f, 0.0f), new Key(0.625f, -45.0f, 0.0f, 0.0f),
						new Key(0.7083f, -25.0f, 0.0f, 0.0f), new Key(0.7917f, -45.0f, 0.0f, 0.0f), new Key(0.875f, -45.0f, 0.0f, 0.0f), new Key(0.9583f, -25.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -25.0f, 0.0f, 0.0f), new Key(0.0833f, -45.0f, 0.0f, 0.0f), new Key(0.1667f, -45.0f, 0.0f, 0.0f), new Key(0.25f, -25.0f, 0.0f, 0.0f),
						new Key(0.3333f, -45.0f, 0.0f, 0.0f), new Key(0.4167f, -45.0f, 0.0f, 0.0f), new Key(0.5f, -25.0f, 0.0f, 0.0f), new Key(0.5417f, -45.0f, 0.0f, 0.0f), new Key(0.625f, -45.0f, 0.0f, 0.0f),
						new Key(0.7083f, -25.0f, 0.0f, 0.0f), new Key(0.7917f, -45.0f, 0.0f, 0.0f), new Key(0.875f, -45.0f, 0.0f, 0.0f), new Key(0.9583f, -25.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 45.0f, 0.0f, 0.0f), new Key(0.0833f, 60.0f, 0.0f, 0.0f), new Key(0.1667f, 62.5f, 0.0f, 0.0f), new Key(0.25f, 45.0f, 0.0f, 0.0f),
						new Key(0.3333f, 60.0f, 0.0f, 0.0f), new Key(0.4167f, 62.5f, 0.0f, 0.0f), new Key(0.5f, 45.0f, 0.0f, 0.0f), new Key(0.5417f, 60.0f, 0.0f, 0.0f), new Key(0.625f, 62.5f, 0.0f, 0.0f),
						new Key(0.7083f, 45.0f, 0.0f, 0.0f), new Key(0.7917f, 60.0f, 0.0f, 0.0f), new Key(0.875f, 62.5f, 0.0f, 0.0f), new Key(0.9583f, 45.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -67.5f, 0.0f, 0.0f), new Key(0.0833f, -87.5f, 0.0f, 0.0f), new Key(0.1667f, -87.5f, 0.0f, 0.0f), new Key(0.25f, -67.5f, 0.0f, 0.0f),
						new Key(0.3333f, -87.5f, 0.0f, 0.0f), new Key(0.4167f, -87.5f, 0.0f, 0.0f), new Key(0.5f, -67.5f, 0.0f, 0.0f), new Key(0.5417f, -87.5f, 0.0f, 0.0f), new Key(0.625f, -87.5f, 0.0f, 0.0f),
						new Key(0.7083f, -67.5f, 0.0f, 0.0f), new Key(0.7917f, -87.5f, 0.0f, 0.0f), new Key(0.875f, -87.5f, 0.0f, 0.0f), new Key(0.9583f, -67.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[]{new Key(0.0f, 7.5f, 0.0f, 0.0f), new Key(0.25f, 0.0f, 0.0f, 0.0f), new Key(0.5f, 7.5f, 0.0f, 0.0f), new Key(0.7083f, 0.0f, 0.0f, 0.0f), new Key(0.9583f, 7.5f, 0.0f, 0.0f)},
						new Key[]{new Key(0.0f, 0.0f, 1.0f, 3.0f), new Key(0.25f, 0.0f, 0.0f, 3.0f), new Key(0.5f, 0.0f, 1.0f, 3.0f), new Key(0.7083f, 0.0f, 0.0f, 3.0f), new Key(0.9583f, 0.0f, 1.0f, 3.0f)}, new Key[0]),
				new Track("barrage_right_arm",
						new Key[]{new Key(0.0f, 0.0f, -35.0f, 0.0f), new Key(0.125f, 2.62063f, 4.25097f, -19.82666f), new Key(0.2083f, -11.38999f, 12.03304f, -10.85559f), new Key(0.25f, -11.38999f, 12.03304f, -10.85559f),
								new Key(0.2917f, 0.0f, -35.0f, 0.0f), new Key(0.375f, 0.0f, -35.0f, 0.0f), new Key(0.4583f, 2.62063f, 4.25097f, -19.82666f), new Key(0.5417f, -0.59492f, 12.62358f, 4.48875f),
								new Key(0.5833f, -0.59492f, 12.62358f, 4.48875f), new Key(0.7083f, 0.0f, -35.0f, 0.0f), new Key(0.7917f, 2.62063f, 4.25097f, -19.82666f), new Key(0.9167f, -11.38999f, 12.03304f, -10.85559f),
								new Key(0.9583f, -11.38999f, 12.03304f, -10.85559f)},
						new Key[]{new Key(0.0f, -7.0f, -5.0f, 8.0f), new Key(0.125f, 1.0f, -0.08716f, -5.99619f), new Key(0.2083f, -4.0f, -0.99619f, -18.91284f), new Key(0.25f, -4.0f, -0.99619f, -18.91284f),
								new Key(0.2917f, -7.0f, -5.0f, 8.0f), new Key(0.375f, -7.0f, -5.0f, 8.0f), new Key(0.4583f, 1.0f, -0.08716f, -5.99619f), new Key(0.5417f, -3.0f, 0.0f, -19.0f), new Key(0.5833f, -3.0f, 0.0f, -19.0f),
								new Key(0.7083f, -7.0f, -5.0f, 8.0f), new Key(0.7917f, 1.0f, -0.08716f, -5.99619f), new Key(0.9167f, -4.0f, -0.99619f, -18.91284f), new Key(0.9583f, -4.0f, -0.99619f, -18.91284f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.125f, 1.0f, 1.0f, 2.0f), new Key(0.2083f, 1.0f, 1.0f, 1.5f), new Key(0.25f, 0.0f, 0.0f, 0.0f), new Key(0.2917f, 0.0f, 0.0f, 0.0f),
								new Key(0.375f, 0.0f, 0.0f, 0.0f), new Key(0.4583f, 1.0f, 1.0f, 2.0f), new Key(0.5417f, 1.0f, 1.0f, 1.5f), new Key(0.5833f, 0.0f, 0.0f, 0.0f), new Key(0.7083f, 0.0f, 0.0f, 0.0f),
								new Key(0.7917f, 1.0f, 1.0f, 2.0f), new Key(0.9167f, 1.0f, 1.0f, 1.5f), new Key(0.9583f, 0.0f, 0.0f, 0.0f)}),
				new Track("barrage_right_arm2",
						new Key[]{new Key(0.0f, -7.97532f, 19.82169f, -12.71994f), new Key(0.0417f, -7.97532f, 19.82169f, -12.71994f), new Key(0.1667f, 2.75110f, -34.19659f, -1.17751f),
								new Key(0.2500f, -2.65305f, -3.96199f, -11.46994f), new Key(0.3750f, -7.97532f, 19.82169f, -12.71994f), new Key(0.4167f, -7.97532f, 19.82169f, -12.71994f),
								new Key(0.5000f, 2.75110f, -34.19659f, -1.17751f), new Key(0.5833f, -2.65305f, -3.96199f, -11.46994f), new Key(0.7083f, -7.97532f, 19.82169f, -12.71994f),
								new Key(0.7500f, -7.97532f, 19.82169f, -12.71994f), new Key(0.7917f, 2.75110f, -34.19659f, -1.17751f), new Key(0.8750f, -2.65305f, -3.96199f, -11.46994f),
								new Key(0.9583f, -7.97532f, 19.82169f, -12.71994f)},
						new Key[]{new Key(0.0f, -2.0f, 1.08716f, -18.00381f), new Key(0.0417f, -2.0f, 1.08716f, -18.00381f), new Key(0.1667f, -5.31f, 3.21674f, 7.81432f),
								new Key(0.2500f, 1.0f, 2.99619f, -5.08716f), new Key(0.3750f, -2.0f, 1.08716f, -18.00381f), new Key(0.4167f, -2.0f, 1.08716f, -18.00381f),
								new Key(0.5000f, -5.31f, 3.21674f, 7.81432f), new Key(0.5833f, 1.0f, 2.99619f, -5.08716f), new Key(0.7083f, -2.0f, 1.08716f, -18.00381f),
								new Key(0.7500f, -2.0f, 1.08716f, -18.00381f), new Key(0.7917f, -5.31f, 3.21674f, 7.81432f), new Key(0.8750f, 1.0f, 2.99619f, -5.08716f),
								new Key(0.9583f, -2.0f, 1.08716f, -18.00381f)},
						new Key[]{new Key(0.0f, 1.0f, 1.0f, 1.5f), new Key(0.0417f, 0.0f, 0.0f, 0.0f), new Key(0.1667f, 0.0f, 0.0f, 0.0f), new Key(0.2500f, 1.0f, 1.0f, 2.0f), new Key(0.3750f, 1.0f, 1.0f, 1.5f),
								new Key(0.4167f, 0.0f, 0.0f, 0.0f), new Key(0.5000f, 0.0f, 0.0f, 0.0f), new Key(0.5833f, 1.0f, 1.0f, 2.0f), new Key(0.7083f, 1.0f, 1.0f, 1.5f), new Key(0.7500f, 0.0f, 0.0f, 0.0f),
								new Key(0.7917f, 0.0f, 0.0f, 0.0f), new Key(0.8750f, 1.0f, 1.0f, 2.0f), new Key(0.9583f, 1.0f, 1.0f, 1.5f)}),
				new Track("barrage_right_arm3",
						new Key[]{new Key(0.0f, -9.46506f, -2.95021f, -26.91758f), new Key(0.1250f, -8.11003f, 22.29711f, -13.09472f), new Key(0.1667f, -0.61003f, 22.29711f, -13.09472f),
								new Key(0.2500f, 2.75110f, -34.19659f, -1.17751f), new Key(0.3750f, -8.73238f, -8.31247f, 3.40224f), new Key(0.4583f, -8.11003f, 22.29711f, -13.09472f),
								new Key(0.5000f, -0.61003f, 22.29711f, -13.09472f), new Key(0.5833f, 2.75110f, -34.19659f, -1.17751f), new Key(0.7083f, -9.46506f, -2.95021f, -26.91758f),
								new Key(0.7917f, -8.11003f, 22.29711f, -13.09472f), new Key(0.8333f, -0.61003f, 22.29711f, -13.09472f), new Key(0.8750f, 2.75110f, -34.19659f, -1.17751f),
								new Key(0.9583f, -9.46506f, -2.95021f, -26.91758f)},
						new Key[]{new Key(0.0f, -1.0f, 7.08716f, -4.00381f), new Key(0.1250f, -4.0f, 4.0f, -17.0f), new Key(0.1667f, -4.0f, 5.0f, -19.0f), new Key(0.2500f, -5.31f, 12.12197f, 6.64382f),
								new Key(0.3750f, -1.0f, 7.0f, -5.0f), new Key(0.4583f, -4.0f, 4.0f, -17.0f), new Key(0.5000f, -4.0f, 5.0f, -19.0f), new Key(0.5833f, -5.31f, 12.12197f, 6.64382f),
								new Key(0.7083f, -1.0f, 7.08716f, -4.00381f), new Key(0.7917f, -4.0f, 4.0f, -17.0f), new Key(0.8333f, -4.0f, 5.0f, -19.0f), new Key(0.8750f, -5.31f, 12.12197f, 6.64382f),
								new Key(0.9583f, -1.0f, 7.08716f, -4.00381f)},
						new Key[]{new Key(0.0f, 1.0f, 1.0f, 2.0f), new Key(0.1250f, 1.0f, 1.0f, 1.5f), new Key(0.1667f, 0.0f, 0.0f, 0.0f), new Key(0.2500f, 0.0f, 0.0f, 0.0f), new Key(0.3750f, 1.0f, 1.0f, 2.0f),
								new Key(0.4583f, 1.0f, 1.0f, 1.5f), new Key(0.5000f, 0.0f, 0.0f, 0.0f), new Key(0.5833f, 0.0f, 0.0f, 0.0f), new Key(0.7083f, 1.0f, 1.0f, 2.0f), new Key(0.7917f, 1.0f, 1.0f, 1.5f),
								new Key(0.8333f, 0.0f, 0.0f, 0.0f), new Key(0.8750f, 0.0f, 0.0f, 0.0f), new Key(0.9583f, 1.0f, 1.0f, 2.0f)}),
				new Track("barrage_left_arm",
						new Key[]{new Key(0.0f, 2.62063f, -4.25097f, 19.82666f), new Key(0.0833f, -11.14500f, -2.22481f, 8.88887f), new Key(0.1250f, -11.14500f, -2.22481f, 8.88887f),
								new Key(0.2083f, -0.59492f, -12.62358f, -4.48875f), new Key(0.2917f, 2.62063f, -4.25097f, 19.82666f), new Key(0.3750f, -11.38999f, -12.03304f, 10.85559f),
								new Key(0.4167f, -11.38999f, -12.03304f, 10.85559f), new Key(0.5000f, 0.0f, 35.0f, 0.0f), new Key(0.5417f, 2.62063f, -4.25097f, 19.82666f),
								new Key(0.6250f, -8.09492f, -12.62358f, -4.48875f), new Key(0.7083f, -0.59492f, -12.62358f, -4.48875f), new Key(0.8333f, 0.0f, 35.0f, 0.0f),
								new Key(0.9583f, 2.62063f, -4.25097f, 19.82666f)},
						new Key[]{new Key(0.0f, -1.0f, -0.08716f, -5.99619f), new Key(0.0833f, 4.0f, -0.99619f, -18.91284f), new Key(0.1250f, 4.0f, -0.99619f, -18.91284f),
								new Key(0.2083f, 3.0f, 0.0f, -19.0f), new Key(0.2917f, -1.0f, -0.08716f, -5.99619f), new Key(0.3750f, 4.0f, -0.99619f, -18.91284f),
								new Key(0.4167f, 4.0f, -0.99619f, -18.91284f), new Key(0.5000f, 7.0f, -5.0f, 8.0f), new Key(0.5417f, -1.0f, -0.08716f, -5.99619f),
								new Key(0.6250f, 3.0f, 0.0f, -19.0f), new Key(0.7083f, 3.0f, 0.0f, -19.0f), new Key(0.8333f, 7.0f, -5.0f, 8.0f), new Key(0.9583f, -1.0f, -0.08716f, -5.99619f)},
						new Key[]{new Key(0.0f, 1.0f, 1.0f, 2.0f), new Key(0.0833f, 1.0f, 1.0f, 1.5f), new Key(0.1250f, 0.0f, 0.0f, 0.0f), new Key(0.2083f, 0.0f, 0.0f, 0.0f), new Key(0.2917f, 1.0f, 1.0f, 2.0f),
								new Key(0.3750f, 1.0f, 1.0f, 1.5f), new Key(0.4167f, 0.0f, 0.0f, 0.0f), new Key(0.5000f, 0.0f, 0.0f, 0.0f), new Key(0.5417f, 1.0f, 1.0f, 2.0f), new Key(0.6250f, 1.0f, 1.0f, 1.5f),
								new Key(0.7083f, 0.0f, 0.0f, 0.0f), new Key(0.8333f, 0.0f, 0.0f, 0.0f), new Key(0.9583f, 1.0f, 1.0f, 2.0f)}),
				new Track("barrage_left_arm2",
						new Key[]{new Key(0.0f, 2.75110f, 34.19659f, 1.17751f), new Key(0.1250f, -2.65305f, 3.96199f, 11.46994f), new Key(0.2083f, -7.97532f, -19.82169f, 12.71994f),
								new Key(0.2500f, -7.97532f, -19.82169f, 12.71994f), new Key(0.3750f, 2.75110f, 34.19659f, 1.17751f), new Key(0.4583f, -2.65305f, 3.96199f, 11.46994f),
								new Key(0.5417f, -7.97532f, -19.82169f, 12.71994f), new Key(0.5833f, -7.97532f, -19.82169f, 12.71994f), new Key(0.7083f, 2.75110f, 34.19659f, 1.17751f),
								new Key(0.7917f, -2.65305f, 3.96199f, 11.46994f), new Key(0.9167f, -7.97532f, -19.82169f, 12.71994f), new Key(0.9583f, -7.97532f, -19.82169f, 12.71994f)},
						new Key[]{new Key(0.0f, 5.31f, 3.21674f, 7.81432f), new Key(0.1250f, -2.0f, 2.99619f, -5.08716f), new Key(0.2083f, 2.0f, 1.08716f, -18.00381f),
								new Key(0.2500f, 2.0f, 1.08716f, -18.00381f), new Key(0.3750f, 5.31f, 3.21674f, 7.81432f), new Key(0.4583f, -2.0f, 2.99619f, -5.08716f),
								new Key(0.5417f, 2.0f, 1.08716f, -18.00381f), new Key(0.5833f, 2.0f, 1.08716f, -18.00381f), new Key(0.7083f, 5.31f, 3.21674f, 7.81432f),
								new Key(0.7917f, -2.0f, 2.99619f, -5.08716f), new Key(0.9167f, 2.0f, 1.08716f, -18.00381f), new Key(0.9583f, 2.0f, 1.08716f, -18.00381f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.1250f, 1.0f, 1.0f, 2.0f), new Key(0.2083f, 1.0f, 1.0f, 1.5f), new Key(0.2500f, 0.0f, 0.0f, 0.0f), new Key(0.3750f, 0.0f, 0.0f, 0.0f),
								new Key(0.4583f, 1.0f, 1.0f, 2.0f), new Key(0.5417f, 1.0f, 1.0f, 1.5f), new Key(0.5833f, 0.0f, 0.0f, 0.0f), new Key(0.7083f, 0.0f, 0.0f, 0.0f),
								new Key(0.7917f, 1.0f, 1.0f, 2.0f), new Key(0.9167f, 1.0f, 1.0f, 1.5f), new Key(0.9583f, 0.0f, 0.0f, 0.0f)}),
				new Track("barrage_left_arm3",
						new Key[]{new Key(0.0f, -8.11003f, -22.29711f, 13.09472f), new Key(0.0417f, -8.11003f, -22.29711f, 13.09472f), new Key(0.1667f, 2.75110f, 34.19659f, 1.17751f),
								new Key(0.2500f, -9.46506f, 2.95021f, 26.91758f), new Key(0.3333f, -8.11003f, -22.29711f, 13.09472f), new Key(0.3750f, -8.11003f, -22.29711f, 13.09472f),
								new Key(0.4583f, 2.75110f, 34.19659f, 1.17751f), new Key(0.5417f, -9.46506f, 2.95021f, 26.91758f), new Key(0.6667f, -8.11003f, -22.29711f, 13.09472f),
								new Key(0.7083f, -8.11003f, -22.29711f, 13.09472f), new Key(0.7917f, 2.75110f, 34.19659f, 1.17751f), new Key(0.8750f, -9.46506f, 2.95021f, 26.91758f),
								new Key(0.9583f, -8.11003f, -22.29711f, 13.09472f)},
						new Key[]{new Key(0.0f, 4.0f, 4.0f, -17.0f), new Key(0.0417f, 4.0f, 4.0f, -17.0f), new Key(0.1667f, 5.31f, 12.12197f, 6.64382f),
								new Key(0.2500f, 1.0f, 7.08716f, -4.00381f), new Key(0.3333f, 4.0f, 4.0f, -17.0f), new Key(0.3750f, 4.0f, 4.0f, -17.0f),
								new Key(0.4583f, 5.31f, 12.12197f, 6.64382f), new Key(0.5417f, 1.0f, 7.08716f, -4.00381f), new Key(0.6667f, 4.0f, 4.0f, -17.0f),
								new Key(0.7083f, 4.0f, 4.0f, -17.0f), new Key(0.7917f, 5.31f, 12.12197f, 6.64382f), new Key(0.8750f, 1.0f, 7.08716f, -4.00381f),
								new Key(0.9583f, 4.0f, 4.0f, -17.0f)},
						new Key[]{new Key(0.0f, 1.0f, 1.0f, 1.5f), new Key(0.0417f, 0.0f, 0.0f, 0.0f), new Key(0.1667f, 0.0f, 0.0f, 0.0f), new Key(0.2500f, 1.0f, 1.0f, 2.0f),
								new Key(0.3333f, 1.0f, 1.0f, 1.5f), new Key(0.3750f, 0.0f, 0.0f, 0.0f), new Key(0.4583f, 0.0f, 0.0f, 0.0f), new Key(0.5417f, 1.0f, 1.0f, 2.0f),
								new Key(0.6667f, 1.0f, 1.0f, 1.5f), new Key(0.7083f, 0.0f, 0.0f, 0.0f), new Key(0.7917f, 0.0f, 0.0f, 0.0f), new Key(0.8750f, 1.0f, 1.0f, 2.0f),
								new Key(0.9583f, 1.0f, 1.0f, 1.5f)}), new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.barrage
		// bombplant: it runs to 0.8 s (16 ticks). armRight's rotation x climbs from about -7.4 to
		// 139.4 by 0.48 s and drops to about 39.6 at 0.64 s. Over the same stretch, torso position
		// z goes from 2 to -7, about 0.56 per tick.
		case "animation.killerqueen.bombplant" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 0.0f, 0.0f), new Key(0.8f, -15.0f, 15.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 0.0f, 2.0f), new Key(0.64f, 0.0f, 0.0f, -7.0f)}, new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, -7.43656f, 0.97620f, 7.43656f), new Key(0.48f, 139.43097f, -29.21104f, 0.27852f), new Key(0.64f, 39.62948f, -10.62499f, 0.02576f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 1.0f, 0.0f), new Key(0.64f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, -7.97532f, 19.82169f, -10.21994f), new Key(0.48f, 35.12404f, -16.33670f, -39.50121f), new Key(0.64f, -0.43688f, 4.98093f, -12.51900f)},
						new Key[0], new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -8.14690f, -14.07610f, 5.23619f), new Key(0.48f, -5.64690f, -14.07610f, 5.23619f), new Key(0.64f, -20.00000f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 7.32456f, 14.94159f, -1.33780f), new Key(0.48f, 12.27905f, 7.85993f, -0.83067f), new Key(0.8f, -2.5f, 0.0f, 0.0f)},
						new Key[]{new Key(0.0f, 0.0f, 1.0f, -1.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, 15.0f, 0.0f), new Key(0.64f, 5.0f, -47.5f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("body", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 0.0f, -5.0f, 0.0f), new Key(0.64f, -2.51916f, 7.49521f, -0.21970f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.48f, 10.14486f, -9.88233f, -1.42775f), new Key(0.8f, -10.61727f, 19.71972f, -3.06996f)}, new Key[0], new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 30.0f, 0.0f, 0.0f), new Key(0.48f, 55.0f, 0.0f, 0.0f), new Key(0.64f, 22.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 15.0f, 0.0f, 0.0f), new Key(0.48f, 80.0f, 0.0f, 0.0f), new Key(0.64f, 17.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -15.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -10.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.bombplant
		// detonate: this is the shortest table here, ending at 0.32 s (6.4 ticks) on torso
		// position and lower_armRight. Torso position y rises to 0.1 at 0.24 s and returns to 0.
		// lower_armRight goes 35, 50 and 35 at 0, 0.24 and 0.32 s. body, upperBody and several
		// lower limbs have both keys at t 0, so after age 0 they take their second key.
		case "animation.killerqueen.detonate" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, 30.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.24f, 0.0f, 0.1f, 0.0f), new Key(0.32f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 52.25073f, -27.94869f, 7.00842f), new Key(0.24f, 54.75073f, -27.94869f, 7.00842f)}, new Key[0], new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, -23.33224f, -42.50150f, -8.75702f), new Key(0.24f, -19.88846f, -30.86866f, -14.48874f)},
						new Key[]{new Key(0.0f, -1.0f, 0.0f, 2.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -20.64690f, -14.07610f, 5.23619f), new Key(0.24f, -21.17283f, -18.74724f, 7.09597f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 2.5f, 0.0f, 0.0f), new Key(0.24f, 7.5f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, -1.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 35.0f, 0.0f, 0.0f), new Key(0.24f, 50.0f, 0.0f, 0.0f), new Key(0.32f, 35.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 22.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 0.0f, -30.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -12.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -17.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.detonate
		// sha: BAM's scale keys at 0 and 1.0 s take the sampled range to 1.0 s, while armLeft and
		// lower_armLeft end at 0.92 s. legRight's x climbs from about 14.8 to 120.1 over its first
		// 0.4 s, about 26.3 degrees per 0.1 s, or per two ticks.
		case "animation.killerqueen.sha" -> new Track[]{
				new Track("torso", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.52f, -35.0f, 0.0f, 0.0f), new Key(0.8f, -54.6665f, -13.47157f, 18.19144f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.52f, 0.0f, -7.0f, 0.0f)}, new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 0.0f, 0.0f, 15.0f), new Key(0.6f, -37.5f, 0.0f, 37.5f)}, new Key[0], new Key[0]),
				new Track("armLeft",
						new Key[]{new Key(0.0f, 0.0f, 0.0f, -12.5f), new Key(0.24f, -6.02095f, 10.64766f, -16.74806f), new Key(0.6f, 55.07459f, 0.36974f, -9.54340f), new Key(0.92f, 73.82650f, 21.69365f, -18.61910f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, 14.83690f, -5.47408f, 1.12804f), new Key(0.4f, 120.07679f, -11.67853f, -3.12612f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, -12.60443f, 7.32123f, -1.63219f), new Key(0.28f, -7.5f, 0.0f, 0.0f)},
						new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.28f, 0.0f, 1.66439f, -0.05800f)}, new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(1.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("body", new Key[]{new Key(0.0f, 5.0f, 0.0f, 0.0f), new Key(0.88f, 32.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -7.5f, 0.0f, 0.0f), new Key(0.88f, -45.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 12.5f, 0.0f, 0.0f), new Key(0.6f, 55.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 10.0f, 0.0f, 0.0f), new Key(0.24f, 60.0f, 0.0f, 0.0f), new Key(0.92f, 108.33118f, -82.09657f, -108.49506f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.24f, 12.5f, 5.0f, 0.0f), new Key(0.92f, 0.0f, 22.5f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -10.0f, 0.0f, 0.0f), new Key(0.28f, -27.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -55.0f, 0.0f, 0.0f), new Key(0.4f, -85.23f, 0.0f, 0.0f), new Key(0.88f, -65.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.sha
		// grab: apart from idle and block, this table has the latest key, on armLeft at 1.44 s
		// (28.8 ticks), with body ending at 1.4 s. Its torso rotation equals low's torso key at
		// 0.36 s, and its four leg tracks start on low's 0 s leg keys.
		case "animation.killerqueen.grab" -> new Track[]{new Track("torso", new Key[]{new Key(0.0f, -0.36f, -16.42f, 2.07f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.6f, 0.0f, 0.0f, -2.0f)}, new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, -7.44f, -2.54f, -0.65f), new Key(1.4f, -7.43883f, 10.0f, -1.51277f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -14.84946f, -6.92426f, 4.70931f), new Key(0.6f, -16.95174f, 29.24165f, -5.59046f)}, new Key[0], new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 57.43409f, -0.86677f, 14.94363f), new Key(0.96f, 107.51565f, 2.38422f, 8.25220f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 0.0f, 0.0f, -42.5f), new Key(0.96f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, 0.0f, 0.0f, -5.0f), new Key(1.44f, 4.92442f, 0.86717f, -34.96271f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 44.35f, 3.88f, 9.55f), new Key(0.6f, 49.35f, 3.88f, 9.55f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 8.25f, 20.25f, 0.0f), new Key(0.6f, 7.90915f, -11.94432f, -4.51986f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 20.26f, 35.43f, -1.07f), new Key(0.6f, 15.26f, 35.43f, -1.07f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -17.5f, 0.0f, 0.0f), new Key(0.6f, -47.5f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -12.52f, -8.15f, 9.48f), new Key(0.6f, -17.52f, -8.15f, 9.48f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -20.0f, 0.0f, 0.0f), new Key(0.6f, -25.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.grab
		// grab_hit: it starts upperBody, lower_armLeft and all four leg tracks on grab's final
		// keys. It runs to 0.8 s (16 ticks) on lower_armLeft, which goes 49.35, 81.85 and 61.85 at
		// 0, 0.6 and 0.8 s. legLeft, lower_legLeft and lower_legRight each have three keys at t 0,
		// so only the third is used after age 0.
		case "animation.killerqueen.grab_hit" -> new Track[]{new Track("torso", new Key[]{new Key(0.0f, -0.36f, -16.42f, 2.07f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, -2.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("body", new Key[]{new Key(0.0f, -7.44f, 5.28f, -1.19f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("upperBody", new Key[]{new Key(0.0f, -16.95174f, 29.24165f, -5.59046f), new Key(0.48f, -16.56765f, 26.84780f, -4.77372f)}, new Key[0], new Key[0]),
				new Track("armRight", new Key[]{new Key(0.0f, 112.36f, 2.7f, 7.6f), new Key(0.48f, 112.42420f, 5.01155f, 8.55445f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_armRight", new Key[]{new Key(0.0f, 0.0f, 0.0f, 4.11f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("armLeft", new Key[]{new Key(0.0f, 5.13f, 0.9f, -36.24f), new Key(0.48f, 10.13f, 0.9f, -36.24f)}, new Key[0], new Key[0]),
				new Track("lower_armLeft", new Key[]{new Key(0.0f, 49.35f, 3.88f, 9.55f), new Key(0.6f, 81.85f, 3.88f, 9.55f), new Key(0.8f, 61.85f, 3.88f, 9.55f)}, new Key[0], new Key[0]),
				new Track("head", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legLeft", new Key[]{new Key(0.0f, 15.26f, 35.43f, -1.07f), new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0]),
				new Track("lower_legLeft", new Key[]{new Key(0.0f, -47.5f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("legRight", new Key[]{new Key(0.0f, -17.52f, -8.15f, 9.48f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("lower_legRight", new Key[]{new Key(0.0f, -25.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("BAM", new Key[0], new Key[0], new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}),
				new Track("base", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0]),
				new Track("Stand", new Key[]{new Key(0.0f, 0.0f, 0.0f, 0.0f), new Key(0.0f, 0.0f, 0.0f, 0.0f)}, new Key[0], new Key[0])}; // animation.killerqueen.grab_hit
		// Any other string, including a known name in different case or without its prefix, gives
		// null. apply then returns without changing any part.
		default -> null;
		};
	}
}
