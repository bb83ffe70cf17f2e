package com.base.ui.fragment;

import android.view.View;

/** Click on a button of the ActionBarFragment. */
public interface ActionBarClickListener extends View.OnClickListener {
}
