/*
 * Runs a one-to-one chat screen around MessageContenFragment, which is added only once the
 * relationship request has answered. onCreate reads the "userBase" extra, wires the input bar
 * (text, voice toggle, smileys and hold-to-record) and sends CheckUserRelationshipRequest. Either
 * onSuccess or onFailure for that request then calls showChat. Public getters expose relationship
 * values with defaults for when no relationship has arrived, and public methods switch between the
 * input bar and the reply button. The same listener also handles report and blacklist replies, and
 * EventBus delivers finished recordings between register in onCreate and unregister in onDestroy.
 */
package com.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.R;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.helper.UserMenuHelper;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.CheckUserRelationshipRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.ReportRequest;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.CheckUserRelationshipResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.ReportResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.MessageContenFragment;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.SmileyView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.DialogClickListener;
import com.app.widget.dialog.ReportPromptDialog;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;

import java.io.File;
import java.util.List;

/**
 * Chat with one member ("userBase" extra): asks the server for the chat relationship, then shows
 * MessageContenFragment in fragment_container above the input bar or the reply button; voice
 * messages play through this screen's player.
 */
public class MessageContentActivity extends MediaPlayerActivity implements ApiListener {
	public String from;
	/**
	 * True only when the relationship's user-info button type is 2; stays false if the
	 * relationship request fails.
	 */
	public boolean canWriteCard;
	/**
	 * Set from userBase in onCreate; stays null when the extra is missing, and the blacklist and
	 * report requests use it as it stands.
	 */
	public String oppositeUid;
	private UserBase userBase;
	/**
	 * 1 means blacklisted. It starts from the extra when that is a full User, otherwise 0, and is
	 * updated by blacklist replies.
	 */
	private int isBlackList;
	/**
	 * Null until the relationship request succeeds; the getters below return defaults until then.
	 */
	private CheckUserRelationshipResponse relationship;
	private EditText editText;
	private View editLayout, replyLayout;
	private TextView replyText, bottleHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.message_content_layout);
		from = getIntent().getStringExtra("from");
		userBase = (UserBase) getIntent().getSerializableExtra("userBase");
		// Only a User carries a blacklist flag; a plain UserBase leaves the flag at 0.
		if (userBase instanceof User) {
			isBlackList = ((User) userBase).getIsBlackList();
		}
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.message_chat_list_action_bar_fragment);
		bar.setTitle(userBase != null ? userBase.getNickName() : "");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setRightButton(R.string.screens_more, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu receives null when the extra is a plain UserBase or missing.
				UserMenuHelper.show(MessageContentActivity.this, v, userBase instanceof User ? (User) userBase : null);
			}
		});
		editLayout = findViewById(AppResourceIds.edit_layout);
		editText = (EditText) findViewById(AppResourceIds.edit_text);
		replyLayout = findViewById(AppResourceIds.reply_ask_contact_layout);
		replyText = (TextView) findViewById(AppResourceIds.reply_ask_contact_tv);
		bottleHint = (TextView) findViewById(AppResourceIds.bottle_send_hint_tv);
		findViewById(AppResourceIds.send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageContenFragment fragment = getChatFragment();
				if (fragment != null) {
					// Sends the trimmed text without clearing the box, which clearEditText does
					// separately; nothing is sent before the fragment exists.
					fragment.sendMessage(editText.getText().toString().trim());
				}
			}
		});
		final View voiceBtn = findViewById(AppResourceIds.voice_hint_btn);
		findViewById(AppResourceIds.voice_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the hold-to-talk button and the text box, so exactly one of them
				// is visible after each tap.
				boolean voice = voiceBtn.getVisibility() != View.VISIBLE;
				voiceBtn.setVisibility(voice ? View.VISIBLE : View.GONE);
				editText.setVisibility(voice ? View.GONE : View.VISIBLE);
			}
		});
		final SmileyView smileys = (SmileyView) findViewById(AppResourceIds.smiley_view);
		smileys.setEditText(editText);
		findViewById(AppResourceIds.face_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				smileys.setVisibility(smileys.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		final RecordVoiceDialog recordDialog = new RecordVoiceDialog(this);
		voiceBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// Each recording is named "chat" plus the current millisecond time, so
					// successive recordings get different names.
					recordDialog.showRecording("chat" + System.currentTimeMillis());
				} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
					recordDialog.dismiss();
				}
				// Returning true for every touch keeps the up and cancel events coming to this
				// listener, and those events are what dismiss the dialog.
				return true;
			}
		});
		// Registered before the null check, so the unregister in onDestroy always matches a
		// registration.
		EventBus.getInstance().register(this);
		// Without a user no relationship request is sent, so the chat fragment is never added.
		if (userBase == null) {
			return;
		}
		oppositeUid = userBase.getId();
		RequestManager.getInstance().send(new CheckUserRelationshipRequest(userBase.getId()),
				CheckUserRelationshipResponse.class, this);
	}

	private MessageContenFragment getChatFragment() {
		return (MessageContenFragment) getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container);
	}

	/** The chat fragment reads the relationship in its onCreate, so it is added once that is known. */
	private void showChat() {
		// Called on both success and failure of the relationship request. The null check stops a
		// second fragment from being added, and commitAllowingStateLoss lets the add go through
		// even if the reply arrives after state was saved.
		if (getChatFragment() == null && !isFinishing()) {
			getSupportFragmentManager().beginTransaction()
					.add(AppResourceIds.fragment_container, new MessageContenFragment()).commitAllowingStateLoss();
		}
	}

	/** A finished recording is sent as a voice message. */
	public void onEventMainThread(VoiceRecordEvent event) {
		// A recording that finishes before the fragment exists is dropped.
		MessageContenFragment fragment = getChatFragment();
		if (fragment != null) {
			fragment.sendVoiceMessage(new File(event.filePath), event.duration);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no further events are delivered to this activity.
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * -1 means the relationship is not known yet, which keeps it apart from a real count of 0.
	 */
	public int getWriteCardCount() {
		return relationship != null ? relationship.getWriteCardCount() : -1;
	}

	/**
	 * Before the relationship arrives, this getter and the two after it return 0, null and 0.
	 */
	public int getShowGiftBtn() {
		return relationship != null ? relationship.getShowGiftBtn() : 0;
	}

	public List<String> getGiftShuffList() {
		return relationship != null ? relationship.getGiftShuffList() : null;
	}

	public int getUserInfoBtnType() {
		return relationship != null ? relationship.getUserInfoBtnType() : 0;
	}

	public void clearEditText() {
		editText.setText("");
	}

	public void showEditText() {
		replyLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}

	/** Replaces the input bar by the reply button, which opens url. */
	public void showReplyBtn(String text, final String url) {
		editLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.VISIBLE);
		// The caller's text takes priority, then the relationship's button text; if neither is
		// set, the previous label stays.
		if (!TextUtils.isEmpty(text)) {
			replyText.setText(text);
		} else if (relationship != null && !TextUtils.isEmpty(relationship.getBtnText())) {
			replyText.setText(relationship.getBtnText());
		}
		// Replaces any earlier listener, so only the url from the latest call is opened.
		replyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWebViewActivity(url, "");
			}
		});
	}

	public void showBottleSendHint(String hint) {
		bottleHint.setText(hint);
		bottleHint.setVisibility(View.VISIBLE);
	}

	public void hideSystemSoftInputKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** Puts the member on the blacklist or takes them off it, after a confirm dialog. */
	public void getDragBlackList() {
		// The flag at the time the dialog is built chooses both the dialog texts and which request
		// OK sends.
		final boolean black = isBlackList == 1;
		String[] texts = black
				? new String[]{getString(ResourceIds.str_pull_black_cancel_dialog_title),
				getString(ResourceIds.str_pull_black_cancel_dialog_message), getString(ResourceIds.str_pull_black_cancel_dilaog_suer)}
				: new String[]{getString(ResourceIds.str_pull_black_dialog_title),
				getString(ResourceIds.str_pull_black_dialog_message), getString(ResourceIds.str_pull_black_dilaog_suer)};
		CommonDiaLog.newInstance(2, texts, new DialogClickListener() {
			@Override
			public void onClickOk() {
				if (black) {
					RequestManager.getInstance().send(new CancelBlackListRequest(oppositeUid),
							CancelBlackListResponse.class, MessageContentActivity.this);
				} else {
					RequestManager.getInstance().send(new DragBlackListRequest(oppositeUid),
							DragBlackListResponse.class, MessageContentActivity.this);
				}
			}

			@Override
			public void onClickCancal() {
			}
		}).show(getSupportFragmentManager(), "dialog");
	}

	public void getReport(int reportType, String reportReason) {
		RequestManager.getInstance().send(new ReportRequest(oppositeUid, reportType, reportReason),
				ReportResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if (object instanceof CheckUserRelationshipResponse) {
			relationship = (CheckUserRelationshipResponse) object;
			canWriteCard = relationship.getUserInfoBtnType() == 2;
			showChat();
		} else if (object instanceof ReportResponse) {
			// Any report reply shows the prompt dialog, whatever its content.
			new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
		} else if (object instanceof DragBlackListResponse) {
			boolean ok = ((DragBlackListResponse) object).getIsSucceed() == 1;
			ToastUtil.show(ok ? "拉黑成功" : "拉黑失败");
			// A failed reply leaves the flag unchanged; success sets 1 after blacklisting and 0
			// after cancelling.
			isBlackList = ok ? 1 : isBlackList;
		} else if (object instanceof CancelBlackListResponse) {
			boolean ok = ((CancelBlackListResponse) object).getIsSucceed() == 1;
			ToastUtil.show(ok ? "取消拉黑成功" : "取消拉黑失败");
			isBlackList = ok ? 0 : isBlackList;
		}
		// Runs after every reply, including relationship and report replies, and copies the flag
		// back into the passed-in User so both agree.
		if (userBase instanceof User) {
			((User) userBase).setIsBlackList(isBlackList);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		// A failed relationship check still opens the chat, with the getters at their defaults;
		// other failures only show the server message when one is present.
		if ("/msg/checkUserRelationship".equals(apiName)) {
			showChat();
		} else if (!TextUtils.isEmpty(strMsg)) {
			ToastUtil.show(strMsg);
		}
	}
}
