/*
 * Shows a frameless dialog with only a cancel view and a pay view, each bound to a listener object
 * that holds this fragment. The constructor that takes a VideoWaitListener stores it in a static
 * field rather than on the instance. As in the other dialogs here, show ignores an instance that
 * is already added, and onDestroyView nulls the child fragment manager field by reflection.
 */
package com.app.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;

import java.lang.reflect.Field;

@SuppressLint("ValidFragment")
public class VideoWaitDialog extends DialogFragment {
    private View rootView;

    private TextView cancelView;
    private TextView payView;
    /**
     * Static, so the most recently constructed dialog's listener applies to every instance,
     * including one recreated through the no-argument constructor.
     */
    static VideoWaitListener listener;

    public VideoWaitDialog(){}
    /**
     * Suppresses the lint warning for this argument-taking constructor.
     */
    @SuppressLint("ValidFragment")
    public VideoWaitDialog(VideoWaitListener listener) {
        VideoWaitDialog.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.vdieo_wait_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Both views are looked up by id in the layout inflated in onCreateView.
        cancelView = (TextView) view.findViewById(AppResourceIds.tv_video_wait_dialog_cancel);
        payView = (TextView) view.findViewById(AppResourceIds.tv_video_wait_dialog_pay);
        cancelView.setOnClickListener(new VideoWaitCancelClickListener(this));

        payView.setOnClickListener(new VideoWaitPayClickListener(this));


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
            // Skips showing when this instance is already added; the fallback commit below applies
            // the same check.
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
            // A lookup or write failure is caught and printed, so onDestroyView always returns
            // normally after the base call.
            Field childFragmentManager= Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
