/*
 * Shows a frameless hint dialog with sure and cancel buttons and a key listener, each handled by a
 * separate object that holds this fragment. Every time the view is created, "0" is written through
 * AppPreferences.setSlipDialog. showSlipTips fills in the icon, title and description, so it needs
 * onViewCreated to have run first. show does nothing for an instance that is already added.
 * onDestroyView nulls the support Fragment's child manager field by reflection.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.avatar.AppPreferences;

import java.lang.reflect.Field;

/**
 * 消息左滑提示dialog
 */
public class SlipHintDialog extends DialogFragment {
    private View rootView;
    private TextView tvdialogCancel;
    private TextView tvdialogSure;
    boolean hintShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.dialog_slip_hint, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Key events on the dialog window, including back, go to a listener that holds this
        // fragment.
        getDialog().setOnKeyListener(new SlipHintKeyListener(this));
        // Runs on each view creation, not only on the first show.
        AppPreferences.getInstance().setSlipDialog("0");
        ivDialogIcon= (ImageView)view.findViewById(AppResourceIds.iv_slip_dialog_icon);
        tvDialogTitle= (TextView)view.findViewById(AppResourceIds.tv_slip_dialog_title);
        tvDialogDes= (TextView)view.findViewById(AppResourceIds.tv_slip_dialog_des);
        tvdialogCancel=(TextView)view.findViewById(AppResourceIds.tv_slip_dialog_cancel);
        tvdialogSure=(TextView)view.findViewById(AppResourceIds.tv_slip_dialog_sure);
        tvdialogSure.setOnClickListener(new SlipHintSureClickListener(this));
        tvdialogCancel.setOnClickListener(new SlipHintCancelClickListener(this));


    }
    private TextView tvDialogDes;
    private TextView tvDialogTitle;
    private ImageView ivDialogIcon;

    /**
     * Only valid after onViewCreated. Before that, the three view fields are null and this throws
     * NullPointerException.
     */
    final void showSlipTips(){
        ivDialogIcon.setBackgroundResource(DrawableResources.slip_left_icon);
        tvDialogTitle.setText("左滑忽略");
        tvDialogDes.setText("TA不会收到招呼信息");
    }
    @Override
    public void dismiss(){
        super.dismiss();
    }
    @Override
    public void dismissAllowingStateLoss(){
        super.dismissAllowingStateLoss();
    }
    @Override
    public void show(FragmentManager manager,String tag){
        try{
            // The isAdded check turns a repeated show on the same instance into a no-op, and the
            // same check guards the fallback commit.
            if(!isAdded()){
                super.show(manager, tag);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
            if(!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }
    // Clear the child fragment manager through reflection
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // getDeclaredField looks up the private field on the support Fragment class. If the
            // library has no field by that name, the exception is printed and nothing changes.
            Field childFragmentManager= Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
