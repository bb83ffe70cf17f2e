/*
 * Shows the signed-in user's own profile tab inside the home activity: a header with avatar,
 * nickname and five badge icons, a body of menu rows with counts, a horizontal photo strip and an
 * optional advert. On first visibility the user comes from the application, and each visit sends a
 * my-info request whose success replaces that user and rebinds the header, body and photo strip.
 * View lookups happen once in initView, so later rebinds reuse the layouts it found. Tapping the
 * avatar uploads a cropped picture, and a successful upload puts it at the front of the photo
 * list. Event-bus handlers, live between onCreate and onDestroy, reload the user, request fresh
 * data or adjust the follow count.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.R;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.avatar.AppPreferences;
import com.app.data.DictionaryPool;
import com.app.event.FlagCarrier;
import com.app.event.IntBox;
import com.app.event.ProfileUpdateEvent;
import com.app.event.RefreshEvent;
import com.app.event.TabSwitchEvent;
import com.app.event.ToggleState;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.Advert;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.activity.AttentionMeActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.GiftMeActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import com.app.widget.ScrollListener;
import com.app.widget.ScrollViewExtend;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.file.FileLogger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.image.BitmapUtils;
import com.base.util.image.ImageUtils;
import com.base.widget.OnImageAddListener;
import com.analytics.agent.Analytics;
import com.android.volley.toolbox.ImageLoader;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives every view click and both request callbacks; onClick dispatches on view
 * id, and the request callbacks dispatch on the request path string.
 */
public class MySpaceTabFragment extends MyFragment implements
		View.OnClickListener, ScrollListener, ApiListener {

	/**
	 * Set by a cast in onAttach, so attaching to any activity other than HomeActivity throws
	 * ClassCastException.
	 */
	HomeActivity mContext;
	/**
	 * Read from the application on first visibility, then replaced by the my-info response and by
	 * the refresh and toggle events; the header and body binders return early while it is null.
	 */
	User user;
	private View rootView;
	/**
	 * Overlay drawn above the round avatar while the head image is under review; it is loaded in
	 * onAttach so it exists before any binding runs.
	 */
	Drawable checkImgCircle = null;
	private DictionaryPool pool;
	private static final int REQUESTCODE_IMAGE_PREVIEW = 300;
	private ScrollViewExtend scrollView;
	private LinearLayout topDynamicMenu;
	private RelativeLayout mHeaderLayout1;
	private LinearLayout mBodyLayout;
	/**
	 * Pixel size read in onAttach and only passed to the preview activity as imageWidth and
	 * imageHeight.
	 */
	private int defaultWidth = 0;
	private int defaultHeight = 0;
	/**
	 * Found in initBodyLayoutView; while it is null, an advert that does not auto-open is not
	 * bound.
	 */
	private View mAdvertView;
	private RecyclerView recyclerView;
	/**
	 * Created on the first non-empty photo list; later lists are reloaded into the same adapter
	 * instead of a new one.
	 */
	private RecyclerView.Adapter<?> adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (HomeActivity) activity;
		pool = DictionaryPool.getInstance(mContext);

		// getDimension returns float pixels, and the int casts below truncate them, so 88.5
		// becomes 88.
		checkImgCircle = mContext.getResources().getDrawable(
				DrawableResources.check_head_big_g);
		defaultWidth = (int) mContext.getResources().getDimension(
				Dimen.member_space_list_image_item_width);
		defaultHeight = (int) mContext.getResources().getDimension(
				Dimen.member_space_list_image_item_height);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; the onEventMainThread methods receive events only
		// between these two calls.
		EventBus.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(mContext, LayoutIds.my_space_v2_new_layout,
				null);

		// Looked up only while the field is null; setListImage depends on this field being set
		// before it runs.
		if (null == recyclerView) {
			recyclerView = (RecyclerView) rootView
					.findViewById(AppResourceIds.recycler);
		}

		 // The horizontal manager is installed once; setHasFixedSize tells the list that adapter
		 // changes do not change its own size.
		 if (recyclerView.getLayoutManager() == null) {
			 LinearLayoutManager mLayoutManager =new LinearLayoutManager(mContext.getApplicationContext());
			 mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			 recyclerView.setLayoutManager(mLayoutManager);
			 recyclerView.setHasFixedSize(true);
		 }

		// A view returned from onCreateView must not already have a parent, so any parent is
		// detached first; inflating with a null root normally leaves none.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent) {
			parent.removeView(rootView);
		}

		return rootView;
	}
	
	/**
	 * A carrier whose flag is true makes the home activity close its head menu.
	 */
	public void onEventMainThread(FlagCarrier fragmentFlag) {
		if (null != fragmentFlag && fragmentFlag.isFlag()) {
			mContext.closeHeadMenuHome();
		}
	}

	@Override
	public void onScrollChanged(ScrollViewExtend scrollView, int x, int y,
			int oldx, int oldy) {

	}

	@Override
	protected void onVisible(boolean isFirst) {
		if (isFirst) {
			user = ALWApplication.getInstance().getCurrentUser();
		}

		initView();

		// A null request with the MyInfoResponse class; onResponeStart shows the loading dialog
		// for "/space/myInfo", and onSuccess binds the result.
		RequestManager.getInstance().send(null, MyInfoResponse.class, this);

		setChangeTab();

	}

	private void initView() {
		// A non-null mBodyLayout means the lookups already ran, so this body runs at most once; it
		// is also a no-op before onCreateView has inflated the root.
		if (rootView == null || mBodyLayout != null) {
			return;
		}
		scrollView = (ScrollViewExtend) rootView
				.findViewById(AppResourceIds.scrollView);

		topDynamicMenu = (LinearLayout) rootView
				.findViewById(AppResourceIds.top_dynamic_menu_view);

		mHeaderLayout1 = (RelativeLayout) rootView
				.findViewById(AppResourceIds.my_space_header_layout_1);

		// Returns at once if the user is still null; the header is bound again when the my-info
		// response arrives.
		initHeaderLayout1();

		mBodyLayout = (LinearLayout) rootView
				.findViewById(AppResourceIds.my_space_body_layout);

		initBodyLayoutView();

		setListImage();
	}

	private void initHeaderLayout1() {
		if (mHeaderLayout1 == null || user == null) {
			return;
		}

		setHeaderImage();
		ImageView photo = (ImageView) mHeaderLayout1
				.findViewById(AppResourceIds.icons_photo);
		photo.setOnClickListener(this);
		TextView nickName = (TextView) mHeaderLayout1
				.findViewById(AppResourceIds.nick_name);

		String nameState ;
		// With no pending name the nickname is shown; otherwise the pending name gets the
		// bracketed suffix, so "Lee" becomes "Lee(审核中)".
		if (StringUtils.isEmpty(user.getNameState())) {
			nameState = user.getNickName();
		} else {
			nameState = user.getNameState() + "(审核中)";
		}

		Logger.log("nickName ========>>>>>>>>>>> " + nameState);

		nickName.setText(nameState);

		// The badge layout must hold at least five ImageView children in the order setPayIcon
		// expects.
		LinearLayout payLayout = (LinearLayout) mHeaderLayout1
				.findViewById(AppResourceIds.pay_icon_list);
		// 豆币,vip , 包月, 等级, 实名认证
		setPayIcon(payLayout);
	}

	private void setHeaderImage() {
		int defaultDrawable = DrawableResources.user_icon_default;
		ImageView headView = (ImageView) mHeaderLayout1
				.findViewById(AppResourceIds.header_view);
		headView.setOnClickListener(this);
		// The thumbnail URL is preferred and the full URL is the fallback; with no image the URL
		// stays null.
		Image headImage = user.getImage();
		String headImageUrl = null;
		if (null != headImage) {
			headImageUrl = headImage.getThumbnailUrl();
			if (StringUtils.isEmpty(headImageUrl)) {
				headImageUrl = headImage.getImageUrl();
			}
		}
		// The tag records the URL this view expects, so the asynchronous callbacks in getBitmap
		// can ignore a result meant for an earlier URL.
		headView.setTag(headImageUrl);

		// 10: the head image is still under review
		if (headImage != null && headImage.getIsMain() == 10) {
			headView.setImageDrawable(checkImgCircle);
			// A URL containing "headcheck.jpg" is replaced by the stored preference value, which a
			// successful upload sets to the uploaded thumbnail, so the user sees their own pending
			// picture.
			if (headImageUrl != null
					&& headImageUrl.contains("headcheck.jpg")) {
				headImageUrl = AppPreferences.getInstance().getImageUrl();
				headView.setTag(headImageUrl);
			}
			// headImageUrl can still be null here when the image has no thumbnail, no full URL and
			// no stored preference value; only the review image is shown then.
			if (headImageUrl == null) {
				// nothing to load
			} else if (headImageUrl.startsWith("http://")) {
				getBitmap(headView, headImageUrl, headView.getWidth(),
						headView.getHeight(), true, true);
			} else {
				Bitmap userPhoto = BitmapUtils.decodeSampledBitmap(headImageUrl,
						headView.getWidth(), headView.getHeight());
				if (userPhoto != null) {
					Drawable[] drawables = new Drawable[2];
					// The round copy is made before the source bitmap is recycled, so the drawable
					// holds only the copy.
					Bitmap userPhotoRound = BitmapUtils.toRoundBitmap(userPhoto);
					if (!userPhoto.isRecycled()) {
						userPhoto.recycle();
					}
					drawables[0] = new BitmapDrawable(userPhotoRound);
					drawables[1] = checkImgCircle;
					// Layer 0 is the round photo and layer 1 is the review overlay, which is drawn
					// on top.
					LayerDrawable layerDrawable = new LayerDrawable(drawables);
					headView.setImageDrawable(layerDrawable);
				}
			}
		} else {
			// The default icon serves as both the loading and the error image when the head image
			// is not under review.
			ALWApplication
					.getInstance()
					.getImageLoader()
					.loadImage(headImageUrl,
							ImageUtils.getImageListener(headView, defaultDrawable, defaultDrawable),
							headView.getWidth(), headView.getHeight(), true);
		}

		View rightMemberCenter = mHeaderLayout1
				.findViewById(AppResourceIds.right_member_center);
		rightMemberCenter.setOnClickListener(this);
		// The member-center entry is visible only for members and removed from layout otherwise.
		if (ALWApplication.getInstance().isMember()) { // 是会员
			rightMemberCenter.setVisibility(View.VISIBLE);
		} else {
			rightMemberCenter.setVisibility(View.GONE);
		}
	}

	/**
	 * Children 0 to 4 show the bean, VIP, monthly, level and real-name badges, each in colour or
	 * grey; the bean badge is coloured for a bean user or for any positive bean count.
	 */
	private void setPayIcon(LinearLayout layout) {
		ImageView imageView0 = (ImageView) layout.getChildAt(0);
		if (user.getIsBeanUser() == 1) {
			imageView0.setImageResource(DrawableResources.medal_icons_doubi);
		} else {
			if (user.getBeanCurrencyCount() > 0) {
				imageView0.setImageResource(DrawableResources.medal_icons_doubi);

			} else {
				imageView0
						.setImageResource(DrawableResources.medal_icons_doubi_hui);
			}
		}
		ImageView imageView1 = (ImageView) layout.getChildAt(1);
		if (user.getIsVipUser() == 1) {
			imageView1.setImageResource(DrawableResources.medal_icons_vip);
		} else {
			imageView1
					.setImageResource(DrawableResources.medal_icons_vip_hui);
		}
		ImageView imageView2 = (ImageView) layout.getChildAt(2);
		if (user.getIsMonthly() == 1) {
			imageView2
					.setImageResource(DrawableResources.medal_icons_mail_member);
		} else {
			imageView2
					.setImageResource(DrawableResources.medal_icons_mail_hui);
		}
		ImageView imageView3 = (ImageView) layout.getChildAt(3);
		if (user.getLevel() > 0) {
			imageView3.setImageResource(DrawableResources.medal_icons_star);
		} else {
			imageView3
					.setImageResource(DrawableResources.medal_icons_star_hui);
		}
		ImageView imageView4 = (ImageView) layout.getChildAt(4);
		if (user.getIsAuthentication() == 1) {
			imageView4.setImageResource(DrawableResources.real_name_ico);
		} else {
			imageView4
					.setImageResource(DrawableResources.real_name_ico_hui);
		}
	}

	private void initBodyLayoutView() {
		if (mBodyLayout == null || user == null) {
			return;
		}
		mAdvertView = mBodyLayout
				.findViewById(AppResourceIds.my_info_advertise_iv);
		View infoHeader = mBodyLayout.findViewById(AppResourceIds.body_item_0);
		infoHeader.setOnClickListener(this);
		TextView infoText = (TextView) mBodyLayout
				.findViewById(AppResourceIds.body_item_0_txt);
		// Completion below 100 is shown as a percentage, so 75 reads "75%"; a value of 100 or more
		// shows nothing.
		if (user.getInfoLevel() < 100) {
			infoText.setText(user.getInfoLevel() + "%");
		} else {
			infoText.setText("");
		}

		View matcherConditions = mBodyLayout
				.findViewById(AppResourceIds.body_item_1);
		matcherConditions.setOnClickListener(this);

		TextView mSettingBtn = (TextView) mBodyLayout
				.findViewById(AppResourceIds.setting_btn);
		// The label is reset on every bind and cleared only when at least one match criterion is
		// found set.
		mSettingBtn.setText("未设置");
		// 判断是否全未填写
		// province area
		boolean isAll = false;
		// isAll becomes true as soon as any one criterion is set, and each later check is skipped
		// once it is true. The province counts only if its id, compared as a string, is found in
		// the pool's province list.
		MatcherInfo matcherInfo = user.getMatcherInfo();
		if (matcherInfo != null) {
			com.app.model.Area area = matcherInfo.getArea();
			if (area != null && area.getProvinceId() != 0) {
				ArrayList<IdNamePair> provinceList = pool.getProvinces();
				if (null != provinceList) {
					for (int i = 0; i < provinceList.size(); i++) {
						if (String.valueOf(area.getProvinceId()).equals(
								provinceList.get(i).getId())) {
							isAll = true;
							break;
						}

					}
				}
			}
		}

		// age
		if (!isAll && matcherInfo != null) {
			// Both bounds must be nonzero, so a minimum of 20 with a maximum of 0 does not count.
			if (matcherInfo.getMinAge() != 0
					&& matcherInfo.getMaxAge() != 0) {
				isAll = true;
			}
		}
		// height
		if (!isAll && matcherInfo != null) {
			if (matcherInfo.getMaxHeight() != 0
					&& matcherInfo.getMinHeight() != 0) {
				isAll = true;
			}
		}

		if (!isAll && matcherInfo != null) {
			// diploma
			ArrayList<IdNamePair> diplomaList = pool.getDiplomaList();
			// The diploma counts when the pool resolves a non-empty name for its id string; income
			// below works the same way.
			String dla = pool.findName(diplomaList,
					matcherInfo.getMinimumDiploma() + "");
			if (!StringUtils.isEmpty(dla)) {
				isAll = true;
			}
		}

		if (!isAll && matcherInfo != null) {
			// income
			ArrayList<IdNamePair> incomeList = pool.getIncomeList();
			String ina = pool.findName(incomeList, matcherInfo.getIncome() + "");
			if (!StringUtils.isEmpty(ina)) {
				isAll = true;
			}
		}

		// The care-about check runs even when the matcher info is null: first its type id is
		// looked up in the type list, then its options id in that type's option list, and each
		// needs a non-empty name.
		if (!isAll) {
			// care
			CareAbout careAbout = user.getCareAbout();
			if (careAbout != null) {
				String type = String.valueOf(careAbout.getType());
				ArrayList<IdNamePair> careList = pool.getCareAboutTypeList();
				if (null != careList && careList.size() > 0) {
					for (IdNamePair id : careList) {
						if (type.equals(id.getId())
								&& !StringUtils.isEmpty(id.getName())) {
							isAll = true;
							break;
						}
					}
				}

				if (!isAll) {
					ArrayList<IdNamePair> careAboutList = pool.getCareAboutOptionList(careAbout
							.getType());
					String options = String.valueOf(careAbout.getOptions());
					if (careAboutList != null && careAboutList.size() > 0) {

						for (IdNamePair id : careAboutList) {
							if (options.equals(id.getId())
									&& !StringUtils.isEmpty(id.getName())) {
								isAll = true;
								break;
							}
						}
					}
				}

			}
		}

		if (isAll) {
			mSettingBtn.setText("");
		}

		View integrityUpgrade = mBodyLayout
				.findViewById(AppResourceIds.body_item_2);
		integrityUpgrade.setOnClickListener(this);

		LinearLayout integrityLayout = (LinearLayout) mBodyLayout
				.findViewById(AppResourceIds.integrity_layout);

		// Children 0 to level-1 of the integrity layout get the focus icon, so level 3 lights
		// children 0, 1 and 2; the layout needs at least that many children.
		if (user.getLevel() > 0) {
			for (int i = 0; i < user.getLevel(); i++) {
				ImageView imageView = (ImageView) integrityLayout.getChildAt(i);
				imageView.setImageResource(DrawableResources.grade_ico_focus);
			}
		}

		View followMe = mBodyLayout.findViewById(AppResourceIds.body_item_5);
		followMe.setOnClickListener(this);

		setFollowNumCount(user.getFollowNum());

		View visitMe = mBodyLayout.findViewById(AppResourceIds.body_item_7);
		visitMe.setOnClickListener(this);

		setVistMeNumCount(user.getVistMeNum());

		View blackList = mBodyLayout.findViewById(AppResourceIds.body_item_6);
		blackList.setOnClickListener(this);

		View myDiamonds = mBodyLayout
				.findViewById(AppResourceIds.body_item_diamonds);
		myDiamonds.setOnClickListener(this);

		View myGift = mBodyLayout
				.findViewById(AppResourceIds.body_item_my_gift);
		myGift.setOnClickListener(this);
	}

	/**
	 * The strip is hidden first and shown only for a user with a non-empty list, so a null user
	 * leaves it hidden.
	 */
	private void setListImage() {
		recyclerView.setVisibility(View.GONE);

		if (null != user) {
			List<Image> listImage = user.getListImage();

			if (null != listImage && 0 != listImage.size()) {
				recyclerView.setVisibility(View.VISIBLE);

				if (null == adapter) {
					// The adapter is built from the user's list, and a click opens the full
					// preview at the clicked position.
					adapter = new MyspaceImageListAdapter(listImage,
							mContext.getApplicationContext());

					((MyspaceImageListAdapter) adapter)
							.setOnItemListener(new MyspaceImageListAdapter.OnItemListener() {
								@Override
								public void onItemClick(View view,
										int position, Object data) {
									showBigImagePreview(position);
								}
							});

					recyclerView.setAdapter(adapter);
				} else {
					((MyspaceImageListAdapter) adapter).clearData();
					((MyspaceImageListAdapter) adapter)
							.addListImage(listImage);

					((MyspaceImageListAdapter) adapter).notifyDataSetChanged();
					recyclerView.scrollToPosition(0);

				}

			} else {
				recyclerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A count of zero or less shows an empty label; the visitor count below works the same way.
	 */
	private void setFollowNumCount(long followNum) {
		TextView followText = (TextView) mBodyLayout
				.findViewById(AppResourceIds.body_item_5_text);
		if (followNum > 0) {
			followText.setText(String.valueOf(followNum));
		} else {
			followText.setText("");
		}
	}

	private void setVistMeNumCount(long vistMeNum) {
		TextView vistMeNumText = (TextView) mBodyLayout
				.findViewById(AppResourceIds.body_item_7_text);
		if (vistMeNum > 0) {
			vistMeNumText.setText(String.valueOf(vistMeNum));
		} else {
			vistMeNumText.setText("");
		}
	}

	/**
	 * Hands the top menu to the activity for its header menu and height, then scrolls the page to
	 * the top; both null checks cover calls made before initView.
	 */
	private void setChangeTab() {
		if (topDynamicMenu != null) {
			mContext.setHeadMenuLinear(topDynamicMenu);
			mContext.initTopMenuHeight(topDynamicMenu);
		}

		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();

		if (id == AppResourceIds.header_view
				|| id == AppResourceIds.icons_photo) {
			// The dialog returns a cropped file; its stream goes into an upload request, and the
			// head flag is set only after the send call returns. An exception, such as a missing
			// file, is printed and no upload happens.
			mContext.showInsertCropHeadImageDialog(new OnImageAddListener() {
				@Override
				public void onAddImageFinish(String filePath, Bitmap bitmap) {
					Analytics.onEvent(mContext, "userImageClick");
					if (!StringUtils.isEmpty(filePath) && user != null) {
						String fileKey = FileLogger
								.getFileKey(filePath);
						try {
							FileInputStream inputStream = new FileInputStream(
									new File(filePath));

							UploadImgRequest uploadImgRequest = new UploadImgRequest(
									1, inputStream, fileKey);
							RequestManager.getInstance().send(uploadImgRequest,
									UploadImgResponse.class,
									MySpaceTabFragment.this);

							isUploadHead = true;
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			});

		} else if (id == AppResourceIds.right_member_center) { // member_center
			intent = new Intent(getActivity(), MemberCenterActivity.class);
			getActivity().startActivity(intent);
		} else if (id == AppResourceIds.body_item_0) {
			intent = new Intent(getActivity(), CompleteInfoActivity.class);
			// putExtra with an object compiles only if User is Serializable or Parcelable; the
			// visitor page relies on the same.
			intent.putExtra("userBase", user);
			getActivity().startActivity(intent);
		} else if (id == AppResourceIds.body_item_1) {
			intent = new Intent(mContext, MatcherConditionActivity.class);
			startActivity(intent);
		} else if (id == AppResourceIds.body_item_2) {
			Analytics.onEvent(mContext, "integrityUpgradeClick");
			intent = new Intent(getActivity(), IntegrityAuthActivity.class);
			intent.putExtra("from", "mySpace");
			getActivity().startActivity(intent);
		} else if (id == AppResourceIds.body_item_diamonds) {
			Analytics.onEvent(mContext, "clickMyDiamond");			
			// The diamond page opens only when both the config and its pay-URL config exist;
			// otherwise the click does nothing more.
			String url = null;
			GetConfigInfoResponse configInfoResponse = ALWApplication.getInstance().getConfigInfo();
			if (configInfoResponse != null) {
				PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();	
				if(payUrlCfg != null){
					url = payUrlCfg.getBuyDiamondUrl();
					Analytics.onEvent(mContext, "clickMyDiamond");
					mContext.showWebViewActivity(url, "我的钻石");	
				} 				

			}

		} else if (id == AppResourceIds.body_item_my_gift) {
			Analytics.onEvent(mContext, "clickMyGift");
			intent = new Intent(getActivity(), GiftMeActivity.class);
			getActivity().startActivity(intent);
		} else if (id == AppResourceIds.body_item_5) {
			Analytics.onEvent(mContext, "attentionClick");
			intent = new Intent(getActivity(), AttentionMeActivity.class);
			getActivity().startActivity(intent);
		} else if (id == AppResourceIds.body_item_7) {
			intent = new Intent(getActivity(), VisitorMeActivity.class);
			intent.putExtra("currentMember", user);
			getActivity().startActivity(intent);
		} else if (id == AppResourceIds.body_item_6) {
			Analytics.onEvent(mContext, "settingBtnClick");
			intent = new Intent(mContext, SettingActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Set after an avatar upload is sent; when it is true, a successful upload also replaces the
	 * header image.
	 */
	boolean isUploadHead;

	@Override
	public void onResponeStart(String url) {

		// Only these two paths show a loading dialog; onSuccess and onFailure both dismiss it.
		if ("/space/myInfo".equals(url)) {
			mContext.showLoadingDialog("正在加载...");
		} else if ("/photo/uploadImg".equals(url)) {
			mContext.showLoadingDialog("正在上传...");
		}

	}

	@Override
	public void onLoading(String url, long count, long current) {

	}

	@Override
	public void onSuccess(String url, Object response) {
		mContext.dismissLoadingDialog();

		if ("/space/myInfo".equals(url)) {
			if (response instanceof MyInfoResponse) {
				MyInfoResponse myinfo = (MyInfoResponse) response;
				// The server response replaces the local user entirely, and the app's current
				// user with it; every view below is rebound from it.
				user = myinfo.getUser();
				ALWApplication.getInstance().setCurrentUser(user);

				Advert adOb = myinfo.getAdvert();
				if (adOb != null) {

					// An auto-open advert is passed as a one-item list to bindAdView with no view
					// and the home activity. Any other advert is bound into the inline view, which
					// gets a click handler and is made visible.
					if (adOb.getAutoOpen() == 1) { // 开始广告
						ArrayList<Advert> advertList = new ArrayList<Advert>();
						advertList.add(adOb);
						Advert.Tool.bindAdView(advertList, null, (int) mContext
								.getResources().getDimension(
										Dimen.my_info_advertise_img_height),
								(HomeActivity) getActivity());

					} else {
						if (mAdvertView != null) {

							Advert.Tool
									.bindAdView(adOb, mAdvertView, (int) mContext
											.getResources()
											.getDimension(
													Dimen.my_info_advertise_img_height));
							mAdvertView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// A target URL that contains that host fragment and a
											// '?' opens in the app through startUrlForApp; any
											// other URL goes to showJoinActivity with the advert
											// title.
											if (adOb.getTargetUrl()
													.contains("dating.example")
													&& adOb.getTargetUrl()
															.contains("?")) {
												ALWApplication
														.getInstance()
														.getVersion()
														.startUrlForApp(
																getActivity(),
																adOb.getTargetUrl());
											} else {
												ALWApplication
														.getInstance()
														.getVersion()
														.showJoinActivity(
																getActivity(),
																adOb.getTargetUrl(),
																adOb.getTitle());
											}
										}
									});
							if (mAdvertView.getVisibility() != View.VISIBLE) {
								mAdvertView.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				// The photo strip, header and body are rebound from the replaced user.
				setListImage();
				initHeaderLayout1();
				initBodyLayoutView();
			}
		} else if ("/photo/uploadImg".equals(url)) {
			if (response instanceof UploadImgResponse) {

				UploadImgResponse uploadImgResponse = (UploadImgResponse) response;

				if (null != uploadImgResponse
						&& null != uploadImgResponse.getImage()) {
					Image image = uploadImgResponse.getImage();

					if (null != image) {
						if (isUploadHead) {
							user.setImage(image);
							setHeaderImage();
						}
						List<Image> list = user.getListImage();

						if (null == list) {
							// A missing list is replaced by a new one; the image goes in at index
							// 0 so the newest upload comes first.
							list = new ArrayList<>();
						}

						list.add(0, image);

						AppPreferences preferences = AppPreferences
								.getInstance();
						// This stored thumbnail URL is what setHeaderImage puts in place of a
						// "headcheck.jpg" URL.
						preferences.setImageUrl(image.getThumbnailUrl());

						ToastUtil.show("上传成功");

						if (user != null) {
							user.setListImage(list);
							try {
								// The application's current user gets the same list; an exception
								// here is printed and the local update still stands.
								ALWApplication.getInstance().getCurrentUser().setListImage(list);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						setListImage();
					}
				}
			}
		}

	}

	@Override
	public void onFailure(String url, Throwable error, int errorNo, String msg) {
		// The dialog is dismissed and the server's message shown for every failing request,
		// whatever its path.
		mContext.dismissLoadingDialog();
		ToastUtil.show(msg);
	}

	final void showBigImagePreview(int key) {
		Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
		intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
		intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
		intent.putExtra("imagePosition", key);
		intent.putExtra("imageWidth", defaultWidth);
		intent.putExtra("imageHeight", defaultHeight);
		intent.putExtra("userTweetDetailsActivity", true);
		if (null != user && null != user.getListImage()) {

			// The cast throws ClassCastException if the user's list is not an ArrayList.
			intent.putExtra("listImage", (ArrayList<Image>) user.getListImage());
			intent.putExtra("memberId", user.getId());

			intent.putExtra("isSayHello", user.isSayHello());
		}
		startActivityForResult(intent, REQUESTCODE_IMAGE_PREVIEW);
	}

	/**
	 * Loads an image through the shared Volley loader. On error it retries once when isAgain is
	 * true and the view's tag still equals the URL; the retry passes false, so it cannot recurse
	 * again.
	 */
	final void getBitmap(final ImageView imageView,
			final String thumbnailUrl,
			final int width, final int height, final boolean isAgain,
			final boolean isCheck) {
		if(Logger.DEBUG) Logger.debug(" imageLoader.get = defaultWidth " + width
				+ ", defaultHeight " + height + ", isCheck " + isCheck);

		ALWApplication.getInstance().getImageLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					String msg = error.getMessage();
					if(Logger.DEBUG) Logger.debug("msg ==onErrorResponse=== " + msg);
					if (StringUtils.isEmpty(msg)) {
						Throwable throwable = error.getCause();
						if (throwable != null) {
							throwable.printStackTrace();
						} else {
							error.printStackTrace();
						}
					}

				}

				if (!StringUtils.isEmpty(thumbnailUrl)) {
					if (imageView != null) {
						String tag = (String) imageView.getTag();
						if(Logger.DEBUG) Logger.debug("thumbnailUrl ==onErrorResponse===  "
								+ thumbnailUrl + "tag ===== " + tag);
						boolean isEquals = thumbnailUrl.equals(tag);
						if(Logger.DEBUG) Logger.debug("msg ==onErrorResponse=== 重复下载  "
								+ isAgain + "isEquals ===== " + isEquals);
						// The retry keeps the same size and overlay flag but passes isAgain false.
						if (isAgain && isEquals) {
							getBitmap(imageView, thumbnailUrl, width, height,
									false, isCheck);
						}
					}
				}

			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

				if (response != null && imageView != null) {
					String thumbnailUrl = response.getRequestUrl();

					// The result is applied only if the view's tag still matches the request URL,
					// so a view that has moved on to another URL is left alone.
					boolean isEquals = thumbnailUrl.equals((String) imageView
							.getTag());
					if (isEquals) {
						Bitmap bitmap = response.getBitmap();
						if(Logger.DEBUG) Logger.debug("thumbnailUrl ==onResponse===  "
								+ thumbnailUrl + "bitmap ===== " + bitmap);

						// Volley may call back at once with no bitmap when nothing is cached, and
						// this check skips that call.
						if (bitmap != null) {
							// Without the review flag only the round bitmap is shown; with it, the
							// review overlay is layered on top.
							if (!isCheck) {
								imageView.setImageBitmap(BitmapUtils
										.toRoundBitmap(bitmap));
							} else {
								Drawable[] drawables = new Drawable[2];
								drawables[0] = new BitmapDrawable(
										BitmapUtils.toRoundBitmap(bitmap));
								drawables[1] = checkImgCircle;

								LayerDrawable layerDrawable = new LayerDrawable(
										drawables);

								imageView.setImageDrawable(layerDrawable);
							}
						}
					}
				}

			}
		}, width, width);
	}

	/**
	 * Takes the application's current user; once the body exists it only clears the setting label
	 * and does not recheck the match criteria.
	 */
	public void onEventMainThread(final RefreshEvent refrshEvent) {

		if (null != refrshEvent && refrshEvent.isRefresh()) {
			user = ALWApplication.getInstance().getCurrentUser();
			// Before initView has run only the user is updated. The
			// setting label is simply cleared, with no recheck of the match criteria.
			if (mBodyLayout == null) {
				return;
			}
			TextView mSettingBtn = (TextView) mBodyLayout
					.findViewById(AppResourceIds.setting_btn);
			mSettingBtn.setText("");
		}

	}

	/**
	 * Acts only when the value is true; the flag also triggers a fresh request and a scroll reset.
	 * It then rebinds from the application user, and each binder guards its own null layouts.
	 */
	public void onEventMainThread(final ToggleState flag) {

		if (null != flag && flag.getValue()) {
			// 检查更新资料的接口
			if (flag.isFlag()) {
				RequestManager.getInstance().send(null, MyInfoResponse.class, this);

				setChangeTab();
			}

			user = ALWApplication.getInstance().getCurrentUser();
			initHeaderLayout1();
			initBodyLayoutView();

			setListImage();
		}
	}

	/**
	 * A value of 1 adds one follower and any other value removes one, so 5 with value 0 becomes 4;
	 * the count can go below zero, and the label then shows nothing.
	 */
	public void onEventMainThread(IntBox intBox) {
		if (null != intBox && null != user) {
			int flag = intBox.getValue();

			long followNum;
			if (flag == 1) {
				followNum = user.getFollowNum() + 1;
			} else {
				followNum = user.getFollowNum() - 1;
			}

			user.setFollowNum(followNum);

			setFollowNumCount(followNum);

		}
	}

	/**
	 * Registered for profile updates but takes no action.
	 */
	public void onEventMainThread(ProfileUpdateEvent event) {
	}

	/**
	 * Registered for tab switches but takes no action.
	 */
	public void onEventMainThread(TabSwitchEvent event) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here stops event delivery to a destroyed fragment.
		EventBus.getInstance().unregister(this);
	}

}
