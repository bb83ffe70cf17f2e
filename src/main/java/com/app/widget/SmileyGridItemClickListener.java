/*
 * Maps a tapped grid position to the parser's smiley text at the same index. It appends the
 * parser's rendered form of that text to the SmileyView's EditText and moves the cursor to the
 * end. Then it passes the plain text to the view's SmileyItemClickListener.
 */
package com.app.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Appends the picked smiley's text, shown as its image, to the view's EditText, and tells the
 * view's listener.
 */
class SmileyGridItemClickListener implements AdapterView.OnItemClickListener {
    final SmileyView view;
    final SmileyParser parser;

    SmileyGridItemClickListener(SmileyView view, SmileyParser parser) {
        this.view = view;
        this.parser = parser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Requires the parser's text array to be in the same order as the grid's images and at
        // least as long.
        String text = parser.getSmileyTexts()[position];
        // With no EditText attached, only the listener is told.
        if (view.editText != null) {
            view.editText.append(parser.addSmileys(text));
            view.setCursorLast(view.editText);
        }
        if (view.itemClickListener != null) {
            view.itemClickListener.onSmileyClick(text);
        }
    }
}
