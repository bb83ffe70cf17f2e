/*
 * Drives one MediaRecorder at a time. startRecord ends any running clip, then prepares and starts
 * a new recorder on the cache file for a key. finish is reached either from stopRecord or from the
 * max-duration callback, and it stops and releases that recorder. The recorder, file and startTime
 * fields are shared by these steps, and a null recorder means nothing is recording.
 */
package com.app.helper.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.app.event.AmplitudeEvent;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records one AMR voice clip at a time into the AudioFileCache file of a key. When the clip ends
 * (stopRecord, or the time limit) it posts a VoiceRecordEvent with the file and its length in
 * seconds; while recording it can post the loudness as AmplitudeEvent levels 0 to 8.
 */
public class VoiceRecorder {
    private static final int AMPLITUDE_INTERVAL_MS = 200;
    private static VoiceRecorder instance;

    /**
     * Bound to the main looper, so the amplitude task always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                // getMaxAmplitude gives 0 to 32767, and multiplying by 9 then dividing by 32768
                // maps that to 0..8. For example, 16384 gives 147456/32768 = 4, and the cap keeps
                // the top value at 8.
                int level = Math.min(8, recorder.getMaxAmplitude() * 9 / 32768);
                EventBus.getInstance().post(new AmplitudeEvent(level));
                // Reschedules itself every 200 ms until finish removes it or the recorder field
                // turns null.
                handler.postDelayed(this, AMPLITUDE_INTERVAL_MS);
            }
        }
    };

    public static synchronized VoiceRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    /**
     * Starts a new clip under key, ending any clip in progress first. It stops by itself after
     * maxMs milliseconds. postAmplitude asks for AmplitudeEvents while recording.
     */
    public void startRecord(String key, boolean postAmplitude, int maxMs) {
        // Ends the previous clip first, and that clip still gets its event if it stopped cleanly.
        stopRecord();
        file = AudioFileCache.getInstance().getFile(key);
        // Removes an older clip under the same key before recording over it.
        file.delete();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder and output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.setMaxDuration(maxMs);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        finish(true);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure during setup or start releases the recorder and leaves nothing
            // recording, with no event and no amplitude posts.
            recorder.release();
            recorder = null;
            return;
        }
        // Taken only after start succeeds, so the length counts recording time only.
        startTime = SystemClock.elapsedRealtime();
        if (postAmplitude) {
            handler.postDelayed(amplitudeTask, AMPLITUDE_INTERVAL_MS);
        }
    }

    /** Ends the clip in progress, if any. */
    public void stopRecord() {
        if (recorder != null) {
            finish(false);
        }
    }

    // A clip the recorder could not finish is dropped without an event.
    private void finish(boolean autoComplete) {
        handler.removeCallbacks(amplitudeTask);
        MediaRecorder r = recorder;
        // Cleared before stop so that a second stopRecord call or a pending amplitude tick sees no
        // recorder.
        recorder = null;
        boolean ok = true;
        try {
            // stop throws when no valid audio was captured, for example when it is called right
            // after start.
            r.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        r.release();
        if (ok) {
            // Rounds up to whole seconds: 1001 ms gives 2, exactly 1000 ms gives 1.
            long seconds = (SystemClock.elapsedRealtime() - startTime + 999) / 1000;
            EventBus.getInstance().post(new VoiceRecordEvent(file.getPath(), seconds, autoComplete));
        } else {
            file.delete();
        }
    }

    /** Keeps a copy of the clip at path under key in the AudioFileCache. */
    public static void saveRecordFile(String path, String key) {
        File target = AudioFileCache.getInstance().getFile(key);
        File source = new File(path);
        // Opening an output stream on the source itself would truncate it, so that case does
        // nothing, and so does a missing source.
        if (target.equals(source) || !source.isFile()) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // A failed copy deletes the partly written target.
            target.delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
