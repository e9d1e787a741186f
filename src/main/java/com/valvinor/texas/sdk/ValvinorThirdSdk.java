package com.valvinor.texas.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The game's own order request: a GET off the main thread whose body is handed back on the UI
 * thread of the activity given to ValvinorInit.
 */
public class ValvinorThirdSdk {
	private static Activity mActivity = null;

	public static void ValvinorInit(Activity activity) {
		mActivity = activity;
	}

	public static void ValvinorHttpRequsetOrderid(final String url,
			final ValvinorSdkOrderInterface callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
					if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						Log.e("process", "order request failed: " + httpResponse.getStatusLine());
						return;
					}
					final String data = EntityUtils.toString(httpResponse.getEntity()).trim();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.HttpGetDataFinish(data);
						}
					});
				} catch (IOException e) {
					Log.e("process", "order request failed: " + e);
				}
			}
		}.start();
	}
}
