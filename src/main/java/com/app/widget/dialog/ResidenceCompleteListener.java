/*
 * Callback receiving a residence dialog's province, city and area choices.
 */
package com.app.widget.dialog;

/**
 * Result of a ChangeResidenceDialog: the picked province IdNamePair, then city and area (null when not picked).
 */
public interface ResidenceCompleteListener {
	void onComplete(Object province, Object city, Object area);
}
