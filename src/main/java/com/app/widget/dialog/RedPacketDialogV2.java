/*
 * Dialog for sending a red packet. bind records the target member from the info and attaches the
 * close and send listeners. onSuccess closes the dialog only when the reply reports success;
 * otherwise it shows a failure toast and stays open.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.app.AppResourceIds;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.helper.ToastUtil;

/**
 * Sends a red packet with a card to a member ("/msg/sendRedPacketAndWriteCard").
 */
public class RedPacketDialogV2 extends RedPacketBaseDialog {
	/**
	 * Set in bind from info.userId, so it stays null until onCreateView has run.
	 */
	String targetId;

	public static RedPacketDialogV2 newInstance(RedPacketInfo info) {
		return withInfo(new RedPacketDialogV2(), info);
	}

	@Override
	void bind(View v, RedPacketBaseDialog.RedPacketInfo info) {
		targetId = info.userId;
		v.findViewById(AppResourceIds.iv_close).setOnClickListener(new RedPacketV2CloseClickListener(this));
		v.findViewById(AppResourceIds.iv_open).setOnClickListener(new RedPacketV2SendClickListener(this));
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		// A reply of any other type also counts as a failed send.
		if (obj instanceof SendRedPacketAndWriteCardResponse
				&& ((SendRedPacketAndWriteCardResponse) obj).getIsSucceed() == 1) {
			dismiss();
		} else {
			ToastUtil.show("红包发送失败");
		}
	}

	public static class RedPacketInfo extends RedPacketBaseDialog.RedPacketInfo {
		public static final Parcelable.Creator CREATOR = new RedPacketV2InfoCreator();

		public RedPacketInfo(String userId, String nickName, String headUrl, String content) {
			super(userId, nickName, headUrl, content);
		}

		RedPacketInfo(Parcel source) {
			super(source);
		}
	}
}
