/*
 * Stand-in for the QQ Connect SDK's session token (sign-in service, not served by any registry here).
 */
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	private final String accessToken;
	private final String openId;

	public QQToken(String appId, String accessToken, String openId) {
		this.appId = appId;
		this.accessToken = accessToken;
		this.openId = openId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}
}
