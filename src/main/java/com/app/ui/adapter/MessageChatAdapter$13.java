/*
 * Plays and pauses voice messages on tap, sharing one playback slot across the list through
 * adapter fields: the playing row's position, its AnimationDrawable, and the left or right text
 * view showing it. A tap on the row recorded as playing toggles that animation and the context's
 * player. A tap on any other row first stops whatever is running, then installs a fresh animation
 * on the tapped view and starts playback.
 */
package com.app.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.helper.voice.AudioFileCache;
import com.base.util.Logger;
import com.base.util.file.FileLogger;
import com.base.util.text.StringUtils;

class MessageChatAdapter$13 implements View.OnClickListener {
    final MessageChatAdapter adapter;
    final String val$audioUrl;
    final int val$messageType;
    final int val$position;

    MessageChatAdapter$13(MessageChatAdapter this$0, int i, String str, int i2) {
        this.adapter = this$0;
        this.val$messageType = i;
        this.val$audioUrl = str;
        this.val$position = i2;
    }

    @Override
    public void onClick(View v) {
        AnimationDrawable audioAnimDrawable;
        Analytics.onEvent(this.adapter.context, "chatVoicesItemClick");
        // The tapped type is stored on the adapter before any branch, so it updates even when the
        // tap ends without playing.
        this.adapter.mMsgType = this.val$messageType;
        String voicePath = this.val$audioUrl;
        if (this.val$messageType == 4) {
            // Prefer the locally cached copy of a voice message the user sent
            String voiceFileName = FileLogger.getFileName(this.val$audioUrl);
            voicePath = AudioFileCache.getInstance().getVoicePath(voiceFileName);
            // The URL, the derived file name and the resolved local path are logged in debug
            // builds only.
            if (Logger.DEBUG) {
                Logger.debug("testVoice", "自己发出去的语音文件路径：" + this.val$audioUrl + ", 文件名称：" + voiceFileName + ", 本地语音文件路径：" + voicePath);
            }
            // When nothing is cached, the remote URL is played instead.
            if (StringUtils.isEmpty(voicePath)) {
                voicePath = this.val$audioUrl;
            }
        }
        // Every path inside this branch returns, so the code below only runs for a row other than
        // the one last played.
        if (this.val$position == this.adapter.currentPlayVoicePosition) {
            // Not running means resume: the saved animation is put back on the view matching the
            // type (left for type 2, right end for type 4) and restarted. If no animation was ever
            // saved, the tap does nothing.
            if (this.adapter.currentAnimDrawable == null || !this.adapter.currentAnimDrawable.isRunning()) {
                if (this.adapter.currentAnimDrawable != null) {
                    if (this.val$messageType == 2) {
                        if (this.adapter.currentPlayAnimView != null) {
                            this.adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(this.adapter.currentAnimDrawable, null, null, null);
                        }
                    } else if (this.val$messageType == 4 && this.adapter.currentRightPlayAnimView != null) {
                        this.adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.adapter.currentAnimDrawable, null);
                    }
                    // With an empty path the animation is reinstalled on the view but neither it
                    // nor the player is started.
                    if (!StringUtils.isEmpty(voicePath)) {
                        this.adapter.currentAnimDrawable.start();
                        this.adapter.context.play(voicePath);
                        return;
                    }
                    return;
                }
                return;
            } else if (this.adapter.currentAnimDrawable != null) {
                this.adapter.currentAnimDrawable.stop();
                if (this.val$messageType == 2) {
                    if (this.adapter.currentPlayAnimView != null) {
                        this.adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(this.adapter.defaultDrawable, null, null, null);
                    }
                } else if (this.val$messageType == 4 && this.adapter.currentRightPlayAnimView != null) {
                    this.adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.adapter.defaultRightDrawable, null);
                }
                this.adapter.context.stop();
                return;
            } else {
                return;
            }
        }
        // Switching rows: a still-running animation from another row is stopped. Both remembered
        // views get their default icons back and are cleared, and the player is stopped before the
        // new file starts.
        if (this.adapter.currentAnimDrawable != null && this.adapter.currentAnimDrawable.isRunning()) {
            if (this.adapter.currentPlayAnimView != null) {
                this.adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(this.adapter.defaultDrawable, null, null, null);
                this.adapter.currentPlayAnimView = null;
            }
            if (this.adapter.currentRightPlayAnimView != null) {
                this.adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.adapter.defaultRightDrawable, null);
                this.adapter.currentRightPlayAnimView = null;
            }
            this.adapter.currentAnimDrawable.stop();
            this.adapter.context.stop();
        }
        // This check comes after stopping the old playback, so an empty path still silences the
        // previous row.
        if (StringUtils.isEmpty(voicePath)) {
            Logger.warn("语音url为空");
            return;
        }
        Object unreadView = v.getTag(AppResourceIds.tag_unread_view);
        // The cast relies on the clicked view being a TextView, since the animation is shown as
        // one of its compound drawables.
        TextView clickView = (TextView) v;
        // Views without an unread marker use the right-side playing animation
        if (unreadView == null) {
            audioAnimDrawable = (AnimationDrawable) this.adapter.context.getResources().getDrawable(DrawableResources.message_play_right_voice_anim_list);
            this.adapter.currentRightPlayAnimView = clickView;
            clickView.setCompoundDrawablesWithIntrinsicBounds(null, null, audioAnimDrawable, null);
        } else {
            audioAnimDrawable = (AnimationDrawable) this.adapter.context.getResources().getDrawable(DrawableResources.message_play_voice_anim_list);
            this.adapter.currentPlayAnimView = clickView;
            clickView.setCompoundDrawablesWithIntrinsicBounds(audioAnimDrawable, null, null, null);
        }
        // The new instance is saved so a later tap can stop or resume exactly this animation.
        this.adapter.currentAnimDrawable = audioAnimDrawable;
        if (this.val$position != this.adapter.currentPlayVoicePosition) {
            audioAnimDrawable.start();
        } else if (this.val$messageType == 2) {
            this.adapter.currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(this.adapter.defaultDrawable, null, null, null);
        } else if (this.val$messageType == 4) {
            this.adapter.currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.adapter.defaultRightDrawable, null);
        }
        // The position comes from the view's tag_position tag rather than the captured position,
        // and unboxing requires that tag to be set.
        this.adapter.currentPlayVoicePosition = (Integer) v.getTag(AppResourceIds.tag_position);
        this.adapter.context.play(voicePath);
        // Only an ImageView marker is touched, and only when the tag_is_unread tag is false. The
        // marker becomes invisible (4 is View.INVISIBLE, so it keeps its space) and the item's
        // audio-unread flag is set to true.
        if ((unreadView instanceof ImageView) && !(Boolean) v.getTag(AppResourceIds.tag_is_unread)) {
            ((ImageView) unreadView).setVisibility(4);
            this.adapter.getItem(this.adapter.currentPlayVoicePosition).setAudioUnread(true);
        }
    }
}
