/*
 * Fills a hidden popup with one visitor's name, age (with a "岁" suffix), height (in cm) and
 * avatar, then posts the show task to the handler. Taps on the chat button, the info block and the
 * avatar are passed to the VisitorActionListener. needShow is set true each time a visitor is
 * shown. Only the chat button clears it, and that button also hides the popup. A profile tap is
 * reported but leaves the popup pending. Without a listener, nothing is reported, but the chat
 * button still hides the popup.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.model.UserBase;

/**
 * The recent-visitor popup: who visited, with a chat button (accept) and a tap-through to the
 * profile. It slides in from above and stays until answered.
 */
public class PopVisitView extends RelativeLayout implements View.OnClickListener {
    final Context context;
    boolean showing;
    /**
     * A visitor waits to be answered; the popup comes back when its tab is shown again.
     */
    public boolean needShow;
    /**
     * Handler bound to the thread that creates the view; the show task runs later on its queue,
     * after showVisitor has returned.
     */
    private final Handler handler = new Handler();
    private VisitorActionListener listener;

    public PopVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Hidden until a visitor is shown.
        setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(LayoutIds.pop_visit_layout, this, true);
        findViewById(AppResourceIds.tv_chat).setOnClickListener(this);
        findViewById(AppResourceIds.ll_pop_info).setOnClickListener(this);
        // All three views share this listener: onClick picks out the chat button by id and treats
        // the other two as profile taps.
        findViewById(AppResourceIds.sayhello_user_image).setOnClickListener(this);
    }

    public void showVisitor(UserBase user) {
        // A null user leaves the labels, the visibility and needShow as they were.
        if (user == null) {
            return;
        }
        ((TextView) findViewById(AppResourceIds.tv_pop_name)).setText(user.getNickName());
        ((TextView) findViewById(AppResourceIds.tv_pop_age)).setText(user.getAge() + "岁");
        ((TextView) findViewById(AppResourceIds.tv_pop_height)).setText(user.getHeight() + "cm");
        ImageView avatar = (ImageView) findViewById(AppResourceIds.sayhello_user_image);
        // The default icon is set first, so the previous visitor's picture is never left in place
        // while the new one loads or when there is no thumbnail.
        avatar.setImageResource(DrawableResources.user_icon_default);
        if (user.getImage() != null && user.getImage().getThumbnailUrl() != null) {
            // The thumbnail is requested at the avatar's layout width for both sides, so the
            // bitmap is square.
            int size = avatar.getLayoutParams().width;
            ALWApplication.getInstance().getImageLoader().loadImage(user.getImage().getThumbnailUrl(),
                    ImageLoader.getImageListener(avatar, DrawableResources.user_icon_default,
                            DrawableResources.user_icon_default), size, size, true);
        }
        // Marked pending before the show task is posted; it stays true until the chat button is
        // pressed.
        needShow = true;
        handler.post(new PopVisitShowTask(this));
    }

    public void setRecentlyVisitorListner(VisitorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is told first. Only then does the chat button hide the popup.
        if (listener != null) {
            if (v.getId() == AppResourceIds.tv_chat) {
                listener.onAccept();
            } else {
                listener.onProfileClick();
            }
        }
        if (v.getId() == AppResourceIds.tv_chat) {
            // Accepting ends the pending state as well as hiding, so the popup does not come back
            // for this visitor.
            needShow = false;
            showing = false;
            setVisibility(View.GONE);
        }
    }
}
