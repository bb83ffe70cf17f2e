/*
 * Shows the members held in the application's shared list two at a time, left and right, with
 * name, age, constellation and photo, stepping through the list pair by pair. initData reads the
 * pair picked by currIndex, fills both sides and advances the index. A tap on either side's love
 * label sends a hello request for that member and then shows the next pair or finishes once the
 * list is used up. When the screen finishes, onDestroy clears the shared list and may open one
 * follow-up screen or web page.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.helper.ToastUtil;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SayHelloResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.image.ImageUtils;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.analytics.agent.Analytics;

import java.util.ArrayList;

public class PKActivity extends ALWBaseActivity implements ApiListener{
	private ActionBarFragment actionBarFragment;
	 
	private TextView rightLoveImage;
	private TextView leftLoveImage;
	
	private TextView rightUserName;
	private TextView rightAge;
	private TextView rightCons;
	private TextView leftUserName;
	private TextView leftAge;
	private TextView leftCons;
	private ImageView rightImgaeview;
	private ImageView leftImgaeview;
	/**
	 * One-based number of the pair initData shows next; it is 0 before the first call and is
	 * raised by one after each pair is shown.
	 */
	int currIndex;
	/**
	 * Square size in pixels, read from a dimension resource, used as both width and height when
	 * loading member photos.
	 */
	private int userImgWh;

	 
	private DictionaryPool alwDataPool;
	/**
	 * Shared with the application object rather than copied, and set to null there when this
	 * screen finishes.
	 */
	ArrayList<UserBase> listMembers;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.pk_layout);
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(AppResourceIds.action_bar_fragment);
		actionBarFragment.setTitle(ResourceIds.str_pk_bar_title);
		alwDataPool = DictionaryPool.getInstance(this);
		defaultBitmap = BitmapFactory.decodeResource(getResources(),DrawableResources.user_icon_default);
		userImgWh = (int) ALWApplication.getInstance().getResources().getDimension(Dimen.pk_user_icon_wh);
		listMembers=ALWApplication.getInstance().getListMembers();
		initView();
		initData();
	}
/**
 * Decoded once in onCreate and shown as a placeholder while each member photo loads.
 */
private Bitmap defaultBitmap;

	private void initView() {
		rightImgaeview=(ImageView)findViewById(AppResourceIds.right_imgaeview);
		leftImgaeview=(ImageView)findViewById(AppResourceIds.left_imgaeview);
		
		rightUserName=(TextView)findViewById(AppResourceIds.right_user_name);
		leftUserName=(TextView)findViewById(AppResourceIds.left_user_name);
		
		rightAge=(TextView)findViewById(AppResourceIds.right_age);
		leftAge=(TextView)findViewById(AppResourceIds.left_age);
		
		rightCons=(TextView)findViewById(AppResourceIds.right_cons);
		leftCons=(TextView)findViewById(AppResourceIds.left_cons);
		
		rightLoveImage=(TextView)findViewById(AppResourceIds.right_love_image);
		leftLoveImage=(TextView)findViewById(AppResourceIds.left_love_image);
		// Both photo views start with the default icon as background, which stays visible when a
		// member has no image.
		leftImgaeview.setBackgroundResource(DrawableResources.user_icon_default);
		rightImgaeview.setBackgroundResource(DrawableResources.user_icon_default);
	}
	
	/**
	 * Fills both sides from the pair at currIndex. With six members, the first call shows indexes
	 * 0 and 1 with title (1/3), the second shows 2 and 3 with (2/3), and the third hits the size
	 * == currIndex*2 branch and shows 4 and 5 with (3/3). currIndex then ends at 4.
	 */
	final void initData(){
		// An empty, missing or odd-sized list leaves the views empty and shows the plain title
		// without a counter.
		if(listMembers == null || listMembers.size() <=0 || listMembers.size()%2!=0){
			actionBarFragment.setTitle(ResourceIds.str_pk_bar_title);
			return;
		}
		if(currIndex==0){
			currIndex=1;
		}
		UserBase leftUser;
		if(listMembers.size()==(currIndex*2)){
			leftUser=listMembers.get(listMembers.size()-2);
		}else{
			leftUser=listMembers.get((currIndex-1)*2);
		}
		leftUserName.setText(leftUser.getNickName());
		leftAge.setText(leftUser.getAge()+"岁");
		String cons=alwDataPool.findName(alwDataPool.getConstellations(), leftUser.getConstellation());
		if(!StringUtils.isEmpty(cons)){
			leftCons.setText(cons+"座");
			leftCons.setVisibility(View.VISIBLE);
		}else{
			leftCons.setVisibility(View.GONE);
		}
		// Each side gets a new listener bound to that member's id, replacing the one from the
		// previous pair.
		leftLoveImage.setOnClickListener(new LoveOnclick(leftUser.getId()));
		setUserHeadPhoto(leftImgaeview, leftUser);
		UserBase rightUser;
		if(listMembers.size()==(currIndex*2)){
			rightUser=listMembers.get(listMembers.size()-1);
		}else{
			rightUser=listMembers.get((currIndex-1)*2+1);
		}
		
		rightUserName.setText(rightUser.getNickName());
		rightAge.setText(rightUser.getAge()+"岁");
		cons=alwDataPool.findName(alwDataPool.getConstellations(), rightUser.getConstellation());
		if(!StringUtils.isEmpty(cons)){
			rightCons.setText(cons+"座");
			rightCons.setVisibility(View.VISIBLE);
		}else{
			rightCons.setVisibility(View.GONE);
		}
		rightLoveImage.setOnClickListener(new LoveOnclick(rightUser.getId()));
		setUserHeadPhoto(rightImgaeview, rightUser);
		// The pair count is size/2, exact because the size was checked to be even above.
		actionBarFragment.setTitle(getResources().getString(ResourceIds.str_pk_bar_title)+"("+currIndex+"/"+(listMembers.size()/2)+")");
		currIndex++;
	}
	/**
	 * Returns without touching the view when the user or the image is missing, so the initView
	 * background stays.
	 */
	private void setUserHeadPhoto(ImageView ivMemberImage, UserBase userBase) {
		if (userBase == null || userBase.getImage() == null) {
			return;
		}
		// Resets to the placeholder first so the previous pair's photo is not shown while the new
		// one loads.
		ivMemberImage.setImageBitmap(defaultBitmap);
		Image image = userBase.getImage();
		if (image != null) {
			String thumbnailIcon = image.getImageUrl();
			// The view is tagged with the URL it is about to load, even when that URL is empty.
			ivMemberImage.setTag(thumbnailIcon);
			if (!StringUtils.isEmpty(thumbnailIcon)) {
				ALWApplication.getInstance().getImageLoader()
						.loadImage(thumbnailIcon ,
								ImageUtils.getImageListener(ivMemberImage),
								userImgWh, userImgWh, true);
			}
		}
	}
 
	@Override
	public void onBackPressed() {
		// Leaving by back runs the finishing branch of onDestroy.
		super.onBackPressed();
	 
	}
	@Override
	public void onResponeStart(String url) {
		 
	}

	@Override
	public void onLoading(String url, long count, long current) {
		 
	}

	@Override
	public void onSuccess(String url, Object obj) {
		 
	}

	@Override
	public void onFailure(String url, Throwable error, int code, String msg) {
		 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a finishing destroy goes on; a destroy that is not finishing keeps the shared list.
		if (!isFinishing()) {
			return;
		}
		ALWApplication alwApplication = ALWApplication.getInstance();
		alwApplication.setListMembers(null);
		if (alwApplication != null) {
			User user = alwApplication.getCurrentUser();
			if (alwApplication.getGuideState() == 1 && user != null
					&& user.getGender() == 1) {
				// Opening this screen skips both web pages below.
				startActivity(new Intent(this, RedNServiceActivity.class));
				return;
			}
			String weburl = ALWApplication.getInstance().getWebUrl();
			if (!StringUtils.isEmpty(weburl)) {
				boolean isEmpty = StringUtils.isEmpty(weburl);
				if (!isEmpty) {
					showWebViewActivity(weburl, "");
					// The stored web URL is cleared after use so it opens once.
					ALWApplication.getInstance().setWebUrl("");
				}
			} else {
				GetConfigInfoResponse mGetConfigInfoResponse = ALWApplication
						.getInstance().getConfigInfo();
				if (mGetConfigInfoResponse != null) {
					OtherCfg otherCfg = mGetConfigInfoResponse.getOtherCfg();
					if (otherCfg != null) {
						String recommentUrl = otherCfg.getRecommendUrl();
						if (!StringUtils.isEmpty(recommentUrl)) {
							showWebViewActivity(recommentUrl, "");
							// The recommend URL is nulled on the shared config so later screens do
							// not open it again.
							otherCfg.setRecommendUrl(null);
						}
					}
				}
			}
		}
	}

	/**
	 * Click handler for one side's love label, carrying the id of the member shown there when it
	 * was made.
	 */
	class LoveOnclick implements View.OnClickListener{
		public String id;

		public LoveOnclick(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// A tap within 500 ms of the last one is ignored, so a double tap does not send two
			// hellos or skip a pair.
			if(ToastUtil.isFastClick(500)){
				return;
			}
			// The activity is the listener, but its callbacks are empty, so the reply is not used.
			RequestManager.getInstance().send(
					new SayHelloRequest(id,5),
					SayHelloResponse.class, PKActivity.this);
			Analytics.onEvent(mContext, "nextBtn");
			// With six members, currIndex is 4 after the last pair, and 6 < 8 finishes the screen.
			// Earlier, 6 < 4 and 6 < 6 are false, so initData shows the next pair.
			if(listMembers.size()<(currIndex*2)){
				finish();
			}else{
				initData();
			}
		}
	}
}
