/*
 * Float-only keyframe set that computes animated values as primitive floats and boxes them only in
 * getValue. getFloatValue finds the keyframe interval that holds the fraction and applies that
 * interval's interpolator. It maps the fraction into the interval and blends the two values,
 * either linearly or with the inherited evaluator. Fractions at or past the ends use the first or
 * last interval, which extrapolates. With exactly two keyframes, their values are read once and
 * cached.
 */
package com.b.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * A KeyframeSet holding float keyframes, computing the animated values as primitive floats.
 */
class FloatKeyframeSet extends KeyframeSet {

	/**
	 * Cache for the two-keyframe case, filled on the first getFloatValue call. Keyframe values
	 * changed after that are not picked up.
	 */
	private float firstValue;
	private float lastValue;
	private float valueDelta;
	private boolean firstRun = true;

	/**
	 * @param keyframes
	 *            The set of keyframes for the animation.
	 */
	public FloatKeyframeSet(FloatKeyframe... keyframes) {
		super(keyframes);
	}

	/**
	 * Returns the animated value for the given elapsed fraction, boxed.
	 * 
	 * @param fraction
	 *            The elapsed fraction of the animation
	 * @return The animated value.
	 */
	@Override
	public Object getValue(float fraction) {
		return getFloatValue(fraction);
	}

	/**
	 * Creates and returns a copy of this KeyframeSet. The copy contains copies of all keyframes
	 * from the original set of keyframes.
	 * 
	 * @return A copy of this KeyframeSet.
	 */
	@Override
	public KeyframeSet copy() {
		return copyFloatSet();
	}

	@Override
	public Object clone() {
		return copyFloatSet();
	}

	/**
	 * The new set is built from each keyframe's copy(). It starts with an empty cache and no
	 * evaluator, because the constructor does not take either from this set.
	 */
	public FloatKeyframeSet copyFloatSet() {
		ArrayList<Keyframe> keyframes = this.keyframes;
		int valueCount = this.keyframes.size();
		FloatKeyframe[] newKeyframes = new FloatKeyframe[valueCount];
		for (int i = 0; i < valueCount; ++i) {
			newKeyframes[i] = (FloatKeyframe) keyframes.get(i).copy();
		}
		return new FloatKeyframeSet(newKeyframes);
	}

	public float getFloatValue(float fraction) {
		// Example: values 0 and 100 with no interpolator or evaluator, at fraction 0.25, give 0 +
		// 0.25 * 100 = 25. This branch uses the set's own interpolator, which comes from the last
		// keyframe.
		if (valueCount == 2) {
			if (firstRun) {
				firstRun = false;
				firstValue = ((FloatKeyframe) keyframes.get(0)).getFloatValue();
				lastValue = ((FloatKeyframe) keyframes.get(1)).getFloatValue();
				valueDelta = lastValue - firstValue;
			}
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			if (evaluator == null) {
				return firstValue + fraction * valueDelta;
			} else {
				return ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).floatValue();
			}
		} else if (fraction <= 0f) {
			// Without interpolators, keyframes 10, 20 and 40 at 0, 0.5 and 1 at fraction -0.5 give
			// an interval fraction of -1 and a value of 0.
			final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
			final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(1);
			final float prevValue = prevKeyframe.getFloatValue();
			final float nextValue = nextKeyframe.getFloatValue();
			final float prevFraction = prevKeyframe.getFraction();
			final float nextFraction = nextKeyframe.getFraction();
			final Interpolator interpolator = nextKeyframe.getInterpolator();
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (evaluator == null) {
				return prevValue + intervalFraction * (nextValue - prevValue);
			} else {
				return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
			}
		} else if (fraction >= 1f) {
			// With the same keyframes, fraction 1.5 gives (1.5 - 0.5) / 0.5 = 2 and a value of 20
			// + 2 * 20 = 60.
			final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(valueCount - 2);
			final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(valueCount - 1);
			final float prevValue = prevKeyframe.getFloatValue();
			final float nextValue = nextKeyframe.getFloatValue();
			final float prevFraction = prevKeyframe.getFraction();
			final float nextFraction = nextKeyframe.getFraction();
			final Interpolator interpolator = nextKeyframe.getInterpolator();
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
			if (evaluator == null) {
				return prevValue + intervalFraction * (nextValue - prevValue);
			} else {
				return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
			}
		}

		// Walks the intervals until the fraction is below the next keyframe's fraction. For
		// example, 0.75 passes the 0.5 keyframe, maps to (0.75 - 0.5) / 0.5 = 0.5 and returns 20 +
		// 0.5 * 20 = 30.
		FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
		for (int i = 1; i < valueCount; ++i) {
			FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(i);
			if (fraction < nextKeyframe.getFraction()) {
				// The end keyframe's interpolator is applied to the overall fraction before that
				// fraction is mapped into the interval.
				final Interpolator interpolator = nextKeyframe.getInterpolator();
				if (interpolator != null) {
					fraction = interpolator.getInterpolation(fraction);
				}
				final float intervalFraction = (fraction - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
				final float prevValue = prevKeyframe.getFloatValue();
				final float nextValue = nextKeyframe.getFloatValue();
				if (evaluator == null) {
					return prevValue + intervalFraction * (nextValue - prevValue);
				} else {
					return ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
				}
			}
			prevKeyframe = nextKeyframe;
		}
		// shouldn't get here
		return ((Number) keyframes.get(valueCount - 1).getValue()).floatValue();

	}
}
