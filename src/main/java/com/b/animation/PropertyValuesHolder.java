package com.b.animation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This class holds information about a property and the values that that property
 * should take on during an animation.
 */
public class PropertyValuesHolder implements Cloneable {

	private static final TypeEvaluator INT_EVALUATOR = new IntEvaluator();

	private static final TypeEvaluator FLOAT_EVALUATOR = new FloatEvaluator();

	private static Class[] FLOAT_TYPES = new Class[] {
			Float.TYPE, Float.class, Double.TYPE, Integer.TYPE, Double.class, Integer.class
	};

	private static Class[] INT_TYPES = new Class[] {
			Integer.TYPE, Integer.class, Float.TYPE, Double.TYPE, Float.class, Double.class
	};

	private static Class[] DOUBLE_TYPES = new Class[] {
			Double.TYPE, Double.class, Float.TYPE, Integer.TYPE, Float.class, Integer.class
	};

	/**
	 * The name of the property associated with the values.
	 */
	String propertyName;

	/**
	 * The setter function of the property.
	 */
	Method setter = null;

	/**
	 * The getter function of the property.
	 */
	private Method getter = null;

	/**
	 * The type of values supplied.
	 */
	Class valueType;

	/**
	 * The type evaluator used to calculate the animated values. When not set explicitly,
	 * it is chosen from the value type for Integer and Float.
	 */
	private TypeEvaluator evaluator;

	/**
	 * The keyframe information contains all the values we want to set on the property.
	 */
	KeyframeSet keyframeSet = null;

	protected com.nineoldandroids.util.Property property;

	/**
	 * A temporary value used by subclasses to calculate setter values.
	 */
	final Object[] tmpArgs = new Object[1];

	final ReentrantReadWriteLock propertyMapLock = new ReentrantReadWriteLock();

	private Object animatedValue;

	private static final HashMap<Class, HashMap<String, Method>> setterCache = new HashMap<Class, HashMap<String, Method>>();

	private static final HashMap<Class, HashMap<String, Method>> getterCache = new HashMap<Class, HashMap<String, Method>>();

	/**
	 * Values are spread evenly over the animation, as in KeyframeSet.ofFloat.
	 */
	public static PropertyValuesHolder ofFloat(String propertyName, float... values) {
		return new FloatPropertyValuesHolder(propertyName, values);
	}

	/**
	 * Constructs and returns a string of property name and keyframe values.
	 * 
	 * @return A string version of this object.
	 */
	@Override
	public String toString() {
		return propertyName + ": " + keyframeSet.toString();
	}

	void setAnimatedFraction(float fraction) {
		// Boxed value; the float subclass overrides this to keep a primitive.
		animatedValue = keyframeSet.getValue(fraction);
	}

	/**
	 * Gets the name of the property that will be animated.
	 * 
	 * @return The name of the property being animated.
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Creates a new PropertyValuesHolder for the named property, without values.
	 * 
	 * @param propertyName
	 *            The name of the property being animated.
	 */
	PropertyValuesHolder(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Sets the values, per <code>float</code> type, to be animated along this property.
	 * 
	 * @param values
	 *            A set of values that the animation will animate between over time.
	 */
	public void setFloatValues(float... values) {
		// Primitive float.class, not Float.class, so setupEvaluator picks no default, leaving the
		// float keyframe set on its own linear math unless one is set.
		valueType = float.class;
		keyframeSet = KeyframeSet.ofFloat(values);
	}

	/**
	 * Returns a new PropertyValuesHolder which is a copy of this one, with copied keyframes
	 * and the same evaluator.
	 * 
	 * @return A new PropertyValuesHolder which is a copy of this one.
	 */
	public PropertyValuesHolder duplicate() {
		PropertyValuesHolder returnValue;
		try {
			// super.clone copies fields shallowly; keyframeSet is replaced below so the two
			// holders do not share keyframes.
			returnValue = (PropertyValuesHolder) super.clone();
			returnValue.propertyName = propertyName;
			returnValue.property = property;
			returnValue.keyframeSet = keyframeSet.copy();
			returnValue.evaluator = evaluator;
		} catch (CloneNotSupportedException e) {
			// Unreachable since the class implements Cloneable; the catch only satisfies the
			// checked exception.
			returnValue = null;
		}
		return returnValue;
	}

	void setupEvaluator() {
		// Without an explicitly set evaluator, pick one for Integer and Float values

		if (evaluator == null) {
			// Only Integer.class and Float.class get a default; any other type leaves evaluator
			// null.
			evaluator = (valueType == Integer.class) ? INT_EVALUATOR :
					(valueType == Float.class) ? FLOAT_EVALUATOR :
							null;
		}
		// With no evaluator the keyframe set keeps whatever evaluator it had.
		if (evaluator != null) {
			keyframeSet.setEvaluator(evaluator);
		}
	}

	@Override
	public Object clone() {
		return duplicate();
	}

	Object getAnimatedValue() {
		return animatedValue;
	}
}
