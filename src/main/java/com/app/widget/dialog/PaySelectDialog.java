/*
 * Lets the user pick one of three products and pay for it with either the wx button or the Alipay
 * button. newInstance stores showType and visitUserId as arguments. onCreateView reads them, wires
 * the click listeners, shows the wx button only when the config flag is "1", and preselects a
 * product. A pay click that passes checkAndLockPay sends a request for the selected product and
 * notifies the PayTypeListener. onSuccess then starts the wx SDK or H5 flow on the handler or
 * calls the Alipay SDK, or else shows the server message. activity is set only in showDialog and
 * the ApiListener methods use it, so the dialog must be shown through showDialog.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.msp.NativeAliPay;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.model.PayUrlCfg;
import com.app.model.request.BfbPayRequest;
import com.app.model.request.PayAlipayRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.PayAlipayResponse;
import com.app.model.response.PayWXResponse;
import com.app.ui.ALWBaseActivity;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

public class PaySelectDialog extends DialogFragment implements View.OnClickListener,
		ApiListener {

	/**
	 * Set only by selectPayType, so it always holds one of the three product constants.
	 */
	private String selectedProductId;
	private PayTypeListener listener;
	/**
	 * Assigned only in showDialog.
	 */
	ALWBaseActivity activity;
	private LinearLayout foreverLayout;
	private LinearLayout monthlyLayout;
	private LinearLayout unlockLayout;
	private LinearLayout unlockBodyLayout;
	private TextView wxButton;
	private TextView alipayButton;
	private final String foreverType = "1";
	private final String monthlyType = "2";
	private final String foreverProductId = "453CBC19D9723EEB";
	private final String monthlyProductId = "92D261F9E278042D";
	private final String unlockProductId = "7B8A521BAF16FB23";
	private String showType;
	private int visitUserId = 0;
	/**
	 * Bound to the looper of the thread that creates the dialog; it runs the pay tasks and the
	 * delayed lock reset.
	 */
	public Handler handler = new Handler();

	public static PaySelectDialog newInstance(String showType, int visitUserId) {
		PaySelectDialog dialog = new PaySelectDialog();
		Bundle bundle = new Bundle();
		bundle.putString("showType", showType);
		bundle.putInt("visitUserId", visitUserId);
		dialog.setArguments(bundle);
		return dialog;
	}

	public void setListener(PayTypeListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs the arguments from newInstance; a dialog built with the plain constructor has
		// none.
		showType = getArguments().getString("showType");
		visitUserId = getArguments().getInt("visitUserId");
		View v = inflater.inflate(LayoutIds.pay_select_dialog, container, false);
		unlockBodyLayout = (LinearLayout) v
				.findViewById(AppResourceIds.ll_pay_select_unlock_body);
		foreverLayout = (LinearLayout) v
				.findViewById(AppResourceIds.ll_pay_select_forever);
		monthlyLayout = (LinearLayout) v
				.findViewById(AppResourceIds.ll_pay_select_monthly);
		unlockLayout = (LinearLayout) v
				.findViewById(AppResourceIds.ll_pay_select_unlock);
		wxButton = (TextView) v.findViewById(AppResourceIds.tv_pay_select_wx);
		alipayButton = (TextView) v
				.findViewById(AppResourceIds.tv_pay_select_alipay);

		if ("3".equals(showType)) {
			unlockBodyLayout.setVisibility(View.GONE);// 不显示解锁的档面了，都走默认的
		} else {
			unlockBodyLayout.setVisibility(View.GONE);
		}
		foreverLayout.setOnClickListener(this);
		monthlyLayout.setOnClickListener(this);
		unlockLayout.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		alipayButton.setOnClickListener(this);

		// The wx button shows only when the config holds a pay config whose flag equals "1"; a
		// missing config or pay config hides it.
		if (isWxPayShown()) {
			wxButton.setVisibility(View.VISIBLE);
		} else {
			wxButton.setVisibility(View.GONE);
		}
		// Preselects a product: "1" picks forever, "2" picks monthly, and any other value,
		// including null, picks unlock.
		selectPayType(showType);
		return v;

	}

	private boolean isWxPayShown() {
		boolean isShown = false;
		GetConfigInfoResponse configInfo = ALWApplication.getInstance()
				.getConfigInfo();
		if (configInfo != null) {
			PayUrlCfg payCfg = configInfo.getPayUrlCfg();
			if (payCfg != null) {
				isShown = "1".equals(payCfg.getIsShowWxPay());
			}
		}
		return isShown;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == AppResourceIds.ll_pay_select_forever) {
			selectPayType(foreverType);
		} else if (viewId == AppResourceIds.ll_pay_select_monthly) {
			selectPayType(monthlyType);
		} else if (viewId == AppResourceIds.ll_pay_select_unlock) {
			selectPayType("3");
		} else if (viewId == AppResourceIds.tv_pay_select_wx) {// 微信
			// The wx path closes the dialog before sending, and the Alipay path closes it after
			// sending; the response handling uses activity and handler, not this dialog's views.
			dismiss();
			if (checkAndLockPay()) {
				PayAlipayRequest request = new PayAlipayRequest(
						selectedProductId, visitUserId);
				RequestManager.getInstance().send(request,
						PayWXResponse.class, this);
				// The listener hears of the click only when checkAndLockPay let the request
				// through.
				if (listener != null) {
					listener.onWeixinClick();
				}
			}
		} else if (viewId == AppResourceIds.tv_pay_select_alipay) {
			if (checkAndLockPay()) {
				PayAlipayRequest request = new PayAlipayRequest(
						selectedProductId, visitUserId);
				RequestManager.getInstance().send(request,
						PayAlipayResponse.class, this);
				if (listener != null) {
					listener.onAlipayClick();
				}
			}
			dismiss();
		}
	}
	/**
	 * Posted to the handler so the SDK call runs on the handler's thread after onSuccess returns.
	 */
	private void startWxSdkPay(String params) {
		handler.post(new StartPayTask(this, params));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent);
	}

	@Override
	public void dismiss() {
		// Tries the state-loss variant first and falls back to plain dismiss if that throws.
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	/**
	 * Exactly one of the three layouts gets the selected background, matching selectedProductId.
	 */
	private void selectPayType(String showType) {
		if (foreverType.equals(showType)) {
			selectedProductId = foreverProductId;
			foreverLayout.setBackgroundResource(DrawableResources.pay_select_selected_bg);
			monthlyLayout.setBackgroundResource(DrawableResources.pay_select_default_bg);
			unlockLayout.setBackgroundResource(DrawableResources.pay_select_default_bg);
		} else if (monthlyType.equals(showType)) {
			selectedProductId = monthlyProductId;
			foreverLayout.setBackgroundResource(DrawableResources.pay_select_default_bg);
			monthlyLayout.setBackgroundResource(DrawableResources.pay_select_selected_bg);
			unlockLayout.setBackgroundResource(DrawableResources.pay_select_default_bg);
		} else {
			selectedProductId = unlockProductId;
			foreverLayout.setBackgroundResource(DrawableResources.pay_select_default_bg);
			monthlyLayout.setBackgroundResource(DrawableResources.pay_select_default_bg);
			unlockLayout.setBackgroundResource(DrawableResources.pay_select_selected_bg);
		}
	}

	/**
	 * Set by checkAndLockPay to block repeated pay clicks.
	 */
	boolean requestPending = false;

	/**
	 * Returns whether no request was already pending and marks one as pending. Example: a click at
	 * 0 ms returns true and a second click at 200 ms returns false. Each call posts another
	 * ResetPayingFlagTask for 500 ms later, and calls return false until requestPending is false
	 * again.
	 */
	protected boolean checkAndLockPay() {
		boolean isPending = requestPending;
		requestPending = true;

		handler.postDelayed(new ResetPayingFlagTask(this), 500);

		return !isPending;
	}

	@Override
	public void onResponeStart(String apiName) {
		// Both pay endpoints show the same loading text.
		if ("/pay/wxpayClient".equals(apiName)) {
			activity.showLoadingDialog("下单中...");
		}else if("/pay/alipayClient".equals(apiName)){
			activity.showLoadingDialog("下单中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		// The loading dialog is hidden for every api name, including names that are not pay
		// endpoints.
		activity.dismissLoadingDialog();
		Logger.log("Test", "onSuccess--apiName:" + apiName);
		if ("/pay/wxpayClient".equals(apiName)) {
			// instanceof also rejects a null response.
			if (!(obj instanceof PayWXResponse)) {
				return;
			}
			PayWXResponse wxResponse = (PayWXResponse) obj;
			if (wxResponse != null) {
				String ret = wxResponse.getCode();
				String msg = wxResponse.getMsg();
				// A code of "0" only shows the message. Any other code goes on to the payload,
				// where wxChannelType "1" starts the SDK flow, "2" starts the H5 flow, and any
				// other value does nothing.
				if("0".equals(ret)){
					ToastUtil.show(msg);
				}else{
					String data = wxResponse.getData();
					String wxChannelType = wxResponse.getWxChannelType();
					if (!StringUtils.isEmpty(data)) {
						Logger.log("Test", "调起WXSDK:" + data);
						if ("1".equals(wxChannelType)) {
							startWxSdkPay(data);
						} else if ("2".equals(wxChannelType)) {
							startWxH5Pay(data);
						}
					} else {
						Logger.log("Test", "data== null");
					}
				}				
			} else {
				Logger.log("Test", "wxResponse== null");
			}
		} else if ("/pay/alipayClient".equals(apiName)) {
			if (!(obj instanceof PayAlipayResponse)) {
				return;
			}

			PayAlipayResponse alipayResponse = (PayAlipayResponse) obj;
			if (alipayResponse != null) {
				String msg = alipayResponse.getMsg();
				if (StringUtils.isEmpty(msg)) {// msg为空：成功
					String ret = alipayResponse.getRet();
					String orderNo = alipayResponse.getOrderId();
					Logger.log("Test", "调起支付宝SDK:" + ret);
					// ret is passed as the pay string to the Alipay SDK together with the order
					// id.
					NativeAliPay.getInstance(activity).pay(ret,
							orderNo);
				} else {
					ToastUtil.show(msg);
				}
			} else {
				Logger.log("Test", "alipayResponse== null");
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode,
			String msg) {
		// Failures of the pay endpoints only hide the loading dialog; no message is shown.
		Logger.log("Test", "onFailure--apiName:" + apiName);
		if ("/pay/wxpayClient".equals(apiName)) {
			activity.dismissLoadingDialog();
		} else if ("/pay/alipayClient".equals(apiName)) {
			activity.dismissLoadingDialog();
		}
	}
	private void startWxH5Pay(String data) {
		// Like startWxSdkPay, it posts to the handler instead of running inline.
		handler.post(new WxPayCheckTask(this, data));
	}

	/**
	 * Returns null for an empty string or for JSON that Gson cannot parse; a parse error is
	 * printed.
	 */
	final BfbPayRequest parseBfbRequest(String result) {
		if (!StringUtils.isEmpty(result)) {

			BfbPayRequest request = null;
			try {
				Gson gson = new Gson();
				request = gson.fromJson(result, BfbPayRequest.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return request;
		}
		return null;
	}
	
	public void showDialog(FragmentManager manager, Context context) {
		// The cast throws ClassCastException if the context is not an ALWBaseActivity; when the
		// activity is finishing or the manager is null, nothing is shown.
		activity = (ALWBaseActivity) context;
		if (activity == null || activity.isFinishing() || manager == null) {
			return;
		}
		try {
			if (!isAdded()) {
				show(manager, "dialog");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (!isAdded()) {
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(this, "dialog");
				transaction.commitAllowingStateLoss();
			}
		}

	}
	@Override
	public void show(FragmentManager manager, String tag) {
		// If show throws IllegalStateException, the dialog is added with commitAllowingStateLoss,
		// and a failure of that commit is printed and ignored.
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, tag);
			try {
				transaction.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

}
