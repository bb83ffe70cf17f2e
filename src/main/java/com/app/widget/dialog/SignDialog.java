/*
 * A dialog built around a grid filled by SignAdapter. newInstance stores the sign count in the
 * arguments, and onCreateView reads it back and passes it to the adapter. It also connects a close
 * icon and a sign button to listener objects. The sign button's listener receives both this
 * fragment and the adapter. A SignListener can be attached with setListener; it is held only in a
 * field, not in the arguments.
 */
package com.app.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.widget.MyGridview.stationaryGridview;

public class SignDialog extends DialogFragment  {

	/**
	 * Refreshed from the arguments on every onCreateView. The initial 0 only applies until then.
	 */
	int                         signCount = 0;

	SignListener				listener;

	public void setListener(SignListener listener)
	{
		this.listener = listener;
	}

	public SignDialog()
	{

	}

	public static SignDialog newInstance(int signCount)
	{
		SignDialog fragment = new SignDialog();
		Bundle args = new Bundle();
		args.putInt("sign_count", signCount);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void show(FragmentManager manager, String tag)
	{
		try
		{
			super.show(manager, tag);
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Requires creation through newInstance, because getArguments() is null otherwise.
		signCount = getArguments().getInt("sign_count");
		View view = inflater.inflate(LayoutIds.sign_dialog, container, false);
		ImageView ivClose = (ImageView ) view.findViewById(AppResourceIds.ivClose);
		stationaryGridview signGridView = (stationaryGridview ) view.findViewById(AppResourceIds.gvMySign);
		Button btnSign = (Button) view.findViewById(AppResourceIds.btnSign);

		SignAdapter signAdapter = new SignAdapter(this);
		// A transparent selector removes the grid's default press highlight.
		signGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		signAdapter.setSignedCount(signCount);
		signGridView.setAdapter(signAdapter);

		ivClose.setOnClickListener(new SignCloseClickListener(this));
		btnSign.setOnClickListener(new SignClickListener(this,signAdapter));



		return view;
	}

	@Override
	public void dismiss()
	{
		// Plain dismiss, which commits normally and so throws IllegalStateException if called
		// after the host has saved its state.
		super.dismiss();

	}

}
