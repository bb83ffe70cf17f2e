/*
 * Receives the stored accounts and starts XG registration for the first account's member id, after
 * turning XG debug mode off. An empty list, a null first account or an empty id does nothing.
 */
package com.app.push;

import android.content.Context;

import com.app.db.AccountCallback;
import com.app.model.AccountInfo;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.List;

final class TokenAccountCallback implements AccountCallback {
    final Context context;

    TokenAccountCallback(Context context) {
        this.context = context;
    }

    @Override
    public void callBack(Object obj) {
        // obj must be a List of AccountInfo; the cast is unchecked, so a wrong type only fails
        // when an element is read.
        onAccountLoaded((List<AccountInfo>) obj);
    }

    public void onAccountLoaded(List<AccountInfo> accounts) {
        if (accounts != null && accounts.size() > 0) {
            // Only the first account is used; any later entries are ignored.
            AccountInfo account = accounts.get(0);
            if (account != null) {
                String userId = account.getMemberId();
                if (!StringUtils.isEmpty(userId)) {
                    Logger.log("PushSDK", "TencentXG userId:" + userId);
                    XGPushConfig.enableDebug(context, false);
                    PushRegistrar.registerXg(context, userId);
                }
            }
        }
    }
}
