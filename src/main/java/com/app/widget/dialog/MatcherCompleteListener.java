/*
 * Callback receiving a range dialog's tag and its chosen lower and upper values.
 */
package com.app.widget.dialog;

/**
 * Result of a MatcherDialog: its tag and the two ends of the range as Strings.
 */
public interface MatcherCompleteListener {
	void onComplete(String tag, Object start, Object end);
}
