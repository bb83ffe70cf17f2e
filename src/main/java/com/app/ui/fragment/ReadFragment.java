/*
 * Hosts a WebView that loads the reading home page from the app server and bridges that page to
 * native features such as payments, image and voice uploads, SMS, greetings and navigation to
 * other screens. onViewCreated builds the page URL by putting the session id into the path,
 * configures the WebView and registers this fragment as a JavaScript object, so the page can call
 * the annotated public methods. Those calls arrive off the main thread, so most bridge methods
 * post their UI work through uiHandler. Native results go back to the page by loading javascript:
 * URLs built by formatJsMethod. Voice recording, upload and playback share the dialog, playSound,
 * mAudioManager and audioStatus fields, all set up lazily by recordVoice.
 */
package com.app.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.NativeAliPay;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.db.MessageDbManager;
import com.app.event.AdvertClosedEvent;
import com.app.event.AdvertDestroyedEvent;
import com.app.event.AudioMessageEvent;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.helper.voice.AudioFileCache;
import com.app.avatar.AppPreferences;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.app.widget.RecordVoiceDialog;
import com.base.BaseApplication;
import com.base.SessionManager;
import com.base.audio.VoicePlayListener;
import com.base.config.AppConfig;
import com.base.data.NotificationInfo;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.app.helper.ToastUtil;
import com.base.util.VoicePlayer;
import com.base.util.file.FileLogger;
import com.base.util.http.ApiListener;
import com.base.util.http.HttpUtils;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.NotificationDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.OnImageAddListener;
import com.base.widget.OnNotificationClickListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读-首页
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReadFragment extends MyFragment implements AudioManager.OnAudioFocusChangeListener {
	/**
	 * Compared in onDestroy with ADVERT_URL by calling equals on the constant, so a null value
	 * here just skips the advert events.
	 */
	private String fromTag = null;
	/**
	 * Cast from getActivity in onCreate, so the host must be a HomeActivity or the cast throws;
	 * most callbacks still guard against null before using it.
	 */
	HomeActivity mActivity;
	Button btn_back;
	String url = null;
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once here; the bridge methods and WebView callbacks later read this field
		// instead of calling getActivity again.
		mActivity = (HomeActivity) getActivity();
	}
	private View mRootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept across view recreations, so the WebView and its loaded page
		// survive a tab switch.
		if(mRootView == null){// 优化，不重复创建
			mRootView = inflater.inflate(LayoutIds.web_read_fragment_layout, container, false);
		}
		ViewGroup parent = (ViewGroup)mRootView.getParent();
		if(parent != null){// 每次onCreateView那么父布局会删除改view，因此下次又不能重复添加，因此需要将view先从父布局中删除
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without a host activity or root view there is nothing to configure, and no page is
		// loaded.
		if(mActivity == null || mRootView  == null)
			return;

		url = "/book/bookIndex"
		+ AppConfig.PAGE_SUFFIX;
		if(Logger.DEBUG){
			Logger.debug("wap url === "+url);
		}
		if (!StringUtils.isEmpty(url)) {
			if (!url.trim().toLowerCase().startsWith("http://")
					&& !url.trim().toLowerCase().startsWith("https://")
					&& !url.trim().toLowerCase().startsWith("file://")) {
				// 本地页面
				SessionManager session = SessionManager.getInstance();
				// For example, with server URL S and session id abc the result is
				// S/(abc)/book/bookIndex followed by PAGE_SUFFIX; with no session id the literal
				// unkonw takes its place in the parentheses.
				url = BaseApplication.getApp().getServerUrl()
						+ "/("
						+ (!StringUtils.isEmpty(session.getSessionId()) ? session.getSessionId() : "unkonw")
						+ ")" + url;
				if (Logger.DEBUG) {
					Logger.debug("wap new url === " + url);
				}
			}
		}
		
		// url was just given a non-empty value, so this branch always runs here.
		if(!StringUtils.isEmpty(url)){
			((TextView)mRootView.findViewById(AppResourceIds.id_title_read)).setText(getResources().getString(ResourceIds.str_search_title));
			
			// The back button starts hidden; onPageFinished shows it only once the WebView has
			// history to go back to.
			btn_back = (Button) mRootView.findViewById(AppResourceIds.btn_back_read);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without history, taps do nothing, so the first page cannot be left through
					// this button.
					if (webview != null && webview.canGoBack()) {
						webview.goBack();
					}
				}
			});
			btn_back.setVisibility(View.GONE);
			// 初始化WebView
			webview = (WebView) mRootView.findViewById(AppResourceIds.webview);
			// The chrome client draws the page's alert, confirm and prompt dialogs and records the
			// title; the view client handles tel:, sms: and weixin: links, SSL errors and the
			// loading dialog.
			final NativeWebChromeClient nativeWebChromeClient = new NativeWebChromeClient(this);
			webview.setWebChromeClient(nativeWebChromeClient);

			webview.setWebViewClient(new MyWebViewClient(this));

			webview.setBackgroundColor(0);
			WebSettings settings = webview.getSettings();
			settings.setAllowFileAccess(true);
			settings.setBuiltInZoomControls(false);
			settings.setDatabaseEnabled(true);
			settings.setSupportZoom(true);

			// Setting app cache and DOM storage requires API level 7 or higher, hence the check
			// against 6.
			if (Build.VERSION.SDK_INT > 6) {
				settings.setAppCacheEnabled(false);
				settings.setDomStorageEnabled(true);
			}
			settings.setJavaScriptEnabled(true);
			// LOAD_NO_CACHE makes every load fetch from the network, so page changes on the server
			// show without clearing the cache.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webview.setScrollBarStyle(0);
			// The page reaches this fragment as window.alw, for example alw.showNote('text', 0);
			// only the methods marked with @JavascriptInterface are callable from API 17 onward.
			webview.addJavascriptInterface(this, JS_INTERFACE_NAME);

			// removeJavascriptInterface exists only from API 11, so older devices skip this call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webview.removeJavascriptInterface("searchBoxJavaBredge_");
			}
			loadUrl(webview,url);
		}
		
	}
	
	/**
	 * Sends the session id as a sessionId header whenever one exists, on top of the id already
	 * placed in the path by onViewCreated.
	 */
	private void loadUrl(WebView webView, String url) {
		if (webView != null) {
			Map<String, String> extraHeaders = new HashMap<String, String>();
			SessionManager session = SessionManager.getInstance();
			String sessionId = session.getSessionId();
			if (!StringUtils.isEmpty(sessionId)) {
				extraHeaders.put("sessionId", sessionId);
			}
			// pageGet is true only when the URL begins with the app's server URL, so it is true
			// for the page built in onViewCreated; the formatted result is what gets loaded.
			String newUrl = urlFormat(
					url.startsWith(BaseApplication.getApp().getServerUrl()), url);
			if (Logger.DEBUG) {
				Logger.debug("Test", "wap new url === " + newUrl);
			}
			webView.loadUrl(newUrl, extraHeaders);
		}
	}


	protected String urlFormat(boolean pageGet, String url) {
		if (StringUtils.isEmpty(url)) {
			url = "";
		} else {
			if (!url.startsWith("file://")) {
				url = BaseApplication.getApp().formatUrl(pageGet, url);
			}
		}
		return url;
	}

	/** 重新加载当前页面 */
	public void onRefresh(){
		// Reloads the WebView's current URL with no extra headers, unlike loadUrl, which adds the
		// sessionId header.
		if(webview!= null){
			String url = webview.getUrl();
			if(!StringUtils.isEmpty(url)){
				webview.loadUrl(url);
			}
		}
	
		
	}
	/**
	 * Set for 500 ms after each checkClick call; read and written only on the thread that runs
	 * uiHandler callbacks and checkClick.
	 */
	boolean isClicked = false;

	/**
	 * Debounces repeated taps: the first call returns true and sets isClicked, any call within the
	 * next 500 ms returns false, and the posted Runnable clears the flag afterwards.
	 */
	protected boolean checkClick() {
		boolean clicked = isClicked;
		isClicked = true;
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isClicked = false;
			}
		}, 500);
		return !clicked;
	}
	
	/**
	 * Created when the fragment is constructed, so it posts to the looper of that thread; the
	 * bridge methods rely on it to run UI work outside the JavaScript thread.
	 */
	public Handler uiHandler = new Handler();
	/**
	 * The name under which addJavascriptInterface exposes this fragment to the page.
	 */
	private final String JS_INTERFACE_NAME = "alw"; // #JS

	/** 简单通知 */
	@JavascriptInterface
	public void showNote(String paramString, int paramInt) {
		// The message and duration number go straight to ToastUtil without checks.
		ToastUtil.show(paramString,paramInt);
	}
	
	/** 支付宝支付 */
	@JavascriptInterface
	public  void alipay(String para, final String response) {
		// checkClick runs first, so a double tap within 500 ms starts only one payment; the page's
		// arguments go to the payment SDK unchanged.
		if (checkClick() && mActivity != null) {
			NativeAliPay.getInstance(mActivity).pay(para, response);
		}
	}
	@JavascriptInterface
	public void hideLoadingArea() {
		// Posted to the UI thread because bridge methods run on a WebView background thread, and
		// dialogs must be touched from the main thread.
		uiHandler.post(new Runnable() {
			public void run() {
				if (mActivity != null)
					mActivity.dismissLoadingDialog();
			}
		});
	}
	
	@JavascriptInterface
	public void clientGoBack() {
		// canGoBack and goBack are WebView calls, so they are posted to the UI thread as well.
		uiHandler.post(new Runnable() {
			public void run() {
				if (webview != null && webview.canGoBack()) {
					webview.goBack();
				}
			}
		});
	}
	
	@JavascriptInterface
	public void showLoading(final String loadingMsg) {
		uiHandler.post(new Runnable() {
			public void run() {
				if (mActivity != null)
					mActivity.showLoadingDialog(loadingMsg);
			}
		});
	}
	/**
	 * 处理webview的URL请求
	 */
	class MyWebViewClient extends WebViewClient {
		/**
		 * Keeps the fragment so that startActivity is called on it and not on a Context.
		 */
		final ReadFragment fragment;

		MyWebViewClient(ReadFragment frag) {
			this.fragment = frag;
		}

		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Cancelling refuses the connection, so any page with a certificate error is not
			// loaded at all.
			handler.cancel(); // 拒绝无效证书
		}

		/**
		 * Returning true means the link was handled here and the WebView does not load it;
		 * returning false lets the WebView load it as usual.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			if (!StringUtils.isEmpty(url)) {
				//小块的url请求，入和电话，会话，微信等
				Logger.error("Test","url:"+url);
				if (url.startsWith("tel:")) {
					// ACTION_VIEW on a tel: URI opens the dialer with the number filled in,
					// without placing the call.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					fragment.startActivity(intent);
					return true;
				} else if (url.startsWith("weixin:")) {
					try {
						// URI_INTENT_SCHEME parses an intent: style URI into a full Intent, which
						// may name a component.
						Intent weixinIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						weixinIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						// Clearing the component and selector and adding CATEGORY_BROWSABLE limits
						// the intent to activities that accept browsable links, so the page cannot
						// aim it at any chosen component.
						weixinIntent.setComponent(null);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
							weixinIntent.setSelector(null);
						}
						fragment.startActivity(weixinIntent);
						return true;
					} catch (Exception e) {
					}
				}else if (url.startsWith("sms:")) {//wap页面发送信息功能
					// ACTION_SENDTO with the sms: URI opens the messaging app addressed to that
					// number.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					fragment.startActivity(intent);
					return true;
				}
			}
			// Reached for ordinary links, for an empty URL, and when parsing or launching a
			// weixin: intent throws, in which case the WebView tries to load that URL itself.
			return false;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {//加载页面时是提示提示框
			super.onPageStarted(view, url, favicon);
			
			if(webview != null && webview.canGoBack() && mActivity != null){//一开始进入首页webView里的can_go_back()=false,说明没有历史记录,不显示加载提示条。
				mActivity.showLoadingDialog("正在打开页面");
			}
			if(Logger.DEBUG){
				Logger.debug("onPageStarted打开页面提示框"+url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {//加载页面完成后取消加载提示框
			super.onPageFinished(view, url);
			// Runs for every finished load, even when onPageStarted showed no dialog.
			if (mActivity != null) {
				mActivity.dismissLoadingDialog();
			}
			
			// The back button is shown only while the WebView has history, matching what its click
			// handler can do.
			if(webview.canGoBack() && btn_back != null){
				btn_back.setVisibility(View.VISIBLE);
			}else{
				btn_back.setVisibility(View.GONE);
			}
			if(Logger.DEBUG){
				Logger.debug("onPageFinished取消提示框"+url);
			}
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Dismisses the loading dialog so that a failed load does not leave it on screen.
			if (mActivity != null) {
				mActivity.dismissLoadingDialog();
			}
			if(Logger.DEBUG){
				Logger.debug("onReceivedError取消提示框"+url);
			}
		}
	};

	/**
	 * Assigned in onViewCreated and null until then; clientGoBack, the back button and
	 * loadingJsUrl all depend on it.
	 */
	public WebView webview;
	/** 处理网页的标题和JS对话框 */
	class NativeWebChromeClient extends WebChromeClient {
		final ReadFragment fragment;

		NativeWebChromeClient(ReadFragment frag) {
			this.fragment = frag;
		}

		public void onProgressChanged(WebView view, int newProgress) {
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// isSetTitle keeps only the first non-empty title; later titles are ignored, and the
			// title is only logged.
			if (!StringUtils.isEmpty(title) && !isSetTitle) {
				if (Logger.DEBUG) {
					Logger.info("BaseWebViewActivity 标题：" + title);
				}
		
				isSetTitle = true;
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Any failure while building the dialog is caught, and the method still returns true.
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
				builder.setMessage(message)
						.setPositiveButton("确定", null); // 自己限制confirm
				// Consuming every key stops the back key from closing the alert; together with
				// setCancelable(false), only the OK button dismisses it.
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return true;
					}
				});
				builder.setCancelable(false);
				builder.create().show();
				// The JsResult is confirmed as soon as the dialog is shown, so the page's script
				// goes on without waiting for the user to press OK.
				result.confirm();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returning true tells the WebView that the alert was handled here, so it does not
			// show its own.
			return true;
		}
		
		/**
		 * The result is confirmed or cancelled only from a button, so the page's script stays
		 * blocked until the user picks one.
		 */
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setMessage(message);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			// Every key is consumed, so the back key cannot cancel this dialog and the user must
			// choose OK or Cancel.
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}

			});

			b.create().show();
			return true;
		}

		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// The final copy lets the click listeners below reach the result.
			final JsPromptResult res = result;
			AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
			b2.setMessage(message);
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			b2.setView(et);
			b2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String value = et.getText().toString();
					// Hands the typed text back to the page as the prompt's return value.
					res.confirm(value);
				}
			});
			// The neutral button cancels the prompt, so the page's prompt() returns null.
			b2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					res.cancel();
				}
			});
			b2.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}

			});

			b2.create().show();
			return true;
		}

		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

	}

	/**
	 * Empty body: the page can call it without error, and the call has no effect.
	 */
	@JavascriptInterface
	public void refresh() {
		
	}

	@JavascriptInterface
	public void freshPage() {

	}

	@JavascriptInterface
	public void jump2tab(int index, boolean delLast) {
	}
	
	@JavascriptInterface
	public void jump2tabWithUrl(int index, String url) {
	}


	/**
	 * Set once by onReceivedTitle and never reset in this class.
	 */
	boolean isSetTitle = false;
	



	/**
	 * Returns true whenever no exception is thrown, including when mActivity is null and only the
	 * fallback dialog is shown; returns false only after an exception.
	 */
	@JavascriptInterface
	public 	boolean startSmsActivity(final String text, final String phone) {
		boolean isStartSms = false;
		try {
			if (mActivity != null) {
				ToastUtil.sendSms(mActivity, text, phone);
			}else {
				sendMsgFailureDialog(text, phone);
			}
			
			isStartSms = true;
		
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgFailureDialog(text, phone);
		
		}
		return isStartSms;
	}

	/**
	 * 发送短信失败提示框
	 */
	private void sendMsgFailureDialog(final String text, final String phone) {
		// Any earlier fragment tagged dialog is removed first, so at most one of these prompts is
		// stacked.
		final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack((String) null);
		// Create and show the dialog.
		NotificationInfo notification = new NotificationInfo();
		notification.setTitle("提示");
		// The message spells out the text and the number, so the user can send the SMS by hand.
		notification.setMessage("请编辑短信内容(" + text + ") 到 (" + phone + ")");
		final NotificationDialog newFragment = NotificationDialog.newInstance(notification);
		ArrayList<String> btns = new ArrayList<String>();
		btns.add("确定");
		newFragment.setButtons(btns, new OnNotificationClickListener() {
			@Override
			public void OnClick(NotificationDialog dialog,
					NotificationInfo notification, View v, int index) {
				newFragment.dismiss();
			}

			@Override
			public void onCancel(NotificationDialog dialog) {
				newFragment.dismiss();
			}
		});
		newFragment.show(getChildFragmentManager(), "dialog");
	}
	/**
	 * Returns null to the page; it carries no client data.
	 */
	@JavascriptInterface
	public String getClientData() {
		return null;
	}

	@JavascriptInterface
	public void showInputBox(String text) {
	
	}
	
	@JavascriptInterface
	public void nextPersonBtnClickable(String str) {
	
	}
	

	@JavascriptInterface
	public void showNote2(String text, String link, int duration) {
	
	}

	@JavascriptInterface
	public void hideNotice() {
		
	}

	@JavascriptInterface
	public void showPopup(String text) {
		
	}

	@JavascriptInterface
	public void setBackFlag(boolean back) {
	
	}

	
	@JavascriptInterface
	public void redirectTpMySpace() {
	}
	
	@JavascriptInterface
	public void clientGoBack(boolean back) {

	}

	@JavascriptInterface
	public void closePopup() {
		
	}

	@JavascriptInterface
	public void localPut(String key, String value) {
		
	}

	@JavascriptInterface
	public void localDel(String key) {
		
	}

	@JavascriptInterface
	public void tempDel(String key) {
		
	}

	@JavascriptInterface
	public void tempPut(String key, String value) {
		
	}

	@JavascriptInterface
	public String localGet(String key) {
		return null;
	}

	@JavascriptInterface
	public void tempAdd(String key, String value) {
		
	}

	@JavascriptInterface
	public void localAdd(String key, String value) {
		
	}

	@JavascriptInterface
	public String tempGet(String key) {
		return null;
	}

	@JavascriptInterface
	public boolean isFreshing() {
		return false;
	}

	@JavascriptInterface
	public String getDistance(String uidStr, String itemUidStr) {
		return null;

	}

	@JavascriptInterface
	public void refreshFunction(String result) {
		
	}

	@JavascriptInterface
	public String getEnv(String env) {
		return null;
	}

	@JavascriptInterface
	public void download(String url, String fileName, String fileExt) {
	
	}

	@JavascriptInterface
	public void destUid(String uid) {
	}

	@JavascriptInterface
	public void audioDownload(String str) {

	}

	@JavascriptInterface
	public void audioPlay(String str) {
	
	}

	@JavascriptInterface
	public void audioStop() {
		
	}

	@JavascriptInterface
	public void audioUpload(String str) {
		
	}


	/**
	 * Values for audioStatus; in this class only AUDIO_PLAY and AUDIO_STOP are ever assigned.
	 */
	public static final int AUDIO_PLAY = 1;
	public static final int AUDIO_PAUSE = 2;
	public static final int AUDIO_STOP = 3;
	/**
	 * Appended to the current user's id to form the key of the recorded voice file.
	 */
	String VOICENAMEKEY = "activity520";
	/**
	 * Read only by onAudioFocusChange to decide whether playback needs stopping.
	 */
	private int audioStatus = AUDIO_STOP;
	@JavascriptInterface
	public void setAudio(boolean b) {
	}

	@JavascriptInterface
	public String getLoaclUserInfo(int addTime) {
		return null;

	}

	@JavascriptInterface
	public void switch2RegisterPage() {
	
	}

	@JavascriptInterface
	public void switch2ChangePassword() {
	
	}


	@JavascriptInterface
	public void showPage(String url) {

	}

	@JavascriptInterface
	public void logOut() {
	

	}

	@JavascriptInterface
	public int isPop() {
		return 0;
	}

	@JavascriptInterface
	public void show360() {
		


	}

	@JavascriptInterface
	public void imageDownload(String url) {
		
	}

	@JavascriptInterface
	public String imageGet(String str) {
		
		return null;
	}

	@JavascriptInterface
	public void postEvent(String str) {
	

	}

	@JavascriptInterface
	public void event(String str) {


	}
	
	/** 获取支付宝开通状态 */
	@JavascriptInterface
	public boolean hasAlipay() {
		return AppPreferences.getInstance().isAlipayEnabled();
	}
	
	/**
	 * 是否开通微信支付
	 */
	@JavascriptInterface
	public boolean hasWxPay() {
		boolean hasWxPay = false;
		PackageInfo pi = null;
		try {
			pi = this.getActivity().getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (Exception e) {
		}
		if (pi != null) {
			hasWxPay = true;
		}
		return hasWxPay;
	}

	/** 微信支付 */
	@JavascriptInterface
	public void wxPay(String para) {
		
	}
	
	@JavascriptInterface
	public void sendSMS(String text, String num) {
	}
	@JavascriptInterface
	public int easylinkPay(String para) {
		int result=0;

		return result;
	}

	@JavascriptInterface
	public void bfbPay(String para) {
	}

	@JavascriptInterface
	public String getNoticeTime(String str) {
		return null;
	}

	@JavascriptInterface
	public void mailRead(String id) {

	}

	@JavascriptInterface
	public int getNum2(String id) {	
		return 0;
	}

	@JavascriptInterface
	public String getWelcome() {
	
		return null;
	}

	@JavascriptInterface
	public void onSayHello(String uid) {
	}

	@JavascriptInterface
	public void loadPage(String page, int isTop) {

	}

	@JavascriptInterface
	public String getNextMail(String id, int type) {
		return null;
	}

	@JavascriptInterface
	public int getSayhelloNum() {
		return 0;
	}

	@JavascriptInterface
	public String getLastId() {

		return null;
	}

	@JavascriptInterface
	public String getSayHellos(String time, int type) {
		return null;
	}

	@JavascriptInterface
	public String getMailList(String time, int type, int num) {
		return null;

	}

	@JavascriptInterface
	public int getUnreadMailListNum(int type) {
		return 0;
	}

	@JavascriptInterface
	public void showAudioInputBox(boolean show, String str, String callback) {

	}

	@JavascriptInterface
	public  String getPackageName() {
		return ALWApplication.getInstance().getPackageName();
	}
	
	@JavascriptInterface
	public  void forbidBack(boolean b) {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Posts the advert closed and destroyed events only when fromTag equals ADVERT_URL.
		if(ADVERT_URL.equals(fromTag)){
			EventBus.getInstance().post(new AdvertClosedEvent());
			EventBus.getInstance().post(new AdvertDestroyedEvent());
		}
		// The event bus registration happens in recordVoice at the same moment the dialog is
		// created, so a non-null dialog means there is a registration to undo.
		if(dialog!= null)
			EventBus.getInstance().unregister(this);
		// mAudioManager exists only after initPlay, so focus is given up only if it was set up.
		if(mAudioManager != null)
		mAudioManager.abandonAudioFocus(this);
		// stop also runs the page's playComplete script, then release frees the player.
		stop();
		release();
	}
	/***
	 * 关闭该页面
	 */
	@JavascriptInterface
	public void onClosePage() {
		// Finishes the whole host activity, not just this fragment.
		if(mActivity != null)
		mActivity.finish();
	}


	@JavascriptInterface
	public void enterUserSpace(String id, String nickName, String imgUrl, boolean sayHello) {
		// An empty id does nothing; otherwise a UserBase built from the page's values is passed to
		// the profile screen.
		if(!StringUtils.isEmpty(id)){
			UserBase userBase = new UserBase();
			userBase.setId(id);
			userBase.setNickName(nickName);
			Image img = new Image();
			img.setThumbnailUrl(imgUrl);
			userBase.setImage(img);
			userBase.setSayHello(sayHello);
			Intent i= new Intent(ALWApplication.getInstance(), SpaceNewActivity.class);
			i.putExtra("userBase", userBase);
			startActivity(i);
			// The loading dialog is dismissed on the UI thread after the profile screen has been
			// started.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if(mActivity != null)
						mActivity.dismissLoadingDialog();
				}
			});
		}
		
	}
	
	/**
	 * Takes a JSON object such as {"userBase":{...}}, reads its userBase field as text and maps it
	 * to UserBase with Gson; on a JSON error it returns null and shows a toast only in debug
	 * builds.
	 */
	private UserBase analysisGetMemberInfo(String content){
		if(!StringUtils.isEmpty(content)){
			try {
				JSONObject json = new JSONObject(content);
				String responseStr = json.optString("userBase");
				return new Gson().fromJson(responseStr, UserBase.class);
			} catch (JSONException e) {
				e.printStackTrace();
				if(Logger.DEBUG)
					ToastUtil.show("解析会员信息出错");
			}
		}
		return null;
	}

	@JavascriptInterface
	public void enterMessageList() {
		// Starts HomeActivity with from set to showMsgTab.
		Intent i = new Intent(ALWApplication.getInstance(), HomeActivity.class);
		i.putExtra("from", "showMsgTab");
		startActivity(i);
	}
	

	@JavascriptInterface
	public void enterAdminMessage(String content) {
		if(Logger.DEBUG)
			Logger.info("enterAdminMessage memberJson "+content);
		if(!StringUtils.isEmpty(content)){
			UserBase userBase = analysisGetMemberInfo(content);
			// Stops here when the member JSON cannot be parsed.
			if(userBase == null){
				return;
			}
			ArrayList<MsgBox> msgBoxs = new ArrayList<MsgBox>();
			MsgBox msgBox = new MsgBox();
			// The sender is marked as read and saved as a message box with no messages, so the
			// conversation exists before HomeActivity opens it through from=pushNotice.
			userBase.setIsRead(1);
			msgBox.setUserBase(userBase);
			msgBoxs.add(msgBox);
			MessageDbManager.getInstance().saveMsgBoxes(msgBoxs);//增加单聊为空的
			Intent i = new Intent(ALWApplication.getInstance(), HomeActivity.class);
			i.putExtra("userBase", userBase);
			i.putExtra("from", "pushNotice");
			startActivity(i);
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if(mActivity != null)
						mActivity.dismissLoadingDialog();
				}
			});
			
		}
		
	}

	/***上传头像***/
	@JavascriptInterface
	public void uploadUserPortrait() {
		// Nothing happens unless a host activity exists, the user picks a file and a current user
		// is logged in.
		if (mActivity != null) {
			mActivity.showInsertPictureDialog(new OnImageAddListener() {
				@Override
				public void onAddImageFinish(String filePath, Bitmap bitmap) {
					if (!StringUtils.isEmpty(filePath)) {
						User self = ALWApplication.getInstance().getCurrentUser();
						if(self != null){
						final String fileName = FileLogger.getFileName(filePath);
						try {
							FileInputStream is = new FileInputStream(new File(filePath));
							// The first argument is fixed at 1 here, in the slot where uploadImg
							// passes the page's isMainImg value; the open stream is passed to the
							// request.
							RequestManager.getInstance().send(new UploadImgRequest(1, is, fileName), UploadImgResponse.class,
									new ApiListener() {
										@Override
										public void onSuccess(String apiName, Object result) {
											if (result != null && result instanceof UploadImgResponse) {
												UploadImgResponse response = (UploadImgResponse) result;
												if (response != null && response.getImage() != null) {// 头像图片id
													Image img = response.getImage();
													User user = ALWApplication.getInstance().getCurrentUser();
													if(user != null){
														// The current user's cached image is replaced with
														// the uploaded one, so other screens show the new
														// portrait.
														user.setImage(img);
													}
													ToastUtil.show("上传头像成功");
													mActivity.dismissLoadingDialog();
												}
											}
										}
										@Override
										public void onResponeStart(String apiName) {
											mActivity.showLoadingDialog("正在上传头像中...");
										}
										@Override
										public void onLoading(String apiName, long count, long current) {
										}
										@Override
										public void onFailure(String apiName, Throwable error, int statusCode, String strMsg) {
											ToastUtil.show("上传头像失败");
											mActivity.dismissLoadingDialog();
										}
									});
						
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					}
				}
			});
		}
	}

	/** 上传图片 */
	@JavascriptInterface
	public void uploadImg(final int isMainImg) {
		// Like uploadUserPortrait, but the isMainImg flag comes from the page and no logged-in
		// user is required before the upload.
		if (mActivity != null) {
			mActivity.showInsertPictureDialog(new OnImageAddListener() {
				@Override
				public void onAddImageFinish(String filePath, Bitmap bitmap) {
					if (!StringUtils.isEmpty(filePath)) {
						final String imgUrl = FileLogger.getFileName(filePath);
						try {
							FileInputStream is = new FileInputStream(new File(filePath));
							RequestManager.getInstance().send(new UploadImgRequest(isMainImg, is, imgUrl), UploadImgResponse.class,
									new ApiListener() {
										@Override
										public void onSuccess(String apiName, Object result) {
											if (result instanceof UploadImgResponse) {
												UploadImgResponse response = (UploadImgResponse) result;
												if (response != null && response.getImage() != null) {
													Image img = response.getImage();
													User user = ALWApplication.getInstance().getCurrentUser();
													if(user != null){
														user.setImage(img);
													}
													ToastUtil.show("上传图片成功");
													mActivity.dismissLoadingDialog();
												}
											}
										}

										@Override
										public void onResponeStart(String apiName) {
											// The loading dialog appears only when the API name
											// equals /photo/uploadImg; any other name leaves it
											// hidden.
											if (Url_upload_img.equals(apiName) && mActivity != null) {
												mActivity.showLoadingDialog("上传图片中...");
											}
										}
										@Override
										public void onLoading(String apiName, long count, long current) {
											
										}
										@Override
										public void onFailure(String apiName, Throwable error, int statusCode, String strMsg) {
											if (mActivity != null) {
												mActivity.dismissLoadingDialog();
											}
										}
									});
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	
	/** 跳转到验证身份 */
	@JavascriptInterface
	public void verifyIdentity() {
		if (mActivity != null) {
			Intent i = new Intent(ALWApplication.getInstance(),IdentityAuthActivity.class);
			startActivity(i);
			// The host activity is finished after starting identity verification, so going back
			// does not return to this page.
			mActivity.finish(); // 杀掉首页
		}
	}

	/** 打招呼 */
	@JavascriptInterface
	public void sayHello(final String uid) {
		if (!StringUtils.isEmpty(uid)) {
			if (mActivity != null) {
				// Started from the JavaScript thread, so both the dialog and the request start
				// from the UI thread.
				mActivity.runOnUiThread(new Runnable() {// 为了直接在Js上运行, 保证在UI线程上运行
					@Override
					public void run() {
						mActivity.showLoadingDialog("打招呼中...");
						RequestManager.getInstance().send(new SayHelloRequest(uid, 15), SayHelloResponse.class,
								new ApiListener() {
									@Override
									public void onSuccess(String apiName, Object result) {
										// Only responses named /msg/sayHello are handled;
										// isSucceed 0 shows the server's message, 1 shows the
										// completion dialog, and any other value changes nothing.
										if (Url_say_hello.equals(apiName) && result instanceof SayHelloResponse) {
											SayHelloResponse resp = (SayHelloResponse) result;
											if (resp.getIsSucceed() == 0) {
												// 打招呼失败
												ToastUtil.show(resp.getMsg());
												mActivity.dismissLoadingDialog();
											}
											if (resp.getIsSucceed() == 1) {
								
												mActivity.onCompleteLoadingDialog(getResources().getString(
														ResourceIds.str_sayed_hello_message), getResources()
														.getDrawable(DrawableResources.say_hello_completed_icon));
											}
										}
									}
									@Override
									public void onResponeStart(String apiName) {
										// Once the request starts, pressing back on the loading
										// dialog cancels the request through this listener.
										LoadingDialog loadingDialog = mActivity.getLoadingDialog();
										if(loadingDialog != null){
											final ApiListener listener = this;
											loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
												@Override
												public void onBackCancel(DialogInterface dialog) {
													if (Url_say_hello.equals(apiName)) {
														RequestManager.getInstance().cancel(listener, apiName);
													}
												}
											});
										}
									}
									@Override
									public void onLoading(String apiName, long count, long current) {
										
									}
									@Override
									public void onFailure(String apiName, Throwable error, int statusCode, String strMsg) {
										ToastUtil.show(strMsg);
										mActivity.dismissLoadingDialog();
										// The request is cancelled on failure too, so the request
										// manager drops this listener.
										RequestManager.getInstance().cancel(this, apiName);
									}
								});
					}
				});
			}
		}
	}

	/**
	 * Receives AudioMessageEvent posts only while this fragment is registered, which recordVoice
	 * does.
	 */
	public void onEventMainThread(AudioMessageEvent event) {
		noticeAudioMsg(event.message);
	}
	
	private Toast toastRemaining;

	/** 提示信息 */
	private void noticeAudioMsg(String msg) {
		// A single Toast is made once and then reused with new text, so quick messages replace
		// each other instead of queueing.
		if (toastRemaining == null) {
			if (mActivity != null) {
				toastRemaining = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
				toastRemaining.setGravity(Gravity.CENTER, 0, 0);
			}
		} else {
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}

	/**录音对话框*/
	RecordVoiceDialog dialog;

	/**
	 * Holds the last completed recording; its file path, duration and autoComplete flag drive the
	 * upload.
	 */
	private VoiceRecordEvent recordEvent;
	
	/** 录音时提示 */
	@JavascriptInterface
	public void recordVoice() {
		uiHandler.post(new Runnable() {
			public void run() {
				// The dialog and the event bus registration are created together, once, on the
				// first call.
				if(dialog == null){
					if(mActivity != null){
						dialog = new RecordVoiceDialog(mActivity);
						EventBus.getInstance().register(ReadFragment.this);
					}
				}
				User user = ALWApplication.getInstance().getCurrentUser();
				if(user != null){
					// The recording key is the user id followed by VOICENAMEKEY; for example, id
					// 123 gives 123activity520.
					dialog.showRecording(user.getId()+VOICENAMEKEY);
					// Every call makes a new VoicePlayer and fetches the AudioManager again,
					// replacing the earlier ones.
					initPlay();
				}
			}
		});
	}

	@JavascriptInterface
	public void stopRecordVoice() {
		// Only closes the dialog; the upload is started by the VoiceRecordEvent handler.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@JavascriptInterface
	public void playVoice() {
		User user = ALWApplication.getInstance().getCurrentUser();
		if(user != null){
			// Uses the same key as recordVoice, so this plays back the user's own last recording.
			final String key = user.getId()+VOICENAMEKEY;
			String path = AudioFileCache.getInstance().getVoicePath(key);
			// The toast only warns; play is still called with that path.
			if(!StringUtils.isEmpty(path) && !new File(path).exists()){
				ToastUtil.show("没找到语音文件");
			}
			if(Logger.DEBUG)
				Logger.debug("play path = "+path);
			// 播放或者暂停
			if (isPlaying()) {
				// A running playback is stopped first, so a second tap restarts from the start
				// instead of overlapping.
				stop();
			}	
			play(path);
		}
	}

	@JavascriptInterface
	public void stopPlay() {
		stop();
	}

	/**
	 * 当语音录制完成
	 */
	public void onEventMainThread(final VoiceRecordEvent event) {
		this.recordEvent = event;
		// When the recorder ended on its own, the dialog is closed here instead of by
		// stopRecordVoice.
		if (recordEvent.autoComplete) {
			dialog.dismiss();
		}

		File file = null;
		InputStream is = null;
		long length = 0;
		try {
			file = new File(this.recordEvent.filePath);
			is = new FileInputStream(file);
			// available() gives the byte count for a local file; if it throws IOException,
			// file.length() is used instead.
			length = is.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (file != null) {
				length = file.length();
			}
		}
		// If the file could not be opened, the request is still sent, with a null stream and a
		// length of 0; the format is always amr.
		RequestManager.getInstance().send(new UploadVoiceRequest(recordEvent.duration, is, "amr", length), UploadVoiceResponse.class,
				new ApiListener() {
					@Override
					public void onSuccess(String apiName, Object result) {
						if (result instanceof UploadVoiceResponse) {
							UploadVoiceResponse response = (UploadVoiceResponse) result;
							String msg = response.getMsg();
							if (response.getIsSucceed() == 1) {
								String voiceUrl = response.getVoiceUrl();
								if(!StringUtils.isEmpty(voiceUrl)){
									runJs(JS_UPLOAD_VOICE, new String[] { 
											event.filePath, voiceUrl });
									if(Logger.DEBUG){
										Logger.info("EventRecordComplete voiceUrl "+voiceUrl+", filePath "+event.filePath);
									}
								}
							}
							// The server's message is shown whatever isSucceed holds, both on
							// success and on failure.
							ToastUtil.show(msg);
						}
						mActivity.dismissLoadingDialog();
					}

					@Override
					public void onFailure(String apiName, Throwable error, int statusCode, String strMsg) {
						ToastUtil.show(strMsg);
						mActivity.dismissLoadingDialog();
					}

					@Override
					public void onResponeStart(String apiName) {
						mActivity.showLoadingDialog("正在上传语音");
					}

					@Override
					public void onLoading(String apiName, long count, long current) {
					}

				});
	}

	private AudioManager mAudioManager;
	private VoicePlayer playSound;
	public void initPlay(){
		// Must run before play, reStart or onStart can do anything, since playSound and
		// mAudioManager stay null until then.
		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		playSound = new VoicePlayer();
		playSound.setPlayListener(new VoicePlayListener() {

			@Override
			public void rebackDefaultStatus() {
			
			}
			
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// On a player error, playback is stopped and the player released; returning false
				// lets MediaPlayer go on with its own error handling.
				stop();
				release();
				return false;
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				// stop also tells the page through playComplete that playback ended.
				stop();
			}

			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}

		});
	}
	
	@Override
	protected void onVisible(boolean isFirst) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Audio focus is requested on every start, but only after initPlay has run.
		if(mAudioManager != null)
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		// Both permanent and short focus loss stop playback; gain events and ducking are ignored.
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			 {
				if (audioStatus != AUDIO_STOP) {
					stop();
				}
			}
			break;
		}
	}
	private void play(String url) {
		// The page's startPlay script is queued before playback begins, so its UI can switch to
		// the playing state.
		runJs(JS_START_PLAY);
		audioStatus = AUDIO_PLAY;
		if(playSound != null)
		 playSound.play(url);
	}

	/**
	 * Marks the status as playing and resumes; it does nothing more when no player exists yet.
	 */
	public void reStart() {
		audioStatus = AUDIO_PLAY;
		if(playSound != null)
		 playSound.resume();
	}

	final void stop() {
		// playComplete is sent to the page even when there is no player, as on the first
		// onDestroy.
		runJs(JS_PLAY_OVER);
		if(playSound != null){
		try {
			playSound.stop();
		} catch (Exception e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}
		// audioStatus returns to AUDIO_STOP only when a player exists.
		audioStatus = AUDIO_STOP;}
	}
	final void release() {
		if(playSound != null)
			playSound.release();
	}
	/**
	 * Reports false before initPlay, so playVoice then skips the stop step.
	 */
	private boolean isPlaying() {
		if(playSound != null){
			return playSound.isPlaying();
		}
		return false;
	}
	
	/**
	 * Calls a page function with no arguments, for example javascript:startPlay().
	 */
	protected boolean runJs(String methodName) {
		return loadingJsUrl(formatJsMethod(methodName, null));
	}
	
	protected boolean runJs(String methodName, String[] args) {
		return loadingJsUrl(formatJsMethod(methodName, args));
	}
	
	/**
	 * Wraps every argument in single quotes and joins them with commas; args {"a'b", "c"} with
	 * name f give javascript:f('a\'b','c').
	 */
	protected String formatJsMethod(String methodName, String[] args) {
		String jsMethod = "javascript:";
		if (args == null) {
			jsMethod += methodName + "()";
		} else {
			String argsStr = "";
			for (int i = 0; i < args.length; i++) {
				// 转义引号和反斜杠，避免参数破坏JS语句
				String arg = args[i] == null ? null : args[i].replace("\\", "\\\\").replace("'", "\\'");
				argsStr += (i == 0) ? "'" + arg + "'" : ",'" + arg
						+ "'";
			}
			jsMethod += methodName + "(" + argsStr + ")";
		}
		return jsMethod;
	}
	
	/**
	 * Returns true only when a host activity exists and the network is up; otherwise the script is
	 * dropped, and playback state changes still go ahead.
	 */
	protected boolean loadingJsUrl(final String js) {
		boolean pageExist = false;
		if (mActivity != null && HttpUtils.isNetworkAvailable(mActivity)) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Posted so that the WebView is touched only on the handler's thread; any
						// exception is logged instead of thrown.
						webview.loadUrl(js);
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
			});
			pageExist = true;
		}
		return pageExist;
	}

	
	/**
	 * Matched against fromTag in onDestroy to decide whether the advert events are posted.
	 */
	private static final String ADVERT_URL = "advertUrl";
	/**
	 * Names of page JavaScript functions that runJs calls after voice upload, at playback start
	 * and at playback end.
	 */
	private  static final String JS_UPLOAD_VOICE = "uploadVoice";
	private  static final String JS_START_PLAY = "startPlay";
	private  static final String JS_PLAY_OVER = "playComplete";
	/**
	 * Matched against the API name passed to the listeners, so that only responses and cancels for
	 * this request are acted on.
	 */
	private static final String Url_say_hello = "/msg/sayHello";
	private static final String Url_upload_img =  "/photo/uploadImg";
	
}
