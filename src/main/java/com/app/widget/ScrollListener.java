/*
 * Receives scroll changes from a ScrollViewExtend, with both the new and the previous x and y
 * offsets.
 */
package com.app.widget;

public interface ScrollListener {   
	void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);  
}
