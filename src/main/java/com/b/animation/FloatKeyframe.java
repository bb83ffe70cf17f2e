/*
 * Keyframe storing a float: getFloatValue returns it unboxed and getValue returns it boxed as a
 * Float; copy carries the interpolator along.
 */
package com.b.animation;

/**
 * A keyframe holding a primitive float value.
 */
class FloatKeyframe extends Keyframe {

	float value;

	FloatKeyframe(float fraction, float value) {
		this.fraction = fraction;
		this.value = value;
	}

	public float getFloatValue() {
		return value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Keyframe copy() {
		FloatKeyframe keyframe = new FloatKeyframe(fraction, value);
		keyframe.interpolator = interpolator;
		return keyframe;
	}
}
