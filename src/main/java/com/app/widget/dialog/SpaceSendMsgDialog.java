/*
 * Shows a frameless dialog with a message and two actions. It is created through a constructor
 * that takes the message text and a listener. The text lives only in an instance field, while the
 * listener goes into a static field. onViewCreated binds the say-hello and pay views to listener
 * objects that hold this fragment, and shows the text when there is any. show ignores calls on an
 * instance that is already added, and onDestroyView nulls the child fragment manager field by
 * reflection.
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
 * Suppresses the lint check that fragments may only have a public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SpaceSendMsgDialog extends DialogFragment {
    private View rootView;
    private String content;
    private TextView contentView;
    private TextView sayHelloView;
    private TextView payView;
    /**
     * Static, so one value is shared by every instance. Each two-argument construction replaces
     * it, and an instance recreated through the no-argument constructor sees whatever was set
     * last.
     */
    static SendMsgDialogListener listener;


    /**
     * Used when the system recreates the fragment. content is then null, so the content view keeps
     * its layout text.
     */
    public SpaceSendMsgDialog(){}
    public SpaceSendMsgDialog(String content, SendMsgDialogListener listener) {
        this.content = content;
        SpaceSendMsgDialog.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.space_send_msg_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        contentView = (TextView) view.findViewById(AppResourceIds.tv_send_msg_dialog_content);
        sayHelloView = (TextView) view.findViewById(AppResourceIds.tv_send_msg_dialog_sayhello);
        payView = (TextView) view.findViewById(AppResourceIds.tv_send_msg_dialog_pay);

        sayHelloView.setOnClickListener(new SendMsgSayHelloClickListener(this));

        payView.setOnClickListener(new SendMsgPayClickListener(this));

        // Skipped for null or empty text.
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
            // A second show on an instance that is already added is ignored, in both the normal
            // and the fallback path.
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
            // The private field is found on the support Fragment class and set to null for this
            // instance. If the lookup or the write fails, the exception is printed and ignored.
            Field childFragmentManager= Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
