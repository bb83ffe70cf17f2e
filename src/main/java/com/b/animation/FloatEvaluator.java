package com.b.animation;

/**
 * This evaluator can be used to perform type interpolation between float values.
 */
public class FloatEvaluator implements TypeEvaluator<Number> {

	@Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        // Linear: start 2, end 10, fraction 0.25 gives 2 + 0.25 * 8 = 4.
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}
