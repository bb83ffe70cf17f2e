package com.b.animation;

class FloatPropertyValuesHolder extends PropertyValuesHolder {

	FloatKeyframeSet floatKeyframes;
	float floatValue;

	/**
	 * Constructor which creates and populates the keyframes with the given
	 * values.
	 * 
	 * @param propertyName
	 *            The name of the property being animated.
	 */
	public FloatPropertyValuesHolder(String propertyName, float... values) {
		super(propertyName);
		setFloatValues(values);
	}

	@Override
	public void setFloatValues(float... values) {
		super.setFloatValues(values);
		// The cast holds because KeyframeSet.ofFloat always returns a FloatKeyframeSet; the typed
		// field avoids boxing per frame.
		floatKeyframes = (FloatKeyframeSet) keyframeSet;
	}

	/**
	 * Computes the float value for the given elapsed fraction.
	 */
	@Override
	void setAnimatedFraction(float fraction) {
		floatValue = floatKeyframes.getFloatValue(fraction);
	}

	@Override
	Object getAnimatedValue() {
		return floatValue;
	}

	@Override
	public Object clone() {
		return duplicateFloat();
	}

	/**
	 * Called by clone() to duplicate this object.
	 * 
	 * @return A new FloatPropertyValuesHolder, which is a copy of this one.
	 */
	@Override
	public PropertyValuesHolder duplicate() {
		return duplicateFloat();
	}

	public FloatPropertyValuesHolder duplicateFloat() {
		final FloatPropertyValuesHolder newPVH = (FloatPropertyValuesHolder) super.duplicate();
		// duplicate gave the copy its own keyframeSet, so this field must point there, not at the
		// original's set.
		newPVH.floatKeyframes = (FloatKeyframeSet) newPVH.keyframeSet;
		return newPVH;
	}
}
