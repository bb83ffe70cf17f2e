/*
 * Full-screen player for one video URL, received as the "videoUrl" extra. onCreate binds the video
 * view and starts a FileDownloadRequest for the URL. Only when that request returns a non-null
 * response does playVideo hand the URL to the UniversalVideoView. The playback position is saved
 * in onPause and restored in onRestart, and onDestroy cancels the download.
 */
package com.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.base.util.http.FileDownloadRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.helper.ToastUtil;
import com.app.ui.ALWBaseActivity;
import com.app.widget.UniversalMediaController;
import com.app.widget.UniversalVideoView;
import com.base.BaseApplication;
import com.base.util.Logger;

/**
 * 小视频组件
 */
public class VideoActivity extends ALWBaseActivity {

    /**
     * Zero means there is nothing to restore, and onRestart then skips the seek.
     */
    private int currentPosition;//上次播放的进度
    private UniversalVideoView videoview_appointment;
    FileDownloadRequest videoRequest;
    String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so these window calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.video_activity_layout);

        // A missing or empty extra leaves videoUrl null, and playVideo then shows the
        // playback-error toast instead of playing.
        String url = getIntent().getStringExtra("videoUrl");
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
        }
        initView();
        createVideoRequest();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //当视频从前台切换到后台再切回来时，设置播放进度
        if (null != videoview_appointment && currentPosition != 0) {
            videoview_appointment.seekTo(currentPosition);
            videoview_appointment.start();
        }
    }

    private void createVideoRequest() {
        showLoadingDialog("正在加载..");
        // The loading dialog shown here is dismissed by either listener. A null response or a
        // Volley error shows the download-failed toast and closes the activity.
        videoRequest = new FileDownloadRequest(BaseApplication.getApp().getRequestQueue(), videoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                if (response != null) {
                    // Playback is given videoUrl, not the response string.
                    playVideo();
                } else {
                    ToastUtil.show("下载失败");
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show("下载失败");
                finish();
            }
        });

    }


    final void playVideo() {

        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.show("播放错误");
            return;
        }
        // The view is bound again if it was cleared, which onDestroy does.
        if (videoview_appointment == null) {
            Logger.debug("Test", "videoview_appointment == null");
            initView();
        }
        videoview_appointment.requestFocus();
        videoview_appointment.setVideoPath(videoUrl);
        videoview_appointment.start();
        // Listeners are attached after start(), and each one dismisses the loading dialog.
        videoview_appointment.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissLoadingDialog();
            }
        });
        videoview_appointment.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismissLoadingDialog();
            }
        });
        videoview_appointment.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismissLoadingDialog();
                ToastUtil.show("播放错误");
                finish();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    private void initView() {
        videoview_appointment = (UniversalVideoView) findViewById(AppResourceIds.id_videoview_appointment);
        UniversalMediaController mediaController = (UniversalMediaController) findViewById(AppResourceIds.id_media_controller);
        videoview_appointment.setMediaController(mediaController);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoview_appointment) {
            //记录视频播放的进度
            currentPosition = videoview_appointment.getCurrentPosition();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoRequest != null) {
            // Cancels the download if it is still in flight when the screen is destroyed.
            videoRequest.cancel();
        }
        if (videoview_appointment != null) {
            videoview_appointment = null;
        }
    }

}
