/*
 * Asks a question with cancel and OK buttons: cancel closes the dialog, and OK opens
 * RedNQuestionsActivity and then closes it. getInstance hands out one shared instance, created on
 * the first call. showDialog adds that instance under the tag "dialog" only when it is not already
 * added. It falls back to commitAllowingStateLoss if show throws IllegalStateException.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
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
import com.app.ui.activity.RedNQuestionsActivity;

public class RedNServiceQuestionDialog extends DialogFragment implements View.OnClickListener {

	private Button cancelButton ;
	private Button okButton ;
	
	
	/**
	 * Static, so the same instance is returned by every getInstance call for as long as the class
	 * stays loaded.
	 */
	private static RedNServiceQuestionDialog instance = null;
	
	public static RedNServiceQuestionDialog getInstance(){
		if(instance == null){
			instance = new RedNServiceQuestionDialog();
		}
		return instance;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the root element are not
        // applied.
        View v = inflater
                .inflate(LayoutIds.redn_service_question_dialog, null);
        bindViews(v);
        return v;
    }
    
    private void bindViews(View v){
    	
    	cancelButton = (Button) v.findViewById(AppResourceIds.redn_dialog_cancle);
    	okButton = (Button) v.findViewById(AppResourceIds.redn_dialog_ok);
    	
    	cancelButton.setOnClickListener(this);
    	okButton.setOnClickListener(this);

    }


	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		if(AppResourceIds.redn_dialog_cancle == v.getId())
			dismiss();
		else if(AppResourceIds.redn_dialog_ok == v.getId())
			openQuestions();
	}
	
	private void openQuestions(){
		// Runs from a click, while the fragment is attached, so getActivity supplies the context
		// for the intent.
		Intent intent = new Intent(getActivity(),RedNQuestionsActivity.class);
		startActivity(intent);
		dismiss();
	}
	 public void showDialog(FragmentManager manager, Context context)
	    {
	        try {
	            // The isAdded check keeps the shared instance from being added a second time while
	            // it is showing.
	            if (!isAdded()) {
	                show(manager, "dialog");
	            }
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
	            if (!isAdded()) {
	                // Reached only if show throws IllegalStateException and the dialog is still
	                // not added.
	                FragmentTransaction transaction = manager.beginTransaction();
	                transaction.add(this, "dialog");
	                transaction.commitAllowingStateLoss();
	            }
	        }

	    }
	@Override
    public void dismiss()
    {
        try {
            // Tries the state-loss variant first and falls back to plain dismiss if that throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }
}
