/*
 * Carries WeChat requests and responses between the game and WeiXinAPICall.
 * ShowWeiXinSendRequestView keeps the request parameters in static fields and starts this
 * activity. onCreate passes the launching intent to WeiXinAPICall, and onStart hands it the stored
 * parameters, issues the request and finishes. When WeChat answers, onResp passes a login code to
 * WeixinManager, reloads any stored web view, and runs the pending Lua completion function once on
 * the GL thread. weixinLogin only delegates to WeixinManager.loginWX.
 */
package com.valvinor.texas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valvinor.texas.component.webview.WebViewActivity;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static WebViewActivity sWebViewActivity;
	private static int sLoginType;
	private static String sShareURL;
	private static String sPhotoName;
	private static int sRequestType;
	private static String sTitle;
	private static String sDescription;
	private static Activity sContext;
	/**
	 * A Lua handle that is called and released after a successful response; 0 means none is
	 * pending.
	 */
	private static int completedLuaFunc = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("WXEntryActivity", "WXEntryActivity.onCreate");
		WeiXinAPICall.getInstance().handlerIntent(getIntent(), this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("WXEntryActivity", "WXEntryActivity.onStart");
		WeiXinAPICall.getInstance().setShareParams(sLoginType, sShareURL);
		WeiXinAPICall.getInstance().setWebViewActivity(sWebViewActivity);
		WeiXinAPICall.getInstance().setSharePhotoName(sPhotoName);
		Log.e("process", "sRequestType==" + sRequestType);
		Log.e("process", "sTitle==" + sTitle);
		Log.e("process", "sDescription==" + sDescription);
		// The request is built from the static fields, so ShowWeiXinSendRequestView must have
		// stored them first; the activity finishes right after sending.
		WeiXinAPICall.getInstance().handler_weixin_request(sRequestType, WXEntryActivity.this, sTitle, sDescription);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("WXEntryActivity", "WXEntryActivity.onDestroy");
	}

	@Override
	public void onReq(BaseReq req) {
		Log.v("WeChatInfo", "rep info transaction = " + req.transaction);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.v("WeChatInfo", "resp info errorcode = " + resp.errCode + " errormessage = " + resp.errStr);
		finish();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (resp.getType() == 5) {

					Log.v("微信", "支付成功");
				}
				if (resp.getType() == 1) {
					Log.i("微信", "授权成功");
					// A successful response of this type is cast to an auth response, and its code
					// is handed to the Lua login callback.
					SendAuth.Resp newResp = (SendAuth.Resp) resp;
					String code = newResp.code;
					WeixinManager.call_lua_back(code);
					//调用lua代码
				}
				// Only ERR_OK responses reach the reload and the completion call.
				if (null != sWebViewActivity)
					sWebViewActivity.reloadWebView();
				((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// Calling, releasing and then zeroing the handle makes the completion
						// function run at most once.
						if (completedLuaFunc != 0) {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(completedLuaFunc, "");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(completedLuaFunc);
							completedLuaFunc = 0;
						}
					}
				});

				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.e("WeChatInfo", "ERR_USER_CANCEL");
				break;
		}

		// The web view reference is dropped after every response, whatever its error code.
		sWebViewActivity = null;
	}

	/**
	 * The parameters are held in static fields because the intent carries no extras; a second call
	 * before onStart overwrites the first.
	 */
	public static void ShowWeiXinSendRequestView(int login_Type, String url, WebViewActivity web_Activity, int request_Type, Activity activity, String icon_name, String title, String description, int _completedLuaFunc) {
		sLoginType = login_Type;
		sShareURL = url;
		sWebViewActivity = web_Activity;
		sRequestType = request_Type;
		sPhotoName = icon_name;
		sTitle = title;
		sDescription = description;
		completedLuaFunc = _completedLuaFunc;
		Intent intent = new Intent();

		intent.setClass(activity, WXEntryActivity.class);

		activity.startActivity(intent);
	}

	public static void weixinLogin(int call_back) {
		WeixinManager.loginWX(call_back);
	}

}
