/*
 * Single-method callback interface invoked when the user signs in.
 */
package com.app.widget.dialog;

public abstract interface SignListener {
	public abstract void onSign();
}
