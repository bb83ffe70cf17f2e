/*
 * Shows an introduction layout that closes through a click listener on the OK button and a touch
 * listener on the root view. Both listeners hold this dialog. show and dismiss fall back to
 * state-loss variants.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;

public class ReceiveLetterIntroduceDialog extends DialogFragment {


    public static ReceiveLetterIntroduceDialog newInstance() {
    	ReceiveLetterIntroduceDialog dialog = new ReceiveLetterIntroduceDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setStyle runs before super.onCreate; it only stores the style and theme, which the
        // dialog reads when it is built later.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the root element are not
        // applied.
        View root= inflater.inflate(LayoutIds.receiving_letter_introduce, null);

        // init runs only when inflation returned a view.
        if(null!=root){
            init(root);
        }

        return root;
    }

    /**
     * 初始化dialog
     * */
    private void init(View view){

    	
    	// The OK button's listener gets this dialog so that it can close it.
    	view.findViewById(AppResourceIds.btn_ok).setOnClickListener(new ReceiveLetterCloseClickListener(this));
        setupTouchDismiss(view);
    }


    private void setupTouchDismiss(View view) {
    	
        // The touch listener covers the whole root view, so touches anywhere on it reach the
        // listener.
        view.setOnTouchListener(new ReceiveLetterOutsideTouchListener(this));
    }
    @Override
    public void dismiss()
    {
        // Tries the state-loss variant first and falls back to plain dismiss if that throws.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        try {
            // On IllegalStateException, the dialog is added with commitAllowingStateLoss, and any
            // failure there is printed and ignored.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            try {
                transaction.commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
