/*
 * Wraps one MediaPlayer that is rebuilt for each clip: play releases the old player, prepares a
 * new one in the background and starts it when ready. The prepared flag keeps resume away from a
 * player that is not ready yet. stop keeps the player but resets it and notifies the listener,
 * while release frees it without telling anyone.
 */
package com.base.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.base.audio.VoicePlayListener;

/**
 * Plays one voice clip at a time, from a local path or a URL, through MediaPlayer.
 */
public class VoicePlayer {
    private MediaPlayer player;
    private VoicePlayListener listener;
    private boolean prepared;

    public void setPlayListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Stops whatever is playing and starts path once it is prepared. A path that can't be opened
     * is reported to the listener's onError.
     */
    public void play(String path) {
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The listener is read here, so a setPlayListener call after play does not reach the
        // current player.
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                // Setup failures are reported with the new player, MEDIA_ERROR_UNKNOWN and extra
                // 0.
                listener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** Starts the prepared clip again when it is not playing. */
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        prepared = false;
        if (player != null) {
            // reset leaves the player idle, and with prepared false, resume does nothing until
            // play is called again.
            player.reset();
        }
        if (listener != null) {
            listener.rebackDefaultStatus();
        }
    }

    public void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
