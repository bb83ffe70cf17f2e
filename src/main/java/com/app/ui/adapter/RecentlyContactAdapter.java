/*
 * Fills a list of recent contacts, one row per Contact, showing an avatar, a nickname, a one-line
 * profile summary and, in the "immediately" layout, a time label and an unread marker. Rows arrive
 * through setData, which appends, or onRefreshUpData, which swaps in the caller's list; neither
 * calls notifyDataSetChanged. getView reads the application-wide immediately-unread count twice:
 * once to pick which ViewStub to inflate for a new row, and again to decide whether to fill the
 * time and unread views. Tapping a row opens MessageContentActivity through
 * WriteLetterClickListener, and tapping the avatar opens SpaceNewActivity through UserIconClick.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.data.DictionaryPool;
import com.app.helper.ToastUtil;
import com.app.model.Area;
import com.app.model.Contact;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.base.util.time.TimeUtils;

import java.util.ArrayList;

public class RecentlyContactAdapter extends BaseAdapter {
	
	Context mContext;
	/**
	 * Null until setData or onRefreshUpData runs, so every reader checks it for null and empty
	 * before use.
	 */
	private ArrayList<Contact>  arrayList;
	/**
	 * Pixel width and height passed to the image loader for avatar thumbnails, read once from
	 * dimension resources in the constructor.
	 */
	private int imageW = 0;
	private int imageH = 0;

	public RecentlyContactAdapter(Context context){
		this.mContext = context;
		Resources resource = mContext.getResources();
		imageW = (int) resource.getDimension(Dimen.personal_msg_item_image_w);
		imageH = (int) resource.getDimension(Dimen.personal_msg_item_image_h);
	}

	/**
	 * Creates the list on first use and then appends to it; a null argument leaves the contents
	 * unchanged.
	 */
	public void setData(ArrayList<Contact> list) {
		if (arrayList == null) {
			arrayList = new ArrayList<Contact>();
		}
		if (list != null)
			arrayList.addAll(list);
	}

	/**
	 * Keeps a reference to the caller's list, so later changes to that list show up here; passing
	 * null empties the adapter.
	 */
	public void onRefreshUpData(ArrayList<Contact> list){
		this.arrayList = list;
	}

	@Override
	public int getCount() {
		return ((arrayList != null && arrayList.size() > 0) ? arrayList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (arrayList != null && arrayList.size() > 0)?arrayList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The stub chosen here stays fixed for the life of this row view, so showTime and imgLook
		// are found only if the immediately-unread count was zero or more when the row was
		// created.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, LayoutIds.recently_contact_item_layout, null);
			viewHolder.viewStubChat = (ViewStub) convertView.findViewById(AppResourceIds.id_stub_adapter_chat);
			viewHolder.viewStubImmediately = (ViewStub) convertView.findViewById(AppResourceIds.id_stub_adapter_immediately);
			/** 立即说话 **/
			if (ALWApplication.getInstance().getImmediatelyUnreadCount() >= 0){
				viewHolder.viewStubImmediately.inflate();
				viewHolder.showTime = (TextView) convertView.findViewById(AppResourceIds.show_time);
				viewHolder.imgLook = (ImageView) convertView.findViewById(AppResourceIds.img_look);
			}else{
				viewHolder.viewStubChat.inflate();
			}
			viewHolder.userImg = (ImageView) convertView
					.findViewById(AppResourceIds.user_icon);
			viewHolder.nickNameTextView = (TextView) convertView
					.findViewById(AppResourceIds.nick_name);
			viewHolder.descTextView = (TextView) convertView
					.findViewById(AppResourceIds.desc_text_view);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder avatar follows the current user's gender, not the contact's: 0 gives the
		// woman icon and any other value the man icon.
		User myInfo = ALWApplication.getInstance().getCurrentUser();
		if (myInfo != null){
			if(myInfo.getGender()==0){
				viewHolder.userImg.setImageResource(DrawableResources.woman_user_icon_default);
			}else{
				viewHolder.userImg.setImageResource(DrawableResources.man_user_icon_default);
			}
		}
		if (arrayList != null && arrayList.size() > 0) {
			final Contact cont = arrayList.get(position);
			final UserBase userBase = cont.getUserBase();
			if (userBase != null) {
				/** 昵称 **/
				String nickName = userBase.getNickName();
				if (!StringUtils.isEmpty(nickName)) {
					viewHolder.nickNameTextView.setText(nickName);
				} else {
					viewHolder.nickNameTextView.setText("");
				}
				// The summary is built in this order: the age digits, the formatted age, height
				// and income text, the province, and the marital status name. The formatted text
				// and the province are each followed by two spaces, and empty parts are skipped.
				StringBuilder sb = new StringBuilder();
				/** 年龄 **/
				int age = userBase.getAge();
				if (age > 0) {
					sb.append(age + "");
				}
				/**岁 ，cm  元 以上**/
				String ageHeightIncomeSb = ToastUtil.formatAgeHeightIncome(userBase.getAge(), userBase.getHeight(), userBase.getIncome());
				if (!StringUtils.isEmpty(ageHeightIncomeSb)) {
					sb.append(ageHeightIncomeSb + "  ");
				}
				/** 省份 **/
				Area mArea = userBase.getArea();
				if (mArea != null) {
					String proviceName = mArea.getProvinceName();
					if (!StringUtils.isEmpty(proviceName)) {
						sb.append(proviceName + "  ");
					}
				}
				/** 婚姻状况 **/
				DictionaryPool dict = DictionaryPool.getInstance(mContext);
				// findName maps the user's marital status code to a display name from the
				// dictionary's marital status list; an empty result adds nothing.
				String maritalStatus = dict.findName(dict.getMaritalStatusList(), userBase.getMaritalStatus());
				if (!StringUtils.isEmpty(maritalStatus)) {
					sb.append(maritalStatus);
				}
				viewHolder.descTextView.setText(sb);
				// A new listener is attached on every bind, so a recycled row always opens the
				// contact it currently shows.
				convertView.setOnClickListener(new WriteLetterClickListener(viewHolder,cont));
				/** 图像 **/
				Image img = userBase.getImage();
				if (img != null) {
					String url = img.getThumbnailUrl();
					// The tag records the URL this avatar last requested, and it is set even when
					// the URL is empty.
					viewHolder.userImg.setTag(url);
					if (!StringUtils.isEmpty(url)) {
						/** 此处主要用于加载网络图片 **/
						ALWApplication.getInstance().getImageLoader().loadImage( url, ImageUtils.getImageListener(viewHolder.userImg), imageW, imageH, true, 12.0F);
					} 
				}
				/** 进入他人空间页面 **/
				viewHolder.userImg.setOnClickListener(new UserIconClick(userBase));
				/** 立即说话 **/
				if (ALWApplication.getInstance().getImmediatelyUnreadCount() >= 0){
					viewHolder.showTime.setVisibility(View.VISIBLE);
					String conformMatcherTime_NotFormat = cont.getTime();//原始获取的时间
					if(!StringUtils.isEmpty(conformMatcherTime_NotFormat)){
						String str2 = "";
						if(TimeUtils.isToday(conformMatcherTime_NotFormat)){
							str2 = "";
						}else if(TimeUtils.isYesterday(conformMatcherTime_NotFormat)){
							str2 = "";
						}
						// Both date checks leave the prefix empty, so today's, yesterday's and
						// older times all reach formatTime with "".
						viewHolder.showTime.setText(TimeUtils.formatTime(conformMatcherTime_NotFormat,str2));
					}
					// An IsRead value of 1 hides the unread marker; any other value shows it.
					if(cont.getIsRead()==1){
						viewHolder.imgLook.setVisibility(View.GONE);
					}else{
						viewHolder.imgLook.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 写信的监听
	 *
	 */
	class WriteLetterClickListener implements OnClickListener{
		private Contact cont;
		private ViewHolder viewHolder;
		
		/**
		 * 写信的监听
		 */
		public WriteLetterClickListener(ViewHolder viewHolder, Contact cont){
			this.cont = cont;
			this.viewHolder = viewHolder;
		}

		/**
		 * An unread contact is marked as seen when tapped, and the shared count drops without
		 * going below zero: 3 becomes 2, while 1 or 0 become 0. When the count is -1, nothing
		 * changes.
		 */
		@Override
		public void onClick(View view) {
			/***** 立即说话 *****/
			if(cont.getIsRead()==0 && ALWApplication.getInstance().getImmediatelyUnreadCount()!=-1){
				viewHolder.imgLook.setVisibility(View.INVISIBLE);
				ALWApplication.getInstance().setImmediatelyUnreadCount(ALWApplication.getInstance().getImmediatelyUnreadCount() - 1>0?ALWApplication.getInstance().getImmediatelyUnreadCount()-1:0);
			}
			// The message activity receives the contact's UserBase, its match flag and a "from"
			// marker naming this screen.
			Intent intent = new Intent(mContext, MessageContentActivity.class);
			intent.putExtra("userBase", cont.getUserBase());
			intent.putExtra("IsConformMatcher", cont.getIsConformMatcher());
			intent.putExtra("from", "recentlyContactActivity");
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * 进入他人空间页面 
	 */
	class UserIconClick implements OnClickListener{
		private UserBase userBase;
		
		/**
		 * 进入他人空间页面 
		 */
		public UserIconClick(UserBase userBase){
			this.userBase = userBase;
		}

		@Override
		public void onClick(View view) {
			if (userBase != null) {
				Intent intent = new Intent(mContext, SpaceNewActivity.class);
				intent.putExtra("userBase", userBase);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
				// Activity, which mContext may be.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
		
	}

	/**
	 * showTime and imgLook stay null unless the immediately stub was inflated; the two stub fields
	 * are only used while the row is being created.
	 */
	static class ViewHolder {
		ViewStub viewStubChat, viewStubImmediately;
		TextView showTime, nickNameTextView, descTextView;
		ImageView imgLook, userImg;
	}
}
