/*
 * Drives a press-and-hold recorder: touching the button starts VoiceRecorder and releasing stops
 * it. The finished take arrives as a VoiceRecordEvent through the app EventBus, and
 * onEventMainThread uploads it with SetReplyRequest. recordEvent is the shared state: while it
 * holds a take, touches are ignored until record again clears it. The upload's outcome comes back
 * through the ApiListener callbacks.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.helper.voice.VoiceRecorder;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.SetReplyRequest;
import com.app.model.response.SetReplyResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Records the member's voice reply: hold the button to record (at most 60 s), release to upload it
 * as the reply voice (/setting/setReply); "record again" throws the last take away.
 */
public class TranscribeVoiceActivity extends ALWBaseActivity implements ApiListener {
	/**
	 * The last finished take. While non-null it blocks new recordings, and onSuccess reads it
	 * again to keep the uploaded file.
	 */
	private VoiceRecordEvent recordEvent;
	private TextView showTime, message;
	private View recordAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_transcribevoice);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.transcribevoice_action_bar_fragment);
		bar.setTitle("录制语音");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showTime = (TextView) findViewById(AppResourceIds.show_time);
		message = (TextView) findViewById(AppResourceIds.message);
		recordAgain = findViewById(AppResourceIds.record_again_button);
		recordAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordEvent = null;
				showTime.setText("");
				message.setText("按住按钮录音，松开上传");
				recordAgain.setVisibility(View.GONE);
			}
		});
		findViewById(AppResourceIds.transcribe_record_button).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				User user = ALWApplication.getInstance().getCurrentUser();
				// Returning false leaves the touch unconsumed, so with no member or with a take
				// still held the button does not record at all.
				if (user == null || recordEvent != null) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					message.setText("正在录音，松开结束");
					// Records under the member's id for at most 60000 ms, the 60 s limit.
					VoiceRecorder.getInstance(ALWApplication.getInstance()).startRecord(user.getId(), false, 60000);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Both releasing and a cancelled gesture stop the recorder, so a take never
					// keeps running after the finger leaves the button.
					VoiceRecorder.getInstance(ALWApplication.getInstance()).stopRecord();
				}
				// Consuming ACTION_DOWN is what makes the view deliver the later ACTION_UP or
				// ACTION_CANCEL to this listener.
				return true;
			}
		});
		// Registration lets onEventMainThread receive finished takes; onDestroy undoes it.
		EventBus.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		// Stops a take still running if the screen closes while the button is held.
		VoiceRecorder.getInstance(ALWApplication.getInstance()).stopRecord();
		super.onDestroy();
	}

	public void onEventMainThread(VoiceRecordEvent event) {
		recordEvent = event;
		// Duration is in milliseconds and divided with integer division, so 4500 shows as 4
		// followed by a double quote.
		showTime.setText(event.duration / 1000 + "\"");
		recordAgain.setVisibility(View.VISIBLE);
		ReplyCfg cfg = ToastUtil.getReplyCfg();
		// The type of the current reply settings is used, falling back to 1 when there are no
		// settings or the type is 0.
		int type = cfg != null && cfg.getType() != 0 ? cfg.getType() : 1;
		try {
			File file = new File(event.filePath);
			RequestManager.getInstance().send(new SetReplyRequest(type, event.duration, new FileInputStream(file), "amr",
					file.length()), SetReplyResponse.class, this);
		} catch (IOException e) {
			// If the file cannot be opened, recordEvent stays set, so the member must tap record
			// again before the button records.
			message.setText("录音失败，请重新录音");
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		User user = ALWApplication.getInstance().getCurrentUser();
		// After a failed upload recordEvent also stays set, so recording again needs the record
		// again button.
		if (((SetReplyResponse) object).getIsSucceed() != 1 || user == null) {
			message.setText("上传失败，请重新录音");
			return;
		}
		// The take is kept only after the server has accepted it.
		VoiceRecorder.saveRecordFile(recordEvent.filePath, user.getId());
		ReplyCfg cfg = ToastUtil.getReplyCfg();
		if (cfg != null) {
			cfg.setVoiceUrl(user.getId());
		}
		ToastUtil.show("上传成功");
		finish();
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		message.setText(!TextUtils.isEmpty(strMsg) ? strMsg : "上传失败，请重新录音");
	}
}
