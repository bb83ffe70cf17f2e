/*
 * Maps a key to a file inside a voice folder under the app's private files directory, through one
 * lazily created shared instance. VoiceRecorder records into these files and copies clips into
 * them, and getVoicePath reports whether a clip exists for a key.
 */
package com.app.helper.voice;

import com.app.ALWApplication;

import java.io.File;

/**
 * The folder of voice clips kept on the device, one file per key (a user id, a recording name or
 * the file name of an uploaded clip).
 */
public class AudioFileCache {
    private static AudioFileCache instance;

    private final File dir;

    /**
     * Synchronized so that two threads calling at once cannot create two separate instances.
     */
    public static synchronized AudioFileCache getInstance() {
        if (instance == null) {
            instance = new AudioFileCache(new File(ALWApplication.getInstance().getFilesDir(), "voice"));
        }
        return instance;
    }

    private AudioFileCache(File dir) {
        this.dir = dir;
    }

    /** The file kept under key, whether or not it exists yet; its folder is made when missing. */
    File getFile(String key) {
        dir.mkdirs();
        return new File(dir, key);
    }

    /** The path of the clip kept under key, or null when there is none. */
    public String getVoicePath(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        File file = getFile(key);
        // isFile is false both for a missing path and for a folder, so either case gives null.
        return file.isFile() ? file.getPath() : null;
    }
}
