/*
 * Callback that receives the smiley's text code, not its rendered form.
 */
package com.app.widget;

/**
 * A smiley picked in a SmileyView, given as its text code.
 */
public interface SmileyItemClickListener {
    void onSmileyClick(String text);
}
