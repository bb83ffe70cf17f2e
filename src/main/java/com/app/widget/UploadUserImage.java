/*
 * Reminder banner plus upload flow. getTimerTask schedules a delayed check that shows the banner
 * only while the current user has no thumbnail. refresh hides the banner and cancels the check
 * once a thumbnail exists, and onUploadFinished runs refresh again. A click asks the host activity
 * for a cropped picture, opens the file and sends it as an UploadImgRequest. setYybase must be
 * called first, or clicks do nothing.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.ALWApplication;
import com.app.R;
import com.app.api.RequestManager;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.ALWBaseActivity;
import com.base.util.file.FileLogger;
import com.base.widget.OnImageAddListener;

import java.io.File;
import java.io.FileInputStream;

/**
 * The "upload your avatar" banner of the home lists. It shows itself a while after start while
 * the user has no avatar; a tap picks and crops a picture and uploads it.
 */
public class UploadUserImage extends LinearLayout implements View.OnClickListener {
    /**
     * One minute in milliseconds: 60 × 1000 = 60000.
     */
    private static final long REMIND_DELAY = 60 * 1000;
    final Context context;
    final Handler handler = new Handler();
    /**
     * A single Runnable reused across calls, so removeCallbacks can find and cancel it.
     */
    Runnable pendingTask;
    ALWBaseActivity loadingHost;

    public UploadUserImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.upload_user_image_banner, this, true);
        setOnClickListener(this);
    }

    /**
     * The activity that shows the loading dialog and the picture picker.
     */
    public void setYybase(ALWBaseActivity activity) {
        loadingHost = activity;
    }

    /**
     * Schedules the reminder that shows the banner, and returns it.
     */
    public Runnable getTimerTask() {
        // Created once; later calls reuse the same instance.
        if (pendingTask == null) {
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    // Checks again when it runs, so an avatar set during the wait keeps the banner
                    // hidden.
                    setVisibility(hasAvatar() ? View.GONE : View.VISIBLE);
                }
            };
        }
        // Removing before posting keeps only one pending check; calling twice restarts the minute
        // instead of queuing two.
        handler.removeCallbacks(pendingTask);
        handler.postDelayed(pendingTask, REMIND_DELAY);
        return pendingTask;
    }

    /**
     * Hides the banner once the user has an avatar.
     */
    public void refresh() {
        // Without an avatar, refresh changes nothing: the scheduled check and the current
        // visibility stay as they are.
        if (hasAvatar()) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            setVisibility(View.GONE);
        }
    }

    private boolean hasAvatar() {
        User user = ALWApplication.getInstance().getCurrentUser();
        // Only a non-null thumbnail URL counts; a user with an image but no thumbnail still gets
        // the banner.
        return user != null && user.getImage() != null && user.getImage().getThumbnailUrl() != null;
    }

    void onUploadFinished() {
        refresh();
    }

    @Override
    public void onClick(View v) {
        // With no host activity there is nowhere to show the picker, so the click is ignored.
        if (loadingHost == null) {
            return;
        }
        loadingHost.showInsertCropHeadImageDialog(new OnImageAddListener() {
            @Override
            public void onAddImageFinish(String filePath, Bitmap bitmap) {
                // A null path means no file was produced, so nothing is uploaded.
                if (filePath == null) {
                    return;
                }
                // Opening the file can throw; any exception is printed and no request is sent.
                try {
                    UploadImgRequest request = new UploadImgRequest(1, new FileInputStream(new File(filePath)),
                            FileLogger.getFileName(filePath));
                    RequestManager.getInstance().send(request, UploadImgResponse.class, new UploadImageCallback(UploadUserImage.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
