/*
 * Checks keyframe interpolation with worked values. ofFloat(0, 10, 40) puts keyframes at fractions
 * 0, 0.5 and 1, and a fraction outside 0..1 is extrapolated from the first or the last interval.
 * It also checks the per-interval interpolator, the generic evaluator path, PropertyValuesHolder
 * values and that cloned sets and holders do not share keyframes.
 */
package com.b.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyframeSetTest {

	@Test
	public void floatSetInterpolatesBetweenAndBeyondKeyframes() {
		FloatKeyframeSet set = (FloatKeyframeSet) KeyframeSet.ofFloat(0f, 10f, 40f);
		assertEquals(5f, set.getFloatValue(0.25f), 1e-5f);
		assertEquals(25f, set.getFloatValue(0.75f), 1e-5f);
		// -0.5 is -1 of the first interval (0 to 10), giving -10; 1.5 is 2 of the last interval,
		// so 10 + 2 × 30 = 70.
		assertEquals(-10f, set.getFloatValue(-0.5f), 1e-5f);
		assertEquals(70f, set.getFloatValue(1.5f), 1e-5f);
	}

	@Test
	public void interpolatorOfIntervalEndActsOnFraction() {
		FloatKeyframeSet set = (FloatKeyframeSet) KeyframeSet.ofFloat(0f, 10f, 40f);
		// The interpolator sits on the keyframe that ends the second interval and maps the overall
		// fraction 0.75 to 0.625, which is 0.25 into that interval: 10 + 0.25 × 30 = 17.5.
		set.keyframes.get(2).interpolator = f -> 0.5f + (f - 0.5f) / 2;
		assertEquals(17.5f, set.getFloatValue(0.75f), 1e-5f);
		// The first interval ends on a keyframe with no interpolator, so 0.25 still gives 5.
		assertEquals(5f, set.getFloatValue(0.25f), 1e-5f);
	}

	@Test
	public void evaluatorComputesGenericSetAndHolderValues() {
		KeyframeSet set = new KeyframeSet(Keyframe.ofFloat(0f, 2f), Keyframe.ofFloat(1f, 10f));
		set.setEvaluator(new FloatEvaluator());
		// 2 + 0.25 × (10 − 2) = 4; likewise 0.3 of 0..100 is 30, and halfway from 1 to 5 is 3.
		assertEquals(4f, (Float) set.getValue(0.25f), 1e-5f);
		PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 0f, 100f);
		holder.setAnimatedFraction(0.3f);
		assertEquals(30f, (Float) holder.getAnimatedValue(), 1e-4f);
		assertEquals(3, (int) new IntEvaluator().evaluate(0.5f, 1, 5));
	}

	@Test
	public void copiesAreIndependent() {
		FloatKeyframeSet set = (FloatKeyframeSet) KeyframeSet.ofFloat(0f, 10f, 40f);
		FloatKeyframeSet copy = (FloatKeyframeSet) set.clone();
		((FloatKeyframe) set.keyframes.get(1)).value = 20f;
		// The clone keeps its own keyframes, so changing the original's middle value to 20 leaves
		// the copy at 10.
		assertEquals(10f, copy.getFloatValue(0.5f), 1e-5f);
		assertEquals(20f, set.getFloatValue(0.5f), 1e-5f);

		FloatPropertyValuesHolder holder = (FloatPropertyValuesHolder) PropertyValuesHolder.ofFloat("x", 0f, 10f, 40f);
		FloatPropertyValuesHolder dup = (FloatPropertyValuesHolder) holder.clone();
		((FloatKeyframe) holder.keyframeSet.keyframes.get(1)).value = 20f;
		dup.setAnimatedFraction(0.5f);
		assertEquals(10f, (Float) dup.getAnimatedValue(), 1e-5f);
	}
}
