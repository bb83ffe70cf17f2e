/*
 * Appends a butler message of type -5 with fixed text to a chat list, but only when the list
 * already holds a butler text message.
 */
package com.app.helper;

import com.app.model.Message;
import com.app.ui.adapter.MessageChatAdapter$IMsgViewType;

import java.util.ArrayList;

public class SayHelloMessages {
    /**
     * 创建招呼管家消息
     */
    private static Message createButlerMessage() {
        Message msg = new Message();
        msg.setMsgType(-5);
        msg.setContent("招呼管家:她托我给你带句话");
        return msg;
    }
    
    /**
     *  插入管家信息
     */
    public static void insertButlerMessage(ArrayList<Message> msgList) {
        // A null list is ignored.
        if (msgList == null) {
            return;
        }
        boolean hasAdded = false;
        for (Message msg : msgList) {
            // One butler text message is enough; the butler message is then added once, at the end.
            if (msg != null && msg.getMsgType() == MessageChatAdapter$IMsgViewType.IMVT_COM_BUTLER_TEXT) {
                hasAdded = true;
                break;
            }
        }
        if (hasAdded) {
            // Each call made while a butler text message is present appends one more message at
            // the end of the list.
            msgList.add(createButlerMessage());
        }
    }
}
