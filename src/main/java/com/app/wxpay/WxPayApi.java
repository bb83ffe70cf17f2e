/*
 * Wraps WeChat SDK payments behind one instance. The first getInstance call builds the API and
 * registers it with this package's app ID, and every later method uses that API. sendPayRequest
 * turns a JSON string into a PayReq and hands it to the SDK. getWXStatus reports whether WeChat
 * can take the payment, and getPayResultMessage turns an SDK error code into text for the user.
 */
package com.app.wxpay;

import android.content.Context;

import com.base.util.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayApi {

	private static Context appContext;
	private static WxPayApi instance = null;
	private IWXAPI wxApi;

	/**
	 * 单例 获得实例
	 */
	public static synchronized WxPayApi getInstance(Context context) {
		// Only the first caller's context is used; later calls get the same instance whatever
		// context they pass.
		if (instance == null) {
			instance = new WxPayApi(context.getApplicationContext());
			if (appContext == null) {
				appContext = context;
			}
		}

		return instance;
	}

	/**
	 * 创建微信API并将该app注册到微信
	 */
	private WxPayApi(Context context) {
		if (appContext == null) {
			appContext = context;
		}
		wxApi = WXAPIFactory.createWXAPI(appContext, WXPayConstants
				.getSharedInstance().getAppIdForPackage());
		wxApi.registerApp(WXPayConstants.getSharedInstance()
				.getAppIdForPackage());
	}

	/**
	 * 返回结果处理
	 */
	public String getPayResultMessage(int errcode) {
		String message;
		// Known codes 0 to -5 each have a message. Any other code falls back to the same text as
		// -1.
		switch (errcode) {
		case 0:
			message = "支付成功";
			break;
		case -1:
			message = "支付失败";
			break;
		case -2:
			message = "用户取消";
			break;
		case -5:
			message = "微信版本不支持";
			break;
		case -3:
			message = "发送失败";
			break;
		case -4:
			message = "认证失败";
			break;
		default:
			message = "支付失败";
			break;
		}
		return message;
	}

	/**
	 * 微信支付接口调用
	 * 
	 * @param payRequestString
	 *            支付请求JSONObject
	 * @return 成功调用返回true,否则返回false;
	 * */
	public boolean sendPayRequest(String payRequestString) {
		Logger.debug(payRequestString);
		boolean isSuccess = false;
		try {
			// Malformed JSON or a missing key throws JSONException, which is logged and leaves the
			// result false. orderId is carried in extData.
			JSONObject payRequestJObject = new JSONObject(payRequestString);
			if (payRequestJObject != null) {
				PayReq req = new PayReq();
				req.appId = payRequestJObject.getString("appid");
				req.partnerId = payRequestJObject.getString("partnerid");
				req.prepayId = payRequestJObject.getString("prepayid");
				req.nonceStr = payRequestJObject.getString("noncestr");
				req.timeStamp = payRequestJObject.getString("timestamp");
				req.packageValue = payRequestJObject.getString("package");
				req.sign = payRequestJObject.getString("sign");
				req.extData = payRequestJObject.getString("orderId");
				isSuccess = wxApi.sendReq(req);
				if (Logger.DEBUG) {
					Logger.debug("WXPaysendReq= " + isSuccess);
				}
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return isSuccess;
	}
	
	/**
	 * 获得微信SDK状态
	 * @return 0 调起正常，微信支付正常。1未安装微信。2 微信当前版本不支持最新支付规范。
	 */
	public int getWXStatus(){
		// Installation is checked first, so a missing app returns 1 before API support is tested.
		if (!wxApi.isWXAppInstalled()) {
			return 1;
		} else if (!wxApi.isWXAppSupportAPI()) {
			return 2;
		} else {
			return 0;
		}
	}
}
