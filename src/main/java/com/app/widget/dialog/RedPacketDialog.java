package com.app.widget.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsRechargeResponse;
import com.app.ui.ALWBaseActivity;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;

/**
 * A received red packet: opening it needs a recharge, checked on "/pay/isRecharge"; without one the buy page opens.
 */
public class RedPacketDialog extends DialogFragment implements ApiListener {

	public static RedPacketDialog newInstance(RedPacketInfo info) {
		RedPacketDialog dialog = new RedPacketDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("info", info);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.redpacket_layout, container, false);
		RedPacketInfo info = getArguments().getParcelable("info");

		((TextView) v.findViewById(AppResourceIds.tv_name)).setText(info.nickName);
		((TextView) v.findViewById(AppResourceIds.tv_content)).setText(info.content);
		ImageView head = (ImageView) v.findViewById(AppResourceIds.iv_userhead);
		ALWApplication.getInstance().getImageLoader().loadImage(info.headUrl,
				ImageUtils.getImageListener(head, DrawableResources.user_icon_default, DrawableResources.user_icon_default),
				head.getWidth(), head.getHeight(), true);
		v.findViewById(AppResourceIds.iv_close).setOnClickListener(new RedPacketCloseClickListener(this));
		v.findViewById(AppResourceIds.iv_open).setOnClickListener(new RedPacketRechargeClickListener(this));
		return v;
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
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
		if (cfg != null) {
			((ALWBaseActivity) getActivity()).showWebViewActivity(cfg.getSimpleInfoUrl(), "购买服务");
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String msg) {
		ToastUtil.show("网络异常,请重试");
	}

	/** Who sent the red packet and its words. */
	public static class RedPacketInfo implements Parcelable {
		public static final Parcelable.Creator CREATOR = new RedPacketInfoCreator();
		String userId;
		String nickName;
		String headUrl;
		String content;

		public RedPacketInfo(String userId, String nickName, String headUrl, String content) {
			this.userId = userId;
			this.nickName = nickName;
			this.headUrl = headUrl;
			this.content = content;
		}

		RedPacketInfo(Parcel source) {
			userId = source.readString();
			nickName = source.readString();
			headUrl = source.readString();
			content = source.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(userId);
			dest.writeString(nickName);
			dest.writeString(headUrl);
			dest.writeString(content);
		}
	}
}
