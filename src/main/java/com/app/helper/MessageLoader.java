/*
 * Writes a conversation's last message to a file named by its uid under the app's files directory.
 */
package com.app.helper;

import com.app.ALWApplication;
import com.app.model.Message;
import com.base.util.file.ObjectFileUtil;

/**
 * Keeps the last message of each conversation in a file of its own.
 */
public class MessageLoader {

    /** Replaces the kept last message of the conversation uid. */
    public static void saveLastMessage(String uid, Message message) {
        // Every conversation shares this directory, so the uid alone picks the file.
        String dir = ALWApplication.getInstance().getFilesDir() + "/message/last/";
        ObjectFileUtil.write(dir, uid, message);
    }
}
