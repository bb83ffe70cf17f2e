/*
 * Touch listener that dismisses the report prompt dialog when a touch lands outside the touched
 * ViewGroup's first child.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ReportPromptOutsideTouchListener implements View.OnTouchListener {
	final ReportPromptDialog dialog;

	ReportPromptOutsideTouchListener(ReportPromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A view that is not a ViewGroup, or one with no children, never dismisses the dialog.
		if(v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			View contentView = vg.getChildAt(0);
			if(contentView != null) {
				float y = event.getY();
				float x = event.getX();
				Rect rect = new Rect(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
				if(!rect.contains((int)x, (int)y)) {
					dialog.dismiss();
				}
				rect.setEmpty();
			}
		}
		return false;
	}
}
