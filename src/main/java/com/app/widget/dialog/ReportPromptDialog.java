/*
 * Shows a frameless confirmation dialog from a fixed layout. Its confirm button and its root-view
 * touches go to two listener objects that each hold this fragment. It has no arguments or fields,
 * so nothing needs to be set before show. show and dismiss use the same state-loss fallbacks as
 * the report dialog.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;

public class ReportPromptDialog extends DialogFragment {

    public ReportPromptDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.report_prompt_dialog, container, false);
        Button sureButton = (Button) view.findViewById(AppResourceIds.sure);
        sureButton.setOnClickListener(new ReportPromptCloseClickListener(this));

        view.setOnTouchListener(new ReportPromptOutsideTouchListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissAllowingStateLoss is printed, then plain dismiss is tried.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // When the manager has already saved its state, the fragment is added through its own
        // transaction with commitAllowingStateLoss.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

}
