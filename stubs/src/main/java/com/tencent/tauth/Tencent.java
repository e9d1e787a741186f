/*
 * Stand-in for the QQ Connect SDK's Tencent (sign-in service, not served by any registry here). It
 * holds the session and hands each request to the QQ app (package com.tencent.mobileqq) as an
 * Intent started for result: "scope" for a sign-in, the share Bundle's keys for a share. QQ's answer
 * comes back through onActivityResult: RESULT_OK with the JSON in "response", or without it an
 * error in "error_code" and "error_msg"; any other result is a cancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final int REQUEST_LOGIN = 0x5101;
	private static final int REQUEST_REAUTH = 0x5102;
	private static final int REQUEST_SHARE_QQ = 0x5103;
	private static final int REQUEST_SHARE_QZONE = 0x5104;

	private final String appId;
	private final Map<Integer, IUiListener> listeners = new HashMap<Integer, IUiListener>();
	private String accessToken;
	private long expiresAt;
	private String openId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** expiresIn: seconds from now, as QQ answers it. */
	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	public QQToken getQQToken() {
		return new QQToken(appId, accessToken, openId);
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public void logout(Context context) {
		accessToken = null;
		expiresAt = 0;
		openId = null;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		request(activity, "login", scope, null, REQUEST_LOGIN, listener);
	}

	public void reAuth(Activity activity, String scope, IUiListener listener) {
		request(activity, "reauth", scope, null, REQUEST_REAUTH, listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		request(activity, "share_qq", null, params, REQUEST_SHARE_QQ, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		request(activity, "share_qzone", null, params, REQUEST_SHARE_QZONE, listener);
	}

	private void request(final Activity activity, String action, String scope, Bundle params,
			final int requestCode, IUiListener listener) {
		final Intent intent = new Intent(QQ_PACKAGE + "." + action).setPackage(QQ_PACKAGE);
		intent.putExtra("client_id", appId);
		if (scope != null) {
			intent.putExtra("scope", scope);
		}
		if (params != null) {
			intent.putExtras(params);
		}
		listeners.put(requestCode, listener);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, requestCode);
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		IUiListener listener = listeners.remove(requestCode);
		if (listener == null) {
			return false;
		}
		Intent answer = data == null ? new Intent() : data;
		String response = answer.getStringExtra("response");
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel();
		} else if (response == null) {
			listener.onError(new UiError(answer.getIntExtra("error_code", -1), answer.getStringExtra("error_msg"), null));
		} else {
			try {
				listener.onComplete(new JSONObject(response));
			} catch (JSONException e) {
				listener.onError(new UiError(-4, e.getMessage(), response));
			}
		}
		return true;
	}
}
