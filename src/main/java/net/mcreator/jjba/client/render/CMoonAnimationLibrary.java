/*
 * Poses a model by writing keyframed rotations onto its parts. apply takes a map of parts keyed by
 * bone name, an animation name and the seconds elapsed, and sets xRot, yRot and zRot on each part
 * the animation lists. tracks supplies the keyframe table for the name and duration its length in
 * seconds. apply wraps the time for looping names and clamps it for the rest, then sample
 * interpolates each track at that time with lerp, and apply converts the result from degrees to
 * radians. The class has no fields, so calls share no state and may come in any order; parts an
 * animation does not list keep whatever rotation they already had.
 */
package net.mcreator.jjba.client.render;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * C-Moon bedrock animation snapshots.
 */
final class CMoonAnimationLibrary {
	/**
	 * One keyframe: time is seconds from the start of the animation, and x, y and z are rotations
	 * in degrees about each axis, since apply converts them with PI / 180. Within a track, keys
	 * must be in ascending time order, because sample scans them front to back and stops at the
	 * first key not earlier than the requested time.
	 */
	private record Key(float time, float x, float y, float z) {
	}

	/**
	 * A named bone and its keyframes. The bone string is looked up as-is in the map handed to
	 * apply, so it must match the map's key exactly, including case. Every track built in tracks()
	 * has at least one key; an empty array would fail at keys[0] in sample.
	 */
	private record Track(String bone, Key[] keys) {
	}

	/**
	 * Private and empty, so the class is never instantiated and is used only through its static
	 * methods.
	 */
	private CMoonAnimationLibrary() {
	}

	/**
	 * Entry point, called with the current elapsed seconds whenever a pose is needed. It writes
	 * rotations only, never positions, and writes them outright, so there is no blending with the
	 * previous pose or between two animations. The animation string must match one of the cases in
	 * tracks() exactly; any other non-null string leaves every part untouched.
	 */
	static void apply(Map<String, ModelPart> bones, String animation, float seconds) {
		// tracks() builds a fresh table on each call, so every call to apply allocates the chosen
		// animation's arrays again.
		Track[] tracks = tracks(animation);
		// An unknown name returns before any part is touched, so the model keeps the pose it had.
		// A null name never gets here, because switching on a null String throws
		// NullPointerException inside tracks().
		if (tracks == null)
			return;

		// Every name tracks() accepts has its own case in duration, so length is never the 1.0
		// fallback here. Idle, block and remoteidle are matched by equals; the rest of the looping
		// set by contains, which covers both sideways names and the barrage name. Example:
		// forwards (1.44) at 2.0 s gives 2.0 % 1.44 = 0.56, while light (0.52) at 2.0 s gives
		// min(2.0, 0.52) = 0.52. Negative seconds keep their sign under % and pass through min,
		// and sample maps any time before the first key to the first key.
		float length = duration(animation);
		// Looping animations wrap around; one-shot animations hold their final pose.
		float time = animation.equals("animation.cmoon.idle") || animation.contains("forwards")
				|| animation.contains("backwards") || animation.contains("sideways") || animation.contains("barrage")
				|| animation.equals("animation.cmoon.block") || animation.equals("animation.cmoon.remoteidle")
						? seconds % length
						: Math.min(seconds, length);
		// Tracks are applied in array order; if a bone were named twice, the later track would
		// overwrite the earlier one's rotation.
		for (Track track : tracks) {
			// Track names the caller's map does not contain are skipped without error, so one
			// table can drive models that lack some of its bones.
			ModelPart part = bones.get(track.bone());
			if (part == null)
				continue;
			// All tracks are sampled at the same time, so bones stay in step with one another. The
			// returned array is a new one each call and is used only for the three assignments
			// below.
			float[] sample = sample(track.keys(), time);

			// Degrees become radians here: 90 becomes about 1.5708. The expression runs left to
			// right, multiplying by the float value of PI and then dividing by 180. Parts whose
			// track is missing from the current animation keep the values set by an earlier call;
			// for example, barrage has no Stand track, and the walking animations have no arm
			// tracks.
			part.xRot = sample[0] * (float) Math.PI / 180F;
			// Same conversion for the y axis. Each axis is written independently of the other two.
			part.yRot = sample[1] * (float) Math.PI / 180F;
			// Same conversion for the z axis. Values past 360 are not reduced first: idle's
			// armLeft z of -365.83853 gives about -6.385 radians, the same turn as -5.84 degrees.
			part.zRot = sample[2] * (float) Math.PI / 180F;
		}
	}

	/**
	 * Piecewise-linear lookup that returns {x, y, z} in degrees for the given time. Before or at
	 * the first key it returns the first key's values, after the last key it returns the last
	 * key's values, and in between it blends the two keys around the time. It relies on ascending
	 * key times and on at least one key, and it allocates a new three-element array on every call.
	 */
	private static float[] sample(Key[] keys, float time) {
		// A single-key track is a fixed pose at any time. The second test also covers negative
		// times and tracks whose first key starts late: gravpunch's lower_legLeft opens at 0.92,
		// so it reads -47.5 from time 0 until 0.92.
		if (keys.length == 1 || time <= keys[0].time())
			return new float[] { keys[0].x(), keys[0].y(), keys[0].z() };
		// Linear scan from the second key. Reaching index i means the time was later than every
		// earlier key, including keys[i - 1]. The scan costs at most one step per key, which is 25
		// steps for barrage's longest tracks.
		for (int i = 1; i < keys.length; i++) {
			// The first key whose time is at or after the requested time closes the segment to
			// interpolate.
			Key next = keys[i];
			// Using <= means a time that lands exactly on a key gives alpha 1 against the previous
			// key, which yields that key's values up to float rounding.
			if (time <= next.time()) {
				// prev is the key just before the bracket; the scan already established that
				// prev.time() is earlier than the requested time.
				Key prev = keys[i - 1];
				// Because prev.time() < time <= next.time(), the gap is positive and alpha falls
				// in (0, 1]. The 0.0001 floor only changes the result for keys set closer together
				// than that. Example: idle armRight at 0.88 s lies between keys at 0 and 1.56, so
				// alpha = 0.88 / 1.56 = 0.5641.
				float alpha = (time - prev.time()) / Math.max(0.0001F, next.time() - prev.time());
				// Each axis is blended on its own raw degree value, with no shortest-path
				// wrapping. Continuing the idle example, x = 79.87364 + (72.37364 - 79.87364) *
				// 0.5641 = 75.643. gravpunch armRight goes from x 12.29647 to 256.96484 over 0.88
				// s and reads 134.631 at 0.44 s, sweeping the long way round.
				return new float[] { lerp(prev.x(), next.x(), alpha), lerp(prev.y(), next.y(), alpha),
						lerp(prev.z(), next.z(), alpha) };
			}
		}
		// Reached only when the time is later than every key. That happens when a clamped time
		// sits past the last key, in the 0.0001 s between barrage's last key (0.8737) and its
		// length (0.8738), and in the 0.04 s at the end of each sideways-right cycle.
		Key last = keys[keys.length - 1];
		// The last key is held as a fixed pose. For a clamped animation this becomes the pose
		// shown for as long as apply keeps being called.
		return new float[] { last.x(), last.y(), last.z() };
	}

	/**
	 * Linear blend: alpha 0 gives a and alpha 1 gives b. Example: summon's upperBody at 0.5 s is
	 * -41 + (0 - (-41)) * 0.5 = -20.5 degrees.
	 */
	private static float lerp(float a, float b, float alpha) {
		return a + (b - a) * alpha;
	}

	/**
	 * Length in seconds of each named animation. apply uses it as the period for looping names and
	 * as the clamp limit for the others. The switch matches exact strings, the same way tracks()
	 * does, so a name added to tracks() without a case here would get the 1.0 fallback.
	 */
	private static float duration(String animation) {
		// Only the listed strings match, and case and the space in the two sideways names count. A
		// null name would throw NullPointerException, but apply calls this only after tracks() has
		// accepted the name.
		return switch (animation) {
			// Loops, matched by equals. 3.12 is also the time of idle's last keys, which repeat
			// the first, and % never yields 3.12 itself, so the cycle closes without a jump.
			case "animation.cmoon.idle" -> 3.12F;
			// Held once finished, since "summon" matches none of the looping tests. The keys end
			// at 1.00, so the final pose already shows from 1.00 to 1.04, and min keeps it there
			// afterwards.
			case "summon" -> 1.04F;
			// Loops through contains("backwards"). The value equals the time of the last keys,
			// which repeat the opening pose.
			case "animation.cmoon.backwards" -> 1.8F;
			// Held once finished. It equals the last key of light's four-key tracks; tracks that
			// end earlier sit on their final key well before 0.52.
			case "animation.cmoon.light" -> 0.52F;
			// Loops through contains("barrage"). It is 0.0001 longer than the last key time
			// 0.8737, so each cycle ends with that sliver sampled from the last key. Example: 1.0
			// s wraps to 0.1262.
			case "animation.cmoon.barrage" -> 0.8738F;
			// Held once finished. The latest gravpunch keys are at 1.64, so the final pose is
			// fixed from 1.64 and stays after 1.68.
			case "animation.cmoon.gravpunch" -> 1.68F;
			// Held once finished. It equals the time of lower_armRight's last key, the latest one
			// in inversionpunch.
			case "animation.cmoon.inversionpunch" -> 0.64F;
			// Loops through contains("forwards"). It matches the 1.44 last key, which repeats the
			// first.
			case "animation.cmoon.forwards" -> 1.44F;
			// Loops through contains("sideways"). The keys stop at 1.72, so the last 0.04 s of
			// each cycle holds the final key; that key equals the first, so the wrap back to 0
			// does not jump.
			case "animation.cmoon.sideways right" -> 1.76F;
			// Loops through contains("sideways"). It equals the 1.88 last key, which repeats the
			// first.
			case "animation.cmoon.sideways left" -> 1.88F;
			// Held once finished. head's last key is at 0.96 and the others end at 0.72, so the
			// pose is still for the remaining 0.60 s and afterwards.
			case "animation.cmoon.gravshift" -> 1.56F;
			// Loops, matched by equals. body, upperBody, armLeft and lower-limb tracks end here;
			// head and armRight end earlier and wait on their final key until the wrap.
			case "animation.cmoon.block" -> 3.28F;
			// Held once finished. Every key is at or before 0.48, so the last 0.24 s and
			// everything afterwards show the final pose.
			case "animation.cmoon.light_followup" -> 0.72F;
			// Held once finished. The latest donut keys are at 1.56, 0.04 s before this length.
			case "animation.cmoon.donut" -> 1.6F;
			// Held once finished. The latest groundslam keys are at 0.68, so the final pose holds
			// for the last 0.92 s.
			case "animation.cmoon.groundslam" -> 1.6F;
			// Held once finished. The latest groundshoot keys are at 1.04, 0.56 s before this
			// length.
			case "animation.cmoon.groundshoot" -> 1.6F;
			// Held once finished. The latest directionalshift keys are at 0.96, so the final pose
			// holds for the last 0.60 s.
			case "animation.cmoon.directionalshift" -> 1.56F;
			// Loops, matched by equals. It equals remoteidle's last key time, which repeats the
			// first.
			case "animation.cmoon.remoteidle" -> 3.125F;
			// apply never reaches this fallback, because every name tracks() accepts has its own
			// case above.
			default -> 1.0F;
		};
	}

	/**
	 * Keyframe tables by animation name; null means the name is not known. Each table lists one
	 * track per bone with keys in ascending time, and the angles are the degree values that sample
	 * and apply work on. The arrays are built anew on every call, so apply never shares or mutates
	 * a table between calls.
	 */
	private static Track[] tracks(String animation) {
		// Exact string match, like duration. The default case below returns null for every other
		// name, which apply treats as a request to change nothing.
		return switch (animation) {
			// Looping idle. Most tracks have keys at 0, 1.56 and 3.12 with the first and last
			// equal. armRight and armLeft x move 7.5 degrees toward 1.56 and back, head x moves
			// 2.5, body x goes from 2.5 to 5, and upperBody from 1.5 to -1. The leg and lower-limb
			// tracks repeat one value three times and so stay still, and torso, base and Stand
			// have a single key.
			case "animation.cmoon.idle" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, -3.81859F, -25.51161F, -0.38598F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 79.87364F, -23.00981F, -1.01619F),
							new Key(1.56F, 72.37364F, -23.00981F, -1.01619F),
							new Key(3.12F, 79.87364F, -23.00981F, -1.01619F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, -294.6693F, 31.44411F, -365.83853F),
							new Key(1.56F, -302.1693F, 31.44411F, -365.83853F),
							new Key(3.12F, -294.6693F, 31.44411F, -365.83853F) }),
					new Track("legRight", new Key[] { new Key(0.00F, 40.43471F, -9.28910F, 6.24547F),
							new Key(1.56F, 40.43471F, -9.28910F, 6.24547F),
							new Key(3.12F, 40.43471F, -9.28910F, 6.24547F) }),
					new Track("legLeft", new Key[] { new Key(0.00F, 10.86723F, 30.71362F, -1.31144F),
							new Key(1.56F, 10.86723F, 30.71362F, -1.31144F),
							new Key(3.12F, 10.86723F, 30.71362F, -1.31144F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -20.00000F, 0.00000F, -2.50000F),
							new Key(1.56F, -20.00000F, 0.00000F, -2.50000F),
							new Key(3.12F, -20.00000F, 0.00000F, -2.50000F) }),
					new Track("lower_legRight", new Key[] { new Key(0.00F, -61.00000F, 0.00000F, 0.00000F),
							new Key(1.56F, -61.00000F, 0.00000F, 0.00000F),
							new Key(3.12F, -61.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 109.37006F, -5.07855F, 14.13272F),
							new Key(1.56F, 109.37006F, -5.07855F, 14.13272F),
							new Key(3.12F, 109.37006F, -5.07855F, 14.13272F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 97.02671F, 7.08285F, 8.82489F),
							new Key(1.56F, 97.02671F, 7.08285F, 8.82489F),
							new Key(3.12F, 97.02671F, 7.08285F, 8.82489F) }),
					new Track("body", new Key[] { new Key(0.00F, 2.50000F, 0.00000F, 0.00000F),
							new Key(1.56F, 5.00000F, 0.00000F, 0.00000F),
							new Key(3.12F, 2.50000F, 0.00000F, 0.00000F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, 1.50000F, 0.00000F, 0.00000F),
							new Key(1.56F, -1.00000F, 0.00000F, 0.00000F),
							new Key(3.12F, 1.50000F, 0.00000F, 0.00000F) }),
					new Track("head", new Key[] { new Key(0.00F, -0.49311F, 26.24570F, -1.11496F),
							new Key(1.56F, -2.99311F, 26.24570F, -1.11496F),
							new Key(3.12F, -0.49311F, 26.24570F, -1.11496F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 1.04 s, with two keys per moving track at 0 and 1.00. armRight,
			// armLeft, legLeft, lower_legLeft and legRight end on exactly the values idle opens
			// with, and head, the lower arms and lower_legRight carry idle's values throughout.
			// upperBody ends at 0 while idle's opens at 1.5. armLeft z runs from -427.66437 to
			// -365.83853, a 61.8-degree sweep in raw degrees.
			case "summon" -> new Track[] {
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("torso", new Key[] { new Key(0.00F, -3.81859F, -25.51161F, -0.38598F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, -41.00000F, 0.00000F, 0.00000F),
							new Key(1.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("head", new Key[] { new Key(0.00F, -0.49311F, 26.24570F, -1.11496F),
							new Key(1.00F, -0.49311F, 26.24570F, -1.11496F) }),
					new Track("armRight",
							new Key[] { new Key(0.00F, 79.99254F, 1.05313F, 66.68397F),
									new Key(1.00F, 79.87364F, -23.00981F, -1.01619F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 97.02671F, 7.08285F, 8.82489F),
							new Key(1.00F, 97.02671F, 7.08285F, 8.82489F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, -297.94864F, -10.52933F, -427.66437F),
							new Key(1.00F, -294.66930F, 31.44411F, -365.83853F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 109.37006F, -5.07855F, 14.13272F),
							new Key(1.00F, 109.37006F, -5.07855F, 14.13272F) }),
					new Track("legLeft", new Key[] { new Key(0.00F, 80.86723F, 30.71362F, -1.31144F),
							new Key(1.00F, 10.86723F, 30.71362F, -1.31144F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -67.50000F, 0.00000F, -2.50000F),
							new Key(1.00F, -20.00000F, 0.00000F, -2.50000F) }),
					new Track("legRight", new Key[] { new Key(0.00F, 72.93471F, -9.28910F, 6.24547F),
							new Key(1.00F, 40.43471F, -9.28910F, 6.24547F) }),
					new Track("lower_legRight", new Key[] { new Key(0.00F, -61.00000F, 0.00000F, 0.00000F),
							new Key(1.00F, -61.00000F, 0.00000F, 0.00000F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 0.52 s. The four-key tracks (torso, armRight, legRight and the lower
			// arms) end at 0.52, while the rest end at 0.28 to 0.36 and then hold. Example:
			// armRight at 0.24 s lies between 0.16 and 0.40, so alpha = 0.3333 and x = -21.77541 +
			// 114.32601 * 0.3333 = 16.333. The final held pose of each track is the pose
			// light_followup opens with.
			case "animation.cmoon.light" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, 0.00000F, -17.50000F, 0.00000F),
							new Key(0.32F, 0.00000F, 25.00000F, 0.00000F),
							new Key(0.52F, 0.00000F, 7.50000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, -0.72476F, -24.31511F, 4.12935F),
							new Key(0.16F, -21.77541F, -4.88535F, 94.89638F),
							new Key(0.40F, 92.55060F, 19.21773F, 78.28409F),
							new Key(0.52F, 28.98379F, -11.42125F, 34.46724F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, -1.07191F, 17.55092F, -11.07191F),
							new Key(0.16F, 53.49530F, -16.08040F, -68.88128F),
							new Key(0.36F, -46.38307F, 1.20310F, -58.45242F) }),
					new Track("legRight", new Key[] { new Key(0.00F, 15.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, 45.00000F, 0.00000F, 0.00000F),
							new Key(0.28F, -30.00000F, 0.00000F, 0.00000F),
							new Key(0.52F, -25.00000F, 0.00000F, 0.00000F) }),
					new Track("legLeft", new Key[] { new Key(0.00F, -5.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, -30.00000F, 0.00000F, 0.00000F),
							new Key(0.28F, 38.70000F, 0.00000F, 0.00000F) }),
					new Track("head", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, 1.30078F, 27.47162F, 2.81797F),
							new Key(0.28F, -2.34262F, -10.08111F, -4.02717F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -12.50000F, 0.00000F, 0.00000F),
							new Key(0.16F, -12.50000F, 0.00000F, 0.00000F),
							new Key(0.28F, -40.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_legRight", new Key[] { new Key(0.00F, -17.50000F, 0.00000F, 0.00000F),
							new Key(0.16F, -50.00000F, 0.00000F, 0.00000F),
							new Key(0.28F, -22.50000F, 0.00000F, 0.00000F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 10.00000F, 0.00000F, 2.50000F),
							new Key(0.16F, 90.00000F, 0.00000F, 0.00000F),
							new Key(0.36F, 63.57689F, -2.05758F, 4.56669F),
							new Key(0.52F, 22.87190F, -2.68598F, 5.96139F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 10.00000F, 0.00000F, -2.50000F),
							new Key(0.16F, 75.00000F, 0.00000F, -2.50000F),
							new Key(0.40F, 30.69901F, -10.90230F, -3.74278F),
							new Key(0.52F, 50.78606F, -4.69777F, -7.42969F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, 2.54845F, -24.99758F, -0.12028F),
							new Key(0.32F, 7.50000F, 15.00000F, 0.00000F) }),
					new Track("body", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, 0.00000F, -12.50000F, 0.00000F),
							new Key(0.36F, -5.00000F, 15.00000F, 0.00000F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 0.72 s. Its first keys equal light's final values track by track, so
			// light followed by this animation does not jump. Keys fall at 0, 0.20 and 0.48,
			// except lower_legLeft, whose second and last key is at 0.16. torso y turns from 7.5
			// to -72.5 over the last 0.28 s of motion.
			case "animation.cmoon.light_followup" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 7.50000F, 0.00000F),
							new Key(0.20F, 0.00000F, 7.50000F, 0.00000F),
							new Key(0.48F, 0.00000F, -72.50000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 28.98379F, -11.42125F, 34.46724F),
							new Key(0.20F, 42.75736F, 14.01115F, 60.48576F),
							new Key(0.48F, -37.24264F, 14.01115F, 60.48576F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, -46.38307F, 1.20310F, -58.45242F),
							new Key(0.20F, -63.89813F, 6.48511F, -78.95623F),
							new Key(0.48F, 44.92829F, -13.32129F, -59.74697F) }),
					new Track("legRight", new Key[] { new Key(0.00F, -25.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, -27.73121F, -24.73906F, 12.40748F),
							new Key(0.48F, -0.21767F, 15.26066F, 12.25343F) }),
					new Track("legLeft", new Key[] { new Key(0.00F, 38.70000F, 0.00000F, 0.00000F),
							new Key(0.20F, 41.00389F, 36.30626F, -0.98161F),
							new Key(0.48F, 33.73169F, 76.45504F, -0.84377F) }),
					new Track("head", new Key[] { new Key(0.00F, -2.34262F, -10.08111F, -4.02717F),
							new Key(0.20F, -1.74357F, -60.13459F, -4.97098F),
							new Key(0.48F, -16.50783F, 54.84462F, -7.71600F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -40.00000F, 0.00000F, 0.00000F),
							new Key(0.16F, -57.50000F, 0.00000F, 0.00000F) }),
					new Track("lower_legRight", new Key[] { new Key(0.00F, -22.50000F, 0.00000F, 0.00000F),
							new Key(0.20F, -35.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 22.87190F, -2.68598F, 5.96139F),
							new Key(0.20F, 42.87190F, -2.68598F, 5.96139F),
							new Key(0.48F, 90.37190F, -2.68598F, 5.96139F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 50.78606F, -4.69777F, -7.42969F),
							new Key(0.20F, 88.28606F, -4.69777F, -7.42969F),
							new Key(0.48F, 40.78606F, -4.69777F, -7.42969F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, 7.50000F, 15.00000F, 0.00000F),
							new Key(0.20F, 7.99056F, 24.90932F, 1.43199F),
							new Key(0.48F, -2.53926F, -20.53940F, 3.37836F) }),
					new Track("body", new Key[] { new Key(0.00F, -5.00000F, 15.00000F, 0.00000F),
							new Key(0.20F, 3.35306F, 35.13092F, 0.95792F),
							new Key(0.48F, -9.82922F, 0.05451F, 1.29256F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 0.64 s. Its opening keys are identical to light's, and several
			// tracks repeat light's moves with later times, such as 0.20 in place of 0.16.
			// armRight ends on 28.98379, -11.42125, 34.46724, the same final arm pose as light.
			// lower_armRight has a fourth key at 0.64, the animation's length, and head ends at x
			// 18.96 and y -39.28.
			case "animation.cmoon.inversionpunch" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, 0.00000F, -17.50000F, 0.00000F),
							new Key(0.36F, 0.00000F, 25.00000F, 0.00000F),
							new Key(0.60F, 0.00000F, 7.50000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, -0.72476F, -24.31511F, 4.12935F),
							new Key(0.20F, -21.77541F, -4.88535F, 94.89638F),
							new Key(0.44F, 66.38204F, 10.27766F, 50.89681F),
							new Key(0.60F, 28.98379F, -11.42125F, 34.46724F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, -1.07191F, 17.55092F, -11.07191F),
							new Key(0.24F, 53.49530F, -16.08040F, -68.88128F),
							new Key(0.52F, -46.38307F, 1.20310F, -58.45242F) }),
					new Track("legRight", new Key[] { new Key(0.00F, 15.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, 45.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, -30.00000F, 0.00000F, 0.00000F) }),
					new Track("legLeft", new Key[] { new Key(0.00F, -5.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, -30.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, 38.70000F, 0.00000F, 0.00000F) }),
					new Track("head", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, 1.30078F, 27.47162F, 2.81797F),
							new Key(0.48F, 18.95856F, -39.27868F, -5.58653F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -12.50000F, 0.00000F, 0.00000F),
							new Key(0.20F, -12.50000F, 0.00000F, 0.00000F),
							new Key(0.56F, -40.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_legRight", new Key[] { new Key(0.00F, -17.50000F, 0.00000F, 0.00000F),
							new Key(0.20F, -50.00000F, 0.00000F, 0.00000F),
							new Key(0.56F, -22.50000F, 0.00000F, 0.00000F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 10.00000F, 0.00000F, 2.50000F),
							new Key(0.20F, 90.00000F, 0.00000F, 0.00000F),
							new Key(0.36F, 63.57689F, -2.05758F, 4.56669F),
							new Key(0.56F, 22.87190F, -2.68598F, 5.96139F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 10.00000F, 0.00000F, -2.50000F),
							new Key(0.20F, 80.22757F, -11.43563F, -51.51916F),
							new Key(0.44F, 4.46887F, 4.48181F, -21.88561F),
							new Key(0.64F, 53.85187F, -17.00561F, -23.51751F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, 2.54845F, -24.99758F, -0.12028F),
							new Key(0.52F, -17.50000F, 15.00000F, 0.00000F) }),
					new Track("body", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.20F, 0.00000F, -12.50000F, 0.00000F),
							new Key(0.40F, -7.50000F, 15.00000F, 0.00000F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 1.44 s. Every moving track has keys at 0, 0.36, 0.72, 1.08 and 1.44,
			// with the last repeating the first. kneeLeft and lower_legLeft carry identical keys,
			// so whichever bone the map holds gets the same motion. Example: 2.0 s wraps to 0.56,
			// and body x = 9.20612 + (12.48435 - 9.20612) * 0.5556 = 11.027. There are no arm
			// tracks.
			case "animation.cmoon.forwards" -> new Track[] {
					new Track("body",
							new Key[] { new Key(0.00f, 10.000f, 0.000f, 0.000f),
									new Key(0.360f, 9.20612f, -16.66577f, 5.41615f),
									new Key(0.720f, 12.48435f, -2.38422f, 0.7522f),
									new Key(1.080f, 2.22927f, 4.64582f, -4.62785f),
									new Key(1.440f, 10.000f, 0.000f, 0.000f) }),
					new Track("upperBody",
							new Key[] { new Key(0.00f, -12.5f, 0.000f, 0.000f),
									new Key(0.360f, -10.28356f, -9.39129f, 3.45118f),
									new Key(0.720f, -15.000f, 0.000f, 0.000f),
									new Key(1.080f, -11.47027f, 24.09293f, -6.8817f),
									new Key(1.440f, -12.500f, 0.000f, 0.000f) }),
					new Track("head", new Key[] { new Key(0.00f, 0.000f, 0.000f, 0.000f),
							new Key(0.360f, -2.59775f, 27.38656f, -5.63304f), new Key(0.720f, -1.6124f, 3.3352f, -0.80571f),
							new Key(1.080f, -2.59775f, -27.38656f, 5.63304f), new Key(1.440f, 0.000f, 0.000f, 0.000f) }),
					new Track("lowerLeft",
							new Key[] { new Key(0.00f, 27.500f, 0.000f, 0.000f),
									new Key(0.360f, 57.500f, 0.000f, 0.000f), new Key(.720f, 17.500f, 0.000f, 0.000f),
									new Key(1.080f, 17.500f, 0.000f, 0.000f),
									new Key(1.440f, 27.500f, 0.000f, 0.000f) }),
					new Track("legRight",
							new Key[] { new Key(0.00f, 27.500f, 0.000f, 5.000f),
									new Key(0.360f, 45.000f, 0.000f, 5.000f),
									new Key(0.720f, -7.500f, 0.000f, 5.000f),
									new Key(1.080f, -17.500f, 0.000f, 5.000f),
									new Key(1.440f, 27.500f, 0.000f, 5.000f) }),
					new Track("lower_legRight",
							new Key[] { new Key(0.00f, -112.500f, 0.000f, 0.000f),
									new Key(0.360f, -45.000f, 0.000f, 0.000f),
									new Key(0.720f, 2.500f, 0.00f, 0.00f), new Key(1.080f, -30.000f, 0.000f, 0.000f),
									new Key(1.440f, -112.500f, 0.000f, 0.000f) }),
					new Track("legLeft",
							new Key[] { new Key(0.00f, -5.000f, 0.000f, -5.000f),
									new Key(0.360f, -20.000f, 0.000f, -5.000f),
									new Key(0.720f, 27.500f, 0.000f, -5.000f),
									new Key(1.080f, 45.000f, 0.000f, -5.000f),
									new Key(1.440f, -5.000f, 0.000f, -5.000f) }),
					new Track("kneeLeft",
							new Key[] { new Key(0.00f, -2.500f, 0.000f, 0.000f),
									new Key(0.360f, -27.500f, 0.000f, 0.000f),
									new Key(0.720f, -120.000f, 0.000f, 0.000f),
									new Key(1.080f, -45.000f, 0.000f, 0.000f),
									new Key(1.440f, -2.500f, 0.000f, 0.000f) }),
					new Track("lower_legLeft",
							new Key[] { new Key(0.00f, -2.500f, 0.000f, 0.000f),
									new Key(0.360f, -27.500f, 0.000f, 0.000f),
									new Key(0.720f, -120.000f, 0.000f, 0.000f),
									new Key(1.080f, -45.000f, 0.000f, 0.000f),
									new Key(1.440f, -2.500f, 0.000f, 0.000f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 1.80 s, with keys at 0, 0.48, 0.92, 1.36 and 1.80 and the last repeating
			// the first. lowerLeft reads 12.5 at every key and so stays still, and the legs change
			// only x while y and z stay fixed. Example: at 0.24 s, lower_legRight x = -72.5 +
			// (-7.5 - (-72.5)) * 0.5 = -40. There are no arm tracks.
			case "animation.cmoon.backwards" -> new Track[] {
					new Track("body", new Key[] { new Key(0.00f, 12.5f, 0.000f, 0.000f),
							new Key(0.480f, 13.08619f, 17.07228f, 3.90399f), new Key(0.920f, 12.5f, 0.000f, 0.000f),
							new Key(1.360f, 12.92638f, -14.63639f, -3.31914f),
							new Key(1.800f, 12.5f, 0.000f, 0.000f) }),
					new Track("upperBody",
							new Key[] { new Key(0.00f, -12.5f, 0.000f, 0.000f),
									new Key(0.480f, -10.04624f, 4.88119f, -1.08482f), new Key(0.920f, -10.0191f, -2.50445f, 0.22112f),
									new Key(1.360f, -5.16197f, -9.88877f, 1.54196f),
									new Key(1.800f, -12.5f, 0.000f, 0.000f) }),
					new Track("head",
							new Key[] { new Key(0.00f, -7.500f, 0.000f, 0.000f),
									new Key(0.480f, -10.35952f, -17.34551f, 2.35666f),
									new Key(0.920f, -9.88359f, -0.1136f, -0.74308f),
									new Key(1.360f, -18.17119f, 22.0349f, -4.80661f),
									new Key(1.800f, -7.500f, 0.000f, 0.000f) }),
					new Track("lowerLeft",
							new Key[] { new Key(0.00f, 12.5f, 0.000f, 0.000f), new Key(0.480f, 12.500f, 0.000f, 0.000f),
									new Key(0.920f, 12.500f, 0.000f, 0.000f), new Key(1.360f, 12.500f, 0.000f, 0.000f),
									new Key(1.800f, 12.500f, 0.000f, 0.000f) }),
					new Track("legRight",
							new Key[] { new Key(0.00f, -12.45744f, 0.65182f, 7.47178f),
									new Key(0.480f, -19.95744f, 0.65182f, 7.47178f),
									new Key(0.920f, 2.54256f, 0.65182f, 7.47178f),
									new Key(1.360f, 22.54256f, 0.65182f, 7.47178f),
									new Key(1.800f, -12.45744f, 0.65182f, 7.47178f) }),
					new Track("lower_legRight",
							new Key[] { new Key(0.00f, -72.5f, 0.000f, 0.000f),
									new Key(0.480f, -7.500f, 0.000f, 0.000f), new Key(0.920f, -2.500f, 0.000f, 0.000f),
									new Key(1.360f, -15.000f, 0.000f, 0.000f),
									new Key(1.800f, -72.500f, 0.000f, 0.000f) }),
					new Track("legLeft",
							new Key[] { new Key(0.00f, -2.52822f, 0.65182f, -4.95744f),
									new Key(0.480f, 19.97178f, 0.65182f, -4.95744f),
									new Key(0.920f, -12.52822f, 0.65182f, -4.95744f),
									new Key(1.360f, -22.52822f, 0.65182f, -4.95744f),
									new Key(1.800f, -2.52822f, 0.65182f, -4.95744f) }),
					new Track("kneeLeft",
							new Key[] { new Key(0.00f, -2.500f, 0.000f, 0.000f),
									new Key(0.480f, -15.000f, 0.000f, 0.000f),
									new Key(0.920f, -70.000f, 0.00f, 0.00f),
									new Key(1.360f, -5.000f, 0.000f, 0.000f),
									new Key(1.800f, -2.500f, 0.000f, 0.000f) }),
					new Track("lower_legLeft",
							new Key[] { new Key(0.00f, -2.500f, 0.000f, 0.000f),
									new Key(0.480f, -15.000f, 0.000f, 0.000f),
									new Key(0.920f, -70.000f, 0.00f, 0.00f),
									new Key(1.360f, -5.000f, 0.000f, 0.000f),
									new Key(1.800f, -2.500f, 0.000f, 0.000f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 1.76 s, but the keys stop at 1.72, so each cycle ends by holding the
			// final key, which equals the first. lowerLeft and lower_legLeft each have two equal
			// keys and stay still. head y turns to 20 at 0.56 and to -12.87 at 1.28. There are no
			// arm tracks, so arms keep their previous rotations.
			case "animation.cmoon.sideways right" -> new Track[] {
					new Track("body", new Key[] { new Key(0.00f, 7.500f, 0.000f, 0.000f),
							new Key(0.560f, 7.61435f, -9.91358f, -1.31845f), new Key(1.040f, 7.500f, 0.000f, 0.000f),
							new Key(1.280f, 7.50706f, 2.4786f, 0.32652f), new Key(1.720f, 7.500f, 0.000f, 0.000f) }),
					new Track("upperBody",
							new Key[] { new Key(0.00f, -15.000f, 0.000f, 0.000f),
									new Key(0.560f, -15.12353f, -7.24305f, 1.95155f), new Key(1.040f, -15.010f, -2.410f, 0.650f),
									new Key(1.280f, -15.12008f, 7.24797f, -1.94839f),
									new Key(1.720f, -15.000f, 0.000f, 0.000f) }),
					new Track("head", new Key[] { new Key(0.00f, 0.000f, 0.000f, 0.000f),
							new Key(0.560f, 0.000f, 20.000f, 0.000f), new Key(1.040f, 0.000f, 2.500f, 0.000f),
							new Key(1.280f, 0.000f, -12.870f, 0.000f), new Key(1.720f, 0.000f, 0.000f, 0.000f) }),
					new Track("lowerLeft", new Key[] { new Key(0.00f, 25.000f, 0.000f, 0.000f),
							new Key(1.720f, 25.000f, 0.000f, 0.000f) }),
					new Track("legRight",
							new Key[] { new Key(0.00f, 52.47365f, 1.98315f, 3.47749f),
									new Key(0.560f, 12.83111f, 6.00107f, -9.78951f),
									new Key(1.040f, 14.01708f, 1.90796f, 7.26968f),
									new Key(1.280f, 14.08502f, 1.3009f, 9.69582f),
									new Key(1.720f, 52.47365f, 1.98315f, 3.47749f) }),
					new Track("lower_legRight",
							new Key[] { new Key(0.00f, -80.000f, 0.000f, 0.000f),
									new Key(0.560f, -10.000f, 0.000f, 0.000f),
									new Key(1.040f, -10.000f, 0.000f, 0.000f),
									new Key(1.280f, -5.000f, 0.000f, 0.000f),
									new Key(1.720f, -80.000f, 0.000f, 0.000f) }),
					new Track("legLeft",
							new Key[] { new Key(0.00f, -7.47178f, 0.65182f, -0.04256f),
									new Key(0.560f, -9.82417f, 1.61888f, 7.39638f),
									new Key(1.040f, -9.94114f, -0.5348f, -4.91797f),
									new Key(1.280f, -9.90889f, -0.96577f, -7.38076f),
									new Key(1.720f, -7.47178f, 0.65182f, -0.04256f) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00f, 0.000f, 0.000f, 0.000f),
							new Key(1.720f, 0.000f, 0.000f, 0.000f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 1.88 s, and the last keys sit at 1.88 and repeat the first. kneeLeft and
			// lower_legLeft share keys at 0, 0.48, 1.40 and 1.88, a timing different from the 0.52
			// and 1.00 used by body, upperBody, head and the upper legs. lowerLeft and
			// lower_legRight stay still, and there are no arm tracks.
			case "animation.cmoon.sideways left" -> new Track[] {
					new Track("body", new Key[] { new Key(0.00f, 7.500f, 0.000f, 0.000f),
							new Key(0.520f, 7.52832f, 4.95712f, 0.65426f), new Key(1.000f, 7.500f, 0.000f, 0.000f),
							new Key(1.400f, 7.61435f, -9.91358f, -1.31845f), new Key(1.880f, 7.500f, 0.000f, 0.000f) }),
					new Track("upperBody",
							new Key[] { new Key(0.00f, -15.000f, 0.000f, 0.000f),
									new Key(0.520f, -17.84721f, 12.06754f, -3.28396f),
									new Key(1.000f, -17.44007f, 0.15113f, 0.51952f),
									new Key(1.400f, -17.49866f, -4.61853f, 2.02121f),
									new Key(1.880f, -15.000f, 0.000f, 0.000f) }),
					new Track("head", new Key[] { new Key(0.00f, 2.500f, 0.000f, 0.000f),
							new Key(0.520f, 2.62116f, -17.48281f, -0.78795f), new Key(1.000f, 2.50238f, 2.49762f, 0.10912f),
							new Key(1.400f, 2.56062f, 12.48791f, 0.55404f), new Key(1.880f, 2.500f, 0.000f, 0.000f) }),
					new Track("lowerLeft", new Key[] { new Key(0.00f, 20.000f, 0.000f, 0.000f),
							new Key(1.880f, 20.000f, 0.000f, 0.000f) }),
					new Track("legRight",
							new Key[] { new Key(0.00f, -0.01893f, 0.43523f, 0.01893f),
									new Key(0.520f, -5.12701f, 3.57091f, -7.6773f),
									new Key(1.000f, -5.81473f, -10.41299f, 3.72419f),
									new Key(1.400f, -6.26577f, -10.14988f, 6.25089f),
									new Key(1.880f, -0.01893f, 0.43523f, 0.01893f) }),
					new Track("lower_legRight", new Key[] { new Key(0.00f, -7.500f, 0.000f, 0.000f),
							new Key(1.880f, -7.500f, 0.000f, 0.000f) }),
					new Track("legLeft",
							new Key[] { new Key(0.00f, 39.71698f, 8.8659f, -0.29366f),
									new Key(0.520f, 13.1744f, -11.8741f, 6.5487f),
									new Key(1.000f, 5.23139f, 3.28147f, -2.46523f),
									new Key(1.400f, 4.75954f, 3.93548f, -9.95156f),
									new Key(1.880f, 39.71698f, 8.8659f, -0.29366f) }),
					new Track("kneeLeft", new Key[] { new Key(0.00f, -60.000f, 0.000f, 0.000f),
							new Key(0.480f, -2.500f, 0.000f, 0.000f), new Key(1.400f, -4.870f, 0.000f, 0.000f),
							new Key(1.880f, -60.000f, 0.000f, 0.000f) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00f, -60.000f, 0.000f, 0.000f),
							new Key(0.480f, -2.500f, 0.000f, 0.000f), new Key(1.400f, -4.870f, 0.000f, 0.000f),
							new Key(1.880f, -60.000f, 0.000f, 0.000f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 1.56 s. Most tracks end at 0.72 and head ends at 0.96, after which
			// the pose is still. Between 0.48 and 0.72, armRight x goes from -37.38889 to 52.61111
			// while y and z stay, and armLeft x falls from 64.26321 to -68.23679. Head x rises 60
			// degrees between 0.72 and 0.96.
			case "animation.cmoon.gravshift" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 0.49778F, -18.17962F, 23.37358F),
							new Key(0.48F, -37.38889F, 29.84629F, 84.82389F),
							new Key(0.72F, 52.61111F, 29.84629F, 84.82389F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, 15.68919F, 4.82516F, -20.45205F),
							new Key(0.48F, 64.26321F, -25.26127F, -53.45663F),
							new Key(0.72F, -68.23679F, -25.26127F, -53.45663F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 20.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, 92.50000F, 0.00000F, 0.00000F),
							new Key(0.72F, 45.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 30.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, 92.50000F, 0.00000F, 0.00000F),
							new Key(0.72F, 40.00000F, 0.00000F, 0.00000F) }),
					new Track("body", new Key[] { new Key(0.00F, -32.50000F, 0.00000F, 0.00000F),
							new Key(0.48F, -26.33914F, -24.94169F, 17.23442F),
							new Key(0.72F, -46.95902F, 11.57148F, -30.66108F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, -5.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, -2.57673F, -9.96156F, 0.88045F),
							new Key(0.72F, -2.57719F, 10.01862F, -0.01423F) }),
					new Track("head", new Key[] { new Key(0.00F, -15.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, -15.20569F, 22.47741F, -1.03509F),
							new Key(0.72F, -16.82350F, -33.13514F, 14.28235F),
							new Key(0.96F, 43.17650F, -33.13514F, 14.28235F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 3.28 s. body, upperBody, legRight and armLeft cycle over the full period
			// and return to their opening values. head ends at 2.12 and armRight at 2.16, each
			// back on its opening value, and rest there until the wrap. The lower limbs stay
			// still. Example: 4.0 s wraps to 0.72, and body x = 7.5 - 5 * 0.4737 = 5.132.
			case "animation.cmoon.block" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("body", new Key[] { new Key(0.00F, 7.50000F, 0.00000F, 0.00000F),
							new Key(1.52F, 2.50000F, 0.00000F, 0.00000F),
							new Key(3.28F, 7.50000F, 0.00000F, 0.00000F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, -25.00000F, 0.00000F, 0.00000F),
							new Key(1.52F, -10.00000F, 0.00000F, 0.00000F),
							new Key(3.28F, -25.00000F, 0.00000F, 0.00000F) }),
					new Track("head", new Key[] { new Key(0.00F, 3.14990F, 1.79877F, 2.13207F),
							new Key(0.88F, 0.64990F, 1.79877F, 2.13207F),
							new Key(2.12F, 3.14990F, 1.79877F, 2.13207F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 89.04075F, 17.20663F, 27.00980F),
							new Key(1.08F, 90.76805F, 17.14791F, 24.39379F),
							new Key(2.16F, 89.04075F, 17.20663F, 27.00980F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 85.00000F, 0.00000F, 0.00000F),
							new Key(3.28F, 85.00000F, 0.00000F, 0.00000F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, 90.27858F, -18.69253F, -20.34343F),
							new Key(1.92F, 88.62375F, -18.66193F, -22.98223F),
							new Key(3.28F, 90.27858F, -18.69253F, -20.34343F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 80.00000F, 0.00000F, 0.00000F),
							new Key(3.28F, 80.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -12.50000F, 0.00000F, 0.00000F),
							new Key(3.28F, -12.50000F, 0.00000F, 0.00000F) }),
					new Track("legRight", new Key[] { new Key(0.00F, 10.00000F, -15.00000F, 0.00000F),
							new Key(1.52F, 0.00000F, -17.50000F, 0.00000F),
							new Key(3.28F, 10.00000F, -15.00000F, 0.00000F) }),
					new Track("lower_legRight", new Key[] { new Key(0.00F, -20.00000F, 0.00000F, 0.00000F),
							new Key(3.28F, -20.00000F, 0.00000F, 0.00000F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 0.8738 s, with keys spaced about 0.0364 s apart up to 0.8737. body,
			// upperBody, head and the arm tracks return to their opening values every 0.1092 s,
			// while the legs and BAM (7.5 then 0) repeat every 0.2184 s and torso stays at 2.5.
			// The six barrage_ tracks have their own irregular timings. There is no Stand track.
			// Example: 1.0 s wraps to 0.1262, and legRight reads -45, the value of both keys
			// around it.
			case "animation.cmoon.barrage" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00f, 2.50f, 0.00f, 0.00f),
							new Key(0.2184f, 2.50f, 0.00f, 0.00f), new Key(0.4368f, 2.50f, 0.00f, 0.00f),
							new Key(0.6553f, 2.50f, 0.00f, 0.00f), new Key(0.8737f, 2.50f, 0.00f, 0.00f) }),
					new Track("legRight",
							new Key[] { new Key(0.00f, -25.00f, 0.00f, 0.00f), new Key(0.0728f, -45.00f, 0.00f, 0.00f),
									new Key(0.1456f, -45.00f, 0.00f, 0.00f), new Key(0.2184f, -25.00f, 0.00f, 0.00f),
									new Key(0.2912f, -45.00f, 0.00f, 0.00f), new Key(0.3640f, -45.00f, 0.00f, 0.00f),
									new Key(0.4368f, -25.00f, 0.00f, 0.00f), new Key(0.5096f, -45.00f, 0.00f, 0.00f),
									new Key(0.5825f, -45.00f, 0.00f, 0.00f), new Key(0.6553f, -25.00f, 0.00f, 0.00f),
									new Key(0.7281f, -45.00f, 0.00f, 0.00f), new Key(0.8009f, -45.00f, 0.00f, 0.00f),
									new Key(0.8737f, -25.00f, 0.00f, 0.00f) }),
					new Track("lower_legRight",
							new Key[] { new Key(0.00f, -25.00f, 0.00f, 0.00f), new Key(0.0728f, -7.50f, 0.00f, 0.00f),
									new Key(0.1456f, -15.00f, 0.00f, 0.00f), new Key(0.2184f, -25.00f, 0.00f, 0.00f),
									new Key(0.2912f, -7.50f, 0.00f, 0.00f), new Key(0.3640f, -15.00f, 0.00f, 0.00f),
									new Key(0.4368f, -25.00f, 0.00f, 0.00f), new Key(0.5096f, -7.50f, 0.00f, 0.00f),
									new Key(0.5825f, -15.00f, 0.00f, 0.00f), new Key(0.6553f, -25.00f, 0.00f, 0.00f),
									new Key(0.7281f, -7.50f, 0.00f, 0.00f), new Key(0.8009f, -15.00f, 0.00f, 0.00f),
									new Key(0.8737f, -25.00f, 0.00f, 0.00f) }),
					new Track("body",
							new Key[] { new Key(0.00f, -20.00f, 0.00f, 0.00f), new Key(0.0364f, -20.65411f, 40.11485f, -15.40534f),
									new Key(0.0728f, -24.88122f, 49.16840f, -21.39959f), new Key(0.1092f, -20.00f, 0.00f, 0.00f),
									new Key(0.1456f, -28.52045f, -37.94691f, 20.12742f),
									new Key(0.1820f, -32.65373f, -48.29884f, 29.77972f), new Key(0.2184f, -20.00f, 0.00f, 0.00f),
									new Key(0.2548f, -20.65411f, 40.11485f, -15.40534f),
									new Key(0.2912f, -24.88122f, 49.16840f, -21.39959f), new Key(0.3276f, -20.00f, 0.00f, 0.00f),
									new Key(0.3640f, -28.52045f, -37.94691f, 20.12742f),
									new Key(0.4004f, -32.65373f, -48.29884f, 29.77972f), new Key(0.4368f, -20.00f, 0.00f, 0.00f),
									new Key(0.4732f, -20.65411f, 40.11485f, -15.40534f),
									new Key(0.5096f, -24.88122f, 49.16840f, -21.39959f), new Key(0.5461f, -20.00f, 0.00f, 0.00f),
									new Key(0.5825f, -28.52045f, -37.94691f, 20.12742f),
									new Key(0.6189f, -32.65373f, -48.29884f, 29.77972f), new Key(0.6553f, -20.00f, 0.00f, 0.00f),
									new Key(0.6917f, -20.65411f, 40.11485f, -15.40534f),
									new Key(0.7281f, -24.88122f, 49.16840f, -21.39959f), new Key(0.7645f, -20.00f, 0.00f, 0.00f),
									new Key(0.8009f, -28.52045f, -37.94691f, 20.12742f),
									new Key(0.8373f, -32.65373f, -48.29884f, 29.77972f), new Key(0.8737f, -20.00f, 0.00f, 0.00f) }),
					new Track("upperBody", new Key[] { new Key(0.00f, -10.00f, 0.00f, 0.00f), new Key(0.0364f, -12.50f, 0.00f, 0.00f),
							new Key(0.0728f, -19.17f, 0.00f, 0.00f), new Key(0.1092f, -10.00f, 0.00f, 0.00f),
							new Key(0.1456f, -20.00f, 0.00f, 0.00f), new Key(0.1820f, -27.50f, 0.00f, 0.00f),
							new Key(0.2184f, -10.00f, 0.00f, 0.00f), new Key(0.2548f, -12.50f, 0.00f, 0.00f),
							new Key(0.2912f, -19.17f, 0.00f, 0.00f), new Key(0.3276f, -10.00f, 0.00f, 0.00f),
							new Key(0.3640f, -20.00f, 0.00f, 0.00f), new Key(0.4004f, -27.50f, 0.00f, 0.00f),
							new Key(0.4368f, -10.00f, 0.00f, 0.00f), new Key(0.4732f, -12.50f, 0.00f, 0.00f),
							new Key(0.5096f, -19.17f, 0.00f, 0.00f), new Key(0.5461f, -10.00f, 0.00f, 0.00f),
							new Key(0.5825f, -20.00f, 0.00f, 0.00f), new Key(0.6189f, -27.50f, 0.00f, 0.00f),
							new Key(0.6553f, -10.00f, 0.00f, 0.00f), new Key(0.6917f, -12.50f, 0.00f, 0.00f),
							new Key(0.7281f, -19.17f, 0.00f, 0.00f), new Key(0.7645f, -10.00f, 0.00f, 0.00f),
							new Key(0.8009f, -20.00f, 0.00f, 0.00f), new Key(0.8373f, -27.50f, 0.00f, 0.00f),
							new Key(0.8737f, -10.00f, 0.00f, 0.00f) }),
					new Track("head",
							new Key[] { new Key(0.00f, 22.50f, 0.00f, 0.00f), new Key(0.0364f, 18.34821f, -41.58276f, -9.49577f),
									new Key(0.0728f, 38.51871f, -45.47506f, -21.87189f), new Key(0.1092f, 22.50f, 0.00f, 0.00f),
									new Key(0.1456f, 47.29544f, 45.22157f, 23.82932f),
									new Key(0.1820f, 51.34417f, 48.48398f, 29.37430f), new Key(0.2184f, 22.50f, 0.00f, 0.00f),
									new Key(0.2548f, 18.34821f, -41.58276f, -9.49577f),
									new Key(0.2912f, 38.51871f, -45.47506f, -21.87189f), new Key(0.3276f, 22.50f, 0.00f, 0.00f),
									new Key(0.3640f, 47.29544f, 45.22157f, 23.82932f),
									new Key(0.4004f, 51.34417f, 48.48398f, 29.37430f), new Key(0.4368f, 22.50f, 0.00f, 0.00f),
									new Key(0.4732f, 18.34821f, -41.58276f, -9.49577f),
									new Key(0.5096f, 38.51871f, -45.47506f, -21.87189f), new Key(0.5461f, 22.50f, 0.00f, 0.00f),
									new Key(0.5825f, 47.29544f, 45.22157f, 23.82932f),
									new Key(0.6189f, 51.34417f, 48.48398f, 29.37430f), new Key(0.6553f, 22.50f, 0.00f, 0.00f),
									new Key(0.6917f, 18.34821f, -41.58276f, -9.49577f),
									new Key(0.7281f, 38.51871f, -45.47506f, -21.87189f), new Key(0.7645f, 22.50f, 0.00f, 0.00f),
									new Key(0.8009f, 47.29544f, 45.22157f, 23.82932f),
									new Key(0.8373f, 51.34417f, 48.48398f, 29.37430f), new Key(0.8737f, 22.50f, 0.00f, 0.00f) }),
					new Track("armRight",
							new Key[] { new Key(0.00f, -25.54142f, -19.89996f, 78.64642f), new Key(0.0364f, 30.92769f, -32.68694f, 102.31782f),
									new Key(0.0728f, 20.91229f, -35.76417f, 98.40957f), new Key(0.1092f, -25.54142f, -19.89996f, 78.64642f),
									new Key(0.1456f, -43.04709f, -16.09083f, 78.01726f), new Key(0.1820f, 2.15817f, -34.24216f, 62.92251f),
									new Key(0.2184f, -25.54142f, -19.89996f, 78.64642f), new Key(0.2548f, 39.31235f, -21.07160f, 83.99233f),
									new Key(0.2912f, 29.62493f, -29.31258f, 82.31215f), new Key(0.3276f, -25.54142f, -19.89996f, 78.64642f),
									new Key(0.3640f, -43.04709f, -16.09083f, 78.01726f), new Key(0.4004f, 2.15817f, -34.24216f, 62.92251f),
									new Key(0.4368f, -25.54142f, -19.89996f, 78.64642f), new Key(0.4732f, 30.92769f, -32.68694f, 102.31782f),
									new Key(0.5096f, 20.91229f, -35.76417f, 98.40957f), new Key(0.5461f, -25.54142f, -19.89996f, 78.64642f),
									new Key(0.5825f, -43.04709f, -16.09083f, 78.01726f), new Key(0.6189f, 2.15817f, -34.24216f, 62.92251f),
									new Key(0.6553f, -25.54142f, -19.89996f, 78.64642f), new Key(0.6917f, 39.31235f, -21.07160f, 83.99233f),
									new Key(0.7281f, 29.62493f, -29.31258f, 82.31215f), new Key(0.7645f, -25.54142f, -19.89996f, 78.64642f),
									new Key(0.8009f, -43.04709f, -16.09083f, 78.01726f), new Key(0.8373f, 2.15817f, -34.24216f, 62.92251f),
									new Key(0.8737f, -25.54142f, -19.89996f, 78.64642f) }),
					new Track("lower_armRight", new Key[] { new Key(0.00f, 112.50f, -2.50f, -15.00f), new Key(0.0364f, 20.00f, 0.00f, 0.00f),
							new Key(0.0728f, 40.00f, 0.00f, 0.00f), new Key(0.1092f, 112.50f, -2.50f, -15.00f),
							new Key(0.1456f, 114.81197f, -3.16220f, 6.80423f), new Key(0.1820f, 75.00f, 0.00f, 0.00f),
							new Key(0.2184f, 112.50f, -2.50f, -15.00f), new Key(0.2548f, 20.00f, 0.00f, 0.00f),
							new Key(0.2912f, 40.00f, 0.00f, 0.00f), new Key(0.3276f, 112.50f, -2.50f, -15.00f),
							new Key(0.3640f, 114.81197f, -3.16220f, 6.80423f), new Key(0.4004f, 75.00f, 0.00f, 0.00f),
							new Key(0.4368f, 112.50f, -2.50f, -15.00f), new Key(0.4732f, 20.00f, 0.00f, 0.00f),
							new Key(0.5096f, 40.00f, 0.00f, 0.00f), new Key(0.5461f, 112.50f, -2.50f, -15.00f),
							new Key(0.5825f, 114.81197f, -3.16220f, 6.80423f), new Key(0.6189f, 75.00f, 0.00f, 0.00f),
							new Key(0.6553f, 112.50f, -2.50f, -15.00f), new Key(0.6917f, 20.00f, 0.00f, 0.00f),
							new Key(0.7281f, 40.00f, 0.00f, 0.00f), new Key(0.7645f, 112.50f, -2.50f, -15.00f),
							new Key(0.8009f, 114.81197f, -3.16220f, 6.80423f), new Key(0.8373f, 75.00f, 0.00f, 0.00f),
							new Key(0.8737f, 112.50f, -2.50f, -15.00f) }),
					new Track("legLeft",
							new Key[] { new Key(0.00f, 45.00f, 0.00f, 0.00f), new Key(0.0728f, 60.00f, 0.00f, 0.00f),
									new Key(0.1456f, 62.50f, 0.00f, 0.00f), new Key(0.2184f, 45.00f, 0.00f, 0.00f),
									new Key(0.2912f, 60.00f, 0.00f, 0.00f), new Key(0.3640f, 62.50f, 0.00f, 0.00f),
									new Key(0.4368f, 45.00f, 0.00f, 0.00f), new Key(0.5096f, 60.00f, 0.00f, 0.00f),
									new Key(0.5825f, 62.50f, 0.00f, 0.00f), new Key(0.6553f, 45.00f, 0.00f, 0.00f),
									new Key(0.7281f, 60.00f, 0.00f, 0.00f), new Key(0.8009f, 62.50f, 0.00f, 0.00f),
									new Key(0.8737f, 45.00f, 0.00f, 0.00f) }),
					new Track("lower_legLeft",
							new Key[] { new Key(0.00f, -67.50f, 0.00f, 0.00f), new Key(0.0728f, -87.50f, 0.00f, 0.00f),
									new Key(0.1456f, -87.50f, 0.00f, 0.00f), new Key(0.2184f, -67.50f, 0.00f, 0.00f),
									new Key(0.2912f, -87.50f, 0.00f, 0.00f), new Key(0.3640f, -87.50f, 0.00f, 0.00f),
									new Key(0.4368f, -67.50f, 0.00f, 0.00f), new Key(0.5096f, -87.50f, 0.00f, 0.00f),
									new Key(0.5825f, -87.50f, 0.00f, 0.00f), new Key(0.6553f, -67.50f, 0.00f, 0.00f),
									new Key(0.7281f, -87.50f, 0.00f, 0.00f), new Key(0.8009f, -87.50f, 0.00f, 0.00f),
									new Key(0.8737f, -67.50f, 0.00f, 0.00f) }),
					new Track("armLeft",
							new Key[] { new Key(0.00f, -25.54142f, 19.89996f, -78.64642f), new Key(0.0364f, -43.04709f, 16.09083f, -78.01726f),
									new Key(0.0728f, -41.02543f, 34.12078f, -67.45640f), new Key(0.1092f, -25.54142f, 19.89996f, -78.64642f),
									new Key(0.1456f, 36.75400f, 25.69773f, -90.42717f), new Key(0.1820f, 10.80967f, 38.85727f, -104.98968f),
									new Key(0.2184f, -25.54142f, 19.89996f, -78.64642f), new Key(0.2548f, -43.04709f, 16.09083f, -78.01726f),
									new Key(0.2912f, -41.02543f, 34.12078f, -67.45640f), new Key(0.3276f, -25.54142f, 19.89996f, -78.64642f),
									new Key(0.3640f, 22.93032f, 38.37976f, -116.01820f), new Key(0.4004f, 4.70149f, 39.87224f, -114.60627f),
									new Key(0.4368f, -25.54142f, 19.89996f, -78.64642f), new Key(0.4732f, -43.04709f, 16.09083f, -78.01726f),
									new Key(0.5096f, -41.02543f, 34.12078f, -67.45640f), new Key(0.5461f, -25.54142f, 19.89996f, -78.64642f),
									new Key(0.5825f, 36.75400f, 25.69773f, -90.42717f), new Key(0.6189f, 10.80967f, 38.85727f, -104.98968f),
									new Key(0.6553f, -25.54142f, 19.89996f, -78.64642f), new Key(0.6917f, -43.04709f, 16.09083f, -78.01726f),
									new Key(0.7281f, -41.02543f, 34.12078f, -67.45640f), new Key(0.7645f, -25.54142f, 19.89996f, -78.64642f),
									new Key(0.8009f, 22.93032f, 38.37976f, -116.01820f), new Key(0.8373f, 4.70149f, 39.87224f, -114.60627f),
									new Key(0.8737f, -25.54142f, 19.89996f, -78.64642f) }),
					new Track("lower_armLeft",
							new Key[] { new Key(0.00f, 112.50f, 2.50f, 15.00f), new Key(0.0364f, 114.81197f, -3.16220f, 6.80423f),
									new Key(0.0728f, 109.14314f, -5.90316f, 16.50371f), new Key(0.1092f, 112.50f, 2.50f, 15.00f),
									new Key(0.1456f, 20.00f, 0.00f, 0.00f), new Key(0.1820f, 40.00f, 0.00f, 0.00f),
									new Key(0.2184f, 112.50f, 2.50f, 15.00f), new Key(0.2548f, 114.81197f, -3.16220f, 6.80423f),
									new Key(0.2912f, 109.14314f, -5.90316f, 16.50371f), new Key(0.3276f, 112.50f, 2.50f, 15.00f),
									new Key(0.3640f, 20.00f, 0.00f, 0.00f), new Key(0.4004f, 40.00f, 0.00f, 0.00f),
									new Key(0.4368f, 112.50f, 2.50f, 15.00f), new Key(0.4732f, 114.81197f, -3.16220f, 6.80423f),
									new Key(0.5096f, 109.14314f, -5.90316f, 16.50371f), new Key(0.5461f, 112.50f, 2.50f, 15.00f),
									new Key(0.5825f, 20.00f, 0.00f, 0.00f), new Key(0.6189f, 40.00f, 0.00f, 0.00f),
									new Key(0.6553f, 112.50f, 2.50f, 15.00f), new Key(0.6917f, 114.81197f, -3.16220f, 6.80423f),
									new Key(0.7281f, 109.14314f, -5.90316f, 16.50371f), new Key(0.7645f, 112.50f, 2.50f, 15.00f),
									new Key(0.8009f, 20.00f, 0.00f, 0.00f), new Key(0.8373f, 40.00f, 0.00f, 0.00f),
									new Key(0.8737f, 112.50f, 2.50f, 15.00f) }),
					new Track("BAM", new Key[] { new Key(0.00f, 7.50f, 0.00f, 0.00f), new Key(0.2184f, 0.00f, 0.00f, 0.00f),
							new Key(0.4368f, 7.50f, 0.00f, 0.00f), new Key(0.6553f, 0.00f, 0.00f, 0.00f),
							new Key(0.8737f, 7.50f, 0.00f, 0.00f) }),
					new Track("barrage_right_arm", new Key[] { new Key(0.00f, 0.00f, -35.00f, 0.00f), new Key(0.1092f, 2.62063f, 4.25097f, -19.82666f),
							new Key(0.1820f, -11.38999f, 12.03304f, -10.85559f), new Key(0.2184f, -11.38999f, 12.03304f, -10.85559f),
							new Key(0.2548f, 0.00f, -35.00f, 0.00f), new Key(0.3276f, 0.00f, -35.00f, 0.00f),
							new Key(0.4004f, 2.62063f, 4.25097f, -19.82666f), new Key(0.5096f, -0.59492f, 12.62358f, 4.48875f),
							new Key(0.5461f, -0.59492f, 12.62358f, 4.48875f), new Key(0.6553f, 0.00f, -35.00f, 0.00f),
							new Key(0.7281f, 2.62063f, 4.25097f, -19.82666f), new Key(0.8373f, -11.38999f, 12.03304f, -10.85559f),
							new Key(0.8737f, -11.38999f, 12.03304f, -10.85559f) }),
					new Track("barrage_right_arm2",
							new Key[] { new Key(0.00f, -7.97532f, 19.82169f, -12.71994f), new Key(0.0364f, -7.97532f, 19.82169f, -12.71994f),
									new Key(0.1456f, 2.75110f, -34.19659f, -1.17751f), new Key(0.2184f, -2.65305f, -3.96199f, -11.46994f),
									new Key(0.3276f, -7.97532f, 19.82169f, -12.71994f), new Key(0.3640f, -7.97532f, 19.82169f, -12.71994f),
									new Key(0.4732f, 2.75110f, -34.19659f, -1.17751f), new Key(0.5461f, -2.65305f, -3.96199f, -11.46994f),
									new Key(0.6553f, -7.97532f, 19.82169f, -12.71994f), new Key(0.6917f, -7.97532f, 19.82169f, -12.71994f),
									new Key(0.7281f, 2.75110f, -34.19659f, -1.17751f), new Key(0.8009f, -2.65305f, -3.96199f, -11.46994f),
									new Key(0.8737f, -7.97532f, 19.82169f, -12.71994f) }),
					new Track("barrage_right_arm3",
							new Key[] { new Key(0.00f, -9.46506f, -2.95021f, -26.91758f), new Key(0.1092f, -8.11003f, 22.29711f, -13.09472f),
									new Key(0.1456f, -0.61003f, 22.29711f, -13.09472f), new Key(0.2184f, 2.75110f, -34.19659f, -1.17751f),
									new Key(0.3276f, -8.73238f, -8.31247f, 3.40224f), new Key(0.4004f, -8.11003f, 22.29711f, -13.09472f),
									new Key(0.4732f, -0.61003f, 22.29711f, -13.09472f), new Key(0.5461f, 2.75110f, -34.19659f, -1.17751f),
									new Key(0.6553f, -9.46506f, -2.95021f, -26.91758f), new Key(0.7281f, -8.11003f, 22.29711f, -13.09472f),
									new Key(0.7645f, -0.61003f, 22.29711f, -13.09472f), new Key(0.8009f, 2.75110f, -34.19659f, -1.17751f),
									new Key(0.8737f, -9.46506f, -2.95021f, -26.91758f) }),
					new Track("barrage_left_arm",
							new Key[] { new Key(0.00f, 2.62063f, -4.25097f, 19.82666f), new Key(0.0728f, -11.14500f, -2.22481f, 8.88887f),
									new Key(0.1092f, -11.14500f, -2.22481f, 8.88887f), new Key(0.1820f, -0.59492f, -12.62358f, -4.48875f),
									new Key(0.2548f, 2.62063f, -4.25097f, 19.82666f), new Key(0.3276f, -11.38999f, -12.03304f, 10.85559f),
									new Key(0.3640f, -11.38999f, -12.03304f, 10.85559f), new Key(0.4368f, 0.00f, 35.00f, 0.00f),
									new Key(0.5096f, 2.62063f, -4.25097f, 19.82666f), new Key(0.5825f, -8.09492f, -12.62358f, -4.48875f),
									new Key(0.6553f, -0.59492f, -12.62358f, -4.48875f), new Key(0.7645f, 0.00f, 35.00f, 0.00f),
									new Key(0.8737f, 2.62063f, -4.25097f, 19.82666f) }),
					new Track("barrage_left_arm2",
							new Key[] { new Key(0.00f, 2.75110f, 34.19659f, 1.17751f), new Key(0.1092f, -2.65305f, 3.96199f, 11.46994f),
									new Key(0.1820f, -7.97532f, -19.82169f, 12.71994f), new Key(0.2184f, -7.97532f, -19.82169f, 12.71994f),
									new Key(0.3276f, 2.75110f, 34.19659f, 1.17751f), new Key(0.4004f, -2.65305f, 3.96199f, 11.46994f),
									new Key(0.5096f, -7.97532f, -19.82169f, 12.71994f), new Key(0.5461f, -7.97532f, -19.82169f, 12.71994f),
									new Key(0.6553f, 2.75110f, 34.19659f, 1.17751f), new Key(0.7281f, -2.65305f, 3.96199f, 11.46994f),
									new Key(0.8373f, -7.97532f, -19.82169f, 12.71994f), new Key(0.8737f, -7.97532f, -19.82169f, 12.71994f) }),
					new Track("barrage_left_arm3",
							new Key[] { new Key(0.00f, -8.11003f, -22.29711f, 13.09472f), new Key(0.0364f, -8.11003f, -22.29711f, 13.09472f),
									new Key(0.1456f, 2.75110f, 34.19659f, 1.17751f), new Key(0.2184f, -9.46506f, 2.95021f, 26.91758f),
									new Key(0.2912f, -8.11003f, -22.29711f, 13.09472f), new Key(0.3276f, -8.11003f, -22.29711f, 13.09472f),
									new Key(0.4004f, 2.75110f, 34.19659f, 1.17751f), new Key(0.5096f, -9.46506f, 2.95021f, 26.91758f),
									new Key(0.6189f, -8.11003f, -22.29711f, 13.09472f), new Key(0.6553f, -8.11003f, -22.29711f, 13.09472f),
									new Key(0.7281f, 2.75110f, 34.19659f, 1.17751f), new Key(0.8009f, -9.46506f, 2.95021f, 26.91758f),
									new Key(0.8737f, -8.11003f, -22.29711f, 13.09472f) }),
					new Track("base", new Key[] { new Key(0.00f, 0.00f, 0.00f, 0.00f) }) };
			// Plays once over 1.68 s, with irregular key times such as 0.76, 0.88, 0.92 and 1.00,
			// and nothing past 1.64. armRight x swings from 12.29647 to 256.96484 by 0.88 and back
			// to 122.41 by 1.00. lower_legLeft has no key before 0.92, so it reads -47.5 from the
			// start until then.
			case "animation.cmoon.gravpunch" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00f, 0.00f, 0.00f, 0.00f),
							new Key(0.8800f, 5.00f, -27.50f, 0.00f), new Key(1.00f, -36.29958f, 52.04831f, -15.60067f),
							new Key(1.0800f, -12.68471f, 64.85594f, -3.05784f), new Key(1.4400f, -4.78947f, 42.66440f, 3.50408f) }),
					new Track("armRight", new Key[] { new Key(0.00f, 12.29647f, 11.33315f, 35.18330f),
							new Key(0.8800f, 256.96484f, -47.50819f, -200.21404f), new Key(1.00f, 122.41439f, -3.70289f, -101.14000f),
							new Key(1.0800f, 119.71478f, 14.44186f, -60.10219f), new Key(1.40f, 90.08574f, 16.26866f, -81.67826f) }),
					new Track("armLeft", new Key[] { new Key(0.0000f, 0.00f, 0.00f, -17.50f), new Key(0.9200f, 70.88449f, -32.98861f, -33.40722f),
							new Key(1.2800f, 0.08124f, 7.52549f, -68.53158f), new Key(1.6400f, 1.06839f, 7.45014f, -60.96736f) }),
					new Track("legRight", new Key[] { new Key(0.0000f, -7.50f, 0.00f, 0.00f), new Key(0.9200f, -30.00f, 0.00f, 0.00f),
							new Key(1.1200f, -15.00f, 0.00f, 0.00f) }),
					new Track("legLeft", new Key[] { new Key(0.0000f, -5.00f, 0.00f, 0.00f), new Key(0.9200f, 42.50f, 0.00f, 0.00f),
							new Key(1.1200f, 87.50f, 0.00f, 0.00f) }),
					new Track("head", new Key[] { new Key(0.0000f, 0.00f, 0.00f, 0.00f), new Key(0.9200f, 0.88070f, 37.40489f, 1.63505f),
							new Key(1.0800f, 0.00f, -57.50f, 0.00f) }),
					new Track("lower_legLeft", new Key[] { new Key(0.9200f, -47.50f, 0.00f, 0.00f), new Key(1.1200f, -117.50f, 0.00f, 0.00f) }),
					new Track("lower_legRight",
							new Key[] { new Key(0.0000f, 0.00f, 0.00f, 0.00f), new Key(0.9200f, -22.50f, 0.00f, 0.00f),
									new Key(1.6400f, -10.00f, 0.00f, 0.00f) }),
					new Track("lower_armLeft",
							new Key[] { new Key(0.0000f, 15.00f, 0.00f, 5.00f), new Key(0.7600f, 65.00f, 0.00f, 20.00f),
									new Key(1.6000f, 20.00f, 0.00f, 2.50f) }),
					new Track("lower_armRight",
							new Key[] { new Key(0.0000f, 57.50f, 0.00f, -7.50f), new Key(0.7600f, 0.00f, 0.00f, -97.50f),
									new Key(0.8800f, 0.00f, 0.00f, -97.50f), new Key(1.2000f, 0.00f, 0.00f, -52.50f) }),
					new Track("upperBody", new Key[] { new Key(0.0000f, 0.00f, 0.00f, 0.00f), new Key(0.9200f, -21.86612f, -17.22575f, -10.47479f),
							new Key(1.0800f, 2.51055f, 19.62161f, 1.53785f) }),
					new Track("body",
							new Key[] { new Key(0.0000f, 0.00f, 0.00f, 0.00f), new Key(0.7600f, 0.00f, -10.00f, 0.00f),
									new Key(0.8800f, 17.50f, -20.00f, 0.00f), new Key(1.4000f, 0.00f, -2.50f, 0.00f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 1.56 s. Apart from body, its opening values match gravshift's, so
			// switching from that pose begins without a jump. The arms, lower arms and head stop
			// at 0.48, and the legs, lower_legLeft, body and upperBody continue to 0.96. After
			// 0.96 the pose holds.
			case "animation.cmoon.directionalshift" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 0.49778F, -18.17962F, 23.37358F),
							new Key(0.48F, 46.91973F, 19.84473F, 18.66784F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, 15.68919F, 4.82516F, -20.45205F),
							new Key(0.48F, 81.35954F, -2.81620F, -51.82448F) }),
					new Track("legRight", new Key[] { new Key(0.00F, 2.50000F, 0.00000F, 7.50000F),
							new Key(0.48F, 7.49294F, -0.32621F, 9.97864F), new Key(0.96F, -22.19157F, 3.81024F, 16.75249F) }),
					new Track("legLeft", new Key[] { new Key(0.00F, 17.31197F, 3.16220F, -6.80423F),
							new Key(0.48F, 42.31197F, 3.16220F, -6.80423F), new Key(0.96F, 21.99089F, 4.42764F, -11.65218F) }),
					new Track("lower_legLeft", new Key[] { new Key(0.00F, -32.50000F, 0.00000F, 0.00000F),
							new Key(0.48F, -65.00000F, 0.00000F, 0.00000F), new Key(0.96F, -20.00000F, 0.00000F, 0.00000F) }),
					new Track("lower_armLeft", new Key[] { new Key(0.00F, 20.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, 82.49050F, -0.21782F, 4.99527F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 30.00000F, 0.00000F, 0.00000F),
							new Key(0.48F, 62.85933F, -39.14485F, -94.16912F) }),
					new Track("body",
							new Key[] { new Key(0.00F, 17.50000F, 0.00000F, 0.00000F), new Key(0.48F, -7.68763F, -2.26230F, -1.35116F),
									new Key(0.96F, -21.23973F, 0.46055F, -2.70958F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, -5.00000F, 0.00000F, 0.00000F), new Key(0.48F, 2.44010F, 7.52114F, 0.09912F),
							new Key(0.96F, 27.45235F, 5.02362F, 0.21118F) }),
					new Track("head", new Key[] { new Key(0.00F, -15.00000F, 0.00000F, 0.00000F), new Key(0.48F, 8.36800F, 0.59054F, 2.77965F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 1.6 s, with keys up to 1.56. head's first key is at 0.80, so head
			// reads 0, 0, 0 until then. torso y turns from -67.99038 at 0.88 to 49.50962 at 1.08,
			// which is 117.5 degrees in 0.2 s. armRight x climbs from 11.78 to 231.96 by 0.80.
			case "animation.cmoon.donut" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F),
							new Key(0.5200F, 0.00000F, -17.50000F, 0.00000F), new Key(0.6000F, 0.00000F, -17.50000F, 0.00000F),
							new Key(0.8000F, 0.00000F, -50.00000F, 0.00000F), new Key(0.8800F, 0.00000F, -67.99038F, 0.00000F),
							new Key(1.0800F, 0.00000F, 49.50962F, 0.00000F), new Key(1.5600F, 0.00000F, 19.50962F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.0000f, 11.77524f, -24.31511f, 4.12935f),
							new Key(0.8000f, 231.96347f, -72.13653f, -186.66959f), new Key(0.8800f, 152.47410f, -77.69389f, -105.26550f),
							new Key(1.0800f, 151.87833f, -11.86739f, -84.20985f), new Key(1.5600f, 118.83669f, -50.45028f, -75.75535f) }),
					new Track("armLeft", new Key[] { new Key(0.0000f, 0.00f, 0.00f, -32.50f), new Key(0.5200f, 54.58682f, 8.17773f, -15.77509f),
							new Key(0.6000f, 54.58682f, 8.17773f, -15.77509f), new Key(0.8000f, 51.17393f, 8.86274f, 33.23545f),
							new Key(0.8800f, 48.56862f, -29.91193f, 13.75529f), new Key(1.0800f, 7.09519f, 54.68982f, -91.32742f),
							new Key(1.5600f, 28.56862f, 29.91193f, -33.75529f) }),
					new Track("legRight", new Key[] { new Key(0.0000f, -7.50f, 0.00f, 0.00f), new Key(0.9200f, 65.00f, 0.00f, 0.00f),
							new Key(1.0400f, -35.00f, 0.00f, 0.00f) }),
					new Track("legLeft", new Key[] { new Key(0.0000f, -5.00f, 0.00f, 0.00f), new Key(0.7600f, -17.50f, 0.00f, 0.00f),
							new Key(0.8800f, -35.00f, 0.00f, 0.00f), new Key(1.2800f, 27.50f, 0.00f, 0.00f) }),
					new Track("head", new Key[] { new Key(0.8000f, 0.00f, 0.00f, 0.00f), new Key(0.8800f, 0.00f, 67.99038f, 0.00f),
							new Key(1.0400f, 40.26544f, -80.37733f, -29.00472f), new Key(1.5600f, 10.00f, -54.50962f, 0.00f) }),
					new Track("lower_legLeft", new Key[] { new Key(0.0000f, -10.00f, 0.00f, 0.00f), new Key(1.2800f, -70.00f, 0.00f, 0.00f) }),
					new Track("lower_legRight",
							new Key[] { new Key(0.0000f, -12.50f, 0.00f, 0.00f), new Key(0.9200f, -90.00f, 0.00f, 0.00f),
									new Key(1.0400f, -7.50f, 0.00f, 0.00f) }),
					new Track("lower_armLeft", new Key[] { new Key(0.0000f, 0.00f, 0.00f, 17.50f), new Key(0.8000f, 0.00f, 0.00f, 65.00f),
							new Key(1.0000f, 0.00f, 0.00f, 10.00f), new Key(1.4000f, 0.00f, 0.00f, 27.50f) }),
					new Track("lower_armRight",
							new Key[] { new Key(0.0000f, 0.00f, 0.00f, -5.00f), new Key(0.8000f, 0.00f, 0.00f, -117.50f),
									new Key(1.0800f, 0.00f, 0.00f, -22.50f) }),
					new Track("upperBody", new Key[] { new Key(0.0000f, 0.00f, 0.00f, 0.00f), new Key(0.8800f, -22.35666f, -17.34551f, 7.85952f),
							new Key(1.0800f, -12.29357f, 27.82116f, -14.00498f) }),
					new Track("body", new Key[] { new Key(0.0000f, 0.00f, 0.00f, 0.00f), new Key(0.8800f, 7.50f, -10.00f, 0.00f),
							new Key(1.0800f, -17.42649f, 7.24008f, -3.01726f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 1.6 s. It opens on the same values as gravshift and moves the same
			// bones, with keys at 0.44 and 0.68 in place of 0.48 and 0.72. armLeft x moves less,
			// from 29.26 to -25.74, head has no fourth key, and lower_armLeft stops at 92.5 from
			// 0.44. The final pose holds from 0.68.
			case "animation.cmoon.groundslam" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 0.49778F, -18.17962F, 23.37358F),
							new Key(0.44F, -37.38889F, 29.84629F, 84.82389F), new Key(0.68F, 52.61111F, 29.84629F, 84.82389F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, 15.68919F, 4.82516F, -20.45205F),
							new Key(0.44F, 29.26321F, -25.26127F, -53.45663F), new Key(0.68F, -25.73679F, -25.26127F, -53.45663F) }),
					new Track("head", new Key[] { new Key(0.00F, -15.00000F, 0.00000F, 0.00000F),
							new Key(0.44F, -15.20569F, 22.47741F, -1.03509F), new Key(0.68F, -16.82350F, -33.13514F, 14.28235F) }),
					new Track("lower_armLeft",
							new Key[] { new Key(0.00F, 20.00000F, 0.00000F, 0.00000F), new Key(0.44F, 92.50000F, 0.00000F, 0.00000F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 30.00000F, 0.00000F, 0.00000F),
							new Key(0.44F, 92.50000F, 0.00000F, 0.00000F), new Key(0.68F, 40.00000F, 0.00000F, 0.00000F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, -5.00000F, 0.00000F, 0.00000F),
							new Key(0.44F, -2.57673F, -9.96156F, 0.88045F), new Key(0.68F, -2.57719F, 10.01862F, -0.01423F) }),
					new Track("body",
							new Key[] { new Key(0.00F, -32.50000F, 0.00000F, 0.00000F), new Key(0.44F, -26.33914F, -24.94169F, 17.23442F),
									new Key(0.68F, -46.95902F, 11.57148F, -30.66108F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Plays once over 1.6 s. It opens like groundslam, and its armLeft and lower_armLeft
			// tracks match groundslam's key for key. armRight x rises from -47.66 at 0.44 to 98.53
			// at 0.64 and 117.44 at 1.04, with lower_armRight moving alongside to 72.5. head,
			// upperBody and body end at 0.96, and the pose holds from 1.04.
			case "animation.cmoon.groundshoot" -> new Track[] {
					new Track("torso", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("armRight", new Key[] { new Key(0.00F, 0.49778F, -18.17962F, 23.37358F),
							new Key(0.44F, -47.66029F, 23.65802F, 56.94721F), new Key(0.64F, 98.53380F, -17.30831F, -43.24366F),
							new Key(1.04F, 117.43532F, -14.69797F, 12.50602F) }),
					new Track("armLeft", new Key[] { new Key(0.00F, 15.68919F, 4.82516F, -20.45205F),
							new Key(0.44F, 29.26321F, -25.26127F, -53.45663F), new Key(0.68F, -25.73679F, -25.26127F, -53.45663F) }),
					new Track("head", new Key[] { new Key(0.00F, -15.00000F, 0.00000F, 0.00000F),
							new Key(0.44F, -15.20569F, 22.47741F, -1.03509F), new Key(0.96F, 30.67650F, -33.13514F, 14.28235F) }),
					new Track("lower_armLeft",
							new Key[] { new Key(0.00F, 20.00000F, 0.00000F, 0.00000F), new Key(0.44F, 92.50000F, 0.00000F, 0.00000F) }),
					new Track("lower_armRight", new Key[] { new Key(0.00F, 30.00000F, 0.00000F, 0.00000F),
							new Key(0.44F, 92.50000F, 0.00000F, 0.00000F), new Key(0.64F, 15.23897F, 14.72682F, -43.01920F),
							new Key(1.04F, 72.50000F, 0.00000F, 0.00000F) }),
					new Track("upperBody", new Key[] { new Key(0.00F, -5.00000F, 0.00000F, 0.00000F),
							new Key(0.44F, 9.92327F, -9.96156F, 0.88045F), new Key(0.96F, -22.57719F, 10.01862F, -0.01423F) }),
					new Track("body",
							new Key[] { new Key(0.00F, -32.50000F, 0.00000F, 0.00000F), new Key(0.44F, -26.33914F, -24.94169F, 17.23442F),
									new Key(0.96F, -66.95902F, 11.57148F, -30.66108F) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Loops every 3.125 s, with keys at 0, 1.5417 and 3.125 and the last repeating the
			// first. Both arms and body x rise by 5 toward the middle key, upperBody x falls by 5,
			// and head x falls by 2.5. torso is fixed at y -20. There are no leg tracks, so the
			// legs keep earlier rotations. Example: at 1.5417 s, body reads exactly 10.
			case "animation.cmoon.remoteidle" -> new Track[] {
					new Track("armRight", new Key[] { new Key(0.0000f, 74.06894f, -25.13644f, 19.41200f),
							new Key(1.5417f, 79.06894f, -25.13644f, 19.41200f), new Key(3.1250f, 74.06894f, -25.13644f, 19.41200f) }),
					new Track("armLeft", new Key[] { new Key(0.0000f, 72.02037f, 35.67656f, -6.23964f),
							new Key(1.5417f, 77.02037f, 35.67656f, -6.23964f), new Key(3.1250f, 72.02037f, 35.67656f, -6.23964f) }),
					new Track("torso", new Key[] { new Key(0.0000f, 0.00f, -20.00f, 0.00f) }),
					new Track("body", new Key[] { new Key(0.0000f, 5.00f, 0.00f, 0.00f), new Key(1.5417f, 10.00f, 0.00f, 0.00f),
							new Key(3.1250f, 5.00f, 0.00f, 0.00f) }),
					new Track("upperBody", new Key[] { new Key(0.0000f, -5.00f, 0.00f, 0.00f), new Key(1.5417f, -10.00f, 0.00f, 0.00f),
							new Key(3.1250f, -5.00f, 0.00f, 0.00f) }),
					new Track("head", new Key[] { new Key(0.0000f, -2.07380f, 20.14913f, -0.08263f),
							new Key(1.5417f, -4.57380f, 20.14913f, -0.08263f), new Key(3.1250f, -2.07380f, 20.14913f, -0.08263f) }),
					new Track("base", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }),
					new Track("Stand", new Key[] { new Key(0.00F, 0.00000F, 0.00000F, 0.00000F) }) };
			// Any unmatched name gives null, and apply returns at once without touching any part.
			default -> null;
		};
	}
}
