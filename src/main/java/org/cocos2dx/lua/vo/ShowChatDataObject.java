package org.cocos2dx.lua.vo;

/**
 * Lua function handles for the chat box: showFunc on focus, sendMessage on Enter.
 */
public class ShowChatDataObject {
	public int showFunc;
	public int sendMessage;
}
