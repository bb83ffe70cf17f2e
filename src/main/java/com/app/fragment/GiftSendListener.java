/*
 * Callback receiving the sent Gift together with the server's SendGiftResponse.
 */
package com.app.fragment;

import com.app.model.Gift;
import com.app.model.response.SendGiftResponse;

/**
 * Told by GiftListDialog when a gift has been sent.
 */
public interface GiftSendListener {
    void onSendGiftSuccess(Gift gift, SendGiftResponse response);
}
