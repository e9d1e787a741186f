/*
 * Holds the openid and nickname passed from the profile load to loginSuccess.
 */
package com.tencent.utils;

public class QQOpenUserInfo {
	public String qq_openid;
	public String qq_nickname;
}
