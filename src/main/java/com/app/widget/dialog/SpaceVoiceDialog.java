/*
 * Shows a frameless dialog with a message, a cancel view and a pay view. It is built through a
 * constructor that takes the message and a VoiceDialogListener. The message stays in an instance
 * field, and the listener goes into a static field shared by all instances. onViewCreated binds
 * both views to listener objects holding this fragment and sets the message if one was given.
 * Repeated show calls on an added instance are ignored, and onDestroyView clears the child
 * fragment manager field by reflection.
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
import com.base.util.text.StringUtils;

import java.lang.reflect.Field;

/**
 * Suppresses the lint rule against fragments with constructors that take arguments.
 */
@SuppressLint("ValidFragment")
public class SpaceVoiceDialog extends DialogFragment {
    private View rootView;
    String hintText;
    private TextView contentView;
    private TextView cancelView;
    private TextView payView;
    /**
     * Shared by every instance; each call to the two-argument constructor overwrites it.
     */
    static VoiceDialogListener listener;
    private String content;

    /**
     * Used on recreation by the system. content stays null here, so the layout's own text remains.
     */
    public SpaceVoiceDialog(){}
    public SpaceVoiceDialog(String content, VoiceDialogListener listener) {
        this.content = content;
        SpaceVoiceDialog.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.space_voice_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        contentView = (TextView) view.findViewById(AppResourceIds.tv_voice_dialog_content);
        cancelView = (TextView) view.findViewById(AppResourceIds.tv_voice_dialog_cancel);
        payView = (TextView) view.findViewById(AppResourceIds.tv_voice_dialog_pay);
        // Cancel and pay each get their own listener object that holds this fragment.
        cancelView.setOnClickListener(new VoiceCancelClickListener(this));

        payView.setOnClickListener(new VoicePayClickListener(this));

        // Null or empty content leaves the layout text unchanged.
        if(!StringUtils.isEmpty(content)){
            contentView.setText(content);
        }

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
            // Guarded by isAdded, so showing an instance that is already added does nothing.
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
            // If the field is not found or cannot be written, the exception is printed and
            // onDestroyView still completes normally.
            Field childFragmentManager= Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
