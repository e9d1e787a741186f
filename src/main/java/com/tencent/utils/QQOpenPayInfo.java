/*
 * Static session strings, mostly filled from the QQ login reply; each starts out empty.
 */
package com.tencent.utils;

public class QQOpenPayInfo {
	public static String qq_openid = "";
	public static String qq_nickname="";
	public static String qq_pay_token = "";
	public static String qq_pfkey = "";
	public static String qq_access_token = "";
	public static String qq_pf="";
}
