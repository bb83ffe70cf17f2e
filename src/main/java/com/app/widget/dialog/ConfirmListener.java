/*
 * Single-method callback interface for reacting when a confirmation is made.
 */
package com.app.widget.dialog;

public abstract interface ConfirmListener {
	public abstract void onConfirm();
}
