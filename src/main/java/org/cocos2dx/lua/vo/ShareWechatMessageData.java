package org.cocos2dx.lua.vo;

/**
 * A WeChat share posted from the Lua entry points to SdkInterfaceImpl's handler.
 */
public class ShareWechatMessageData {
	public int sLoginType;
	/** 0 shares to a friend, 1 to the timeline. */
	public int sRequestType;
	public String sShareURL;
	public String sTitle;
	public String sDescription;
	public String sPhotoName;
	public int luaFunc;
}
