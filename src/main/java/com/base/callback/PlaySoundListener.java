/*
 * Lets one listener object take both a MediaPlayer's completion and its error callbacks.
 */
package com.base.callback;

import android.media.MediaPlayer;

/** Hears the sound of a MediaPlayerActivity end or fail; rebackDefaultStatus when playing stops. */
public interface PlaySoundListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    void rebackDefaultStatus();
}
