/*
 * Slides a view in or out of a LinearLayout by animating its bottom margin. The constructor reads
 * the current margin and height once, so the view must already be laid out and must hold
 * LinearLayout.LayoutParams. Each frame then writes the interpolated margin back and requests a
 * layout pass.
 */
package com.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class BottomMarginAnimation extends Animation {

	private View view = null;
	private LinearLayout.LayoutParams layoutParams = null;
	private int startMargin = 0;
	private int endMargin = 0;
 
	public BottomMarginAnimation(View cView) {
		setup(cView, 500);
	}
 
	private void setup(View cView, int duration) {
 
		this.setDuration(duration);
		view = cView;
		layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
 
		startMargin = layoutParams.bottomMargin;
 
		// A margin of 0 means the view is fully shown, so the target becomes minus its height. Any
		// other margin expands back to 0. For example, a height of 120 with a margin of 0 gives an
		// end margin of -120.
		endMargin = (startMargin == 0)?-view.getHeight():0;
 
		view.setVisibility(View.VISIBLE);
	}
 
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
 
		if (interpolatedTime < 1.0f) {
 			
			//Calculating Margin based on Animation Progress
			int newBottomMargin = startMargin	+ (int) ((endMargin - startMargin) * interpolatedTime);
 
			layoutParams.bottomMargin = newBottomMargin;
			view.requestLayout();
 
		} else {
 
			//Last frame of the animation
			layoutParams.bottomMargin = endMargin;
			view.requestLayout();
 
			//If the view was collapsed, hide it
			if (endMargin != 0)
				view.setVisibility(View.GONE);
		}
 
	}
 
}
