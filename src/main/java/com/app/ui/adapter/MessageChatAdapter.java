/*
 * Binds a list of chat Message objects to the rows of a ListView. It picks one layout per message
 * type and fills in the time, sender, content and send status, plus type-specific parts such as
 * voice icons, Q&A replies, images and gift text. setData, loadMore, sendMsg and clearData change
 * the list. setSendMsgType later settles a pending outgoing message in memory and in the message
 * database. Voice playback state lives in adapter fields, so rebinding after a scroll keeps the
 * animated icon on the playing row only. The adapter is also the ApiListener for upload(), showing
 * a loading dialog and toasts around the request.
 */
package com.app.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ChatTimeViewFactory;
import com.app.helper.ToastUtil;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.SmileyParser;
import com.base.util.file.FileLogger;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：一种消息类型（MessageChatAdapter$IMsgViewType）一种行布局，显示发送中/失败状态，
 * 播放语音，打开图片/视频/红包/购买页，消息中的链接可上传图片。
 */
public class MessageChatAdapter extends BaseAdapter implements ApiListener, MessageChatAdapter$IMsgViewType {

    /** 行布局，下标即 view type */
    static final int[] LAYOUTS = {LayoutIds.message_chat_item_text_left, LayoutIds.message_chat_item_voice_left,
            LayoutIds.message_chat_item_text_right, LayoutIds.message_chat_item_voice_right,
            LayoutIds.message_chat_item_bottle_left, LayoutIds.message_chat_item_voice_bottle_left,
            LayoutIds.chat_message_qa_item, LayoutIds.message_chat_item_help_q_right,
            LayoutIds.message_chat_item_help_a_left, LayoutIds.message_chat_item_image_text_left,
            LayoutIds.message_user_recommend_item, LayoutIds.message_chat_item_left_redpacket,
            LayoutIds.message_chat_item_left_redpacket_v2, LayoutIds.message_chat_item_gift_text_left,
            LayoutIds.message_chat_item_butler_text_left, LayoutIds.message_chat_item_video_back_left,
            LayoutIds.message_chat_item_gift_right};

    /**
     * The hosting activity; it supplies resources, the loading dialog and the context used to
     * inflate rows.
     */
    MessageContentActivity context;
    /**
     * The chat partner. Rows of received messages show this user's name and avatar, and several
     * click handlers receive it.
     */
    UserBase userBase;
    /**
     * Oldest message first and newest last: sendMsg appends and loadMore prepends.
     */
    List<Message> listMessage = new ArrayList<Message>();
    /** 重发的消息位置，按发送先后等待服务器结果 */
    ArrayList<Integer> locSendMessageIndexs = new ArrayList<Integer>();
    boolean onStateChange;
    boolean hasRedPacketUse;
    int mMsgType;
    /**
     * Position in listMessage of the voice message whose animation is current, or -1 for none.
     * loadMore shifts it and clearData resets it.
     */
    int currentPlayVoicePosition = -1;
    /**
     * The frame animation shown on the playing row; bindVoice reuses it only while isRunning() is
     * true.
     */
    AnimationDrawable currentAnimDrawable;
    TextView currentPlayAnimView;
    TextView currentRightPlayAnimView;
    /**
     * Static icons for idle voice rows, received (left) and sent (right). They are loaded once in
     * the constructor and shared by every row.
     */
    Drawable defaultDrawable;
    Drawable defaultRightDrawable;
    /**
     * Set by a row's click just before that row's open handler runs, so it holds the tapped row's
     * image URL rather than the last bound row's.
     */
    String imageUrl;
    /**
     * Checked in onSuccess: a successful upload replaces the current user's image only while this
     * is 1, its initial value.
     */
    int returnUploadType = 1;

    public MessageChatAdapter(MessageContentActivity context, UserBase userBase) {
        this.context = context;
        this.userBase = userBase;
        defaultDrawable = context.getResources().getDrawable(DrawableResources.receive_voice_icon_3);
        defaultRightDrawable = context.getResources().getDrawable(DrawableResources.send_voice_icon_3);
    }

    /**
     * Maps a message type to its row layout; any type not listed, including plain received text,
     * falls back to the left text layout. Several types share a layout, e.g. the three received
     * image types all use the image-text layout.
     */
    static int layoutOf(int msgType) {
        switch (msgType) {
            case IMVT_COM_VOICE_MSG: return LayoutIds.message_chat_item_voice_left;
            case IMVT_TO_MSG: case IMVT_TO_NEW_THING_MSG: return LayoutIds.message_chat_item_text_right;
            case IMVT_TO_VOICE_MSG: return LayoutIds.message_chat_item_voice_right;
            case IMVT_COM_BOTTLE_MSG: return LayoutIds.message_chat_item_bottle_left;
            case IMVT_COM_VOICE_BOTTLE_MSG: return LayoutIds.message_chat_item_voice_bottle_left;
            case IMVT_COM_QA_MSG: return LayoutIds.chat_message_qa_item;
            case IMVT_TO_HELP_QUESTION_MSG: return LayoutIds.message_chat_item_help_q_right;
            case IMVT_TO_HELP_ANSWER_MSG: return LayoutIds.message_chat_item_help_a_left;
            case IMVT_COM_IMAGE_MSG: case IMVT_COM_IMAGE_CLEAR_MSG: case IMVT_COM_IMAGE_REAL:
                return LayoutIds.message_chat_item_image_text_left;
            case IMVT_COM_RECOMMEND_USER_MSG: return LayoutIds.message_user_recommend_item;
            case IMVT_COM_RED_PACKET: return LayoutIds.message_chat_item_left_redpacket;
            case IMVT_COM_RED_PACKET_TEXT: return LayoutIds.message_chat_item_left_redpacket_v2;
            case IMVT_COM_GIFT_TEXT: return LayoutIds.message_chat_item_gift_text_left;
            case IMVT_COM_BUTLER_TEXT: case -5: return LayoutIds.message_chat_item_butler_text_left;
            case IMVT_COM_VIDEO_MSG: case IMVT_TO_VIDEO_BACK: return LayoutIds.message_chat_item_video_back_left;
            case IMVT_TO_GIFT_MSG: return LayoutIds.message_chat_item_gift_right;
            default: return LayoutIds.message_chat_item_text_left;
        }
    }

    /**
     * True for outgoing types shown with the logged-in user's identity. setSendMsgType also uses
     * it to pick the pending sent message. IMVT_TO_VIDEO_BACK and IMVT_TO_HELP_ANSWER_MSG are not
     * included, so those rows show the partner.
     */
    static boolean isSent(int msgType) {
        return msgType == IMVT_TO_MSG || msgType == IMVT_TO_VOICE_MSG || msgType == IMVT_TO_NEW_THING_MSG
                || msgType == IMVT_TO_HELP_QUESTION_MSG || msgType == IMVT_TO_GIFT_MSG;
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Message getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when loadMore prepends older messages.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per LAYOUTS entry, so ListView keeps a separate recycle pool for each
        // layout.
        return LAYOUTS.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Translates the type to its layout and then to that layout's index in LAYOUTS. Every
        // layout layoutOf can return is in LAYOUTS, so a recycled row always comes from the same
        // layout getView would inflate.
        int layout = layoutOf(getItem(position).getMsgType());
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layout) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message msg = getItem(position);
        int type = msg.getMsgType();
        if (convertView == null) {
            // A non-null convertView is reused without checking its layout, because
            // getItemViewType gives each layout its own recycle pool.
            convertView = View.inflate(context, layoutOf(type), null);
        }
        // Outgoing types show the logged-in user and everything else shows the chat partner. With
        // a null member the name is cleared and the avatar load is skipped.
        UserBase member = isSent(type) ? ALWApplication.getInstance().getCurrentUser() : userBase;
        // Gift rows use their own *_gift view ids for time, name, avatar, progress and failure
        // views.
        boolean gift = type == IMVT_TO_GIFT_MSG || type == IMVT_COM_GIFT_TEXT;
        String content = msg.getContent();
        ViewGroup time = (ViewGroup) convertView.findViewById(gift ? AppResourceIds.message_chat_send_time_gift : AppResourceIds.message_chat_send_time);
        // Cleared first because a recycled row still holds the previous message's time view.
        time.removeAllViews();
        time.addView(ChatTimeViewFactory.createTimeView(context, msg.getCreateDate()));
        setText(convertView, gift ? AppResourceIds.message_member_name_gift : AppResourceIds.message_member_name, member != null ? member.getNickName() : null);
        ImageView head = (ImageView) convertView.findViewById(gift ? AppResourceIds.message_member_image_gift : AppResourceIds.message_member_image);
        if (head != null && member != null && member.getImage() != null && !StringUtils.isEmpty(member.getImage().getThumbnailUrl())) {
            String url = member.getImage().getThumbnailUrl();
            // The tag records which URL this recycled ImageView was last asked to load.
            head.setTag(url);
            ALWApplication.getInstance().getImageLoader().loadImage(url, ImageUtils.getImageListener(head), head.getLayoutParams().width, head.getLayoutParams().height, true);
        }
        TextView contentView = (TextView) convertView.findViewById(AppResourceIds.message_chat_content);
        if (contentView != null) {
            // Links are converted first and smileys are then added to the result; null content
            // clears the view.
            contentView.setText(content == null ? null : SmileyParser.getInstance(context).addSmileys(linkText(content)));
            // LinkMovementMethod makes the clickable link spans, including RedirectURLSpan,
            // respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        View progress = convertView.findViewById(gift ? AppResourceIds.send_message_progress_gift : AppResourceIds.send_message_progress);
        View failure = convertView.findViewById(gift ? AppResourceIds.btn_message_send_failure_gift : AppResourceIds.btn_message_send_failure);
        if (progress != null) {
            // sendType 1 means sending and shows the spinner, and 3 shows the failure button; any
            // other value hides both.
            progress.setVisibility(msg.getSendType() == 1 ? View.VISIBLE : View.GONE);
        }
        if (failure != null) {
            failure.setVisibility(msg.getSendType() == 3 ? View.VISIBLE : View.GONE);
            // The button carries the row's message and its position as tags.
            failure.setTag(msg);
            failure.setTag(AppResourceIds.tag_msg_position, position);
            // Text and voice rows each get their own resend handler, gift rows get none, and all
            // other types get a third handler.
            failure.setOnClickListener(type == IMVT_TO_MSG ? new MessageChatAdapter$1(this)
                    : type == IMVT_TO_VOICE_MSG ? new MessageChatAdapter$2(this) : gift ? null : new MessageChatAdapter$3(this));
        }
        View hint = convertView.findViewById(AppResourceIds.message_chat_hint);
        if (hint != null) {
            // Reset on every bind because the unlock and red-packet-text cases below make it
            // visible, and a recycled row would otherwise keep it.
            hint.setVisibility(View.GONE);
        }
        View contentLayout = convertView.findViewById(AppResourceIds.message_chat_content_layout);
        ImageView image = (ImageView) convertView.findViewById(AppResourceIds.iv_mask);
        switch (type) {
            case IMVT_COM_VOICE_MSG: case IMVT_TO_VOICE_MSG: case IMVT_COM_VOICE_BOTTLE_MSG:
                // Sent voice draws its icon on the right; received voice and voice bottle messages
                // both draw it on the left.
                bindVoice(convertView, msg, position, type == IMVT_TO_VOICE_MSG ? IMVT_TO_VOICE_MSG : IMVT_COM_VOICE_MSG);
                break;
            case IMVT_COM_QA_MSG:
                setText(convertView, AppResourceIds.msg_reply_title_tv, content);
                ListView replies = (ListView) convertView.findViewById(AppResourceIds.msg_qa_listview);
                ArrayList<String> listReply = msg.getListReply();
                boolean hasReply = listReply != null && listReply.size() > 0;
                // A new adapter per bind means a recycled row never shows another message's
                // replies. Example: with a null or empty reply list, the list is hidden, has no
                // click handler and the waiting text shows instead.
                RecomendAnswersAdapter answers = new RecomendAnswersAdapter(context);
                if (hasReply) {
                    answers.setData(listReply);
                }
                replies.setAdapter(answers);
                replies.setVisibility(hasReply ? View.VISIBLE : View.GONE);
                replies.setOnItemClickListener(hasReply ? new MessageChatAdapter$4(this, position, listReply, msg) : null);
                convertView.findViewById(AppResourceIds.msg_qa_wait_reply_tv).setVisibility(hasReply ? View.GONE : View.VISIBLE);
                break;
            case IMVT_TO_HELP_ANSWER_MSG:
                setText(convertView, AppResourceIds.message_chat_help_answer, content);
                break;
            case IMVT_COM_QA_UNLOCK_MSG: case IMVT_COM_RED_PACKET_TEXT:
                // The same view the reset above hid is shown here. A tap runs $8 for unlock
                // messages and $9 for red-packet text.
                View buy = convertView.findViewById(AppResourceIds.message_chat_hint);
                buy.setVisibility(View.VISIBLE);
                buy.setOnClickListener(type == IMVT_COM_QA_UNLOCK_MSG ? new MessageChatAdapter$8(this) : new MessageChatAdapter$9(this));
                break;
            case IMVT_COM_IMAGE_MSG:
                // 模糊图：付费后才看清
                loadImage(image, msg.getImageUrl(), new MessageChatAdapter$10(this));
                // The $10 listener becomes the ChatImageListener filter, and a tap hands the
                // partner and image URL to $11.
                contentLayout.setOnClickListener(new MessageChatAdapter$11(this, userBase, msg.getImageUrl()));
                break;
            case IMVT_COM_IMAGE_CLEAR_MSG: case IMVT_COM_IMAGE_REAL: case IMVT_COM_VIDEO_MSG:
                loadImage(image, msg.getImageUrl(), null);
                // Video rows also pass the message's audio URL to the handler; image rows pass
                // null.
                final MessageChatAdapter$7 open = new MessageChatAdapter$7(this, type == IMVT_COM_VIDEO_MSG ? msg.getAudioUrl() : null, userBase);
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageUrl = msg.getImageUrl(); // this row's image
                        open.onClick(v);
                    }
                });
                break;
            case IMVT_TO_VIDEO_BACK:
                loadImage(image, msg.getImageUrl(), null);
                contentLayout.setOnClickListener(new MessageChatAdapter$6(this, userBase));
                break;
            case IMVT_COM_RED_PACKET:
                contentLayout.setOnClickListener(new MessageChatAdapter$12(this, userBase));
                break;
            case IMVT_COM_RECOMMEND_USER_MSG:
                // Age and height come from the chat partner, not from the message.
                setText(convertView, AppResourceIds.user_age, userBase.getAge() + "岁");
                setText(convertView, AppResourceIds.user_height, userBase.getHeight() + "cm");
                setText(convertView, AppResourceIds.question_title, content);
                break;
            case IMVT_COM_GIFT_TEXT: case IMVT_TO_GIFT_MSG:
                setText(convertView, AppResourceIds.tv_msg_chat_content_gift, content);
                // The gift description line shows the message's distance value.
                setText(convertView, AppResourceIds.tv_msg_chat_des_gift, msg.getDistance());
                loadImage((ImageView) convertView.findViewById(AppResourceIds.iv_msg_chat_img_gift), msg.getImageUrl(), null);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Fills a voice row with the duration text, unread indicator, click tags and icon. The icon is
     * the shared running animation on the playing row only, and the static icon elsewhere. side
     * IMVT_TO_VOICE_MSG puts the icon on the right; any other value puts it on the left.
     */
    final void bindVoice(View row, Message msg, int position, int side) {
        TextView voice = (TextView) row.findViewById(AppResourceIds.message_chat_voice_content);
        // Example: an audio time of 12 is shown as 12".
        setText(row, AppResourceIds.message_chat_voice_time, msg.getAudioTime() + "\"");
        // Position, unread flag and unread indicator are stored as tags on the voice view. The
        // unread flag is set only when the row has an indicator; tag_unread_view is always set,
        // possibly to null.
        voice.setTag(AppResourceIds.tag_position, position);
        ImageView unread = (ImageView) row.findViewById(AppResourceIds.unread_voice_messages);
        if (unread != null) {
            // audioUnread 为 true 表示已播放过
            unread.setVisibility(msg.isAudioUnread() ? View.INVISIBLE : View.VISIBLE);
            voice.setTag(AppResourceIds.tag_is_unread, msg.isAudioUnread());
        }
        voice.setTag(AppResourceIds.tag_unread_view, unread);
        // All three must hold: this row is the recorded playing position, an animation exists, and
        // it is still running. Otherwise the idle icon is used, so a finished animation or a
        // different row recycled into this view shows static.
        boolean playing = position == currentPlayVoicePosition && currentAnimDrawable != null && currentAnimDrawable.isRunning();
        if (side == IMVT_TO_VOICE_MSG) {
            voice.setCompoundDrawablesWithIntrinsicBounds(null, null, playing ? currentAnimDrawable : defaultRightDrawable, null);
        } else {
            voice.setCompoundDrawablesWithIntrinsicBounds(playing ? currentAnimDrawable : defaultDrawable, null, null, null);
        }
        // The click handler receives the side, the audio URL and the position.
        voice.setOnClickListener(new MessageChatAdapter$13(this, side, msg.getAudioUrl(), position));
    }

    /**
     * Does nothing when this layout lacks the view or the URL is empty. The URL is stored as the
     * tag before loading, and filter, which may be null, goes to ChatImageListener.
     */
    final void loadImage(ImageView view, String url, com.android.volley.Response.Listener<android.graphics.Bitmap> filter) {
        if (view != null && !StringUtils.isEmpty(url)) {
            view.setTag(url);
            ALWApplication.getInstance().getImageLoader().loadImage(url, new ChatImageListener(view, filter), 0, 0, false);
        }
    }

    /**
     * Skips ids missing from the current layout, so it can be called for any row type.
     */
    static void setText(View row, int id, CharSequence text) {
        TextView tv = (TextView) row.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    /** 消息中的链接换成 RedirectURLSpan */
    final CharSequence linkText(String content) {
        // Content without an anchor tag is returned unchanged and is never parsed as HTML.
        if (StringUtils.isEmpty(content) || !content.contains("<a")) {
            return content;
        }
        // Html.fromHtml turns anchors into URLSpans. getSpans returns an array, so removing spans
        // inside the loop does not disturb the iteration.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(content));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            text.removeSpan(span);
            // The replacement covers exactly the old span's range and keeps its URL. Example: "<a
            // href='x'>go</a>" yields "go" with one RedirectURLSpan over its two characters.
            text.setSpan(new MessageChatAdapter$RedirectURLSpan(this, span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public void clearData() {
        // Pending resend positions and the playing position are dropped too, since both are
        // indexes into the cleared list.
        listMessage.clear();
        locSendMessageIndexs.clear();
        currentPlayVoicePosition = -1;
        notifyDataSetChanged();
    }

    public void setData(List<Message> list) {
        if (list != null) {
            // Appends without notifyDataSetChanged; the caller refreshes the list.
            listMessage.addAll(list);
        }
    }

    public List<Message> getData() {
        return listMessage;
    }

    /** 较早的一页消息放到最前面 */
    public void loadMore(List<Message> list) {
        if (list != null) {
            // Older messages go in front, so every existing position moves up by list.size().
            // Example: a voice playing at 3 becomes 23 after 20 older messages load. No refresh is
            // triggered here either.
            listMessage.addAll(0, list);
            if (currentPlayVoicePosition >= 0) {
                currentPlayVoicePosition += list.size();
            }
        }
    }

    public void sendMsg(Message message) {
        // Appends as the newest message and refreshes at once.
        listMessage.add(message);
        notifyDataSetChanged();
    }

    /** 服务器回复后更新发送状态（2 成功，3 失败）：先是重发的消息，否则最近一条发送中的消息 */
    public void setSendMsgType(int sendType) {
        Message msg = null;
        // Resend positions are taken oldest first. Each one is dropped whether or not it still
        // points at a message in state 1, so stale or out-of-range entries are discarded. Example:
        // queue [4, 7] with message 4 already at 2 drops 4, picks 7 and leaves the queue empty.
        while (msg == null && !locSendMessageIndexs.isEmpty()) {
            int index = locSendMessageIndexs.remove(0);
            if (index >= 0 && index < listMessage.size() && listMessage.get(index).getSendType() == 1) {
                msg = listMessage.get(index);
            }
        }
        // Runs only when no queued position matched: it walks back from the newest message to the
        // latest outgoing type still in state 1. A received message in state 1 is never picked.
        for (int i = listMessage.size() - 1; msg == null && i >= 0; i--) {
            if (listMessage.get(i).getSendType() == 1 && isSent(listMessage.get(i).getMsgType())) {
                msg = listMessage.get(i);
            }
        }
        // When no pending message is found, the reply is ignored and nothing is refreshed.
        if (msg != null) {
            msg.setSendType(sendType);
            // Stores the new status under the message id, so it persists in the message database.
            com.app.db.MessageDbManager.getInstance().updateSendStatus(msg.getId(), sendType);
            notifyDataSetChanged();
        }
    }

    /** 去掉写信说明（红包文字）消息 */
    public void removeWriteCardDescMessage() {
        // Iterates from the end so that removing an entry does not shift entries still to be
        // checked.
        for (int i = listMessage.size() - 1; i >= 0; i--) {
            if (listMessage.get(i).getMsgType() == IMVT_COM_RED_PACKET_TEXT) {
                listMessage.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /** 上传链接中选择的图片 */
    void upload(String imagePath, int uploadType) {
        // An empty path sends no request and shows no toast.
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }
        try {
            FileInputStream is = new FileInputStream(new File(imagePath));
            // The stream and file name go into UploadImgRequest, and the adapter itself receives
            // the callbacks below.
            RequestManager.getInstance().send(new UploadImgRequest(uploadType, is, FileLogger.getFileName(imagePath)), UploadImgResponse.class, this);
        } catch (FileNotFoundException e) {
            // A missing or unreadable file shows the failure toast without sending anything.
            ToastUtil.show("上传图片失败");
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        context.showLoadingDialog("上传图片中...");
        LoadingDialog dialog = context.getLoadingDialog();
        if (dialog != null) {
            // The back-cancel listener receives the api name of the running upload.
            dialog.setOnBackCancelListener(new MessageChatAdapter$14(this, apiName));
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        context.dismissLoadingDialog();
        // Success needs both an UploadImgResponse and a non-null image; anything else shows the
        // failure toast.
        if (object instanceof UploadImgResponse && ((UploadImgResponse) object).getImage() != null) {
            Image img = ((UploadImgResponse) object).getImage();
            User user = ALWApplication.getInstance().getCurrentUser();
            // Skipped when no user is logged in.
            if (user != null && returnUploadType == 1) {
                user.setImage(img);
            }
            ToastUtil.show("上传图片成功");
        } else {
            ToastUtil.show("上传图片失败");
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        context.dismissLoadingDialog();
        // Uses the server's message and falls back to the generic failure text when it is empty.
        ToastUtil.show(StringUtils.isEmpty(strMsg) ? "上传图片失败" : strMsg);
    }
}
