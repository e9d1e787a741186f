/*
 * Stand-in for the QQ Connect SDK's UserInfo (sign-in service, not served by any registry here). It
 * GETs the profile for the token over HTTP from the QQ open API, whose base URL the system property
 * qq.openapi.url overrides (runs and tests point it at this machine), and answers on the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		final String url = Uri.parse(System.getProperty("qq.openapi.url", "https://graph.qq.com"))
				.buildUpon().appendEncodedPath("user/get_user_info")
				.appendQueryParameter("oauth_consumer_key", token.getAppId())
				.appendQueryParameter("access_token", token.getAccessToken())
				.appendQueryParameter("openid", token.getOpenId()).build().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
					final JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(json);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(new UiError(-2, String.valueOf(e), url));
						}
					});
				}
			}
		}).start();
	}
}
