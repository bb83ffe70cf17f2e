/*
 * Steps through a list of users one at a time. loadNextUser advances index, fills the name, the
 * question and its three answer labels for that position, and asks the image loader for the
 * avatar. The avatar listener calls onAvatarLoaded, which posts the show task. Users without a
 * thumbnail are skipped at once, so the popup is only ever shown with an avatar. Any answer button
 * sends a greeting to the current user, hides the popup and loads the next user. Past the end of
 * the list the popup stays hidden.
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

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.model.UserBase;
import com.app.model.UserInfoQuestions;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * The greeting popup: one user at a time with a question and three answers; an answer greets
 * the user and moves on to the next. It shows only once the user's avatar has loaded.
 */
public class PopupSayHelloView extends RelativeLayout implements View.OnClickListener {
    public static String TAG = "PopupSayHelloView";
    /**
     * The sayHelloType this popup sends.
     */
    private static final int SAY_HELLO_TYPE = 4;
    final Context context;
    private final Handler handler = new Handler();
    private final int[] buttonIds = {AppResourceIds.question_btn_1, AppResourceIds.question_btn_2, AppResourceIds.question_btn_3};
    private List<UserBase> users;
    /**
     * Position of the current user: -1 before the first, so the first loadNextUser lands on 0. It
     * reaches users.size() once the list is done.
     */
    private int index = -1;

    public PopupSayHelloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(LayoutIds.popup_say_hello_layout, this, true);
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Starts showing these users in turn, from the first.
     */
    public void showUsers(List<UserBase> users) {
        this.users = users;
        // Reset so a new list starts from its first user, even in the middle of an earlier list.
        index = -1;
        loadNextUser();
    }

    void loadNextUser() {
        index++;
        // A null list or the end of the list hides the popup. For example, with 3 users the fourth
        // call has index 3 and stops here.
        if (users == null || index >= users.size()) {
            setVisibility(View.GONE);
            return;
        }
        UserBase user = users.get(index);
        ((TextView) findViewById(AppResourceIds.tv_pop_name)).setText(user.getNickName());
        // The question is chosen by position in the list, not by user. If there is none for that
        // position, the labels keep the previous text.
        JSONObject question = UserInfoQuestions.getQuestion(index);
        if (question != null) {
            ((TextView) findViewById(AppResourceIds.sayhello_question)).setText(question.optString(UserInfoQuestions.KEY_QUESTION));
            String[] keys = {UserInfoQuestions.KEY_BTN_1, UserInfoQuestions.KEY_BTN_2, UserInfoQuestions.KEY_BTN_3};
            for (int i = 0; i < buttonIds.length; i++) {
                ((TextView) findViewById(buttonIds[i])).setText(question.optString(keys[i]));
            }
        }
        ImageView avatar = (ImageView) findViewById(AppResourceIds.sayhello_user_image);
        // The name and question were already set for this user; recursing to the next user
        // overwrites them, so a user without a thumbnail is never shown.
        if (user.getImage() == null || user.getImage().getThumbnailUrl() == null) {
            loadNextUser();
            return;
        }
        int size = avatar.getLayoutParams().width;
        // The avatar is requested square, at the view's layout width. The listener gets the avatar
        // view and reports back through onAvatarLoaded.
        ALWApplication.getInstance().getImageLoader().loadImage(user.getImage().getThumbnailUrl(),
                new PopupSayHelloAvatarListener(this, avatar), size, size, true);
    }

    void onAvatarLoaded() {
        // Posted rather than run here, so showing happens on a later turn of the handler's queue.
        handler.post(new PopupSayHelloShowTask(this));
    }

    @Override
    public void onClick(View v) {
        // Guards a click that comes after the list has ended. Only the user id and SAY_HELLO_TYPE
        // are sent, not the chosen answer, and no response listener is given.
        if (users != null && index < users.size()) {
            RequestManager.getInstance().send(new SayHelloRequest(users.get(index).getId(), SAY_HELLO_TYPE),
                    SayHelloResponse.class, null);
        }
        setVisibility(View.GONE);
        // The next user appears only after that user's avatar has loaded.
        loadNextUser();
    }
}
