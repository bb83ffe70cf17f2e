/*
 * Keeps one message payload as an object file named "yf" in a "message" folder under FileLogger's
 * root path, read and written through ObjectFileUtil. Saving deletes the previous file before
 * writing the new value. Loading returns the content only when it reads back as a String. Other
 * calls report the file's last-modified time as text or delete the file.
 */
package com.app.avatar;

import android.content.Context;

import com.app.ALWApplication;
import com.base.util.file.FileLogger;
import com.base.util.file.ObjectFileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageFileStore {

    public static void saveMessageData(String value) {
        ALWApplication application = ALWApplication.getInstance();
        String dataPath = FileLogger.getRootPath(application) + "/message/";
        ObjectFileUtil.delete(dataPath, "yf");
        ObjectFileUtil.write(dataPath, "yf", value);
    }

    public static String loadMessageData(Context context) {
        String dataPath = FileLogger.getRootPath(context) + "/message/";
        Object value = ObjectFileUtil.read(dataPath, "yf");
        // Returns null when the read result is not a String, including when read returns null.
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    public static String getMessageFileTime(Context context) {
        String dataPath = FileLogger.getRootPath(context) + "/message/";
        String messagePath = dataPath + "/yf";
        File file = new File(messagePath);
        String fileTime = "";
        if (file.exists()) {
            long time = file.lastModified();
            // File.lastModified returns 0 for a missing file or an I/O error, so this check leaves
            // the empty string in place in those cases.
            if (time > 0) {
                Calendar cal = Calendar.getInstance();
                // The pattern gives minute precision in the default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                cal.setTimeInMillis(time);
                fileTime = format.format(cal.getTime());
            }
        }
        return fileTime;
    }

    public static boolean deleteMessageData(Context context) {
        String dataPath = FileLogger.getRootPath(context) + "/message/";
        return ObjectFileUtil.delete(dataPath, "yf");
    }

}
