/*
 * Connects game calls to the payment SDK and to the login and share helpers, running that work
 * through one static Handler. The static entry points (share, login, order, back) only store
 * values or post messages, and the handler built by initHandler does the work on its own thread.
 * initHandler must run before any static entry point, because each of them posts to the handler.
 * initInterface must run before the share, pay and close messages, because it stores the activity
 * they use; it also posts SDK_INIT, which registers the SDK callbacks and calls the SDK's init. On
 * the order path, a server order id leads to HANDLE_SDK_PAY; on the login path, the result goes to
 * a stored Lua function.
 */
package com.valvinor.texas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.valvinor.texas.interfaces.SDKInterface;
import com.valvinor.texas.sdk.ValvinorSdkOrderInterface;
import com.valvinor.texas.sdk.ValvinorThirdSdk;
import com.valvinor.texas.wxapi.WXEntryActivity;
import com.valvinor.texas.wxapi.WeixinManager;
import com.tencent.utils.QQOpenInterfaces;
import com.tencent.utils.QQOpenRequests;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Const;
import org.cocos2dx.lua.vo.ShareWechatMessageData;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkInterfaceImpl implements SDKInterface {
	private static final int SDK_INIT = 0;
	private static final int HANDLE_SDK_PAY = 1;
	private static final int HANDLE_LOGIN = 2;
	private static final int HANDLE_LOGOUT = 3;
	private static final int HANDLE_SMS_PAY = 4;
	private static final int HANDLE_ORDER_FAIL = 5;

	private static final int HANDLER_CHECK_COMPLETE = 6;
	private static final int HANDLER_CLOSE = 7;

	private static final int HANDLE_SHARE_WECHAT_MESSAGE = 121;

	// 登陆回调函数
	public static int luaLoginHandler = 0;
	/**
	 * These fields keep the values of the last order for reading elsewhere; the pay path uses its
	 * own copy carried in the message.
	 */
	public static String pay_callback_url;
	private static String prices;
	private static String des;
	private static String proid;
	public String userid;

	private static Activity texasActivity = null;
	private QQOpenRequests qqRequest;
	/**
	 * Shared by all static entry points; it stays null until initHandler runs, and any post made
	 * before then throws a NullPointerException.
	 */
	private static Handler handler = null;

	public void initHandler() {
		// The handler binds to the looper of the thread that calls initHandler; MainActivity calls
		// it from onCreate, so every case below runs on the main thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_INIT:
					init();
					break;
				case HANDLE_SDK_PAY:
					// obj is the order id, price, description and callback url of that order,
					// as androidOrderHandler got them.
					String[] order = (String[]) msg.obj;
					// For example, obj {"1234","600","Chips","url"} becomes
					// uc9game_pay("600","Chips","1234","url"), so the price, description, order id
					// and notify url each reach the right parameter.
					uc9game_pay(order[1], order[2], order[0], order[3]);
					break;
				case HANDLE_LOGIN:
					login_guest();
					break;
				case HANDLE_SHARE_WECHAT_MESSAGE:
					ShareWechatMessageData data = (ShareWechatMessageData) msg.obj;
					WXEntryActivity.ShowWeiXinSendRequestView(data.sLoginType, data.sShareURL, null,
							data.sRequestType, texasActivity, data.sPhotoName, data.sTitle,
							data.sDescription, data.luaFunc);
					break;
				case HANDLER_CHECK_COMPLETE:
					Log.e("process", "HANDLER_CHECK_COMPLETE");
					break;
				case HANDLER_CLOSE:
					// Only status code 10 from the exit callback finishes texasActivity; any other
					// code leaves the game running.
					UCGameSdk.defaultSdk().exit(texasActivity,
							new UCCallbackListener<String>() {
								public void callback(int statuscode, String arg1) {
									if (10 == statuscode) {
										texasActivity.finish();
									}
								}
							});
					break;
				default:
					break;
				}
			}
		};
	}

	public static void shareWechatToTimeline(String shareUrl, String icon,
			String title, String des, int func) {
		Log.v("WECHAT", "shareWechatToTimeline " + shareUrl + "#" + icon + "#"
				+ title + "#" + des);
		Message msg = new Message();
		ShareWechatMessageData data = new ShareWechatMessageData();
		// This method differs from shareWeChatToFriends only in sRequestType, which is 1 here and
		// 0 there.
		data.sLoginType = 0;
		data.sRequestType = 1;
		data.sShareURL = shareUrl;
		data.sTitle = title;
		data.sDescription = des;
		data.sPhotoName = icon;
		data.luaFunc = func;
		msg.obj = data;
		msg.what = HANDLE_SHARE_WECHAT_MESSAGE;
		// Posting moves the share onto the handler's thread, where texasActivity is passed to
		// WXEntryActivity.
		handler.sendMessage(msg);
	}

	private void login_guest() {
		Log.e("process", "LOGIN_XM");
		Log.i("process", "Login call ");
		if (texasActivity != null) {
			Log.e("process", "texasActivity not null");
		} else {
			Log.e("process", "texasActivity is null");
		}

		Log.e("process", "finishLoginProcess");
		// The login always reports success, with an empty openid and extraData and fixed loginpf
		// and loginway values, and it never calls an outside login service.
		JSONObject obj = new JSONObject();
		try {
			obj.put("success", "1");
			obj.put("openid", "");
			obj.put("extraData", "");
			obj.put("loginpf", "1");
			obj.put("loginway", 1);

		} catch (Exception e) {
			Log.e(Const.LOGTAG, "" + e.getMessage());
		}
		final String jsonStr = obj.toString();
		final Cocos2dxActivity appActivity = (Cocos2dxActivity) AppActivity.context;
		// The Lua callback is run through runOnGLThread on the game's GL thread, not on the
		// handler's thread.
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLoginHandler,
						jsonStr);
			}
		});

	}

	public static void shareWeChatToFriends(String shareUrl, String icon,
			String title, String des, int func) {
		Log.v("WECHAT", "shareWeChatToFriends " + shareUrl + "#" + icon + "#"
				+ title + "#" + des);
		Message msg = new Message();
		ShareWechatMessageData data = new ShareWechatMessageData();
		data.sLoginType = 0;
		data.sRequestType = 0;
		data.sShareURL = shareUrl;
		data.sTitle = title;
		data.sDescription = des;
		data.sPhotoName = icon;
		data.luaFunc = func;
		msg.obj = data;
		msg.what = HANDLE_SHARE_WECHAT_MESSAGE;
		handler.sendMessage(msg);
	}

	public static void wechatLogin(int func) {
		WeixinManager.loginWX(func);
	}

	/**
	 * QQ登出
	 */
	public static void logout() {
		// 退出qq
		QQOpenRequests.logoutQQ();
	}

	public static void texasThirdPartyLoginHandle(int loginCallBack) {
		// This is stored statically before posting because login_guest reads luaLoginHandler; it
		// does not read msg.arg1.
		luaLoginHandler = loginCallBack;
		Log.e("process", "texasThirdPartyLoginHandle");
		Message msg = new Message();
		msg.what = HANDLE_LOGIN;
		msg.arg1 = loginCallBack;
		handler.sendMessage(msg);
	}

	public static void androidOrderHandler(String smsOrderUrl,
			String commonOrderUrl, String oppo_pay_url, String productId, int pric,
			String desc, int chipType, int uid) {
		pay_callback_url = oppo_pay_url;
		prices = "" + pric;
		des = desc;
		proid = productId;
		Log.e("process", "androidOrderHandler--" + oppo_pay_url);
		// The request is asynchronous, so the order id arrives later in HttpGetDataFinish and this
		// method returns before any payment starts.
		ValvinorThirdSdk.ValvinorHttpRequsetOrderid(commonOrderUrl,
				new ValvinorSdkOrderInterface() {

					@Override
					public void HttpGetDataFinish(String data) {
						// A non-numeric body fails the order. Zero or negative ids start no
						// payment.
						int num;
						try {
							// For example, "1234" parses to 1234 and posts HANDLE_SDK_PAY; "0" or
							// "-5" do nothing; "abc" is caught and returns.
							num = Integer.parseInt(data);
						} catch (NumberFormatException e) {
							return;
						}
						if (num > 0) {
							Log.e("process", "data==" + data);
							Message msg = new Message();
							msg.what = HANDLE_SDK_PAY;
							// The price is sent as text: an int of 600 becomes "600", the
							// order_amount passed to the SDK.
							msg.obj = new String[] { data, "" + pric, desc, oppo_pay_url };
							handler.sendMessage(msg);
						}

					}

				});

	}

	public static String luaPressBack() {
		// "true" is returned at once, before the SDK's exit callback decides whether the activity
		// finishes.
		handler.sendEmptyMessage(HANDLER_CLOSE);
		return "true";
	}

	public static void submitdata(String username, int userid, int level) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onSNewIntent(Intent data) {

	}

	@Override
	public void initInterface(Activity activity) {
		// Kept statically for the handler cases that need an Activity (close, share and pay),
		// which run after this method returns.
		texasActivity = activity;
		ValvinorThirdSdk.ValvinorInit(texasActivity);

		qqRequest = new QQOpenRequests(activity);
		// 初始化
		qqRequest.prepare();

		// SDK_INIT is posted rather than called, so init runs on the handler's thread after
		// qqRequest is prepared.
		handler.sendEmptyMessage(SDK_INIT);
	}

	private void init() {
		// Listener 1 gets payment responses: type 100 only logs, and type 101 sets the message to
		// "00" and logs the parsed order data; errors are only logged.
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {

			@Override
			public void onSuccessful(int code, Response response) {
				if (response.getType() == 100) {
					Log.e("process", "支付初始化成功啦!");
				} else if (response.getType() == 101) {
					// cp 处理回到结果
					response.setMessage("00");
					try {
						if (!TextUtils.isEmpty(response.getData())) {
							JSONObject object = new JSONObject(
									response.getData());
							String cpOrderId = object
									.getString("CP_ORDER_ID");
							String tradeid = object.getString("TRADE_ID");
							String payMoney = object.getString("PAY_MONEY");
							String paytype = object.getString("PAY_TYPE");
							String status = object.getString("ORDER_STATUS");
							String paytime = object
									.getString("ORDER_FINISH_TIME");
							String proName = object.getString("PRO_NAME");
							String ext = object.optString("EXT_INFO");
							String attr = object.optString("ATTACH_INFO");
							Log.e("process", "data=" + object);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(SDKError error) {
				String errorMsg = error.getMessage();
				if (TextUtils.isEmpty(errorMsg)) {
					// SDK内部出错。
				}
				Log.e("process", "onErrorResponse" + error);
			}
		});
		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String response) {
				switch (code) {
				case 0:
					Log.e("process", "UCGameSDKStatusCode SUCCESS");
					break;
				default:
					break;
				}
			}
		});

		try {
			Bundle bundle = new Bundle();
			// Any exception from the SDK's init is only logged, and the game goes on.
			UCGameSdk.defaultSdk().init(texasActivity, bundle);
		} catch (Exception e) {
			Log.e("process", "payInitData==" + e.toString());
		}
	}

	private void uc9game_pay(String price, String desp, String orderid,
			String pay_url) {
		// The extras carry the order id, price text, notify url, product description and a fixed
		// app name into SDKCore.pay.
		Intent ucIntent = new Intent();
		ucIntent.putExtra("cp_order_id", orderid);
		ucIntent.putExtra("order_amount", price);
		ucIntent.putExtra("notify_url", pay_url);
		ucIntent.putExtra("app_name", "口袋德州扑克");
		ucIntent.putExtra("product_name", desp);
		try {
			SDKCore.pay(texasActivity, ucIntent, new SDKCallbackListener() {

				@Override
				public void onSuccessful(int code, Response response) {
					if (response.getType() == 100) {

					} else if (response.getType() == 101) {
						// cp 处理回到结果
						response.setMessage("00");
					}
				}

				@Override
				public void onErrorResponse(SDKError error) {
					String errorMsg = error.getMessage();
					if (TextUtils.isEmpty(errorMsg)) {
						// A default text is put in when the SDK error has no message, so the log
						// line is never empty.
						errorMsg = "SDK occur error!";
					}
					Log.e("process", "SDKError_pay==" + errorMsg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 实现第三方activity 返回接口
	 */
	@Override
	public void activityResultHandler(int requestCode, int resultCode,
			Intent data) {
		// Every activity result goes to QQOpenInterfaces only, whatever its requestCode.
		QQOpenInterfaces.shareInterface().onActivityResult(requestCode,
				resultCode, data);
	}

	public boolean onPressBack() {
		// Always returns false.
		return false;
	}

}
