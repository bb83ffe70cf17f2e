/*
 * Records a short voice reply while the record button is held, plays it back, and uploads it as
 * the current user's reply. A long press starts the app-wide VoiceRecorder only when the shared
 * voice state is idle. Lifting the finger stops the recording unless the recorder already finished
 * on its own. The recorder's VoiceRecordEvent, delivered through the EventBus, triggers the
 * upload, and the SetReplyRequest callbacks update the cached reply config and the play controls.
 * Amplitude and audio-message events arrive on the main thread between the register in onCreate or
 * onResume and the unregister in onStop, which also stops any recording.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.event.AmplitudeEvent;
import com.app.event.AudioMessageEvent;
import com.app.event.FlagSetter;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.helper.voice.AudioFileCache;
import com.app.helper.voice.VoiceRecorder;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.SetReplyRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetReplyResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.MediaPlayerActivity;
import com.base.callback.PlaySoundListener;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.analytics.agent.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TrialRecordingMakeFriendView extends MediaPlayerActivity implements PlaySoundListener, ApiListener {

    /**
     * voicePlay, voicePause and imgAmplitude are toggled together by the click handlers, the touch
     * listener, onSuccess and onCompletion. Pause and amplitude are shown only while playback
     * runs, and play is shown once it ends.
     */
    ImageView voicePlay;
    ImageView voicePause;
    ImageView imgAmplitude;
    /**
     * Null until the first record(). stopRecord checks for null, so an onStop before any recording
     * leaves the recorder alone.
     */
    VoiceRecorder recordOperator;
    private ALWBaseActivity mContext;
    private User currentMember;
    private Button recordBtn;
    private ImageButton detel;
    /**
     * Set by the long-click handler and cleared on the next outside or up event. The button
     * label on ACTION_DOWN depends on it.
     */
    boolean isPressedLong = false;
    /**
     * Copied from the last VoiceRecordEvent. True means the recorder stopped itself, so the touch
     * listener skips its own stopRecord when the finger lifts. record() resets it to false.
     */
    boolean autoComplete = false;
    /**
     * A single Toast reused by noticeAudioMsg, so a new audio message replaces the shown text
     * instead of queueing another toast.
     */
    private Toast toastRemaining;
    /**
     * The intent extra "from". After a successful upload it chooses which analytics event is
     * logged.
     */
    private String mViewFrom;
    private TextView oriPrice;
    /**
     * The last finished recording. upLoadVoiceFile reads its path and duration, and onSuccess
     * saves its file.
     */
    private VoiceRecordEvent recordEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.trial_recording_makefriend);
        mViewFrom = getIntent().getStringExtra("from");
        currentMember = ALWApplication.getInstance().getCurrentUser();
        mContext = this;
        // Subscribes the onEventMainThread handlers; onResume subscribes again after onStop's unregister.
        EventBus.getInstance().register(this);

        voicePlay = (ImageView) findViewById(AppResourceIds.voice_play);
        voicePause = (ImageView) findViewById(AppResourceIds.voice_pause);
        imgAmplitude = (ImageView) findViewById(AppResourceIds.imgAmplitude);
        recordBtn = (Button) findViewById(AppResourceIds.record);
        detel = (ImageButton) findViewById(AppResourceIds.detel);

        oriPrice = (TextView) findViewById(AppResourceIds.ori_price);
        // setFlags replaces every paint flag, so anti-aliasing is passed along with the
        // strike-through to keep the text smooth.
        oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down outside the window is consumed here and not passed to the default handling.
        // Outside means beyond the decor view's size widened by the scaled window touch slop.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event))
            return true;
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        // With a 600-pixel-wide decor view and a slop of 16, x = 620 counts as outside because 620
        // > 616, while x = 610 does not. Any x or y below -16 also counts as outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    /**
     * Maps AmplitudeEvent levels to an image. Levels 0 and 1 share amp1, and levels 5 and 6 share
     * amp5. A level outside 0 to 8 leaves the current image unchanged.
     */
    public void onEventMainThread(AmplitudeEvent event) {

        switch (event.level) {
            case 0:
                imgAmplitude.setImageResource(DrawableResources.amp1);
                break;
            case 1:
                imgAmplitude.setImageResource(DrawableResources.amp1);
                break;
            case 2:
                imgAmplitude.setImageResource(DrawableResources.amp2);
                break;
            case 3:
                imgAmplitude.setImageResource(DrawableResources.amp3);
                break;
            case 4:
                imgAmplitude.setImageResource(DrawableResources.amp4);
                break;
            case 5:
                imgAmplitude.setImageResource(DrawableResources.amp5);
                break;
            case 6:
                imgAmplitude.setImageResource(DrawableResources.amp5);
                break;
            case 7:
                imgAmplitude.setImageResource(DrawableResources.amp7);
                break;
            case 8:
                imgAmplitude.setImageResource(DrawableResources.amp8);
                break;
        }

    }

    /**
     * False shows the re-record label and true shows the hold-to-talk label.
     */
    final void setRecordButtonText(boolean isLongClick) {
        if (isLongClick == false) {
            recordBtn.setText("重新录音");
        } else {
            recordBtn.setText("按住说话");
        }
    }

    private void initView() {
        setPlaySoundListener(this);
        // isPressedLong is set on every long press. Recording starts, and the press is consumed,
        // only when the shared voice state is VOICE_IDLE. In any other state the listener returns
        // false.
        recordBtn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                isPressedLong = true;
                switch (ALWApplication.getInstance().getVoiceState()) {
                    case VOICE_IDLE:
                        record();
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });

        recordBtn.setOnTouchListener(new MyOnTouchListener());
        voicePlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pause button and amplitude image are shown before PlayRecord starts.
                // onCompletion or the pause button later restores the play button.
                setVisible(voicePause);
                setVisible(imgAmplitude);
                setGone(voicePlay);
                PlayRecord();
            }
        });
        voicePause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setGone(imgAmplitude);
                setGone(voicePause);
                setVisible(voicePlay);
                stop();
            }
        });

        detel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Debounced to one action per 500 ms. The handler hides every playback control and
                // stops whatever the shared voice state says is running, either the recording or
                // the playback. Only then does it start a fresh recording, so a re-record does not
                // overlap the old one.
                if (!ToastUtil.isFastClick(500L)) {
                    setGone(voicePause);
                    setGone(imgAmplitude);
                    setGone(voicePlay);
                    switch (ALWApplication.getInstance().getVoiceState()) {
                        case VOICE_RECORDING_NORMAL:
                            stopRecord();
                            break;
                        case VOICE_PLAYING:
                            stop();
                            break;
                    }
                    record();
                }
            }
        });
    }


    final void setGone(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public void setVisible(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any recording in progress. Event delivery then ends until
        // onResume registers again.
        stopRecord();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Starts a recording keyed by the current user's id. autoComplete is cleared first, so the
     * next finger lift stops this recording by hand unless a new VoiceRecordEvent reports it
     * finished on its own.
     */
    public void record() {
        autoComplete = false;
        recordOperator = VoiceRecorder.getInstance(ALWApplication.getInstance());
        recordOperator.startRecord(currentMember.getId(), true, 20000);
    }

    final void stopRecord() {
        if (recordOperator != null) {
            recordOperator.stopRecord();
        }
    }

    final void PlayRecord() {
        // The recording to play is looked up in the audio cache by the current user's id. record()
        // and onSuccess use the same id.
        String path = AudioFileCache.getInstance().getVoicePath(ALWApplication.getInstance().getCurrentUser().getId());
        // Any playback already running is stopped first, so the new playback does not overlap it.
        if (isPlaying()) {
            stop();
        }
        play(path);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops any playback before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPlaying()) {
            stop();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(AudioMessageEvent event) {
        noticeAudioMsg(event.message);
    }

    private void noticeAudioMsg(String text) {
        if (toastRemaining == null) {
            toastRemaining = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            toastRemaining.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastRemaining.setText(text);
        }
        toastRemaining.show();
    }

    /**
     * Returns false so the long-click listener still receives the press. An outside or up event
     * ends the hold. Move events are ignored, so finger movement does not stop the recording.
     */
    class MyOnTouchListener implements OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // isPressedLong is true here only if the previous hold ended without an up or
                    // outside event. A new press therefore normally shows the re-record label.
                    setRecordButtonText(isPressedLong);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    isPressedLong = false;
                    setRecordButtonText(isPressedLong);
                    setVisible(voicePlay);
                    setGone(voicePause);
                    setGone(imgAmplitude);
                    // When the recorder already stopped itself, as reported by a VoiceRecordEvent
                    // with autoComplete set, stopRecord is skipped.
                    if (!autoComplete) {
                        stopRecord();
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Every finished recording is uploaded. An auto-completed one is stopped here first, and the
     * event is kept in recordEvent for upLoadVoiceFile and onSuccess.
     */
    public void onEventMainThread(VoiceRecordEvent event) {
        recordEvent = event;
        autoComplete = event.autoComplete;
        if (autoComplete) {
            stopRecord();
        }
        upLoadVoiceFile();
    }

    private void upLoadVoiceFile() {
        // The reply type defaults to 1. It takes the ReplyCfg type only when a ReplyCfg exists and
        // its type is non-zero. For example, a config type of 3 sends 3, and a type of 0 sends 1.
        int type = 1;
        GetConfigInfoResponse config = ALWApplication.getInstance().getConfigInfo();
        ReplyCfg replyCfg = config.getReplyCfg();
        if (replyCfg != null && replyCfg.getType() != 0) {
            type = replyCfg.getType();
        }
        File temp = null;
        InputStream is = null;
        long mContentLen = 0;
        try {
            temp = new File(recordEvent.filePath);
            is = new FileInputStream(temp);
            // available() on a freshly opened FileInputStream gives the file's byte count. If that
            // call throws, the length comes from File.length() instead. If the file is not found,
            // the stream stays null, the length stays 0, and the request is still sent.
            mContentLen = is.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mContentLen = temp.length();
        }

        if (Logger.DEBUG) {
            Logger.log(mContentLen + "==========================================================");
        }
        // The open stream is handed to the request with "amr" as its format. Results come back to
        // this activity through onResponeStart, onSuccess or onFailure.
        RequestManager.getInstance().send(new SetReplyRequest(type, recordEvent.duration, is, "amr", mContentLen), SetReplyResponse.class, this);
    }

    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
    }

    @Override
    public void onResponeStart(String apkMark) {
        // The upload dialog is dismissed in onFailure, or in onSuccess only when the set-reply
        // branch matches.
        showLoadingDialog("正在上传...");
    }

    @Override
    public void onLoading(String apkMark, long progress, long total) {

    }

    @Override
    public void onSuccess(String apkMark, Object reObj) {
        // Only the set-reply response is handled, and the loading dialog is dismissed only inside
        // this branch.
        if ("/setting/setReply".equals(apkMark) && reObj instanceof SetReplyResponse) {
            dismissLoadingDialog();
            SetReplyResponse rsp = (SetReplyResponse) reObj;
            int isSucceed = rsp.getIsSucceed();
            // An isSucceed of 1 saves the recording under the current user's id and writes that id
            // into the cached ReplyCfg as its voice URL. Any other value clears the voice URL.
            if (isSucceed == 1) {
                User u = ALWApplication.getInstance().getCurrentUser();
                if (u != null) {
                    String friendID = u.getId();
                    VoiceRecorder.saveRecordFile(recordEvent.filePath, friendID);
                    setReplyConfig(friendID);
                }

                // "replyAndIntroduce" and "avoidSayHelloThree" each log their own success event.
                // Any other source logs none.
                if (mViewFrom.equals("replyAndIntroduce")) {
                    Analytics.onEvent(TrialRecordingMakeFriendView.this, "replyAndIntroduceSuccess");
                } else if (mViewFrom.equals("avoidSayHelloThree")) {
                    Analytics.onEvent(TrialRecordingMakeFriendView.this, "sayHelloThreeSuccess");
                }

                ToastUtil.show("上传成功");
                // FlagSetter(true) goes to EventBus subscribers. The controls then return to the
                // idle play state with the re-record label.
                EventBus.getInstance().post(new FlagSetter(true));
                setGone(imgAmplitude);
                setGone(voicePause);
                setVisible(voicePlay);
                setRecordButtonText(false);
            } else {
                ToastUtil.show("上传失败");
                setReplyConfig(null);
            }
        }
    }

    @Override
    public void onFailure(String apkMark, Throwable error, int errorNo, String strMsg) {
        ToastUtil.show("上传失败");
        // Any request failure clears the cached voice URL, the same as an upload the server
        // rejected.
        setReplyConfig(null);
        dismissLoadingDialog();
    }

    /**
     * Writes voiceUrl into the app's cached ReplyCfg. If the app, its config or the ReplyCfg is
     * null, nothing is written.
     */
    private void setReplyConfig(String voiceUrl) {
        ALWApplication app = ALWApplication.getInstance();
        if (app != null) {
            GetConfigInfoResponse configInfo = app.getConfigInfo();
            if (configInfo != null) {
                ReplyCfg replyCfg = configInfo.getReplyCfg();
                if (replyCfg != null) {
                    replyCfg.setVoiceUrl(voiceUrl);
                }
            }
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setGone(voicePause);
        setGone(imgAmplitude);
        setVisible(voicePlay);
        stop();
    }
}
