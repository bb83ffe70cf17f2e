/*
 * Dialog that records a voice clip while a chronometer counts up, with a microphone icon that
 * follows the recording amplitude. showRecording shows the dialog, which registers it on the app
 * EventBus, and then starts the timer and the shared VoiceRecorder. dismiss stops the timer and
 * recorder and unregisters it. While it is registered, AmplitudeEvent deliveries pick one of five
 * microphone drawables.
 */
package com.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.event.AmplitudeEvent;
import com.app.helper.EventBus;
import com.app.helper.voice.VoiceRecorder;

/**
 *  录音对话框
 */
public class RecordVoiceDialog extends Dialog {

    private Chronometer timer;

    private ImageView microphoneIcon;

    VoiceRecorder recorder;

    public RecordVoiceDialog(Context context) {
        super(context, ResourceIdStyles.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show, so the views and recorder are bound then and not
        // in the constructor.
        setContentView(LayoutIds.record_voice_dialog_layout);
        initViews();
    }

    private void initViews(){
        recorder = VoiceRecorder.getInstance(ALWApplication.getApp());
        timer = (Chronometer) findViewById(AppResourceIds.chronometer);
        microphoneIcon = (ImageView) findViewById(AppResourceIds.microphone);
    }

    @Override
    public void show() {
        super.show();
        try {
            // Registering on each show lets the dialog receive AmplitudeEvent only while visible;
            // any failure is printed and otherwise ignored.
            EventBus.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示并开始录音
     */
    public void showRecording(String path){
        // show must come first: on the first call it triggers onCreate, which sets timer and
        // recorder before startRecording uses them.
        show();
        startRecording(path);
    }

    @Override
    public void dismiss() {
        // Stops the timer and dismisses the dialog before the recorder is stopped and the dialog
        // is unregistered from the event bus.
        timer.stop();
        super.dismiss();
        stopRecording();
        try {
            EventBus.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecording(String path) {
        resetTimer();
        timer.start();
        recorder.startRecord(path, true, 20000);
    }

    /**
     *  重置计时器
     */
    private void resetTimer() {
        // Setting the base to the current elapsed time makes the chronometer start again from
        // zero.
        timer.setBase(SystemClock.elapsedRealtime());
    }

    private void stopRecording(){
        recorder.stopRecord();
    }

    // ---------------------------
    // 监听输出振幅广播，随输出振幅更改话筒的显示图标
    // ---------------------------

    public void onEventMainThread(AmplitudeEvent event) {
        // Only levels 0, 2, 4, 6 and 8 change the icon; any other level keeps the last one shown.
        switch (event.level) {
            case 0:
                microphoneIcon.setBackgroundResource(DrawableResources.microphone_0);
                break;
            case 2:
                microphoneIcon.setBackgroundResource(DrawableResources.microphone_1);
                break;
            case 4:
                microphoneIcon.setBackgroundResource(DrawableResources.microphone_2);
                break;
            case 6:
                microphoneIcon.setBackgroundResource(DrawableResources.microphone_3);
                break;
            case 8:
                microphoneIcon.setBackgroundResource(DrawableResources.microphone_4);
                break;
        }
    }
}
