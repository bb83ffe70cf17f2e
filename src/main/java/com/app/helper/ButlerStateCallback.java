/*
 * Listener for the butler state request. It checks the response type and its success flag but acts
 * in no case, because ButlerManager already saved the state locally before sending.
 */
package com.app.helper;

import com.app.model.response.SetButlerStateResponse;
import com.base.util.http.ApiListener;

final class ButlerStateCallback implements ApiListener {
    @Override
    public void onResponeStart(String url) {
    }
    
    @Override
    public void onLoading(String url, long total, long current) {
    }
    
    @Override
    public void onSuccess(String url, Object response) {
        if (response != null && response instanceof SetButlerStateResponse) {
            SetButlerStateResponse respObj = (SetButlerStateResponse) response;
            if (respObj.getIsSucceed() == 1) {
                // ignore
            }
        }
    }
    
    @Override
    public void onFailure(String url, Throwable error, int code, String desc) {
    }
}
