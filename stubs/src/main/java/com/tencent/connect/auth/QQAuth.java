/*
 * Stand-in for the QQ Connect SDK's QQAuth (sign-in service, not served by any registry here): the
 * game only creates it.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}
}
