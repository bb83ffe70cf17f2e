/*
 * Hosts a camera preview on its surface. The preview starts only once both a camera has been set
 * and the surface exists, and whichever of the two comes second triggers it. surfaceReady carries
 * the surface state between the holder callbacks and setCamera. Destroying the surface stops the
 * preview but leaves the camera with its owner.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the preview of the camera it is given; the owner opens and releases the camera.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    /**
     * Set and cleared by the surface callbacks, because setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * May be null (no camera): the view then shows nothing.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                // The preview's surface is going away, so the preview is stopped; errors are only
                // printed.
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
