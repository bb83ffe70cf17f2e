/*
 * A Fragment that inflates the tab bar layout and reports the height of its view.
 */
package com.base.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.LayoutIds;

/**
 * The bottom tab bar of the home screen; popups above it keep clear of its height.
 */
public class TabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.tab_layout, container, false);
    }

    public int getTabHeight() {
        View view = getView();
        // The height is 0 before the view exists and stays 0 until the first layout pass measures
        // it.
        return view == null ? 0 : view.getHeight();
    }
}
