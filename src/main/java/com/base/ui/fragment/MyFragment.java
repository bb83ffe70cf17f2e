/*
 * Turns the host's visibility hints into one onVisible call per showing, with isFirst true only
 * the first time.
 */
package com.base.ui.fragment;

import android.support.v4.app.Fragment;

/** Base of the home tabs' fragments: told when the tab comes into view. */
public abstract class MyFragment extends Fragment {
    private boolean firstShow = true;

    /** Called each time the tab becomes visible; isFirst on the first time. */
    protected void onVisible(boolean isFirst) {
    }

    /** Whether the host keeps this fragment's state when it switches tabs. */
    public boolean isSaveState() {
        return false;
    }

    /** Back pressed while this tab is in front. */
    public void onBackPressed() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden hints are ignored; firstShow flips after the first visible hint, so later
        // showings pass false.
        if (isVisibleToUser) {
            onVisible(firstShow);
            firstShow = false;
        }
    }
}
