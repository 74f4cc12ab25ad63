/*
 * Poses a model's named parts from hand-written tables of timed keyframes. A caller passes a map
 * of parts by name, an animation name and an age in ticks; apply asks tracks for that animation's
 * Track array, turns the age into seconds, and for each track whose part is in the map asks sample
 * for the rotation, position and scale values at that moment. sample clamps before the first key
 * and after the last, and blends linearly between neighbours, so playback never wraps by itself.
 * Rotations and scales overwrite the part's fields while positions are added to them, so the
 * part's state before the call matters.
 */
package net.mcreator.jjba.client.render;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Keyframe animations for the Gold Experience stand, applied directly to the model's bones.
 */
public final class GoldExperienceAnimationLibrary {
    /**
     * Blocks construction. Every member is static and the class keeps no fields, because the
     * animation tables are rebuilt inside tracks on each call rather than stored, so there is
     * nothing to set up and apply is the only way in.
     */
    private GoldExperienceAnimationLibrary() {
    }

    /**
     * One keyframe. t is the time in seconds from the start of the animation and is compared with
     * age / 20 in apply; x, y and z are the channel's three values. For a rotation channel they
     * are degrees, turned into radians only in apply; for position they are offsets added to the
     * part; for scale they are factors written straight to xScale, yScale and zScale, so 0
     * collapses the part on that axis and 1 leaves it at its natural size. The same record also
     * carries blended results out of sample, with t set to the time that was sampled.
     */
    private record Key(float t, float x, float y, float z) {
    }

    /**
     * Binds a part name, looked up in the map given to apply, to three keyframe channels. Each
     * array must be in ascending t for sample to search it correctly. An empty array means apply
     * leaves that channel of the part untouched, which is how most tracks here skip position or
     * scale. Names are matched exactly, letter case included, so "Stand" and "stand" would be
     * different parts, and a track whose name has no entry in the map is skipped as a whole even
     * if all three channels are filled.
     */
    private record Track(String bone, Key[] rotation, Key[] position, Key[] scale) {
    }

    /**
     * Poses every part named in the chosen animation for the given age in ticks; a null or unknown
     * name changes nothing. There is no blending between animations and no looping: the result
     * depends only on the current age, so switching to another name moves the parts straight to
     * the new pose, and once age passes a track's last key that track holds its last pose. The
     * only lasting effect of a call is on the ModelPart objects found in bones; nothing computed
     * here is kept for the next call.
     */
    public static void apply(Map<String, ModelPart> bones, String animation, float age) {
        // Looked up afresh on every call. tracks builds new Track and Key arrays each time it
        // matches a name, so each call to apply allocates the whole table for that animation
        // again, for example all 25-key tracks of barrage on every call that names it.
        Track[] tracks = tracks(animation);
        // tracks returns null both for a null name and for any name without a case, including one
        // that differs only in letter case or has extra spaces; either way the method ends here
        // without touching any part, so a misspelt name gives no error and no motion.
        if (tracks == null) {
            // Returning here leaves every part exactly as the caller left it, including any
            // position offsets added by earlier calls.
            return;
        }
        // Tracks are applied in array order. If one part name appeared in two tracks of the same
        // animation, the later track's rotation and scale would replace the earlier one's, while
        // both position offsets would be added, since the three channels are written in different
        // ways below.
        for (Track t : tracks) {
            // Plain lookup by exact name; the map is only read here, never changed, and the
            // ModelPart it returns is the object that gets modified.
            ModelPart p = bones.get(t.bone());
            // A null means the map has no part under that name, or maps the name to null. The
            // track is skipped, so an animation may name parts, such as the barrage_* ones, that a
            // given model does not provide without causing an error.
            if (p == null) {
                // continue rather than return, so one missing part does not stop the remaining
                // tracks from posing theirs.
                continue;
            }
            // age / 20F turns ticks into seconds at Minecraft's 20 ticks per second, matching the
            // seconds stored in Key.t: age 30 gives 1.5 s, age 12 gives 0.6 s. Float division
            // keeps fractional ages, so an age that includes part of a tick lands between keys
            // instead of snapping to one. The same division is repeated for each channel and
            // yields the same time each time.
            Key r = sample(t.rotation(), age / 20F);
            // r is null only when the rotation array is empty or null; the part's xRot, yRot and
            // zRot then keep whatever values they already had, from the model's own setup or from
            // an earlier call.
            if (r != null) {
                // Degrees to radians with the sign of x kept. Rotations are assigned, not added,
                // so any rotation already on this part is replaced on all three axes together,
                // even where a key holds 0 on an axis: a key of (0, 12.5, 0) sets xRot to 0 as
                // well as setting yRot.
                p.xRot = (float) Math.toRadians(r.x());
                // y and z are negated while x is not. A key of y = 12.5 degrees, as on the Stand
                // track in idle, becomes yRot = toRadians(-12.5) ≈ -0.2182 radians. The three
                // angles are set independently; how they combine into one orientation is up to
                // ModelPart.
                p.yRot = (float) Math.toRadians(-r.y());
                // Same sign flip as y: lifegiver's lower_armRight key with z = 108.49506 at 0.92 s
                // becomes zRot ≈ -1.8936 radians.
                p.zRot = (float) Math.toRadians(-r.z());
            }
            // Sampled at the same time as the rotation, but against the position channel's own
            // keys, which need not share the rotation's times: in overclock the torso rotation
            // keys sit at 0, 0.52, 0.92 and 1.36 s while its position keys sit at 0, 0.92 and 1.56
            // s, and each channel is blended within its own bracketing pair.
            Key q = sample(t.position(), age / 20F);
            // Empty position arrays are the usual case in these tables; q is then null and the
            // part's x, y and z are left alone.
            if (q != null) {
                // Added, not assigned: the key is an offset from whatever x the part already has.
                // Calling apply twice on the same part without restoring its position in between
                // moves it by the offset twice; an x key of 1 would add 1 on each call.
                p.x += q.x();
                // Subtracted, so the y offset's sign is flipped just as the y rotation's is. In
                // idle the torso's y key at 0 s is -0.5, so p.y grows by 0.5 there; at 1.48 s it
                // is 0.75 and p.y shrinks by 0.75. At 0.75 s (age 15), q = 0.75 / 1.48 ≈ 0.5068
                // and the sampled y is -0.5 + 1.25 × 0.5068 ≈ 0.1334.
                p.y -= q.y();
                // z is added like x, with no sign change. In heavy the torso's z key goes from 7
                // at 0.56 s to -7 at 0.76 s, so at 0.66 s the sampled z is 0 and nothing is added
                // on that axis.
                p.z += q.z();
            }
            // In these tables scale is set only by the BAM track, present in every animation, and
            // by the six barrage_* tracks in barrage; every other track has an empty scale array
            // and keeps the part's current scale.
            Key s = sample(t.scale(), age / 20F);
            if (s != null) {
                // Scale is assigned outright. The BAM scale keys outside barrage are all 0, 0, 0,
                // so those animations leave that part at zero size on every axis, while barrage's
                // BAM keys hold 1, 1, 1.
                p.xScale = s.x();
                p.yScale = s.y();
                // Scales are blended linearly like the other channels: in barrage,
                // barrage_right_arm's scale goes from 0, 0, 0 at 0 s to 1, 1, 2 at 0.12 s, so at
                // 0.06 s it gets xScale and yScale 0.5 and zScale 1.
                p.zScale = s.z();
            }
        }
    }

    /**
     * Returns the channel's value at time as a Key, or null when there are no keys. Keys must be
     * in ascending t. Before the first key the first is returned, after the last the last, and
     * otherwise the two keys that bracket time are blended linearly. Each of x, y and z is blended
     * on its own, so rotation angles are treated as plain numbers and not wrapped: overclock's
     * armLeft y goes from 26.44394 to 226.4439 degrees between 0.92 and 1.12 s, passing 126.44 at
     * 1.02 s instead of taking the short way round.
     */
    private static Key sample(Key[] keys, float time) {
        // Every empty channel in tracks is written as new Key[0] and lands here through length ==
        // 0; a null array is handled the same way instead of throwing.
        if (keys == null || keys.length == 0) {
            // Returning null rather than a zero Key matters: a zero rotation would reset the
            // part's angles and a zero scale would shrink it away, whereas null makes apply leave
            // that channel as it was.
            return null;
        }
        // A single key is a constant for any time. Times at or before the first key also return
        // it, so a track whose first key is later than 0 holds its first value until then: heavy's
        // Stand rotation stays at x = 2.5 for every time up to 0.56 s. A negative time, from a
        // negative age, also ends up here.
        if (keys.length == 1 || time <= keys[0].t()) {
            // The stored key is returned itself, so its t is the key's own time rather than the
            // sampled time; apply reads only x, y and z, so this makes no difference to the pose.
            return keys[0];
        }
        // Checked before the search so that times past the end hold the last pose: with idle's
        // last keys at 3 s, any age from 60 ticks up gives the 3 s values. Keys that share one
        // time are settled by these two checks: where both keys sit at 0, as in summon's Stand
        // track, time 0 returns the first key (y = 12.5) and any later time returns the second (y
        // = 0), so the first value shows only at exactly time 0.
        if (time >= keys[keys.length - 1].t()) {
            // Returned as stored, so the end pose uses the exact key values with no rounding from
            // blending, and a channel whose keys all share one time never reaches the division
            // below.
            return keys[keys.length - 1];
        }

        // Linear scan from the second key for the first whose time is at least time. The checks
        // above put time strictly after keys[0].t and strictly before the last t, and each key
        // passed over had a t below time, so with sorted keys the pair found has keys[i - 1].t <
        // time <= keys[i].t and the span between them is never zero. The scan's cost grows with
        // the key count; the longest tracks here, in barrage, have 25 keys.
        for (int i = 1; i < keys.length; i++) {
            // Using <= means a time equal to a key's t is blended with q = 1, which reproduces
            // that key's values exactly.
            if (time <= keys[i].t()) {
                // Here x and y are the earlier and later bracketing keys, not coordinates: x.x()
                // below is the earlier key's x value and y.y() the later key's y value.
                Key x = keys[i - 1];
                Key y = keys[i];
                // Fraction of the way from the earlier key to the later one, always in (0, 1] for
                // sorted keys. Worked from summon's torso rotation, keys at 0 s and 1 s: age 10
                // gives time 0.5, so q = (0.5 - 0) / (1 - 0) = 0.5.
                float q = (time - x.t()) / (y.t() - x.t());
                // Each component is earlier + (later - earlier) × q. Continuing the torso example:
                // y = -145 + (-45 - (-145)) × 0.5 = -95 degrees, which apply negates and turns
                // into yRot = toRadians(95) ≈ 1.658 radians. The result is a new Key carrying the
                // sampled time as t.
                return new Key(time, x.x() + (y.x() - x.x()) * q, x.y() + (y.y() - x.y()) * q,
                        x.z() + (y.z() - x.z()) * q);
            }
        }
        // Reached only when the scan finds no key with t at least time. For sorted keys, after the
        // two clamping checks, that happens only when time is NaN: every comparison with NaN is
        // false, so NaN passes both checks and the whole scan, and a NaN age gets the last key.
        return keys[keys.length - 1];
    }

    /**
     * Maps an animation name to a newly built array of tracks, or null for a null or unknown name.
     * Names are matched with String equality in a switch; summon is the one name without the
     * animation.ge. prefix. Nothing is cached, so each call allocates every Track, Key and array
     * for the matched case again, and each caller gets its own copy.
     */
    private static Track[] tracks(String animation) {
        // Needed because a switch on a null String throws NullPointerException in Java; this check
        // turns a null name into the same quiet no-op as an unknown one.
        if (animation == null) {
            return null;
        }
        // Each case lists one Track per part, with key times in seconds from the start of that
        // animation. Several tracks have two keys at t = 0, such as base, Stand and kilt in many
        // cases; sample shows the first of such a pair only at exactly time 0 and the second at
        // every later time.
        return switch (animation) {
            // One-second animation, 20 ticks at age / 20: each timed track has two keys, at 0 s
            // and 1 s, so each part moves in a straight line to its end pose and holds it
            // afterwards. Many end values equal idle's first keys, for example torso y -45,
            // armRight rotation and position, head rotation and kilt -25, so those parts stay put
            // when idle takes over. The head position differs, ending at y 0.575 against idle's
            // 0.325. Stand shows y 12.5 only at time 0 and 0 afterwards, while idle holds it at
            // 12.5.
            case "summon" -> new Track[]{
                    new Track("torso", new Key[]{
                            new Key(0f, 0f, -145f, 0f),
                            new Key(1f, 0f, -45f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, -9f, 0f),
                            new Key(1f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 97.25991f, 37.35952f, 106.6889f),
                            new Key(1f, -56.51312f, 81.75832f, -31.89964f)
                    }, new Key[]{
                            new Key(0f, 1.5f, 0.5f, 2f),
                            new Key(1f, 1.9975f, 0.44f, 0.77698f)
                    }, new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 18.83765f, -8.31087f, -18.25612f),
                            new Key(1f, -25.92958f, -39.35894f, 6.62733f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.25f, 0.5f),
                            new Key(1f, -1.15068f, -0.09284f, 1.09311f)
                    }, new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 82.5f, -10f, 0f),
                            new Key(1f, 20.69569f, -38.98758f, 3.45643f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(1f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 109.13017f, 31.00969f, 0.43452f),
                            new Key(1f, 7.63248f, 31.37418f, -2.45683f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, -39.54593f, 12.08759f, 7.38755f),
                            new Key(1f, -13.25919f, 40.16465f, -5.29962f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.25f, -0.75f),
                            new Key(1f, 0f, 0.575f, -0.15f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, 25f, 0f, 0f),
                            new Key(1f, -1.87082f, -7.88185f, -4.37082f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -57.5f, 0f, 0f),
                            new Key(1f, 9.98637f, -0.64686f, 2.41492f)
                    }, new Key[]{
                            new Key(0f, 0f, -0.5f, 0f),
                            new Key(1f, 0f, -0.5f, 0f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 77.5f, 0f, 0f),
                            new Key(1f, 77.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 61.93319f, -11.06861f, 5.84485f),
                            new Key(1f, 10f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -135f, 0f, 0f),
                            new Key(1f, -10.06107f, 0.71151f, -1.06485f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.75f, 0f),
                            new Key(1f, 0f, 0.75f, 0f)
                    }, new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -97.5f, 0f, 0f),
                            new Key(1f, -75f, 0f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.5f, 0f),
                            new Key(1f, 0f, 0.5f, 0f)
                    }, new Key[0]),
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(1f, 0f, 0f, 0f)
                    }),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 12.5f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 37.5f, 0f, 0f),
                            new Key(1f, -25f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Three-second cycle: the tracks key at 0, 1.48 and 3 s, and in every three-key track
            // the 3 s key repeats the 0 s key, so the pose at 3 s equals the pose at 0 and a
            // caller that wraps age every 60 ticks sees no jump at the wrap. apply does not wrap
            // by itself; past 3 s everything holds. legLeft, body, lower_armRight and others hold
            // one value at all three keys and stay fixed. armRight and armLeft positions have two
            // keys at 0, so their summon-end offsets apply only at exactly time 0 and zero offsets
            // afterwards.
            case "animation.ge.idle" -> new Track[]{
                    new Track("torso", new Key[]{
                            new Key(0f, 0f, -45f, 0f),
                            new Key(1.48f, 0f, -45f, 0f),
                            new Key(3f, 0f, -45f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, -0.5f, 0f),
                            new Key(1.48f, 0f, 0.75f, 0f),
                            new Key(3f, 0f, -0.5f, 0f)
                    }, new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, -56.51312f, 81.75832f, -31.89964f),
                            new Key(1.48f, -53.04618f, 78.27314f, -28.43642f),
                            new Key(3f, -56.51312f, 81.75832f, -31.89964f)
                    }, new Key[]{
                            new Key(0f, 1.9975f, 0.44f, 0.77698f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -25.92958f, -39.35894f, 6.62733f),
                            new Key(1.48f, -28.42958f, -39.35894f, 6.62733f),
                            new Key(3f, -25.92958f, -39.35894f, 6.62733f)
                    }, new Key[]{
                            new Key(0f, -1.15068f, -0.09284f, 1.09311f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 20.69569f, -38.98758f, 3.45643f),
                            new Key(1.48f, 25.69569f, -38.98758f, 3.45643f),
                            new Key(3f, 20.69569f, -38.98758f, 3.45643f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(1.48f, 0f, 0f, 0f),
                            new Key(3f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 7.63248f, 31.37418f, -2.45683f),
                            new Key(1.48f, 7.63248f, 31.37418f, -2.45683f),
                            new Key(3f, 7.63248f, 31.37418f, -2.45683f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, -13.25919f, 40.16465f, -5.29962f),
                            new Key(1.48f, -15.28231f, 39.5482f, -8.45595f),
                            new Key(3f, -13.25919f, 40.16465f, -5.29962f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.325f, -0.15f),
                            new Key(1.48f, 0f, 0.325f, -0.15f),
                            new Key(3f, 0f, 0.325f, -0.15f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -1.87082f, -7.88185f, -4.37082f),
                            new Key(1.48f, -1.87082f, -7.88185f, -4.37082f),
                            new Key(3f, -1.87082f, -7.88185f, -4.37082f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, 9.98637f, -0.64686f, 2.41492f),
                            new Key(1.48f, 12.48637f, -0.64686f, 2.41492f),
                            new Key(3f, 9.98637f, -0.64686f, 2.41492f)
                    }, new Key[]{
                            new Key(0f, 0f, -0.5f, 0f),
                            new Key(1.48f, 0f, -0.5f, 0f),
                            new Key(3f, 0f, -0.5f, 0f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 77.5f, 0f, 0f),
                            new Key(1.48f, 77.5f, 0f, 0f),
                            new Key(3f, 77.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 10f, 0f, 0f),
                            new Key(1.48f, 7.5f, 0f, 0f),
                            new Key(3f, 10f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -10.06107f, 0.71151f, -1.06485f),
                            new Key(1.48f, -10.06107f, 0.71151f, -1.06485f),
                            new Key(3f, -10.06107f, 0.71151f, -1.06485f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.75f, 0f),
                            new Key(1.48f, 0f, 0.75f, 0f),
                            new Key(3f, 0f, 0.75f, 0f)
                    }, new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -75f, 0f, 0f),
                            new Key(1.48f, -75f, 0f, 0f),
                            new Key(3f, -75f, 0f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 0.5f, 0f),
                            new Key(1.48f, 0f, 0.5f, 0f),
                            new Key(3f, 0f, 0.5f, 0f)
                    }, new Key[0]),
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(1.48f, 0f, 0f, 0f),
                            new Key(3f, 0f, 0f, 0f)
                    }),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 12.5f, 0f),
                            new Key(1.48f, 0f, 12.5f, 0f),
                            new Key(3f, 0f, 12.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(1.48f, 0f, 0f, 0f),
                            new Key(3f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -25f, 0f, 0f),
                            new Key(1.48f, -37.5f, 0f, 0f),
                            new Key(3f, -25f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Three-second pose with small motion. torso rotation, head, body, upperBody, base and
            // Stand keep one value at 0 and 3 s, and armRight holds the same rotation at all three
            // of its keys, so those parts stay fixed. The other arm and leg tracks move to a
            // middle key at 1.56 s and back, with lower_armRight's middle key at 1.16 s. Torso
            // rotation y is -40 against idle's -45, but the torso position keys match idle's.
            // lower_legRight's position and kilt's rotation use two keys at time 0, so from just
            // after time 0 on they are all zero.
            case "animation.ge.block" -> new Track[]{
                    new Track("torso", new Key[]{
                            new Key(0f, 0f, -40f, 0f),
                            new Key(3f, 0f, -40f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, -0.5f, 0f),
                            new Key(1.48f, 0f, 0.75f, 0f),
                            new Key(3f, 0f, -0.5f, 0f)
                    }, new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 99.87446f, 22.78892f, 39.16411f),
                            new Key(1.28f, 99.87446f, 22.78892f, 39.16411f),
                            new Key(3f, 99.87446f, 22.78892f, 39.16411f)
                    }, new Key[]{
                            new Key(0f, 0f, -1f, -2.6f),
                            new Key(3f, 0f, -1f, -2.6f)
                    }, new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 71.90703f, -2.28645f, -38.66052f),
                            new Key(1.56f, 69.40703f, -2.28645f, -38.66052f),
                            new Key(3f, 71.90703f, -2.28645f, -38.66052f)
                    }, new Key[]{
                            new Key(0f, 0f, -1f, 0f),
                            new Key(1.56f, 0f, -1f, 0f),
                            new Key(3f, 0f, -1f, 0f)
                    }, new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 32.5f, 0f, 0f),
                            new Key(1.56f, 30f, 0f, 0f),
                            new Key(3f, 32.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 4.37684f, 22.62301f, -0.62893f),
                            new Key(1.56f, -1.16524f, 24.97457f, -2.75806f),
                            new Key(3f, 4.37684f, 22.62301f, -0.62893f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, -5.51385f, 24.89838f, -2.3273f),
                            new Key(3f, -5.51385f, 24.89838f, -2.3273f)
                    }, new Key[0], new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, 12.92638f, 14.63639f, 3.31914f),
                            new Key(3f, 12.92638f, 14.63639f, 3.31914f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -7.49294f, -0.32621f, -2.47864f),
                            new Key(3f, -7.49294f, -0.32621f, -2.47864f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 80f, 0f, 0f),
                            new Key(1.16f, 72.5f, 0f, 0f),
                            new Key(3f, 80f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 79.52521f, 17.22575f, -3.13387f),
                            new Key(1.56f, 87.02521f, 17.22575f, -3.13387f),
                            new Key(3f, 79.52521f, 17.22575f, -3.13387f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -16f, 0f, 0f),
                            new Key(1.56f, -11f, 0f, 0f),
                            new Key(3f, -16f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -75f, 0f, 0f),
                            new Key(1.56f, -55f, 0f, 0f),
                            new Key(3f, -75f, 0f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 1.5f, -1f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(3f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(3f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -22.5f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Short strike: most tracks key at 0, 0.2 and 0.4 s, with some arm and head keys at
            // 0.32, 0.44 or 0.52 s, so everything has settled by 0.52 s (10.4 ticks) and then
            // holds. Its end values are where light_followup starts for torso, head, body,
            // upperBody, both arms and legs and their lower parts, and the torso's position z of
            // -2, so the follow-up can begin from this pose without those parts moving at the
            // switch. armLeft has a fourth key at 0.32 s, between the others' 0.2 and 0.4 s.
            case "animation.ge.light" -> new Track[]{
                    new Track("torso", new Key[]{
                            new Key(0f, 2.30959f, -0.01928f, 0.95645f),
                            new Key(0.2f, 2.5f, -22.5f, 0f),
                            new Key(0.4f, -6.32691f, 37.63886f, -2.11569f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 1f),
                            new Key(0.2f, 0f, 0f, 3f),
                            new Key(0.4f, 0f, 0f, -2f)
                    }, new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 42.91995f, 12.05213f, 30.70608f),
                            new Key(0.2f, -19.59203f, 2.94689f, 61.1486f),
                            new Key(0.44f, 43.68069f, 1.9175f, 72.50611f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.2f, 0f, 0f, 0f),
                            new Key(0.44f, 1.175f, -1.5f, -1.5f)
                    }, new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 0f, -12.5f, -22.5f),
                            new Key(0.2f, 30.66086f, -16.81641f, -25.10927f),
                            new Key(0.32f, -27.94211f, 1.04763f, -52.64249f),
                            new Key(0.44f, -10.44211f, 1.04763f, -52.64249f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.2f, 19.9068f, 3.26494f, -1.3558f),
                            new Key(0.4f, 12.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -15f, 0f, 0f),
                            new Key(0.2f, -17.5f, 0f, 0f),
                            new Key(0.4f, -35f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 2.5f, 0f, 0f),
                            new Key(0.2f, -4.2258f, 30.34544f, -1.42062f),
                            new Key(0.52f, 9.47926f, -59.28055f, 1.81025f)
                    }, new Key[0], new Key[0]),
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("body", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.2f, 4.99525f, -4.99048f, 0.21823f),
                            new Key(0.4f, -5.00496f, 17.50952f, 0.21633f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -5f, 0f, 0f),
                            new Key(0.2f, 0f, -15f, 0f),
                            new Key(0.4f, -5.04352f, 12.49041f, -0.2231f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 57.5f, 0f, 0f),
                            new Key(0.2f, 111.03859f, -35.0087f, -1.83172f),
                            new Key(0.4f, 33.17209f, -32.18606f, -1.68403f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 57.5f, 0f, 0f),
                            new Key(0.2f, 87.5f, 0f, 0f),
                            new Key(0.44f, 20f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -10f, 0f, 0f),
                            new Key(0.4f, -22.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.2f, -15f, 0f, 0f),
                            new Key(0.4f, -15f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -17.5f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Continues from light's end pose and runs to 0.6 s. Several tracks stop early: torso
            // and armRight positions and the lower_armRight, lower_legLeft and lower_legRight
            // rotations end at 0.2 s and hold from then on while the rest keep moving. Worked from
            // armLeft: between 0.2 and 0.6 s its x goes from -29.58682 to 75.31942, so at 0.4 s, q
            // = 0.5, x ≈ 22.866 degrees and xRot ≈ 0.3991 radians. The armLeft position reaches
            // its -1.7, -1.325, -1.25 offset only at 0.6 s.
            case "animation.ge.light_followup" -> new Track[]{
                    new Track("torso", new Key[]{
                            new Key(0f, -6.32691f, 37.63886f, -2.11569f),
                            new Key(0.2f, -4.8735f, 42.19282f, -8.28631f),
                            new Key(0.6f, -4.58862f, -38.11454f, -2.17278f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, -2f),
                            new Key(0.2f, 0f, 0f, -0.5f)
                    }, new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 43.68069f, 1.9175f, 72.50611f),
                            new Key(0.2f, 62.11901f, 4.12801f, 71.33665f),
                            new Key(0.6f, -45.38099f, 4.12801f, 71.33665f)
                    }, new Key[]{
                            new Key(0f, 1.175f, -1.5f, -1.5f),
                            new Key(0.2f, 0f, -1.55f, 0f)
                    }, new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -10.44211f, 1.04763f, -52.64249f),
                            new Key(0.2f, -29.58682f, -4.28811f, -82.187f),
                            new Key(0.6f, 75.31942f, 3.54497f, -91.90663f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.2f, 0f, 0f, 0f),
                            new Key(0.6f, -1.7f, -1.325f, -1.25f)
                    }, new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 12.5f, 0f, 0f),
                            new Key(0.2f, 17.20147f, -23.01697f, 12.4618f),
                            new Key(0.6f, -0.29853f, -23.01697f, 12.4618f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, -0.975f),
                            new Key(0.2f, 0f, 0f, -0.975f),
                            new Key(0.6f, 0f, 0f, 0.02f)
                    }, new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -35f, 0f, 0f),
                            new Key(0.2f, 12.75589f, 47.26626f, -19.5451f),
                            new Key(0.6f, 24.23771f, 35.35085f, -3.79084f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 9.47926f, -59.28055f, 1.81025f),
                            new Key(0.2f, -10.44732f, -81.74901f, 15.57536f),
                            new Key(0.6f, 3.96798f, 52.76034f, -4.09146f)
                    }, new Key[0], new Key[0]),
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("body", new Key[]{
                            new Key(0f, -5.00496f, 17.50952f, 0.21633f),
                            new Key(0.2f, -4.0684f, 30.16625f, 1.84604f),
                            new Key(0.6f, -3.51885f, -2.0171f, 4.01704f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -5.04352f, 12.49041f, -0.2231f),
                            new Key(0.2f, -4.24717f, 32.62235f, 0.68928f),
                            new Key(0.6f, -3.92298f, -24.25568f, 4.5956f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 33.17209f, -32.18606f, -1.68403f),
                            new Key(0.2f, 65f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 20f, 0f, 0f),
                            new Key(0.2f, 72.5f, 0f, 0f),
                            new Key(0.6f, 66f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -22.5f, 0f, 0f),
                            new Key(0.2f, -60f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -15f, 0f, 0f),
                            new Key(0.2f, -22.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -25f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // 0.96 s of rapid strikes keyed every 0.04 s. body, upperBody, head and both lower
            // arms repeat the same six keys every 0.24 s, four times over, ending on their first
            // value; armRight and armLeft follow the same timing with some keys varied, and the
            // legs repeat every 0.24 s with keys every 0.08 s. A 0.04 s spacing is shorter than
            // one tick's 0.05 s, so if age moves only in whole ticks some keys fall between
            // samples. There is no Stand or kilt track here, so those parts keep whatever they
            // held before.
            case "animation.ge.barrage" -> new Track[]{
                    new Track("torso", new Key[]{
                            new Key(0f, 2.5f, 0f, 0f),
                            new Key(0.24f, 2.5f, 0f, 0f),
                            new Key(0.48f, 2.5f, 0f, 0f),
                            new Key(0.72f, 2.5f, 0f, 0f),
                            new Key(0.96f, 2.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -20f, 0f, 0f),
                            new Key(0.04f, -20.65411f, 40.11485f, -15.40534f),
                            new Key(0.08f, -24.88122f, 49.1684f, -21.39959f),
                            new Key(0.12f, -20f, 0f, 0f),
                            new Key(0.16f, -28.52045f, -37.94691f, 20.12742f),
                            new Key(0.2f, -32.65373f, -48.29884f, 29.77972f),
                            new Key(0.24f, -20f, 0f, 0f),
                            new Key(0.28f, -20.65411f, 40.11485f, -15.40534f),
                            new Key(0.32f, -24.88122f, 49.1684f, -21.39959f),
                            new Key(0.36f, -20f, 0f, 0f),
                            new Key(0.4f, -28.52045f, -37.94691f, 20.12742f),
                            new Key(0.44f, -32.65373f, -48.29884f, 29.77972f),
                            new Key(0.48f, -20f, 0f, 0f),
                            new Key(0.52f, -20.65411f, 40.11485f, -15.40534f),
                            new Key(0.56f, -24.88122f, 49.1684f, -21.39959f),
                            new Key(0.6f, -20f, 0f, 0f),
                            new Key(0.64f, -28.52045f, -37.94691f, 20.12742f),
                            new Key(0.68f, -32.65373f, -48.29884f, 29.77972f),
                            new Key(0.72f, -20f, 0f, 0f),
                            new Key(0.76f, -20.65411f, 40.11485f, -15.40534f),
                            new Key(0.8f, -24.88122f, 49.1684f, -21.39959f),
                            new Key(0.84f, -20f, 0f, 0f),
                            new Key(0.88f, -28.52045f, -37.94691f, 20.12742f),
                            new Key(0.92f, -32.65373f, -48.29884f, 29.77972f),
                            new Key(0.96f, -20f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -10f, 0f, 0f),
                            new Key(0.04f, -12.5f, 0f, 0f),
                            new Key(0.08f, -19.17f, 0f, 0f),
                            new Key(0.12f, -10f, 0f, 0f),
                            new Key(0.16f, -20f, 0f, 0f),
                            new Key(0.2f, -27.5f, 0f, 0f),
                            new Key(0.24f, -10f, 0f, 0f),
                            new Key(0.28f, -12.5f, 0f, 0f),
                            new Key(0.32f, -19.17f, 0f, 0f),
                            new Key(0.36f, -10f, 0f, 0f),
                            new Key(0.4f, -20f, 0f, 0f),
                            new Key(0.44f, -27.5f, 0f, 0f),
                            new Key(0.48f, -10f, 0f, 0f),
                            new Key(0.52f, -12.5f, 0f, 0f),
                            new Key(0.56f, -19.17f, 0f, 0f),
                            new Key(0.6f, -10f, 0f, 0f),
                            new Key(0.64f, -20f, 0f, 0f),
                            new Key(0.68f, -27.5f, 0f, 0f),
                            new Key(0.72f, -10f, 0f, 0f),
                            new Key(0.76f, -12.5f, 0f, 0f),
                            new Key(0.8f, -19.17f, 0f, 0f),
                            new Key(0.84f, -10f, 0f, 0f),
                            new Key(0.88f, -20f, 0f, 0f),
                            new Key(0.92f, -27.5f, 0f, 0f),
                            new Key(0.96f, -10f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 22.5f, 0f, 0f),
                            new Key(0.04f, 18.34821f, -41.58276f, -9.49577f),
                            new Key(0.08f, 38.51871f, -45.47506f, -21.87189f),
                            new Key(0.12f, 22.5f, 0f, 0f),
                            new Key(0.16f, 47.29544f, 45.22157f, 23.82932f),
                            new Key(0.2f, 51.34417f, 48.48398f, 29.3743f),
                            new Key(0.24f, 22.5f, 0f, 0f),
                            new Key(0.28f, 18.34821f, -41.58276f, -9.49577f),
                            new Key(0.32f, 38.51871f, -45.47506f, -21.87189f),
                            new Key(0.36f, 22.5f, 0f, 0f),
                            new Key(0.4f, 47.29544f, 45.22157f, 23.82932f),
                            new Key(0.44f, 51.34417f, 48.48398f, 29.3743f),
                            new Key(0.48f, 22.5f, 0f, 0f),
                            new Key(0.52f, 18.34821f, -41.58276f, -9.49577f),
                            new Key(0.56f, 38.51871f, -45.47506f, -21.87189f),
                            new Key(0.6f, 22.5f, 0f, 0f),
                            new Key(0.64f, 47.29544f, 45.22157f, 23.82932f),
                            new Key(0.68f, 51.34417f, 48.48398f, 29.3743f),
                            new Key(0.72f, 22.5f, 0f, 0f),
                            new Key(0.76f, 18.34821f, -41.58276f, -9.49577f),
                            new Key(0.8f, 38.51871f, -45.47506f, -21.87189f),
                            new Key(0.84f, 22.5f, 0f, 0f),
                            new Key(0.88f, 47.29544f, 45.22157f, 23.82932f),
                            new Key(0.92f, 51.34417f, 48.48398f, 29.3743f),
                            new Key(0.96f, 22.5f, 0f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, -1f),
                            new Key(0.12f, 0f, 0f, -1f),
                            new Key(0.24f, 0f, 0f, -1f),
                            new Key(0.36f, 0f, 0f, -1f),
                            new Key(0.48f, 0f, 0f, -1f),
                            new Key(0.6f, 0f, 0f, -1f),
                            new Key(0.72f, 0f, 0f, -1f),
                            new Key(0.84f, 0f, 0f, -1f),
                            new Key(0.96f, 0f, 0f, -1f)
                    }, new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.04f, 30.92769f, -32.68694f, 102.31782f),
                            new Key(0.08f, 20.91229f, -35.76417f, 98.40957f),
                            new Key(0.12f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.16f, -43.04709f, -16.09083f, 78.01726f),
                            new Key(0.2f, 2.15817f, -34.24216f, 62.92251f),
                            new Key(0.24f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.28f, 39.31235f, -21.0716f, 83.99233f),
                            new Key(0.32f, 29.62493f, -29.31258f, 82.31215f),
                            new Key(0.36f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.4f, -43.04709f, -16.09083f, 78.01726f),
                            new Key(0.44f, 2.15817f, -34.24216f, 62.92251f),
                            new Key(0.48f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.52f, 30.92769f, -32.68694f, 102.31782f),
                            new Key(0.56f, 20.91229f, -35.76417f, 98.40957f),
                            new Key(0.6f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.64f, -43.04709f, -16.09083f, 78.01726f),
                            new Key(0.68f, 2.15817f, -34.24216f, 62.92251f),
                            new Key(0.72f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.76f, 39.31235f, -21.0716f, 83.99233f),
                            new Key(0.8f, 29.62493f, -29.31258f, 82.31215f),
                            new Key(0.84f, -25.54142f, -19.89996f, 78.64642f),
                            new Key(0.88f, -43.04709f, -16.09083f, 78.01726f),
                            new Key(0.92f, 2.15817f, -34.24216f, 62.92251f),
                            new Key(0.96f, -25.54142f, -19.89996f, 78.64642f)
                    }, new Key[]{
                            new Key(0f, 1f, -1.79226f, 0.19439f),
                            new Key(0.96f, 1f, -1.79226f, 0.19439f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 112.5f, -2.5f, -15f),
                            new Key(0.04f, 20f, 0f, 0f),
                            new Key(0.08f, 40f, 0f, 0f),
                            new Key(0.12f, 112.5f, -2.5f, -15f),
                            new Key(0.16f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.2f, 75f, 0f, 0f),
                            new Key(0.24f, 112.5f, -2.5f, -15f),
                            new Key(0.28f, 20f, 0f, 0f),
                            new Key(0.32f, 40f, 0f, 0f),
                            new Key(0.36f, 112.5f, -2.5f, -15f),
                            new Key(0.4f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.44f, 75f, 0f, 0f),
                            new Key(0.48f, 112.5f, -2.5f, -15f),
                            new Key(0.52f, 20f, 0f, 0f),
                            new Key(0.56f, 40f, 0f, 0f),
                            new Key(0.6f, 112.5f, -2.5f, -15f),
                            new Key(0.64f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.68f, 75f, 0f, 0f),
                            new Key(0.72f, 112.5f, -2.5f, -15f),
                            new Key(0.76f, 20f, 0f, 0f),
                            new Key(0.8f, 40f, 0f, 0f),
                            new Key(0.84f, 112.5f, -2.5f, -15f),
                            new Key(0.88f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.92f, 75f, 0f, 0f),
                            new Key(0.96f, 112.5f, -2.5f, -15f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.04f, -43.04709f, 16.09083f, -78.01726f),
                            new Key(0.08f, -41.02543f, 34.12078f, -67.4564f),
                            new Key(0.12f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.16f, 36.754f, 25.69773f, -90.42717f),
                            new Key(0.2f, 10.80967f, 38.85727f, -104.98968f),
                            new Key(0.24f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.28f, -43.04709f, 16.09083f, -78.01726f),
                            new Key(0.32f, -41.02543f, 34.12078f, -67.4564f),
                            new Key(0.36f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.4f, 22.93032f, 38.37976f, -116.0182f),
                            new Key(0.44f, 4.70149f, 39.87224f, -114.60627f),
                            new Key(0.48f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.52f, -43.04709f, 16.09083f, -78.01726f),
                            new Key(0.56f, -41.02543f, 34.12078f, -67.4564f),
                            new Key(0.6f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.64f, 36.754f, 25.69773f, -90.42717f),
                            new Key(0.68f, 10.80967f, 38.85727f, -104.98968f),
                            new Key(0.72f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.76f, -43.04709f, 16.09083f, -78.01726f),
                            new Key(0.8f, -41.02543f, 34.12078f, -67.4564f),
                            new Key(0.84f, -25.54142f, 19.89996f, -78.64642f),
                            new Key(0.88f, 22.93032f, 38.37976f, -116.0182f),
                            new Key(0.92f, 4.70149f, 39.87224f, -114.60627f),
                            new Key(0.96f, -25.54142f, 19.89996f, -78.64642f)
                    }, new Key[]{
                            new Key(0f, -1f, -1.79226f, 0.19439f),
                            new Key(0.96f, -1f, -1.79226f, 0.19439f)
                    }, new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 112.5f, 2.5f, 15f),
                            new Key(0.04f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.08f, 109.14314f, -5.90316f, 16.50371f),
                            new Key(0.12f, 112.5f, 2.5f, 15f),
                            new Key(0.16f, 20f, 0f, 0f),
                            new Key(0.2f, 40f, 0f, 0f),
                            new Key(0.24f, 112.5f, 2.5f, 15f),
                            new Key(0.28f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.32f, 109.14314f, -5.90316f, 16.50371f),
                            new Key(0.36f, 112.5f, 2.5f, 15f),
                            new Key(0.4f, 20f, 0f, 0f),
                            new Key(0.44f, 40f, 0f, 0f),
                            new Key(0.48f, 112.5f, 2.5f, 15f),
                            new Key(0.52f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.56f, 109.14314f, -5.90316f, 16.50371f),
                            new Key(0.6f, 112.5f, 2.5f, 15f),
                            new Key(0.64f, 20f, 0f, 0f),
                            new Key(0.68f, 40f, 0f, 0f),
                            new Key(0.72f, 112.5f, 2.5f, 15f),
                            new Key(0.76f, 114.81197f, -3.1622f, 6.80423f),
                            new Key(0.8f, 109.14314f, -5.90316f, 16.50371f),
                            new Key(0.84f, 112.5f, 2.5f, 15f),
                            new Key(0.88f, 20f, 0f, 0f),
                            new Key(0.92f, 40f, 0f, 0f),
                            new Key(0.96f, 112.5f, 2.5f, 15f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, -25f, 0f, 0f),
                            new Key(0.08f, -45f, 0f, 0f),
                            new Key(0.16f, -45f, 0f, 0f),
                            new Key(0.24f, -25f, 0f, 0f),
                            new Key(0.32f, -45f, 0f, 0f),
                            new Key(0.4f, -45f, 0f, 0f),
                            new Key(0.48f, -25f, 0f, 0f),
                            new Key(0.56f, -45f, 0f, 0f),
                            new Key(0.64f, -45f, 0f, 0f),
                            new Key(0.72f, -25f, 0f, 0f),
                            new Key(0.8f, -45f, 0f, 0f),
                            new Key(0.88f, -45f, 0f, 0f),
                            new Key(0.96f, -25f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -25f, 0f, 0f),
                            new Key(0.08f, -7.5f, 0f, 0f),
                            new Key(0.16f, -15f, 0f, 0f),
                            new Key(0.24f, -25f, 0f, 0f),
                            new Key(0.32f, -7.5f, 0f, 0f),
                            new Key(0.4f, -15f, 0f, 0f),
                            new Key(0.48f, -25f, 0f, 0f),
                            new Key(0.56f, -7.5f, 0f, 0f),
                            new Key(0.64f, -15f, 0f, 0f),
                            new Key(0.72f, -25f, 0f, 0f),
                            new Key(0.8f, -7.5f, 0f, 0f),
                            new Key(0.88f, -15f, 0f, 0f),
                            new Key(0.96f, -25f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 45f, 0f, 0f),
                            new Key(0.08f, 60f, 0f, 0f),
                            new Key(0.16f, 62.5f, 0f, 0f),
                            new Key(0.24f, 45f, 0f, 0f),
                            new Key(0.32f, 60f, 0f, 0f),
                            new Key(0.4f, 62.5f, 0f, 0f),
                            new Key(0.48f, 45f, 0f, 0f),
                            new Key(0.56f, 60f, 0f, 0f),
                            new Key(0.64f, 62.5f, 0f, 0f),
                            new Key(0.72f, 45f, 0f, 0f),
                            new Key(0.8f, 60f, 0f, 0f),
                            new Key(0.88f, 62.5f, 0f, 0f),
                            new Key(0.96f, 45f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -67.5f, 0f, 0f),
                            new Key(0.08f, -87.5f, 0f, 0f),
                            new Key(0.16f, -87.5f, 0f, 0f),
                            new Key(0.24f, -67.5f, 0f, 0f),
                            new Key(0.32f, -87.5f, 0f, 0f),
                            new Key(0.4f, -87.5f, 0f, 0f),
                            new Key(0.48f, -67.5f, 0f, 0f),
                            new Key(0.56f, -87.5f, 0f, 0f),
                            new Key(0.64f, -87.5f, 0f, 0f),
                            new Key(0.72f, -67.5f, 0f, 0f),
                            new Key(0.8f, -87.5f, 0f, 0f),
                            new Key(0.88f, -87.5f, 0f, 0f),
                            new Key(0.96f, -67.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("BAM", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.24f, 0f, 0f, 0f),
                            new Key(0.48f, 7.5f, 0f, 0f),
                            new Key(0.72f, 0f, 0f, 0f),
                            new Key(0.96f, 7.5f, 0f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 1f, 3f),
                            new Key(0.24f, 0f, 0f, 3f),
                            new Key(0.48f, 0f, 1f, 3f),
                            new Key(0.72f, 0f, 0f, 3f),
                            new Key(0.96f, 0f, 1f, 3f)
                    }, new Key[]{
                            new Key(0f, 1f, 1f, 1f),
                            new Key(0.96f, 1f, 1f, 1f)
                    }),
                    new Track("barrage_right_arm", new Key[]{
                            new Key(0f, 0f, -35f, 0f),
                            new Key(0.12f, 2.62063f, 4.25097f, -19.82666f),
                            new Key(0.2f, -11.38999f, 12.03304f, -10.85559f),
                            new Key(0.24f, -11.38999f, 12.03304f, -10.85559f),
                            new Key(0.28f, 0f, -35f, 0f),
                            new Key(0.36f, 0f, -35f, 0f),
                            new Key(0.44f, 2.62063f, 4.25097f, -19.82666f),
                            new Key(0.56f, -0.59492f, 12.62358f, 4.48875f),
                            new Key(0.6f, -0.59492f, 12.62358f, 4.48875f),
                            new Key(0.72f, 0f, -35f, 0f),
                            new Key(0.8f, 2.62063f, 4.25097f, -19.82666f),
                            new Key(0.92f, -11.38999f, 12.03304f, -10.85559f),
                            new Key(0.96f, -11.38999f, 12.03304f, -10.85559f)
                    }, new Key[]{
                            new Key(0f, -7f, -5f, 8f),
                            new Key(0.12f, 1f, -0.08716f, -5.99619f),
                            new Key(0.2f, -4f, -0.99619f, -18.91284f),
                            new Key(0.24f, -4f, -0.99619f, -18.91284f),
                            new Key(0.28f, -7f, -5f, 8f),
                            new Key(0.36f, -7f, -5f, 8f),
                            new Key(0.44f, 1f, -0.08716f, -5.99619f),
                            new Key(0.56f, -3f, 0f, -19f),
                            new Key(0.6f, -3f, 0f, -19f),
                            new Key(0.72f, -7f, -5f, 8f),
                            new Key(0.8f, 1f, -0.08716f, -5.99619f),
                            new Key(0.92f, -4f, -0.99619f, -18.91284f),
                            new Key(0.96f, -4f, -0.99619f, -18.91284f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.12f, 1f, 1f, 2f),
                            new Key(0.2f, 1f, 1f, 1.5f),
                            new Key(0.24f, 0f, 0f, 0f),
                            new Key(0.28f, 0f, 0f, 0f),
                            new Key(0.36f, 0f, 0f, 0f),
                            new Key(0.44f, 1f, 1f, 2f),
                            new Key(0.56f, 1f, 1f, 1.5f),
                            new Key(0.6f, 0f, 0f, 0f),
                            new Key(0.72f, 0f, 0f, 0f),
                            new Key(0.8f, 1f, 1f, 2f),
                            new Key(0.92f, 1f, 1f, 1.5f),
                            new Key(0.96f, 0f, 0f, 0f)
                    }),
                    new Track("barrage_right_arm2", new Key[]{
                            new Key(0f, -7.97532f, 19.82169f, -12.71994f),
                            new Key(0.04f, -7.97532f, 19.82169f, -12.71994f),
                            new Key(0.16f, 2.7511f, -34.19659f, -1.17751f),
                            new Key(0.24f, -2.65305f, -3.96199f, -11.46994f),
                            new Key(0.36f, -7.97532f, 19.82169f, -12.71994f),
                            new Key(0.4f, -7.97532f, 19.82169f, -12.71994f),
                            new Key(0.52f, 2.7511f, -34.19659f, -1.17751f),
                            new Key(0.6f, -2.65305f, -3.96199f, -11.46994f),
                            new Key(0.72f, -7.97532f, 19.82169f, -12.71994f),
                            new Key(0.76f, -7.97532f, 19.82169f, -12.71994f),
                            new Key(0.8f, 2.7511f, -34.19659f, -1.17751f),
                            new Key(0.88f, -2.65305f, -3.96199f, -11.46994f),
                            new Key(0.96f, -7.97532f, 19.82169f, -12.71994f)
                    }, new Key[]{
                            new Key(0f, -2f, 1.08716f, -18.00381f),
                            new Key(0.04f, -2f, 1.08716f, -18.00381f),
                            new Key(0.16f, -5.31f, 3.21674f, 7.81432f),
                            new Key(0.24f, 1f, 2.99619f, -5.08716f),
                            new Key(0.36f, -2f, 1.08716f, -18.00381f),
                            new Key(0.4f, -2f, 1.08716f, -18.00381f),
                            new Key(0.52f, -5.31f, 3.21674f, 7.81432f),
                            new Key(0.6f, 1f, 2.99619f, -5.08716f),
                            new Key(0.72f, -2f, 1.08716f, -18.00381f),
                            new Key(0.76f, -2f, 1.08716f, -18.00381f),
                            new Key(0.8f, -5.31f, 3.21674f, 7.81432f),
                            new Key(0.88f, 1f, 2.99619f, -5.08716f),
                            new Key(0.96f, -2f, 1.08716f, -18.00381f)
                    }, new Key[]{
                            new Key(0f, 1f, 1f, 1.5f),
                            new Key(0.04f, 0f, 0f, 0f),
                            new Key(0.16f, 0f, 0f, 0f),
                            new Key(0.24f, 1f, 1f, 2f),
                            new Key(0.36f, 1f, 1f, 1.5f),
                            new Key(0.4f, 0f, 0f, 0f),
                            new Key(0.52f, 0f, 0f, 0f),
                            new Key(0.6f, 1f, 1f, 2f),
                            new Key(0.72f, 1f, 1f, 1.5f),
                            new Key(0.76f, 0f, 0f, 0f),
                            new Key(0.8f, 0f, 0f, 0f),
                            new Key(0.88f, 1f, 1f, 2f),
                            new Key(0.96f, 1f, 1f, 1.5f)
                    }),
                    new Track("barrage_right_arm3", new Key[]{
                            new Key(0f, -9.46506f, -2.95021f, -26.91758f),
                            new Key(0.12f, -8.11003f, 22.29711f, -13.09472f),
                            new Key(0.16f, -0.61003f, 22.29711f, -13.09472f),
                            new Key(0.24f, 2.7511f, -34.19659f, -1.17751f),
                            new Key(0.36f, -8.73238f, -8.31247f, 3.40224f),
                            new Key(0.44f, -8.11003f, 22.29711f, -13.09472f),
                            new Key(0.52f, -0.61003f, 22.29711f, -13.09472f),
                            new Key(0.6f, 2.7511f, -34.19659f, -1.17751f),
                            new Key(0.72f, -9.46506f, -2.95021f, -26.91758f),
                            new Key(0.8f, -8.11003f, 22.29711f, -13.09472f),
                            new Key(0.84f, -0.61003f, 22.29711f, -13.09472f),
                            new Key(0.88f, 2.7511f, -34.19659f, -1.17751f),
                            new Key(0.96f, -9.46506f, -2.95021f, -26.91758f)
                    }, new Key[]{
                            new Key(0f, -1f, 7.08716f, -4.00381f),
                            new Key(0.12f, -4f, 4f, -17f),
                            new Key(0.16f, -4f, 5f, -19f),
                            new Key(0.24f, -5.31f, 12.12197f, 6.64382f),
                            new Key(0.36f, -1f, 7f, -5f),
                            new Key(0.44f, -4f, 4f, -17f),
                            new Key(0.52f, -4f, 5f, -19f),
                            new Key(0.6f, -5.31f, 12.12197f, 6.64382f),
                            new Key(0.72f, -1f, 7.08716f, -4.00381f),
                            new Key(0.8f, -4f, 4f, -17f),
                            new Key(0.84f, -4f, 5f, -19f),
                            new Key(0.88f, -5.31f, 12.12197f, 6.64382f),
                            new Key(0.96f, -1f, 7.08716f, -4.00381f)
                    }, new Key[]{
                            new Key(0f, 1f, 1f, 2f),
                            new Key(0.12f, 1f, 1f, 1.5f),
                            new Key(0.16f, 0f, 0f, 0f),
                            new Key(0.24f, 0f, 0f, 0f),
                            new Key(0.36f, 1f, 1f, 2f),
                            new Key(0.44f, 1f, 1f, 1.5f),
                            new Key(0.52f, 0f, 0f, 0f),
                            new Key(0.6f, 0f, 0f, 0f),
                            new Key(0.72f, 1f, 1f, 2f),
                            new Key(0.8f, 1f, 1f, 1.5f),
                            new Key(0.84f, 0f, 0f, 0f),
                            new Key(0.88f, 0f, 0f, 0f),
                            new Key(0.96f, 1f, 1f, 2f)
                    }),
                    new Track("barrage_left_arm", new Key[]{
                            new Key(0f, 2.62063f, -4.25097f, 19.82666f),
                            new Key(0.08f, -11.145f, -2.22481f, 8.88887f),
                            new Key(0.12f, -11.145f, -2.22481f, 8.88887f),
                            new Key(0.2f, -0.59492f, -12.62358f, -4.48875f),
                            new Key(0.28f, 2.62063f, -4.25097f, 19.82666f),
                            new Key(0.36f, -11.38999f, -12.03304f, 10.85559f),
                            new Key(0.4f, -11.38999f, -12.03304f, 10.85559f),
                            new Key(0.48f, 0f, 35f, 0f),
                            new Key(0.56f, 2.62063f, -4.25097f, 19.82666f),
                            new Key(0.64f, -8.09492f, -12.62358f, -4.48875f),
                            new Key(0.72f, -0.59492f, -12.62358f, -4.48875f),
                            new Key(0.84f, 0f, 35f, 0f),
                            new Key(0.96f, 2.62063f, -4.25097f, 19.82666f)
                    }, new Key[]{
                            new Key(0f, -1f, -0.08716f, -5.99619f),
                            new Key(0.08f, 4f, -0.99619f, -18.91284f),
                            new Key(0.12f, 4f, -0.99619f, -18.91284f),
                            new Key(0.2f, 3f, 0f, -19f),
                            new Key(0.28f, -1f, -0.08716f, -5.99619f),
                            new Key(0.36f, 4f, -0.99619f, -18.91284f),
                            new Key(0.4f, 4f, -0.99619f, -18.91284f),
                            new Key(0.48f, 7f, -5f, 8f),
                            new Key(0.56f, -1f, -0.08716f, -5.99619f),
                            new Key(0.64f, 3f, 0f, -19f),
                            new Key(0.72f, 3f, 0f, -19f),
                            new Key(0.84f, 7f, -5f, 8f),
                            new Key(0.96f, -1f, -0.08716f, -5.99619f)
                    }, new Key[]{
                            new Key(0f, 1f, 1f, 2f),
                            new Key(0.08f, 1f, 1f, 1.5f),
                            new Key(0.12f, 0f, 0f, 0f),
                            new Key(0.2f, 0f, 0f, 0f),
                            new Key(0.28f, 1f, 1f, 2f),
                            new Key(0.36f, 1f, 1f, 1.5f),
                            new Key(0.4f, 0f, 0f, 0f),
                            new Key(0.48f, 0f, 0f, 0f),
                            new Key(0.56f, 1f, 1f, 2f),
                            new Key(0.64f, 1f, 1f, 1.5f),
                            new Key(0.72f, 0f, 0f, 0f),
                            new Key(0.84f, 0f, 0f, 0f),
                            new Key(0.96f, 1f, 1f, 2f)
                    }),
                    new Track("barrage_left_arm2", new Key[]{
                            new Key(0f, 2.7511f, 34.19659f, 1.17751f),
                            new Key(0.12f, -2.65305f, 3.96199f, 11.46994f),
                            new Key(0.2f, -7.97532f, -19.82169f, 12.71994f),
                            new Key(0.24f, -7.97532f, -19.82169f, 12.71994f),
                            new Key(0.36f, 2.7511f, 34.19659f, 1.17751f),
                            new Key(0.44f, -2.65305f, 3.96199f, 11.46994f),
                            new Key(0.56f, -7.97532f, -19.82169f, 12.71994f),
                            new Key(0.6f, -7.97532f, -19.82169f, 12.71994f),
                            new Key(0.72f, 2.7511f, 34.19659f, 1.17751f),
                            new Key(0.8f, -2.65305f, 3.96199f, 11.46994f),
                            new Key(0.92f, -7.97532f, -19.82169f, 12.71994f),
                            new Key(0.96f, -7.97532f, -19.82169f, 12.71994f)
                    }, new Key[]{
                            new Key(0f, 5.31f, 3.21674f, 7.81432f),
                            new Key(0.12f, -2f, 2.99619f, -5.08716f),
                            new Key(0.2f, 2f, 1.08716f, -18.00381f),
                            new Key(0.24f, 2f, 1.08716f, -18.00381f),
                            new Key(0.36f, 5.31f, 3.21674f, 7.81432f),
                            new Key(0.44f, -2f, 2.99619f, -5.08716f),
                            new Key(0.56f, 2f, 1.08716f, -18.00381f),
                            new Key(0.6f, 2f, 1.08716f, -18.00381f),
                            new Key(0.72f, 5.31f, 3.21674f, 7.81432f),
                            new Key(0.8f, -2f, 2.99619f, -5.08716f),
                            new Key(0.92f, 2f, 1.08716f, -18.00381f),
                            new Key(0.96f, 2f, 1.08716f, -18.00381f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.12f, 1f, 1f, 2f),
                            new Key(0.2f, 1f, 1f, 1.5f),
                            new Key(0.24f, 0f, 0f, 0f),
                            new Key(0.36f, 0f, 0f, 0f),
                            new Key(0.44f, 1f, 1f, 2f),
                            new Key(0.56f, 1f, 1f, 1.5f),
                            new Key(0.6f, 0f, 0f, 0f),
                            new Key(0.72f, 0f, 0f, 0f),
                            new Key(0.8f, 1f, 1f, 2f),
                            new Key(0.92f, 1f, 1f, 1.5f),
                            new Key(0.96f, 0f, 0f, 0f)
                    }),
                    new Track("barrage_left_arm3", new Key[]{
                            new Key(0f, -8.11003f, -22.29711f, 13.09472f),
                            new Key(0.04f, -8.11003f, -22.29711f, 13.09472f),
                            new Key(0.16f, 2.7511f, 34.19659f, 1.17751f),
                            new Key(0.24f, -9.46506f, 2.95021f, 26.91758f),
                            new Key(0.32f, -8.11003f, -22.29711f, 13.09472f),
                            new Key(0.36f, -8.11003f, -22.29711f, 13.09472f),
                            new Key(0.44f, 2.7511f, 34.19659f, 1.17751f),
                            new Key(0.56f, -9.46506f, 2.95021f, 26.91758f),
                            new Key(0.68f, -8.11003f, -22.29711f, 13.09472f),
                            new Key(0.72f, -8.11003f, -22.29711f, 13.09472f),
                            new Key(0.8f, 2.7511f, 34.19659f, 1.17751f),
                            new Key(0.88f, -9.46506f, 2.95021f, 26.91758f),
                            new Key(0.96f, -8.11003f, -22.29711f, 13.09472f)
                    }, new Key[]{
                            new Key(0f, 4f, 4f, -17f),
                            new Key(0.04f, 4f, 4f, -17f),
                            new Key(0.16f, 5.31f, 12.12197f, 6.64382f),
                            new Key(0.24f, 1f, 7.08716f, -4.00381f),
                            new Key(0.32f, 4f, 4f, -17f),
                            new Key(0.36f, 4f, 4f, -17f),
                            new Key(0.44f, 5.31f, 12.12197f, 6.64382f),
                            new Key(0.56f, 1f, 7.08716f, -4.00381f),
                            new Key(0.68f, 4f, 4f, -17f),
                            new Key(0.72f, 4f, 4f, -17f),
                            new Key(0.8f, 5.31f, 12.12197f, 6.64382f),
                            new Key(0.88f, 1f, 7.08716f, -4.00381f),
                            new Key(0.96f, 4f, 4f, -17f)
                    }, new Key[]{
                            new Key(0f, 1f, 1f, 1.5f),
                            new Key(0.04f, 0f, 0f, 0f),
                            new Key(0.16f, 0f, 0f, 0f),
                            new Key(0.24f, 1f, 1f, 2f),
                            new Key(0.32f, 1f, 1f, 1.5f),
                            new Key(0.36f, 0f, 0f, 0f),
                            new Key(0.44f, 0f, 0f, 0f),
                            new Key(0.56f, 1f, 1f, 2f),
                            new Key(0.68f, 1f, 1f, 1.5f),
                            new Key(0.72f, 0f, 0f, 0f),
                            new Key(0.8f, 0f, 0f, 0f),
                            new Key(0.88f, 1f, 1f, 2f),
                            new Key(0.96f, 1f, 1f, 1.5f)
                    }),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Wind-up and blow lasting up to 1.12 s, the head's last key. Stand's rotation starts
            // at 0.56 s, so it holds x = 2.5 until then and blends to -10 by 0.88 s. The torso
            // position z swings from 7 at 0.56 s to -7 at 0.76 s and settles at -3 by 1.08 s.
            // Worked from head: y goes from 0 at 0 s to -50 at 0.56 s, so at 0.28 s (age 5.6) q =
            // 0.5 gives -25 degrees, and apply sets yRot = toRadians(25) ≈ 0.4363 radians.
            case "animation.ge.heavy" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("Stand", new Key[]{
                            new Key(0.56f, 2.5f, 0f, 0f),
                            new Key(0.88f, -10f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("torso", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.56f, 0f, 59.5f, 0f),
                            new Key(0.76f, 0f, 44.5f, 0f),
                            new Key(1.08f, 0f, 44.5f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.56f, 0f, 0f, 7f),
                            new Key(0.76f, 0f, 0f, -7f),
                            new Key(1.08f, 0f, 0f, -3f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.52f, -14.65578f, 16.78206f, -10.40953f),
                            new Key(0.76f, -3.81596f, 5.00936f, -6.2951f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.52f, -26.19038f, 7.38542f, 10.08453f),
                            new Key(0.72f, 0f, 37.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, -5f, 0f, 0f),
                            new Key(0.56f, 0f, -50f, 0f),
                            new Key(1.12f, 0f, -90f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, -10f, -12.5f, 22.5f),
                            new Key(0.52f, 102.09464f, 26.86957f, 75.72178f),
                            new Key(0.84f, 67.29638f, 5.11059f, 91.88635f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.52f, 1f, -1f, -1f),
                            new Key(0.72f, 1f, -1f, 2f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 10f, 0f, 0f),
                            new Key(0.52f, 81.87614f, -14.35305f, -67.18563f),
                            new Key(0.84f, 89.41786f, -9.45368f, -86.67064f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -7.5f, 0f, -25f),
                            new Key(0.56f, -48.65802f, 13.31791f, -13.54304f),
                            new Key(0.96f, -32.94632f, -7.10861f, -45.20987f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 10f, 0f, 0f),
                            new Key(0.76f, 87.5f, 0f, 0f),
                            new Key(1.08f, 75f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 12.5f, 0f, 0f),
                            new Key(0.56f, 62.5f, 0f, 0f),
                            new Key(0.72f, 72.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -10f, 0f, 0f),
                            new Key(0.56f, -72.5f, 0f, 0f),
                            new Key(0.72f, -92.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, -5f, 0f, 0f),
                            new Key(0.56f, -30.24133f, -17.43127f, 1.5741f),
                            new Key(0.72f, -42.74133f, -17.43127f, 1.5741f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.56f, -15f, 0f, 0f),
                            new Key(0.72f, -25f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.6f, -22.58377f, -4.53051f, 2.11751f),
                            new Key(0.84f, -52.58377f, -4.53051f, 2.11751f),
                            new Key(1.08f, -32.58377f, -4.53051f, 2.11751f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Ends at 0.92 s with armLeft and lower_armLeft; the legs and body stop at 0.36 s and
            // hold. torso, armRight and armLeft have keys at both 0.36 and 0.4 s, only 0.04 s
            // apart, so their motion between those keys is very fast: armLeft x goes from 27.5 to
            // 56.78 degrees in that span. kilt uses the same three values, -22.58377, -52.58377
            // and -32.58377, 0.24 s apart, as heavy, overclock and the three rekka cases, starting
            // at 0.4 s here and in the rekka cases, 0.6 s in heavy and 0.88 s in overclock.
            case "animation.ge.tree" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.36f, -24.28363f, -23.90903f, 18.55426f),
                            new Key(0.4f, -36.82806f, -19.98851f, 16.77658f),
                            new Key(0.76f, -54.62698f, 16.41195f, -8.22758f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.36f, 0f, -6f, 4f),
                            new Key(0.76f, 0f, -10f, -2f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -2.5f, 0f, 0f),
                            new Key(0.36f, 2.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -5f, 0f, 0f),
                            new Key(0.36f, 0f, -2.5f, 0f),
                            new Key(0.76f, 0f, 7.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.36f, 11.58735f, 8.71234f, -12.24819f),
                            new Key(0.76f, 9.23934f, -13.50773f, -15.81202f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 0f, 0f, 12.5f),
                            new Key(0.36f, -35.04972f, -11.41594f, 70.71818f),
                            new Key(0.4f, -45.12278f, -3.23709f, 78.56947f),
                            new Key(0.76f, 61.03185f, 10.19571f, 42.99882f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.36f, 1f, 0f, -1f),
                            new Key(0.76f, 1f, -1f, 0f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 17.5f, 0f, 0f),
                            new Key(0.36f, 95f, 0f, 0f),
                            new Key(0.76f, 12.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 0f, 0f, -12.5f),
                            new Key(0.36f, 27.5f, 0f, -60f),
                            new Key(0.4f, 56.77763f, 4.44052f, -68.40489f),
                            new Key(0.92f, -37.49551f, 18.3569f, -94.74541f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 25f, 0f, 0f),
                            new Key(0.36f, 82.5f, 0f, 0f),
                            new Key(0.92f, 7.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -0.55404f, 12.48791f, -2.56062f),
                            new Key(0.36f, -22.18042f, 8.03716f, -11.66397f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -17.5f, 0f, 0f),
                            new Key(0.36f, -12.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 12.27905f, -7.85993f, 0.83067f),
                            new Key(0.36f, 39.77905f, -7.85993f, 0.83067f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -25f, 0f, 0f),
                            new Key(0.36f, -40f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.4f, -22.58377f, -4.53051f, 2.11751f),
                            new Key(0.64f, -52.58377f, -4.53051f, 2.11751f),
                            new Key(0.88f, -32.58377f, -4.53051f, 2.11751f)
                    }, new Key[0], new Key[0])
            };

            // The longest attack here, at 1.56 s. lower_legRight's rotation and position both
            // begin at 0.24 s and Stand's position at 0.96 s, so each holds its first key until
            // then; Stand's y offset then grows to 3 at 1.44 s, which apply subtracts from p.y.
            // armLeft's rotation y goes from 26.44394 at 0.92 s to 226.4439 at 1.12 s, blended as
            // a plain number, so at 1.02 s it is about 126.44 degrees. legLeft holds the same
            // rotation at 0.72 and 0.88 s, so it pauses between those times.
            case "animation.ge.overclock" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.52f, 35.66866f, 57.69911f, 13.75802f),
                            new Key(0.92f, 40.97155f, 61.62706f, 19.89714f),
                            new Key(1.36f, -1.70631f, -40.20635f, -2.30423f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.92f, 0f, -1f, 7f),
                            new Key(1.56f, 0f, 0f, -11f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -10.019f, 4.98093f, -0.43688f),
                            new Key(0.92f, -5.019f, 4.98093f, -0.43688f),
                            new Key(1.04f, -54.88819f, 1.8975f, -0.16643f),
                            new Key(1.56f, -17.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.92f, -27.02468f, 19.82169f, 2.71994f),
                            new Key(1.04f, -15.72065f, 2.6274f, 1.84433f),
                            new Key(1.36f, 15.29891f, -0.15346f, 1.70272f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.52f, -20.01754f, 2.34914f, -0.85553f),
                            new Key(0.96f, -36.05239f, -54.46865f, 30.64234f),
                            new Key(1.36f, 35.19747f, 29.97194f, 17.20117f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 0f, 0f, 12.5f),
                            new Key(0.52f, 93.95099f, 26.37568f, 56.2842f),
                            new Key(0.92f, 91.08532f, 31.59162f, 50.82985f),
                            new Key(1.36f, -48.60543f, 1.50249f, 50.49278f),
                            new Key(1.56f, -33.98967f, -8.54702f, 43.12157f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 12.5f, 0f, 0f),
                            new Key(0.92f, 40.82811f, -13.4187f, -11.33815f),
                            new Key(1.36f, 45f, 0f, 0f),
                            new Key(1.56f, 45f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 0f, 0f, -17.5f),
                            new Key(0.52f, -2.27452f, 11.50048f, -63.94344f),
                            new Key(0.92f, -61.95165f, 26.44394f, -100.36296f),
                            new Key(1.12f, -61.95165f, 226.4439f, -100.36296f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.52f, -1.55f, -1.22f, 1f),
                            new Key(0.92f, -2f, -2f, 1f),
                            new Key(1.04f, -1.14f, -0.56f, 0.56f),
                            new Key(1.36f, 0f, 2f, -3f)
                    }, new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 20.00706f, 0.32621f, 2.47864f),
                            new Key(0.52f, 78.54276f, 6.43229f, 51.10951f),
                            new Key(0.92f, 16.22221f, -2.99099f, 5.08017f),
                            new Key(1.12f, -1.97151f, -23.02296f, 65.00719f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -10.23995f, 4.4837f, -3.33966f),
                            new Key(0.36f, -17.73095f, 4.03988f, -7.89321f),
                            new Key(0.72f, -35.425f, 4.69204f, -6.36709f),
                            new Key(0.88f, -35.425f, 4.69204f, -6.36709f),
                            new Key(1.04f, -4.87739f, -1.93597f, -7.24721f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.36f, 0f, 0.25f, 0f),
                            new Key(0.72f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -15f, 0f, 0f),
                            new Key(0.36f, -20f, 0f, 0f),
                            new Key(0.72f, -9.9f, 0f, 0f),
                            new Key(0.88f, -19.85f, 0f, 0f),
                            new Key(1.04f, -10f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 19.33165f, -7.22936f, 5.38494f),
                            new Key(0.36f, 16.88186f, -7.46886f, 6.75942f),
                            new Key(0.72f, 44.89814f, -3.06005f, 1.77063f),
                            new Key(0.92f, 29.62438f, -8.98563f, 0.60702f),
                            new Key(1.44f, -9.75718f, -10.62668f, 38.25348f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0.24f, -32.5f, 0f, 0f),
                            new Key(0.8f, -52.5f, 0f, 0f),
                            new Key(1.44f, -20f, 0f, 0f)
                    }, new Key[]{
                            new Key(0.24f, 0f, 0.8f, -0.1f),
                            new Key(0.8f, 0f, 1.6f, -0.9f),
                            new Key(1.44f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[]{
                            new Key(0.96f, 0f, 0f, 0f),
                            new Key(1.44f, 0f, 3f, 0f)
                    }, new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.88f, -22.58377f, -4.53051f, 2.11751f),
                            new Key(1.12f, -52.58377f, -4.53051f, 2.11751f),
                            new Key(1.36f, -32.58377f, -4.53051f, 2.11751f)
                    }, new Key[0], new Key[0])
            };

            // First of three chained strikes; most tracks end at 0.56 s, legLeft, legRight and
            // lower_legRight at 0.4 s, and kilt runs on to 0.88 s. Its last keys for torso, body,
            // upperBody, head, armRight, armLeft and legLeft equal rekka2's first keys, so rekka2
            // can begin from this pose without those parts moving at the switch. armRight's
            // position starts at 0.2 s and holds zero until then; armLeft and legRight positions
            // have two zero keys at time 0, so they add nothing.
            case "animation.ge.rekka1" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.2f, 16.05215f, -33.16347f, -11.89031f),
                            new Key(0.56f, 13.08953f, 45.52565f, -12.30487f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.2f, 0f, 0f, 6f),
                            new Key(0.56f, 0f, 0f, -7f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -12.5f, 0f, 0f),
                            new Key(0.2f, -11.09323f, -17.72323f, 3.52088f),
                            new Key(0.56f, -8.11003f, 22.29711f, -3.09472f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.2f, 1.00375f, -11.11261f, -0.08901f),
                            new Key(0.56f, 15.03852f, 9.99038f, 0.44067f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.56f, -20.02132f, -57.21463f, 5.51659f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, -0.27959f, -17.35225f, 14.46636f),
                            new Key(0.2f, -23.55969f, 5.71921f, 70.56567f),
                            new Key(0.28f, 1.5207f, -61.56411f, 35.96285f),
                            new Key(0.56f, 114.46065f, -62.47318f, -50.83166f)
                    }, new Key[]{
                            new Key(0.2f, 0f, 0f, 0f),
                            new Key(0.56f, 1f, -2.25f, 0f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 22.5f, 0f, 0f),
                            new Key(0.2f, 75f, 0f, 0f),
                            new Key(0.28f, 36.05594f, -16.93999f, -67.35436f),
                            new Key(0.56f, 20.02231f, -17.69319f, -24.86821f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -6.24605f, 19.03771f, -18.54835f),
                            new Key(0.2f, 43.90243f, -4.1f, -37.85576f),
                            new Key(0.56f, -42.37387f, 22.26083f, -47.50344f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 22.5f, 0f, 0f),
                            new Key(0.2f, 67.97f, 0f, 0f),
                            new Key(0.56f, 27.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.2f, 32.5f, 0f, 0f),
                            new Key(0.4f, -35f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.2f, -37.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, -15f, 0f, 0f),
                            new Key(0.2f, -27.29887f, 3.45533f, 6.66067f),
                            new Key(0.4f, 4.82417f, -1.61888f, 12.39638f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -10f, 0f, 0f),
                            new Key(0.2f, -15f, 0f, 0f),
                            new Key(0.4f, -22.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.4f, -22.58377f, -4.53051f, 2.11751f),
                            new Key(0.64f, -52.58377f, -4.53051f, 2.11751f),
                            new Key(0.88f, -32.58377f, -4.53051f, 2.11751f)
                    }, new Key[0], new Key[0])
            };

            // Second strike, up to 0.92 s with lower_armRight's last key. Its end values are
            // rekka3's start values for torso, body, upperBody, head, both arms and lower arms,
            // both upper legs, lower_legLeft and Stand's y of -17.5; lower_legRight ends here at
            // -30 while rekka3 starts it at -22.5. Its own start differs from rekka1's end for
            // lower_armRight and lower_legLeft (-25 against -37.5), so those parts change pose at
            // the switch. Stand's rotation starts at 0.32 s, so it holds 0 until then and reaches
            // y -17.5 at 0.72 s.
            case "animation.ge.rekka2" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, 13.08953f, 45.52565f, -12.30487f),
                            new Key(0.32f, 67.75075f, 70.77772f, 55.25601f),
                            new Key(0.84f, 13.12413f, -24.00804f, -4.98763f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, -7f),
                            new Key(0.32f, -3f, 0f, -4f),
                            new Key(0.84f, -3f, 0f, -10f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -8.11003f, 22.29711f, -3.09472f),
                            new Key(0.84f, -17.50706f, -2.4786f, 0.32652f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, 15.03852f, 9.99038f, 0.44067f),
                            new Key(0.84f, 2.75806f, -24.97457f, -1.16524f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, -20.02132f, -57.21463f, 5.51659f),
                            new Key(0.32f, -35.22465f, -36.81662f, 22.93393f),
                            new Key(0.68f, -5.66006f, -9.38886f, -16.70533f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 114.46065f, -62.47318f, -50.83166f),
                            new Key(0.32f, 64.74807f, 4.62099f, 82.76411f),
                            new Key(0.44f, 44.77848f, -2.0525f, 71.65854f),
                            new Key(0.72f, -64.15009f, -2.0525f, 71.65854f)
                    }, new Key[]{
                            new Key(0f, 1f, -2.25f, 0f),
                            new Key(0.32f, 1f, -2.25f, -1f),
                            new Key(0.72f, 1f, -2.25f, 2f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 19.14314f, 5.90316f, -16.50371f),
                            new Key(0.32f, 50f, 0f, 0f),
                            new Key(0.92f, 85f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -42.37387f, 22.26083f, -47.50344f),
                            new Key(0.32f, -46.69472f, 4.57301f, -65.75633f),
                            new Key(0.72f, 100.96308f, -41.16657f, -72.35483f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.32f, 0f, 0f, 0f),
                            new Key(0.72f, 0f, 0f, -2f)
                    }, new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 27.5f, 0f, 0f),
                            new Key(0.32f, 92.5f, 0f, 0f),
                            new Key(0.72f, 4.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -35f, 0f, 0f),
                            new Key(0.32f, -27.5f, 0f, 0f),
                            new Key(0.72f, -40f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -25f, 0f, 0f),
                            new Key(0.72f, -32.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 4.82417f, -1.61888f, 12.39638f),
                            new Key(0.32f, 19.82417f, -1.61888f, 12.39638f),
                            new Key(0.72f, 9.82417f, -1.61888f, 12.39638f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -22.5f, 0f, 0f),
                            new Key(0.72f, -30f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0.32f, 0f, 0f, 0f),
                            new Key(0.72f, 0f, -17.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.4f, -22.58377f, -4.53051f, 2.11751f),
                            new Key(0.64f, -52.58377f, -4.53051f, 2.11751f),
                            new Key(0.88f, -32.58377f, -4.53051f, 2.11751f)
                    }, new Key[0], new Key[0])
            };

            // Final strike, to 1.12 s. The torso's x rotation climbs from -33.08662 at 0.36 s to
            // 134.84344 at 1.12 s, a span of about 168 degrees blended linearly; at 0.74 s, q =
            // 0.5 and x ≈ 50.88 degrees. Stand turns from y -17.5 through 0 at 0.36 s to 15 at
            // 1.12 s, which apply sets as yRot = toRadians(-15) at the end. armRight's rotation
            // and position, and lower_legLeft, stop at 0.36 s and hold.
            case "animation.ge.rekka3" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, 13.12413f, -24.00804f, -4.98763f),
                            new Key(0.36f, -33.08662f, -42.4426f, 37.70357f),
                            new Key(1.12f, 134.84344f, 28.44078f, 114.92746f)
                    }, new Key[]{
                            new Key(0f, -3f, 0f, -10f),
                            new Key(0.36f, 3f, 0f, -3f),
                            new Key(1.12f, -3f, 0f, -11f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -17.50706f, -2.4786f, 0.32652f),
                            new Key(0.36f, -17.89447f, -12.00746f, 3.38791f),
                            new Key(0.96f, -2.71422f, -11.40804f, 15.83577f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, 2.75806f, -24.97457f, -1.16524f),
                            new Key(0.36f, -49.99046f, -4.99523f, -0.21865f),
                            new Key(1.12f, 5.39985f, 22.42429f, 1.84642f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, -5.66006f, -9.38886f, -16.70533f),
                            new Key(0.36f, 62.05572f, 87.23199f, 40.01922f),
                            new Key(1.12f, 5.52379f, -63.69211f, -26.96347f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, -64.15009f, -2.0525f, 71.65854f),
                            new Key(0.36f, 43.83249f, -11.10027f, 62.23374f)
                    }, new Key[]{
                            new Key(0f, 1f, -2.25f, 2f),
                            new Key(0.36f, 1f, -2.25f, 0f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 85f, 0f, 0f),
                            new Key(0.36f, 25f, 0f, 0f),
                            new Key(0.76f, 17.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 100.96308f, -41.16657f, -72.35483f),
                            new Key(0.36f, 1.25699f, -12.61138f, -26.92703f),
                            new Key(0.76f, -0.48904f, 43.43887f, -70.56377f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, -2f),
                            new Key(0.36f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 4.5f, 0f, 0f),
                            new Key(0.36f, 77f, 0f, 0f),
                            new Key(0.76f, 17f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, -40f, 0f, 0f),
                            new Key(0.36f, 9.97907f, 30.19649f, -26.09537f),
                            new Key(0.96f, -3.14017f, 9.00443f, -50.91047f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -32.5f, 0f, 0f),
                            new Key(0.36f, -7.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 9.82417f, -1.61888f, 12.39638f),
                            new Key(0.36f, -2.16956f, -13.64672f, 33.03683f),
                            new Key(0.96f, 10.92719f, 18.89047f, 19.36029f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -22.5f, 0f, 0f),
                            new Key(0.36f, -90f, 0f, 0f),
                            new Key(0.96f, -12.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, -17.5f, 0f),
                            new Key(0.36f, 0f, 0f, 0f),
                            new Key(1.12f, 0f, 15f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.4f, -22.58377f, -4.53051f, 2.11751f),
                            new Key(0.64f, -52.58377f, -4.53051f, 2.11751f),
                            new Key(0.88f, -32.58377f, -4.53051f, 2.11751f)
                    }, new Key[0], new Key[0])
            };

            // Lasts 0.68 s. The torso's y rotation goes past a half turn: -174.38576 at 0.36 s and
            // -194.39 at 0.68 s, which apply negates to yRot ≈ 3.0436 and 3.3927 radians. Stand's
            // rotation is keyed only from 0.44 s, with y 2.5 at both keys, so it is 2.5 at every
            // time. Each leg track holds one value at both keys and stays fixed. The armLeft,
            // lower_armLeft and body tracks are identical to heal's.
            case "animation.ge.healself" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("Stand", new Key[]{
                            new Key(0.44f, 0f, 2.5f, 0f),
                            new Key(0.68f, 0f, 2.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("torso", new Key[]{
                            new Key(0f, 12.5f, 0f, 0f),
                            new Key(0.36f, 0f, -174.38576f, 0f),
                            new Key(0.68f, 0f, -194.39f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.36f, 0f, 0f, -3f),
                            new Key(0.68f, 0f, 0f, 1f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -15f, 0f, 0f),
                            new Key(0.36f, -15.34721f, -12.06754f, 3.28396f),
                            new Key(0.44f, -15.34721f, 12.06754f, -3.28396f),
                            new Key(0.68f, -15.34721f, 12.06754f, -3.28396f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -5f, 0f, 0f),
                            new Key(0.28f, -5.40961f, -22.40972f, 2.06754f),
                            new Key(0.44f, -5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 0f, -2.5f, 0f),
                            new Key(0.36f, 0f, -5f, 0f),
                            new Key(0.68f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 13.02831f, -11.94756f, 20.00522f),
                            new Key(0.28f, -50.54145f, -8.04687f, 78.0531f),
                            new Key(0.44f, 72.93411f, -2.59613f, 74.58054f),
                            new Key(0.68f, 72.93411f, -2.59613f, 74.58054f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.28f, 0f, 0f, 0f),
                            new Key(0.44f, 1f, -1f, -3f),
                            new Key(0.68f, 1f, -1f, -3f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 90f, -62.5f, -90f),
                            new Key(0.28f, 65.08357f, 2.11089f, 4.53359f),
                            new Key(0.44f, 22.58357f, 2.11089f, 4.53359f),
                            new Key(0.68f, 22.58357f, 2.11089f, 4.53359f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -26.24938f, -0.66519f, -26.8096f),
                            new Key(0.28f, 40.91076f, -8.24996f, -49.7508f),
                            new Key(0.44f, -34.08924f, -8.24996f, -49.7508f),
                            new Key(0.68f, -34.08924f, -8.24996f, -49.7508f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 35f, 0f, 0f),
                            new Key(0.28f, 75f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 5.01153f, 2.4407f, 0.54143f),
                            new Key(0.68f, 5.01153f, 2.4407f, 0.54143f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -20f, 0f, 0f),
                            new Key(0.68f, -20f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, -32.52706f, -6.51932f, 6.2268f),
                            new Key(0.68f, -32.52706f, -6.51932f, 6.2268f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.68f, -7.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -17.5f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // About 1 s long: armLeft's last key is at 1 s, most others at 0.88 or 0.92 s.
            // armRight's position has two zero keys at 0, so it adds nothing. lower_armRight ends
            // on a large turn on all three axes, 108.33118, 82.09657 and 108.49506 degrees at 0.92
            // s, reached linearly from 60, 0, 0 at 0.24 s; halfway, at 0.58 s, the values are
            // about 84.17, 41.05 and 54.25.
            case "animation.ge.lifegiver" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, -10f, 0f, 0f),
                            new Key(0.4f, -26.62121f, 6.35436f, -5.67319f),
                            new Key(0.88f, -63.96502f, 9.01306f, -22.33762f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.4f, 0f, -4f, 5f),
                            new Key(0.88f, 0f, -7f, 1f)
                    }, new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 12.5f, 0f, 0f),
                            new Key(0.24f, 12.5f, -5f, 0f),
                            new Key(0.92f, 0f, -22.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 0f, 0f, 12.5f),
                            new Key(0.24f, -6.02095f, -10.64766f, 16.74806f),
                            new Key(0.92f, 73.8265f, -21.69365f, 18.6191f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 10f, 0f, 0f),
                            new Key(0.24f, 60f, 0f, 0f),
                            new Key(0.92f, 108.33118f, 82.09657f, 108.49506f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, 0f, 0f, -12.5f),
                            new Key(0.4f, 42.79859f, -11.12287f, -55.38856f),
                            new Key(1f, -35f, 0f, -72.5f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.4f, 75f, 0f, 0f),
                            new Key(0.92f, 47.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 15f, 0f, 0f),
                            new Key(0.4f, 80.29538f, 12.3071f, -10.23772f),
                            new Key(0.88f, 104.87102f, 2.48564f, 34.70045f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -55f, 0f, 0f),
                            new Key(0.88f, -50f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.4f, 14.9299f, -1.70818f, 4.69986f),
                            new Key(0.88f, 18.95666f, -20.95107f, 21.98345f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.4f, -60.68f, 0f, 0f),
                            new Key(0.88f, -47.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.88f, 32.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.88f, -45f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -20f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Lasts 0.76 s and reuses healself's leg values, with the last leg keys at 0.76 s
            // instead of 0.68 s. upperBody has two keys at 0, so it is -5 only at time 0 and 0
            // afterwards. Unlike healself the torso turns only a little: its y dips to -13.61 at
            // 0.24 s and ends at 10, and its position z starts at 8, falls to -3 at 0.44 s and
            // ends at 1.
            case "animation.ge.heal" -> new Track[]{
                    new Track("BAM", new Key[0], new Key[0], new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }),
                    new Track("torso", new Key[]{
                            new Key(0f, 7.5f, 0f, 0f),
                            new Key(0.24f, 3.5067f, -13.60937f, -0.90733f),
                            new Key(0.44f, 0f, 2.5f, 0f),
                            new Key(0.76f, 0f, 10f, 0f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 8f),
                            new Key(0.44f, 0f, 0f, -3f),
                            new Key(0.76f, 0f, 0f, 1f)
                    }, new Key[0]),
                    new Track("body", new Key[]{
                            new Key(0f, -15f, 0f, 0f),
                            new Key(0.36f, -15.34721f, -12.06754f, 3.28396f),
                            new Key(0.44f, -15.34721f, 12.06754f, -3.28396f),
                            new Key(0.68f, -15.34721f, 12.06754f, -3.28396f)
                    }, new Key[0], new Key[0]),
                    new Track("upperBody", new Key[]{
                            new Key(0f, -5f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("head", new Key[]{
                            new Key(0f, 5f, -2.5f, 0f),
                            new Key(0.44f, 10.30919f, -14.84417f, -1.78762f),
                            new Key(0.68f, 12.5f, -12.5f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("armRight", new Key[]{
                            new Key(0f, 13.02831f, -11.94756f, 20.00522f),
                            new Key(0.28f, -32.23755f, -31.57026f, 66.0382f),
                            new Key(0.44f, 72.69384f, -9.76216f, 76.8081f),
                            new Key(0.68f, 72.69384f, -9.76216f, 76.8081f)
                    }, new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0.28f, 0f, 0f, 0f),
                            new Key(0.44f, 1f, -1f, -3f),
                            new Key(0.68f, 1f, -1f, -3f)
                    }, new Key[0]),
                    new Track("lower_armRight", new Key[]{
                            new Key(0f, 90f, -62.5f, -90f),
                            new Key(0.28f, 65.18803f, -3.1622f, -6.80423f),
                            new Key(0.44f, 22.58357f, 2.11089f, 4.53359f),
                            new Key(0.68f, 22.58357f, 2.11089f, 4.53359f)
                    }, new Key[0], new Key[0]),
                    new Track("armLeft", new Key[]{
                            new Key(0f, -26.24938f, -0.66519f, -26.8096f),
                            new Key(0.28f, 40.91076f, -8.24996f, -49.7508f),
                            new Key(0.44f, -34.08924f, -8.24996f, -49.7508f),
                            new Key(0.68f, -34.08924f, -8.24996f, -49.7508f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_armLeft", new Key[]{
                            new Key(0f, 35f, 0f, 0f),
                            new Key(0.28f, 75f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legLeft", new Key[]{
                            new Key(0f, 5.01153f, 2.4407f, 0.54143f),
                            new Key(0.76f, 5.01153f, 2.4407f, 0.54143f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legLeft", new Key[]{
                            new Key(0f, -20f, 0f, 0f),
                            new Key(0.76f, -20f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("legRight", new Key[]{
                            new Key(0f, -32.52706f, -6.51932f, 6.2268f),
                            new Key(0.76f, -32.52706f, -6.51932f, 6.2268f)
                    }, new Key[0], new Key[0]),
                    new Track("lower_legRight", new Key[]{
                            new Key(0f, -7.5f, 0f, 0f),
                            new Key(0.76f, -7.5f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("base", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("Stand", new Key[]{
                            new Key(0f, 0f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0]),
                    new Track("kilt", new Key[]{
                            new Key(0f, -22.5f, 0f, 0f),
                            new Key(0f, 0f, 0f, 0f)
                    }, new Key[0], new Key[0])
            };

            // Any other name, including one with another prefix or letter case, yields null, which
            // apply treats as nothing to do; a new animation needs a case here under exactly the
            // name its callers pass.
            default -> null;
        };
    }
}
