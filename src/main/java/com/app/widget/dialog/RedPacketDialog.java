/*
 * Dialog for a received red packet. bind attaches the close and recharge click listeners, and
 * onSuccess reacts to the recharge check. A recharged user gets a confirmation and the dialog
 * closes. Otherwise the buy page opens from the cached pay config, and the dialog stays up.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsRechargeResponse;
import com.app.ui.ALWBaseActivity;
import com.app.helper.ToastUtil;

/**
 * A received red packet: opening it needs a recharge, checked on "/pay/isRecharge"; without one the buy page opens.
 */
public class RedPacketDialog extends RedPacketBaseDialog {

	public static RedPacketDialog newInstance(RedPacketInfo info) {
		return withInfo(new RedPacketDialog(), info);
	}

	@Override
	void bind(View v, RedPacketBaseDialog.RedPacketInfo info) {
		v.findViewById(AppResourceIds.iv_close).setOnClickListener(new RedPacketCloseClickListener(this));
		v.findViewById(AppResourceIds.iv_open).setOnClickListener(new RedPacketRechargeClickListener(this));
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		// Replies of any other type are ignored.
		if (!(obj instanceof IsRechargeResponse)) {
			return;
		}
		if (((IsRechargeResponse) obj).getIsRecharge() == 1) {
			dismiss();
			ToastUtil.show("红包已领取");
			return;
		}
		GetConfigInfoResponse config = ALWApplication.getInstance().getConfigInfo();
		PayUrlCfg cfg = config == null ? null : config.getPayUrlCfg();
		// With no config or pay section cached, nothing happens and the dialog stays open.
		if (cfg != null) {
			((ALWBaseActivity) getActivity()).showWebViewActivity(cfg.getSimpleInfoUrl(), "购买服务");
		}
	}

	public static class RedPacketInfo extends RedPacketBaseDialog.RedPacketInfo {
		public static final Parcelable.Creator CREATOR = new RedPacketInfoCreator();

		/**
		 * Public so callers outside the package can build the info for newInstance.
		 */
		public RedPacketInfo(String userId, String nickName, String headUrl, String content) {
			super(userId, nickName, headUrl, content);
		}

		RedPacketInfo(Parcel source) {
			super(source);
		}
	}
}
