/*
 * Shows a user card offering a video call, bound to one UserBase at a time. fillUserInfo writes
 * the title, nickname, age, height and constellation into the inflated layout, and tags both
 * buttons with the user. It then starts an avatar load. onAvatarLoaded posts a PopupVideoShowTask
 * through the view's Handler. A click on either button is reported to the registered
 * PopupVideoListener, and the view then leaves with an exit animation. The view starts GONE, so
 * nothing is on screen until some other code makes it visible.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.R;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.data.DictionaryPool;
import com.app.model.Image;
import com.app.model.UserBase;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

public class PopupVideoView extends RelativeLayout implements
        View.OnClickListener {
    private View contentView;
    /**
     * Delay in milliseconds passed to Handler.postDelayed in hideDelayed.
     */
    private final int displayDuration = 10;
    Context context;
    private Handler handler;
    private PopupVideoListener clickListener;

    public PopupVideoView(Context context) {
        super(context);
        init(context);
    }

    public PopupVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopupVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Starts hidden, so a freshly built popup takes no space until it is shown.
        setVisibility(View.GONE);

        this.context = context;
        // Inflated with a null parent, so the layout's own root params are dropped and must be set
        // explicitly below.
        contentView = LayoutInflater.from(context).inflate(
                LayoutIds.popup_video_layout, null, false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        addView(contentView);
        // A Handler made with no arguments binds to the looper of the thread that builds the view,
        // so posted tasks run on that thread.
        handler = new Handler();
    }

    /**
     * 显示消息
     *
     * @param type 显示类型
     */
    public void showUser(int type, UserBase user) {
        fillUserInfo(type, user);
    }

    /**
     * A null user leaves every field as it was and starts no image load.
     */
    private void fillUserInfo(int type, UserBase user) {
        if (user != null) {
            String sig = "";
            // Gender 0 picks the first word and any other value picks the second; the word is used
            // only in the type-1 title.
            if (user.getGender() == 0) {
                sig = "帅哥";
            } else {
                sig = "妹子";
            }
            TextView title = (TextView) findViewById(AppResourceIds.tv_pop_video_title);
            if (type == 1) {
                title.setText(sig + "刚刚注册，抓紧和TA视频认识一下吧!");
            } else {
                title.setText("你想和我视频通话吗?");
            }

            TextView one = (TextView) findViewById(AppResourceIds.tv_pop_video_one);
            one.setOnClickListener(this);
            // Tagging each button with the user lets onClick get the user back from the clicked
            // view without a field.
            one.setTag(user);
            TextView two = (TextView) findViewById(AppResourceIds.tv_pop_video_two);
            two.setOnClickListener(this);
            two.setTag(user);

            TextView nickName = (TextView) findViewById(AppResourceIds.tv_pop_video_name);
            TextView age = (TextView) findViewById(AppResourceIds.tv_pop_video_age);
            TextView height = (TextView) findViewById(AppResourceIds.tv_pop_video_height);
            TextView cons = (TextView) findViewById(AppResourceIds.tv_pop_video_cons);

            nickName.setText(user.getNickName());
            age.setText(user.getAge() + "岁");
            height.setText(user.getHeight() + "cm");

            // The constellation code is looked up in the shared dictionary's constellation list;
            // an empty result hides the label, so no bare suffix is shown.
            String conName = DictionaryPool.getInstance(context).findName(DictionaryPool.getInstance(context).getConstellations(),
                    user.getConstellation());
            if (!StringUtils.isEmpty(conName)) {
                cons.setText(conName + "座");
                cons.setVisibility(View.VISIBLE);
            } else {
                cons.setVisibility(View.GONE);
            }

            ImageView iv = (ImageView) findViewById(AppResourceIds.iv_pop_video_image);
            // The default icon is set first so the previous user's avatar does not stay visible
            // while the new one loads, or when there is no thumbnail.
            iv.setImageResource(DrawableResources.user_icon_default);
            int width = (int) getResources().getDimension(Dimen.pop_img_wh);
            int height2 = (int) getResources().getDimension(Dimen.pop_img_wh);
            Image thumnail = user.getImage();
            // The loader is called only when there is a thumbnail with a non-empty URL; otherwise
            // this method schedules nothing further.
            if (thumnail != null) {
                String url = thumnail.getThumbnailUrl();
                if (!StringUtils.isEmpty(url)) {
                    ALWApplication.getInstance().getImageLoader().loadImage(url,
                            new PopupVideoAvatarListener(this, iv), width, height2, true);
                }
            }
        }
    }

    /**
     * The avatar is in: the popup shows shortly after.
     */
    void onAvatarLoaded() {
        hideDelayed();
    }

    final void hideDelayed() {
        PopupVideoShowTask task = new PopupVideoShowTask(this);
        // With displayDuration at 10, the task runs about 10 ms after the avatar arrives.
        handler.postDelayed(task, displayDuration);
    }

    private void hideWithAnimation() {
        // An already hidden view is skipped, so repeated clicks do not replay the exit animation.
        if (this.getVisibility() != View.GONE) {
            Animation out = AnimationUtils.loadAnimation(context,
                    R.anim.zoom_exit);
            this.startAnimation(out);
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResourceIds.tv_pop_video_one) {
            Logger.log("Test", "错过");
            Object obj = view.getTag();
            UserBase user = (UserBase) obj;
            // The listener is told only when one is set and the tag holds a user; the popup is
            // hidden below either way.
            if (clickListener != null && user != null) {
                clickListener.onClickMiss(user);
            }
        } else if (id == AppResourceIds.tv_pop_video_two) {
            Logger.log("Test", "视频");
            Object obj = view.getTag();
            UserBase user = (UserBase) obj;
            if (clickListener != null && user != null) {
                clickListener.onClickVideo(user);
            }
        }
        // Runs for any click that reaches this method, so each button dismisses the popup after
        // notifying the listener.
        hideWithAnimation();
    }

    public void setPopVideoClickListener(PopupVideoListener listener) {
        clickListener = listener;
    }

}
