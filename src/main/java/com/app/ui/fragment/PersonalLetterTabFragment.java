/*
 * Shows the message tab as one ListView that switches between a recent-contact list and a notice
 * list, both read asynchronously from the local message database. When the fragment becomes
 * visible, it polls the server for new message boxes using the box id and time cursors kept in
 * AppPreferences. Responses are saved to the database, and load() then re-reads the current tab.
 * Selecting the notice tab also fetches that member's messages before loading. The showNotice flag
 * decides which query runs and which adapter is refreshed.
 */
package com.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.ColorResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.avatar.AppPreferences;
import com.app.db.DbCallback;
import com.app.db.MessageDbManager;
import com.app.db.SaveCallback;
import com.app.helper.MessageUtils;
import com.app.model.Contact;
import com.app.model.MsgBox;
import com.app.model.Notice;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.GetMsgListRequest;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.ui.adapter.NotificationAdapter;
import com.app.ui.adapter.RecentlyContactAdapter;
import com.app.widget.viewflow.MsgTabTopLayout;
import com.base.ui.fragment.MyFragment;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * 消息 tab：最近联系人（本地消息库与轮询消息）及系统通知
 */
public class PersonalLetterTabFragment extends MyFragment implements View.OnClickListener, ApiListener {

	private ListView listView;
	private TextView emptyView;
	private TextView contactTab;
	private TextView noticeTab;
	private RecentlyContactAdapter contactAdapter;
	private NotificationAdapter noticeAdapter;
	/**
	 * True while the notice tab is selected; load() reads it to pick the query.
	 */
	private boolean showNotice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.personal_letter_tab_layout, container, false);
		listView = (ListView) view.findViewById(AppResourceIds.list_view);
		emptyView = (TextView) view.findViewById(AppResourceIds.msg_empty);
		contactTab = (TextView) view.findViewById(AppResourceIds.left_title);
		noticeTab = (TextView) view.findViewById(AppResourceIds.right_title);
		contactTab.setOnClickListener(this);
		noticeTab.setOnClickListener(this);
		/** 关注我的、谁看过我 **/
		MsgTabTopLayout.attachAsHeader(listView, 1);
		MsgTabTopLayout.attachAsHeader(listView, 0);
		// Both adapters are built once; switching tabs only swaps which one the list uses.
		contactAdapter = new UnreadContactAdapter(getActivity());
		noticeAdapter = new NotificationAdapter(getActivity());
		noticeAdapter.setFragment(this);
		// The contact tab is the initial selection, and this call also runs the first load.
		showTab(false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only while the fragment is the visible page, so a hidden tab does not query the
		// database on resume.
		if (getUserVisibleHint()) {
			load();
		}
	}

	@Override
	protected void onVisible(boolean isFirst) {
		AppPreferences prefs = AppPreferences.getInstance();
		// The stored box id and time are sent as cursors; onSuccess advances them.
		RequestManager.getInstance().send(new GetLoopMsgRequest(1, prefs.getMessageBoxId(), prefs.getMessageTime()),
				GetLoopMsgResponse.class, this);
		load();
	}

	@Override
	public void onClick(View v) {
		showTab(v == noticeTab);
	}

	private void showTab(boolean notice) {
		showNotice = notice;
		// The selected tab gets the focused color and the other gets the default color.
		contactTab.setTextColor(getResources().getColor(notice ? ColorResources.personal_letter_tab_text_color_default
				: ColorResources.personal_letter_tab_text_color_focused));
		noticeTab.setTextColor(getResources().getColor(notice ? ColorResources.personal_letter_tab_text_color_focused
				: ColorResources.personal_letter_tab_text_color_default));
		listView.setAdapter(notice ? noticeAdapter : contactAdapter);
		if (notice) {
			/** 系统通知是系统会员（uid 1）的消息，先取回存入消息库 **/
			RequestManager.getInstance().send(new GetMsgListRequest(0, "1", null), GetMsgListResponse.class, this);
		}
		// The database is read at once without waiting for the request above, so stored notices
		// appear immediately; the list is reloaded again once the fetched messages are saved.
		load();
	}

	private void load() {
		if (showNotice) {
			// The query result arrives in a callback, where the adapter is updated and the empty
			// text set for the current tab.
			MessageDbManager.getInstance().queryNotices(new DbCallback<ArrayList<Notice>>() {
				@Override
				public void callBack(ArrayList<Notice> list) {
					noticeAdapter.onRefreshUpData(list);
					showList(noticeAdapter, ResourceIds.str_no_notice);
				}
			});
		} else {
			MessageDbManager.getInstance().queryContacts(new DbCallback<ArrayList<Contact>>() {
				@Override
				public void callBack(ArrayList<Contact> list) {
					contactAdapter.onRefreshUpData(list);
					showList(contactAdapter, ResourceIds.str_no_recent_contact);
				}
			});
		}
	}

	private void showList(BaseAdapter adapter, int emptyText) {
		adapter.notifyDataSetChanged();
		emptyView.setText(emptyText);
		// The empty view shows only when the adapter holds no rows.
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	/** 轮询到的信箱存入消息库（去掉系统信箱，置顶推送的信箱），再刷新列表 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if (object instanceof GetLoopMsgResponse) {
			GetLoopMsgResponse response = (GetLoopMsgResponse) object;
			AppPreferences prefs = AppPreferences.getInstance();
			// A cursor is overwritten only when the response carries a non-empty value, so an
			// empty reply keeps the previous position.
			if (!StringUtils.isEmpty(response.getLastTime())) {
				prefs.setMessageTime(response.getLastTime());
			}
			if (!StringUtils.isEmpty(response.getLastMsgBoxId())) {
				prefs.setMessageBoxId(response.getLastMsgBoxId());
			}
			if (response.getListMsgBox() != null) {
				ArrayList<MsgBox> boxes = new ArrayList<MsgBox>();
				// mergeMessages fills the new list from the response's boxes before they are
				// saved.
				MessageUtils.mergeMessages(boxes, response.getListMsgBox());
				MessageDbManager.getInstance().saveMsgBoxes(boxes);
			}
			// The response can arrive after the fragment is detached, in which case the reload is
			// skipped.
			if (isAdded()) {
				load();
			}
		} else if (object instanceof GetMsgListResponse) {
			// The fetched messages are saved, and the list is reloaded when saving reports success
			// and the fragment is still added.
			MessageDbManager.getInstance().saveMessages(null, null, ((GetMsgListResponse) object).getListMsg(), new SaveCallback() {
				@Override
				public void onSaveOk() {
					if (isAdded()) {
						load();
					}
				}
			});
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests that were sent with this fragment as their listener.
		RequestManager.getInstance().cancel(this);
	}

	/** 最近联系人，另显示未读数与最新一条消息 */
	static class UnreadContactAdapter extends RecentlyContactAdapter {

		UnreadContactAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			Contact contact = (Contact) getItem(position);
			TextView count = (TextView) view.findViewById(AppResourceIds.umsgcnt);
			// The count text is set even when it is zero, but the badge shows only for a positive
			// count.
			count.setText(String.valueOf(contact.getUnreadNum()));
			count.setVisibility(contact.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
			((TextView) view.findViewById(AppResourceIds.tv_content)).setText(contact.getContent());
			return view;
		}
	}
}
