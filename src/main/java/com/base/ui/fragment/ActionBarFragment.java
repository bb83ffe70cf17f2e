/*
 * Builds the bar in code as a horizontal row: a left image button, a title that takes all leftover
 * width, and a right text button. Both buttons start invisible, so they keep their space. Each
 * button appears only when its setter gives it content and a listener. The setters work on views
 * made in onCreateView, so they must run after it.
 */
package com.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A screen's title bar: a left (back) button, the title and a right button. */
public class ActionBarFragment extends Fragment {
    private ImageButton leftButton;
    private TextView title;
    private Button rightButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageButton(getActivity());
        leftButton.setVisibility(View.INVISIBLE);
        title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        // The default size is 18 scaled pixels until setTitleSize replaces it.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightButton = new Button(getActivity());
        rightButton.setVisibility(View.INVISIBLE);
        bar.addView(leftButton);
        // Zero width with weight 1 makes the title fill whatever space the buttons leave, with its
        // text centred in that space.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(rightButton);
        return bar;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /** Title text size in pixels. */
    public void setTitleSize(int px) {
        // Uses pixels, not scaled pixels, so this size ignores the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** Letter spacing of the title, in ems. */
    public void setTitleSpacing(int spacing) {
        title.setLetterSpacing(spacing);
    }

    public void setLeftButton(int drawableId, View.OnClickListener listener) {
        leftButton.setImageResource(drawableId);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setRightButton(int stringResId, View.OnClickListener listener) {
        rightButton.setText(stringResId);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightButtonStyle(int styleResId) {
        // The text appearance style can override a size or colour set earlier on the right button.
        rightButton.setTextAppearance(getActivity(), styleResId);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE gives the button's space to the title.
     */
    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }
}
