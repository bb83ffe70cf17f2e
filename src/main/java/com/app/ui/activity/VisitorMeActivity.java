/*
 * Shows the visitors list of a member, taken first from the User passed in, then from the current
 * user, and otherwise loaded by a refresh request. Every path ends in show, which copies the list
 * into the adapter and toggles the empty text. The ApiListener callbacks stop the refresh spinner
 * before showing anything.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.SeeMe;
import com.app.model.User;
import com.app.model.response.MyInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.adapter.VisitorMeAdapter;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Who looked at me: the visitors of the member ("currentMember" extra, else the logged-in one);
 * pulling down reloads them from /space/myInfo; a row opens that member's space.
 */
public class VisitorMeActivity extends ALWBaseActivity implements ApiListener, PullRefreshListener {
	private VisitorMeAdapter adapter;
	private PullRefreshListView listView;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.visitor_me);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("谁看过我");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		empty = (TextView) findViewById(AppResourceIds.empty);
		empty.setText("还没有人看过你");
		listView = (PullRefreshListView) findViewById(AppResourceIds.list_view);
		adapter = new VisitorMeAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Only pull-down refresh is used; load-more is off, which matches the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows whose item is not a SeeMe, or is a visitor with no UserBase, open nothing.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof SeeMe && ((SeeMe) item).getUserBase() != null) {
					Intent intent = new Intent(mContext, SpaceNewActivity.class);
					intent.putExtra("userBase", ((SeeMe) item).getUserBase());
					startActivity(intent);
				}
			}
		});
		User user = (User) getIntent().getSerializableExtra("currentMember");
		if (user == null) {
			user = ALWApplication.getInstance().getCurrentUser();
		}
		// A list already on the user is shown without a request; an empty list still counts and
		// shows the empty text.
		if (user != null && user.getListSeeMe() != null) {
			show(user.getListSeeMe());
		} else {
			onRefresh();
		}
	}

	private void show(List<SeeMe> list) {
		// The adapter gets a copy, so later changes to it do not touch the user's list; a null
		// list becomes an empty one.
		adapter.setChangeData(list != null ? new ArrayList<SeeMe>(list) : new ArrayList<SeeMe>());
		adapter.notifyDataSetChanged();
		empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onRefresh() {
		// Sends no request object, only the response type; the result comes back through onSuccess
		// or onFailure.
		RequestManager.getInstance().send(null, MyInfoResponse.class, this);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// The spinner is stopped first, even when the response has no user and the list is left as
		// it was.
		listView.stopRefresh();
		if (object instanceof MyInfoResponse && ((MyInfoResponse) object).getUser() != null) {
			show(((MyInfoResponse) object).getUser().getListSeeMe());
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		listView.stopRefresh();
		ToastUtil.show(strMsg != null ? strMsg : "获取访客失败");
		// Showing the adapter's own list again keeps the current rows and updates the empty text.
		show(adapter.getList());
	}
}
