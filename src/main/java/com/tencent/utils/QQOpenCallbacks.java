/*
 * Native methods through which Java reports the outcome of QQ login, logout, sharing and profile
 * loading, each as a success flag.
 */
package com.tencent.utils;

public class QQOpenCallbacks {
	public static native void loginQQCallback(boolean bRet);
	public static native void logoutQQCallback(boolean bRet);
	public static native void shareToQQCallback(boolean bRet);
	public static native void shareToQZoneCallback(boolean bRet);
	public static native void loadTencentUserInfoCallback(boolean bRet,QQOpenUserInfo loginfo);
}
