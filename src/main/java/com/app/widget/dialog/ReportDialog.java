/*
 * Builds a report dialog with six reason options, a free-text field, a label that names the
 * reported party and a confirm button. Each of these, and the root view's touches, goes to its own
 * listener object that holds this fragment. selectReason repaints the options so that at most one
 * looks pressed. selectedIndex and reportEditText are package-private, so other classes in this
 * package can reach them. setReportName must be called before the view is built, because initViews
 * reads the name once. show and dismiss fall back to state-loss-tolerant calls instead of
 * throwing.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.ColorResources;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.ResourceIds;

/**
 * 举报dialog
 */
public class ReportDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The six reason options. initViews looks each one up by the same id that selectReason
     * compares its index against.
     */
    private TextView loveTransactionView;
    private TextView eatTubeView;
    private TextView headNoTrueView;
    private TextView kiteView;
    private TextView harassView;
    private TextView otherView;

    EditText reportEditText;

    /**
     * Set to -1 by initViews each time the view is built, meaning no reason is chosen yet. This
     * class writes no other value to it.
     */
    int selectedIndex;

    /**
     * Stays null unless setReportName runs before onCreateView. It is kept only in this field and
     * is not in the argument bundle.
     */
    private String reportName;

    public ReportDialog() {

    }

    /**
     * Plain factory with no arguments, so the reported name has to be supplied through
     * setReportName.
     */
    public static ReportDialog newInstance() {
        ReportDialog fragment = new ReportDialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for the frameless style
        // and theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog window resizes when the soft keyboard opens, so the text field is not hidden
        // behind it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(LayoutIds.report_dialog, container, false);
        initViews(view);
        view.setOnTouchListener(new ReportOutsideTouchListener(this));
        return view;
    }

    /**
     * Has an effect only if called before onCreateView, because initViews formats the label once.
     */
    public void setReportName(String reportName){
        this.reportName = reportName;
    }

    // 设置背景样色
    void selectReason(int index) {

        // All six options are first reset to the normal background and text colour, and at most
        // one is then highlighted. For example, an index equal to AppResourceIds.kite leaves five
        // options normal and kiteView pressed with white text. An index that matches no option,
        // such as the initial -1, leaves all six normal.
        loveTransactionView.setBackgroundResource(DrawableResources.button_nor);
        loveTransactionView.setTextColor(getResources().getColor(ColorResources.report_dialog_text_n));
        eatTubeView.setBackgroundResource(DrawableResources.button_nor);
        eatTubeView.setTextColor(getResources().getColor(ColorResources.report_dialog_text_n));
        headNoTrueView.setBackgroundResource(DrawableResources.button_nor);
        headNoTrueView.setTextColor(getResources().getColor(ColorResources.report_dialog_text_n));
        kiteView.setBackgroundResource(DrawableResources.button_nor);
        kiteView.setTextColor(getResources().getColor(ColorResources.report_dialog_text_n));
        harassView.setBackgroundResource(DrawableResources.button_nor);
        harassView.setTextColor(getResources().getColor(ColorResources.report_dialog_text_n));
        otherView.setBackgroundResource(DrawableResources.button_nor);
        otherView.setTextColor(getResources().getColor(ColorResources.report_dialog_text_n));

        if(index == AppResourceIds.love_transaction){
            loveTransactionView.setBackgroundResource(DrawableResources.button_pre);
            loveTransactionView.setTextColor(getResources().getColor(ColorResources.white));
        } else if (index == AppResourceIds.eat_tube) {
            eatTubeView.setBackgroundResource(DrawableResources.button_pre);
            eatTubeView.setTextColor(getResources().getColor(ColorResources.white));
        } else if (index == AppResourceIds.head_no_true) {
            headNoTrueView.setBackgroundResource(DrawableResources.button_pre);
            headNoTrueView.setTextColor(getResources().getColor(ColorResources.white));
        } else if (index == AppResourceIds.kite) {
            kiteView.setBackgroundResource(DrawableResources.button_pre);
            kiteView.setTextColor(getResources().getColor(ColorResources.white));
        } else if (index == AppResourceIds.harass) {
            harassView.setBackgroundResource(DrawableResources.button_pre);
            harassView.setTextColor(getResources().getColor(ColorResources.white));
        } else if (index == AppResourceIds.other) {
            otherView.setBackgroundResource(DrawableResources.button_pre);
            otherView.setTextColor(getResources().getColor(ColorResources.white));
        }

    }

    /**
     * Needs reportName already set. It must run before selectReason, which uses the six option
     * fields assigned here.
     */
    private void initViews(View view) {

        loveTransactionView = (TextView)view.findViewById(AppResourceIds.love_transaction);
        eatTubeView = (TextView)view.findViewById(AppResourceIds.eat_tube);
        headNoTrueView = (TextView)view.findViewById(AppResourceIds.head_no_true);
        kiteView = (TextView)view.findViewById(AppResourceIds.kite);
        harassView = (TextView)view.findViewById(AppResourceIds.harass);
        otherView = (TextView)view.findViewById(AppResourceIds.other);

        reportEditText = (EditText)view.findViewById(AppResourceIds.reportEdit);

        TextView reportNameText = (TextView)view.findViewById(AppResourceIds.report_name);
        // The header string resource is a format pattern, and reportName is substituted into it.
        reportNameText.setText(String.format(getString(ResourceIds.str_report_name), reportName));

        Button sureButton = (Button) view.findViewById(AppResourceIds.sure);

        // 默认不选状态
        selectedIndex = -1;

        // Each option gets its own listener class holding this fragment. The option-to-class
        // pairing is exactly as written here, not in numeric order.
        loveTransactionView.setOnClickListener(new ReportOption2ClickListener(this));

        eatTubeView.setOnClickListener(new ReportOption1ClickListener(this));

        headNoTrueView.setOnClickListener(new ReportOption5ClickListener(this));

        kiteView.setOnClickListener(new ReportOption3ClickListener(this));

        harassView.setOnClickListener(new ReportOption4ClickListener(this));

        otherView.setOnClickListener(new ReportOption6ClickListener(this));

        // The confirm listener also receives this fragment, through which selectedIndex and
        // reportEditText can be reached.
        sureButton.setOnClickListener(new ReportSubmitClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss is tried first, so dismissing after the host has saved its
        // state does not throw. If it fails for any reason, plain dismiss is tried instead.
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

        // super.show commits normally and throws IllegalStateException once the manager has saved
        // its state. The fallback adds the fragment with commitAllowingStateLoss, accepting that
        // the addition can be lost on a later state restore.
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
