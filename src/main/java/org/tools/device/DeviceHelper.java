package org.tools.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class DeviceHelper {
	/**
	 * The device's Android id.
	 */
	public static String GetDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The kind of the active network (WIFI, MOBILE, ...), or "none" with no network.
	 */
	public static String Net_environment(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName();
	}

	public static String GetSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String GetDeviceName() {
		return Build.MODEL;
	}
}
