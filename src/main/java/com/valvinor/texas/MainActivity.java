/*
 * Shows the splash layout, then starts the game activity after a short delay, sending a one-time
 * start report on the first launch. Each onResume posts AD_COUNT after 1000 ms, and onPause
 * removes it again. When AD_COUNT runs on a first launch, it saves the First_Login flag, sends the
 * report on a background thread, and posts START_APP 1000 ms after the request ends; on later
 * launches it posts START_APP after 1500 ms. START_APP opens AppActivity and finishes this
 * activity. onCreate also builds an SdkInterfaceImpl, calls its initHandler, and registers it with
 * SDKInterfaceManager.
 */
package com.valvinor.texas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.valvinor.texas.manager.SDKInterfaceManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lua.AppActivity;
import org.tools.device.AppUtils;
import org.tools.device.DeviceHelper;

public class MainActivity extends Activity {
	/**
	 * Opened in onCreate, so it is set before onResume can post the AD_COUNT message that reads
	 * it.
	 */
	private SharedPreferences settings;

	private static final int START_APP = 1;
	private static final int AD_COUNT = 2;
	private Activity context;

	/**
	 * "-1" means no First_Login value has been read yet. onCreate replaces it with the stored
	 * value, which defaults to "-1", and the first launch's report sets it to "1".
	 */
	private String flag = "-1";

	/**
	 * Handles both message kinds on the main thread; the report thread posts START_APP back
	 * through this same handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AD_COUNT: {
				// The First_Login flag is saved before the report is sent. Later launches, and a
				// resume during this one, skip the report even if this request fails.
				if (flag.equals("-1")) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("First_Login", "1");
					editor.commit();
					flag = "1";
					new Thread() {
						@Override
						public void run() {
							String url = "http://api.example/pkpoker/mobile/api.php?c=home&a=onlogs&";
							// The concatenation with an empty string always yields a String, so a
							// null device id is sent as the text "null".
							String dvid = "" + DeviceHelper.GetDeviceId(context);
							String appid = AppUtils.GetMetaData(context,
									"CHANNEL_ID");
							String netWork = DeviceHelper
									.Net_environment(context);
							String SystemVersion = Uri.encode(DeviceHelper
									.GetSystemVersion());
							// A missing CHANNEL_ID meta-data entry falls back to a fixed channel
							// id, so the query string always has an appid.
							if (appid == null) {
								Log.e("process", "appid==" + appid);
								appid = "9";
							}
							String version = Uri.encode("" + AppUtils.GetAppVersion(context));
							String dvName = Uri.encode(DeviceHelper.GetDeviceName());
							url += "s=start&dvid=" + dvid + "&appid=" + appid
									+ "&version=" + version + "&dvName="
									+ dvName + "&netWork=" + netWork
									+ "&SystemVersion=" + SystemVersion;
							Log.e("process", "url==" + url);
							HttpGet httpGet = new HttpGet(url);
							HttpResponse httpResponse;
							try {
								// A new client is made for each report; any failure is only
								// printed, and the code below still runs.
								httpResponse = new DefaultHttpClient()
										.execute(httpGet);
								if (httpResponse.getStatusLine()
										.getStatusCode() == HttpStatus.SC_OK) {
									Log.v("ADCOUNT", "Send start data completed");
								}
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// START_APP is posted whatever the report's outcome, so the splash
							// leaves even when the request fails.
							Message msg = new Message();
							msg.what = START_APP;
							handler.sendMessageDelayed(msg, 1000);

						}
					}.start();

				} else {
					Message msg2 = new Message();
					msg2.what = START_APP;
					// On a later launch the splash shows for about 1000 ms (AD_COUNT) plus 1500
					// ms, which is 2500 ms in total.
					handler.sendMessageDelayed(msg2, 1500);
				}
			}
				break;
			case START_APP: {
				// A pause and resume after AD_COUNT ran queue another START_APP; the first opens
				// the game.
				if (isFinishing()) {
					break;
				}
				Intent intent = new Intent(MainActivity.this, AppActivity.class);
				startActivity(intent);
				finish();
			}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 保持屏幕长亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		settings = this.getSharedPreferences("AD_COUNT", Context.MODE_PRIVATE);
		context = this;

		// onCreate is the only place that loads the stored value, so a flag of "1" makes every
		// later launch skip the report.
		if (flag.equals("-1")) {
			flag = settings.getString("First_Login", "-1");
		}
		// initHandler runs before registration, so the static senders in SdkInterfaceImpl have a
		// handler to post to.
		SdkInterfaceImpl sdkInterface = new SdkInterfaceImpl();
		sdkInterface.initHandler();
		SDKInterfaceManager.setInterfaceImpl(sdkInterface);
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving within the first second cancels the pending AD_COUNT; a START_APP that is
		// already queued is not removed here.
		handler.removeMessages(AD_COUNT);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume posts AD_COUNT again; on a first launch the flag check keeps the report from
		// being sent twice.
		Message msg = new Message();
		msg.what = AD_COUNT;
		handler.sendMessageDelayed(msg, 1000);
	}

}
