/*
 * Creates the QQ SDK objects for an activity and routes requests through a Handler, so they run on
 * the thread that called prepare. prepare must run before any static request method, since those
 * post to the static mHandler; a later prepare replaces it. Each static method builds a Message
 * whose what is a QQOpenRequestType constant, and the handler maps it to the matching
 * QQOpenInterfaces call.
 */
package com.tencent.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

public class QQOpenRequests {
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static Handler mHandler = null;
	private Activity mActivity = null;

	public QQOpenRequests(Activity activity) {
		mActivity = activity;
	}
	
	
	public void prepare()
	{
		QQOpenInterfaces.shareInterface().setActivity(mActivity);
		Tencent tencent = Tencent.createInstance(QQ_APP_ID, mActivity);
		QQAuth qqAuth  = QQAuth.createInstance(QQ_APP_ID, mActivity);
		QQOpenInterfaces.shareInterface().setTencentInstance(tencent, qqAuth);
		// The no-argument Handler binds to the calling thread's Looper, so prepare must run on a
		// thread that has one.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case QQOpenRequestType.LOGIN: {
					// arg1 carries the Lua function handle set by loginQQ.
					QQOpenInterfaces.shareInterface().login(msg.arg1);
				}
					break;
				case QQOpenRequestType.LOGOUT: {
					QQOpenInterfaces.shareInterface().logout();
				}
					break;
				case QQOpenRequestType.SHARE_TO_QQ: {
					String qq_params = (String) msg.obj;
					QQOpenInterfaces.shareInterface().shareQQ(qq_params);
				}
					break;
				case QQOpenRequestType.SHARE_TO_QZONE: {
					String qzone_params = (String) msg.obj;
					QQOpenInterfaces.shareInterface().shareQzone(qzone_params);
				}
					break;
				case QQOpenRequestType.LOAD_SELF_INFO: {
					QQOpenInterfaces.shareInterface().loadSelfInfo();
				}
					break;
				// Request types not listed above are ignored.
				default:
					break;
				}
			}

		};
	}
	
	public static void loginQQ(int func) {
		Message msg = new Message();
		msg.what = QQOpenRequestType.LOGIN;
		msg.arg1 = func;
		mHandler.sendMessage(msg);
	}
	public static void shareToQQ(String params) {
		Message msg = new Message();
		msg.what = QQOpenRequestType.SHARE_TO_QQ;
		msg.obj = params;
		mHandler.sendMessage(msg);
	}
	public static void shareToQzone(String params) {
		Message msg = new Message();
		msg.what = QQOpenRequestType.SHARE_TO_QZONE;
		msg.obj = params;
		mHandler.sendMessage(msg);
	}
	public static void logoutQQ() {
		Message msg = new Message();
		msg.what = QQOpenRequestType.LOGOUT;
		mHandler.sendMessage(msg);
	}
	public static void loadUserInfo() {
		Message msg = new Message();
		msg.what = QQOpenRequestType.LOAD_SELF_INFO;
		mHandler.sendMessage(msg);
	}
}
