/*
 * Linearly interpolates between two boxed ints, truncating toward zero: from 10 to 20 at fraction
 * 0.25 gives 12.
 */
package com.b.animation;

/**
 * This evaluator can be used to perform type interpolation between int values.
 */
public class IntEvaluator implements TypeEvaluator<Integer> {

	@Override
	public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
		// Both values are unboxed, so neither may be null.
		int startInt = startValue;
		return (int) (startInt + fraction * (endValue - startInt));
	}
}
