/*
 * Merges a freshly loaded message box list into an empty target list. It drops the source entry
 * whose uid is "1" and inserts the database head box, either first or at index 4 when more than
 * five boxes arrive.
 */
package com.app.helper;

import com.app.db.MessageDbManager;
import com.app.model.MsgBox;

import java.util.ArrayList;

public class MessageUtils {
    
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 合并消息
     */
    public static void mergeMessages(ArrayList<MsgBox> targetList, ArrayList<MsgBox> sourceList) {
        int i = 0;
        // The size is measured before the uid "1" entry is removed. For 6 incoming boxes, i is 4
        // and 5 or 6 remain, so index 4 stays in range.
        if (sourceList != null && sourceList.size() > 5) {
            i = 4;
        }

        // 移除uid为1的消息
        MsgBox customMsg = null;
        for (MsgBox m : sourceList) {
            if (m != null && "1".equals(m.getUid())) {
                customMsg = m;
                break;
            }
        }
        if (customMsg != null) {
            sourceList.remove(customMsg);
        }

        // 合并消息
        if (targetList.isEmpty()) {
            MsgBox msgBoxHead = MessageDbManager.getInstance().getHeadMsgBox();
            if (i == 0) {
                if (msgBoxHead != null) {
                    targetList.add(0, msgBoxHead);
                }
                targetList.addAll(sourceList);
            } else {
                // For the large case the head box lands fifth. For example, with 6 remaining boxes
                // it sits between the fourth and fifth of them.
                targetList.addAll(sourceList);
                if (msgBoxHead != null) {
                    targetList.add(i, msgBoxHead);
                }
            }
        }
    }
}
