/*
 * Passes only successful replies, with their API name, to AlarmReceiver.handleLoopResponse; the
 * start, progress and failure callbacks do nothing.
 */
package com.app.receiver;

import com.base.util.http.ApiListener;

/** Listener of the manual poll (AlarmReceiver.pollLoopMessages): handles the reply as the alarm's poll does. */
class LoopListener implements ApiListener {

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        AlarmReceiver.handleLoopResponse(apiName, object);
    }

    /**
     * A failed manual poll shows nothing and is not retried here.
     */
    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
    }
}
