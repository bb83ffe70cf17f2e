package com.b.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class holds a collection of Keyframe objects and calculates the values
 * between those keyframes for a given elapsed fraction.
 */
class KeyframeSet {

	/**
	 * Taken from the last keyframe and used only when there are exactly two keyframes.
	 */
	Interpolator interpolator;
	int valueCount;
	Keyframe firstKeyframe;
	Keyframe lastKeyframe;
	TypeEvaluator evaluator;
	ArrayList<Keyframe> keyframes;

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Sets up the base set of keyframes from which the intermediate values will be calculated.
	 * 
	 * @param keyframes
	 *            The set of keyframes for the animation.
	 */
	public KeyframeSet(Keyframe... keyframes) {
		// An empty array throws at get(0); getValue at or outside 0 and 1 needs at least two
		// keyframes.
		valueCount = keyframes.length;
		this.keyframes = new ArrayList<Keyframe>();
		// addAll copies into a new list, so later writes to the caller's array do not reach this
		// set.
		this.keyframes.addAll(Arrays.asList(keyframes));
		firstKeyframe = this.keyframes.get(0);
		lastKeyframe = this.keyframes.get(valueCount - 1);
		interpolator = lastKeyframe.getInterpolator();
	}

	/**
	 * Gets the animated value for the given elapsed fraction. The fraction is mapped to the
	 * appropriate keyframe interval and the value is computed with the evaluator. The
	 * fraction may fall outside the [0-1] bounds; the first or last interval is then used.
	 * 
	 * @param fraction
	 *            The elapsed fraction of the animation
	 * @return The animated value.
	 */
	public Object getValue(float fraction) {
		// evaluator must be set first; every branch here calls it with no null check.
		if (valueCount == 2) {
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			return evaluator.evaluate(fraction, firstKeyframe.getValue(), lastKeyframe.getValue());
		} else if (fraction <= 0f) {
			// At or below 0 the first interval is extended below its start.
			final Keyframe nextKeyframe = keyframes.get(1);
			Interpolator interpolator = nextKeyframe.getInterpolator();
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			final float prevFraction = firstKeyframe.getFraction();
			float intervalFraction = (fraction - prevFraction) / (nextKeyframe.getFraction() - prevFraction);
			return evaluator.evaluate(intervalFraction, firstKeyframe.getValue(), nextKeyframe.getValue());
		} else if (fraction >= 1f) {
			final Keyframe prevKeyframe = keyframes.get(valueCount - 2);
			Interpolator interpolator = lastKeyframe.getInterpolator();
			if (interpolator != null) {
				fraction = interpolator.getInterpolation(fraction);
			}
			final float prevFraction = prevKeyframe.getFraction();
			float intervalFraction = (fraction - prevFraction) / (lastKeyframe.getFraction() - prevFraction);
			return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), lastKeyframe.getValue());
		}
		// Keyframes must be sorted by fraction; the first one past the input closes the interval.
		Keyframe prevKeyframe = firstKeyframe;
		for (int i = 1; i < valueCount; ++i) {
			Keyframe nextKeyframe = keyframes.get(i);
			if (fraction < nextKeyframe.getFraction()) {
				Interpolator interpolator = nextKeyframe.getInterpolator();
				if (interpolator != null) {
					fraction = interpolator.getInterpolation(fraction);
				}
				final float prevFraction = prevKeyframe.getFraction();
				float intervalFraction = (fraction - prevFraction) / (nextKeyframe.getFraction() - prevFraction);
				return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), nextKeyframe.getValue());
			}
			prevKeyframe = nextKeyframe;
		}
		// shouldn't get here
		return lastKeyframe.getValue();
	}

	/**
	 * Creates and returns a copy of this KeyframeSet. The copy contains copies of all keyframes
	 * from the original set of keyframes.
	 * 
	 * @return A copy of this KeyframeSet.
	 */
	public KeyframeSet copy() {
		// The copy gets new keyframes but no evaluator until setEvaluator is called on it.
		final ArrayList<Keyframe> keyframes = this.keyframes;
		final int valueCount = this.keyframes.size();
		final Keyframe[] newKeyframes = new Keyframe[valueCount];
		for (int i = 0; i < valueCount; ++i) {
			newKeyframes[i] = keyframes.get(i).copy();
		}
		return new KeyframeSet(newKeyframes);
	}

	/**
	 * Creates a set of float keyframes spaced evenly between fraction 0 and 1. A single
	 * value becomes the end value of a two-keyframe set.
	 * 
	 * @param values
	 *            The float values of the keyframes
	 * @return The created keyframe set.
	 */
	public static KeyframeSet ofFloat(float... values) {
		int numKeyframes = values.length;
		// Always at least two slots: a single value becomes the end keyframe, and the start
		// keyframe is created without a value.
		FloatKeyframe keyframes[] = new FloatKeyframe[Math.max(numKeyframes, 2)];
		// An empty values array reaches values[0] in the else branch and throws.
		if (numKeyframes == 1) {
			keyframes[0] = (FloatKeyframe) Keyframe.ofFloat(0f);
			keyframes[1] = (FloatKeyframe) Keyframe.ofFloat(1f, values[0]);
		} else {
			keyframes[0] = (FloatKeyframe) Keyframe.ofFloat(0f, values[0]);
			for (int i = 1; i < numKeyframes; ++i) {
				// Even spacing: values 1, 5 and 9 get fractions 0, 0.5 and 1.
				keyframes[i] = (FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
			}
		}
		return new FloatKeyframeSet(keyframes);
	}

	/**
	 * Sets the TypeEvaluator for choosing intermediate values between keyframes.
	 * 
	 * @param evaluator
	 *            The TypeEvaluator to be used to calculate appropriate values.
	 */
	public void setEvaluator(TypeEvaluator evaluator) {
		this.evaluator = evaluator;
	}

	@Override
	public String toString() {
		String returnVal = " ";
		for (int i = 0; i < valueCount; ++i) {
			returnVal += keyframes.get(i).getValue() + "  ";
		}
		return returnVal;
	}
}
