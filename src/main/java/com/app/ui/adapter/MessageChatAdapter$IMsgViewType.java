/*
 * Integer codes for the kinds of chat rows the adapter distinguishes, grouped by a COM or TO
 * prefix.
 */
package com.app.ui.adapter;

/**
 * All 23 values are distinct but sparse, running from 1 to 35 with gaps. They work as keys, but
 * code that indexes an array by them needs at least 36 slots.
 */
public interface MessageChatAdapter$IMsgViewType {
    public static final int IMVT_COM_BOTTLE_MSG = 5;
    public static final int IMVT_COM_BUTLER_TEXT = 31;
    public static final int IMVT_COM_GIFT_TEXT = 27;
    public static final int IMVT_COM_IMAGE_CLEAR_MSG = 21;
    public static final int IMVT_COM_IMAGE_MSG = 18;
    public static final int IMVT_COM_IMAGE_REAL = 22;
    public static final int IMVT_COM_MSG = 1;
    public static final int IMVT_COM_NEW_THING_MSG = 7;
    public static final int IMVT_COM_QA_MSG = 8;
    public static final int IMVT_COM_QA_UNLOCK_MSG = 11;
    public static final int IMVT_COM_RECOMMEND_USER_MSG = 19;
    public static final int IMVT_COM_RED_PACKET = 23;
    public static final int IMVT_COM_RED_PACKET_TEXT = 26;
    public static final int IMVT_COM_VIDEO_MSG = 30;
    public static final int IMVT_COM_VOICE_BOTTLE_MSG = 6;
    /**
     * Equals the type 2 that the voice-play listener treats as using the left-side playing view.
     */
    public static final int IMVT_COM_VOICE_MSG = 2;
    public static final int IMVT_TO_GIFT_MSG = 35;
    public static final int IMVT_TO_HELP_ANSWER_MSG = 10;
    public static final int IMVT_TO_HELP_QUESTION_MSG = 9;
    public static final int IMVT_TO_MSG = 3;
    public static final int IMVT_TO_NEW_THING_MSG = 12;
    public static final int IMVT_TO_VIDEO_BACK = 33;
    /**
     * Equals the type 4 that the voice-play listener treats as using the right-side view and a
     * cached local file.
     */
    public static final int IMVT_TO_VOICE_MSG = 4;
}
