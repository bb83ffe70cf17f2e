/*
 * Opens the configured show-contact purchase page in a web view on the dialog's activity, then
 * dismisses the dialog.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.ALWApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.base.util.text.StringUtils;

class ShowContactBuyClickListener implements View.OnClickListener {
	final ShowContactDialog dialog;
	
	ShowContactBuyClickListener(ShowContactDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		GetConfigInfoResponse response = ALWApplication.getInstance().getConfigInfo();
		if(response != null) {
			PayUrlCfg cfg = response.getPayUrlCfg();
			if(cfg != null) {
				String url = cfg.getShowContactBuyUrl();
				// A null config, a null pay url config, an empty url or a null activity skips the
				// page, but the dialog is still dismissed below.
				if(!StringUtils.isEmpty(url)) {
					// The host activity is cast to ALWBaseActivity, so it must be one.
					ALWBaseActivity activity = (ALWBaseActivity)dialog.getActivity();
					if(activity != null) {
						activity.showWebViewActivity(url, "购买会员");
					}
				}
			}
		}
		dialog.dismiss();
	}
}
