/*
 * Shows a frameless dialog whose text comes from newInstance's argument bundle, with a close icon
 * bound to a listener that holds this fragment. The text replaces the layout's own text only when
 * it is non-empty.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.base.util.text.StringUtils;

public class SignScuessDialog extends DialogFragment {

	/**
	 * Overwritten from the arguments in onCreateView, with null if the key is absent.
	 */
	private String  content = "";

	public SignScuessDialog() {

	}

	public static SignScuessDialog newInstance(String content){
		SignScuessDialog fragment = new SignScuessDialog();
		Bundle args = new Bundle();
		args.putString("sign_content", content);
		fragment.setArguments(args);
		return fragment;
	}

	 
	@Override
	public void show(FragmentManager manager, String tag)
	{
		try
		{
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		}
	}
	 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the frameless app theme before the dialog is created.
		setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		content = getArguments().getString("sign_content");
		View view = inflater.inflate(LayoutIds.sign_scuess_dialog, container, false);
		ImageView ivClose = (ImageView ) view.findViewById(AppResourceIds.ivClose);
		TextView tvSignContent = (TextView )view.findViewById(AppResourceIds.tvSignContent);
		// Null or empty text leaves whatever the layout defines in tvSignContent.
		if(StringUtils.isEmpty(content)==false)
		{
			tvSignContent.setText(content);
		}
		ivClose.setOnClickListener(new SignSuccessCloseClickListener(this));



		return view;
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	 

}
