/*
 * Path helpers around the app's files directory, plus an append-only text log kept under it in
 * log/log.txt.
 */
package com.base.util.file;

import android.content.Context;

import com.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's files root, file names, and a log file under the root. */
public final class FileLogger {
    private FileLogger() {
    }

    /** The app's own files directory (external when mounted). */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir gives null, such as when
        // external storage is unavailable.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The last part of a path or URL. */
    public static String getFileName(String path) {
        // e.g. "a/b/voice.amr" gives "voice.amr"; a path with no slash comes back whole, since
        // lastIndexOf returns -1.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The key a file is uploaded under: its name. */
    public static String getFileKey(String path) {
        return getFileName(path);
    }

    /** Appends a time-stamped line to log/log.txt under the root. */
    public static synchronized void write(String text) {
        // Synchronized on the class, so concurrent callers append whole lines one after another;
        // every failure is silent.
        BaseApplication app = BaseApplication.getApp();
        if (app == null) {
            return;
        }
        File dir = new File(getRootPath(app), "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // true opens the file in append mode; try-with-resources closes the writer even when the
        // write fails.
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + text + "\n");
        } catch (IOException ignored) {
        }
    }
}
