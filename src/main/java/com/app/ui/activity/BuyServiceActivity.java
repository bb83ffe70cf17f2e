/*
 * Shows purchase options on a screen with a back button. Two option views open the pay dialog with
 * the argument "1" or "2", and a third view opens the VIP bill dialog; both dialogs are inherited
 * from the base activity. The ApiListener callbacks are all empty, so this class does nothing with
 * request results.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;

public class BuyServiceActivity extends ALWBaseActivity implements View.OnClickListener, ApiListener {
    private TextView tv_bug_x;
    private TextView tv_bug_y;
    private TextView tv_receive_bill;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        this.setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before any content is set, so this
        // call must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.buy_service_layout);

        ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(AppResourceIds.action_bar_fragment);
        fragment.setLeftButton(DrawableResources.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment.setTitle("购买服务");

        initView();
    }

    private void initView(){
        // Each of the three views is clicked through this activity's onClick, which tells them
        // apart by view id.
        tv_bug_x = (TextView)findViewById(AppResourceIds.tv_bug_x);
        tv_bug_y = (TextView)findViewById(AppResourceIds.tv_bug_y);
        tv_receive_bill = (TextView)findViewById(AppResourceIds.tv_receive_bill);
        tv_bug_x.setOnClickListener(this);
        tv_bug_y.setOnClickListener(this);
        tv_receive_bill.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String s, Object o) {

    }

    @Override
    public void onResponeStart(String s) {

    }

    @Override
    public void onLoading(String s, long l, long l1) {

    }

    @Override
    public void onFailure(String s, Throwable throwable, int i, String s1) {

    }

    @Override
    public void onClick(View v) {
        // The two purchase options differ only in the string passed to showPayDialog; clicks on
        // any other view do nothing.
        if(AppResourceIds.tv_bug_x == v.getId()){
            showPayDialog("1");
        }else if(AppResourceIds.tv_bug_y == v.getId()){
            showPayDialog("2");
        }else if(AppResourceIds.tv_receive_bill == v.getId()){
            showVipBillDialog();
        }
    }
}
