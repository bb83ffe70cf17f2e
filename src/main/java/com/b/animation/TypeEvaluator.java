/*
 * Generic interpolation callback that maps a fraction to a value between the start and end values.
 */
package com.b.animation;

/**
 * Computes the value between a start and an end value for an elapsed fraction.
 */
public interface TypeEvaluator<T> {

	T evaluate(float fraction, T startValue, T endValue);
}
