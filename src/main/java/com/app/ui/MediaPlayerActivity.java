/*
 * Plays one sound at a time through a single MediaPlayer field, which is replaced on each play
 * call and released on destroy. Every state change is copied into the application's voice state,
 * playing or idle. The optional PlaySoundListener hears about completion, errors and stops.
 */
package com.app.ui;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.app.ALWApplication;
import com.base.callback.PlaySoundListener;

/** A screen that plays one sound at a time (a file, a URL or file:///android_asset/...). */
public class MediaPlayerActivity extends ALWBaseActivity {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private MediaPlayer player;
    private PlaySoundListener playSoundListener;

    public void setPlaySoundListener(PlaySoundListener listener) {
        this.playSoundListener = listener;
    }

    /** Stops what is playing and plays path once it is prepared; failures go to the listener's onError. */
    public void play(String path) {
        // Any earlier player is freed first, so a new sound cuts off the old one and two players
        // never play at once.
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only here, once the asynchronous preparation has finished.
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ALWApplication.getInstance().setVoiceState(ALWApplication.VoiceState.VOICE_IDLE);
                if (playSoundListener != null) {
                    playSoundListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ALWApplication.getInstance().setVoiceState(ALWApplication.VoiceState.VOICE_IDLE);
                // Returning false, which also happens when no listener is set, makes MediaPlayer
                // treat the error as unhandled and call the completion listener afterwards.
                return playSoundListener != null && playSoundListener.onError(mp, what, extra);
            }
        });
        try {
            if (path != null && path.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = getAssets().openFd(path.substring(ASSET_PREFIX.length()));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor is closed once the data source has been set from it.
                fd.close();
            } else {
                player.setDataSource(path);
            }
            player.prepareAsync();
            // The state reads playing as soon as preparation is queued, before any sound is heard.
            // If openFd or setDataSource throws, this line is skipped and the state stays as
            // release left it.
            ALWApplication.getInstance().setVoiceState(ALWApplication.VoiceState.VOICE_PLAYING);
        } catch (Exception e) {
            // Setup failures are reported with MEDIA_ERROR_UNKNOWN and extra 0. The unprepared
            // player stays in the field until the next play or release.
            if (playSoundListener != null) {
                playSoundListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** Plays the current sound again from its start. */
    public void reStart() {
        if (player != null) {
            // Rewinds the existing player instead of building a new one, so the data source set by
            // play is reused.
            player.seekTo(0);
            player.start();
            ALWApplication.getInstance().setVoiceState(ALWApplication.VoiceState.VOICE_PLAYING);
        }
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying throws IllegalStateException in some player states, and that
            // case is answered as not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops playing and tells the listener to show its default state. */
    public void stop() {
        if (player != null) {
            // reset returns the player to its idle state without releasing it, so unlike release
            // the field keeps the instance.
            player.reset();
        }
        // Idle is set and the listener is notified even when no player exists.
        ALWApplication.getInstance().setVoiceState(ALWApplication.VoiceState.VOICE_IDLE);
        if (playSoundListener != null) {
            playSoundListener.rebackDefaultStatus();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            // Only a player that existed resets the voice state here.
            ALWApplication.getInstance().setVoiceState(ALWApplication.VoiceState.VOICE_IDLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player when the screen goes away.
        release();
        super.onDestroy();
    }
}
