/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): app data to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject {
	public String extInfo;
}
