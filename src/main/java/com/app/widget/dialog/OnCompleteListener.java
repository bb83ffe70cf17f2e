/*
 * Callback receiving a one-value dialog's flag and its chosen result.
 */
package com.app.widget.dialog;

/**
 * Result of a ChangeInfomationDialog: its flag and the picked IdNamePair or typed String.
 */
public interface OnCompleteListener {
	void onComplete(String flag, Object result);
}
