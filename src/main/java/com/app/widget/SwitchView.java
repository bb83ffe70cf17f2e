/*
 * Toggle switch drawn as a dot on a coloured background that the user can tap or drag.
 * onTouchEvent turns taps and drags of more than 5 px into toggle calls. toggle flips
 * switchStatus, notifies the SwitchChangeListener, and slides the dot with a TranslateAnimation
 * handed to a SwitchAnimationListener. setSwitchStatus sets the state directly, moving the dot by
 * gravity with no animation or callback.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.DrawableResources;

/**
 * 自定义开关按钮
 */
public class SwitchView extends LinearLayout {

    private boolean switchStatus;
    private float downX;
    ImageView dot;
    
    private SwitchChangeListener switchChangeListener;
    
    /**
     * Once cleared by toggle, further toggles are ignored until code outside this class's methods
     * sets it back to true.
     */
    boolean canToggle = true;
    /**
     * Set by toggle and cleared on ACTION_UP or ACTION_CANCEL, so only one toggle can happen
     * within a gesture.
     */
    private boolean animating = false;
    
    public SwitchView(Context context) {
    	super(context);
    	init();
    }
    
    public SwitchView(Context context, AttributeSet attrs){
    	super(context, attrs);
    	init();
    }
    
    private void init(){
    	if(switchStatus){
    		setBackgroundResource(DrawableResources.switchbg_pink);
    	}else{
    		setBackgroundResource(DrawableResources.switchbg_gray);
    	}

    	// The dot is the only child; the layout gravity set in setSwitchStatus decides which end
    	// it sits at.
    	dot = new ImageView(getContext());
    	LayoutParams params = new LayoutParams(
    			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.gravity = Gravity.CENTER_VERTICAL;
    	params.leftMargin = 3;
    	params.rightMargin = 3;
    	dot.setLayoutParams(params);
    	dot.setImageResource(DrawableResources.switchbg_dot);
    	this.addView(dot);
    }
    
    public boolean getSwitchStatus(){
    	return switchStatus;
    }
    
    public void setSwitchStatus(boolean status){
    	switchStatus = status;
    	// This only changes the state and appearance, with no listener call, so setting the state
    	// from code does not look like a user change.
    	if(status){
    		setGravity(Gravity.RIGHT);
    		setBackgroundResource(DrawableResources.switchbg_pink);
        }else{
        	setGravity(Gravity.LEFT);
        	setBackgroundResource(DrawableResources.switchbg_gray);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
        	float moveX = event.getX();
        	// Dragging more than 5 px toward the opposite side toggles at once; for example, down
        	// at x 10 and move to 16 gives +6 while off, so the switch turns on.
        	if(moveX - downX > 5f && !switchStatus){
        		toggle();
        	}else if(moveX - downX < -5f && switchStatus){
        		toggle();
        	}
            break;
        case MotionEvent.ACTION_UP:
        	// An up within 5 px of the down point counts as a tap; a drag that already toggled was
        	// blocked from a second toggle by animating.
        	if(Math.abs(event.getX() - downX) <= 5f){
        		toggle();
        	}
        	animating = false;
            break;
        case MotionEvent.ACTION_CANCEL:
        	animating = false;
        	break;
        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }
    
    private void toggle(){
    	if(!canToggle || animating){
    		return;
    	}
    	animating = true;
    	
    	// 改变switch状态
    	switchStatus = !switchStatus;
    	canToggle = false;
    	
    	// The listener sees the new state before the animation starts.
    	if(switchChangeListener != null){
    		switchChangeListener.onSwitchChanged(switchStatus);
    	}
    	
    	animateSwitch(switchStatus);
    }
    
    private void animateSwitch(boolean status){
    	if(status){
		    // The dot slides across the space the switch has beyond the dot's own width; for a 100
		    // px switch and a 40 px dot, that is 60 px right when turning on and 60 px left when
		    // turning off.
		    Animation anima = new TranslateAnimation(
		    		TranslateAnimation.RELATIVE_TO_SELF, 0,
		    		TranslateAnimation.ABSOLUTE, this.getWidth() - dot.getWidth(),
		    		TranslateAnimation.RELATIVE_TO_SELF, 0,
		    		TranslateAnimation.RELATIVE_TO_SELF, 0);
		    anima.setDuration(300);
		    // The listener is given the target state, so it can act on that state when the slide
		    // ends.
		    anima.setAnimationListener(new SwitchAnimationListener(this, true));
		    dot.startAnimation(anima);
    	}else{
    		Animation anima = new TranslateAnimation(
    				TranslateAnimation.RELATIVE_TO_SELF, 0,
    				TranslateAnimation.ABSOLUTE, dot.getWidth() - this.getWidth(),
    				TranslateAnimation.RELATIVE_TO_SELF, 0,
    				TranslateAnimation.RELATIVE_TO_SELF, 0);
    		anima.setDuration(300);
    		anima.setAnimationListener(new SwitchAnimationListener(this, false));
    		dot.startAnimation(anima);
    	}
    }
    
    public SwitchChangeListener getSwitchChangeListener() {
		return switchChangeListener;
	}
    
	public void setOnSwitchChangeListener(SwitchChangeListener switchChangeListener) {
		this.switchChangeListener = switchChangeListener;
	}

}
