/*
 * Button that sends a say-hello request for a bound user and shows whether that user was already
 * greeted. bind must run before any click or refresh, since onClick and updateButton read the
 * user, activity and page it sets. A click logs an analytics event and, when the user has a
 * non-empty id, sends a SayHelloRequest whose response goes to SayHelloCallback, which holds this
 * view. getUserDefinedSayHello shows a dialog through the bound activity and hands its result to
 * UserDefinedSayHelloListener.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.widget.dialog.CommonDiaLog;
import com.base.ui.BaseActivity;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.analytics.agent.Analytics;

public class SayHelloView extends LinearLayout implements View.OnClickListener {

    BaseActivity activity;
    private View rootView;
    private LayoutInflater inflater;
    LinearLayout helloContainer;
    TextView sayHelloText;
    int position;
    UserBase user;
    private int fromPage;
    Context context;
    OnCompleteListener completeListener;

    public SayHelloView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the button and wires its click; the one-argument constructor delegates here, since
     * updateButton needs sayHelloText.
     */
    public SayHelloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        rootView = inflater.inflate(LayoutIds.say_hello_button, this);
        helloContainer = (LinearLayout) rootView.findViewById(AppResourceIds.search_list_item_user_hello);
        sayHelloText = (TextView) rootView.findViewById(AppResourceIds.search_list_item_user_say_hello_text);
        sayHelloText.setOnClickListener(this);
        this.setGravity(Gravity.CENTER);
    }

    /**
     * The button is refreshed at once from the user's state, so user must not be null here.
     */
    public void bind(int position, UserBase user, BaseActivity activity, int fromPage) {
        this.position = position;
        this.user = user;
        this.fromPage = fromPage;
        this.activity = activity;
        updateButton();
    }

    /**
     * 已打招呼时显示按下状态的背景并禁止点击
     */
    final void updateButton() {
        if (user.isSayHello()) {
            sayHelloText.setBackgroundResource(DrawableResources.list_item_user_btn_bg_press);
            sayHelloText.setClickable(false);
        } else {
            sayHelloText.setBackgroundResource(DrawableResources.list_item_user_btn_bg_default);
            sayHelloText.setClickable(true);
        }
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * One callback per view, created by the field initializer before the constructor body runs,
     * and holding this view for the response.
     */
    ApiListener sayHelloCallback = new SayHelloCallback(this);

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResourceIds.search_list_item_user_say_hello_text) {
            // The analytics event is logged even when the id is empty and no request is sent.
            Analytics.onEvent(activity, "sayHello");
            if (!StringUtils.isEmpty(user.getId())) {
                RequestManager.getInstance().send(new SayHelloRequest(user.getId(), fromPage), SayHelloResponse.class, sayHelloCallback);
            }
        }
    }

    public void getUserDefinedSayHello() {

        // The array holds the title, the message, a single space and a third resource string, in
        // that order; the dialog is shown through the fragment manager of the activity set in
        // bind.
        CommonDiaLog.newInstance(5,
                new String[]{context.getResources().getString(ResourceIds.str_aahl_dialog_title),
                        context.getResources().getString(ResourceIds.str_aahl_dialog_message),
                        " ",
                        context.getResources().getString(ResourceIds.str_aahl_dilaog_suer)},
                new UserDefinedSayHelloListener(this)).show(activity.getSupportFragmentManager(), "dialog");

    }
}
