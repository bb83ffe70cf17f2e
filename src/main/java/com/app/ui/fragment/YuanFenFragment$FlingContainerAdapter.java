/*
 * Feeds the swipe card stack from an in-memory list of Yuanfen entries, inflating one card layout
 * per entry and binding the profile fields, the avatar and four action buttons. The fragment
 * appends pages with setData, empties the list with clearData on refresh and drops swiped cards
 * with removeYuanfen, and calls notifyDataSetChanged itself afterwards. Button taps come back to
 * onClick, which records an analytics event and acts on the UserBase stored in the tapped view's
 * tag. The gift button hands off to the fragment, and the say-hello branch sends its own request
 * and drives the loading dialog from the reply.
 */
package com.app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.helper.ToastUtil;
import com.app.avatar.AppPreferences;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.Yuanfen;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.List;

class YuanFenFragment$FlingContainerAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * Cards in display order. Pages are appended at the end, so a refresh has to clear the list
	 * first or the old cards stay ahead of the new page.
	 */
	private ArrayList<Yuanfen> yuanfens = new ArrayList<>();
	private LayoutInflater inflater;
	/**
	 * Set on the avatar before every load so a recycled card never shows the previous user's photo
	 * while the new one downloads.
	 */
	private Drawable itemDefaultDrawable = null;
	final YuanFenFragment fragment;

	public YuanFenFragment$FlingContainerAdapter(YuanFenFragment fragment) {
		super();
		this.fragment = fragment;
		// Reads fragment.mContext, which the fragment sets in onCreate, so the adapter has to be
		// created after that; the fragment's init does so.
		inflater = LayoutInflater.from(fragment.mContext);
		itemDefaultDrawable = ALWApplication.getInstance().getResources().getDrawable(
				DrawableResources.yf_new_ui_image_def_bg);
	}

	@Override
	public int getCount() {
		return yuanfens != null ? yuanfens.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (yuanfens != null && position < getCount()) {

			return yuanfens.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends without removing duplicates and without notifying; callers call notifyDataSetChanged
	 * afterwards, as the fragment's "localYuanfen" branch does. A null list makes addAll throw.
	 */
	final void setData(ArrayList<Yuanfen> list) {
		this.yuanfens.addAll(list);

	}

	private void clearYuanFen() {
		if (yuanfens != null && yuanfens.size() != 0) {
			yuanfens.remove(0);
		}
	}

	final void clearData() {
		yuanfens.clear();
	}

	/**
	 * Removes the first entry equal to the given one; an absent entry leaves the list unchanged.
	 * The fling listener calls this when a card leaves on either side.
	 */
	final void removeYuanfen(Yuanfen yuanfen) {
		if (yuanfens != null && yuanfens.size() != 0) {
			yuanfens.remove(yuanfen);
		}
	}

	/**
	 * A position with no entry returns convertView as given, which may be null. Otherwise a new
	 * view is inflated and its holder stored as the tag, or a passed-in view is reused with the
	 * holder read back from its tag, and then every field is rebound.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		YuanFenFragment$FlingContainerAdapter$ViewHolder holder = null;
		View view = convertView;
		if (getCount() > position) {
			Yuanfen yuanfen = (Yuanfen) getItem(position);
			if (yuanfen != null) {
				if (convertView == null) {
					holder = new YuanFenFragment$FlingContainerAdapter$ViewHolder(this);
					view = inflater.inflate(LayoutIds.yuanfen_item_layout, null);

					holder.head = (ImageView) view
							.findViewById(AppResourceIds.iv_yuanfen_item_head);
					holder.video = (ImageView) view
							.findViewById(AppResourceIds.iv_yuanfen_item_video);
					holder.name = (TextView) view
							.findViewById(AppResourceIds.tv_yuanfen_item_name);
					holder.age = (TextView) view
							.findViewById(AppResourceIds.tv_yuanfen_item_age);
					holder.height = (TextView) view
							.findViewById(AppResourceIds.tv_yuanfen_item_height);
					holder.constell = (TextView) view
							.findViewById(AppResourceIds.tv_yuanfen_item_constell);
					holder.btn_video = (LinearLayout) view
							.findViewById(AppResourceIds.ll_yuanfen_item_video_btn);
					holder.btn_voice = (LinearLayout) view
							.findViewById(AppResourceIds.ll_yuanfen_item_voice_btn);
					holder.btn_send = (LinearLayout) view
							.findViewById(AppResourceIds.ll_yuanfen_item_send_btn);
					holder.btn_gift = (LinearLayout) view
							.findViewById(AppResourceIds.ll_yuanfen_item_gift_btn);

					view.setTag(holder);
				} else {
					view = convertView;
					holder = (YuanFenFragment$FlingContainerAdapter$ViewHolder) view.getTag();
				}

				if (yuanfen != null) {
					UserBase userBase = yuanfen.getUserBase();
					// With no UserBase nothing is rebound, so a recycled view keeps the text and
					// image of the card it showed before.
					if (userBase != null) {
						holder.name.setText(userBase.getNickName());

						// Units are appended straight to the numbers, e.g. age 25 shows as "25岁"
						// and height 170 as "170cm".
						holder.age.setText(userBase.getAge() + "岁");
						holder.height.setText(userBase.getHeight() + "cm");
						// Maps the user's constellation code to a name through the dictionary's
						// constellation table; an empty result hides the view, any other result
						// gets the "座" suffix.
						String constellation = DictionaryPool.getInstance(
								fragment.getActivity()).findName(
								DictionaryPool.getInstance(
										fragment.getActivity())
										.getConstellations(),
								userBase.getConstellation());
						if (!StringUtils.isEmpty(constellation)) {
							holder.constell.setText(constellation + "座");
							holder.constell.setVisibility(View.VISIBLE);
						} else {
							holder.constell.setVisibility(View.GONE);
						}
						// Listeners and tags are reset on every bind because a recycled card's
						// buttons still carry the user it showed before; onClick reads the user
						// back from the tag.
						holder.btn_video.setOnClickListener(this);
						holder.btn_voice.setOnClickListener(this);
						holder.btn_send.setOnClickListener(this);
						holder.btn_gift.setOnClickListener(this);

						holder.btn_video.setTag(userBase);
						holder.btn_voice.setTag(userBase);
						holder.btn_send.setTag(userBase);
						holder.btn_gift.setTag(userBase);

						List<UserVideo> videos = userBase.getVideoViews();
						if (videos != null && videos.size() != 0) {
							holder.video.setVisibility(View.VISIBLE);
						} else {
							holder.video.setVisibility(View.GONE);
						}

						// The placeholder goes on first and the tag is cleared, so a reused card
						// whose new user has no image URL keeps the placeholder rather than the
						// old photo.
						holder.head.setTag(null);
						holder.head.setImageDrawable(itemDefaultDrawable);
						final Image image = userBase.getImage();
						if (image != null) {
							String imageUrl = image.getImageUrl();
							if (!StringUtils.isEmpty(imageUrl)) {
								holder.head.setTag(imageUrl);
								ALWApplication
										.getInstance()
										.getImageLoader()
										.loadImage(
												imageUrl,
												ImageUtils.getImageListener(holder.head,
														fragment.defaultBitmap,
														fragment.defaultBitmap),
												fragment.yuanfen_width, fragment.yuanfen_height,
												true, 6.0f);
							}
						}

						// Forces a square avatar 140 narrower than the screen width, e.g. a width
						// of 1080 gives 940 x 940, whatever size the layout declares.
						int width = AppPreferences.getInstance()
								.getScreenWidth();
						ViewGroup.LayoutParams layoutParams = holder.head
								.getLayoutParams();
						layoutParams.height = width - 140;
						layoutParams.width = width - 140;
						holder.head.setLayoutParams(layoutParams);
					}
				}
			}
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResourceIds.ll_yuanfen_item_video_btn) { // 视频
			Analytics.onEvent(fragment.mContext, "clickYuanFenVideo");
			if ((UserBase) v.getTag() != null) {
			}

		} else if (id == AppResourceIds.ll_yuanfen_item_voice_btn) {// 语音
			Analytics.onEvent(fragment.mContext, "clickYuanFenVoice");
			if ((UserBase) v.getTag() != null) {
			}
		} else if (id == AppResourceIds.ll_yuanfen_item_send_btn) { // 发消息
			Analytics.onEvent(fragment.mContext, "clickYuanFenSendMsg");
			UserBase object = (UserBase) v.getTag();

		} else if (id == AppResourceIds.ll_yuanfen_item_gift_btn) { // 送礼物
			Analytics.onEvent(fragment.mContext, "clickYuanFenGift");
			// Stored on the fragment before asking for gifts, because the "/gift/getGifts" reply
			// reads giftUser to build the dialog and, after a gift is sent, the chat message.
			fragment.giftUser = (UserBase) v.getTag();
			if (fragment.giftUser != null) {
				fragment.getGiftList();
			}
		} else {// 打招呼

			Analytics.onEvent(fragment.mContext, "sayHello");
			Object object = v.getTag();

			if (object != null && object instanceof UserBase) {
				final UserBase userbase = (UserBase) object;
				// Sends only while the user isn't marked greeted; a repeat tap shows a toast
				// instead of a second request.
				if (!userbase.isSayHello()) {

					String userId = userbase.getId();
									
					SayHelloRequest request = new SayHelloRequest(userId, 1);
					RequestManager.getInstance().send(request,
							SayHelloResponse.class, new ApiListener() {

								@Override
								public void onSuccess(String apiName,
										Object object) {
									if ("/msg/sayHello"
											.equals(apiName)) {

										if (object instanceof SayHelloResponse) {
											SayHelloResponse yybase = (SayHelloResponse) object;
											if (Logger.DEBUG) {
												Logger.verbose("打招呼是否成功："
														+ yybase.getIsSucceed());
											}
											// A result of 1 marks the user greeted and shows the
											// completion dialog; anything else clears the flag,
											// toasts the server message and closes the dialog.
											// Either way the flag stays on the UserBase and
											// notifyDataSetChanged rebinds the cards.
											if (yybase.getIsSucceed() == 1) {
												userbase.setSayHello(true);
												
												fragment.mContext.onCompleteLoadingDialog(fragment.mContext.getResources().getString(ResourceIds.str_sayed_hello_message),fragment.mContext.getResources().getDrawable(DrawableResources.say_hello_completed_icon));
											} else {
												userbase.setSayHello(false);

												ToastUtil.show(yybase.getMsg());// 错误提示信息
																
												fragment.mContext
														.dismissLoadingDialog();

											}
											notifyDataSetChanged();
										}

									}

								}

								@Override
								public void onResponeStart(String apiName) {
									// Skipped when the fragment is detached; otherwise shows the
									// dialog and installs the fragment's back-cancel handler for
									// this apiName.
									if (!fragment.isAdded()) {
										return;
									}
									if ("/msg/sayHello"
											.equals(apiName)) {
										fragment.mContext
												.showLoadingDialog("打招呼中...");

									}

									fragment.setOnBackCancelListener(apiName);

								}

								@Override
								public void onLoading(String apiName,
										long count, long current) {

								}

								@Override
								public void onFailure(String apiName,
										Throwable t, int errorNo, String strMsg) {

									if ("/msg/sayHello"
											.equals(apiName)) {
										// Clearing the flag lets a later tap try again; the server
										// message is shown only when non-empty.
										userbase.setSayHello(false);

										notifyDataSetChanged();
										fragment.mContext
												.dismissLoadingDialog();

										if (!StringUtils.isEmpty(strMsg)) {
											ToastUtil.show(strMsg);
										}
									}

								}

							});

				} else {
					ToastUtil.show("已打招呼");
				}

			}

		}

	}
}
