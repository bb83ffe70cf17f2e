/*
 * Shared base for the red packet dialogs. withInfo puts a RedPacketInfo into the fragment
 * arguments. onCreateView reads it back to fill the name, words and head image, then calls the
 * subclass's bind to wire the buttons. As an ApiListener, the base shows a network-error toast on
 * any failure and leaves onSuccess to each subclass.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;

/**
 * The red packet dialogs' common part: the member's head, name and words; each dialog binds its own
 * close and open buttons and reads its own answer.
 */
public abstract class RedPacketBaseDialog extends FramelessDialog implements ApiListener {

	/**
	 * Generic so each factory gets its own subclass back without a cast. Fragment arguments
	 * survive the fragment being recreated, which plain constructor fields would not.
	 */
	static <T extends RedPacketBaseDialog> T withInfo(T dialog, RedPacketInfo info) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("info", info);
		dialog.setArguments(bundle);
		return dialog;
	}

	/** Sets the close and open buttons of the inflated view. */
	abstract void bind(View v, RedPacketInfo info);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.redpacket_layout, container, false);
		RedPacketInfo info = getArguments().getParcelable("info");
		((TextView) v.findViewById(AppResourceIds.tv_name)).setText(info.nickName);
		((TextView) v.findViewById(AppResourceIds.tv_content)).setText(info.content);
		ImageView head = (ImageView) v.findViewById(AppResourceIds.iv_userhead);
		// The default icon is shown both while the image loads and when loading fails.
		ALWApplication.getInstance().getImageLoader().loadImage(info.headUrl,
				ImageUtils.getImageListener(head, DrawableResources.user_icon_default, DrawableResources.user_icon_default),
				head.getWidth(), head.getHeight(), true);
		// Runs after the shared fields are filled. A missing info would already have failed above,
		// so bind always receives a non-null info.
		bind(v, info);
		return v;
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String msg) {
		ToastUtil.show("网络异常,请重试");
	}

	/** Who sent the red packet, or is sent it, and its words. */
	public abstract static class RedPacketInfo implements Parcelable {
		String userId;
		String nickName;
		String headUrl;
		String content;

		RedPacketInfo(String userId, String nickName, String headUrl, String content) {
			this.userId = userId;
			this.nickName = nickName;
			this.headUrl = headUrl;
			this.content = content;
		}

		/**
		 * Must read in the order writeToParcel writes (userId, nickName, headUrl, content).
		 * Changing one side without the other mixes up the fields.
		 */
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
