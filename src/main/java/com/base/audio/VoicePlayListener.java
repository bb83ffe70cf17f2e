/*
 * One object can be given to a MediaPlayer as both its completion and its error listener.
 */
package com.base.audio;

import android.media.MediaPlayer;

/**
 * Hears a VoicePlayer's end of play and errors; rebackDefaultStatus is called when playing stops.
 */
public interface VoicePlayListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    void rebackDefaultStatus();
}
