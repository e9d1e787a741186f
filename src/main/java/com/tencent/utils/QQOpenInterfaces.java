/*
 * Drives QQ login, logout, sharing and profile loading through the Tencent SDK from one shared
 * instance, and reports login results to a Lua function. setActivity and setTencentInstance must
 * run first, because the requests use the stored activity and Tencent object. login stores the Lua
 * function handle and signs in when no session is valid. It then copies the returned tokens into
 * the static fields of QQOpenPayInfo, saves the openid and pay token to preferences, and loads the
 * profile. The profile reply, possibly after a re-authorization round, ends in loginSuccess or
 * loginFail; both call the stored Lua function on the GL thread with a JSON string.
 */
package com.tencent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QQOpenInterfaces {
	
	private static final String APP_NAME="口袋德州扑克";
	/**
	 * Created lazily by shareInterface; every caller shares its activity, Tencent object and Lua
	 * handle.
	 */
	private static QQOpenInterfaces mInstance = null;
	/**
	 * Public and static; onActivityResult skips forwarding while it is still null.
	 */
	public static Tencent mTencent=null;
	private Activity mActiveActivity = null;
	private QQAuth   mQQAuth = null;
	/**
	 * Set by each login call; a later call replaces it, and results still pending then go to the
	 * new handle.
	 */
	private int loginLuaFunc = 0;
	private int logoutLuaFunc = 0;
	
	public static QQOpenInterfaces shareInterface()
	{
		if(mInstance == null)
		{
			mInstance = new QQOpenInterfaces();
		}
		return mInstance;
	}
	
	public void setActivity(Activity activity)
	{
		mActiveActivity = activity;
	}
	
	/**
	 * Hands activity results to the SDK; results that arrive before setTencentInstance has stored
	 * an instance are dropped.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if(mTencent != null)
		{
			mTencent.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	public void setTencentInstance(Tencent tencent,QQAuth qqAuth)
	{
		mTencent=tencent;
		mQQAuth=qqAuth;
	}
	
	/**
	 * With a valid session this goes straight to loadSelfInfo; otherwise the SDK login opens with
	 * the two listed scopes, and loadSelfInfo runs from the listener on success. Either way the
	 * answer arrives later through loginSuccess or loginFail, not from this call.
	 */
	public void login(int luaFunc)
	{
		loginLuaFunc = luaFunc;
		if (!mTencent.isSessionValid())
		{
			IUiListener listener = new IUiListener()
	        {  
	            @Override  
	            public void onCancel()
	            {
	            	Log.i("Tencent", "cancel login qq ...");
	            	loginFail();
	            }
	            @Override  
	            public void onComplete(Object response)
	            {
	            		Log.i("Tencent", "complete login qq ...");
		                JSONObject loginresponse = (JSONObject) response;  	
		                try {
		                	// A missing key throws at that field, leaves the remaining fields
		                	// unset and fails the login.
		                	QQOpenPayInfo.qq_pay_token = loginresponse.getString("pay_token");
		                	QQOpenPayInfo.qq_pfkey = loginresponse.getString("pfkey");
		                	QQOpenPayInfo.qq_access_token = loginresponse.getString("access_token");
							String expires = loginresponse.getString("expires_in");
							QQOpenPayInfo.qq_openid =loginresponse.getString("openid");
							QQOpenPayInfo.qq_pf = loginresponse.getString("pf");
							// Installs the token and openid on the Tencent object, so the UserInfo
							// request in loadSelfInfo runs with this session through getQQToken.
							mTencent.setAccessToken(QQOpenPayInfo.qq_access_token, expires);
							mTencent.setOpenId(QQOpenPayInfo.qq_openid);
							SharedPreferences prefs=mActiveActivity.getSharedPreferences("QQINFO", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = prefs.edit();
							// Both keys go through one editor, so the single commit at the end
							// writes OPEN_ID and PAY_TOKEN together.
							editor.putString("OPEN_ID", QQOpenPayInfo.qq_openid);
							editor.putString("PAY_TOKEN", QQOpenPayInfo.qq_pay_token).commit();
						} catch (JSONException e) {
							e.printStackTrace();
							loginFail();
							return;
						}
		                
		                // Reached only when every field above was read; the profile request then
		                // decides between success and failure.
		                loadSelfInfo();
	            }  
	            @Override  
	            public void onError(UiError e)
	            {
	            	Log.i("Tencent", "error login qq ...errorMsg = " + e.errorMessage);
	            	loginFail();
	            }
	        };
	        mTencent.login(mActiveActivity, "get_simple_userinfo,add_topic", listener);
		}
		else
		{
			Log.i("Tencent", "logined!!!!!");
			loadSelfInfo();
		}
		
		Log.i("Tencent", "login qq");
	}
	
	public void logout()
	{
		mTencent.logout(mActiveActivity);
		Log.i("Tencent", "logout qq");
	}
	
	/**
	 * The cast requires the stored activity to be a Cocos2dxActivity. The Lua call is queued onto
	 * the GL thread with the JSON {"success":"0"}, and nothing is sent if building it throws.
	 */
	private void loginFail()
	{
		((Cocos2dxActivity)mActiveActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JSONObject dispatcher = new JSONObject();
				try {
					dispatcher.put("success", "0");
				} catch (Exception e) {
					Log.v("Error", e.getMessage());
					return;
				}
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginLuaFunc, dispatcher.toString());
			}
		});
	}
	
	/**
	 * Sends success, openid, nickname and a fixed loginpf of "7", all as strings. Unlike
	 * loginFail, an exception while building still sends whatever fields were already added.
	 */
	private void loginSuccess(final QQOpenUserInfo info)
	{
		((Cocos2dxActivity)mActiveActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JSONObject dispatcher = new JSONObject();
				try {
					dispatcher.put("success", "1");
					dispatcher.put("openid", info.qq_openid);
					dispatcher.put("nickname", info.qq_nickname);
					dispatcher.put("loginpf", "7");
				} catch (Exception e) {
					Log.v("Error", e.getMessage());

				}
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginLuaFunc, dispatcher.toString());
			}
		});
	}
	
	// qq_params holds "&&"-separated fields: title, summary, target url, image url
	public void shareQQ(String qq_params)
	{
		// split drops trailing empty strings, so the fourth field must be non-empty. For example,
		// "a&&b&&&&d" gives four fields, but "a&&b&&c&&" gives three, and reading index 3 throws.
		// Fields past the fourth are ignored.
		final String[] qqShareParams=qq_params.split("&&");
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", qqShareParams[0]);
		params.putString("summary", qqShareParams[1]);
		params.putString("targetUrl", qqShareParams[2]);
		params.putString("imageUrl", qqShareParams[3]);
		params.putString("appName", APP_NAME);
		params.putInt("cflag", 0);
		
		// This listener only logs; no result is reported back for QQ shares.
		final IUiListener listener = new IUiListener(){
			@Override  
			public void onCancel() 
			{
				Log.i("Tencent", "cancel login shareQQ ...");
			}

			@Override  
			public void onComplete(Object response)
			{
				Log.i("Tencent", "complete login shareQQ ...");
			}  

			@Override  
			public void onError(UiError e) 
			{
				Log.i("Tencent", "error login shareQQ ...errorMsg = " + e.errorMessage);
			}
		};
		
		// The SDK call runs on a new thread; params and listener are final so the runnable can
		// capture them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQQ(mActiveActivity, params, listener);
			}
		}).start();
		
		Log.i("Tencent", "shareQQ");
	}
	
	public void shareQzone(String qzone_params)
	{
		// Uses the same four-field format and split rules as shareQQ.
		final String[] qqShareParams=qzone_params.split("&&");
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", qqShareParams[0]);
		params.putString("summary", qqShareParams[1]);
		params.putString("targetUrl", qqShareParams[2]);
		// Qzone takes image URLs as a list; the fourth field becomes its only entry.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(qqShareParams[3]);
		params.putStringArrayList("imageUrl", imageUrls);
		params.putString("appName", APP_NAME);
		// Each outcome is reported through the native shareToQZoneCallback, which gets true only
		// on complete.
		final IUiListener listener = new IUiListener(){
			@Override  
			public void onCancel() 
			{
				Log.i("Tencent", "cancel login shareQzone ...");
				QQOpenCallbacks.shareToQZoneCallback(false);
			}

			@Override  
			public void onComplete(Object response) 
			{
				Log.i("Tencent", "complete login shareQzone ...");
				QQOpenCallbacks.shareToQZoneCallback(true);
			}  

			@Override  
			public void onError(UiError e)
			{
				Log.i("Tencent", "error login shareQzone ...errorMsg = " + e.errorMessage);
				QQOpenCallbacks.shareToQZoneCallback(false);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQzone(mActiveActivity, params, listener);
			}
		}).start();
		
		Log.i("Tencent", "shareQzone");
	}
	
	/**
	 * Requests the profile for the QQ token held by mTencent. Each reply ends in loginSuccess, in
	 * loginFail, or in a re-authorization whose listener reruns this method.
	 */
	public void loadSelfInfo()
	{
		IUiListener listener = new IUiListener()
        {  
            @Override  
            public void onCancel()
            {
            	Log.i("Tencent", "cancel load self info ...");
            	loginFail();
            }
            @Override  
            public void onComplete(Object response) 
            {
            	QQOpenUserInfo info = new QQOpenUserInfo();
                JSONObject json = (JSONObject) response;
                Log.i("Tencent", "complete load self info ..." + json.toString());
                // The openid comes from the Tencent object, not from the profile reply.
                info.qq_openid = mTencent.getOpenId();
                try {
                	if(json.has("ret"))
					{
						// ret 100030: request re-authorization, then reload
						if(json.getInt("ret")==100030){
							mTencent.reAuth(mActiveActivity, "get_simple_userinfo", mReAuthlistener);
							return;
						}else
						if(!json.getString("ret").equals("0")){
							Toast.makeText(mActiveActivity, "登录QQ失败，错误码：" + json.getString("ret"), Toast.LENGTH_SHORT).show();
							loginFail();
							return;
						}
					}
					if(json.has("nickname"))
					{
						
					}
					// A missing nickname throws here, and the catch only logs, so loginSuccess
					// still runs with a null nickname.
					info.qq_nickname = json.getString("nickname");
				} catch (JSONException e) {
					e.printStackTrace();
				}
                
                loginSuccess(info);
                Log.i("Tencent", "openid = " + info.qq_openid + "nickname = " + info.qq_nickname );
            }  
            @Override  
            public void onError(UiError e)
            {
            	Log.i("Tencent", "error load self info ...errorMsg = " + e.errorMessage);
            	loginFail();
            }
        };
	    UserInfo userInfo = new UserInfo(mActiveActivity, mTencent.getQQToken());
	    userInfo.getUserInfo(listener);
	}
	
	
	/**
	 * Used by reAuth. A reply with ret 0 reloads the profile; any other reply, an exception while
	 * reading it, an error or a cancel fails the login.
	 */
	IUiListener mReAuthlistener = new IUiListener() {		
		private QQOpenUserInfo info = new QQOpenUserInfo();
		
		@Override
		public void onError(UiError error) {
			Toast.makeText(mActiveActivity, "授权失败：" + error.errorMessage, 5).show();
			loginFail();
		}
		
		@Override
		public void onComplete(Object response) {
			JSONObject json = (JSONObject) response;
			
			try { 
				if( json.has("ret") && json.getInt("ret") == 0){
					loadSelfInfo();
				}else {
					loginFail();
				}
			}catch (Exception e) {
				loginFail();
			}
		}
		
		@Override
		public void onCancel() {
			Toast.makeText(mActiveActivity, "取消授权", 5).show();
			loginFail();
		}
	};
}
