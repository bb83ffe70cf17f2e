/*
 * Panel that shows a grid of smileys, to be used with an EditText. init inflates the grid layout
 * into this view. It gives the grid a SmileyAdapter over SmileyParser.SMILEY_RESOURCE_IDS and a
 * SmileyGridItemClickListener. Both helpers are built with a reference to this view, whose
 * package-visible editText and itemClickListener fields are filled by the two setters.
 */
package com.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.AppResourceIds;
import com.app.LayoutIds;

public class SmileyView extends LinearLayout {

    EditText editText;

    SmileyItemClickListener itemClickListener;

    public SmileyView(Context context) {
        super(context);
        init(context);
    }

    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root with attach true adds the inflated layout directly as a child of
        // this view, so findViewById below can find the grid.
        LayoutInflater.from(context).inflate(LayoutIds.smiley_gridview, this,
                true);
        GridView gridView = (GridView) findViewById(AppResourceIds.gridview);
        gridView.setAdapter(new SmileyAdapter(this, context,
                SmileyParser.SMILEY_RESOURCE_IDS));
        SmileyParser parser = SmileyParser.getInstance(context);
        // The parser is fetched once here and shared by every grid click.
        gridView.setOnItemClickListener(new SmileyGridItemClickListener(this, parser));
    }

    /**
     * Puts the caret after the last character; for text of length 5 the selection is set to 5.
     */
    final void setCursorLast(EditText editText) {
        Editable edit = editText.getText();
        int end = editText.length();
        Selection.setSelection(edit, end);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnItemClickListener(SmileyItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
