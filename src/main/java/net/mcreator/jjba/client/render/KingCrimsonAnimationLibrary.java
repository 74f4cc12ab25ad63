/*
 * Poses a set of model parts from keyframe tables written into the code, with one table per
 * animation name. A caller passes apply a map from bone name to ModelPart, an animation name and
 * an age in ticks. apply gets a newly built array of Track records from tracks, and for each track
 * whose bone is in the map it asks sample for one interpolated Key per channel. It writes that Key
 * into the part's rotation, position or scale fields. sample sorts a channel's keys by time,
 * clamps outside the key range and interpolates linearly between neighbours. No state is kept
 * between calls: the result depends only on the arguments and on the values the parts already
 * hold.
 */
package net.mcreator.jjba.client.render;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Declares no fields, and every member is static. Repeated or concurrent calls share nothing
 * except the ModelPart objects the callers pass in, because every table is rebuilt on each call.
 */
public final class KingCrimsonAnimationLibrary {
	/**
	 * The private, empty constructor means no instance can be created from outside the class, so
	 * the static apply is the only entry point.
	 */
	private KingCrimsonAnimationLibrary() {
	}

	/**
	 * Writes one frame of the named animation into the mapped parts. Bones absent from the map are
	 * skipped, and map entries that no track names are left alone. Rotation and scale are
	 * assigned, while position is added to whatever the part already holds. The age can be any
	 * float, including fractional ticks. Negative ages clamp to each channel's first key and large
	 * ages clamp to its last key, so nothing loops here. For example, an age of 30 ticks samples
	 * every channel at 1.5 s.
	 */
	public static void apply(Map<String, ModelPart> bones, String animation, float age) {
		// tracks allocates a new array, with new Key arrays, on every call. The in-place sort that
		// sample later does on those arrays therefore never carries over to another frame or
		// another caller.
		Track[] tracks = tracks(animation);
		// A null result comes both from a null name and from any name the switch does not list. In
		// either case the method returns before touching any part, so an unknown animation leaves
		// every part exactly as it was.
		if (tracks == null)
			return;
		// age is in ticks, keyframe times are in seconds
		for (Track t : tracks) {
			// Bone names are matched exactly against the map's keys, case included, so "Stand",
			// "BAM" and "lower_legRight" must be spelled that way by the caller. When the bone is
			// missing, all three channels of that track are skipped together.
			ModelPart p = bones.get(t.bone());
			if (p == null)
				continue;
			// Dividing by 20 converts ticks to seconds at 20 ticks per second, and the same
			// conversion is repeated for each channel. A null result means this channel has no
			// keys. In that case the part's rotation fields are not written and keep whatever the
			// caller or an earlier frame left in them; for example, eyeRight in idle has no
			// rotation keys.
			Key r = sample(t.rotation(), age / 20f);
			if (r != null) {
				// Key values are degrees and Math.toRadians converts them, so the idle legRight
				// key of 22.5 becomes about 0.3927 rad. The X component keeps its sign.
				p.xRot = (float) Math.toRadians(r.x());
				// Y is negated before conversion. The idle Stand key of 120.5 on Y therefore
				// becomes a yRot of about -2.1031 rad. New keys must follow the same flipped Y
				// convention the tables already use, or the turn comes out mirrored.
				p.yRot = (float) Math.toRadians(-r.y());
				// Z is negated the same way as Y, so the idle armRight key of 17.5 on Z gives a
				// zRot of about -0.3054 rad.
				p.zRot = (float) Math.toRadians(-r.z());
			}
			// Position is sampled at the same time in seconds but against its own key array. Its
			// key times need not line up with the rotation keys of the same track; each channel is
			// clamped and interpolated on its own.
			Key q = sample(t.position(), age / 20f);
			if (q != null) {
				// The offset is added to the part's current x rather than assigned. The final
				// position is therefore whatever the part held on entry plus the sampled key.
				// Calling apply twice on the same parts without restoring their positions adds the
				// offset twice.
				p.x += q.x();
				// Y is subtracted while X and Z are added. For example, the idle Stand position at
				// 0 s has y 0.5, so p.y drops by 0.5. At 1.0 s it is interpolated to about 0.1622,
				// so p.y drops by that amount.
				p.y -= q.y();
				// Z is added with its sign unchanged, like X. A zero key, such as the eyes entries
				// in idle, leaves the position as it was.
				p.z += q.z();
			}
			// Scale channels are rare in these tables. Every animation except barrage gives BAM a
			// single scale key of 0 on all three axes, while barrage gives it 1. Beyond BAM, only
			// the eyes in donut and the six barrage arm tracks carry scale keys.
			Key s = sample(t.scale(), age / 20f);
			if (s != null) {
				// Scale factors are assigned as sampled: 0 flattens that axis of the part to
				// nothing and 1 is unscaled size. All three axes are written together from the one
				// Key, so a channel cannot animate just one axis while leaving the others alone.
				p.xScale = s.x();
				p.yScale = s.y();
				p.zScale = s.z();
			}
		}
	}

	// Linear interpolation between the keyframes around the given time, clamped to the first and last keyframe.
	private static Key sample(Key[] keys, float time) {
		// Some channels list keys out of time order, so the keys are first sorted into ascending
		// time order. The search below takes the first key at or after the time.
		if (keys == null || keys.length == 0)
			return null;
		// Sorts the caller's array in place on every call, for every channel of every frame. This
		// has no lasting effect because tracks supplies fresh arrays each time. Arrays.sort on
		// objects is stable, so keys with equal times keep their listed order. For example, the
		// summon eyeRight positions listed at 0.5, 1 and 0 s end up ordered 0, 0.5, 1.
		Arrays.sort(keys, (k1, k2) -> Float.compare(k1.t(), k2.t()));
		// A single key is returned whatever the time, which makes that channel a constant pose.
		// Before the first key the first key is held. For example, the heavy lower_legLeft starts
		// at 0.16 s, so from 0 to 3.2 ticks it stays at -10. The returned key keeps its own t,
		// which apply never reads.
		if (keys.length == 1 || time <= keys[0].t())
			return keys[0];
		// At or past the last key the channel holds its final value with no wrap-around. Idle at
		// 70 ticks, which is 3.5 s, therefore returns its 3 s keys. The >= also catches the exact
		// final time, so the loop below only sees times strictly inside the range.
		if (time >= keys[keys.length - 1].t())
			return keys[keys.length - 1];
		// By this point time is strictly greater than the first key's time and strictly less than
		// the last key's time. Some later key therefore satisfies the test below, and the loop
		// returns before it finishes. The index starts at 1 so that keys[i - 1] always exists.
		for (int i = 1; i < keys.length; i++) {
			// Every earlier key failed this test, so time is strictly after keys[i - 1].t(). If
			// two neighbouring keys share a time, that pair is never chosen, because the time
			// cannot be both above and at-or-below the same value. The denominator computed below
			// is therefore always positive.
			if (time <= keys[i].t()) {
				Key a = keys[i - 1], b = keys[i];
				// q lies in (0, 1]. For example, take the idle Stand position at 20 ticks, which
				// is 1.0 s. Here a is the 0 s key with y 0.5 and b is the 1.48 s key with y 0.
				// Then q = 1.0 / 1.48 ≈ 0.6757, and y = 0.5 + (0 − 0.5) × 0.6757 ≈ 0.1622.
				float q = (time - a.t()) / (b.t() - a.t());
				// All three components use the same q, and rotations are blended component by
				// component in degrees. For example, between the barrage_right_arm scale keys at
				// 0.20024 s (1, 1, 1.5) and 0.24029 s (0, 0, 0), a time of 0.22 s (4.4 ticks)
				// gives q ≈ 0.4934. That yields a scale of about 0.507, 0.507, 0.760. The result
				// carries the query time as its t.
				return new Key(time, a.x() + (b.x() - a.x()) * q, a.y() + (b.y() - a.y()) * q,
						a.z() + (b.z() - a.z()) * q);
			}
		}
		// Reached only when every comparison above is false, which happens when time is NaN, for
		// example from a NaN age. Comparisons with NaN always fail, so both clamps and the loop
		// fall through and the last sorted key is returned.
		return keys[keys.length - 1];
	}

	/**
	 * One keyframe: t is seconds from the start of the animation, and x, y, z hold degrees for
	 * rotation, model units for position or factors for scale, depending on the channel array it
	 * sits in. sample also builds Keys as its results, and there t is the query time instead.
	 */
	private record Key(float t, float x, float y, float z) {
	}

	/**
	 * Names one bone and its three channels. An empty array means the channel is not animated, and
	 * sample returns null for it, as it would for a null array. The tables here always pass
	 * arrays, empty where unused.
	 */
	private record Track(String bone, Key[] rotation, Key[] position, Key[] scale) {
	}

	/**
	 * Builds the full table for the named animation on every call, allocating every Track and Key
	 * each time. It returns null for a null name or any unlisted name. Names must match exactly,
	 * prefix and case included.
	 */
	private static Track[] tracks(String animation) {
		// A switch on a null String throws NullPointerException. This check must therefore come
		// first, so that a null name gives the same null result as an unknown name instead of an
		// exception.
		if (animation == null)
			return null;
		// A switch expression with arrow cases: there is no fall-through, and each case yields
		// exactly one newly built array. Within an array, tracks are processed in listed order,
		// and each bone appears at most once per animation, so the order does not change the
		// result.
		return switch (animation) {
		// The last keys sit at 3 s, which is 60 ticks. Most moving channels peak at 1.48 s and
		// return at 3 s to their 0 s value, so the start and end poses are equal. Because sample
		// clamps rather than wraps, ages past 60 hold the 3 s pose, so a caller that wants
		// repetition has to pass the age modulo 60. Stand keeps a constant Y rotation of 120.5
		// while its position rises and falls by 0.5.
		case "animation.kingcrimson.idle" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 120.5f, 0f) }, new Key[] { new Key(0f, 0f, 0.5f, 0f), new Key(1.48f, 0f, 0f, 0f), new Key(3f, 0f, 0.5f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 22.5000f, 0f, 0f), new Key(1.48f, 24.5000f, 0f, 0f), new Key(3f, 22.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -52.5000f, 0f, 0f), new Key(1.48f, -55f, 0f, 0f), new Key(3f, -52.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 5f, 0f, 0f), new Key(1.48f, 5f, 0f, 0f), new Key(3f, 5f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.250f, 0f), new Key(1.48f, 0f, -0.250f, 0f), new Key(3f, 0f, -0.250f, 0f) }, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, -10f, -57.5000f, 0f), new Key(1.48f, -12f, -57.5000f, 0f), new Key(3f, -10f, -57.5000f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 1f, 0f, 0f), new Key(1.48f, 1f, 0f, 0f), new Key(3f, 1f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 0f, 0f, 17.5000f), new Key(1.48f, 0f, 0f, 20f), new Key(3f, 0f, 0f, 17.5000f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 0f, 0f, -7.5000f), new Key(1.48f, 2.44081f, 0.540940f, -12.488480f), new Key(3f, 0f, 0f, -7.5000f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -22.326480f, -2.863130f, -6.934880f), new Key(1.48f, -22.191570f, -3.810240f, -9.252490f), new Key(3f, -22.326480f, -2.863130f, -6.934880f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 29.976380f, -1.249700f, 2.165410f), new Key(1.48f, 34.5000f, 0f, 0f), new Key(3f, 29.976380f, -1.249700f, 2.165410f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -9.916150f, -1.298760f, -7.387330f), new Key(1.48f, -9.851080f, -1.727940f, -9.851080f), new Key(3f, -9.916150f, -1.298760f, -7.387330f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(1.48f, -15f, 0f, 0f), new Key(3f, -10f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }),
				new Track("eyes", new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(1.48f, 0f, 0f, 0f), new Key(3f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(1.48f, 0f, 0f, 0f), new Key(3f, 0f, 0f, 0f) }, new Key[] {}) };
		// Runs to 1 s, which is 20 ticks. Every rotation track's 1 s key equals the idle track's 0
		// s key for the same bone, for example Stand ends at 120.5 and head at −10, −57.5, so idle
		// can take over from the final frame without a jump. eyeRight position keys are listed out
		// of order and depend on the sort. lower_legRight has one position key, a constant offset.
		// Stand has no position keys here, so its position is not written.
		case "animation.kingcrimson.summon" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.166700f, 0f, 0f, 0f), new Key(0.583300f, 0f, 5f, 0f), new Key(1f, 0f, 120.5f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 30f, 0f, 0f), new Key(0.166700f, 40f, 0f, 0f), new Key(0.583300f, 10.003290f, -2.896040f, 2.027930f), new Key(1f, 22.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -77.5000f, 0f, 0f), new Key(0.166700f, -95f, 0f, 0f), new Key(0.583300f, -17.5000f, 0f, 0f), new Key(1f, -52.5000f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.250f, -0.250f) }, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 27.5000f, 0f, 0f), new Key(0.166700f, -10f, 0f, 0f), new Key(0.583300f, 2.497420f, 4.890990f, -0.002390f), new Key(1f, -5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, -60f, 0f, 0f), new Key(0.166700f, -20f, 0f, 0f), new Key(0.583300f, 4.995270f, 0.217820f, -4.990500f), new Key(1f, 5f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.250f, 0f) }, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, -20f, 0f, 0f), new Key(0.166700f, -32.5000f, 0f, 0f), new Key(0.583300f, -11.354000f, -11.114570f, 1.444150f), new Key(1f, -10f, -57.5000f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0.500000f, 0.300000f, 0f, 0f), new Key(1f, 1f, 0f, 0f), new Key(0f, 0.500000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 30.164440f, 30.086940f, 5.125990f), new Key(0.166700f, 44.817210f, 33.701050f, 9.197260f), new Key(0.583300f, -41.041770f, -27.760540f, 32.180830f), new Key(1f, 0f, 0f, 17.5000f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 90f, 0f, 0f), new Key(0.166700f, 90f, 0f, 0f), new Key(0.583300f, 89.330370f, -14.985390f, -87.411930f), new Key(1f, 0f, 0f, -7.5000f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 53.225410f, -24.297790f, -18.088010f), new Key(0.166700f, 80.400950f, -27.745090f, -34.348080f), new Key(0.583300f, 3.827350f, -17.089130f, -12.825250f), new Key(1f, -22.326480f, -2.863130f, -6.934880f) }, new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 70f, 0f, 0f), new Key(0.166700f, 70f, 0f, 0f), new Key(0.583300f, 105.708020f, 16.270140f, 53.308540f), new Key(1f, 29.976380f, -1.249700f, 2.165410f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 11.319490f, 11.322590f, -5.276330f), new Key(0.166700f, 16.319490f, 11.322590f, -5.276330f), new Key(0.583300f, 32.5000f, 45f, 0f), new Key(1f, -9.916150f, -1.298760f, -7.387330f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -65f, 0f, 0f), new Key(0.166700f, -92.5000f, 0f, 0f), new Key(0.583300f, -80f, 0f, 0f), new Key(1f, -10f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }),
				new Track("eyes", new Key[] {}, new Key[] { new Key(0f, 0f, 1f, 0f), new Key(0.500000f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.500000f, 0f, 0f), new Key(0.500000f, -0.300000f, 0f, 0f), new Key(1f, 0f, 0f, 0f) }, new Key[] {}) };
		// Keys run to 1.12 s (upperBody), about 22.4 ticks. Several tracks start late and hold
		// their first key until then: lower_legRight from 0.72 s, and lower_armRight, armLeft and
		// lower_armLeft from 0.36 s. Every rotation track except lower_legLeft ends on the same
		// values that light_followup starts with, and so does the torso position.
		case "animation.kingcrimson.dual_chop" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, -39.5000f, 0f), new Key(0.360000f, 0f, -67f, 0f), new Key(0.480000f, -24.228590f, 42.884650f, -16.869460f), new Key(0.720000f, 0f, 67f, 0f), new Key(0.840000f, -23.838560f, -41.927020f, 16.606420f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.360000f, 0f, 0.330000f, 2f), new Key(0.480000f, 0f, 0.500000f, -10f), new Key(0.720000f, 0f, 0.500000f, -8f), new Key(0.960000f, 0f, 0.500000f, -10f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -15f, 0f, 0f), new Key(0.360000f, -10f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0.720000f, -17.5000f, 0f, 0f), new Key(0.760000f, -17.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 0f, 10f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 0f, 12.5000f, 0f), new Key(0.360000f, 0f, -10f, 0f), new Key(0.480000f, 0f, 10f, 0f), new Key(0.720000f, 0f, 20f, 0f), new Key(1.120000f, 0f, 7.5000f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 0f, 17.5000f, 0f), new Key(0.280000f, 0f, 62.5000f, 0f), new Key(0.320000f, 0f, 62.250000f, 0f), new Key(0.360000f, 0f, 63.310000f, 0f), new Key(0.440000f, 0f, -23.500000f, 0f), new Key(0.680000f, 0f, -90f, 0f), new Key(0.880000f, 12.5000f, 27.5000f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 14.318000f, -22.059340f, 20.697160f), new Key(0.360000f, 98.636880f, -6.173010f, -38.684170f), new Key(0.480000f, 68.934550f, 2.047670f, -29.974360f), new Key(0.720000f, -27.5000f, 2.047670f, 0f), new Key(0.840000f, -11.635170f, -3.349880f, 17.238880f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0.360000f, 95f, 0f, 0f), new Key(0.480000f, 12.5000f, 0f, 0f), new Key(0.720000f, 40f, 0f, 0f), new Key(0.840000f, 47.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0.360000f, -22.5000f, 0f, 0f), new Key(0.480000f, -45f, 0f, 0f), new Key(0.720000f, 179.96799f, 44.056710f, 73.020960f), new Key(0.920000f, 91.664890f, 30.082730f, 86.509510f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0.360000f, 49.892400f, -3.828210f, 3.218740f), new Key(0.720000f, 38.838830f, -34.387520f, 35.048880f), new Key(0.840000f, 0f, 0f, 0f) }, new Key[] { new Key(0f, 0f, 0.750000f, 0f) }, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 7.5000f, 0f, 0f), new Key(0.360000f, 32.5000f, 0f, 0f), new Key(0.720000f, 47.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -42.5000f, 0f, 0f), new Key(0.360000f, -65f, 0f, 0f), new Key(0.720000f, -80f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Ends at 0.6 s, which is 12 ticks. lower_armRight and lower_armLeft rotations stop at
		// 0.32 s and hold from then on. The position channels of legRight, armRight and legLeft
		// stay at zero until 0.32 s and then move to their 0.6 s offsets. The torso position
		// starts and ends at 0.5, −10, with −3.125 on Z in between.
		case "animation.kingcrimson.light_followup" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, -23.838560f, -41.927020f, 16.606420f), new Key(0.320000f, -31.332990f, -70.098650f, 29.778430f), new Key(0.600000f, -23.161100f, 21.459100f, 0.471570f) }, new Key[] { new Key(0f, 0f, 0.500000f, -10f), new Key(0.320000f, 0f, 0.500000f, -3.125f), new Key(0.600000f, 0f, 0.500000f, -10f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.320000f, 0f, -25f, 0f), new Key(0.600000f, 0f, 16f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.320000f, 0f, 0f, 0f), new Key(0.600000f, -0.550000f, 0f, -2.350f) }, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -17.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 0f, 10f, 0f), new Key(0.320000f, 2.963960f, -8.757170f, -4.344200f), new Key(0.600000f, 5.220310f, 45.974770f, 2.271160f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 0f, 7.5000f, 0f), new Key(0.320000f, 2.222980f, -6.279830f, -4.584580f), new Key(0.600000f, -10.198920f, 16.203090f, -3.698880f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 12.5000f, 27.5000f, 0f), new Key(0.320000f, 8.069350f, 41.974300f, 13.799310f), new Key(0.600000f, 8.868860f, -47.398890f, 1.830620f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f), new Key(0.320000f, 0f, 0f, 0f), new Key(0.600000f, 0.825000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f), new Key(0.320000f, -0.575000f, 0f, 0f), new Key(0.600000f, 0.030000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, -11.635170f, -3.349880f, 17.238880f), new Key(0.320000f, -42.441620f, 5.387700f, 80.718090f), new Key(0.600000f, 60.058380f, 5.387700f, 80.718090f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.320000f, 0f, 0f, 0f), new Key(0.600000f, 0f, -1f, -0.800f) }, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 47.5000f, 0f, 0f), new Key(0.320000f, 91.827370f, -22.462530f, -92.542130f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 91.664890f, 30.082730f, 86.509510f), new Key(0.320000f, 50.517420f, -9.011170f, -57.186940f), new Key(0.600000f, -29.482580f, -9.011170f, -57.186940f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.320000f, 65.732990f, 13.348550f, 32.117710f) }, new Key[] { new Key(0f, 0f, 0.750000f, 0f) }, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 47.5000f, 0f, 0f), new Key(0.320000f, 52.579880f, 38.645870f, -0.109350f), new Key(0.600000f, 12.597270f, 77.709240f, -44.986560f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.320000f, 0f, 0f, 0f), new Key(0.600000f, -0.550000f, 0f, 0.500000f) }, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -57.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Runs to 1.16 s (legRight), about 23.2 ticks. The torso, body, upperBody, head, armRight,
		// legRight, legLeft and lower_legLeft tracks start on the same first keys as dual_chop.
		// The eye positions and lower_legRight begin at 0.4 s and hold their first key before
		// that. The torso position keys fall at 0.4, 0.52 and 0.92 s, between its rotation keys,
		// and the two channels interpolate independently.
		case "animation.kingcrimson.sweep" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, -39.5f, 0f), new Key(0.4f, -12.5f, -67f, 0f), new Key(0.76f, -12.5f, 67f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.4f, 0f, -0.5f, 2f), new Key(0.52f, 0f, -1f, -9f), new Key(0.92f, 0f, 0f, -8f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -15f, 0f, 0f), new Key(0.4f, -13.4936f, -21.93857f, 5.123f), new Key(0.6f, -25.97431f, -6.19839f, 50.50102f), new Key(1.16f, -17.94843f, -18.53658f, 17.94843f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0.4f, -27.5f, 0f, 0f), new Key(0.76f, -17.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 0f, 10f, 0f), new Key(0.4f, -40f, 10f, 0f), new Key(0.6f, -52.5f, 10f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 0f, 12.5f, 0f), new Key(0.4f, -44.74474f, -19.06761f, 8.90015f), new Key(0.76f, -32.5f, 20f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 0f, 17.5f, 0f), new Key(0.4f, 42.56699f, 52.41972f, 49.21125f), new Key(0.68f, 39.84692f, -39.73471f, -13.82548f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0.4f, 0.3f, 0f, 0f), new Key(0.76f, 1f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0.4f, -0.3f, 0f, 0f), new Key(0.76f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 14.318f, -22.05934f, 20.69716f), new Key(0.4f, 114.03657f, 6.45775f, -71.17135f), new Key(0.52f, 141.22334f, 25.10646f, -32.88872f), new Key(0.84f, 83.60937f, 20.21449f, 36.76608f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 20f, 0f, 0f), new Key(0.4f, 95f, 0f, 0f), new Key(0.52f, 12.5f, 0f, 0f), new Key(0.76f, 40f, 0f, 0f), new Key(0.88f, 47.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -22.5f, 0f, 0f), new Key(0.4f, -42.93717f, 7.35559f, -6.79333f), new Key(0.6f, -12.54707f, -18.82943f, -55.41141f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0.4f, 49.8924f, -3.82821f, 3.21874f), new Key(0.76f, 88.90391f, -3.66974f, 18.25026f) }, new Key[] { new Key(0f, 0f, 0.75f, 0f) }, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 7.5f, 0f, 0f), new Key(0.4f, 60f, 0f, 0f), new Key(0.76f, 47.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -42.5f, 0f, 0f), new Key(0.4f, -105f, 0f, 0f), new Key(0.76f, -80f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Lasts 3 s (60 ticks), with most limbs peaking at 1.56 s and returning to their 0 s
		// values. The Stand position Y goes 0, 0.25, 0, −0.25, 0. Because apply subtracts Y, the
		// part is lowered by 0.25 near 0.76 s and raised by 0.25 near 2.32 s. The arm position
		// keys are identical pairs at 0 and 3 s, which makes them constant offsets.
		case "animation.kingcrimson.block" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.76f, 0f, 0.25f, 0f), new Key(1.56f, 0f, 0f, 0f), new Key(2.32f, 0f, -0.25f, 0f), new Key(3f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 25f, 0f, 0f), new Key(1.56f, 32.5f, 0f, 0f), new Key(3f, 25f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -55f, 0f, 0f), new Key(1.56f, -75f, 0f, 0f), new Key(3f, -55f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 4.5f, 0f, 0f), new Key(1.56f, 5.25f, 0f, 0f), new Key(3f, 4.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(1.56f, -10.75f, 0f, 0f), new Key(3f, -10f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 2.5f, 0f, 0f), new Key(3f, 2.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.3f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.3f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 99.87446f, 22.78892f, 39.16411f), new Key(1.56f, 102.37446f, 22.78892f, 39.16411f), new Key(3f, 99.87446f, 22.78892f, 39.16411f) }, new Key[] { new Key(0f, 0f, -1f, -1f), new Key(3f, 0f, -1f, -1f) }, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 80f, 0f, 0f), new Key(1.56f, 72.5f, 0f, 0f), new Key(3f, 80f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 87.81164f, -26.48911f, -26.19938f), new Key(1.56f, 82.81164f, -26.48911f, -26.19938f), new Key(3f, 87.81164f, -26.48911f, -26.19938f) }, new Key[] { new Key(0f, 0f, 0f, -1f), new Key(3f, 0f, 0f, -1f) }, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 70f, 0f, 0f), new Key(1.56f, 77.5f, 0f, 0f), new Key(3f, 70f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 5f, 0f, 0f), new Key(1.56f, 0f, 0f, 0f), new Key(3f, 5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -16f, 0f, 0f), new Key(1.56f, -11f, 0f, 0f), new Key(3f, -16f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Ends at 1 s. There is no body track, so that part's rotation is left as it was on entry.
		// armLeft reaches 193.108 on X at 0.52 s, and interpolation passes through the values in
		// between: at 0.26 s, q is 0.5 and X is about 96.55. Every rotation track except
		// lower_armRight, and the torso position, ends on the values overhead starts with.
		case "animation.kingcrimson.heavy" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 5f), new Key(0.52f, 8.06155f, 3.73171f, 32.10967f), new Key(0.96f, -58.26254f, -23.39767f, 43.42166f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.52f, 0f, 1f, 7f), new Key(0.96f, 0f, -3f, -4f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.52f, 22.5f, 0f, 0f), new Key(1f, -47.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -32.5f, 0f, 0f), new Key(0.56f, -15f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.52f, 7.5f, 15f, 0f), new Key(0.84f, -1.85504f, -27.13997f, -5.68694f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.52f, -30.00135f, -13.12479f, -8.96872f), new Key(0.72f, 38.70095f, 72.11023f, -2.22875f), new Key(1f, 25f, 77.5f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.3f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.3f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 0f, 0f, 20f), new Key(0.52f, 35.93866f, 12.2403f, 28.73739f), new Key(0.92f, -65.23502f, 16.3882f, 35.63367f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 12.5f, 0f, -7.5f), new Key(0.52f, 67.5f, 0f, -40f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 0f, 0f, -15f), new Key(0.52f, 193.108f, 1.72257f, 1.72453f), new Key(0.96f, 45.608f, 1.72257f, 1.72453f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 7.5f, 0f, 12.5f), new Key(0.52f, 27.29887f, 3.45533f, 5.83933f), new Key(1f, -7.70113f, 3.45533f, 5.83933f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -15f, 0f, 0f), new Key(0.52f, 75f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0.16f, -10f, 0f, 0f), new Key(0.52f, -92.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Runs to 1.64 s (torso rotation), about 32.8 ticks. The lower_legLeft keys begin at 1.08
		// s, so before then the part holds −92.5, which is the value heavy ends on. The torso
		// position stops changing after 1.32 s while its rotation continues. lower_legRight
		// carries one constant position key of −0.25 on Y and Z.
		case "animation.kingcrimson.overhead" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, -58.262540f, -23.397670f, 43.421660f), new Key(0.600000f, 0f, -35f, 10f), new Key(1.040000f, 0f, -55f, 10f), new Key(1.240000f, -6.152450f, 63.278830f, 30.110100f), new Key(1.640000f, -3.409070f, 35.863330f, 33.611010f) }, new Key[] { new Key(0f, 0f, -3f, -4f), new Key(0.600000f, 0f, 0f, 4f), new Key(0.960000f, 0f, 0f, 6f), new Key(1.320000f, 0f, -2f, -10f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -47.5000f, 0f, 0f), new Key(1.080000f, 12.5000f, 0f, 0f), new Key(1.240000f, 34.588590f, -18.829430f, -12.547070f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -15f, 0f, 0f), new Key(0.840000f, -32.5000f, 0f, 0f), new Key(1.240000f, -92.5000f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.250f, -0.250f) }, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, -1.855040f, -27.139970f, -5.686940f), new Key(1.080000f, -1.949530f, -32.137220f, -5.496040f), new Key(1.200000f, -1.912650f, 30.333920f, -7.499610f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 25f, 77.5000f, 0f), new Key(1.040000f, 0f, 77.5000f, 0f), new Key(1.160000f, 25.505550f, -67.731260f, -27.273170f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, -65.235020f, 16.388200f, 35.633670f), new Key(0.960000f, -57.225570f, 4.277700f, 89.498140f), new Key(1.080000f, -51.849220f, 18.420220f, 108.897610f), new Key(1.200000f, 54.171230f, 12.867840f, 102.035350f), new Key(1.480000f, 74.171230f, 12.867840f, 102.035350f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 110f, 0f, 0f), new Key(1.080000f, 90f, 20f, -90f), new Key(1.200000f, 78.829770f, -28.024320f, -67.204120f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 45.608000f, 1.722570f, 1.724530f), new Key(1.000000f, -9.929260f, -20.293480f, -63.218650f), new Key(1.160000f, -67.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, -7.701130f, 3.455330f, 5.839330f), new Key(1.000000f, 67.5000f, 0f, 0f), new Key(1.160000f, 30f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 75f, 0f, 0f), new Key(1.080000f, 5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(1.080000f, -92.5000f, 0f, 0f), new Key(1.240000f, -45f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Lasts until 2.88 s (armRight), 57.6 ticks. The torso rotation lists its 0 s key last.
		// Without the sort, keys[0] would be the 0.88 s key and keys[last] would be the 0 s key,
		// so any time above 0.88 would clamp to the 0 s key and nothing in between would play. The
		// eyes scale Y dips from 1 to 0.7 at 1.24 s, and 1, 1, 1 holds before 0.36 s. The armRight
		// position starts at 1.32 s.
		case "animation.kingcrimson.donut" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0.880000f, -8.110030f, -22.297110f, 3.094720f), new Key(1.040000f, -8.110030f, -22.297110f, 3.094720f), new Key(1.360000f, -11.027050f, -46.967760f, 8.106920f), new Key(1.640000f, -8.872210f, 32.188260f, -4.753460f), new Key(2.200000f, -8.872210f, 32.188260f, -4.753460f), new Key(2.360000f, -7.761400f, -14.868700f, 2.003070f), new Key(0f, 7.5000f, 0f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(1.320000f, 0f, 0f, 5f), new Key(1.440000f, 0f, 0f, -9f), new Key(2.160000f, 0f, 0f, -9f), new Key(2.280000f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 15f, 0f, 0f), new Key(1.320000f, 85.520000f, 0f, 0f), new Key(1.560000f, 55f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -37.5000f, 0f, 0f), new Key(1.320000f, -106.080000f, 0f, 0f), new Key(1.560000f, -67.5000f, 0f, 0f), new Key(1.680000f, -65f, 0f, 0f), new Key(2.280000f, -65f, 0f, 0f), new Key(2.360000f, -65f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 2.5000f, 0f, 0f), new Key(1.320000f, -17.378840f, -17.482810f, -0.787950f), new Key(1.440000f, 10.926100f, 30.849470f, 20.390410f), new Key(2.200000f, 24.572210f, 10.650760f, 9.708280f), new Key(2.360000f, 25.596570f, -18.925890f, -3.954070f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, -5.359400f, 0.306690f, -0.954450f), new Key(1.280000f, -23.948240f, 67.201890f, -13.822120f), new Key(1.480000f, -7.860040f, -46.922240f, 4.832340f), new Key(2.200000f, -7.860040f, -46.922240f, 4.832340f), new Key(2.360000f, -6.558200f, 35.133060f, -4.712920f) }, new Key[] {}, new Key[] {}),
				new Track("eyes", new Key[] {}, new Key[] { new Key(0.360000f, 0f, 0f, 0f), new Key(1.240000f, 0f, 0.300000f, 0f), new Key(1.480000f, 0f, 0f, 0f) }, new Key[] { new Key(0.360000f, 1f, 1f, 1f), new Key(1.240000f, 1f, 0.700000f, 1f), new Key(1.480000f, 1f, 1f, 1f) }),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, -16.908420f, 6.212710f, 10.868150f), new Key(1.320000f, -77.890980f, -42.437180f, 112.276770f), new Key(1.640000f, 121.654360f, -64.499580f, -85.825970f), new Key(2.200000f, 113.579960f, -55.612140f, -76.540680f), new Key(2.880000f, 73.051760f, -78.782560f, -24.477200f) }, new Key[] { new Key(1.320000f, 0f, 0f, 0f), new Key(1.520000f, 1f, -1f, -1.250f), new Key(2.200000f, 0f, -1f, -1.250f) }, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 30f, 0f, 0f), new Key(1.320000f, 0.797870f, 0.730350f, -71.441130f), new Key(1.440000f, -0.791590f, -0.249580f, -17.498280f), new Key(1.640000f, -0.415020f, -0.718800f, -59.997400f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 0f, 0f, -15f), new Key(0.960000f, 50.308200f, -27.190120f, 2.002140f), new Key(1.240000f, 61.199920f, -38.208530f, 14.145840f), new Key(1.680000f, 34.706460f, 41.371240f, -25.746710f), new Key(2.200000f, 34.706460f, 41.371240f, -25.746710f), new Key(2.680000f, 32.830480f, 42.761170f, -28.546210f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 19.844200f, -8.232120f, 3.479290f), new Key(1.240000f, 59.674610f, -47.264260f, -16.272680f), new Key(1.680000f, 25.326350f, 32.171310f, 29.626710f), new Key(2.200000f, 25.326350f, 32.171310f, 29.626710f), new Key(2.680000f, 39.581810f, 6.918790f, 69.704890f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -12.5000f, 0f, 0f), new Key(1.440000f, -20f, 0f, 0f), new Key(1.560000f, -30f, 0f, 0f), new Key(2.160000f, -30f, 0f, 0f), new Key(2.360000f, -2.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(1.320000f, -10f, 0f, 0f), new Key(1.560000f, -27.5000f, 0f, 0f), new Key(2.160000f, -27.5000f, 0f, 0f), new Key(2.360000f, -17.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// A pattern about 0.24 s long repeats four times, ending at 0.96115 s, about 19.2 ticks.
		// Many channels list keys out of time order, for example body gives 0.200240 before
		// 0.120140, so this table relies on the sort. There is no Stand track, and base comes
		// last. The six barrage arm tracks switch scale between 0 and values of 1 to 2, which
		// shrinks and regrows them between keys. BAM scale stays at 1.
		case "animation.kingcrimson.barrage" -> new Track[] {
				new Track("torso", new Key[] { new Key(0f, 2.5000f, 0f, 0f), new Key(0.240290f, 2.5000f, 0f, 0f), new Key(0.480580f, 2.5000f, 0f, 0f), new Key(0.720870f, 2.5000f, 0f, 0f), new Key(0.961150f, 2.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -25f, 0f, 0f), new Key(0.080100f, -45f, 0f, 0f), new Key(0.160190f, -45f, 0f, 0f), new Key(0.240290f, -25f, 0f, 0f), new Key(0.320380f, -45f, 0f, 0f), new Key(0.400480f, -45f, 0f, 0f), new Key(0.480580f, -25f, 0f, 0f), new Key(0.560670f, -45f, 0f, 0f), new Key(0.640770f, -45f, 0f, 0f), new Key(0.720870f, -25f, 0f, 0f), new Key(0.800960f, -45f, 0f, 0f), new Key(0.881060f, -45f, 0f, 0f), new Key(0.961150f, -25f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -25f, 0f, 0f), new Key(0.080100f, -7.5000f, 0f, 0f), new Key(0.160190f, -15f, 0f, 0f), new Key(0.240290f, -25f, 0f, 0f), new Key(0.320380f, -7.5000f, 0f, 0f), new Key(0.400480f, -15f, 0f, 0f), new Key(0.480580f, -25f, 0f, 0f), new Key(0.560670f, -7.5000f, 0f, 0f), new Key(0.640770f, -15f, 0f, 0f), new Key(0.720870f, -25f, 0f, 0f), new Key(0.800960f, -7.5000f, 0f, 0f), new Key(0.881060f, -15f, 0f, 0f), new Key(0.961150f, -25f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -20f, 0f, 0f), new Key(0.040050f, -20.654110f, 40.114850f, -15.405340f), new Key(0.080100f, -24.881220f, 49.168400f, -21.399590f), new Key(0.160190f, -28.520450f, -37.946910f, 20.127420f), new Key(0.200240f, -32.653730f, -48.298840f, 29.779720f), new Key(0.120140f, -20f, 0f, 0f), new Key(0.240290f, -20f, 0f, 0f), new Key(0.280340f, -20.654110f, 40.114850f, -15.405340f), new Key(0.320380f, -24.881220f, 49.168400f, -21.399590f), new Key(0.400480f, -28.520450f, -37.946910f, 20.127420f), new Key(0.440530f, -32.653730f, -48.298840f, 29.779720f), new Key(0.360430f, -20f, 0f, 0f), new Key(0.480580f, -20f, 0f, 0f), new Key(0.520620f, -20.654110f, 40.114850f, -15.405340f), new Key(0.560670f, -24.881220f, 49.168400f, -21.399590f), new Key(0.640770f, -28.520450f, -37.946910f, 20.127420f), new Key(0.680820f, -32.653730f, -48.298840f, 29.779720f), new Key(0.600720f, -20f, 0f, 0f), new Key(0.720870f, -20f, 0f, 0f), new Key(0.760910f, -20.654110f, 40.114850f, -15.405340f), new Key(0.800960f, -24.881220f, 49.168400f, -21.399590f), new Key(0.881060f, -28.520450f, -37.946910f, 20.127420f), new Key(0.921110f, -32.653730f, -48.298840f, 29.779720f), new Key(0.841010f, -20f, 0f, 0f), new Key(0.961150f, -20f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.040050f, -12.5000f, 0f, 0f), new Key(0.080100f, -19.170000f, 0f, 0f), new Key(0.160190f, -20f, 0f, 0f), new Key(0.200240f, -27.5000f, 0f, 0f), new Key(0.120140f, -10f, 0f, 0f), new Key(0.240290f, -10f, 0f, 0f), new Key(0.280340f, -12.5000f, 0f, 0f), new Key(0.320380f, -19.170000f, 0f, 0f), new Key(0.400480f, -20f, 0f, 0f), new Key(0.440530f, -27.5000f, 0f, 0f), new Key(0.360430f, -10f, 0f, 0f), new Key(0.480580f, -10f, 0f, 0f), new Key(0.520620f, -12.5000f, 0f, 0f), new Key(0.560670f, -19.170000f, 0f, 0f), new Key(0.640770f, -20f, 0f, 0f), new Key(0.680820f, -27.5000f, 0f, 0f), new Key(0.600720f, -10f, 0f, 0f), new Key(0.720870f, -10f, 0f, 0f), new Key(0.760910f, -12.5000f, 0f, 0f), new Key(0.800960f, -19.170000f, 0f, 0f), new Key(0.881060f, -20f, 0f, 0f), new Key(0.921110f, -27.5000f, 0f, 0f), new Key(0.841010f, -10f, 0f, 0f), new Key(0.961150f, -10f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 22.5000f, 0f, 0f), new Key(0.040050f, 18.348210f, -41.582760f, -9.495770f), new Key(0.080100f, 38.518710f, -45.475060f, -21.871890f), new Key(0.160190f, 47.295440f, 45.221570f, 23.829320f), new Key(0.200240f, 51.344170f, 48.483980f, 29.374300f), new Key(0.120140f, 22.5000f, 0f, 0f), new Key(0.240290f, 22.5000f, 0f, 0f), new Key(0.280340f, 18.348210f, -41.582760f, -9.495770f), new Key(0.320380f, 38.518710f, -45.475060f, -21.871890f), new Key(0.400480f, 47.295440f, 45.221570f, 23.829320f), new Key(0.440530f, 51.344170f, 48.483980f, 29.374300f), new Key(0.360430f, 22.5000f, 0f, 0f), new Key(0.480580f, 22.5000f, 0f, 0f), new Key(0.520620f, 18.348210f, -41.582760f, -9.495770f), new Key(0.560670f, 38.518710f, -45.475060f, -21.871890f), new Key(0.640770f, 47.295440f, 45.221570f, 23.829320f), new Key(0.680820f, 51.344170f, 48.483980f, 29.374300f), new Key(0.600720f, 22.5000f, 0f, 0f), new Key(0.720870f, 22.5000f, 0f, 0f), new Key(0.760910f, 18.348210f, -41.582760f, -9.495770f), new Key(0.800960f, 38.518710f, -45.475060f, -21.871890f), new Key(0.881060f, 47.295440f, 45.221570f, 23.829320f), new Key(0.921110f, 51.344170f, 48.483980f, 29.374300f), new Key(0.841010f, 22.5000f, 0f, 0f), new Key(0.961150f, 22.5000f, 0f, 0f) }, new Key[] { new Key(0f, 0f, 0f, -1f), new Key(0.120140f, 0f, 0f, -1f), new Key(0.240290f, 0f, 0f, -1f), new Key(0.360430f, 0f, 0f, -1f), new Key(0.480580f, 0f, 0f, -1f), new Key(0.600720f, 0f, 0f, -1f), new Key(0.720870f, 0f, 0f, -1f), new Key(0.841010f, 0f, 0f, -1f), new Key(0.961150f, 0f, 0f, -1f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0.200240f, 2.158170f, -34.242160f, 62.922510f), new Key(0f, -25.541420f, -19.899960f, 78.646420f), new Key(0.120140f, -25.541420f, -19.899960f, 78.646420f), new Key(0.160190f, -43.047090f, -16.090830f, 78.017260f), new Key(0.440530f, 2.158170f, -34.242160f, 62.922510f), new Key(0.240290f, -25.541420f, -19.899960f, 78.646420f), new Key(0.360430f, -25.541420f, -19.899960f, 78.646420f), new Key(0.400480f, -43.047090f, -16.090830f, 78.017260f), new Key(0.680820f, 2.158170f, -34.242160f, 62.922510f), new Key(0.480580f, -25.541420f, -19.899960f, 78.646420f), new Key(0.600720f, -25.541420f, -19.899960f, 78.646420f), new Key(0.640770f, -43.047090f, -16.090830f, 78.017260f), new Key(0.921110f, 2.158170f, -34.242160f, 62.922510f), new Key(0.720870f, -25.541420f, -19.899960f, 78.646420f), new Key(0.841010f, -25.541420f, -19.899960f, 78.646420f), new Key(0.881060f, -43.047090f, -16.090830f, 78.017260f), new Key(0.961150f, -25.541420f, -19.899960f, 78.646420f), new Key(0.320380f, 29.624930f, -29.312580f, 82.312150f), new Key(0.280340f, 39.312350f, -21.071600f, 83.992330f), new Key(0.080100f, 20.912290f, -35.764170f, 98.409570f), new Key(0.040050f, 30.927690f, -32.686940f, 102.317820f), new Key(0.560670f, 20.912290f, -35.764170f, 98.409570f), new Key(0.520620f, 30.927690f, -32.686940f, 102.317820f), new Key(0.800960f, 29.624930f, -29.312580f, 82.312150f), new Key(0.760910f, 39.312350f, -21.071600f, 83.992330f) }, new Key[] { new Key(0f, 0f, -1.774020f, -0.923500f), new Key(0.961150f, 0f, -1.774020f, -0.923500f) }, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0.040050f, 20f, 0f, 0f), new Key(0.080100f, 40f, 0f, 0f), new Key(0.200240f, 75f, 0f, 0f), new Key(0f, 112.5000f, -2.5000f, -15f), new Key(0.120140f, 112.5000f, -2.5000f, -15f), new Key(0.160190f, 114.811970f, -3.162200f, 6.804230f), new Key(0.280340f, 20f, 0f, 0f), new Key(0.320380f, 40f, 0f, 0f), new Key(0.440530f, 75f, 0f, 0f), new Key(0.240290f, 112.5000f, -2.5000f, -15f), new Key(0.360430f, 112.5000f, -2.5000f, -15f), new Key(0.400480f, 114.811970f, -3.162200f, 6.804230f), new Key(0.520620f, 20f, 0f, 0f), new Key(0.560670f, 40f, 0f, 0f), new Key(0.680820f, 75f, 0f, 0f), new Key(0.480580f, 112.5000f, -2.5000f, -15f), new Key(0.600720f, 112.5000f, -2.5000f, -15f), new Key(0.640770f, 114.811970f, -3.162200f, 6.804230f), new Key(0.760910f, 20f, 0f, 0f), new Key(0.800960f, 40f, 0f, 0f), new Key(0.921110f, 75f, 0f, 0f), new Key(0.720870f, 112.5000f, -2.5000f, -15f), new Key(0.841010f, 112.5000f, -2.5000f, -15f), new Key(0.881060f, 114.811970f, -3.162200f, 6.804230f), new Key(0.961150f, 112.5000f, -2.5000f, -15f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -25.541420f, 19.899960f, -78.646420f), new Key(0.040050f, -43.047090f, 16.090830f, -78.017260f), new Key(0.080100f, -41.025430f, 34.120780f, -67.456400f), new Key(0.200240f, 10.809670f, 38.857270f, -104.989680f), new Key(0.120140f, -25.541420f, 19.899960f, -78.646420f), new Key(0.160190f, 36.754000f, 25.697730f, -90.427170f), new Key(0.240290f, -25.541420f, 19.899960f, -78.646420f), new Key(0.280340f, -43.047090f, 16.090830f, -78.017260f), new Key(0.320380f, -41.025430f, 34.120780f, -67.456400f), new Key(0.440530f, 4.701490f, 39.872240f, -114.606270f), new Key(0.360430f, -25.541420f, 19.899960f, -78.646420f), new Key(0.400480f, 22.930320f, 38.379760f, -116.018200f), new Key(0.480580f, -25.541420f, 19.899960f, -78.646420f), new Key(0.520620f, -43.047090f, 16.090830f, -78.017260f), new Key(0.560670f, -41.025430f, 34.120780f, -67.456400f), new Key(0.680820f, 10.809670f, 38.857270f, -104.989680f), new Key(0.600720f, -25.541420f, 19.899960f, -78.646420f), new Key(0.640770f, 36.754000f, 25.697730f, -90.427170f), new Key(0.720870f, -25.541420f, 19.899960f, -78.646420f), new Key(0.760910f, -43.047090f, 16.090830f, -78.017260f), new Key(0.800960f, -41.025430f, 34.120780f, -67.456400f), new Key(0.841010f, -25.541420f, 19.899960f, -78.646420f), new Key(0.961150f, -25.541420f, 19.899960f, -78.646420f), new Key(0.921110f, 4.701490f, 39.872240f, -114.606270f), new Key(0.881060f, 22.930320f, 38.379760f, -116.018200f) }, new Key[] { new Key(0f, 0f, -1.774020f, -0.923500f), new Key(0.961150f, 0f, -1.774020f, -0.923500f) }, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 112.5000f, 2.5000f, 15f), new Key(0.040050f, 114.811970f, -3.162200f, 6.804230f), new Key(0.080100f, 109.143140f, -5.903160f, 16.503710f), new Key(0.120140f, 112.5000f, 2.5000f, 15f), new Key(0.200240f, 40f, 0f, 0f), new Key(0.160190f, 20f, 0f, 0f), new Key(0.240290f, 112.5000f, 2.5000f, 15f), new Key(0.280340f, 114.811970f, -3.162200f, 6.804230f), new Key(0.320380f, 109.143140f, -5.903160f, 16.503710f), new Key(0.360430f, 112.5000f, 2.5000f, 15f), new Key(0.440530f, 40f, 0f, 0f), new Key(0.400480f, 20f, 0f, 0f), new Key(0.480580f, 112.5000f, 2.5000f, 15f), new Key(0.520620f, 114.811970f, -3.162200f, 6.804230f), new Key(0.560670f, 109.143140f, -5.903160f, 16.503710f), new Key(0.600720f, 112.5000f, 2.5000f, 15f), new Key(0.680820f, 40f, 0f, 0f), new Key(0.640770f, 20f, 0f, 0f), new Key(0.720870f, 112.5000f, 2.5000f, 15f), new Key(0.760910f, 114.811970f, -3.162200f, 6.804230f), new Key(0.800960f, 109.143140f, -5.903160f, 16.503710f), new Key(0.841010f, 112.5000f, 2.5000f, 15f), new Key(0.961150f, 112.5000f, 2.5000f, 15f), new Key(0.921110f, 40f, 0f, 0f), new Key(0.881060f, 20f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 45f, 0f, 0f), new Key(0.080100f, 60f, 0f, 0f), new Key(0.160190f, 62.5000f, 0f, 0f), new Key(0.240290f, 45f, 0f, 0f), new Key(0.320380f, 60f, 0f, 0f), new Key(0.400480f, 62.5000f, 0f, 0f), new Key(0.480580f, 45f, 0f, 0f), new Key(0.560670f, 60f, 0f, 0f), new Key(0.640770f, 62.5000f, 0f, 0f), new Key(0.720870f, 45f, 0f, 0f), new Key(0.800960f, 60f, 0f, 0f), new Key(0.881060f, 62.5000f, 0f, 0f), new Key(0.961150f, 45f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -67.5000f, 0f, 0f), new Key(0.080100f, -87.5000f, 0f, 0f), new Key(0.160190f, -87.5000f, 0f, 0f), new Key(0.240290f, -67.5000f, 0f, 0f), new Key(0.320380f, -87.5000f, 0f, 0f), new Key(0.400480f, -87.5000f, 0f, 0f), new Key(0.480580f, -67.5000f, 0f, 0f), new Key(0.560670f, -87.5000f, 0f, 0f), new Key(0.640770f, -87.5000f, 0f, 0f), new Key(0.720870f, -67.5000f, 0f, 0f), new Key(0.800960f, -87.5000f, 0f, 0f), new Key(0.881060f, -87.5000f, 0f, 0f), new Key(0.961150f, -67.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] { new Key(0f, 7.5000f, 0f, 0f), new Key(0.240290f, 0f, 0f, 0f), new Key(0.720870f, 0f, 0f, 0f), new Key(0.480580f, 7.5000f, 0f, 0f), new Key(0.961150f, 7.5000f, 0f, 0f) }, new Key[] { new Key(0f, 0f, 1f, 3f), new Key(0.961150f, 0f, 1f, 3f), new Key(0.480580f, 0f, 1f, 3f), new Key(0.720870f, 0f, 0f, 3f), new Key(0.240290f, 0f, 0f, 3f) }, new Key[] { new Key(0f, 1f, 1f, 1f), new Key(0.961150f, 1f, 1f, 1f) }),
				new Track("barrage_right_arm", new Key[] { new Key(0.120140f, 2.620630f, 4.250970f, -19.826660f), new Key(0.440530f, 2.620630f, 4.250970f, -19.826660f), new Key(0.800960f, 2.620630f, 4.250970f, -19.826660f), new Key(0f, 0f, -35f, 0f), new Key(0.360430f, 0f, -35f, 0f), new Key(0.720870f, 0f, -35f, 0f), new Key(0.280340f, 0f, -35f, 0f), new Key(0.560670f, -0.594920f, 12.623580f, 4.488750f), new Key(0.600720f, -0.594920f, 12.623580f, 4.488750f), new Key(0.921110f, -11.389990f, 12.033040f, -10.855590f), new Key(0.961150f, -11.389990f, 12.033040f, -10.855590f), new Key(0.200240f, -11.389990f, 12.033040f, -10.855590f), new Key(0.240290f, -11.389990f, 12.033040f, -10.855590f) }, new Key[] { new Key(0.120140f, 1f, -0.087160f, -5.996190f), new Key(0.440530f, 1f, -0.087160f, -5.996190f), new Key(0.800960f, 1f, -0.087160f, -5.996190f), new Key(0f, -7f, -5f, 8f), new Key(0.360430f, -7f, -5f, 8f), new Key(0.720870f, -7f, -5f, 8f), new Key(0.280340f, -7f, -5f, 8f), new Key(0.560670f, -3f, 0f, -19f), new Key(0.600720f, -3f, 0f, -19f), new Key(0.921110f, -4f, -0.996190f, -18.912840f), new Key(0.961150f, -4f, -0.996190f, -18.912840f), new Key(0.200240f, -4f, -0.996190f, -18.912840f), new Key(0.240290f, -4f, -0.996190f, -18.912840f) }, new Key[] { new Key(0.961150f, 0f, 0f, 0f), new Key(0.240290f, 0f, 0f, 0f), new Key(0.600720f, 0f, 0f, 0f), new Key(0.200240f, 1f, 1f, 1.500000f), new Key(0.560670f, 1f, 1f, 1.500000f), new Key(0.921110f, 1f, 1f, 1.500000f), new Key(0.120140f, 1f, 1f, 2f), new Key(0.440530f, 1f, 1f, 2f), new Key(0.800960f, 1f, 1f, 2f), new Key(0f, 0f, 0f, 0f), new Key(0.360430f, 0f, 0f, 0f), new Key(0.720870f, 0f, 0f, 0f), new Key(0.280340f, 0f, 0f, 0f) }),
				new Track("barrage_right_arm2", new Key[] { new Key(0f, -7.975320f, 19.821690f, -12.719940f), new Key(0.961150f, -7.975320f, 19.821690f, -12.719940f), new Key(0.720870f, -7.975320f, 19.821690f, -12.719940f), new Key(0.360430f, -7.975320f, 19.821690f, -12.719940f), new Key(0.400480f, -7.975320f, 19.821690f, -12.719940f), new Key(0.760910f, -7.975320f, 19.821690f, -12.719940f), new Key(0.040050f, -7.975320f, 19.821690f, -12.719940f), new Key(0.240290f, -2.653050f, -3.961990f, -11.469940f), new Key(0.600720f, -2.653050f, -3.961990f, -11.469940f), new Key(0.881060f, -2.653050f, -3.961990f, -11.469940f), new Key(0.800960f, 2.751100f, -34.196590f, -1.177510f), new Key(0.520620f, 2.751100f, -34.196590f, -1.177510f), new Key(0.160190f, 2.751100f, -34.196590f, -1.177510f) }, new Key[] { new Key(0f, -2f, 1.087160f, -18.003810f), new Key(0.720870f, -2f, 1.087160f, -18.003810f), new Key(0.360430f, -2f, 1.087160f, -18.003810f), new Key(0.400480f, -2f, 1.087160f, -18.003810f), new Key(0.760910f, -2f, 1.087160f, -18.003810f), new Key(0.040050f, -2f, 1.087160f, -18.003810f), new Key(0.600720f, 1f, 2.996190f, -5.087160f), new Key(0.961150f, -2f, 1.087160f, -18.003810f), new Key(0.881060f, 1f, 2.996190f, -5.087160f), new Key(0.240290f, 1f, 2.996190f, -5.087160f), new Key(0.800960f, -5.310000f, 3.216740f, 7.814320f), new Key(0.520620f, -5.310000f, 3.216740f, 7.814320f), new Key(0.160190f, -5.310000f, 3.216740f, 7.814320f) }, new Key[] { new Key(0.760910f, 0f, 0f, 0f), new Key(0.400480f, 0f, 0f, 0f), new Key(0.040050f, 0f, 0f, 0f), new Key(0f, 1f, 1f, 1.500000f), new Key(0.961150f, 1f, 1f, 1.500000f), new Key(0.720870f, 1f, 1f, 1.500000f), new Key(0.360430f, 1f, 1f, 1.500000f), new Key(0.240290f, 1f, 1f, 2f), new Key(0.600720f, 1f, 1f, 2f), new Key(0.881060f, 1f, 1f, 2f), new Key(0.800960f, 0f, 0f, 0f), new Key(0.520620f, 0f, 0f, 0f), new Key(0.160190f, 0f, 0f, 0f) }),
				new Track("barrage_right_arm3", new Key[] { new Key(0.360430f, -8.732380f, -8.312470f, 3.402240f), new Key(0.160190f, -0.610030f, 22.297110f, -13.094720f), new Key(0.520620f, -0.610030f, 22.297110f, -13.094720f), new Key(0.841010f, -0.610030f, 22.297110f, -13.094720f), new Key(0.120140f, -8.110030f, 22.297110f, -13.094720f), new Key(0.800960f, -8.110030f, 22.297110f, -13.094720f), new Key(0.440530f, -8.110030f, 22.297110f, -13.094720f), new Key(0.720870f, -9.465060f, -2.950210f, -26.917580f), new Key(0.961150f, -9.465060f, -2.950210f, -26.917580f), new Key(0f, -9.465060f, -2.950210f, -26.917580f), new Key(0.881060f, 2.751100f, -34.196590f, -1.177510f), new Key(0.600720f, 2.751100f, -34.196590f, -1.177510f), new Key(0.240290f, 2.751100f, -34.196590f, -1.177510f) }, new Key[] { new Key(0.360430f, -1f, 7f, -5f), new Key(0.160190f, -4f, 5f, -19f), new Key(0.520620f, -4f, 5f, -19f), new Key(0.841010f, -4f, 5f, -19f), new Key(0.120140f, -4f, 4f, -17f), new Key(0.800960f, -4f, 4f, -17f), new Key(0.440530f, -4f, 4f, -17f), new Key(0.720870f, -1f, 7.087160f, -4.003810f), new Key(0.961150f, -1f, 7.087160f, -4.003810f), new Key(0f, -1f, 7.087160f, -4.003810f), new Key(0.881060f, -5.310000f, 12.121970f, 6.643820f), new Key(0.600720f, -5.310000f, 12.121970f, 6.643820f), new Key(0.240290f, -5.310000f, 12.121970f, 6.643820f) }, new Key[] { new Key(0.841010f, 0f, 0f, 0f), new Key(0.160190f, 0f, 0f, 0f), new Key(0.520620f, 0f, 0f, 0f), new Key(0.360430f, 1f, 1f, 2f), new Key(0.120140f, 1f, 1f, 1.500000f), new Key(0.800960f, 1f, 1f, 1.500000f), new Key(0.440530f, 1f, 1f, 1.500000f), new Key(0.720870f, 1f, 1f, 2f), new Key(0.961150f, 1f, 1f, 2f), new Key(0f, 1f, 1f, 2f), new Key(0.881060f, 0f, 0f, 0f), new Key(0.600720f, 0f, 0f, 0f), new Key(0.240290f, 0f, 0f, 0f) }),
				new Track("barrage_left_arm", new Key[] { new Key(0.480580f, 0f, 35f, 0f), new Key(0f, 2.620630f, -4.250970f, 19.826660f), new Key(0.961150f, 2.620630f, -4.250970f, 19.826660f), new Key(0.560670f, 2.620630f, -4.250970f, 19.826660f), new Key(0.280340f, 2.620630f, -4.250970f, 19.826660f), new Key(0.841010f, 0f, 35f, 0f), new Key(0.640770f, -8.094920f, -12.623580f, -4.488750f), new Key(0.200240f, -0.594920f, -12.623580f, -4.488750f), new Key(0.720870f, -0.594920f, -12.623580f, -4.488750f), new Key(0.360430f, -11.389990f, -12.033040f, 10.855590f), new Key(0.400480f, -11.389990f, -12.033040f, 10.855590f), new Key(0.080100f, -11.145000f, -2.224810f, 8.888870f), new Key(0.120140f, -11.145000f, -2.224810f, 8.888870f) }, new Key[] { new Key(0.480580f, 7f, -5f, 8f), new Key(0f, -1f, -0.087160f, -5.996190f), new Key(0.961150f, -1f, -0.087160f, -5.996190f), new Key(0.560670f, -1f, -0.087160f, -5.996190f), new Key(0.280340f, -1f, -0.087160f, -5.996190f), new Key(0.841010f, 7f, -5f, 8f), new Key(0.640770f, 3f, 0f, -19f), new Key(0.200240f, 3f, 0f, -19f), new Key(0.720870f, 3f, 0f, -19f), new Key(0.360430f, 4f, -0.996190f, -18.912840f), new Key(0.400480f, 4f, -0.996190f, -18.912840f), new Key(0.080100f, 4f, -0.996190f, -18.912840f), new Key(0.120140f, 4f, -0.996190f, -18.912840f) }, new Key[] { new Key(0.400480f, 0f, 0f, 0f), new Key(0.120140f, 0f, 0f, 0f), new Key(0.200240f, 0f, 0f, 0f), new Key(0.480580f, 0f, 0f, 0f), new Key(0f, 1f, 1f, 2f), new Key(0.961150f, 1f, 1f, 2f), new Key(0.560670f, 1f, 1f, 2f), new Key(0.280340f, 1f, 1f, 2f), new Key(0.841010f, 0f, 0f, 0f), new Key(0.720870f, 0f, 0f, 0f), new Key(0.080100f, 1f, 1f, 1.500000f), new Key(0.640770f, 1f, 1f, 1.500000f), new Key(0.360430f, 1f, 1f, 1.500000f) }),
				new Track("barrage_left_arm2", new Key[] { new Key(0.200240f, -7.975320f, -19.821690f, 12.719940f), new Key(0.560670f, -7.975320f, -19.821690f, 12.719940f), new Key(0.921110f, -7.975320f, -19.821690f, 12.719940f), new Key(0.240290f, -7.975320f, -19.821690f, 12.719940f), new Key(0.600720f, -7.975320f, -19.821690f, 12.719940f), new Key(0.961150f, -7.975320f, -19.821690f, 12.719940f), new Key(0f, 2.751100f, 34.196590f, 1.177510f), new Key(0.360430f, 2.751100f, 34.196590f, 1.177510f), new Key(0.720870f, 2.751100f, 34.196590f, 1.177510f), new Key(0.120140f, -2.653050f, 3.961990f, 11.469940f), new Key(0.440530f, -2.653050f, 3.961990f, 11.469940f), new Key(0.800960f, -2.653050f, 3.961990f, 11.469940f) }, new Key[] { new Key(0.200240f, 2f, 1.087160f, -18.003810f), new Key(0.560670f, 2f, 1.087160f, -18.003810f), new Key(0.921110f, 2f, 1.087160f, -18.003810f), new Key(0.240290f, 2f, 1.087160f, -18.003810f), new Key(0.600720f, 2f, 1.087160f, -18.003810f), new Key(0.961150f, 2f, 1.087160f, -18.003810f), new Key(0f, 5.310000f, 3.216740f, 7.814320f), new Key(0.360430f, 5.310000f, 3.216740f, 7.814320f), new Key(0.720870f, 5.310000f, 3.216740f, 7.814320f), new Key(0.120140f, -2f, 2.996190f, -5.087160f), new Key(0.440530f, -2f, 2.996190f, -5.087160f), new Key(0.800960f, -2f, 2.996190f, -5.087160f) }, new Key[] { new Key(0.961150f, 0f, 0f, 0f), new Key(0.240290f, 0f, 0f, 0f), new Key(0.600720f, 0f, 0f, 0f), new Key(0.200240f, 1f, 1f, 1.500000f), new Key(0.560670f, 1f, 1f, 1.500000f), new Key(0.921110f, 1f, 1f, 1.500000f), new Key(0f, 0f, 0f, 0f), new Key(0.360430f, 0f, 0f, 0f), new Key(0.720870f, 0f, 0f, 0f), new Key(0.120140f, 1f, 1f, 2f), new Key(0.440530f, 1f, 1f, 2f), new Key(0.800960f, 1f, 1f, 2f) }),
				new Track("barrage_left_arm3", new Key[] { new Key(0f, -8.110030f, -22.297110f, 13.094720f), new Key(0.961150f, -8.110030f, -22.297110f, 13.094720f), new Key(0.680820f, -8.110030f, -22.297110f, 13.094720f), new Key(0.320380f, -8.110030f, -22.297110f, 13.094720f), new Key(0.040050f, -8.110030f, -22.297110f, 13.094720f), new Key(0.360430f, -8.110030f, -22.297110f, 13.094720f), new Key(0.720870f, -8.110030f, -22.297110f, 13.094720f), new Key(0.240290f, -9.465060f, 2.950210f, 26.917580f), new Key(0.881060f, -9.465060f, 2.950210f, 26.917580f), new Key(0.560670f, -9.465060f, 2.950210f, 26.917580f), new Key(0.160190f, 2.751100f, 34.196590f, 1.177510f), new Key(0.440530f, 2.751100f, 34.196590f, 1.177510f), new Key(0.800960f, 2.751100f, 34.196590f, 1.177510f) }, new Key[] { new Key(0f, 4f, 4f, -17f), new Key(0.961150f, 4f, 4f, -17f), new Key(0.680820f, 4f, 4f, -17f), new Key(0.320380f, 4f, 4f, -17f), new Key(0.040050f, 4f, 4f, -17f), new Key(0.360430f, 4f, 4f, -17f), new Key(0.720870f, 4f, 4f, -17f), new Key(0.240290f, 1f, 7.087160f, -4.003810f), new Key(0.881060f, 1f, 7.087160f, -4.003810f), new Key(0.560670f, 1f, 7.087160f, -4.003810f), new Key(0.160190f, 5.310000f, 12.121970f, 6.643820f), new Key(0.440530f, 5.310000f, 12.121970f, 6.643820f), new Key(0.800960f, 5.310000f, 12.121970f, 6.643820f) }, new Key[] { new Key(0.360430f, 0f, 0f, 0f), new Key(0.720870f, 0f, 0f, 0f), new Key(0.040050f, 0f, 0f, 0f), new Key(0f, 1f, 1f, 1.500000f), new Key(0.961150f, 1f, 1f, 1.500000f), new Key(0.680820f, 1f, 1f, 1.500000f), new Key(0.320380f, 1f, 1f, 1.500000f), new Key(0.240290f, 1f, 1f, 2f), new Key(0.881060f, 1f, 1f, 2f), new Key(0.560670f, 1f, 1f, 2f), new Key(0.160190f, 0f, 0f, 0f), new Key(0.440530f, 0f, 0f, 0f), new Key(0.800960f, 0f, 0f, 0f) }),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}) };
		// Ends at 1.5 s (legLeft and lower_legLeft), which is 30 ticks. The eyeRight position
		// begins at 0.2083 s and holds 0.3 before that. The body and upperBody rotations finish at
		// 1.4583 s and then hold. The torso position rises to 5 on Z at 0.875 s and settles at −8
		// from 1.1667 s.
		case "animation.kingcrimson.eye_chop" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.875000f, 0f, -15f, 0f), new Key(1.166700f, -12.5000f, 20f, 0f), new Key(1.333300f, -12.5000f, 20f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.875000f, 0f, 0f, 5f), new Key(1.166700f, 0f, 0f, -8f), new Key(1.333300f, 0f, 0f, -8f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -15f, 0f, 0f), new Key(0.875000f, -10f, 0f, 0f), new Key(1.250000f, -25f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.875000f, -37.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.416700f, 0f, 44.570000f, 0f), new Key(0.875000f, 0f, -10f, 0f), new Key(1.083300f, -10f, 7.500000f, 0f), new Key(1.166700f, -9.923700f, 2.575290f, 0.868050f), new Key(1.458300f, -7.423700f, 2.575290f, 0.868050f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 0f, 12.5000f, 0f), new Key(0.416700f, 0f, 20.580000f, 0f), new Key(0.875000f, 0f, -20f, 0f), new Key(1.125000f, -7.440860f, 0.252430f, -0.976210f), new Key(1.458300f, -4.940860f, 0.252430f, -0.976210f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, -17.753130f, -9.532740f, 3.035130f), new Key(0.291700f, -18.545810f, -39.231310f, 14.498340f), new Key(0.875000f, 2.184740f, 40.866920f, 1.121830f), new Key(1.125000f, 17.5000f, -13.849660f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0.208300f, 0.300000f, 0f, 0f), new Key(0.500000f, 0.600000f, 0f, 0f), new Key(0.750000f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f), new Key(0.416700f, -0.200000f, 0f, 0f), new Key(0.875000f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 14.318000f, -22.059340f, 20.697160f), new Key(0.208300f, 55.444180f, 6.055030f, 12.760530f), new Key(0.875000f, -30.753750f, 23.888570f, 106.374000f), new Key(1.125000f, 122.342730f, 2.940990f, -4.853390f), new Key(1.458300f, 70.444180f, 6.055030f, 12.760530f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.208300f, 90f, 0f, 0f), new Key(0.875000f, 110f, 0f, 0f), new Key(1.125000f, 0f, 0f, 0f), new Key(1.458300f, 25f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, 0f, 0f, -15f), new Key(0.875000f, -45f, 0f, -35f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 23.703750f, 3.024140f, 16.705330f), new Key(0.208300f, 89.603480f, 2.626900f, 17.606700f), new Key(0.875000f, 66.364860f, 1.006590f, 21.283280f), new Key(1.458300f, 89.603480f, 2.626900f, 17.606700f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 7.5000f, 0f, 0f), new Key(0.875000f, 42.5000f, 0f, 0f), new Key(1.125000f, 75f, 0f, 0f), new Key(1.500000f, 67.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.875000f, -65f, 0f, 0f), new Key(1.125000f, -120f, 0f, 0f), new Key(1.500000f, -115f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Lasts 0.5 s, which is 10 ticks, and lower_legRight already settles at 0.3 s. The Stand Y
		// rotation goes from 120.5 to −2, so with the sign flip yRot moves from about −2.1031 to
		// about 0.0349 rad. The starting keys of Stand, head, body, upperBody, both arms,
		// legRight, legLeft and lower_legLeft equal idle's 0 s keys. The single Stand position key
		// lowers it by 0.5 throughout.
		case "animation.kingcrimson.time_erase" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 120.5f, 0f), new Key(0.5f, 0f, -2f, 0f) }, new Key[] { new Key(0f, 0f, 0.5f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 22.5f, 0f, 0f), new Key(0.5f, 22.19157f, -3.81024f, 9.25249f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -32.5f, 0f, 0f), new Key(0.3f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -5f, 0f, 0f), new Key(0.5f, -5.47366f, -24.46427f, 7.29151f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 5f, 0f, 0f), new Key(0.5f, 5.63304f, -27.38656f, -2.59775f) }, new Key[] { new Key(0f, 0f, -0.25f, 0f) }, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, -10f, -57.5f, 0f), new Key(0.5f, -6.38487f, -7.09015f, -0.1929f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.3f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.3f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 0f, 0f, 17.5f), new Key(0.5f, -15f, 0f, 17.5f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 0f, 0f, -7.5f), new Key(0.5f, 30f, 0f, -7.5f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -22.32648f, -2.86313f, -6.93488f), new Key(0.5f, 88.75445f, -20.09525f, 1.98377f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 29.97638f, -1.2497f, 2.16541f), new Key(0.5f, 76.27106f, 39.49683f, 58.81844f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -9.91615f, -1.29876f, -7.38733f), new Key(0.5f, 97.58385f, -1.29876f, -7.38733f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.5f, -115f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// The Stand Y rotation goes from 120.5 to 163 by 0.5 s, while its position keeps moving 0,
		// 0.5, 0 until 1.5 s, which is 30 ticks. Several tracks finish by 0.25 s, the eyes by
		// 0.4167 s. upperBody and lower_armLeft each have one rotation key, which makes them
		// constant.
		case "animation.kingcrimson.epitaph" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 120.5f, 0f), new Key(0.5f, 0f, 163f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.75f, 0f, 0.5f, 0f), new Key(1.5f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 9.99067f, -0.43399f, 2.46207f), new Key(0.25f, 9.54589f, -2.99318f, 17.25002f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -27.5f, 0f, 0f), new Key(0.5f, -40f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -5f, 0f, 0f), new Key(0.5f, -5.51385f, 24.89837f, -2.3273f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 5f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.25f, 0f) }, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 0f, 22.5f, 0f), new Key(0.25f, 0f, -22.5f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.3f, 0f, 0f), new Key(0.4167f, 1f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.3f, 0f, 0f), new Key(0.4167f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 0f, 0f, 17.5f), new Key(0.5f, -5.92236f, 32.36121f, 29.32195f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 35f, 0f, 0f), new Key(0.25f, 5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -22.32648f, -2.86313f, -6.93488f), new Key(0.5f, -19.35633f, -53.89581f, -26.31357f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 32.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -9.91615f, -1.29876f, -7.38733f), new Key(0.25f, -10.61607f, 20.85041f, -11.43111f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.25f, -17.5f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Runs to 0.76 s, about 15.2 ticks. The head rotation has no key before 0.4 s, so until
		// then it holds −60 on Y, which after the flip is a yRot of about 1.0472 rad. The Stand
		// position Z goes −1, 5, 0, and the torso's single zero position key adds nothing.
		// lower_armRight reaches its end at 0.56 s.
		case "animation.kingcrimson.bloodthrow" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 82.5000f, 0f), new Key(0.400000f, 0f, 80f, 0f), new Key(0.760000f, 0f, 57.5000f, 0f) }, new Key[] { new Key(0f, 0f, 0f, -1f), new Key(0.400000f, 0f, 0f, 5f), new Key(0.760000f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, -39.5000f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, -15f, 0f, 0f), new Key(0.400000f, -22.5000f, 0f, 0f), new Key(0.760000f, 6.512800f, -7.415450f, 28.363200f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, 5f, 0f, 0f), new Key(0.400000f, -20f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, 15f, 10f, 0f), new Key(0.400000f, 0f, -17.5000f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 0f, 37.5000f, 0f), new Key(0.400000f, 0f, 63.420000f, 0f), new Key(0.760000f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("head", new Key[] { new Key(0.400000f, 0f, -60f, 0f), new Key(0.760000f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 22.198730f, -14.094090f, -4.276420f), new Key(0.400000f, 54.441200f, -21.337920f, 0f), new Key(0.640000f, -40.317750f, -44.730740f, 125.749590f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 22.5000f, 0f, 0f), new Key(0.400000f, 90f, 0f, 0f), new Key(0.560000f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -22.422870f, -1.911340f, -4.621110f), new Key(0.400000f, -5.084000f, -5.609500f, -27.947330f), new Key(0.760000f, -21.353600f, -14.582140f, -48.932580f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 49.892400f, -3.828210f, 3.218740f), new Key(0.400000f, 52.392400f, -3.828210f, 3.218740f), new Key(0.760000f, 69.892400f, -3.828210f, 3.218740f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, 7.5000f, 0f, 0f), new Key(0.400000f, 42.5000f, 0f, 0f), new Key(0.760000f, 26.317370f, -5.382930f, -24.259490f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -42.5000f, 0f, 0f), new Key(0.400000f, -52.5000f, 0f, 0f), new Key(0.760000f, -42.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Its Stand position keys run to 5.1667 s, about 103.3 ticks, and are the latest keys in
		// the table. Everything else settles by 0.5 s. The Stand rotation matches epitaph's, 120.5
		// to 163. There are no legRight or head tracks, so those parts keep the rotation they held
		// on entry. lower_armRight and lower_armLeft hold a constant 15.
		case "animation.kingcrimson.predict" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 120.5000f, 0f), new Key(0.500000f, 0f, 163f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.916700f, 0f, 0.500000f, 0f), new Key(1.958300f, 0f, 0f, 0f), new Key(3f, 0f, 0.500000f, 0f), new Key(4.041700f, 0f, 0f, 0f), new Key(5.166700f, 0f, 0.500000f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -52.5000f, 0f, 0f), new Key(0.500000f, -40f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -5f, 0f, 0f), new Key(0.500000f, -5.513850f, 24.898370f, -2.327300f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 5f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.250f, 0f) }, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, -0.300000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, 0f, 0f, 17.5000f), new Key(0.500000f, -5.922360f, 32.361210f, 29.321950f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 15f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -22.326480f, -2.863130f, -6.934880f), new Key(0.500000f, -19.356330f, -53.895810f, -26.313570f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 15f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -9.916150f, -1.298760f, -7.387330f), new Key(0.250000f, -10.616070f, 20.850410f, -11.431110f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -10f, 0f, 0f), new Key(0.250000f, -17.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// The Stand Y rotation turns from 163 back to 128 over 1 s, and legRight finishes last at
		// 1.0833 s. The body, armRight, armLeft and legLeft tracks start on epitaph's end values
		// rounded to two decimals, for example −5.51, 24.9, −2.33 against −5.51385, 24.89837,
		// −2.3273. legRight starts on those values exactly. The two eye positions trace small
		// matching paths over the second.
		case "animation.kingcrimson.counter_miss" -> new Track[] {
				new Track("base", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("Stand", new Key[] { new Key(0f, 0f, 163f, 0f), new Key(1f, 0f, 128f, 0f) }, new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}),
				new Track("torso", new Key[] { new Key(0f, 0f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("legRight", new Key[] { new Key(0f, 9.545890f, -2.993180f, 17.250020f), new Key(1.083300f, 7.471700f, -0.651800f, 4.957400f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legRight", new Key[] { new Key(0f, -40f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("body", new Key[] { new Key(0f, -5.510000f, 24.900000f, -2.330000f), new Key(1f, 14.882910f, -12.450260f, 1.101820f) }, new Key[] {}, new Key[] {}),
				new Track("upperBody", new Key[] { new Key(0f, 5f, 0f, 0f), new Key(1f, -22.5000f, 0f, 0f) }, new Key[] { new Key(0f, 0f, -0.250f, 0f) }, new Key[] {}),
				new Track("head", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(1f, -35f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("eyeRight", new Key[] {}, new Key[] { new Key(0f, 1f, 0f, 0f), new Key(0.250000f, 0.200000f, 0.200000f, 0f), new Key(0.500000f, 0.200000f, -0.200000f, 0f), new Key(0.750000f, 0.300000f, -0.200000f, 0f), new Key(1f, 0.400000f, 0f, 0f) }, new Key[] {}),
				new Track("eyeLeft", new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.250000f, -0.200000f, 0.200000f, 0f), new Key(0.500000f, -0.200000f, -0.200000f, 0f), new Key(0.750000f, -0.200000f, -0.200000f, 0f), new Key(1f, -0.400000f, 0f, 0f) }, new Key[] {}),
				new Track("armRight", new Key[] { new Key(0f, -5.920000f, 32.360000f, 29.320000f), new Key(0.500000f, 21.806330f, -5.684220f, 13.904200f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armRight", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.250000f, 87.863360f, 11.168450f, -49.096270f), new Key(1f, 76.939840f, -4.325800f, -59.594340f) }, new Key[] {}, new Key[] {}),
				new Track("armLeft", new Key[] { new Key(0f, -19.360000f, -53.900000f, -26.310000f), new Key(0.250000f, 69.244460f, 27.607070f, 17.871490f) }, new Key[] {}, new Key[] {}),
				new Track("lower_armLeft", new Key[] { new Key(0f, 0f, 0f, 0f), new Key(0.250000f, 0f, 15f, 30f), new Key(1f, 11.599480f, 9.576580f, 80.974960f) }, new Key[] {}, new Key[] {}),
				new Track("legLeft", new Key[] { new Key(0f, -10.620000f, 20.850000f, -11.430000f), new Key(1f, 16.880000f, 20.850000f, -11.430000f) }, new Key[] {}, new Key[] {}),
				new Track("lower_legLeft", new Key[] { new Key(0f, -17.5000f, 0f, 0f), new Key(1f, -52.5000f, 0f, 0f) }, new Key[] {}, new Key[] {}),
				new Track("BAM", new Key[] {}, new Key[] {}, new Key[] { new Key(0f, 0f, 0f, 0f) }) };
		// Any other name, including one that differs only in case, yields null. apply treats null
		// as nothing to do.
		default -> null;
		};
	}
}
