/*
 * Built with the caller's activity, target user id, gift response and listener; the no-argument
 * constructor leaves these null, which gives an empty grid. The selected gift is drawn at full
 * opacity and the rest are dimmed, and tapping a cell moves the selection. The give button sends a
 * SendGiftRequest for the selected gift, with this dialog as the ApiListener. On success the
 * dialog closes and the listener is told; otherwise a toast shows the server message or a fixed
 * failure text.
 */
package com.app.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.fragment.GiftSendListener;
import com.app.helper.ToastUtil;
import com.app.model.Gift;
import com.app.model.request.SendGiftRequest;
import com.app.model.response.GetGiftsResponse;
import com.app.model.response.SendGiftResponse;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;

import java.util.List;

/**
 * Lists the gifts from "/gift/getGifts"; the user taps one and gives it to the member. A sent gift
 * is reported to the GiftSendListener and closes the dialog.
 */
@SuppressLint("ValidFragment")
public class GiftListDialog extends FramelessDialog implements ApiListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private FragmentActivity activity;
	private String userId;
	private List<Gift> gifts;
	private GiftSendListener listener;
	/**
	 * Index into gifts; starts at 0, so giving without tapping a cell sends the first gift.
	 */
	private int selected = 0;
	private BaseAdapter adapter;

	public GiftListDialog() {
	}

	public GiftListDialog(FragmentActivity activity, String userId, GetGiftsResponse response,
			GiftSendListener listener) {
		this.activity = activity;
		this.userId = userId;
		this.gifts = response.getList();
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.gift_activity_layout, container, false);
		GridView grid = (GridView) v.findViewById(AppResourceIds.gridview);
		adapter = new BaseAdapter() {
			public int getCount() {
				// A null list, as from the no-argument constructor, shows no cells.
				return gifts == null ? 0 : gifts.size();
			}

			public Object getItem(int position) {
				return gifts.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					// Only a null view is inflated, using the activity passed in; recycled cells
					// are reused as they are.
					view = LayoutInflater.from(activity).inflate(LayoutIds.gift_item_gridview, parent, false);
				}
				Gift gift = gifts.get(position);
				ImageView image = (ImageView) view.findViewById(AppResourceIds.imageView);
				((TextView) view.findViewById(AppResourceIds.tv_gift_name)).setText(gift.getName());
				ALWApplication.getInstance().getImageLoader().loadImage(gift.getImageUrl(),
						ImageUtils.getImageListener(image, DrawableResources.gift_bg, DrawableResources.gift_bg),
						image.getWidth(), image.getHeight(), true);
				// Alpha is set on every bind, because a recycled cell still carries its old value.
				view.setAlpha(position == selected ? 1f : 0.5f);
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		v.findViewById(AppResourceIds.tv_give).setOnClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = position;
		// Redraws every cell so the previous selection dims.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// With no gifts, the click does nothing.
		if (gifts != null && selected < gifts.size()) {
			RequestManager.getInstance().send(new SendGiftRequest(userId, gifts.get(selected).getId()),
					SendGiftResponse.class, this);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		// Responses of any other type are ignored.
		if (!(obj instanceof SendGiftResponse)) {
			return;
		}
		SendGiftResponse response = (SendGiftResponse) obj;
		if (response.getIsSucceed() == 1) {
			dismiss();
			if (listener != null) {
				// Reports the gift at the current selection when the response arrives; a tap
				// during the request changes which gift that is.
				listener.onSendGiftSuccess(gifts.get(selected), response);
			}
		} else {
			ToastUtil.show(response.getMsg());
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String msg) {
		// Every failure shows the same fixed toast, and the dialog stays open so the user can try
		// again.
		ToastUtil.show("礼物赠送失败");
	}
}
