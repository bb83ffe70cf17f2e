/*
 * Shows a translucent, frameless dialog with an optional remote icon and an optional HTML message.
 * newInstance puts both in the argument bundle, so they are kept if the fragment is recreated.
 * onCreateView loads the icon asynchronously through the application's image loader, renders the
 * message with Html.fromHtml, and wires a close and a confirm control to separate listener
 * objects. onActivityCreated then slides the content layout in over 500 ms. Any exception thrown
 * by the fallback commit in show is also caught and printed.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.R;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.LayoutIds;
import com.base.util.text.StringUtils;

public class ShowContactDialog extends DialogFragment {

    /**
     * Either value may be null or empty. onCreateView skips the icon or the message whenever
     * StringUtils.isEmpty reports that value empty.
     */
    public static ShowContactDialog newInstance(String imageUrl, String content) {
        ShowContactDialog fragment = new ShowContactDialog();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is only non-null when the fragment was built through newInstance.
        String imgageUrl = getArguments().getString("imageUrl");
        String content = getArguments().getString("content");
        View view = inflater.inflate(LayoutIds.show_contact_dialog, container, false);
        ImageView icon = (ImageView) view.findViewById(AppResourceIds.dialog_msg_icon);
        if (!StringUtils.isEmpty(imgageUrl)) {
            // getDimension returns pixels as a float, and the cast truncates it, so 72.6 px
            // becomes a 72 by 72 request. The loader's listener receives this fragment and the
            // ImageView it should fill.
            int size = (int) getResources().getDimension(Dimen.dialog_icon_width);
            ALWApplication.getInstance().getImageLoader().loadImage(imgageUrl, new ShowContactImageListener(this, icon), size, size, true);
        }

        TextView textView = (TextView) view.findViewById(AppResourceIds.dialog_message);
        // The message view is made visible only when there is text; otherwise its visibility is
        // whatever the layout sets.
        if (!StringUtils.isEmpty(content)) {
            textView.setText(Html.fromHtml(content));
            textView.setVisibility(View.VISIBLE);
        }

        ImageView close = (ImageView) view.findViewById(AppResourceIds.btn_close);
        close.setOnClickListener(new ShowContactCloseClickListener(this));

        TextView btnOK = (TextView) view.findViewById(AppResourceIds.btn_ok);
        btnOK.setOnClickListener(new ShowContactBuyClickListener(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the platform's translucent theme rather than the app style used by the other
        // dialogs.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // getView() is null if onCreateView returned no view, so the animation is skipped in that
        // case.
        if (view != null) {
            LinearLayout contentLayout = (LinearLayout) view.findViewById(AppResourceIds.dialog_content_layout);
            Animation mImageAnimation = AnimationUtils.loadAnimation(ALWApplication.getInstance(), R.anim.in_from_up);
            // This call overrides whatever duration the in_from_up resource declares.
            mImageAnimation.setDuration(500);
            contentLayout.startAnimation(mImageAnimation);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // A failure of this fallback commit is caught and only printed, so this path does not
            // throw further.
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception compatibilityException) {
                compatibilityException.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
