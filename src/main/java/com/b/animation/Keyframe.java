/*
 * Base of keyframes, holding a fraction, an interpolator and a value supplied by subclasses; the
 * ofFloat factories build FloatKeyframe instances.
 */
package com.b.animation;

import android.view.animation.Interpolator;

/**
 * A value of an animation at a given elapsed fraction; the interpolator acts on the interval
 * that ends at this keyframe.
 */
abstract class Keyframe {

	/**
	 * Set by subclass constructors; the factories leave the interpolator null.
	 */
	float fraction;
	Interpolator interpolator;

	/**
	 * A float keyframe with no value given; its value is 0.
	 */
	public static Keyframe ofFloat(float fraction) {
		return new FloatKeyframe(fraction, 0f);
	}

	public static Keyframe ofFloat(float fraction, float value) {
		return new FloatKeyframe(fraction, value);
	}

	public float getFraction() {
		return fraction;
	}

	public Interpolator getInterpolator() {
		return interpolator;
	}

	public abstract Object getValue();

	/**
	 * A new keyframe with the same fraction, value and interpolator.
	 */
	public abstract Keyframe copy();
}
