/*
 * Callbacks for CommonDiaLog's right (OK) and left (cancel) buttons.
 */
package com.app.widget.dialog;

/**
 * The two buttons of CommonDiaLog.
 */
public interface DialogClickListener {
	void onClickOk();

	void onClickCancal();
}
